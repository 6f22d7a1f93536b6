/*
 * Builds the Medium2 table style by overriding DefaultTableStyle hooks. Each hook creates a new
 * TableStyleContext for one table part and puts it into the inherited styles collection under that
 * part's TableStyleElement key. The whole table is filled with the main colour at tint 0.2 and
 * ruled with width 1 lt1 lines on all six border types, and the bands repeat that fill at tint
 * 0.4. The first row, the last row and both edge columns use bold lt1 text on a main-colour fill
 * and set no tint. The two rows also carry a width 3 lt1 line, on the bottom edge of the first row
 * and the top edge of the last row.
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
 * Table Style Medium2
 */
public class TableStyle_Medium2 extends DefaultTableStyle {

    /**
     * Hands the document context to DefaultTableStyle; no fields are added here.
     */
    public TableStyle_Medium2(DocumentContext dc) {
        super(dc);
    }

    /**
     * Resolves dk1 by name on each call. The borders in this class name lt1 directly, so
     * overriding this method changes the fills but never the lines.
     */
    @Override
    protected ColorSchemeKey getMainColor() {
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
        tsc.setBackgroundColor(getMainColor());
        // Both band entries use the same main colour as Whole_Table; the only difference is tint
        // 0.4 here against 0.2 there.
        tsc.tint = 0.4f;
        
        styles.put(TableStyleElement.Band_1_Horizontal, tsc);
    }

    @Override
    protected void initBand1VerticalStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        tsc.setBackgroundColor(getMainColor());
        tsc.tint = 0.4f;
        
        styles.put(TableStyleElement.Band_1_Vertical, tsc);
    }

    @Override
    protected void initFirstColumeStyle(DocumentContext dc) {
        // First_Colume is built exactly like Last_Colume below: bold lt1 text on a main-colour
        // fill with no line contexts.
        TableStyleContext tsc = new TableStyleContext();
        
        MasterStyleContext textStyle = initTextStyle(dc);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true);
        
        // The text colour is an MSOColor with type set to 8 and value set to the lt1 key's index.
        // The same two assignments recur in each bold part and, with dk1, in the whole-table
        // entry.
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
        
        // The header separator is a width 3 sng lt1 line on the bottom border only; no other
        // border of this row is set on the entry.
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineWidth(3d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(ColorSchemeKey.fromName("lt1"));
        
        tsc.setLineContext(TableStyleBorderType.BottomBorder, lineContext);
        
        // The header fill is the main colour without a tint, against the 0.2 tint on the body.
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
        
        MasterStyleContext textStyle = initTextStyle(dc);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true);
        
        MSOColor color = new MSOColor(0);
        color.type = 8;
        color.value = ColorSchemeKey.fromName("lt1").getIndex();

        initTextColor(textStyle, color);
        
        tsc.style = textStyle;
        
        // The last row mirrors the header separator: the same width 3, sng and lt1 line, placed on
        // the top border instead of the bottom.
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineWidth(3d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(ColorSchemeKey.fromName("lt1"));
        
        tsc.setLineContext(TableStyleBorderType.TopBorder, lineContext);
        
        tsc.setBackgroundColor(getMainColor());
        
        styles.put(TableStyleElement.Last_Row, tsc);
    }

    @Override
    protected void initWholeTableStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        
        // The whole-table text is coloured dk1, but unlike the part entries it is not passed
        // through initTextStyleToWholeStyle and is not made bold.
        MasterStyleContext textStyle = initTextStyle(dc);
        
        MSOColor color = new MSOColor(0);
        color.type = 8;
        color.value = ColorSchemeKey.fromName("dk1").getIndex();
        
        initTextColor(textStyle, color);
        
        tsc.style = textStyle;
        
        TableLineContext lineContext;
        
        // Each of the six border types gets its own newly built width 1 sng lt1 TableLineContext
        // rather than one shared object, so no two border entries refer to the same instance.
        lineContext = new TableLineContext();
        lineContext.setLineWidth(1d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(ColorSchemeKey.fromName("lt1"));
        
        tsc.setLineContext(TableStyleBorderType.LeftBorder, lineContext);
        
        lineContext = new TableLineContext();
        lineContext.setLineWidth(1d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(ColorSchemeKey.fromName("lt1"));
        
        tsc.setLineContext(TableStyleBorderType.RightBorder, lineContext);
        
        lineContext = new TableLineContext();
        lineContext.setLineWidth(1d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(ColorSchemeKey.fromName("lt1"));
        
        tsc.setLineContext(TableStyleBorderType.TopBorder, lineContext);
        
        lineContext = new TableLineContext();
        lineContext.setLineWidth(1d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(ColorSchemeKey.fromName("lt1"));
        
        tsc.setLineContext(TableStyleBorderType.BottomBorder, lineContext);
        
        lineContext = new TableLineContext();
        lineContext.setLineWidth(1d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(ColorSchemeKey.fromName("lt1"));
        
        tsc.setLineContext(TableStyleBorderType.InsideHorizontalBorder, lineContext);
        
        lineContext = new TableLineContext();
        lineContext.setLineWidth(1d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(ColorSchemeKey.fromName("lt1"));

        tsc.setLineContext(TableStyleBorderType.InsideVerticalBorder, lineContext);
        
        // The body is filled with the main colour at tint 0.2. The band entries raise that to 0.4
        // and the header, footer and edge-column entries set no tint.
        tsc.setBackgroundColor(getMainColor());
        tsc.tint = 0.2f;
        
        styles.put(TableStyleElement.Whole_Table, tsc);
    }
}
