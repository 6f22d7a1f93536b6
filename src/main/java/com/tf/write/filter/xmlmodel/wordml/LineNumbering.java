package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.NumberingConstants;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * <p>
 * This type specifies when the lines are numbered and if/when the line numbering
 * is restarted.
 * <p>
 */
public final class LineNumbering implements XmlWriter, Cloneable {
    /**
     * count_by (Count By)
     * <p>
     * This element specifies the interval between each number (e.g., 1 displays the number for each line, 5 displays the number every 5th line).
     * 해당 번호를 여러 라인 중에서 어떠한 간격으로 나타나게 할 것인지 지정한다.
     * ex) 1이면 모든 라인에 대해 번호를 표기, 5이면 5개의 라인마다 번호를 표시한다.
     * <p>
     * 1 <= count_by <= 32767
     */
    private Integer countBy;

    /**
     * start (Starting Value)
     * <p>
     * This element specifies the value to start the first counter on this section.
     * 이 항목의 line numbering이 시작할 때의 값을 지정한다.
     * <p>
     * 0 <= start <= 32766
     */
    private Integer start;

    /**
     * distance (Line Number Distance from text)
     * <p>
     * This element specifies the distance between the line numbers, and the beginning of the text.
     * 컬럼을 기준으로 line number와  text에 대한 거리(간격)를 나타낸다.
     * <p>
     * 0 <= distance
     */
    private Integer distance;

    /**
     * restart (Line Number Restart Location)
     * <p>
     * Valid values are 0, 1 and 2.
     */
    private Integer restart;

    public final Integer getCountBy() {
        return countBy;
    }

    /**
     * The 1..32767 range is only checked in debug builds. Otherwise any value is stored and
     * written.
     */
    public final void setCountBy(final int c) {
        if (DebugLog.DEBUG) {
            DebugLog.checkMessageTrace(c > 0 && c <= 32767, "out of bounds : count_by(" + c + ")", true);
        }
        this.countBy = c;
    }

    /**
     * Each attribute is written only when set. If none is set, an empty w:lnNumType is still
     * written.
     */
    @Override
    public final void write( DocumentContext context, TagTrackingSerializer ts) {
        ts.beginTag("w:lnNumType");
        if (countBy != null) {
            ts.attributeWithoutNamespace("w:count-by", countBy + "");
        }
        if (start != null) {
            ts.attributeWithoutNamespace("w:start", start + "");
        }
        if (distance != null) {
            ts.attributeWithoutNamespace("w:distance", distance + "");
        }
        if (restart != null) {
            // Only 0, 1 and 2 index RESTART_VALUES. Any other stored value is silently left out of
            // the output.
            int r = restart.intValue();
            switch (r) {
                case 0:
                case 1:
                case 2:
                    ts.attributeWithoutNamespace("w:restart", NumberingConstants.RESTART_VALUES[r]);
                break;
                default:
                    break;
            }
        }
        ts.closeLastTag();
    }
    public final Integer getStart() {
        return start;
    }
    /**
     * The 0..32766 range is only checked in debug builds.
     */
    public final void setStart(final int start) {
        if (DebugLog.DEBUG) {
            DebugLog.checkMessageTrace(start >= 0 && start <= 32766,
                "out of bounds : start(" + start + ")", true);
        }
        this.start = start;
    }
    public final Integer getDistance() {
        return distance;
    }
    /**
     * Only non-negative values are expected; this is checked in debug builds only.
     */
    public final void setDistance(final int distance) {
        if (DebugLog.DEBUG) {
            DebugLog.checkMessageTrace(distance >= 0,
                "out of bounds : distance(" + distance + ")", true);
        }
        this.distance = distance;
    }
    /**
     * The copy goes through the setters, so the debug range checks run again on the copied values.
     */
    @Override
    public final Object clone() {
        final LineNumbering ln = new LineNumbering();
        if (countBy != null) { ln.setCountBy(countBy.intValue());}
        if (start != null) { ln.setStart(start.intValue());}
        if (distance != null) { ln.setDistance(distance.intValue()); }
        if (restart != null) { ln.setRestart(restart.intValue());}
        return ln;
    }
    public final Integer getRestart() {
        return restart;
    }
    /**
     * Only 0, 1 and 2 are accepted by the debug check. write() drops anything else.
     */
    public final void setRestart(int r) {
        if (DebugLog.DEBUG) {
            DebugLog.checkMessageTrace(r == 0 || r == 1 || r == 2,
                "invalid restart(" + r + ")", true);
        }
        this.restart = r;
    }
}
