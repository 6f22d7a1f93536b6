/*
 * Stores the settings of one list level and writes them as a w:lvl element. Scalar settings live
 * in a Hashtable keyed by the element name each one is written under, and typed setters and
 * getters wrap it. Legacy, paragraph and run properties are held in public fields and written
 * after the scalar children. write needs ilvl to be set first; without it, write throws
 * InvalidFormatException unchecked through rethrow. Each child element is emitted only when its
 * value is present.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.BorderNames;
import com.tf.write.constant.JustificationValues;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.XmlWriter;

import java.util.Hashtable;

public final class ListLevel implements JustificationValues, BorderNames, XmlWriter {
    /**
     * A missing key means the setting was never set: its getter returns null and write leaves that
     * element out.
     */
    private Hashtable props = new Hashtable();
    public Legacy legacy = null;
    public ParagraphProperties paraProps = null;
    public RunProperties runProps = null;
    /**
     * Pads the hex form of the int to eight digits and uppercases it, so 0x1A2B gives "00001A2B".
     * A negative int already has eight hex digits, so -1 gives "FFFFFFFF" with no padding.
     */
    public static final String toHex8(final int iColorRef) {
        StringBuffer strBuffer;

        strBuffer = new StringBuffer();
        strBuffer.append(Integer.toHexString(iColorRef));
        // This count is zero or more, because Integer.toHexString never returns more than eight
        // digits.
        int i = 8 - strBuffer.length();
        for (int k = 0; k < i; k++) {
            strBuffer.insert(0, '0');
        }
        return strBuffer.toString().toUpperCase();
    }

    /**
     * Returns null when setLegal was never called; write treats null the same as false.
     */
    private Boolean isLegal() {
        return (Boolean)props.get("isLgl");
    }
    public final String getLvlText() {
        return (String)props.get("lvlText");
    }
    public final void setStart(int start) {
        props.put("start", new Integer(start));
    }
    @Override
    public final void write( DocumentContext context, TagTrackingSerializer ts) {
        if (DebugLog.DEBUG) {
            DebugLog.checkTrace(getIlvl() != null, true);
        }
        // ilvl is the only required value. The exception passes through rethrow, so write does not
        // have to declare the checked InvalidFormatException.
        if (this.getIlvl() == null) {
            throw rethrow(new InvalidFormatException());
        }
        ts.beginTag("w:lvl");
        ts.attributeWithoutNamespace("w:ilvl", this.getIlvl() + "");
        if (this.getTplc() != null) {
            // tplc goes out as eight hex digits, so 255 is written as "000000FF".
            ts.attributeWithoutNamespace("w:tplc", this.toHex8(this.getTplc().intValue()) + "");
        }
        // The attribute is written only when the value is present and true; an absent value and
        // false both leave it out.
        if (this.getTentative() != null && this.getTentative().booleanValue()) {
            ts.attributeWithoutNamespace("w:tentative", "on");
        }
        // Child elements are emitted in this fixed order, from start through runProps. A new
        // element has to be placed in its sequence slot.
        if (this.getStart() != null) {
            ts.beginTag("w:start");
            ts.attributeWithoutNamespace("w:val", this.getStart() + "");
            ts.closeLastTag();
        }
        if (this.getLvlRestart() != null) {
            ts.beginTag("w:lvlRestart");
            ts.attributeWithoutNamespace("w:val", this.getLvlRestart() + "");
            ts.closeLastTag();
        }
        if (this.getNfc() != null) {
            ts.beginTag("w:nfc");
            ts.attributeWithoutNamespace("w:val", this.getNfc() + "");
            ts.closeLastTag();
        }
        if (this.getPStyle() != null) {
            ts.beginTag("w:pStyle");
            ts.attributeWithoutNamespace("w:val", this.getPStyle() + "");
            ts.closeLastTag();
        }
        if (this.isLegal() != null && this.isLegal().booleanValue()) {
            ts.writeEmptyTag("w:isLgl");
        }
        if (this.getSuff() != null) {
            ts.beginTag("w:suff");
            ts.attributeWithoutNamespace("w:val", this.getSuff() + "");
            ts.closeLastTag();
        }
        if (this.getLvlText() != null) {
            // a lone NUL character is written as w:null
            if (this.getLvlText().equals(java.lang.Character.toString('\0'))) {
                ts.beginTag("w:lvlText");
                ts.attributeWithoutNamespace("w:null", "on");
                ts.closeLastTag();
            }
            else {
                // Any text other than a lone NUL is written verbatim as w:val, and that includes
                // an empty string.
                ts.beginTag("w:lvlText");
                ts.attributeWithoutNamespace("w:val", this.getLvlText());
                ts.closeLastTag();
            }
        }
        if (this.getPicBulletId() != null) {
            ts.beginTag("w:lvlPicBulletId");
            ts.attributeWithoutNamespace("w:val", this.getPicBulletId() + "");
            ts.closeLastTag();
        }
        if (this.legacy != null) {
            this.legacy.write(context, ts);
        }
        if (this.getJc() != null) {
            // getJc is auto-unboxed here, which is safe because the enclosing check rules out
            // null. Only 0, 1 and 2 map to left, center and right. Any other stored value writes
            // no w:lvlJc element.
            switch(getJc()) {
                case 0: {
                        ts.beginTag("w:lvlJc");
                        ts.attributeWithoutNamespace("w:val", "left");
                        ts.closeLastTag();
                    }
                break;
                case 1: {
                        ts.beginTag("w:lvlJc");
                        ts.attributeWithoutNamespace("w:val", "center");
                        ts.closeLastTag();
                    }
                break;
                case 2: {
                        ts.beginTag("w:lvlJc");
                        ts.attributeWithoutNamespace("w:val", "right");
                        ts.closeLastTag();
                    }
                break;
                default:
                    if (DebugLog.DEBUG) {
                        DebugLog.check(false);
                    }
                break;
            }
        }
        if (paraProps != null) {
            paraProps.write(context, ts);
        }
        if (runProps != null) {
            runProps.write(context, ts);
        }
        // Closes the w:lvl tag that was opened before the attributes.
        ts.closeLastTag();
    }

    public final void setLvlText(String text) {
        props.put("lvlText", text);
    }
    public final void setLegal(boolean v) {
        props.put("isLgl", Boolean.valueOf(v));
    }
    public final Integer getStart() {
        return (Integer)props.get("start");
    }

    public final void setJc(int i) {

        // Out-of-range values are flagged only in debug builds, and the value is still stored.
        // write later skips such a value.
        switch (i) {
            case 0:
            case 1:
            case 2:
            break;
            default:
                if (DebugLog.DEBUG) {
                    DebugLog.check(false);
                }
            break;
        }
        props.put("lvlJc", new Integer(i));
    }
    public final void setPStyle(final String styleId) {
        props.put("pStyle", styleId);
    }
    public final Integer getJc() {
        return (Integer)props.get("lvlJc");
    }
    public final void setIlvl(int ilvl) {
        props.put("ilvl", new Integer(ilvl));
    }
    public final void setSuff(String suff) {
        props.put("suff", suff);
    }
    public final Integer getLvlRestart() {
        return (Integer)props.get("lvlRestart");
    }
    public final void setNfc(int nfc) {
        props.put("nfc", new Integer(nfc));
    }
    public final Integer getIlvl() {
        return (Integer)props.get("ilvl");
    }
    public final void setTplc(int tplc) {
        props.put("tplc", new Integer(tplc));
    }
    public final Integer getNfc() {
        return (Integer)props.get("nfc");
    }
    public final String getPStyle() {
        return (String)props.get("pStyle");
    }
    public final String getSuff() {
        return (String)props.get("suff");
    }
    public final Integer getTplc() {
        return (Integer)props.get("tplc");
    }
    public final Boolean getTentative() {
        return (Boolean)props.get("tentative");
    }
    public final Integer getPicBulletId() {
        return (Integer)props.get("lvlPicBulletId");
    }
    public final boolean isBullet() {
        // Only a number format code of 23 counts as a bullet. When nfc is unset, this returns
        // false.
        return this.getNfc() != null && this.getNfc().intValue() == 23;
    }
    /**
     * return runProps's ascii font name;
     */
    public final String getStyleId() {
        // Returns null when there are no run properties. ListProperties.write uses this value as
        // the list font.
        return runProps == null ? null : runProps.getAsciiFont();
    }

    /** Throws the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is to a type variable, so it does no check at runtime, and the original
        // throwable is thrown unchanged, checked or not. The declared return type lets callers
        // write "throw rethrow(...)".
        throw (T) thrown;
    }
}
