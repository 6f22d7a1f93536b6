/*
 * Defines the accent1 variant of a table style. Each element hook it overrides builds a fresh
 * TableStyleContext and puts it into the inherited styles map under its TableStyleElement key.
 * Nearly every border and fill takes its colour from getMainColor, which here returns the accent1
 * key, so that one method recolours most of the style. The whole table gets dk1 text and lineRef 1
 * on all six borders, and the band 2 hooks are emptied. Header and total rows and columns add bold
 * text and use lineRef 2 on the edge that borders the body cells. The background getters return
 * fixed refs plus the main colour.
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

public class TableStyle_Theme1_Accent1 extends DefaultTableStyle {

    public TableStyle_Theme1_Accent1(DocumentContext context) {
        super(context);
    }

    @Override
    protected void initWholeTableStyle(DocumentContext context) {
        TableStyleContext wholeTableStyle = new TableStyleContext();

        // init the text style
        MasterStyleContext msc = initTextStyle(context);
        // Text in the whole table uses the dk1 key rather than the tx1 used by TableStyle_Theme1;
        // the value stored is the key's index, paired with type 8.
        MSOColor textColor = new MSOColor(0);
        textColor.type = 8;
        textColor.value = ColorSchemeKey.fromName("dk1").getIndex();
        initTextColor(msc, textColor);
        wholeTableStyle.style = msc;
        
        // init the line style
        TableLineContext leftLine = new TableLineContext();
        // Each of the six border kinds gets its own TableLineContext with lineRef 1 and the main
        // colour, so the outer frame and the inner grid are set up alike.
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
        TableLineContext insideHBorder = new TableLineContext();
        insideHBorder.lineRef = 1;
        insideHBorder.setLineColor(getMainColor());
        wholeTableStyle.setLineContext(TableStyleBorderType.InsideHorizontalBorder, insideHBorder);
        TableLineContext insideVBorder = new TableLineContext();
        insideVBorder.lineRef = 1;
        insideVBorder.setLineColor(getMainColor());
        wholeTableStyle.setLineContext(TableStyleBorderType.InsideVerticalBorder, insideVBorder);
        
        styles.put(TableStyleElement.Whole_Table, wholeTableStyle);
    }

    @Override
    protected ColorSchemeKey getMainColor() {
        // Returns the accent1 key. Each getMainColor call below looks it up again by name, and the
        // background colour getters take their value from its index.
        return ColorSchemeKey.fromName("accent1");
    }

    @Override
    protected void initBand1HorizontalStyle(DocumentContext context) {
        TableStyleContext band1HorizontalStyle = new TableStyleContext();
        
        // init the background color
        band1HorizontalStyle.setBackgroundColor(getMainColor());
        
        // Odd horizontal bands get only a main-colour fill with alpha set to 102; no text style or
        // borders are set for this element.
        band1HorizontalStyle.alpha = 102;
        styles.put(TableStyleElement.Band_1_Horizontal, band1HorizontalStyle);
    }

    /**
     * Because this override has an empty body, this class builds no Band_2_Horizontal context and
     * the DefaultTableStyle version of the hook is not run.
     */
    @Override
    protected void initBand2HorizontalStyle(DocumentContext context) {
        // Empty
    }
    
    @Override
    protected void initBand1VerticalStyle(DocumentContext context) {
        TableStyleContext band1VerticalStyle = new TableStyleContext();
        
        // init the line style
        TableLineContext bottomLine = new TableLineContext();
        // Odd vertical bands get top and bottom borders of lineRef 1 in the main colour. The local
        // named bottomLine is applied to TopBorder, and topLine to BottomBorder.
        bottomLine.lineRef = 1;
        bottomLine.setLineColor(getMainColor());
        band1VerticalStyle.setLineContext(TableStyleBorderType.TopBorder, bottomLine);
        TableLineContext topLine = new TableLineContext();
        topLine.lineRef = 1;
        topLine.setLineColor(getMainColor());
        band1VerticalStyle.setLineContext(TableStyleBorderType.BottomBorder, topLine);
        
        // init the background color
        band1VerticalStyle.setBackgroundColor(getMainColor());
        
        // As with the horizontal band, the fill uses the main colour with alpha 102; left and
        // right borders stay unset for this element.
        band1VerticalStyle.alpha = 102;
        styles.put(TableStyleElement.Band_1_Vertical, band1VerticalStyle);
    }

    /**
     * Empty like initBand2HorizontalStyle, so this class stores no Band_2_Vertical context.
     */
    @Override
    protected void initBand2VerticalStyle(DocumentContext context) {
        // Empty
    }

    @Override
    protected void initFirstColumeStyle(DocumentContext context) {
        TableStyleContext firstColumeStyle = new TableStyleContext();
        
        // init the text style
        MasterStyleContext msc = initTextStyle(context);
        // The column's text style is derived through initTextStyleToWholeStyle and then made bold;
        // unlike the first row, no text colour is set here.
        initTextStyleToWholeStyle(msc);
        initTextBoldStyle(msc, true);
        firstColumeStyle.style = msc;
        
        // init the line style
        TableLineContext leftLine = new TableLineContext();
        leftLine.lineRef = 1;
        leftLine.setLineColor(getMainColor());
        firstColumeStyle.setLineContext(TableStyleBorderType.LeftBorder, leftLine);
        TableLineContext rightLine = new TableLineContext();
        // The right edge, next to the body cells, uses lineRef 2, while the column's other outer
        // edges use lineRef 1.
        rightLine.lineRef = 2;
        rightLine.setLineColor(getMainColor());
        firstColumeStyle.setLineContext(TableStyleBorderType.RightBorder, rightLine);
        TableLineContext topBorder = new TableLineContext();
        topBorder.lineRef = 1;
        topBorder.setLineColor(getMainColor());
        firstColumeStyle.setLineContext(TableStyleBorderType.TopBorder, topBorder);
        TableLineContext bottomBorder = new TableLineContext();
        bottomBorder.lineRef = 1;
        bottomBorder.setLineColor(getMainColor());
        firstColumeStyle.setLineContext(TableStyleBorderType.BottomBorder, bottomBorder);
        
        TableLineContext insideHBorder = new TableLineContext();
        // Horizontal lines between the column's cells keep lineRef 1, whereas the inside vertical
        // entry is set to null.
        insideHBorder.lineRef = 1;
        insideHBorder.setLineColor(getMainColor());
        firstColumeStyle.setLineContext(TableStyleBorderType.InsideHorizontalBorder, insideHBorder);
        firstColumeStyle.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);
        
        styles.put(TableStyleElement.First_Colume, firstColumeStyle);
    }

    @Override
    protected void initFirstRowStyle(DocumentContext context) {
        TableStyleContext firstRowStyle = new TableStyleContext();
        
        // init the text style
        MasterStyleContext msc = initTextStyle(context);
        initTextStyleToWholeStyle(msc);
        initTextBoldStyle(msc, true);
        // Header text is bold and coloured from the lt1 key, unlike the dk1 text of the whole
        // table. The row is also filled with the main colour further down.
        MSOColor textColor = new MSOColor(0);
        textColor.type = 8;
        textColor.value = ColorSchemeKey.fromName("lt1").getIndex();
        initTextColor(msc, textColor);
        firstRowStyle.style = msc;
        
        // init the line style
        TableLineContext leftLine = new TableLineContext();
        leftLine.lineRef = 1;
        leftLine.setLineColor(getMainColor());
        firstRowStyle.setLineContext(TableStyleBorderType.LeftBorder, leftLine);
        TableLineContext rightLine = new TableLineContext();
        rightLine.lineRef = 1;
        rightLine.setLineColor(getMainColor());
        firstRowStyle.setLineContext(TableStyleBorderType.RightBorder, rightLine);
        TableLineContext topBorder = new TableLineContext();
        topBorder.lineRef = 1;
        topBorder.setLineColor(getMainColor());
        firstRowStyle.setLineContext(TableStyleBorderType.TopBorder, topBorder);
        TableLineContext bottomBorder = new TableLineContext();
        // The bottom border separating the header from the body is the only line in this element
        // with lineRef 2, and the only one coloured lt1 instead of the main colour.
        bottomBorder.lineRef = 2;
        bottomBorder.setLineColor(ColorSchemeKey.fromName("lt1"));
        firstRowStyle.setLineContext(TableStyleBorderType.BottomBorder, bottomBorder);
        
        // Both inside border kinds are passed null for the header row.
        firstRowStyle.setLineContext(TableStyleBorderType.InsideHorizontalBorder, null);
        firstRowStyle.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);
        
        // init the background color
        firstRowStyle.setBackgroundColor(getMainColor());
        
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
        // Mirror of the first column: the left edge, which faces the body, gets lineRef 2 and the
        // remaining outer edges get lineRef 1.
        leftLine.lineRef = 2;
        leftLine.setLineColor(getMainColor());
        lastColumeStyle.setLineContext(TableStyleBorderType.LeftBorder, leftLine);
        TableLineContext rightLine = new TableLineContext();
        rightLine.lineRef = 1;
        rightLine.setLineColor(getMainColor());
        lastColumeStyle.setLineContext(TableStyleBorderType.RightBorder, rightLine);
        TableLineContext topBorder = new TableLineContext();
        topBorder.lineRef = 1;
        topBorder.setLineColor(getMainColor());
        lastColumeStyle.setLineContext(TableStyleBorderType.TopBorder, topBorder);
        TableLineContext bottomBorder = new TableLineContext();
        bottomBorder.lineRef = 1;
        bottomBorder.setLineColor(getMainColor());
        lastColumeStyle.setLineContext(TableStyleBorderType.BottomBorder, bottomBorder);
        
        TableLineContext insideHBorder = new TableLineContext();
        insideHBorder.lineRef = 1;
        insideHBorder.setLineColor(getMainColor());
        lastColumeStyle.setLineContext(TableStyleBorderType.InsideHorizontalBorder, insideHBorder);
        // As in the first column, the inside vertical entry is null while the inside horizontal
        // entry keeps a lineRef 1 line.
        lastColumeStyle.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);
        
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
        TableLineContext leftLine = new TableLineContext();
        leftLine.lineRef = 1;
        leftLine.setLineColor(getMainColor());
        lastRowStyle.setLineContext(TableStyleBorderType.LeftBorder, leftLine);
        TableLineContext rightLine = new TableLineContext();
        rightLine.lineRef = 1;
        rightLine.setLineColor(getMainColor());
        lastRowStyle.setLineContext(TableStyleBorderType.RightBorder, rightLine);
        TableLineContext topBorder = new TableLineContext();
        // The total row uses lineRef 2 on both its top and bottom borders, whereas the header uses
        // lineRef 2 only on its bottom edge.
        topBorder.lineRef = 2;
        topBorder.setLineColor(getMainColor());
        lastRowStyle.setLineContext(TableStyleBorderType.TopBorder, topBorder);
        TableLineContext bottomBorder = new TableLineContext();
        bottomBorder.lineRef = 2;
        bottomBorder.setLineColor(getMainColor());
        lastRowStyle.setLineContext(TableStyleBorderType.BottomBorder, bottomBorder);
        
        // Inside borders are passed null and no background is set, so this row's look comes from
        // its bold text and its border lines.
        lastRowStyle.setLineContext(TableStyleBorderType.InsideHorizontalBorder, null);
        lastRowStyle.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);
        
        styles.put(TableStyleElement.Last_Row, lastRowStyle);
    }

    @Override
    public Integer getBackgroundEffectRef() {
        // Fixed reference value 1 for the background effect; the matching colour comes from
        // getBackgroundEffectColor.
        return 1;
    }

    @Override
    public MSOColor getBackgroundEffectColor() {
        // Each call builds a new MSOColor whose value is the main colour's scheme index, with type
        // 8, so no two calls return the same instance.
        MSOColor backgroundEffectColor = new MSOColor(0);
        backgroundEffectColor.type = 8;
        backgroundEffectColor.value = getMainColor().getIndex();
        return backgroundEffectColor;
    }

    @Override
    public Integer getBackgroundFillRef() {
        // The fill reference is 2, one higher than the effect reference, while both colours
        // resolve to the same main-colour index.
        return 2;
    }

    @Override
    public MSOColor getBackgroundFillColor() {
        MSOColor backgroundFillColor = new MSOColor(0);
        backgroundFillColor.type = 8;
        backgroundFillColor.value = getMainColor().getIndex();
        return backgroundFillColor;
    }
}
