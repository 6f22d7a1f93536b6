/*
 * Caches up to 256 rendered glyphs, one per character code, for one font at one size, text matrix
 * and style. computeHash turns the same parameters into a CRC32 key, so a caller can tell whether
 * an existing cache matches. renderGlyphs builds glyphs for the codes of a SimpleFont whose
 * character procedures are bitmaps. clear and invalidate empty the cache. Every method that
 * changes glyphs, entries or entryTypes synchronizes on the glyphs array.
 */
package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;

import com.tf.thinkdroid.pdf.pdf.BaseFont;
import com.tf.thinkdroid.pdf.pdf.SimpleFont;

import java.util.zip.CRC32;

public final class GlyphCache {
	public BaseFont font;
	public Glyph[] glyphs = new Glyph[256];
	/**
	 * Resolved character procedure per code, filled by renderGlyphs. Its matching entryTypes slot
	 * records the kind: 0 unresolved, 1 other, 2 bitmap source, 3 path.
	 */
	public RenderObject entries[];
	public int[] fontMatrix = new int[6];
	public int baseWidth, baseHeight;
	public int renderFlags;
	public int depth;
	public boolean needsTransform;
	public int style;
	public int fontId;
	public float scale;
	public int[] entryTypes;
	public int maxCount;
	
	public GlyphCache (
		int width, int height,
		boolean vertical, boolean sideways,
		int style,
		float scale,
		int textMatrix0, int textMatrix1,
		int textMatrix2, int textMatrix3,
		int depth,
		BaseFont font,
		int id) {
		
		this.baseWidth = width;
		this.baseHeight = height;
		this.style = style;
		this.scale = scale;
		this.fontMatrix[0] = textMatrix0;
		this.fontMatrix[1] = textMatrix1;
		this.fontMatrix[2] = textMatrix2;
		this.fontMatrix[3] = textMatrix3;
		this.depth = depth;
		this.font = font;
		fontId = id;
		
		// renderFlags bits: 0x01 inverse, 0x02 stroked, 0x04 underline, 0x08 strikeout, 0x10
		// vertical, 0x20 sideways.
		if (this.font.isInverse()) renderFlags |= 0x01;
		if (this.font.isStroked()) renderFlags |= 0x02;
		if (this.font.isUnderline()) renderFlags |= 0x04;
		if (this.font.isStrikeout()) renderFlags |= 0x08;
		if (vertical) renderFlags |= 0x10;
		if (sideways) renderFlags |= 0x20;
		
		// font type 4 always needs a transform; only font type 2 is checked further
		if (this.font.getFontType() != 4) {
			if (this.font.getFontType() != 2 || this.font.isEmbedded()) {
				return;
			}
			// From here on the font is a non-embedded type 2 font. Any nonzero off-diagonal entry
			// means a rotation or skew.
			if (this.fontMatrix[1] != 0 || this.fontMatrix[2] != 0) {
				// rotation
				this.needsTransform = true;
				return;
			}
			if (this.fontMatrix[0] == this.fontMatrix[3]) {
				return;
			}
			// A zero on one diagonal only, with the other nonzero, cannot be handled by a uniform
			// size, so it needs a transform.
			if (this.fontMatrix[0] == 0
			 || this.fontMatrix[3] == 0) {
				this.needsTransform = true;
				return;
			}
			// The x to y ratio must lie within 0.95 to 1.05 to skip the transform. For example,
			// 1000 against 1040 gives 0.96 and returns, while 1000 against 1100 gives about 0.91
			// and falls through to set needsTransform.
			float xyRatio = Math.abs((float)this.fontMatrix[0] / this.fontMatrix[3]);
			if (!(xyRatio < .95f || xyRatio > 1.05f)) {
				return;
			}
		}
		this.needsTransform = true;
	}

	/**
	 * computeHash
	 * Generate a checksum for identifying similar object.
	 * @return int
	 */
	public static int computeHash (
		int width, int height,
		boolean vertical, boolean sideways,
		int style,
		float scale,
		int textMatrix0, int textMatrix1, int textMatrix2, int textMatrix3,
		BaseFont font) {
	
		// Builds a 32-byte key. depth and id are left out, so caches that differ only in those
		// share a key.
		CRC32 hash = new CRC32();
		byte[] keydata = new byte[32];
		
		if (font.isInverse()) keydata[0] = 1;
		if (font.isStroked()) keydata[1] = 1;
		if (font.isUnderline()) keydata[2] = 1;
		if (font.isStrikeout()) keydata[3] = 1;
		    
		// Width and the four matrix entries keep only their low 16 bits, so a width of 1 and a
		// width of 65537 write the same bytes. Height, the font hash, style and scale keep all 32
		// bits.
		keydata[ 4] = (byte)(width);
		keydata[ 5] = (byte)(width >> 8);
		keydata[ 6] = (byte)(textMatrix0);
		keydata[ 7] = (byte)(textMatrix0 >> 8);
		keydata[ 8] = (byte)(textMatrix1);
		keydata[ 9] = (byte)(textMatrix1 >> 8);
		keydata[10] = (byte)(textMatrix2);
		keydata[11] = (byte)(textMatrix2 >> 8);
		keydata[12] = (byte)(textMatrix3);
		keydata[13] = (byte)(textMatrix3 >> 8);
		keydata[14] = (byte)(height);
		keydata[15] = (byte)(height >> 8);
		keydata[16] = (byte)(height >> 16);
		keydata[17] = (byte)(height >> 24);
		keydata[18] = (byte)(font.hashCode());
		keydata[19] = (byte)(font.hashCode() >> 8);
		keydata[20] = (byte)(font.hashCode() >> 16);
		keydata[21] = (byte)(font.hashCode() >> 24);
		keydata[22] = (vertical) ? (byte)1 : (byte)0;
		keydata[23] = (sideways) ? (byte)1 : (byte)0;
		keydata[24] = (byte)(style);
		keydata[25] = (byte)(style >> 8);
		keydata[26] = (byte)(style >> 16);
		keydata[27] = (byte)(style >> 24);
		// Scale is kept to two decimals by truncation: 1.234 and 1.239 both become 123.
		int scaled = (int) (100f * scale);
		keydata[28] = (byte)(scaled);
		keydata[29] = (byte)(scaled >> 8);
		keydata[30] = (byte)(scaled >> 16);
		keydata[31] = (byte)(scaled >> 24);
		hash.update(keydata);
		// The 32-bit CRC value is cast to int, so keys with the top bit set come out negative.
		return (int)hash.getValue();
	}
	
	/**
	 * Recycles each glyph bitmap and empties every slot. entries and entryTypes are kept, so codes
	 * already resolved are not looked up again.
	 */
	public final void clear () {
		synchronized (glyphs) {
			for (int i=0; i < 256; i++) {
				if (glyphs[i] != null && glyphs[i].bitmap!=null) {
					glyphs[i].bitmap.recycle();
					glyphs[i].bitmap = null;
				}
				glyphs[i] = null;
			}
		}
	}
	
	public final void renderGlyphs(char[] chars, int charCount, int[] textMatrix0, int foreColor) {
		synchronized (glyphs) {
			if (entries == null) entries = new RenderObject[256];
			if (entryTypes == null) entryTypes = new int[256];
			int[] pixels = null, line = null;

			float[] imageMatrix = font.getFontBBox();
			// Scales from glyph space to pixels: the base width divided by the font box height,
			// times textMatrix0[3] in ten-thousandths. With baseWidth 20, a box from -200 to 800
			// and textMatrix0[3] = 5000, this gives 20 / 1000 × 0.5 = 0.01.
			float scaleFactor = Math.abs(((float)baseWidth / (imageMatrix[3] - imageMatrix[1])) * textMatrix0[3] / 10000.0f);

			for (int i=0; i<charCount; i++) {
				char code = chars[i];
				// A code at or above 256 throws here. Codes that already have a glyph are skipped.
				if (this.glyphs[code] == null) {
					if (entryTypes[code] == 0) {
						// The font must be a SimpleFont, or the cast throws ClassCastException.
						// Only type 2 entries get a glyph below; path and other entries are
						// resolved but left without one.
						SimpleFont simpleFont = (SimpleFont)font;
						Object name = simpleFont.getCharProc(code);
						entries[code] = simpleFont.buildGlyph(name);
						if (entries[code] instanceof BitmapGlyphSource) {
							entryTypes[code] = 2;
						} else if (entries[code] instanceof PathObject) {
							entryTypes[code] = 3;
						} else entryTypes[code] = 1;
					}
					if (entryTypes[code] == 2) {	// BitmapObject
						BitmapGlyphSource ro = (BitmapGlyphSource)entries[code];
						PageImage image = ro.image.getImage();
						if (image == null) {	// check if cache has no image
							image = ro.image.decode(null, ro.bounds.width, ro.bounds.height, 1, 1, 0, 0);
							ro.image.setImage(image);
						}
						
						if (image!=null) {
							// One 270 × 180 pixel buffer and one row buffer are shared by every
							// glyph in this call. They are allocated only when the first bitmap
							// glyph needs them.
							if (pixels == null || line == null) {		// allocate buffers
								pixels = new int[270*180];
								line = new int[270];
							}
							
							Bitmap bitmap = image.bitmap;
							if (bitmap!=null) {						
								boolean zoomDirectionEqual = fontMatrix[3]*ro.matrix[3] > 0; // is direction of the zoom equal
								// Example: ro.matrix[3] = 100, scaleFactor 0.01 and image scale 1
								// give 0.01, so a 2000 × 1000 decoded image becomes 20 × 10. That
								// is 200 pixels, which fits the buffer and takes the else branch.
								float imageXYScale = Math.abs(ro.matrix[3]/100f)*scaleFactor/ro.image.getScale();
								int width = (int)((float)image.decodedWidth*imageXYScale); if (width<=0) width = 1;
								int height = (int)((float)image.decodedHeight*imageXYScale); if (height<=0) height = 1;
								// Glyphs too large for the pixel buffer are processed one row at a
								// time in the scaled bitmap itself, which then becomes the glyph.
								// Smaller glyphs are copied whole into the buffer and written into
								// a new ARGB_4444 bitmap.
								if(width*height > pixels.length) {
									bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
									width = bitmap.getWidth();	// get new bitmap dimensions
									height = bitmap.getHeight();
									if (line.length < width) line = new int[width];	// row buffer must hold a full row
									
									if (zoomDirectionEqual) {	// flip vertically row by row
										int half = height/2;
										for (int w=0; w<half; w++) {
											bitmap.getPixels(pixels, 0, width, 0, w, width, 1);
											bitmap.getPixels(line, 0, width, 0, height-w-1, width, 1);
											bitmap.setPixels(line, 0, width, 0, w, width, 1);
											bitmap.setPixels(pixels, 0, width, 0, height-w-1, width, 1);
										}
									}
									if (foreColor != 0) {
										for (int w=0; w<height; w++) {
											bitmap.getPixels(pixels, 0, width, 0, w, width, 1);
											// foreColor is added arithmetically to each packed
											// pixel value, not blended.
											for (int j=0; j<width; j++) pixels[j] += foreColor;
											bitmap.setPixels(pixels, 0, width, 0, w, width, 1);
										}
									}
									
									// The horizontal offset depends on the sign of ro.matrix[3]
									// and on whether the image was flipped. It is negative
									// bounds.x when exactly one of "ro.matrix[3] > 0" and
									// "flipped" holds; otherwise it is bounds.height plus bounds.x
									// for a positive entry, or ro.left for the rest. Each is
									// scaled by scaleFactor.
									int left = (ro.matrix[3]>0&&!zoomDirectionEqual||ro.matrix[3]<0&&zoomDirectionEqual) ? -(int)(ro.bounds.x*scaleFactor) :
										ro.matrix[3]>0 ? (int)((ro.bounds.height+ro.bounds.x)*scaleFactor) : (int)(ro.left*scaleFactor);
									int top = ro.bounds.y*height/ro.bounds.height;
									
									this.glyphs[code] = new Glyph(bitmap, width, height, left, top);
								} else {
									bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
									width = bitmap.getWidth();	// get new bitmap dimensions
									height = bitmap.getHeight();
									// Skipping leaves the glyph null while entryTypes stays 2, so
									// a later call tries to scale this code again.
									if (width <= 0 || height <= 0) continue;	// invalid bitmap scaling
									bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
									if (foreColor != 0) {
										for (int w=0, k=0; w<height; w++, k+=width) {
											for (int j=0; j<width; j++) pixels[k+j] += foreColor;
										}
									}
									
									if (zoomDirectionEqual) {	// flip vertically in the pixel buffer
										if (line.length < width) line = new int[width];	// row buffer must hold a full row
										// Swaps the first and last rows moving inward, height/2
										// times. With a height of 5, rows 0↔4 and 1↔3 are swapped
										// and row 2 stays in place.
										for (int w=0, j=(height-1)*width, half=height/2-1; half>=0; w+=width, j-=width, half--) {
											System.arraycopy(pixels, j, line, 0, width);
											System.arraycopy(pixels, w, pixels, j, width);
											System.arraycopy(line, 0, pixels, w, width);
										}
									}
									
									// The scaled copy is recycled only when it is a separate
									// bitmap, because the image's own bitmap stays in use by the
									// image.
									if (bitmap != image.bitmap) bitmap.recycle();
									bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
									bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
									int left = (ro.matrix[3]>0&&!zoomDirectionEqual||ro.matrix[3]<0&&zoomDirectionEqual) ? -(int)(ro.bounds.x*scaleFactor) :
										ro.matrix[3]>0 ? (int)((ro.bounds.height+ro.bounds.x)*scaleFactor) : (int)(ro.left*scaleFactor);
									int top = (int)(ro.top*scaleFactor);
									this.glyphs[code] = new Glyph(bitmap, width, height, left, top);
								}
							}
						}
					}
				}
			}
		}
	}

	/** Drops the rendered glyphs and resolved entries, so they are built again on next use. */
	public final void invalidate() {
		// Unlike clear, this drops references without recycling bitmaps and also resets entries
		// and entryTypes, so the next renderGlyphs resolves every character procedure again.
		synchronized (glyphs) {
		for (int i = 0; i < glyphs.length; i++) {
			glyphs[i] = null;
		}
		if (entries != null) {
			for (int i = 0; i < entries.length; i++) {
				entries[i] = null;
			}
		}
		if (entryTypes != null) {
			for (int i = 0; i < entryTypes.length; i++) {
				entryTypes[i] = 0;
			}
		}
		}
	}
}
