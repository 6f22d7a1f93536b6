/*
 * Defines a table style whose only overridden hook builds the whole-table element. That element
 * gets text coloured from the tx1 key and six border lines, each 1.0 wide, with compound type sng
 * and colour tx1. Unlike the accent variants, it sets explicit widths and compound types instead
 * of lineRef values, and all other elements are left to DefaultTableStyle. The context goes into
 * the inherited styles map under Whole_Table.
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
import com.tf.show.doc.table.type.STCompoundLine;
import com.tf.show.doc.text.MasterStyleContext;

public class TableStyle_Theme2 extends DefaultTableStyle{

    public TableStyle_Theme2(DocumentContext context) {
        super(context);
    }
    
    @Override
    protected void initWholeTableStyle(DocumentContext context) {
        TableStyleContext wholeTableStyle = new TableStyleContext();
        
        // init the text style
        MasterStyleContext msc = initTextStyle(context);
        // The text colour's value is the index of the tx1 scheme key, paired with type 8; the same
        // key colours every border below.
        MSOColor textColor = new MSOColor(0);
        textColor.type = 8;
        textColor.value = ColorSchemeKey.fromName("tx1").getIndex();
        initTextColor(msc, textColor);
        wholeTableStyle.style = msc;
        
        // init the line style
        TableLineContext leftLine = new TableLineContext();
        // Each border is its own TableLineContext with width 1.0, a compound line parsed from the
        // sng value, and colour tx1; unlike the accent styles, no lineRef is assigned here.
        leftLine.setLineWidth(1.0);
        leftLine.compoundLine = STCompoundLine.fromValue("sng");
        leftLine.setLineColor(ColorSchemeKey.fromName("tx1"));
        wholeTableStyle.setLineContext(TableStyleBorderType.LeftBorder, leftLine);
        TableLineContext rightLine = new TableLineContext();
        rightLine.setLineWidth(1.0);
        rightLine.compoundLine = STCompoundLine.fromValue("sng");
        rightLine.setLineColor(ColorSchemeKey.fromName("tx1"));
        wholeTableStyle.setLineContext(TableStyleBorderType.RightBorder, rightLine);
        TableLineContext topLine = new TableLineContext();
        topLine.setLineWidth(1.0);
        topLine.compoundLine = STCompoundLine.fromValue("sng");
        topLine.setLineColor(ColorSchemeKey.fromName("tx1"));
        wholeTableStyle.setLineContext(TableStyleBorderType.TopBorder, topLine);
        TableLineContext bottomLine = new TableLineContext();
        bottomLine.setLineWidth(1.0);
        bottomLine.compoundLine = STCompoundLine.fromValue("sng");
        bottomLine.setLineColor(ColorSchemeKey.fromName("tx1"));
        wholeTableStyle.setLineContext(TableStyleBorderType.BottomBorder, bottomLine);
        TableLineContext insideHLine = new TableLineContext();
        insideHLine.setLineWidth(1.0);
        insideHLine.compoundLine = STCompoundLine.fromValue("sng");
        insideHLine.setLineColor(ColorSchemeKey.fromName("tx1"));
        wholeTableStyle.setLineContext(TableStyleBorderType.InsideHorizontalBorder, insideHLine);
        // The inside vertical and horizontal lines match the outer frame, so the whole grid is set
        // up with one uniform line definition.
        TableLineContext insideVLine = new TableLineContext();
        insideVLine.setLineWidth(1.0);
        insideVLine.compoundLine = STCompoundLine.fromValue("sng");
        insideVLine.setLineColor(ColorSchemeKey.fromName("tx1"));
        wholeTableStyle.setLineContext(TableStyleBorderType.InsideVerticalBorder, insideVLine);
        
        styles.put(TableStyleElement.Whole_Table, wholeTableStyle);
    }
}
