/*
 * Carries four font-slot bytes, a charSet byte and seven more byte fields as public data, and
 * sorts charSet into one of two fixed value groups through two predicates.
 */
package com.tf.write.filter.doc.structure;

public final class CharSetFlags {
    public byte ftcAscii;
    public byte ftcFarEast;
    public byte charSet;
    public byte ftcNonFarEast;

    public byte fieldE;
    public byte fieldF;
    public byte fieldG;
    public byte fieldH;
    public byte fieldI;
    public byte fieldJ;
    public byte fieldK;

    public CharSetFlags() {
    }

    /**
     * Returns true only when charSet is 87 or 91; any other byte, negative ones included, gives
     * false.
     */
    public final boolean isSpecialCharSetA() {
        boolean result;

        switch (charSet) {
            case 87:
            case 91:
                result = true;
                break;
            default:
                result = false;
        }

        return result;
    }

    /**
     * This group shares no value with the one above, so at most one of the two predicates is true.
     */
    public final boolean isSpecialCharSetB() {
        boolean result;

        switch (charSet) {
            case 70:
            case 71:
            case 83:
                result = true;
                break;
            default:
                result = false;
        }

        return result;
    }
}
