/*
 * Builds the Medium1 table style by overriding DefaultTableStyle hooks. Each hook creates a new
 * TableStyleContext for one table part, fills in its text style, borders and background, and puts
 * it into the inherited styles collection under that part's TableStyleElement key. getMainColor
 * supplies the dk1 key for the band fills, the header fill and every border in this class, so
 * overriding it recolours all of them together. The lt1 fills and the dk1 and lt1 text colours are
 * named directly and do not follow it.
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
 * Table Style Medium1
 */
public class TableStyle_Medium1 extends DefaultTableStyle {

    /**
     * Passes the document context straight to DefaultTableStyle; this class declares no fields of
     * its own.
     */
    public TableStyle_Medium1(DocumentContext dc) {
        super(dc);
    }

    /**
     * Returns the scheme key constant itself, where the sibling styles look it up by name with
     * fromName.
     */
    @Override
    protected ColorSchemeKey getMainColor() {
        return ColorSchemeKey.dk1;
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
        // Each band entry holds only a main-colour fill with tint 0.2, and sets no text style or
        // line contexts.
        tsc.tint = 0.2f;
        
        styles.put(TableStyleElement.Band_1_Horizontal, tsc);
    }

    @Override
    protected void initBand1VerticalStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        tsc.setBackgroundColor(getMainColor());
        tsc.tint = 0.2f;
        
        styles.put(TableStyleElement.Band_1_Vertical, tsc);
    }

    @Override
    protected void initFirstColumeStyle(DocumentContext dc) {
        // First_Colume and Last_Colume are built identically: the text style goes through the same
        // three helper calls and ends bold, with no fill and no borders, so the two entries differ
        // only in their key.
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
        
        MasterStyleContext textStyle = initTextStyle(dc);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true);
        
        // The header text colour is an MSOColor whose type is set to 8 and whose value is the
        // index of the lt1 scheme key. The same pair of assignments with dk1 sets the whole-table
        // text colour further down.
        MSOColor color = new MSOColor(0);
        color.type = 8;
        color.value = ColorSchemeKey.fromName("lt1").getIndex();

        initTextColor(textStyle, color);
        
        tsc.style = textStyle;
        // The header fill is the main colour, under text that was set to lt1 above.
        tsc.setBackgroundColor(getMainColor());
        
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
        
        // The last row gets a width 4 line with the dbl compound value in the main colour on its
        // top border only, together with an lt1 fill.
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineWidth(4d);
        lineContext.compoundLine = STCompoundLine.fromValue("dbl");
        lineContext.setLineColor(getMainColor());
        
        tsc.setLineContext(TableStyleBorderType.TopBorder, lineContext);
        
        tsc.setBackgroundColor(ColorSchemeKey.fromName("lt1"));
        
        styles.put(TableStyleElement.Last_Row, tsc);
    }

    @Override
    protected void initWholeTableStyle(DocumentContext dc) {
        TableStyleContext tsc = new TableStyleContext();
        
        // Unlike the part entries, the whole-table text style is not passed through
        // initTextStyleToWholeStyle and is not made bold; it only receives the dk1 colour.
        MasterStyleContext textStyle = initTextStyle(dc);
        
        MSOColor color = new MSOColor(0);
        color.type = 8;
        color.value = ColorSchemeKey.fromName("dk1").getIndex();
        
        initTextColor(textStyle, color);
        
        tsc.style = textStyle;
        
        TableLineContext lineContext;
        
        // Each border gets its own newly built TableLineContext, so no two border entries refer to
        // the same object. All five borders set this way use width 1, sng and the main colour.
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
                
        // Inside vertical is the only one of the six border types given null instead of a line
        // context.
        tsc.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);
        
        // The body fill is lt1, which is the same key the last row uses.
        tsc.setBackgroundColor(ColorSchemeKey.fromName("lt1"));
        
        styles.put(TableStyleElement.Whole_Table, tsc);
    }
}
