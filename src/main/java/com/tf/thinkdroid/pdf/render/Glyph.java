/*
 * Holds one rendered glyph bitmap with its size and its left and top offsets. It is built either
 * from ready values or by rendering an outline glyph of a type 2 font through that font's program.
 */
package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;

import com.tf.thinkdroid.pdf.pdf.BaseFont;

public final class Glyph {
	public Bitmap bitmap;
	public int width, height;
	public int left, top;
	
	public Glyph (Bitmap bitmap, int width, int height, int left, int top) {
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
		this.left = left;
		this.top = top;
	}

	public Glyph(GlyphCache glyphCache, int index, int foreColor, int edgeColor) {
		BaseFont font = glyphCache.font;
		try {
			// Only type 2 fonts with a code below 256 are rendered. In every other case the bitmap
			// stays null and the sizes stay zero.
			if (font.getFontType() == 2) {
				FontProgram program = font.fontProgram;
				if (index < 256) {
					int offset = font.glyphIndices[index];
					// only glyphs with outline data are rendered
					if (program.glyphTable.offsets[offset+1] - program.glyphTable.offsets[offset] != 0){
						// foreColor is passed on as the render size, raised to at least 1.
						int size = Math.max(foreColor, 1);
						program.renderGlyph(this, offset, size, glyphCache.fontMatrix, edgeColor);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
