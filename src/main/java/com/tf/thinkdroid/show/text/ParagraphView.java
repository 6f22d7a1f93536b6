package com.tf.thinkdroid.show.text;

import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.IShape;
import com.tf.show.doc.text.AttributeSet2;
import com.tf.show.doc.text.Content;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Direction;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.FieldData;
import com.tf.show.doc.text.ShowTextUtils;
import com.tf.show.doc.text.TabSet;
import com.tf.show.doc.text.TabStop;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.TextNumberingUtil;
import com.tf.thinkdroid.common.util.SymbolFontUtils;
import com.tf.thinkdroid.show.ShowUnits;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public final class ParagraphView extends LayoutItem {

    public int                 startOffset;
    public int                 endOffset;

    public float                 topSpacing;
    public float                 bottomSpacing;
    
    public float                 leftIndent;
    public float                 rightIndent;
    public float                 indent;
    public float                    margin;
    public float                 scale;        
    public float                 spacing;      
    public float                 textHeight;
    public float                 textOffset;
    
    private float baselineY;

    // A view could be multiruns. A run is a minimum set of character sequence having same text style.
    // Spans contain information for each run.
    ArrayList           runs;
    private int spaceCount;
    int lastRunIndex;
    boolean rightToLeft;
    SparseArray charWidths;
    SparseArray extraWidths;
    
    public ParagraphView() {
        scale           = 1.f;
        topSpacing      = 0.f;
        bottomSpacing   = 0.f;
        baselineY = -1.0f;

        runs = new ArrayList();

        spaceCount = 0;
        lastRunIndex = -1;
        rightToLeft = false;
        charWidths = null;
        extraWidths = null;
    }

    /*
     * Find the offset from a position that contains text in the given x position.
     */
    private float findOffsetAt(float x, int offset, Direction direction, int state) {
        // pick the span at this position and advance to the
        // given position
        int searchState = state;

        while (true) {
            int i;
            for (i = 0; i < runs.size(); i++) {
                if (searchState == 1) {
                    if (getRun(i).startOffset + getStyle().getStartOffset() == offset)
                        break;

                } else if (searchState == 2) {
                    if (getRun(i).endOffset + getStyle().getStartOffset() == offset)
                        break;

                } else {
                    if (getRun(i).startOffset + getStyle().getStartOffset() <= offset &&
                            offset < getRun(i).endOffset + getStyle().getStartOffset())
                        break;
                }
            }

            if (i != 0 && i == runs.size()) {
                if (searchState != 0) {
                    // nothing matched the head/tail state, search again without it
                    searchState = 0;
                    continue;
                }
                // no more spans, the last span is the closest one
                i--;
            }

            x = advanceX(i, offset, getRunX(i, x));
            return x;
        }
    }

    /*
     * This returns an X position taking into consideration the rtl and 
     * alignment of a position of a specified offset.
     * runIndex    the index of a run where a specified offset exists 
     * offset     the offset to get X position
     * baseX     this can be a start X position of the run  
     */
    private float advanceX(int runIndex, int offset, float baseX) {
        GlyphRunInfo glyphRunInfo = getRun(runIndex);
        TextStyle   style = glyphRunInfo.style;
        boolean     rightToLeft = (style.rtl);
        float advance = baseX;

        if (rightToLeft) advance += getRunWidth(runIndex);

        if (runIndex >= 0 && getRun(runIndex) != null &&
                glyphRunInfo.startOffset + getStyle().getStartOffset() < offset) {
            int startOffset = glyphRunInfo.startOffset + getStyle().getStartOffset();
            int length = offset - glyphRunInfo.startOffset - getStyle().getStartOffset();
            String source = ((ParagraphTextLayout)getParent()).getText(startOffset, length);
            if (source.length() == 0) {
                advance = 0;
            } else {
                if (style.isOutline()) {
                    source = source.toUpperCase();
                }
                if (SymbolFontUtils.isSymbolFont(style.getFontName())) {
                    final int textLength = source.length();
                    source = transformLetters(source);
                }

                int systemType = TextAttributes.getAlignment(getStyle().getAttributes());
                if (isWrapMode() && systemType == 4) {
                    final float spaceWidth = ShowUnits.toPixels((getWidth() - 
                            ParagraphTextLayout.bulletSpacing - margin - leftIndent)/spaceCount);
                    for (int i = startOffset; i < startOffset + length; i++) {
                        if (rightToLeft) {
                            advance = advance - charWidth(i) - spaceWidth;
                        } else {
                            advance = advance + charWidth(i) + spaceWidth;
                        }
                    }
                } else {
                    if (rightToLeft) {
                        advance -= sumCharWidths(startOffset, length);    
                    } else {
                        advance += sumCharWidths(startOffset, length);    
                    }
                }
            }
        }
        return advance;
    }

    private UnderlineSpec createUnderline(int runIndex, float startX, float baseY) {
        UnderlineSpec uspec = null;
        TextStyle   style = getRun(runIndex).style;

        if (style.getTypeface() != null && style.getTypeface().type != 0) {
            uspec = new UnderlineSpec();
            uspec.x = getRunX(runIndex, startX);
            uspec.width = getRunWidth(runIndex);
            uspec.thickness = style.getTextSize() / 15.f;
            uspec.y = uspec.thickness*1.5f + baseY;
            uspec.type = style.getTypeface().type;
            uspec.color = style.getTypeface().color;

            if (style.isAllCaps()) {
                uspec.shadowType = UnderlinePainter.ShadowType.shadow;
            } else if (style.isHighlight()) {
                uspec.shadowType = UnderlinePainter.ShadowType.emboss;
            } else if (style.isDoubleStrike()) {
                uspec.shadowType = UnderlinePainter.ShadowType.engrave;
            }
        }
        
        return uspec;
    }

    private void paintBullet(TextRenderer graphics, float x, float y) {
        Element elm = getStyle();
        AttributeSet2 attrs = elm.getAttributes();
        IShape shape = getDocument().getShape();
        
        float zoom = getRootView().getZoom();
        float offsetX = ShowUnits.toPixels(textOffset) * zoom;
        
        TextStyle prevStyle = graphics.getStyle();
        TextStyle bulletStyle = prevStyle.copy();
        bulletStyle.setZoomPercent(0);
        if (bulletStyle.scriptType != 8) {
            bulletStyle.scriptType = 0;
        }
        
        {
            // the size is auto adjusted depending on specified percentage.
            int percent = (int) TextStyler.scaleByPercent(elm, bulletStyle.getTextSize());        
            bulletStyle.setTextSize(percent);
        }
        
        // text color
        // 1. if bullet color is explicitly set, then use it.
        // 2. get text color of the first run without considering selection.
        AttributeSet2 runAtts = (AttributeSet2)elm.getElement(0);
        bulletStyle.setColor(TextAttributes.isBulletColorOn(attrs) ?
                TextAttributes.getBulletColor(attrs).toColor(shape).getRGB()
                :   ShowTextUtils.getTextColor(runAtts, shape).getRGB());
        
        // scale of the bullet should be same with text's
        bulletStyle.setScale(zoom);
        
        // based on style kind, different action is required. 
        String mappedFontNme;        
        String chars;
        int styleKind = ShowTextUtils.getStyleKind(attrs);
        switch (styleKind) {
            case 2:
            {
                mappedFontNme = TextNumberingUtil.getFontName(runAtts, getDocument().getFontCollection());
                int index = getDocument().getParagraphIndex(elm.getStartOffset());
                int kind = TextAttributes.getBulletNumberKind(attrs);
                chars = TextNumberingUtil.formatNumber(kind, index, rightToLeft);
                break;
            }            
            default:
                // mapped font
                mappedFontNme = TextNumberingUtil.getFontNameForRun(attrs, runAtts, getDocument().getFontCollection(), shape);
                // bullet char
                int bulletChar = TextAttributes.getBulletChar(attrs);
                chars = String.valueOf((char) bulletChar);
                break;
        }
        
        bulletStyle.setFontName(mappedFontNme);
        graphics.setStyle(bulletStyle);
        
        boolean isMonotypeSorts = mappedFontNme.equals("Monotype Sorts");

        // if the style of the bullet is symbol, then convert the chars.
        if (SymbolFontUtils.isSymbolFont(mappedFontNme)) {
            char[] charArr = chars.toCharArray();
            charArr = SymbolFontUtils.toPrivateUseChars(charArr, 0, charArr.length);
            chars = String.valueOf(charArr);
        
        // if the font is Monotype Sorts, then always composite with bullet char 
        } else if (isMonotypeSorts) {
            chars = String.valueOf((char) 0x2022);
        }
        
        graphics.drawDecoratedText(chars, x +offsetX, y, 0);

        // restore to default 
        graphics.setStyle(prevStyle);
    }

    private static String transformLetters(String text) {
        final char[] charArr = text.toCharArray();
        char[] charBuf = new char[charArr.length];

        for (int i = 0; i < charArr.length; i++) {
            if ((charArr[i] >= 'a' && charArr[i] <= 'z') || (charArr[i] >= 'A' && charArr[i] <= 'Z'))
                charBuf[i] = SymbolFontUtils.toPrivateUseChars(charArr, i, 1)[i];
            else
                charBuf[i] = charArr[i];
        }

        return String.valueOf(charBuf);
    }
    
    private float sumCharWidths(int offset, int length) {
        float sum = 0.f;
        final int size = charWidths.size();

        for (int i = offset; i < offset + length; i++) {
            if (i - getStartOffset() < size)
                sum += ShowUnits.toPixels(((Float)charWidths.get(i - getStartOffset()))
                        .floatValue());
        }

        return sum;
    }
    private float charWidth(int offset) {
        float width = 0.f;
        final int size = charWidths.size();

        if (offset - getStartOffset() < size)
            width = ShowUnits.toPixels(((Float) charWidths.get(offset - getStartOffset()))
                    .floatValue());
        return width;
    }

    private SelectionRange hitTestRect(SelectionRange range) {
        Rectangle2D.Float rect = getRootView().getCharBounds(range.start, range.startBias, range.startState);
        if (rect != null) {
            float x = 0, y = 0;
            LayoutItem item = this;
            do {
                x += item.positionX;
                y += item.positionY;
                item = item.getParent();
            } while (item != null);

            final float zoom = getRootView().getZoom();
            float prevX = ShowUnits.toTwips(rect.x / zoom);
            float prevY = y;
            range = findRange(x, y, prevX, prevY, false);
        } else {
            range = null;
        }
        return range;
    }
    

//////////////////////////////////////////////////////////////////////////////////////
// implements/overrides LayoutItem
//////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void reset() {
        super.reset();
        
        runs.clear();
    }    

    @Override
    protected final float snapToTabGrid(float position) {
        float interval =  ShowUnits.toPixels(getTabInterval());
        int i = ((int)position/(int)interval);
        return interval * (i + 1);
    }
    
    @Override
    protected final float tabAdvance(float x, float y) {
        float dx;
        TabSet tabSet = getTabSet();
        
        // Try to find a custom tab-stop
        if (tabSet != null) {
            TabStop tab = tabSet.getTabAt(ShowUnits.toTwips(x));
            if (tab != null) {
                float xpos = ShowUnits.toPixels(tab.getPosition());
                return xpos - x;
            }
        }
        
        dx = snapToTabGrid(x) - x;
        return dx;
    }    
    
    @Override
    public final SelectionRange getStartRange() {
        return new SelectionRange(getStartOffset(), Direction.FORWARD, getStartOffset(), Direction.FORWARD, 0, 0);
    }
    @Override
    public final SelectionRange getEndRange() {
        return new SelectionRange(getEndOffset() - 1, Direction.FORWARD, getEndOffset() - 1, Direction.FORWARD, 0, 0);
    }    

    @Override
    public final float getHeight() {
        return topSpacing + textHeight + bottomSpacing;
    }

    /**
     * Hit-tests this paragraph at the bounds of the start of the given range.
     *
     * @param range      the range whose start is looked up
     * @return           the range found there, or <code>null</code> if the
     *                   bounds of the start are unknown
     */
    @Override
    public final SelectionRange trimRange(SelectionRange range) {
        return hitTestRect(range);
    }

    /**
     * Test the hit for the view content by the given location.
     *
     * @param parentX    x-coordinate of the parent view
     * @param parentY    y-coordinate of the parent view
     * @param baselineX    x-coordinate of the point of hit test
     * @param baselineY    y-coordinate of the point of hit test
     * @param isClipping     is this a range that we are
     *              attempting to cut down (i.e. the range
     *              we are only printing)  <code>true</code> is the clip range,
     *              <code>false</code> if its the hit range. 
     * @return A range paired with the current selection state should describe a location 
     *          clicked by mouse or <code>null</code> if <code>baselineX, baselineY</code>
     *          is outside of the view.
     */
    @Override
    public final SelectionRange findRange(float parentX, float parentY, float baselineX, 
            float baselineY, boolean isClipping) {
        
        final float zoom = getRootView().getZoom();
        float offsetX    = parentX + positionX * zoom;
        
        float x = ShowUnits.toPixels(offsetX / zoom);
        float cwx = ShowUnits.toPixels(baselineX);

        for (int i = 0; i < runs.size(); i++) {
            float rx = getRunX(i, x);
            rx = rx * zoom;
            
            float rw = getRunWidth(i) * zoom;
            GlyphRunInfo glyphRunInfo = getRun(i);
            TextStyle   style = glyphRunInfo.style;
            boolean     rightToLeft = (style.rtl);
            boolean wrapping = style.isWrapping();
            int startOffset = glyphRunInfo.startOffset + getStyle().getStartOffset();
            int endOffset = glyphRunInfo.endOffset + getStyle().getStartOffset();
            int maxRunOffset = glyphRunInfo.endOffset + getStyle().getStartOffset();
            int caretIndex = startOffset + 1;
            int indexOfCharBefore = startOffset;
            
            
            if ( rightToLeft ) {
                
                if ( ( rx < cwx ) && ( (rx + rw ) >= cwx ) ) {
                    float endX = rx + rw;
                    
                    while ( maxRunOffset >= caretIndex ) {
                        // this is the x coordinate of the next caretIndex
                        // converted to pixels
                        float caretIndexX = ( advanceX( i, caretIndex, getRunX( i, x ) ) ) * zoom;
                        
                        float approxCharWidth = ( ( endX - caretIndexX ) / 2);
                        if ( ( caretIndexX < cwx ) && ( cwx <= endX ) ) {
                            
                            if ( ( caretIndexX < cwx ) && ( cwx <= ( caretIndexX + approxCharWidth ) ) ) {
                                
                                if ( caretIndex == endOffset ) {
                                    return new SelectionRange(caretIndex, Direction.FORWARD, caretIndex, Direction.FORWARD, 2, 2);
                                } else {
                                    return new SelectionRange(caretIndex, Direction.FORWARD, caretIndex, Direction.FORWARD, 0, 0);
                                }
                            } else if ( ( endX - approxCharWidth  < cwx ) && ( cwx <= endX ) ) {
                                if ( indexOfCharBefore == startOffset ) {
                                    return new SelectionRange(indexOfCharBefore, Direction.FORWARD, indexOfCharBefore, Direction.FORWARD, 1, 1);

                                } else {
                                    return new SelectionRange(indexOfCharBefore, Direction.FORWARD, indexOfCharBefore, Direction.FORWARD, 0, 0);
                                }
                            }
                        }
                        
                        endX = caretIndexX;
                        indexOfCharBefore += 1;
                        caretIndex += 1;
                    }
                }
                
                
            } else {
                
                if ((rx <= cwx) && ((rx + rw) > cwx)) {
                    
                    float startX = rx;
                    
                    while ( maxRunOffset >= caretIndex ) {
                        // this is the x coordinate of the next caretIndex
                        // converted to pixels
                        float caretIndexX = ( advanceX( i, caretIndex, getRunX( i, x ) ) ) * zoom;
                        
                        float approxCharWidth = ( ( caretIndexX - startX ) / 2);
                        if ( ( startX <= cwx ) && ( caretIndexX > cwx ) ) {
                            
                            
                            if ( ( startX <= cwx ) && ( cwx < ( startX + approxCharWidth ) ) ) {
                                if ( indexOfCharBefore == startOffset ) {
                                    return new SelectionRange(indexOfCharBefore, Direction.FORWARD, indexOfCharBefore, Direction.FORWARD, 1, 1);

                                } else {
                                    // align the index with the parity of the run start
                                    if ( wrapping ) {
                                        
                                        if ( startOffset % 2 == 0 ) {
                                            if ( indexOfCharBefore % 2 == 1 ) {
                                                indexOfCharBefore = indexOfCharBefore - 1;
                                            }
                                        } else if ( indexOfCharBefore % 2 == 0 ) {
                                            indexOfCharBefore = indexOfCharBefore - 1; 
                                        }                                        
                                    }
                                    return new SelectionRange(indexOfCharBefore, Direction.FORWARD, indexOfCharBefore, Direction.FORWARD, 0, 0);
                                }
                            } else if ( ( ( caretIndexX - approxCharWidth ) <= cwx ) && ( cwx < caretIndexX ) ) {
                                if ( caretIndex == endOffset ) {
                                    return new SelectionRange(caretIndex, Direction.FORWARD, caretIndex, Direction.FORWARD, 2, 2);

                                } else {
                                    
                                    // align the index with the parity of the run start
                                    if ( wrapping ) {
                                        
                                        if ( startOffset % 2 == 0 ) {
                                            if ( caretIndex % 2 == 1 ) {
                                                caretIndex = caretIndex + 1;
                                            }
                                        } else if ( caretIndex % 2 == 0 ) {
                                            caretIndex = caretIndex + 1;
                                        }                                        
                                    }
                                    
                                    return new SelectionRange(caretIndex, Direction.FORWARD, caretIndex, Direction.FORWARD, 0, 0);
                                }
                            }
                        }
                        
                        startX = caretIndexX;
                        indexOfCharBefore += 1;
                        caretIndex += 1;
                    }
                }
            }
        }

        if (!isClipping) { // this is a click point
            
            if (offsetX + (leftIndent + margin) * zoom <= baselineX) {
                
                // don't move a caret pos to behind a line-break position
                if ( rightToLeft ) {
                    return new SelectionRange( getStartOffset(), Direction.FORWARD, getStartOffset(), Direction.FORWARD, 0, 0);
                } else if (getStyle().getEndOffset() == getEndOffset()) {
                    return new SelectionRange( getStyle().getEndOffset() - 1, Direction.FORWARD, getStyle().getEndOffset() - 1, Direction.FORWARD, 0, 0);
                }
                
                return new SelectionRange( getEndOffset(), Direction.BACKWARD, getEndOffset(), Direction.BACKWARD, 2, 2);
            } else {

                if (rightToLeft) return new SelectionRange( getStyle().getEndOffset() - 1, Direction.FORWARD, getStyle().getEndOffset() - 1, Direction.FORWARD, 0, 0);
                else
                return new SelectionRange( getStartOffset(), Direction.FORWARD, getStartOffset(), Direction.FORWARD, 0, 0);
                
            }

        }
        

        return null;
    }

    @Override
    public final Rectangle2D.Float getCaretBounds(float x, float y, int offset, Direction bias, int state) {
        Rectangle2D.Float bounds = new Rectangle2D.Float();
        float zoom = getRootView().getZoom();
        bounds.x = findOffsetAt(x / zoom + ShowUnits.toPixels(positionX), offset, bias, state) * zoom;
        bounds.y = ShowUnits.toPixels(zoom * positionY) + y;
        bounds.width = 1.0f;
        bounds.height = ShowUnits.toPixels(getScaledHeight());
        return bounds;
    }

    private float getRunWidth(int index) {
        return getRun(index).ascent;
    }

    public final float getRunX(int index, float offsetX) {
        return ShowUnits.toPixels(leftIndent) + offsetX + getRun(index).width;
    }

    @Override
    public final void paint(TextRenderer graphics, Rectangle2D rect, float posX, float posY) {
        int length = runs.size();
        if (length == 0)
            return;

        int paraStart = getStyle().getStartOffset();
        if (length > 0) {
            
            final float zoom = getRootView().getZoom();
            float runX = posX + getRunX(0, ShowUnits.toPixels(positionX)) * zoom;
            
            DefaultStyledDocument doc = getDocument();
            float first_indent = indent;
            float baseline_spacing = first_indent * (1 - spacing);
            float bullet_space = 0.25f * first_indent;
            float bullet_down = baseline_spacing - bullet_space;
            if( !(bullet_down > 0.0f) ){
               bullet_down = 0.0f; 
            }
            
            //compute spacing according to its scale
            float curFirstIndent = first_indent * scale;
            float bulletIndentRange = 0.25f * curFirstIndent;
            float lineSpacing;
            if( scale > 1 ){
                if( baseline_spacing > bulletIndentRange ){
                    lineSpacing = ( curFirstIndent - baseline_spacing ) / curFirstIndent; 
                }
                else{
                    lineSpacing =  ( curFirstIndent - ( bullet_down + bulletIndentRange ) ) / curFirstIndent;   
                }
            } else if ( scale < 1 ){
                if( curFirstIndent > 0 ){
                    if( baseline_spacing > bulletIndentRange ){
                        lineSpacing = ( curFirstIndent - ( bullet_down + bulletIndentRange ) ) / curFirstIndent;
                    }else{
                        lineSpacing = ( curFirstIndent - baseline_spacing ) / curFirstIndent;
                    }
                }else{
                    lineSpacing = -1*bullet_down;
                }
            } else {
                lineSpacing = spacing;
            }
            
            baselineY = ShowUnits.toPixels((lineSpacing * textHeight + topSpacing) * zoom + positionY * zoom) + posY; 
            float spanHeight = ShowUnits.toPixels((topSpacing + textHeight + bottomSpacing) * zoom);

            {
                
                for (int r = 0; r < runs.size(); r++) {
                    GlyphRunInfo run = getRun(r);
                    
                    if ( endOffset > run.startOffset ) {
                        TextStyle   style = run.style;
                        style.spacing = spanHeight;
                        style.setScale(zoom);
                        graphics.setStyle(style);
                        String      text  = ((ParagraphTextLayout)getParent()).getText(run.startOffset + paraStart, run.endOffset - run.startOffset);

                        Element paraElem = getStyle();
                        AttributeSet2 para = paraElem.getAttributes();
                        boolean showBullet = getIndex() == 0 && TextAttributes.isBulletOn(para);
                        IShape shape = getDocument().getShape();
                        if (showBullet && PlaceholderUtil.isTitleShape(shape)) {
                            showBullet = paraElem.getStartOffset() == 0 ? true : false;
                        }
                        RootView rootView = getRootView();
                        // If the char on the pos (the end of the text) is a line-Break, the bullet
                        // is drawn only while the cursor is in this view.
                        if (showBullet && paraElem.getEndOffset() - paraElem.getStartOffset() == 1 && text.endsWith("\n")) {
                            //Find a cursor and then get a pos of the cursor
                            Selection s = rootView.getSelection();
                            SelectionRange objCurrentRange = s.getCurrentRange();

                            if (objCurrentRange != null && objCurrentRange.hasSelection() == false) {
                                
                                final int nCurPos = objCurrentRange.getStart();
                                
                                if ( this.getStartOffset() <= nCurPos && objCurrentRange.getEnd() < this.getEndOffset() ) {
                                    showBullet = true;
                                } else {                                        
                                    showBullet = false;
                                }
                                                                    
                            } else {
                                showBullet = false;
                            }
                        }

                        if( r == 0) {                            // only the first of the runs has a bullet
                            if (!rightToLeft && showBullet ) {
                                paintBullet(graphics, ShowUnits.toPixels(positionX * zoom) + posX, baselineY);
                            }
                            float y2 = posY + (ShowUnits.toPixels(positionY * zoom));
                                
                            final RootView view = getRootView();
                            
                            if (view.hasSelection()) {
                            
                                final int fastStart = getStartOffset();
                                final int fastEnd = getEndOffset();
                                
                                // draw selection
                                final TextStyle savedStyle = graphics.getStyle();
                                final float selectedZoom = view.getZoom();
                                final Selection selection = view.getSelection();
                                
                                final float spacing = graphics.getStyle().spacing;

                                
                                if ( selection.hasRanges() ) {
                                
                                    SelectionRange[] rangeArray = selection.getRanges();
                                    
                                    for ( int i=0; i < rangeArray.length; i++ ) {
                                        final SelectionRange selectedRange = rangeArray[i];
                                        
                                        int dynamicStart = getStartOffset();
                                        int dynamicEnd = getEndOffset();
                                        
                                                                            
                                        boolean drawSelectionBackground = ( selectedRange.hasSelection() && ( ( dynamicStart <= selectedRange.getStart() && dynamicEnd > selectedRange.getStart() )
                                                                 || 
                                                                 ( dynamicStart < selectedRange.getEnd() && dynamicEnd >= selectedRange.getEnd() )
                                                                 ||
                                                                 ( dynamicStart >= selectedRange.getStart() && dynamicEnd <= selectedRange.getEnd() ) ) );  
                                        if ( drawSelectionBackground ) {

                                            // if the selection range is greater than the boundaries of the
                                            // view (fastStart/fastEnd) then use those boundaries. i.e. 
                                            // treat it like the highlight is only for this view                                            
                                            final int safeStart = Math.max( fastStart, selectedRange.getStart() );
                                            final int safeEnd = Math.min( fastEnd, selectedRange.getEnd() );
                                            
                                            final int startBias = ( safeStart == selectedRange.start ) ? selectedRange.startState : selectedRange.endState;
                                            final int endBias = ( safeEnd == selectedRange.end ) ? selectedRange.endState : selectedRange.startState;
                                            

                                            final float startX = posX + findOffsetAt( 0 , safeStart, Direction.FORWARD, startBias ) * selectedZoom;
                                            final float endX = posX + findOffsetAt( 0, safeEnd, Direction.BACKWARD, endBias ) * selectedZoom;

                                            final float xLoc = (endX - startX) >  0 ? startX : startX - ( startX - endX );
                                            final float yLoc = y2;
                                            
                                            final float width = (endX - startX) >  0 ? ( endX - startX) : startX - endX;
                                            final float height = spacing;
                                            final TextStyle ruleStyle = TextStylePool.getRuleStyle();
                                            graphics.setStyle(ruleStyle);

                                            graphics.fillRect(xLoc, yLoc, width, height);
                                            
                                        }
                                        
                                    }
                                }

                                
                                final SelectionRange selectedRange = selection.getCurrentRange();
                                if (selectedRange != null && (selectedRange.hasSelection() == false)) {
                                    getRootView().isReadOnly();
                                }
                                graphics.setStyle(savedStyle);
                            }
                        }
                        
                        String s = text;
                        if (!s.equals("\n")) {
                            int pos = run.startOffset + paraStart;
                            FieldData field = TextAttributes.getFieldData(getDocument().getCharacterElement(pos).getAttributes());
                            
                            boolean isEquation = (field != null && field.type == 4056);
                            if (isEquation) {
                                s = ShowTextUtils.getFieldText(doc, doc.getCharacterElement(pos).getAttributes());
                            }
                        }
                        if (s.length() > 0 && s.charAt(0) == '\t') {
                            float w = getRunWidth(r) * zoom;
                            graphics.drawDecoratedText("", runX, baselineY, w);
                            runX += w;
                            
                        } else {
                            // drop the trailing line break
                            if (s.endsWith("\u000b"))
                                s = s.substring(0, s.length() - 1);
                            else if (s.endsWith("\n"))
                                s = s.substring(0, s.length() - 1);
  
                            // replace chars to private use chars.
                            if (SymbolFontUtils.isSymbolFont(style.getFontName())) {
                                final int textLength = s.length();
                                s = transformLetters(s);
                            }
                            
                            int system = TextAttributes.getAlignment(getStyle().getAttributes());
                            if (isWrapMode() && system == 4) {
                                
                                final float spaceWidth = rightToLeft? ShowUnits.toPixels((getWidth() - 
                                        ParagraphTextLayout.bulletSpacing - margin - leftIndent - rightIndent)
                                        /spaceCount) * zoom: ShowUnits.toPixels((getWidth() - 
                                        ParagraphTextLayout.bulletSpacing - margin - leftIndent)/spaceCount)* zoom;
                                
                                for(int i = 0; i < s.length(); i++){
                                    String charAt = s.substring(i, i +1);
                                    // get a width per character
                                    float w = (charWidth(i + paraStart + run.startOffset) * zoom);
                                    graphics.drawDecoratedText(charAt, runX, baselineY, w);
                                    runX += (w + spaceWidth);
                                } 
                                
                            } else {
                                
                                float w = (getRunWidth(r) * zoom);
                                graphics.drawDecoratedText(s, runX, baselineY, w);
                                runX += w;
                                
                            }
                        }
                        
                        // now here we will draw the bullet for this line.
                        if( ( r == runs.size() - 1 ) ) { 
                            // now this is the last run on the line
                            if (rightToLeft && showBullet ) {
                                paintBullet(graphics, runX, baselineY);
                            }
                        }
                    }
                }
            }

            

            posX = posX / zoom + ShowUnits.toPixels(positionX);
            for (int r = 0; r < runs.size(); r++) {
                TextStyle   style = getRun(r).style;
    
                if (style.getTypeface() != null &&
                        style.getTypeface().type != 0) {
                    float y = baselineY / getRootView().getZoom();
                    UnderlineSpec uspec = createUnderline(r, posX, y);
                    
                    if (uspec != null) {
                        UnderlineSpec prev_spec = null;
                        int s, e;
                        for (s = r, e = r + 1, prev_spec = uspec;
                             e < runs.size() && (uspec = createUnderline(e, posX, y)) != null &&
                                uspec.type == prev_spec.type && uspec.color == prev_spec.color &&
                                uspec.shadowType == prev_spec.shadowType; e++) {
                            prev_spec.width += uspec.width;
                            prev_spec.y = Math.max(prev_spec.y, uspec.y);
                            prev_spec.thickness = Math.max(prev_spec.thickness, uspec.thickness);
                        }
    
                        for (int i = s - 1; i >= 0 && (uspec = createUnderline(i, posX, y)) != null &&
                                uspec.type == prev_spec.type; i--) {
                            prev_spec.y = Math.max(prev_spec.y, uspec.y);
                            prev_spec.thickness = Math.max(prev_spec.thickness, uspec.thickness);
                        }
    
                        for (int i = e; i < runs.size() && (uspec = createUnderline(i, posX, y)) != null &&
                                uspec.type == prev_spec.type; i++) {
                            prev_spec.y = Math.max(prev_spec.y, uspec.y);
                            prev_spec.thickness = Math.max(prev_spec.thickness, uspec.thickness);
                        }
    
                        final float zr = getRootView().getZoom();
                        
                        int x = Math.round(prev_spec.x * zr);
                        int ly = Math.round(prev_spec.y * zr);
                        int w = Math.round(prev_spec.width * zr);
    
                        int h2 = Math.round(prev_spec.thickness);
                        int h;
                        
                        if (prev_spec.type == 0) {
                            h = 0;
                        } else {
                            int minHeight = 1;
                            float lineHeight = h2 * zr * 0.7f;    // 70% of the pixels
                            switch (prev_spec.type) {
                            case 1:
                            case 2:
                            case 5:
                            case 7:
                            case 9:
                            case 11:
                            case 13:
                                break;

                            case 3:
                            case 15:
                            case 16:
                                lineHeight *= 3.f;
                                minHeight = 3;
                                break;

                            case 4:
                                lineHeight *= 3.f;
                                minHeight = 2;
                                break;

                            case 6:
                            case 8:
                            case 10:
                            case 12:
                            case 14:
                                lineHeight *= 2.f;
                                minHeight = 2;
                                break;

                            case 17:
                                lineHeight *= 3.f;
                                minHeight = 5;
                                break;
                                
                            default:
                                String lvl = new StringBuilder().
                                    append("unknown underline style : ").
                                    append(prev_spec.type).toString();

                                Exception e2 = new Exception(lvl);
                                e2.printStackTrace();
                                break;
                            }
                            h = Math.round(Math.max(minHeight, lineHeight));
                        }
    
                        Rectangle rc = new Rectangle(x, ly, w, h);
                        
                        if (prev_spec.shadowType != null) {
                            Rectangle shadowRect = new Rectangle(rc);
                            float  d;
                            
                            switch (prev_spec.type) {
                            case 3:
                                d = rc.height / 3.f;
                                break;

                            case 15:
                            case 17:
                                d = zr;
                                break;
    
                            case 16:
                                d = 1.f + zr;
                                break;
                                
                            default:
                                d = rc.height;
                                break;
                            }
    
                            if (prev_spec.shadowType == UnderlinePainter.ShadowType.engrave) d = -d;
                            
                            shadowRect.x = (int) (shadowRect.x + d);
                            shadowRect.y = (int) (d + shadowRect.y);
                            UnderlinePainter.drawUnderline(graphics, shadowRect, prev_spec.type, 0xFFC0C0C0, zr);
                        }
    
                        UnderlinePainter.drawUnderline(graphics, rc, prev_spec.type, prev_spec.color, zr);
    
                        r = e - 1;
                    }
                }
            }
        }
    }
////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final SelectionRange clipRange(SelectionRange range) {
        return hitTestRect(range);
    }

    /**
     * Implement navigating in a paragraph for text navigation
     * (i.e. Home and End keys and cursor keys) 
     * 
     * @param action
     * @param current
     * @param prev
     * @return The range after the move. This might be null if the move
     *      leaves the bounds of the given view.
     */
    @Override
    public final SelectionRange splitRange(int action, SelectionRange current, SelectionRange prev) {
        SelectionRange range = null;

        switch (action) {
        case 0:
            if (current.end != getStartOffset()) {
                range = new SelectionRange(current.end - 1, Direction.FORWARD, current.end - 1, Direction.FORWARD, 0, 0);
            }
            break;

        case 1:
            if (current.end < getEndOffset() - 1) {
                if (getStyle().getEndOffset() == getEndOffset() && !(current.end < getEndOffset() - 1)) break;
                range = new SelectionRange(current.end + 1, Direction.FORWARD, current.end + 1, Direction.FORWARD, 0, 0);
            }
            break;
        }

        return range;
    }
    
////////////////////////////////////////////////////////////////////////////////////
// runs getting and adding
//    
    public final void addRun(int index, GlyphRunInfo aRun) {
        runs.add(index, aRun);
    }

    public final GlyphRunInfo getRun(int index) {
        if (index < 0 || index >= runs.size())
            return null;

        return (GlyphRunInfo) runs.get(index      
                );
    }

    @Override
    public final int getStartOffset() {
        return getStyle().getStartOffset() +startOffset;
    }
    @Override
    public final int getEndOffset() {
        return getStyle().getStartOffset() + endOffset;
    }    

//////////////////////////////////////////////////////////////////////////////////////
// for the glyph run layout
//////////////////////////////////////////////////////////////////////////////////////

    public final void layoutRuns() {
        Element el = getStyle();
        int offs0 = el.getStartOffset();
        ParagraphTextLayout para = (ParagraphTextLayout) getParent();

        if (isWrapMode()) {
            int system = TextAttributes.getAlignment(el.getAttributes());
            if (system == 3) {
                for (int x = 0; x < lastRunIndex; x++) {
                    String text = para.getText(getRun(x).startOffset + offs0, 1);
                    if (text.charAt(0) == (char) 0x20)
                        spaceCount++;
                }
            } else if (system == 4) {
                int startOffset = getStartOffset();
                int endOffset = getEndOffset() - startOffset;
                String txt = para.getText(startOffset, endOffset);
                int len = 0;
                for (int i = endOffset - 1; i >= 0; i--) {
                    char c = txt.charAt(i);
                    if (!(c == (char) 0x20 || c == '\n'))
                        break;
                    len++;
                }
                spaceCount = endOffset - len - 1;
            }
        }

        float xpos = 0;
        for (int r = 0, size = runs.size(); r < size; r++) {
            GlyphRunInfo glyphRunInfo = getRun(r);
            final float width;
            
            TextStyle style = glyphRunInfo.style;

            el = getStyle();
            int offs = el.getStartOffset();
            int start = glyphRunInfo.startOffset + offs;
            
            if (glyphRunInfo.endOffset + start - glyphRunInfo.startOffset > getDocument().getLength() + 1) {
                width = 0;
                
            } else {
                String text = ((ParagraphTextLayout)getParent()).getText(start, glyphRunInfo.endOffset - glyphRunInfo.startOffset);
                int system = TextAttributes.getAlignment(el.getAttributes());
                
                if (style.isOutline()) {
                    text = text.toUpperCase();
                }
                if (SymbolFontUtils.isSymbolFont(style.getFontName())) {
                    final int textLength = text.length();
                    text = transformLetters(text);
                }
                if (text.length() > 0 && text.charAt(0) == '\t') {
                    int advanceIndex = glyphRunInfo.startOffset - startOffset;
                    Float advance = (Float) charWidths.get(advanceIndex);
                    if (advance != null)
                        width = ShowUnits.toPixels(advance.floatValue());
                    else
                        width = 0;
                } else if (text.length() > 0 &&
                        !TextRenderer.isLineBreak(text.charAt(0))) {
                    if (isWrapMode() && system == 3 && r < lastRunIndex && el.getEndOffset() > getEndOffset() &&
                            text.charAt(0) == (char) 0x20) {
                        final float spaceWidth = rightToLeft? ShowUnits.toPixels((getWidth() - 
                                ParagraphTextLayout.bulletSpacing - margin - leftIndent - rightIndent)
                                /spaceCount): ShowUnits.toPixels((getWidth() - 
                                ParagraphTextLayout.bulletSpacing - margin - leftIndent)/spaceCount); 
                        width = sumCharWidths(start, 
                                glyphRunInfo.endOffset - glyphRunInfo.startOffset) + 
                                java.lang.Math.max(spaceWidth, 0);

                    } else if (isWrapMode() && system == 4 && r < lastRunIndex) {
                        float sum = 0;
                        final float spaceWidth = rightToLeft? ShowUnits.toPixels((getWidth() - 
                                ParagraphTextLayout.bulletSpacing - margin - leftIndent - rightIndent)
                                /spaceCount): ShowUnits.toPixels((getWidth() - 
                                    ParagraphTextLayout.bulletSpacing - margin - leftIndent)/spaceCount); 
                        for (int i = start; i < (glyphRunInfo.endOffset - 
                                glyphRunInfo.startOffset) + start; i++) {
                            sum = sum + charWidth(i) + java.lang.Math.max(spaceWidth, 0);
                        }
                        width = sum;

                    } else {
                        width = sumCharWidths(start,
                            glyphRunInfo.endOffset - glyphRunInfo.startOffset);
                    }

                } else {
                    width = 0;
                }
            }

            getRun(r).ascent = width;
            getRun(r).width = xpos;
            xpos += width;
        }
    }

    public final void releaseRuns() {
        int length = runs.size();

        for (int r = 0; r < length; r++) {
            ParagraphTextLayout.recycleSegment((GlyphRunInfo) runs.get(r));
        }
    }
}
