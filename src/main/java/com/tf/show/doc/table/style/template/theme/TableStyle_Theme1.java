/*
 * Defines a table style whose whole-table element takes its text colour from the tx1 scheme key
 * and passes null for all six border kinds. It overrides only the whole-table hook of
 * DefaultTableStyle, so every other element comes from the base class. The context is stored in
 * the inherited styles map under Whole_Table.
 */
package com.tf.show.doc.table.style.template.theme;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.DocumentContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleContext.TableStyleBorderType;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.text.MasterStyleContext;

public class TableStyle_Theme1 extends DefaultTableStyle{
    public TableStyle_Theme1(DocumentContext context) {
        super(context);
    }

    @Override
    protected void initWholeTableStyle(DocumentContext context) {
        TableStyleContext wholeTableStyle = new TableStyleContext();
        
        // init the text style
        MasterStyleContext msc = initTextStyle(context);
        // The text colour holds no literal colour value: its value is the index of the tx1 key in
        // ColorSchemeKey, paired with type 8.
        MSOColor textColor = new MSOColor(0);
        textColor.type = 8;
        textColor.value = ColorSchemeKey.fromName("tx1").getIndex();
        initTextColor(msc, textColor);
        wholeTableStyle.style = msc;
        
        // init the line style
        wholeTableStyle.setLineContext(TableStyleBorderType.LeftBorder, null);
        wholeTableStyle.setLineContext(TableStyleBorderType.RightBorder, null);
        wholeTableStyle.setLineContext(TableStyleBorderType.TopBorder, null);
        wholeTableStyle.setLineContext(TableStyleBorderType.BottomBorder, null);
        wholeTableStyle.setLineContext(TableStyleBorderType.InsideHorizontalBorder, null);
        wholeTableStyle.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);
        
        
        styles.put(TableStyleElement.Whole_Table, wholeTableStyle);
    }
}
