package com.tf.thinkdroid.show.text;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelXorXfermode;

import com.tf.show.util.TextNumberingUtil;
import com.tf.thinkdroid.common.text.FontRegistry;
import com.tf.thinkdroid.drawing.view.PaintFactory;
import com.tf.thinkdroid.show.ShowUnits;

import java.util.Locale;

public final class TextStyle implements Cloneable {
	private float lineHeight = 0;
	public float spacing = 0;
	private float scale = 1.0f;
	protected float textSize = 10;
	protected int styleFlags = 0;
	protected int color = Color.BLACK;
    protected RunAttribute typeface = null;
	public StrokeStyle border = null;
	
    protected String fontName = "";
    private int indent = 0;
    private boolean wrapping = false;
    private Paint paint = null;
    private boolean kerning = false;
    
    private Locale locale = null;
    
    public int scriptType = 0;
    public boolean rtl = false;
    public float zoomRatio = 0;

    public TextStyle(){
        
    }

    //------------------------------------------------------<Measuring>
    private float measureCharWidth(String text, int start, int end, float[] widthsCache){
    	paint.getTextWidths(text, start, end, widthsCache);
    	
    	char ch = text.charAt(start);
    	if( widthsCache[0] == 0 &&
    			!TextNumberingUtil.isArabicDiacritic(ch) && 
    			Character.UnicodeBlock.of(ch) != Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B)
    	{
    		// Characters without a glyph width get one and a half times the width of "W".
    		paint.getTextWidths("W", widthsCache);
    		widthsCache[0] *= 1.5;
    	}
    	
    	return widthsCache[0];
    }
    
    //----------------------------------------------------<Lazy loading>
	
	/*package*/final static int FLAG_NEED_UPDATE = 0x80000000;
	
	private void setFlagBits(int flags, int mask){
		int old = styleFlags;
		styleFlags = (styleFlags & (~ mask)) | (flags & mask);
		if((old ^ styleFlags) != 0){
			styleFlags |= FLAG_NEED_UPDATE;
		}
	}
	
	private boolean hasFlag(int flagValues, int flagMask){
		return ((styleFlags & flagMask) == flagValues);
	}
	
	private void resetSmallCaps(boolean onoff){
		setFlagBits(0, 256);
	}

	private float getLineHeight(){
		updatePaint();
		return lineHeight;
	}
	
    private void updatePaint(){
		if (paint == null || (styleFlags & FLAG_NEED_UPDATE) != 0) {
            paint = PaintFactory.createPaint();
            paint.setLinearText(true);
            paint.setSubpixelText(true);
            
            float targetSize = textSize * scale;
            paint.setTextSize(targetSize);
            
            paint.setTypeface(FontRegistry.getTypeface(fontName));
            paint.setColor(color);

            // bold
            if(hasFlag(1, 1)){
                paint.setFakeBoldText(true);
            }
            
            // italic
            if(hasFlag(2, 2)){
                paint.setTextSkewX(-0.25f);
            }

            // inverse
            if (hasFlag(0x40000000, 0x40000000)) {
				paint.setXfermode(new PixelXorXfermode(Color.WHITE));
			}
            
            if (zoomRatio != 0){
            	// Text is drawn at 70% size while a zoom ratio is set.
            	float zoomOutRatio = 0.7f;
                paint.setTextSize(targetSize * zoomOutRatio);
            }

            styleFlags &= (~ FLAG_NEED_UPDATE);
        }
    }

	public final float getCharWidth(char ch) {
		updatePaint();
		final float[] widths = new float[1];
		String str = String.valueOf(ch);
		measureCharWidth(str, 0, str.length(), widths);
		return widths[0];
	}
	
	public final float getWidthAt(String str, int offset) {
		updatePaint();
		float[] widths = new float[str.length()];
		paint.getTextWidths(str, 0, str.length(), widths);
		return widths[offset];
	}

	public final int getIndent() {
		return indent;
	}
	
	public final void setScale(float scale) {
		this.scale = scale;
		styleFlags |= FLAG_NEED_UPDATE;
	}
	
	public final void setIndent(int indent) {
		this.indent = indent;
	}
	
    public final void setTypeface(RunAttribute typeface) {
        if (this.typeface == null ? typeface != null : !this.typeface.equals(typeface)) {
            this.typeface = typeface;
            styleFlags |= FLAG_NEED_UPDATE;
        }
    }
    
	public final void setFontName(String fontName) {
		if (this.fontName == null
				|| !this.fontName.equals(fontName)) {
			this.fontName = fontName;
			styleFlags |= FLAG_NEED_UPDATE;
		}
	}
	
	/**
     * Measures the width of each character of the text.
     */
    public final void measureWidths(final String text, final float[] widths){
        updatePaint();
        final float[] widthsCache = new float[2];
        
        int len = text.length();
        for(int i=0; i<len; i++){
            char ch = text.charAt(i);
            
            if(text.charAt(i) == '\n' || text.charAt(i) == '\u000B'	// line feed or vertical tab
            		|| TextNumberingUtil.isByteOrderMark(text.charAt(i))){
            	// Line feeds and byte order marks are invisible.
            	widths[i] = 0;
            } else if(TextNumberingUtil.isSurrogate(ch)) {
                if(Character.isHighSurrogate(ch) && i+1 < len && Character.isLowSurrogate(text.charAt(i+1))){
                    // A surrogate pair is measured whole; its second half has no width.
                    measureCharWidth(text, i, i+2, widthsCache);
                    widths[i] = widthsCache[0];
                    widths[++i] = 0;
                } else {
                    measureCharWidth(text, i, i+1, widthsCache);
                    widths[i] = widthsCache[0];
                }
            } else {
                // character classes from TextNumberingUtil.getCharType
                int type = TextNumberingUtil.getCharType(text, i, scriptType, rtl);
                switch(type){
                    case 0:
                    case 5:
                        {
                            measureCharWidth(text, i, i+1, widthsCache);
                            widths[i] = widthsCache[0];
                        }
                        break;
                        
                    case 1:
                        widths[i] = getLineHeight() * scale;
                        break;
                        
                    case 4:
                        widths[i] = getLineHeight() * scale;
                        break;
                        
                    case 6:
					case 7:
						widths[i] = getLineHeight() * 1.2f * scale;
						break;
                }
            }
        }
    }
    
    public final void setLocale(Locale locale) {
    	this.locale = locale;
    }
    
    /**
     * Wrap text
     */
    public final void setWrapping(boolean wrapping) {
		this.wrapping = wrapping;
	}

	/**
     * Sums up the widths.
     */
    public final float measureWidth(String text) {
    	final float[] widths = new float[text.length()];
    	this.measureWidths(text, widths);
    	float width = 0;
    	for (int i=0; i<widths.length; i++) {
    		width += widths[i];
    	}
    	return width;
	}

    public final void setTextSize(float size) {
        this.textSize = size;
        lineHeight = ShowUnits.toPixels((textSize / TextStyler.pointScale) * 20 * 1.2f); // 120%
        styleFlags |= FLAG_NEED_UPDATE;
    }
    
    public final void setColor(int color) {
        if(this.color != color){
            this.color = color;
            styleFlags |= FLAG_NEED_UPDATE;
        }
    }

    /** The run's text begins with the second half of a surrogate pair. */
    private boolean startsWithSurrogate = false;

    public final void setStartsWithSurrogate(boolean startsWithSurrogate) {
        this.startsWithSurrogate = startsWithSurrogate;
    }

    public final boolean startsWithSurrogate() {
        return startsWithSurrogate;
    }

    public final void setKerning(boolean kerning) {
    	this.kerning = kerning;
    }
    
    public final boolean isWrapping(){
    	return this.wrapping;
    }
    
    public final void setZoomPercent(int zoomPercent){
    	zoomRatio = ((float)zoomPercent)/100;
    	styleFlags |= FLAG_NEED_UPDATE;
    }
    
    public final void setBold(boolean onoff){
        setFlagBits(onoff ? 1 : 0, 1);
    }
    
    public final boolean isKerning() {
		return kerning;
	}

	@Override
	public final Object clone(){
		return copy();
	}
	
	public final Locale getLocale() {
		return locale;
	}

	public final void setItalic(boolean onoff){
        setFlagBits(onoff ? 2 : 0, 2);
    }
    
	public final float getScale() {
		return scale;
	}
    
	public final float getLineSpacing() {
		return lineHeight * scale;
	}
    
    
    public final void setUnderline(boolean onoff){
        setFlagBits(onoff ? 4 : 0, 4);
        if(onoff){
        	setStrikethrough(false);
        }
    }
    
    public final void setStrikethrough(boolean onoff){
        setFlagBits(onoff ? 8 : 0, 8);
        if(onoff){
        	setUnderline(false);
        }
    }
    
    public final void setAllCaps(boolean onoff){
        setFlagBits(onoff ? 16 : 0, 16);
        if(onoff){
        	setHighlight(false);
        	resetSmallCaps(false);
        }
    }
    
    public final void setHighlight(boolean onoff){
        setFlagBits(onoff ? 512 : 0, 512);
        if (onoff) {
			resetSmallCaps(false);
			setAllCaps(false);
			// clears double strikethrough
			setFlagBits(0, 32);
		}
    }
    
    public final void setShadow(boolean onoff){
        setFlagBits(onoff ? 1024 : 0, 1024);
        if(onoff)
        {
        	setOutline(false);
        }
    }
    
    public final void setOutline(boolean onoff){
        setFlagBits(onoff ? 2048 : 0, 2048);
        if(onoff)
        {
        	setShadow(false);
        }
    }
    
    //---------------------------------------------------------------------
    // Layout & Painting information

	public final float getTextSize() {
		return textSize;
	}
	
	public final RunAttribute getTypeface() {
		return typeface;
	}

	public final String getFontName() {
		return fontName;
	}

	public final int getColor() {
		return color;
	}

    public final boolean isUnderline(){
        return hasFlag(4, 4);
    }
    
    public final boolean isStrikethrough(){
        return hasFlag(8, 8);
    }
    
    public final boolean isAllCaps(){
        return hasFlag(16, 16);
    }
    
    public final boolean isDoubleStrike(){
        return hasFlag(32, 32);
    }
    
    public final boolean isHighlight() {
        return hasFlag(512, 512);
    }
    
    public final boolean isSmallCaps() {
        return hasFlag(256, 256);
    }
    
    /**
     * @return true if outline style
     */
    public final boolean isOutline(){
        return hasFlag(2048, 2048);
    }
    
    public final Paint getPaint() {
    	updatePaint();
    	return paint;
    }
    
	public final TextStyle copy(){
		
		try {
			TextStyle textStyle = (TextStyle)super.clone();
			textStyle.paint = PaintFactory.createPaint();
			textStyle.styleFlags |= FLAG_NEED_UPDATE;
			return textStyle;
		} catch (CloneNotSupportedException excp) {
			excp.printStackTrace();
			throw new AssertionError();
		}
	}

    public final void reset(){
    	if (paint != null) {
    		paint.reset();
    	}
        this.scale = 1.0f;
        this.textSize = 10;
        this.styleFlags = FLAG_NEED_UPDATE;
        this.color = Color.BLACK;
        this.typeface = null;
        this.border = null;
        this.fontName = "";
        this.indent = 0;
        this.scriptType = 0;
        this.rtl = false;
		this.lineHeight = 0;
		this.spacing = 0;
		this.locale = null;
		this.kerning = false;
    }

}
