/*
 * Builds a second dark style where the whole table, the bands and the last row take their
 * background from getMainColor and the first row from getFirstRowBackgroundColor, both dk1 here;
 * the accent subclasses override that pair. The whole table has dk1 text at tint 0.2 with all
 * borders null, bands sit at 0.4, and the first row has bold lt1 text. The first and last columns
 * only make text bold, with no background or lines. The last row is bold on a 0.2 tint under a
 * 4.0-wide double dk1 top line. Corner and band 2 hooks stay empty, so those elements get no
 * context.
 */
package com.tf.show.doc.table.style.template.dark;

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
 * The Dark 2 table style; subclasses change the main and first row colors.
 */
public class TableStyle_Dark2 extends DefaultTableStyle {

	/**
	 * Constructor.
	 */
	public TableStyle_Dark2(DocumentContext doc) {
		super(doc);
	}

	/**
	 * Kept apart from getMainColor so the header can use another scheme color; Accent12, for
	 * example, gives accent1 bodies under an accent2 first row.
	 */
	protected ColorSchemeKey getFirstRowBackgroundColor() {
		return ColorSchemeKey.dk1;
	}

	protected ColorSchemeKey getMainColor() {
		return ColorSchemeKey.dk1;
	}

	protected void initBand1HorizontalStyle(DocumentContext doc) {
		TableStyleContext style = new TableStyleContext();
		style.setBackgroundColor(getMainColor());
		// The tint is set inline here rather than through a shared hook, so each band method must
		// be changed on its own.
		style.tint=0.4f;
		styles.put(TableStyleElement.Band_1_Horizontal, style);

	}

	protected void initBand1VerticalStyle(DocumentContext doc) {
		TableStyleContext style = new TableStyleContext();
		style.setBackgroundColor(getMainColor());
		style.tint=0.4f;
		styles.put(TableStyleElement.Band_1_Vertical, style);
	}


	protected void initFirstColumeStyle(DocumentContext doc) {

		TableStyleContext context = new TableStyleContext();
		//Initial the text style.

		MasterStyleContext style = initTextStyle(doc);
		initTextStyleToWholeStyle(style);
		initTextBoldStyle(style, true);
		context.style = style;

		styles.put(TableStyleElement.First_Colume, context);
	}

	protected void initFirstRowStyle(DocumentContext doc) {
		TableStyleContext context = new TableStyleContext();
		//Initial the text style.
		MasterStyleContext style = initTextStyle(doc);
		initTextStyleToWholeStyle(style);
		initTextBoldStyle(style, true);
		MSOColor color=new MSOColor(0);
		color.type=8;
		color.value=ColorSchemeKey.lt1.getIndex();
		initTextColor(style, color);
		context.style = style;
		//create the background color.
		context.setBackgroundColor(getFirstRowBackgroundColor());
		styles.put(TableStyleElement.First_Row, context);
	}

	protected void initLastColumeStyle(DocumentContext doc) {
		TableStyleContext context = new TableStyleContext();
		//Initial the text style.
		MasterStyleContext style = initTextStyle(doc);
		initTextStyleToWholeStyle(style);
		initTextBoldStyle(style, true);
		context.style = style;
		styles.put(TableStyleElement.Last_Colume, context);
	}

	protected void initLastRowStyle(DocumentContext doc) {
		TableStyleContext context = new TableStyleContext();
		//Initial the text style.
		MasterStyleContext style = initTextStyle(doc);
		initTextStyleToWholeStyle(style);
		initTextBoldStyle(style, true);
		context.style = style;
		//Set the table line context.
		TableLineContext line = new TableLineContext();
		line.setLineWidth(4.0);
		line.compoundLine=STCompoundLine.fromValue("dbl");
		// Fixed to dk1, not getMainColor, so the accent subclasses keep a dk1 line above the last
		// row.
		line.setLineColor(ColorSchemeKey.dk1);
		context.setLineContext(TableStyleBorderType.TopBorder, line);
		//create the background color.
		context.setBackgroundColor(getMainColor());
		context.tint=0.2f;
		styles.put(TableStyleElement.Last_Row, context);
	}

	protected void initWholeTableStyle(DocumentContext doc) {
		TableStyleContext context = new TableStyleContext();
		//Initial the text style.
		MasterStyleContext style = initTextStyle(doc);
		MSOColor color=new MSOColor(0);
		color.type=8;
		// Body text takes the dk1 index, while first row text is lt1.
		color.value=ColorSchemeKey.dk1.getIndex();
		initTextColor(style, color);
		context.style = style;
		//Delete the table border line context.
		context.setLineContext(TableStyleBorderType.LeftBorder, null);
		context.setLineContext(TableStyleBorderType.RightBorder, null);
		context.setLineContext(TableStyleBorderType.TopBorder, null);
		context.setLineContext(TableStyleBorderType.BottomBorder, null);
		context.setLineContext(TableStyleBorderType.InsideHorizontalBorder, null);
		context.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);
		//Initial the background color according to the main color.
		context.setBackgroundColor(getMainColor());
		context.tint=0.2f;
		styles.put(TableStyleElement.Whole_Table, context);
	}

}
