/*
 * Holds the state for laying out one chart text. The font table and axis info are fixed at
 * construction, while the font, alignment masks, size and orientation are filled in by
 * layoutTextAligned for each text. Subclasses measure the laid-out text through computeLength and
 * computeOffset.
 */
package com.tf.cvchart.view.abs;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.view.ctrl.text.TextStyle;
import com.tf.spreadsheet.doc.format.CellFormatState;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FontTable;

import java.awt.Rectangle;

public abstract class ChartTextLayout {

    public FontTable chartStyle;
    public CellFormatState axisInfo;
    public FontFormat textFormat;
    public TextStyle textElement;
    public float fontSize;
    public int alignX, alignY;
    public short orientation;


    public ChartTextLayout(FontTable chartStyle, CellFormatState axisInfo) {
        this.chartStyle = chartStyle;
        this.axisInfo = axisInfo;
    }

    public abstract float computeLength(int angle);
    public abstract float computeOffset(int angle);


    public final void layoutText(TextStyle text, Rectangle rect, boolean defaultColor) {
        layoutTextAligned(text, rect, defaultColor, (short) 0);
    }

    /**
     * Changes the caller's TextStyle when defaultColor is set, copying the chosen font's color
     * into its colorIndex; layoutText calls this method with orientation 0.
     */
    public final void layoutTextAligned(TextStyle text, Rectangle rect, boolean defaultColor, short align) {
        this.textElement = text;

        int fontIndex = text.fontIndex;
        // fall back to the first font when the index is out of range
        textFormat = (FontFormat) chartStyle.getAt(
            fontIndex < chartStyle.getSize() ? fontIndex : 0
        );
        alignX = ChartMath.getUnitMask(text.horizontalAlignment);
        alignY = ChartMath.getOtherMask(text.verticalAlignment);

        if (defaultColor) {
            text.colorIndex = (short) textFormat.color;
        }
        // fontSize takes the text's scale as it stands, with no conversion.
        this.fontSize = text.scale;
        this.orientation = align;

        int areaWidth = rect.width;
    }

}
