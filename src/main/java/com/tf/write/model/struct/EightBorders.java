/*
 * Fixes a border set at eight BorderLine slots by overriding createElements, and prints the set
 * with a label for each slot that holds a line. Any slot may be null.
 */
package com.tf.write.model.struct;

/**
 * Each border line format is applied but there's the case that the element is null.
 */
public final class EightBorders extends IndexedArray {

    public final int count = 8;

    protected final BorderLine[] createElements() {
        return new BorderLine[count];
    }

    public final String toString() {

        String s = "";

        for (int i = 0; i < count; ++i) {

            String tmps = null;

            // Slot indexes map to labels in the order TOP, LEFT, BOTTOM, RIGHT, INSIDEH, INSIDEV,
            // TL2BR, TR2BL.
            switch (i) {
            case 0 :
                tmps = "TOP";
                break;
            case 1 :
                tmps = "LEFT";
                break;
            case 2 :
                tmps = "BOTTOM";
                break;
            case 3 :
                tmps = "RIGHT";
                break;
            case 4 :
                tmps = "INSIDEH";
                break;
            case 5 :
                tmps = "INSIDEV";
                break;
            case 6 :
                tmps = "TL2BR";
                break;
            case 7 :
                tmps = "TR2BL";
                break;
            }

            // Null slots are skipped, so an empty set prints as an empty string, and each printed
            // entry ends with a newline.
            if (tmps != null) {
                if (elements[i] != null) {
                    s += "[" + tmps + "] : " + elements[i].toString() + "\n";
                }
            }
        }

        return s;
    }
}
