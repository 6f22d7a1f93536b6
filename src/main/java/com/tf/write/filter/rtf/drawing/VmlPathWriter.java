package com.tf.write.filter.rtf.drawing;

import com.tf.drawing.vml.util.GuideNames;
import com.tf.drawing.vml.util.VmlPathBuilder;

import java.util.Iterator;

/**
 * Builds a VML path string from path values.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class VmlPathWriter implements GuideNames {
    /**
     * Encodes a value to VML format. The value either is an integer value or
     * a variable name e.g. {@code <xGuideName><variable name>}
     *
     * @param value a value which is not encoded.
     * @return a string value.
     */
    private static String encodeValue(int value) {
        String ret = null;

        // A set high bit marks a guide reference. Only indexes 0..127 become a guide name, e.g.
        // 0x80000005 becomes xGuideName + "5". Any other value is printed as a number, e.g. -1
        // becomes ",-1".
        if ((value & Integer.MIN_VALUE) != 0) {
            // it's a variable value
            int index = value ^ Integer.MIN_VALUE; // regard as a non negative int
            if (index >= 0 && index <= 127) {
                ret = xGuideName + String.valueOf(index);
            }
        }

        // Numbers carry a leading comma. Zero is written as a bare "," with no digits.
        if (ret == null) {
            ret = ",";
            if (value != 0) {
                ret = "," + String.valueOf(value);
            }
        }

        return ret;
    }

    public static String encodePath(PathValues xyFlow, PathValues typeFlow) {
        // Returns an empty path if either flow is missing or declares zero elements.
        if (xyFlow == null || typeFlow == null || xyFlow.count == 0 || typeFlow.count == 0) {
            return "";
        }

        Iterator xyIter = xyFlow.values.iterator();
        Iterator typIter = typeFlow.values.iterator();

        StringBuffer path = new StringBuffer();
        // Bounded by both the declared count and the parsed values, so a short list can't overrun.
        int total = Math.min(typeFlow.count, typeFlow.values.size());
        for (int i = 0; i < total; i++) {
            Object typeValue = typeFlow.getValue(i);
            if (!(typeValue instanceof Integer)) {
                break;
            }
            int value = (Integer) typeValue;
            // The high byte is the command type and the low byte the segment count. For example,
            // 0x0103 gives type 1 with count 3, which becomes 259 below.
            int type = (value & 0xFF00) >> 8;
            int index = (value & 0x00FF) >> 0;

            int nb = VmlPathBuilder.argCount(type);

            if (type == 1) {
                index += 256;
            }
            
            // A type 64 command with count zero still consumes one segment.
            if (type == 64 && index <= 0) {
                index = 1;
            }

            path.append(VmlPathBuilder.commandLetter(type));
            // All commands share one point iterator, so each command takes the next index * nb
            // points in order.
            path.append(encodePoints(xyIter, index * nb));
        }

        return path.toString();
    }

    private static String encodePoints(Iterator iter, int nb) {
        if (iter == null || nb <= 0) {
            return "";
        }

        StringBuffer path = new StringBuffer();
        for (int i = 0; i < nb; i++) {
            if (iter.hasNext() == false) {
                break;
            }
            Object next = iter.next();
            // Stops at the first entry that is not an int[] of at least two values.
            if (!(next instanceof int[]) || ((int[]) next).length < 2) {
                break;
            }
            int[] xy = (int[]) next;
            String xEnc = encodeValue(xy[0]);
            String yEnc = encodeValue(xy[1]);

            // The first x loses its comma so it follows the command letter directly. If x was zero
            // and y starts with neither a digit nor a comma, "0" is written so x cannot merge with
            // y.
            if (i == 0 && xEnc.startsWith(",")) {
                // 선행 쉼표 제거
                xEnc = xEnc.substring(1);
                // y 값이 숫자나 ","로 시작하지 않는지 판정
                char yEnc1st = yEnc.charAt(0);
                boolean invalidY = xEnc.length() == 0 && Character.isDigit(yEnc1st) == false && yEnc1st != ",".charAt(0);
                // 비어 있는 x 값은 0으로
                // 채운다
                if (invalidY) {
                    xEnc = "0";
                }
            }

            path.append(xEnc);
            path.append(yEnc);
        }

        return path.toString();
    }
}
