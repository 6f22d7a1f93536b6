package com.tf.thinkdroid.show.text;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.tf.base.DebugLog;
import com.tf.base.measure.TimeMeasure;
import com.tf.common.imageutil.ImageOptions;
import com.tf.show.util.TextNumberingUtil;
import com.tf.thinkdroid.pdf.export.TfPdfDocument;
import com.tf.thinkdroid.print.CanvasRegistry;

import java.util.Stack;

/**
 * Draws styled text runs on a canvas.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TextRenderer {

	/** Current canvas context used to paint the text. */
	private Canvas canvas;

	/** Current style used to paint the text. */
	private TextStyle style;
	
	/** Flag that enables anti alias for rich text rendering. */
	private boolean antiAlias = true;
	
    /** Alpha for text. */
    private int alpha = 255;
	
	/**
	 * Timer for measuring text drawing; null unless debugging is enabled.
	 */
    private static TimeMeasure measureTimer = DebugLog.isDebugEnabled() ? 
            new TimeMeasure("drawSimpleText") : null;

    public ImageOptions imageCache;
	
	private Stack stateStack = new Stack();

	/**
	 * Returns the currently mapped text style object.
	 * 
	 * @return the current style.
	 */
	public final TextStyle getStyle() {
		return style;
	}
	
	private void drawTextRun(String string, float x, float y) {
		if (measureTimer != null) {
		    measureTimer.start();
		}
		
		// The paint carries the color, alpha and stroke settings applied by setStyle.
		Paint paint = style.getPaint();
		
		// When the canvas cannot be drawn directly, the font name goes to PdfExportFonts before
		// any glyph is drawn.
		if (!CanvasRegistry.canDrawDirectly(canvas)) {
	        TfPdfDocument.setFontName(style.getFontName());
		}
		
		// There is one width per char, and x advances by these widths rather than by measuring
		// each glyph.
		float[] widths = new float[string.length()];
		style.measureWidths(string, widths);
		
		int indent = style.getIndent();
		
		// In indent mode 1 chars are taken from last to first while x grows, so the last char
		// lands leftmost.
		if (indent == 1) {
		    // characters are drawn from the last one backwards
		    for (int i = string.length() - 1; i >= 0; i--) {
                // A byte order mark is skipped without advancing x.
                if (TextNumberingUtil.isByteOrderMark(string.charAt(i))) {
                    continue;
                }
                
                // Each char gets its own save and restore, so its translate and rotate do not
                // carry over to the next char.
                int saveCount = canvas.save();
                
                int charType = TextNumberingUtil.getCharType(string, i, 
                        style.scriptType, style.rtl);
                        
                float width = widths[i];
                float height = style.getCharWidth(string.charAt(i));
                
		        // Types 1 and 4 are rotated -90° about a point offset by half the width and half
		        // the height. With width 20 and height 18, type 1 first translates by (18, -18)
		        // and type 4 by (18, -27).
		        switch (charType) {
		           case 1:
                       canvas.translate(0.9f * width, -height);
                       canvas.rotate(-90f, height / 2 + x, width / 2 + y);
                       break;
		           
		           case 4:
                       canvas.translate(0.9f * width, -height * 1.5f);
                       canvas.rotate(-90f, height / 2 + x, width / 2 + y);
                       break;
		           
		           case 6:
		           case 7:
                       canvas.translate(width * 0.8f, 0f);
                       canvas.rotate(-90f, height / 2 + x, y);
                       break;
                       
                   default:
                       break;
		        }
		        
                canvas.drawText(string, i, i + 1, x, y, paint);
		        canvas.restoreToCount(saveCount);
		        
		        x += widths[i];
		    }
		}
		else if (style.isKerning()) {
			// Kerned runs are drawn in one call, so per-char rotation, indent order and BOM
			// skipping do not apply.
			canvas.drawText(string, 0, string.length(), x, y, paint);
		}
		else {
			for (int i = 0; i < string.length(); i ++) {
				char c = string.charAt(i);
				// A surrogate is drawn together with the following char as one string. Both widths
				// are added and i skips the second char.
				if (TextNumberingUtil.isSurrogate(c)) {
				    String str = string.substring(i, i + 2);
				    canvas.drawText(str, x, y, paint);
				    x += widths[i] + widths[++i];
				    continue;
				}

                int saveCount = canvas.save();
                
                int charType = TextNumberingUtil.getCharType(string, i, 
                        style.scriptType, style.rtl);
                        
                float width = widths[i];
                float height = style.getCharWidth(c);
                
                switch (charType) {
                   case 1:
                       canvas.translate(0.9f * width, -height);
                       canvas.rotate(-90f, height / 2 + x, width / 2 + y);
                       break;
                   
                   case 4:
                       canvas.translate(0.9f * width, -height * 1.5f);
                       canvas.rotate(-90f, height / 2 + x, width / 2 + y);
                       break;
                   
                   case 6:
                   case 7: { 
                       float risingTranslationValue = height;
                       boolean cjkSpecialCharInVertical;
                       // brackets are shifted instead of rotated
                       switch (c) {
                           case '(' : case ')' : case '<' : case '>' :
                           case '[' : case ']' : case '{' : case '}' :
                               cjkSpecialCharInVertical = true;
                               break;
                           
                           default: cjkSpecialCharInVertical = false; break;
                       }
                       if (cjkSpecialCharInVertical) {
                           canvas.translate(width * 0.8f, risingTranslationValue);
                       } else {
                           canvas.translate(width * 0.8f, 0f);
                           canvas.rotate(-90f, risingTranslationValue / 2 + x, y);
                       }
                   } break;
                   
                   default: break;
                }
				canvas.drawText(string, i, i + 1, x, y, paint);
				canvas.restoreToCount(saveCount);
				
				x += widths[i];
			}
		}

		if (measureTimer != null) {
		    measureTimer.stop();
		}
	}

	private void drawColoredText(String string, float x, float y,
	        int color, float shift) {
        
		// The color change goes to a copy. Calling setStyle(oldStyle) reapplies the old color,
		// alpha and stroke settings to the paint.
		TextStyle oldStyle = this.style;
		TextStyle newStyle = oldStyle.copy();
		newStyle.setColor(color);
		setStyle(newStyle);
		// The same shift is applied to x and y, so the copy is offset diagonally.
		drawTextRun(string, x + shift, y + shift);
		setStyle(oldStyle);
	}

	/**
	 * Draws a string on canvas with the decorations of the current style.
	 * 
	 * @param string String to draw.
	 * @param x X position where the string needs to be drawn on the canvas.
	 * @param y Y position where the string needs to be drawn on the canvas.
	 * @param width Width used for the underline and strike through.
	 */
	public final void drawDecoratedText(String string, float x, float y, float width) {		
        // An empty string draws nothing, not even underline or strikethrough.
        if (string.length() == 0) {
            return;
		}
		
        float newX = x;
        
        TextStyle style = this.style;
        
		if (style.isOutline()) {
		    string = string.toUpperCase();
		}
		
		Paint paint = this.style.getPaint();
		float lineSpacing = this.style.getLineSpacing();
		// A nonzero zoomRatio moves the baseline. For example, lineSpacing 20 and ratio 0.3 lift
		// it by 4.8 px, and a negative ratio lowers it.
		if (this.style.zoomRatio != 0f) {
		    y = y - lineSpacing * this.style.zoomRatio * 0.8f;
		}
		
		// all caps
		if (style.isAllCaps()) {
		    // draw top colored text
            drawColoredText(string, newX, y, 0xffc0c0c0,
                    style.getTextSize() / 15f * style.getScale());
		}
				
		// emboss
		if (style.isHighlight()) {
		    // Offset copies are drawn before the main text so it paints over them. The all-caps
		    // copy shifts by textSize / 15 × scale (30 px at scale 1 gives 2 px). The emboss copy
		    // shifts by lineSpacing / 20 down-right, and small caps by the same amount up-left.
		    drawColoredText(string, newX, y, 0xff808080, this.style.getLineSpacing() / 20f);
		}
		
		// small caps
		if (style.isSmallCaps()) {
		    // draw bottom colored text
            drawColoredText(string, newX, y, 0xff808080, -(this.style.getLineSpacing() / 20f));
		}
		
		// Double strike bypasses drawTextRun, so indent order, rotation and timing do not apply.
		// The outline path is taken before the fill turns white, and the original color is
		// restored for the stroke.
		if (style.isDoubleStrike()) {
		    // white text with an outline
	        Paint textPaint = this.style.getPaint();
            Path outlinePath = new Path();
            textPaint.getTextPath(string, 0, string.length(), newX, y, outlinePath);
            final int foreColor = textPaint.getColor();
            textPaint.setColor(0xffffffff);
            
            if (!CanvasRegistry.canDrawDirectly(canvas) && textPaint.getTypeface() != Typeface.DEFAULT) {
                TfPdfDocument.applyFontForChar(this.style.getFontName(), string, textPaint);
            }
            canvas.drawText(string, newX, y, textPaint);
            
            Paint.Style oldStyle = textPaint.getStyle();
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(foreColor);
            canvas.drawPath(outlinePath, textPaint);
            textPaint.setStyle(oldStyle);
		} else {
		    // positioning draw
			drawTextRun(string, newX, y);
		}

		// underline
		if (style.isUnderline()) {
			// For example, lineSpacing 35 puts the bar's top 10 px above the baseline, with
			// thickness max(1, 1.4) = 1.4.
			float fontHeight = style.getLineSpacing();
			fillRect(newX, y - fontHeight / 3.5f, width, 
			        Math.max(1f, fontHeight / 25f));
		}
		
		// strike through.
		if (style.isStrikethrough()) {
			float fontHeight = style.getLineSpacing();
			float thickness = Math.max(1f, fontHeight / 25f);
			float yPos = y - fontHeight / 3.5f;
			
			fillRect(newX, yPos, width, thickness);
			// The second bar sits one thickness below the first, leaving a gap as thick as a bar.
			fillRect(newX, yPos + 2 * thickness, width, thickness);
		}
	}

	/**
	 * Fills a rectangle region on the canvas with the selected style color from
	 * the rich text format object.
	 * 
	 * @param x X co-ordinate of the rectangle.
	 * @param y Y co-ordinate of the rectangle.
	 * @param width Width of the rectangle.
	 * @param height Height of the rectangle.
	 */
	public final void fillRect(float x, float y, float width, float height) {
		// The paint style is switched only for this call, so a stroke style set by the caller
		// stays in place.
		Paint paint = this.style.getPaint();
		Paint.Style oldStyle = paint.getStyle();
		paint.setStyle(Paint.Style.FILL);
    	canvas.drawRect(x, y, x + width, y + height, paint);
    	paint.setStyle(oldStyle);
	}
	
    /**
     * Returns true for line delimiter characters.
     * 
     * @param ch The character to check.
     * @return True for line delimiter characters.
     */
    public static boolean isLineBreak(char ch) {
        // Vertical tab (0x0b) also counts as a line break.
        return (ch == '\n' || ch == '\r' || ch == 0x0b);
    }
        
    /**
     * Draws a line with the paint of the current style.
     */
    public final void drawStrokeLine(float startX, float startY, float endX, float endY) {
    	Paint paint = this.style.getPaint();
    	Paint.Style oldStyle = paint.getStyle();
    	paint.setStyle(Paint.Style.STROKE);
    	canvas.drawLine(startX, startY, endX, endY, paint);
    	paint.setStyle(oldStyle);
    }
    
	/**
	 * Sets the current canvas object where the string needs to be drawn.
	 * 
	 * @param c Canvas to set in the renderer.
	 */
	public final void setCanvas(Canvas c) {
		this.canvas = c;
	}

	/**
	 * Sets the active style of the current renderer to the given value.
	 * 
	 * @param newStyle Style to set.
	 */
	public final void setStyle(TextStyle newStyle) {
		this.style = newStyle;
		
		Paint paint = this.style.getPaint();
		// setColor also sets the alpha from the color, so setAlpha must come after it to take
		// effect.
		paint.setColor(newStyle.getColor());
        paint.setAntiAlias(antiAlias);
        paint.setAlpha(alpha);
        
        StrokeStyle lineStyle = newStyle.border;
        // Without a border, the stroke settings from earlier styles stay on the shared paint. A
        // null cap falls back to BUTT and a null join to MITER.
        if (lineStyle != null) { // border
            paint.setStrokeWidth(lineStyle.width);

            Paint.Cap cap = Paint.Cap.BUTT;
            StrokeCap strokeCap = lineStyle.cap;
            if (strokeCap != null) {
                switch (strokeCap) {
                    case BUTT: cap = Paint.Cap.BUTT; break;
                    case ROUND: cap = Paint.Cap.ROUND; break;
                    case SQUARE: cap = Paint.Cap.SQUARE; break;
                    default: cap = Paint.Cap.BUTT; break;
                }
            }
            paint.setStrokeCap(cap);
            
            Paint.Join join = Paint.Join.MITER;
            StrokeJoin strokeJoin = lineStyle.join;
            if (strokeJoin != null) {
                switch (strokeJoin) {
                    case MITER: join = Paint.Join.MITER; break;
                    case ROUND: join = Paint.Join.ROUND; break;
                    case BEVEL: join = Paint.Join.BEVEL; break;
                    default: join = Paint.Join.MITER; break;
                }
            }
            paint.setStrokeJoin(join);

            paint.setStrokeMiter(lineStyle.miterLimit);
            
            float[] intervals = lineStyle.dashIntervals;
            float phase = lineStyle.dashPhase;
            DashPathEffect dpe = null; 
            // A dash needs at least two intervals. With fewer, any earlier path effect on the
            // paint is left in place.
            if (intervals != null && intervals.length > 1) {
                dpe = new DashPathEffect(intervals, phase);
            }
            if (dpe != null) {
                paint.setPathEffect(dpe);
            }
        }
	}
	
	/**
	 * Enables anti-aliasing for text paint; the argument is ignored.
	 * 
	 * @param enable ignored
	 */
	public final void setAntiAlias(boolean enable) {
		// The value reaches the paint only on the next setStyle call.
		this.antiAlias = true;
	}
}
