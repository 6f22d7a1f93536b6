/*
 * Defines the accent1 variant of the second theme table style. Each overridden hook builds a
 * TableStyleContext and puts it into the inherited styles map under one TableStyleElement key.
 * Here the main colour only frames the table with lineRef 1 outer borders and feeds the background
 * getters, while the text, band fills and separating lines use the lt1 key. Header and total rows
 * and columns add bold text and a single lt1 line toward the body, and three corner cells pass
 * null for some of their borders. Band 2 hooks are not overridden, so the DefaultTableStyle
 * versions apply.
 */
package com.tf.show.doc.table.style.template.theme;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.DocumentContext;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleContext.TableStyleBorderType;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.text.MasterStyleContext;

public class TableStyle_Theme2_Accent1 extends DefaultTableStyle {
    
    public TableStyle_Theme2_Accent1(DocumentContext context) {
        super(context);
    }
    
    /**
     * Returns the accent1 key; in this class it colours only the four outer whole-table borders
     * and the two background colour getters.
     */
    @Override
    protected ColorSchemeKey getMainColor() {
        return ColorSchemeKey.fromName("accent1");
    }

    @Override
    protected void initWholeTableStyle(DocumentContext context) {
        TableStyleContext wholeTableStyle = new TableStyleContext();

        // init the text style
        MasterStyleContext msc = initTextStyle(context);
        // Whole-table text takes the lt1 key's index, paired with type 8, instead of the dk1 or
        // tx1 used by the other styles.
        MSOColor textColor = new MSOColor(0);
        textColor.type = 8;
        textColor.value = ColorSchemeKey.fromName("lt1").getIndex();
        initTextColor(msc, textColor);
        wholeTableStyle.style = msc;
        
        // init the line style
        TableLineContext leftLine = new TableLineContext();
        leftLine.lineRef = 1;
        leftLine.setLineColor(getMainColor());
        wholeTableStyle.setLineContext(TableStyleBorderType.LeftBorder, leftLine);
        TableLineContext rightLine = new TableLineContext();
        rightLine.lineRef = 1;
        rightLine.setLineColor(getMainColor());
        wholeTableStyle.setLineContext(TableStyleBorderType.RightBorder, rightLine);
        TableLineContext topBorder = new TableLineContext();
        topBorder.lineRef = 1;
        topBorder.setLineColor(getMainColor());
        wholeTableStyle.setLineContext(TableStyleBorderType.TopBorder, topBorder);
        TableLineContext bottomBorder = new TableLineContext();
        bottomBorder.lineRef = 1;
        bottomBorder.setLineColor(getMainColor());
        wholeTableStyle.setLineContext(TableStyleBorderType.BottomBorder, bottomBorder);
        
        // Inside borders are passed null, so only the four outer borders carry a TableLineContext
        // at the whole-table level.
        wholeTableStyle.setLineContext(TableStyleBorderType.InsideHorizontalBorder, null);
        wholeTableStyle.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);
        
        styles.put(TableStyleElement.Whole_Table, wholeTableStyle);
    }

    @Override
    protected void initBand1HorizontalStyle(DocumentContext context) {
        TableStyleContext band1HorizontalStyle = new TableStyleContext();
        
        // init the background color
        band1HorizontalStyle.setBackgroundColor(ColorSchemeKey.fromName("lt1"));
        
        // Odd horizontal bands are filled with lt1 at alpha 51 rather than the main colour; the
        // vertical band below uses the same values.
        band1HorizontalStyle.alpha = 51;
        styles.put(TableStyleElement.Band_1_Horizontal, band1HorizontalStyle);
    }

    @Override
    protected void initBand1VerticalStyle(DocumentContext context) {
        TableStyleContext band1VerticalStyle = new TableStyleContext();
        
        // init the background color
        band1VerticalStyle.setBackgroundColor(ColorSchemeKey.fromName("lt1"));
        
        band1VerticalStyle.alpha = 51;
        styles.put(TableStyleElement.Band_1_Vertical, band1VerticalStyle);
    }

    @Override
    protected void initFirstColumeStyle(DocumentContext context) {
        TableStyleContext firstColumeStyle = new TableStyleContext();
        
        // init the text style
        MasterStyleContext msc = initTextStyle(context);
        initTextStyleToWholeStyle(msc);
        initTextBoldStyle(msc, true);
        firstColumeStyle.style = msc;
        
        // init the line style
        TableLineContext rightLine = new TableLineContext();
        // The first column sets only its right edge, lineRef 2 in lt1; no other borders are set on
        // this context.
        rightLine.lineRef = 2;
        rightLine.setLineColor(ColorSchemeKey.fromName("lt1"));
        firstColumeStyle.setLineContext(TableStyleBorderType.RightBorder, rightLine);
        
        styles.put(TableStyleElement.First_Colume, firstColumeStyle);
    }

    @Override
    protected void initFirstRowStyle(DocumentContext context) {
        TableStyleContext firstRowStyle = new TableStyleContext();
        
        // init the text style
        MasterStyleContext msc = initTextStyle(context);
        initTextStyleToWholeStyle(msc);
        initTextBoldStyle(msc, true);
        firstRowStyle.style = msc;
        
        // init the line style
        TableLineContext bottomBorder = new TableLineContext();
        // The header's bottom line uses lineRef 3, the highest ref in this class, and like every
        // line here except the outer frame it is coloured lt1. No fill or text colour is set for
        // this row.
        bottomBorder.lineRef = 3;
        bottomBorder.setLineColor(ColorSchemeKey.fromName("lt1"));
        firstRowStyle.setLineContext(TableStyleBorderType.BottomBorder, bottomBorder);
        
        styles.put(TableStyleElement.First_Row, firstRowStyle);
    }

    @Override
    protected void initLastColumeStyle(DocumentContext context) {
        TableStyleContext lastColumeStyle = new TableStyleContext();
        
        // init the text style
        MasterStyleContext msc = initTextStyle(context);
        initTextStyleToWholeStyle(msc);
        initTextBoldStyle(msc, true);
        lastColumeStyle.style = msc;
        
        // init the line style
        TableLineContext leftLine = new TableLineContext();
        // Mirror of the first column: only the left edge is set, with lineRef 2 in lt1.
        leftLine.lineRef = 2;
        leftLine.setLineColor(ColorSchemeKey.fromName("lt1"));
        lastColumeStyle.setLineContext(TableStyleBorderType.LeftBorder, leftLine);
        
        styles.put(TableStyleElement.Last_Colume, lastColumeStyle);
    }

    @Override
    protected void initLastRowStyle(DocumentContext context) {
        TableStyleContext lastRowStyle = new TableStyleContext();
        
        // init the text style
        MasterStyleContext msc = initTextStyle(context);
        initTextStyleToWholeStyle(msc);
        initTextBoldStyle(msc, true);
        lastRowStyle.style = msc;
        
        // init the line style
        TableLineContext topBorder = new TableLineContext();
        // The total row marks only its top edge, using lineRef 2 in lt1, compared with lineRef 3
        // under the header.
        topBorder.lineRef = 2;
        topBorder.setLineColor(ColorSchemeKey.fromName("lt1"));
        lastRowStyle.setLineContext(TableStyleBorderType.TopBorder, topBorder);
        
        styles.put(TableStyleElement.Last_Row, lastRowStyle);
    }

    @Override
    protected void initNorthEastCellStyle(DocumentContext context) {
        // The corner-cell contexts carry no text style or fill, only null border entries: bottom
        // for the north-east cell, left and top for the south-east cell, and right and top for the
        // south-west cell.
        TableStyleContext northEastCellStyle = new TableStyleContext();
        
        // init the line style
        northEastCellStyle.setLineContext(TableStyleBorderType.BottomBorder, null);
        
        styles.put(TableStyleElement.NorthEast_Cell, northEastCellStyle);
    }

    @Override
    protected void initSouthEastCellStyle(DocumentContext context) {
        TableStyleContext southEastCellStyle = new TableStyleContext();

        // init the line style
        southEastCellStyle.setLineContext(TableStyleBorderType.LeftBorder, null);
        southEastCellStyle.setLineContext(TableStyleBorderType.TopBorder, null);

        styles.put(TableStyleElement.SouthEast_Cell, southEastCellStyle);
    }

    @Override
    protected void initSouthWestCellStyle(DocumentContext context) {
        TableStyleContext southWestCellStyle = new TableStyleContext();
        
        // init the line style
        southWestCellStyle.setLineContext(TableStyleBorderType.RightBorder, null);
        southWestCellStyle.setLineContext(TableStyleBorderType.TopBorder, null);
        
        styles.put(TableStyleElement.SouthWest_Cell, southWestCellStyle);
    }

    @Override
    public Integer getBackgroundEffectRef() {
        // Both background refs are 3 in this style, compared with 1 and 2 in
        // TableStyle_Theme1_Accent1, and both colours come from the main colour's index.
        return 3;
    }

    @Override
    public MSOColor getBackgroundEffectColor() {
        // Each call returns a new MSOColor with type 8 and the main colour's index, so callers
        // never share an instance.
        MSOColor backgroundEffectColor = new MSOColor(0);
        backgroundEffectColor.type = 8;
        backgroundEffectColor.value = getMainColor().getIndex();
        return backgroundEffectColor;
    }

    @Override
    public Integer getBackgroundFillRef() {
        return 3;
    }

    @Override
    public MSOColor getBackgroundFillColor() {
        // Built the same way as the effect colour, so fill and effect resolve to the same accent1
        // index.
        MSOColor backgroundFillColor = new MSOColor(0);
        backgroundFillColor.type = 8;
        backgroundFillColor.value = getMainColor().getIndex();
        return backgroundFillColor;
    }
}
