/*
 * Font list whose index 0 is a default font built from defaultName and defaultHeight; scaleFont
 * derives resized fonts and stores them through addOrReuse.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.common.font.FontManager;
import com.tf.spreadsheet.doc.util.ObjectList;

public final class FontTable extends ObjectList implements ColorPalette {
    public static final int defaultHeight = LocaleFormatIndex.getFormatId();
    public String defaultName = FontManager.getDefaultFontNameForCalc();

    public FontTable() {
        FontFormat[] items = new FontFormat[]{
                new FontFormat(this.defaultName, (short)defaultHeight, (byte)56, false, false, (byte)0, false, (byte)0)
        };
        this.setItems(items, 1);
    }

    public final short scaleFont(short index, float scale) {
        FontFormat font = (FontFormat)this.getAt(index);
        // Works on a clone so the stored font keeps its size; setSize clamps the result, e.g. 11
        // pt times 2 gives 22.
        FontFormat scaled = (FontFormat)font.clone();
        scaled.setSize(font.getSize() * scale);
        return (short)this.addOrReuse(scaled);
    }
}
