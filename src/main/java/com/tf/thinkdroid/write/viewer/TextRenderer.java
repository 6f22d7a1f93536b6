package com.tf.thinkdroid.write.viewer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.AndroidCharacter;

import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.calcchart.view.ChartShapeView;
import com.tf.thinkdroid.common.dex.pdf.PdfFactory;
import com.tf.thinkdroid.common.dex.pdf.PdfMarker;
import com.tf.thinkdroid.common.util.SymbolFontUtils;
import com.tf.thinkdroid.drawing.view.ShapeDrawable;
import com.tf.thinkdroid.drawing.view.ShapeRendererFactory;
import com.tf.thinkdroid.write.rendering.RenderState;
import com.tf.thinkdroid.write.viewer.formatting.LayoutUtils;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.FontProperties;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.util.CharClasses;
import com.tf.write.util.CharWidthCache;
import com.tf.write.util.ColorUtil;
import com.tf.write.util.FontKey;
import com.tf.write.util.TextMetrics;

import java.awt.Rectangle;
import java.util.Stack;

/**
 * Writing text renderer
 */
public final class TextRenderer {

	/**
	 * The canvas that is drawn on.
	 */
	public Canvas canvas;
	
	/**
	 * Alpha applied to every color that is drawn.
	 */
	public int alpha = 255;
	
	/**
	 * The current bounds rectangle.
	 */
	public Rectangle bounds = new Rectangle();

	/** The current rendering state */
	public RenderState renderer = new RenderState();

	/** The current text properties being used for rendering */
	public TableCellStateTracker properties;
	
	/** Whether the current line is justified; runs are then drawn one character at a time. */
	public boolean justified = false;
	
	/**
	 * Zero selects the per-character styled drawing path in the run methods; any other value draws
	 * with a single Paint set up from the first character's font.
	 */
	int mode;
	int drawMode;
	/**
	 * 1 and 2 select fixed text colors; any other value picks a color contrasting with the current
	 * properties.
	 */
	int colorKind;
	boolean italic;
	boolean bold;
	boolean smallCaps;
	boolean verticalText;
	float scale;
	
	/**
	 * Holds Rect entries. The bottom entry is the canvas clip captured on the first push, and each
	 * later entry is already intersected with the one below it.
	 */
	final Stack clipStack = new Stack();
	
	final Rect tempRect = new Rect();
	final RectF tempRectF = new RectF();
	
	final Paint textPaint = new Paint();
	final Paint boldPaint = new Paint();
	final Paint strokePaint = new Paint();
	final Paint fillPaint = new Paint();
	final Path textPath = new Path();
	
	/**
	 * Two slots so a surrogate pair can be drawn and measured as one unit.
	 */
	private final char[] charBuf = new char[2];
	private final float[] widthBuf = new float[2];
	
	private TextRenderer(Canvas canvas, int mode, int drawMode, int colorKind, float scale, boolean italic, boolean bold, boolean smallCaps, boolean verticalText) {
		this.canvas = canvas;
		this.mode = mode;
		this.drawMode = drawMode;
		this.colorKind = colorKind;
		this.scale = scale;
		this.italic = italic;
		this.bold = bold;
		this.smallCaps = smallCaps;
		this.verticalText = verticalText;
	}
	
	/**
	 * Factory method for creating {@link TextRenderer} instances.
	 */
	public static TextRenderer create(Canvas canvas, int mode, int drawMode, int colorKind, float scale, boolean italic, boolean bold, boolean smallCaps, boolean verticalText) {
		return new TextRenderer(canvas, mode, drawMode, colorKind, scale, italic, bold, smallCaps, verticalText);
	}
	
	/**
	 * Draws the passed text, possibly with styles indicated by the given parameters.
	 * 
	 * @param buf The text to be drawn (always drawn from offset 0)
	 * @param start Start offset in the text
	 * @param count Number of characters to draw
	 * @param x Drawing X position
	 * @param y Drawing Y position
	 * @param color Text color
	 * @param paint The current Paint object for text rendering
	 * @param isShadowed Draw text with a drop shadow
	 * @param isEmbossed Draw text as embossed
	 * @param isEngraved Draw text as engraved
	 * @param isOutlined Draw text as an outline
	 */
	private void drawStyledText(char[] buf, int start, int count, float x, float y, int color, Paint paint, boolean isShadowed, boolean isEmbossed, boolean isEngraved, boolean isOutlined) {
		// a symbol-page character the typeface lacks is drawn as it was measured
		for (int i = start; i < start + count; i++) {
			buf[i] = ViewPortCallback.drawable(paint, buf[i]);
		}
		// draw shadow effect
		if (isShadowed) {
			// The shadow offset grows with the font, e.g. a 30px text size gives a 2px offset down
			// and right.
			float shadowPos = paint.getTextSize() / 15f;
			paint.setColor(applyAlpha(0xffc0c0c0));	// light gray
			canvas.drawText(buf, 0, count, x + shadowPos, y + shadowPos, paint);
		}
		
		// Emboss and engrave copies are drawn before the main text so the main text covers them,
		// leaving a one-pixel gray fringe.
		if (isEmbossed) {
			paint.setColor(applyAlpha(0xff808080));	// mid gray
			canvas.drawText(buf, 0, count, x + 1, y + 1, paint);
		}
		if (isEngraved) {
			paint.setColor(applyAlpha(0xff808080));	// mid gray
			canvas.drawText(buf, 0, count, x - 1, y - 1, paint);
		}
		
		// An outlined run is stroked 1px wide from the glyph path and never filled, so the fill
		// color is not set on this branch.
		if (isOutlined) {
			paint.getTextPath(buf, 0, count, x, y, textPath);
			canvas.drawPath(textPath, strokePaint(color, 1.0f));
		} else {
			// set the text color
			paint.setColor(color);
			
			// draw the text
			canvas.drawText(buf, 0, count, x, y, paint);
		}
	}
	
	private int applyAlpha(int color) {
		// Replaces the color's alpha byte with the renderer alpha, e.g. alpha 0x80 turns
		// 0xff808080 into 0x80808080.
		return (alpha << 24) | (color & 0xffffff);
	}

	/**
	 * Draws a run of text using the current format settings.
	 * 
	 * @param gen Used to obtain metric information
	 * @param d The current pool of properties.
	 * @param buf The text to be drawn
	 * @param start Start offset in the text
	 * @param count Number of characters to draw
	 * @param x Drawing X position
	 * @param y Drawing Y position
	 * @param width Width of the run, or a non-positive value to have it measured
	 * @param dx The amount of additional interval between characters (in Android coords)
	 * @param trailingSpaceOkay Whether the run is allowed to have a trailing white space.
	 * Setting this disables the +dx behavior of the last character.
	 * 
	 * @return The caret advance width
	 */
    public final float drawRun(CharWidthCache gen, PropertyPool d, char[] buf, int start, int count, float x, float y, float width, float dx, boolean trailingSpaceOkay) {
    	// A null Asian font name and zero size make the run pick fonts by character class.
    	return drawRunWithString(gen, d, buf, start, count, x, y, width, dx, trailingSpaceOkay, null, 0);
    }
    
	/**
	 * Draws a run of text using the current format settings.
	 * 
	 * @param gen Used to obtain metric information
	 * @param d The current pool of properties.
	 * @param buf The text to be drawn
	 * @param start Start offset in the text
	 * @param count Number of characters to draw
	 * @param x Drawing X position
	 * @param y Drawing Y position
	 * @param width Width of the run, or a non-positive value to have it measured
	 * @param dx The amount of additional interval between characters (in Android coords)
	 * @param trailingSpaceOkay Whether the run is allowed to have a trailing white space.
	 * Setting this disables the +dx behavior of the last character to prevent the
	 * highlight rectangle from extending past the white space
	 * @param asianFontName The font name used only when rendering ASIA glyph string type
	 * @param asianFontSize The font size used only when rendering ASIA glyph string type
	 * 
	 * @return The caret advance width
	 */
    public final float drawRunWithString(CharWidthCache gen, PropertyPool d, char[] buf, int start, int count, float x, float y, float width, float dx, boolean trailingSpaceOkay, String asianFontName, float asianFontSize) {
		// These are shared scratch objects overwritten on every call, so calls on one renderer
		// must not overlap.
		final RunFonts fonts = tempStruct;
		final FontProperties props = properties.startTracker;

		final boolean isUnderlined = props.isUnderline();
		final boolean isStriked = props.isStrike();
		final boolean isCaps = props.isCaps();
		final boolean isOutlined = props.isOutline();
		final boolean isShadowed = props.isShadow();
		final boolean isSmallCaps = props.isSmallCaps();
		final int textPos = props.getSpacing();
		
		props.resolveFontInfo(fonts);

		int textColor = colorKind == 1 ? 0xff212121 : colorKind == 2 ? 0xffb8b3a2 : ColorUtil.pickContrastingColor(properties);
		int color = applyAlpha(textColor);
		
		// the class of the first character (used to decide which font gets used)
		final FontKey scratch = this.scratch;
		final boolean hasText = (buf != null);
		// A null buffer uses class 0 and draws no glyphs. Otherwise buf[start] is read even when
		// count is zero, so start must be inside the buffer.
		final byte firstClass = hasText ? CharClasses.getCharWidthClass(buf[start]) : 0;
		
        // The Asian font is used only when both a name and a positive size are given.
        if (asianFontName != null && asianFontSize > 0) {
            props.drawString(asianFontName, asianFontSize, scratch, false);
        } else {
        	props.drawChar(firstClass, d, fonts, scratch, false);
        }
		// Base font metrics. The ascent and the leading plus descent are reused for the script
		// offset and the emboss and engrave lines.
		TextMetrics fm = gen.getGlyph(gen.getFontId(scratch), scratch);
		float ascent = fm.ascent;
		float theLeaded = fm.leading + fm.descent;

		Paint paint = null;
		if (drawMode != 0) {
			paint = textPaint;
			ViewPortCallback.applyFontToPaint(scratch, paint);
			paint.setColor(color);
		}
		
		// adjust y for super/sub-script
		if (textPos != 0) {
	         if (asianFontName != null && asianFontSize > 0)
	         {
	                props.drawString(asianFontName, asianFontSize, scratch, true); 
	         } else {
			props.drawChar(firstClass, d, fonts, scratch, true);
	         }
			TextMetrics scriptMetrics = gen.getGlyph(gen.getFontId(scratch), scratch);
			float scriptAscent = scriptMetrics.ascent;
			float scriptLeaded = scriptMetrics.leading + scriptMetrics.descent;
			
			if (textPos == 1) {
				// Shifts the baseline by ascent minus script ascent, e.g. ascent 20 and script
				// ascent 12 move y by +8. Every other nonzero position uses the
				// leading-plus-descent difference instead.
				y = y - scriptAscent + ascent;
			} else {
				y = scriptLeaded + y - theLeaded;
			}
		}
		
		if (drawMode == 0) {
			if (hasText) {
				boolean isFrench = props.isFrench();
				
				// set up fonts and paints
				final Paint plainPaint = this.textPaint;
				final Paint boldPaint = this.boldPaint;
				// pKey is the same object as scratch, so the loop overwrites the first-character
				// key. The metrics and y offset above were taken before this.
				final FontKey pKey = this.scratch;
				final FontKey bKey = this.scratchAlt;
				final char[] charBuf = this.charBuf;
				
				int pFontId = 0, bFontId = 0;
				// -1 matches no class, so the fonts and paints are set up for the first character.
				byte lastClass = -1;
				boolean lastSymbolFlag = false;
				
				// current drawing position
				float penX = x;
				
				// iterate over the characters in the string
				final int end = start + count;
				for (int i = start; i < end;) {
					charBuf[0] = buf[i];
                    // Any unit from 0xD800 to 0xDFFE is taken as the first of a two-unit pair, and
                    // buf[i+1] is read with it.
                    final int chars = 	charBuf[0] >= '\ud800' && charBuf[0] < '\udfff' ? 2 : 1;
                    if (chars > 1) {    //surrogate pair range
                        charBuf[1] = buf[i+1];
                    }
                    
					// Only the first unit of a pair decides the font class.
					final byte cls = CharClasses.getCharWidthClass(charBuf[0]);

					// if the FontInfo class has changed, the Paint objects
					// have to be set up again
					if (cls != lastClass) {
						if (asianFontName != null && asianFontSize > 0) {
                            props.drawString(asianFontName, asianFontSize, pKey, false);
                        } else {
                        	props.drawChar(cls, d, fonts, pKey, false);                        	
                        }
						pFontId = gen.getFontId(pKey);

						// set up a Paint object for rendering the text
						ViewPortCallback.applyFontToPaint(pKey, plainPaint);
						plainPaint.setColor(color);
						
						if (isUnderlined) {
							// The second key is 80% of the size, truncated, e.g. 12 becomes 9. It
							// is used for lowercase letters when isUnderlined is set.
							bKey.copyFrom(pKey, (int)(pKey.getSize() * 0.8f));
							bFontId = gen.getFontId(bKey);
							// set up a Paint object for rendering the reduced-size text
							ViewPortCallback.applyFontToPaint(bKey, boldPaint);
							boldPaint.setColor(color);
						}
						
						// see if the current font is a Symbol font
						lastSymbolFlag = SymbolFontUtils.isSymbolFont(pKey.getFontName());
						
						lastClass = cls;
					}
					
					// determine which Paint object to use
					final Paint txtPaint;
					final int txtFontId;
					final FontKey txtKey;

					// check to see if the character is lower case
					boolean isLowerCase = (isUnderlined || isStriked) && Character.isLowerCase(charBuf[0]);
					if (isLowerCase) {
						charBuf[0] = Character.toUpperCase(charBuf[0]);
						if (isUnderlined) {
							// simulate smallcaps
							txtPaint = boldPaint;
							txtFontId = bFontId;
							txtKey = bKey;
						} else {
							txtPaint = plainPaint;
							txtFontId = pFontId;
							txtKey = pKey;
						}
					} else {
						txtPaint = plainPaint;
						txtFontId = pFontId;
						txtKey = pKey;
					}
					
					// translate the character to the Symbol font if necessary
					if (lastSymbolFlag) {
						// Moves the code into the 0xF000 page used by Symbol fonts, e.g. 0x41
						// becomes 0xF041.
						charBuf[0] |= 0xf000;
					}
					
					// draw the text
					drawStyledText(charBuf, 0, chars, penX, y, color, txtPaint, isCaps, isOutlined, isShadowed, isSmallCaps);

					// advance by the current character width
					if (chars > 1) {
					    // for surrogate, we can't get charWidth, so use the measureText.
                        float cw = LayoutUtils.measureText(txtPaint, charBuf, 0, 1, widthBuf, isUnderlined, isStriked, isFrench);
                        if( cw <= 1) {
                            cw = LayoutUtils.measureText(txtPaint, charBuf, 0, chars, widthBuf, isUnderlined, isStriked, isFrench);
                        }
                        if( cw <= 1) {
                                cw = txtPaint.getTextSize() * 1.3f;
                        }
                        penX += cw;
					} else {
					    // Any cached width of 1 or less, including a zero-width character, is
					    // replaced by 1.3 times the text size.
					    float cw = gen.getCharWidth(txtFontId, txtKey, charBuf[0]);
                        if( cw <= 1) {
                                cw = txtPaint.getTextSize() * 1.3f;
                        }
                        penX += cw;
                    }
					
					
					// if deltaX was set, add it to the advance width
					if (dx > 0) {
						// Extra spacing goes after every character. With trailingSpaceOkay, the
						// one whose index is end - 1 is skipped, so a pair ending the run still
						// gets it.
						if (!trailingSpaceOkay || i < end - 1) {
							penX += dx;
						}
					}
					
					i += chars;
				}

				// A positive width from the caller is kept and returned unchanged; only a
				// non-positive one is replaced by the measured advance.
				if (width <= 0) {
					width = penX - x;
				}
			}

			// Bar thickness is one twentieth of the line height, at least 1, e.g. height 40 gives
			// 2. The bar is centered on the middle of the text.
			if (props.isEmboss()) {
				// single line through the middle of the text
				float h = (ascent + theLeaded);
				float th = Math.max(1, h/20.0f);
				float yy = y-ascent + h/2.0f-th/2.0f;
				canvas.drawRect(x, yy, x + width, yy + th, solidPaint(color));
			} else if (props.isEngrave()) {
				// double line through the middle of the text
				float h = (ascent + theLeaded);
				float th = Math.max(1, h/20.0f);
				// Two bars th thick with a gap of th between them, together centered on the middle
				// of the text.
				float yy = y-ascent + h/2.0f-1.5f*th;
				Paint barPaint = solidPaint(color);
				canvas.drawRect(x, yy, x + width, yy + th, barPaint);
				yy += 2*th;
				canvas.drawRect(x, yy, x + width, yy + th, barPaint);
			}
		} else {
			if (hasText) {
				// The caller's width is discarded here and rebuilt from cached widths while each
				// character is drawn separately. Surrogate pairs are not joined on this path.
				if (width <= 0 || justified) {
					int fontId = gen.getFontId(scratch);
					width = 0;
					for (int i = start, end = start + count; i < end; i++) {
						canvas.drawText(buf, i, 1, x + width, y, paint);
						width += gen.getCharWidth(fontId, scratch, buf[i]);
					}
				} else {
					// A single drawText call; the caller's width is returned as given.
					canvas.drawText(buf, start, count, x, y, paint);
				}
			}
		}
		
        return width;
	}
	

	/**
	 * Draws the given text in reverse.
	 * 
	 * @param gen Used to obtain metric information
	 * @param d The current pool of properties.
	 * @param buf The text to be drawn
	 * @param start Start offset in the text
	 * @param count Number of characters to draw
	 * @param x Drawing X position
	 * @param y Drawing Y position
	 * @param width Unused; the drawn width is returned
	 * @param dx Unused
	 * @param trailingSpaceOkay Unused
	 * @param asianFontName Unused
	 * @param asianFontSize Unused
	 * @param visual Whether space characters are skipped
	 * @param mirror Whether characters are replaced by their mirrored forms
	 * 
	 * @return The caret advance width
	 */
    public final float drawRunReversed(CharWidthCache gen, PropertyPool d, char[] buf, int start, int count, float x, float y, float width, float dx, boolean trailingSpaceOkay, String asianFontName, float asianFontSize, boolean visual, boolean mirror) {
		
    	final RunFonts fonts = tempStruct;
		final FontProperties props = properties.startTracker;
		
		final boolean isUnderlined = props.isUnderline();
		final boolean isStriked = props.isStrike();
		final boolean isCaps = props.isCaps();
		final boolean isOutlined = props.isOutline();
		final boolean isShadowed = props.isShadow();
		final boolean isSmallCaps = props.isSmallCaps();
		
		final int textPos = props.getSpacing();
		
		props.resolveFontInfo(fonts);

		int textColor = colorKind == 1 ? 0xff212121 : colorKind == 2 ? 0xffb8b3a2 : ColorUtil.pickContrastingColor(properties);
		int color = applyAlpha(textColor);
		
		// the class of the first character (used to decide which font gets used)
		final FontKey scratch = this.scratch;
		// Unlike drawRunWithString, a null buffer is not allowed here.
		final byte firstClass = CharClasses.getCharWidthClass(buf[start]);
		props.drawChar(firstClass, d, fonts, scratch, false);

		int fontId = gen.getFontId(scratch);
		TextMetrics fm = gen.getGlyph(fontId, scratch);
		
		float ascent = fm.ascent;
		float theLeaded = fm.leading + fm.descent;

		Paint paint = null;
		if (drawMode != 0) {
			paint = textPaint;
			ViewPortCallback.applyFontToPaint(scratch, paint);
			paint.setColor(color);
		}
		
		// adjust y for super/sub-script
		if (textPos != 0) {
			props.drawChar(firstClass, d, fonts, scratch, true);
			
			TextMetrics scriptMetrics = gen.getGlyph(gen.getFontId(scratch), scratch);
			float scriptAscent = scriptMetrics.ascent;
			float scriptLeaded = scriptMetrics.leading + scriptMetrics.descent;
			
			if (textPos == 1) {
				y = y - scriptAscent + ascent;
			} else {
				y = scriptLeaded + y - theLeaded;
			}
		}
		
		if (drawMode == 0) {
			// set up fonts and paints
			final Paint plainPaint = this.textPaint;
			final Paint boldPaint = this.boldPaint;
			final FontKey pKey = this.scratch;
			final FontKey bKey = this.scratchAlt;
			final char[] charBuf = this.charBuf;
			
			int pFontId = 0, bFontId = 0;
			byte lastClass = -1;
			boolean lastSymbolFlag = false;

			// current drawing position
			float penX = x;

			// iterate over the characters in the string
			int dotEnd = start + count;
			// Characters are visited from last to first while the pen moves right, so the run
			// appears reversed.
			for (int i = dotEnd - 1; i >= start; i--) {
				charBuf[0] = buf[i];

				// In visual mode only U+0020 is skipped; other spaces are drawn. A skipped space
				// does not move the pen.
				if (visual && 0x0020 == charBuf[0]) {	// ignore white space
					continue;
				}
				
				final byte cls = CharClasses.getCharWidthClass(charBuf[0]);

				// if the FontInfo class has changed, the Paint objects
				// have to be set up again
				if (cls != lastClass) {
					props.drawChar(cls, d, fonts, pKey, false);
					pFontId = gen.getFontId(pKey);
					
					// set up a Paint object for rendering the text
					ViewPortCallback.applyFontToPaint(pKey, plainPaint);
					plainPaint.setColor(color);
					
					if (isUnderlined) {
						bKey.copyFrom(pKey, (int)(pKey.getSize() * 0.8f));
						bFontId = gen.getFontId(bKey);
						// set up a Paint object for rendering the reduced-size text
						ViewPortCallback.applyFontToPaint(bKey, boldPaint);
						boldPaint.setColor(color);
					}
					
					// see if the current font is a Symbol font
					lastSymbolFlag = SymbolFontUtils.isSymbolFont(pKey.getFontName());
					
					lastClass = cls;
				}

				// determine which Paint object to use
				final Paint txtPaint;
				final int txtFontId;
				final FontKey txtKey;

				// check to see if the character is lower case
				boolean isLowerCase = (isUnderlined || isStriked) && Character.isLowerCase(charBuf[0]);
				if (isLowerCase) {
					charBuf[0] = Character.toUpperCase(charBuf[0]);
					if (isUnderlined) {
						// simulate smallcaps
						txtPaint = boldPaint;
						txtFontId = bFontId;
						txtKey = bKey;
					} else {
						txtPaint = plainPaint;
						txtFontId = pFontId;
						txtKey = pKey;
					}
				} else {
					txtPaint = plainPaint;
					txtFontId = pFontId;
					txtKey = pKey;
				}
				
				// translate the character to the Symbol font if necessary
				if (lastSymbolFlag) {
					charBuf[0] |= 0xf000;
				}
				
				// Mirroring happens after the symbol translation, and the mirrored character is
				// the one measured below.
				if (mirror) {
					charBuf[0] = AndroidCharacter.getMirror(charBuf[0]);					
				}
				
				// draw the text one character at a time
				drawStyledText(charBuf, 0, 1, penX, y, color, txtPaint, isCaps, isOutlined, isShadowed, isSmallCaps);
				
				// advance by the current character width
				penX += gen.getCharWidth(txtFontId, txtKey, charBuf[0]);
			}

			// The width is always measured here, so the width argument has no effect.
			width = penX - x;

			if (props.isEmboss()) {
				// single line through the middle of the text
				float h = (ascent + theLeaded);
				float th = Math.max(1, h/20.0f);
				float yy = y-ascent + h/2.0f-th/2.0f;
				canvas.drawRect(x, yy, x + width, yy + th, solidPaint(color));
			} else if (props.isEngrave()) {
				// double line through the middle of the text
				float h = (ascent + theLeaded);
				float th = Math.max(1, h/20.0f);
				float yy = y-ascent + h/2.0f-1.5f*th;
				Paint barPaint = solidPaint(color);
				canvas.drawRect(x, yy, x + width, yy + th, barPaint);
				yy += 2*th;
				canvas.drawRect(x, yy, x + width, yy + th, barPaint);
			}
		} else {
			int dotEnd = start + count;
			// Every character on this path uses the font and Paint of the first character.
			int fontId2 = gen.getFontId(scratch);
			float penX = x;
			for (int i = dotEnd - 1; i >= start; i--) {
				charBuf[0] = buf[i];
				if (visual && 0x0020 == charBuf[0]) {	// ignore white space
					continue;
				}
				
				if (mirror) {
					charBuf[0] = AndroidCharacter.getMirror(charBuf[0]);					
				}
				
				canvas.drawText(charBuf, 0, 1, penX, y, paint);
				penX += gen.getTextWidth(fontId2, scratch, charBuf);
			}

			width = penX - x;
		}
		
        return width;
	}
	

    /**
     * Scratch font keys used while drawing.
     */
	private FontKey scratch = new FontKey(), scratchAlt = new FontKey();

	private RunFonts tempStruct = new RunFonts();
	
	/**
	 * A canvas waiting to replace the current one; it is installed by applyPendingTranslate.
	 */
	Canvas pendingCanvas = null;

	/**
	 * Returns a black solid outline paint.
	 */
	public final Paint blackPaint() {
		// Returns the shared stroke Paint, so the result is only valid until the next stroke paint
		// request.
		return strokePaintWithStyle(0xff000000, 1, 1f, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
	}
    
	/**
	 * Returns a solid fill paint with the given color.
	 */
	public final Paint solidPaint(int color) {
		// The same Paint is returned on every call and reset each time. A caller must finish with
		// it before asking again.
		Paint paint = fillPaint;
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(applyAlpha(color));
		
		return paint;
	}

	/**
	 * Returns a stroke paint with the given color and width.
	 */
	public final Paint strokePaint(int color, float width) {		
		return strokePaintWithStyle(color, width, 1f, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
	}
	
	/**
	 * Returns a stroke paint with the given parameters.
	 */
	public final Paint strokePaintWithStyle(int color, float width, float miter, Paint.Join join, Paint.Cap cap, float[] dashArray, float dashPhase) {		
		Paint paint = strokePaint;
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(applyAlpha(color));
		paint.setStrokeWidth(width);
		paint.setStrokeMiter(1f);
		paint.setStrokeJoin(join);
		paint.setStrokeCap(cap);
		// A dash effect needs at least two entries. With fewer, the reset above leaves the stroke
		// solid.
		if (dashArray != null && dashArray.length > 1) {
			paint.setPathEffect(new DashPathEffect(dashArray, dashPhase));
		}

		return paint;
	}
	
	/**
	 * Applies a pending translation: the current canvas is translated and
	 * then replaced by the pending canvas.
	 * 
	 * @param dx The amount horizontally
	 * @param dy The amount vertically
	 */
	public final void applyPendingTranslate(int dx, int dy) {
		if (pendingCanvas != null) {
			// The translation goes to the outgoing canvas before it is replaced. Without a pending
			// canvas, nothing changes.
			canvas.translate(dx, dy);
			canvas = pendingCanvas;
			pendingCanvas = null;
		}
	}
	
	/**
	 * Draws the given Shape with its upper-left corner at the given (x, y).
	 * 
	 * @param shape The IShape object
	 * @param visibleWidth The width of the visible area
	 * @param visibleHeight The height of the visible area
	 * @param x The x coordinate of the upper-left corner
	 * @param y The y coordinate of the upper-left corner
	 * @param width The desired width
	 * @param height The desired height
	 * @param scale The drawing scale
	 */
	public final void drawShape(IShape shape, int visibleWidth, int visibleHeight, float x, float y, float width, float height, float scale) {
		ShapeDrawable renderer = null;
		ChartDocument model = null;

		Canvas canvas = this.canvas;
		// Chart-hosting shapes get a chart view, PdfMarker canvases get the PDF renderer, and
		// everything else uses the factory. A null renderer draws nothing.
		if (shape instanceof CVHostControlShape && ((CVHostControlShape) shape).hasChartControl()) {
			CVHostControlShape hostShape = (CVHostControlShape) shape; 
			model = (ChartDocument) hostShape.getHostControl();
			renderer = new ChartShapeView(shape, model);
		} else if ((Object) canvas instanceof PdfMarker) {
			renderer = (ShapeDrawable) PdfFactory.createShapeRenderer(shape);
		} else {
            renderer = ShapeRendererFactory.getRenderer(shape);
		}

		if (renderer != null) {
			// The visible area always starts at the origin; the destination rect is placed at (x,
			// y).
			tempRect.left = 0;
			tempRect.top = 0;
			tempRect.right = visibleWidth;
			tempRect.bottom = visibleHeight;
			
			tempRectF.left = x;
			tempRectF.top = y;
			tempRectF.right = x + width;
			tempRectF.bottom = y + height;

			if (model != null) {
				// Drawing holds the chart model's lock so code locking the same model cannot
				// change it mid-draw.
				synchronized (model) {
					renderer.draw(canvas, tempRect, tempRectF, scale);
				}
			} else {
				renderer.draw(canvas, tempRect, tempRectF, scale);
			}
		}
	}

	/**
	 * Adds the given clip to the current one, and returns whether the result is
	 * still valid.
	 * 
	 * @return Whether the current clip would be valid. This tells us whether it's
	 * necessary to even try any drawing.
	 */
	public final boolean pushClip(int cx, int cy, int cw, int ch) {
		// The first push records the canvas's existing clip as the base of the stack.
		if (clipStack.isEmpty()) {
			Rect bounds = canvas.getClipBounds();
			if (bounds != null) {
				clipStack.push(bounds);
			}
		}
		
		boolean result;
		// intersect() shrinks clip to the overlap and returns false when there is none. In that
		// case nothing is pushed, so popClip must be called only after a true result.
		Rect clip = new Rect(cx, cy, cx + cw, cy + ch);
		if (!clipStack.isEmpty()) {
			Rect prev = (Rect)clipStack.peek();
			result = clip.intersect(prev);
		} else {
			result = true;
		}
		
		if (result) {
			clipStack.push(clip);
			// REPLACE is enough because the rect is already intersected with the enclosing clip.
			canvas.clipRect(clip, Region.Op.REPLACE);
		}
		
		return result;
	}

	/**
	 * Removes the most recently pushed clip.
	 */
	public final void popClip() {
		// After popping, the entry below is re-applied. Popping the base entry leaves the canvas
		// clip as it is, and the next push captures a new base.
		if (!clipStack.isEmpty()) {
			clipStack.pop();
		}
		if (!clipStack.isEmpty()) {
			Rect clip = (Rect)clipStack.peek();
			canvas.clipRect(clip, Region.Op.REPLACE);
		}
	}
	
}
