/*
 * Maps the names major, minor and none to the indexes 0, 1 and -1.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * DrawingML Font Collection Index. ST_FontCollectionIndex
 */
public enum DrawingMLSTFontCollectionIndex {
    major(0, "major"), minor(1, "minor"), none(-1, "none");

    private String name = null;
    private int idx = -1;

    private DrawingMLSTFontCollectionIndex(int idx, String name) {
        this.idx = idx;
        this.name = name;
    }

    public static DrawingMLSTFontCollectionIndex fromName(String str) {
        // Linear search by exact, case-sensitive name. An unknown name, including null, throws
        // IllegalArgumentException carrying that name.
        for (DrawingMLSTFontCollectionIndex fci : values()) {
            if (fci.name.equals(str)) {
                return fci;
            }
        }

        throw new IllegalArgumentException(str);
    }

    public final int getIndex() {
        return idx;
    }

}
