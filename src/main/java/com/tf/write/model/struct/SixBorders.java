/*
 * Holds six BorderLine slots for a border set by overriding createElements, and prints each
 * non-null slot with its label.
 */
package com.tf.write.model.struct;

/**
 * Each border line format is applied but there's the case that the element is null.
 */
public final class SixBorders extends IndexedArray {

    public final int count = 6;

    protected final BorderLine[] createElements() {
        return new BorderLine[count];
    }

    public final String toString() {

        String s = "";

        // Only indexes 0 to 5 are visited, labelled TOP, LEFT, BOTTOM, RIGHT, INSDH and INSDV.
        for (int i = 0; i < count; ++i) {

            String tmps = null;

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
                tmps = "INSDH";
                break;
            case 5 :
                tmps = "INSDV";
                break;
            case 6 :
                tmps = "TL2BR";
                break;
            case 7 :
                tmps = "TR2BL";
                break;
            }

            if (tmps != null) {
                if (elements[i] != null) {
                    s += "[" + tmps + "] : " + elements[i].toString() + "\n";

                    // Every printed slot except the one at index 5 gets an extra newline. With top
                    // and bottom set, a blank line separates them and another one follows bottom.
                    if (i < count - 1) {
                        s += "\n";
                    }
                }
            }
        }

        return s;
    }
}
