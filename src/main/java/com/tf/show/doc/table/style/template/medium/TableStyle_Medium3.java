/*
 * Builds the Medium3 table style by overriding DefaultTableStyle hooks. Each hook creates a
 * TableStyleContext for one table part and puts it into the inherited styles collection under that
 * part's TableStyleElement key. Unlike its siblings here, it also overrides the SouthEast_Cell and
 * SouthWest_Cell hooks. The whole table has an lt1 fill with width 2 dk1 lines on its top and
 * bottom only, and its left, right and inside borders are set to null. Many colours name dk1
 * directly instead of calling getMainColor, so overriding that method changes only the first-row
 * and edge-column fills.
 */
package com.tf.show.doc.table.style.template.medium;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.DocumentContext;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleContext.TableStyleBorderType;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.table.type.STCompoundLine;
import com.tf.show.doc.text.MasterStyleContext;

/**
 * Table Style Medium3
 */
public class TableStyle_Medium3 extends DefaultTableStyle {

    /**
     * Hands the document context to DefaultTableStyle; no state is added here.
     */
    public TableStyle_Medium3(DocumentContext dc) {
        super(dc);
    }

    @Override
    protected ColorSchemeKey getMainColor() {
        // Only the First_Row, First_Colume and Last_Colume fills call this method. Bands, borders
        // and text colours name dk1 or lt1 directly.
        return ColorSchemeKey.fromName("dk1");
    }
    
    /*
     * ===============================================
     *  Default Table Style Methods
     * =============================================== 
     */

    @Override
    protected void initBand1HorizontalStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        // The key is named directly rather than through getMainColor, so this band fill stays dk1
        // even if getMainColor is overridden. The vertical band below follows the same rule.
        tsc.setBackgroundColor(ColorSchemeKey.fromName("dk1"));
        tsc.tint = 0.2f;
        
        styles.put(TableStyleElement.Band_1_Horizontal, tsc);
    }

    @Override
    protected void initBand1VerticalStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        tsc.setBackgroundColor(ColorSchemeKey.fromName("dk1"));
        tsc.tint = 0.2f;
        
        styles.put(TableStyleElement.Band_1_Vertical, tsc);
    }

    @Override
    protected void initFirstColumeStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        
        MasterStyleContext textStyle = initTextStyle(dc);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true);
        
        // The edge-column text colour is an MSOColor with type 8 and the lt1 key's index as its
        // value. The same pattern with dk1 colours the corner cells and the whole table.
        MSOColor color = new MSOColor(0);
        color.type = 8;
        color.value = ColorSchemeKey.fromName("lt1").getIndex();

        initTextColor(textStyle, color);
        
        tsc.style = textStyle;
        tsc.setBackgroundColor(getMainColor());
        
        styles.put(TableStyleElement.First_Colume, tsc);
    }

    @Override
    protected void initFirstRowStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        
        MasterStyleContext textStyle = initTextStyle(dc);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true);
        
        MSOColor color = new MSOColor(0);
        color.type = 8;
        color.value = ColorSchemeKey.fromName("lt1").getIndex();

        initTextColor(textStyle, color);
        
        tsc.style = textStyle;
        
        // The header's bottom line is width 2, sng and dk1, the same values used for the whole
        // table's top and bottom lines in initWholeTableStyle.
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineWidth(2d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(ColorSchemeKey.fromName("dk1"));
        
        tsc.setLineContext(TableStyleBorderType.BottomBorder, lineContext);
        
        tsc.setBackgroundColor(getMainColor());
        
        styles.put(TableStyleElement.First_Row, tsc);
    }

    @Override
    protected void initLastColumeStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        
        MasterStyleContext textStyle = initTextStyle(dc);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true);
        
        MSOColor color = new MSOColor(0);
        color.type = 8;
        color.value = ColorSchemeKey.fromName("lt1").getIndex();

        initTextColor(textStyle, color);
        
        tsc.style = textStyle;
        tsc.setBackgroundColor(getMainColor());
        
        styles.put(TableStyleElement.Last_Colume, tsc);
    }

    @Override
    protected void initLastRowStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        
        // The last row sets bold text but no text colour, unlike the header and edge columns,
        // which set lt1.
        MasterStyleContext textStyle = initTextStyle(dc);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true);
        
        tsc.style = textStyle;
        
        // The footer separator is heavier than the header's: width 4 with the dbl compound value
        // on the top border, in dk1.
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineWidth(4d);
        lineContext.compoundLine = STCompoundLine.fromValue("dbl");
        lineContext.setLineColor(ColorSchemeKey.fromName("dk1"));
        
        tsc.setLineContext(TableStyleBorderType.TopBorder, lineContext);
        
        tsc.setBackgroundColor(ColorSchemeKey.fromName("lt1"));
        
        styles.put(TableStyleElement.Last_Row, tsc);
    }

    @Override
    protected void initSouthEastCellStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        
        // SouthEast_Cell and SouthWest_Cell are built identically: bold dk1 text, no fill and no
        // line contexts, so the two entries differ only in their key.
        MasterStyleContext textStyle = initTextStyle(dc);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true);
        
        MSOColor color = new MSOColor(0);
        color.type = 8;
        color.value = ColorSchemeKey.fromName("dk1").getIndex();

        initTextColor(textStyle, color);
        
        tsc.style = textStyle;
        
        styles.put(TableStyleElement.SouthEast_Cell, tsc);
    }

    @Override
    protected void initSouthWestCellStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        
        MasterStyleContext textStyle = initTextStyle(dc);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true);
        
        MSOColor color = new MSOColor(0);
        color.type = 8;
        color.value = ColorSchemeKey.fromName("dk1").getIndex();

        initTextColor(textStyle, color);
        
        tsc.style = textStyle;
        
        styles.put(TableStyleElement.SouthWest_Cell, tsc);
    }

    @Override
    protected void initWholeTableStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
                
        // The whole-table text style only receives the dk1 colour. It is neither passed through
        // initTextStyleToWholeStyle nor made bold.
        MasterStyleContext textStyle = initTextStyle(dc);
        
        MSOColor color = new MSOColor(0);
        color.type = 8;
        color.value = ColorSchemeKey.fromName("dk1").getIndex();

        initTextColor(textStyle, color);
        
        tsc.style = textStyle;
        
        TableLineContext lineContext;
        
        // Left and right are set to null explicitly rather than being skipped, as are both inside
        // borders below. Only top and bottom carry a line context in this entry.
        tsc.setLineContext(TableStyleBorderType.LeftBorder, null);
        tsc.setLineContext(TableStyleBorderType.RightBorder, null);
        
        // Top and bottom each get their own TableLineContext instance with width 2, sng and dk1,
        // so the two entries never refer to the same object.
        lineContext = new TableLineContext();
        lineContext.setLineWidth(2d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(ColorSchemeKey.fromName("dk1"));
        
        tsc.setLineContext(TableStyleBorderType.TopBorder, lineContext);

        lineContext = new TableLineContext();
        lineContext.setLineWidth(2d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(ColorSchemeKey.fromName("dk1"));
        
        tsc.setLineContext(TableStyleBorderType.BottomBorder, lineContext);
        
        tsc.setLineContext(TableStyleBorderType.InsideHorizontalBorder, null);
        tsc.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);
        
        // The body fill is lt1, the same key the last row uses for its fill.
        tsc.setBackgroundColor(ColorSchemeKey.fromName("lt1"));
        
        styles.put(TableStyleElement.Whole_Table, tsc);
    }
}
