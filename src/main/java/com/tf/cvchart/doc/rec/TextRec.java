package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * A record that specifies a text and its formatting.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TextRec extends ChartModelBase {
    
    // Constants 
    private static final short CHART_TITLE_RECORD = 0x086B;
    
    
    // fields
    public short recordType = CHART_TITLE_RECORD;
    /**
     * A new record has recordType CHART_TITLE_RECORD and every other short at zero.
     */
    public short fontIndex = 0;
    public short color = 0;
    public short escapement = 0;
    public short charset = 0;
    public short reserved = 0;
    public short styleFlags = 0;
    /**
     * setText keeps length in step with text. Assigning text directly leaves length stale.
     */
    public short length = 0;
    public String text;
    

    /**
     * Constructs a TextRec.
     * 
     */
    public TextRec() {}

    /**
     * Sets text.
     * 
     * @param text
     *            - the text to be set.
     */
    public final void setText(String text) {
        // The cast wraps above 32767 characters. For example, 40000 characters stores 40000 −
        // 65536 = −25536. Null text stores 0.
        this.length = (text == null) ? 0 : (short) text.length();
        this.text = text;
    }

    /**
     * Sets bold or not.
     * 
     * @param bold
     *            - whether or not set to bold.
     */
    public final void setBold(boolean bold) {
        // Style bits: bold 0, italic 1, underline 2, strikethrough 3, outline 4.
        this.styleFlags = ChartMath.selectBits(this.styleFlags, (short) 0x0001, bold);
    }

    /**
     * Gets whether or not is bold.
     * 
     * @return true if is bold.
     */
    public final boolean isBold() {
        return ChartMath.testBit(this.styleFlags, (short) 0x0001, 0);
    }

    /**
     * Sets italic or not.
     * 
     * @param italic
     *            - whether or not set to italic.
     */
    public final void setItalic(boolean italic) {
        this.styleFlags = ChartMath.selectBits(this.styleFlags, (short) 0x0002, italic);
    }

    /**
     * Gets whether or not is italic.
     * 
     * @return true if is italic.
     */
    public final boolean isItalic() {
        return ChartMath.testBit(this.styleFlags, (short) 0x0002, 1);
    }

    /**
     * Sets underline or not.
     * 
     * @param underline - whether or not set to underline.
     */
    public final void setUnderline(boolean underline) {
        this.styleFlags = ChartMath.selectBits(this.styleFlags, (short) 0x0004, underline);
    }

    /**
     * Gets whether or not is underline.
     * 
     * @return true if is underline.
     */
    public final boolean isUnderline() {
        return ChartMath.testBit(this.styleFlags, (short) 0x0004, 2);
    }

    /**
     * Sets strikethrough or not.
     * 
     * @param strikethrough
     *            - whether or not set to strikethrough.
     */
    public final void setStrikethrough(boolean strikethrough) {
        this.styleFlags = ChartMath.selectBits(this.styleFlags, (short) 0x0008, strikethrough);
    }

    /**
     * Gets whether or not is strikethrough.
     * 
     * @return true if is strikethrough.
     */
    public final boolean isStrikethrough() {
        return ChartMath.testBit(this.styleFlags, (short) 0x0008, 3);
    }

    /**
     * Sets outline or not.
     * 
     * @param outline
     *            - whether or not set to outline.
     */
    public final void setOutline(boolean outline) {
        this.styleFlags = ChartMath.selectBits(this.styleFlags, (short) 0x0010, outline);
    }

    /**
     * Gets whether or not is outline.
     * 
     * @return true if is outline.
     */
    public final boolean isOutline() {
        return ChartMath.testBit(this.styleFlags, (short) 0x0010, 4);
    }

    /**
     * Gets whether or not has the default style or not.
     * 
     * @return true if has the default style.
     */
    public final boolean isDefaultStyle() {
        // The default style needs bold set and the other four clear. The initial styleFlags of 0
        // therefore does not count as default.
        return isBold() && !isItalic() &&
                !isUnderline() && !isStrikethrough() && !isOutline();
    }
    
    /**
     * Gets the text.
     * 
     * @return the text.
     */
    public final String getText() {
        return this.text;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object clone() {
        TextRec cloneRec = new TextRec();
        cloneRec.recordType = this.recordType;
        cloneRec.fontIndex = this.fontIndex;
        cloneRec.color = this.color;
        cloneRec.escapement = this.escapement;
        cloneRec.charset = this.charset;
        cloneRec.reserved = this.reserved;
        cloneRec.styleFlags = this.styleFlags;
        // Length is copied as stored, not recomputed, so a stale length carries into the copy.
        cloneRec.length = this.length;
        // A null text stays null in the clone.
        if(this.text != null) {
            cloneRec.text = new String(this.text);
        }
        return cloneRec;
    }

}
