package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;

import java.util.ArrayList;

/**
 * The font table of a presentation (FontCollection): text attributes name fonts by their index
 * in it.
 */
public class FontCollection extends MContainer {
    private static final long serialVersionUID = 1L;

    private ArrayList<String> fonts = new ArrayList<String>();

    public FontCollection(MHeader header) {
        super(header);
    }

    public final int getFontCount() {
        return fonts.size();
    }

    /** The name of the font at the index, or null. */
    public final String getFontName(int index) {
        return index >= 0 && index < fonts.size() ? fonts.get(index) : null;
    }

    public final String getFont(int index) {
        return getFontName(index);
    }

    /** The index of the font (names compared without case), or -1. */
    public final int indexOf(String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < fonts.size(); i++) {
            if (fonts.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    public final int getFontIndex(String name) {
        return indexOf(name);
    }

    /** Adds the font at the end of the table; returns its index. */
    public final int addFont(String name) {
        fonts.add(name);
        return fonts.size() - 1;
    }

    /** The index of the font, added to the table when it is not there yet. */
    public final int getFontId(String name) {
        int index = indexOf(name);
        return index != -1 ? index : addFont(name);
    }

    /** The index a typeface not in the table gets: it is added under its own name. */
    public final int getMappedFontIndex(String typeface) {
        return getFontId(typeface);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object clone() {
        FontCollection copy = new FontCollection((MHeader) getHeader().clone());
        copy.fonts = (ArrayList<String>) fonts.clone();
        return copy;
    }
}
