/*
 * Builds the Medium4 table style by overriding DefaultTableStyle hooks. Each hook creates a
 * TableStyleContext for one table part and puts it into the inherited styles collection under that
 * part's TableStyleElement key. Every fill and border colour comes from getMainColor, so
 * overriding that one method recolours the whole style; only the whole table's dk1 text colour is
 * named directly. The body uses the main colour at tint 0.2 with width 1 sng lines on all six
 * border types, and the bands raise the tint to 0.4. The first and last rows reuse tint 0.2 with
 * bold text, and the edge columns set bold text only.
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
 * Table Style Medium4
 */
public class TableStyle_Medium4 extends DefaultTableStyle {

    /**
     * Hands the document context to DefaultTableStyle; this class declares no fields.
     */
    public TableStyle_Medium4(DocumentContext dc) {
        super(dc);
    }
    
    @Override
    protected ColorSchemeKey getMainColor() {
        // Resolves dk1 by name on every call, and every fill and border in this class goes through
        // it.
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
        // Both band entries use tint 0.4 on the main colour, twice the 0.2 used by the body, first
        // row and last row.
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
        // First_Colume and Last_Colume are built identically: bold text with no fill and no line
        // contexts.
        TableStyleContext tsc = new TableStyleContext();
        
        MasterStyleContext textStyle = initTextStyle(dc);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true);
        
        tsc.style = textStyle;
        
        styles.put(TableStyleElement.First_Colume, tsc);
    }

    @Override
    protected void initFirstRowStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        
        // The header sets no text colour of its own, unlike the first rows of Medium1 to Medium3,
        // which set lt1. It gets bold text plus the body's own fill colour and tint.
        MasterStyleContext textStyle = initTextStyle(dc);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true);
        
        tsc.style = textStyle;
        
        tsc.setBackgroundColor(getMainColor());
        tsc.tint = 0.2f;
        
        styles.put(TableStyleElement.First_Row, tsc);
    }

    @Override
    protected void initLastColumeStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        
        MasterStyleContext textStyle = initTextStyle(dc);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true);
        
        tsc.style = textStyle;
        
        styles.put(TableStyleElement.Last_Colume, tsc);
    }

    @Override
    protected void initLastRowStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        
        MasterStyleContext textStyle = initTextStyle(dc);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true);
        
        tsc.style = textStyle;
        
        // The width 2 sng top line in the main colour is the only border set on any part entry in
        // this style. The first row and the columns carry none.
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineWidth(2d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(getMainColor());
        
        tsc.setLineContext(TableStyleBorderType.TopBorder, lineContext);
        
        tsc.setBackgroundColor(getMainColor());
        tsc.tint = 0.2f;
        
        styles.put(TableStyleElement.Last_Row, tsc);
    }

    @Override
    protected void initWholeTableStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        
        // The whole-table text gets the dk1 colour through an MSOColor of type 8 holding that
        // key's index. It is neither passed through initTextStyleToWholeStyle nor made bold.
        MasterStyleContext textStyle = initTextStyle(dc);
        
        MSOColor color = new MSOColor(0);
        color.type = 8;
        color.value = ColorSchemeKey.fromName("dk1").getIndex();

        initTextColor(textStyle, color);
        
        tsc.style = textStyle;
        
        TableLineContext lineContext;
        
        // Each of the six border types gets its own newly built width 1 sng TableLineContext in
        // the main colour, so no two border entries share an object.
        lineContext = new TableLineContext();
        lineContext.setLineWidth(1d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(getMainColor());
        
        tsc.setLineContext(TableStyleBorderType.LeftBorder, lineContext);
        
        lineContext = new TableLineContext();
        lineContext.setLineWidth(1d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(getMainColor());
        
        tsc.setLineContext(TableStyleBorderType.RightBorder, lineContext);
        
        lineContext = new TableLineContext();
        lineContext.setLineWidth(1d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(getMainColor());
        
        tsc.setLineContext(TableStyleBorderType.TopBorder, lineContext);
        
        lineContext = new TableLineContext();
        lineContext.setLineWidth(1d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(getMainColor());
        
        tsc.setLineContext(TableStyleBorderType.BottomBorder, lineContext);
        
        lineContext = new TableLineContext();
        lineContext.setLineWidth(1d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(getMainColor());
        
        tsc.setLineContext(TableStyleBorderType.InsideHorizontalBorder, lineContext);
                
        lineContext = new TableLineContext();
        lineContext.setLineWidth(1d);
        lineContext.compoundLine = STCompoundLine.fromValue("sng");
        lineContext.setLineColor(getMainColor());

        tsc.setLineContext(TableStyleBorderType.InsideVerticalBorder, lineContext);
        
        // The body fill is the main colour at tint 0.2, the same pair that the first and last rows
        // set on their own entries.
        tsc.setBackgroundColor(getMainColor());
        tsc.tint = 0.2f;
        
        styles.put(TableStyleElement.Whole_Table, tsc);
    }
}
