/*
 * Gives a table a dark look whose backgrounds come from the main color, dk1, at different tints:
 * 0.2 for the whole table, 0.4 for the first bands, 0.6 for the first and last columns and the
 * last row. The first row uses dk1 untinted with bold lt1 text, and the whole table has lt1 text.
 * All six whole-table borders are set to null, while the first row and the edge columns and last
 * row each draw one 2.0-wide single lt1 line on their side facing the body. Corner cells each get
 * a context holding one null border, and no Band_2 contexts are made.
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
 * The Dark 1 table style, with backgrounds tinted from the main color.
 */
public class TableStyle_Dark1 extends DefaultTableStyle {

	/**
	 * Constructor.
	 */
	public TableStyle_Dark1(DocumentContext doc) {
		super(doc);
	}

	/**
	 * Overriding this changes every background here except the first row, which names dk1
	 * directly.
	 */
	protected ColorSchemeKey getMainColor() {
		return ColorSchemeKey.dk1;
	}

	protected void initBand1HorizontalStyle(DocumentContext doc) {
		TableStyleContext style = new TableStyleContext();
		style.setBackgroundColor(getMainColor());

		// Both band hooks share this tint setter, so changing it moves horizontal and vertical
		// bands together.
		initBandTableStyleContext(style);
		styles.put(TableStyleElement.Band_1_Horizontal, style);

	}

	protected void initBand1VerticalStyle(DocumentContext doc) {
		TableStyleContext style = new TableStyleContext();
		style.setBackgroundColor(getMainColor());
		initBandTableStyleContext(style);
		styles.put(TableStyleElement.Band_1_Vertical, style);
	}

	protected void initBandTableStyleContext(TableStyleContext banding){
		banding.tint=0.4f;
	}

	protected void initColumeTableStyleContext(TableStyleContext colume){
		colume.tint=0.6f;
	}

	protected void initFirstColumeStyle(DocumentContext doc) {

		TableStyleContext context = new TableStyleContext();
		//Initial the text style.

		MasterStyleContext style = initTextStyle(doc);
		// Relies on Whole_Table already being in the map, which holds because the base init runs
		// the whole-table hook first.
		initTextStyleToWholeStyle(style);
		initTextBoldStyle(style, true);
		context.style = style;
		//Set the table line context.
		TableLineContext line = new TableLineContext();
		line.setLineWidth(2.0);
		line.compoundLine=STCompoundLine.fromValue("sng");
		line.setLineColor(ColorSchemeKey.lt1);
		// The line is stored without a copy because each hook builds its own TableLineContext, so
		// no two contexts share one.
		context.setLineContext(TableStyleBorderType.RightBorder, line);
		//create the background color.
		context.setBackgroundColor(getMainColor());
		//Set the colume background tint.
		initColumeTableStyleContext(context);
		styles.put(TableStyleElement.First_Colume, context);
	}

	protected void initFirstRowStyle(DocumentContext doc) {
		TableStyleContext context = new TableStyleContext();
		//Initial the text style.
		MasterStyleContext style = initTextStyle(doc);
		initTextStyleToWholeStyle(style);
		initTextBoldStyle(style, true);
		// A color whose value is the lt1 scheme index, built the same way as the whole table's
		// text color.
		MSOColor color=new MSOColor(0);
		color.type=8;
		color.value=ColorSchemeKey.lt1.getIndex();
		initTextColor(style, color);
		context.style = style;
		//Set the table line context.
		TableLineContext line = new TableLineContext();
		line.setLineWidth(2.0);
		line.compoundLine=STCompoundLine.fromValue("sng");
		line.setLineColor(ColorSchemeKey.lt1);
		context.setLineContext(TableStyleBorderType.BottomBorder, line);
		//create the background color.
		context.setBackgroundColor(ColorSchemeKey.dk1);
		styles.put(TableStyleElement.First_Row, context);
	}

	protected void initLastColumeStyle(DocumentContext doc) {
		TableStyleContext context = new TableStyleContext();
		//Initial the text style.
		MasterStyleContext style = initTextStyle(doc);
		initTextStyleToWholeStyle(style);
		initTextBoldStyle(style, true);
		context.style = style;
		//Set the table line context.
		TableLineContext line = new TableLineContext();
		line.setLineWidth(2.0);
		line.compoundLine=STCompoundLine.fromValue("sng");
		line.setLineColor(ColorSchemeKey.lt1);
		context.setLineContext(TableStyleBorderType.LeftBorder, line);
		//create the background color.
		context.setBackgroundColor(getMainColor());
		//Set the colume background tint.
		initColumeTableStyleContext(context);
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
		line.setLineWidth(2.0);
		line.compoundLine=STCompoundLine.fromValue("sng");
		line.setLineColor(ColorSchemeKey.lt1);
		context.setLineContext(TableStyleBorderType.TopBorder, line);
		//create the background color.
		context.setBackgroundColor(getMainColor());

		// The last row has its own tint hook, with the same 0.6 as the column hook that both edge
		// columns share.
		initRowTableStyleContext(context);
		styles.put(TableStyleElement.Last_Row, context);
	}


	protected void initNorthEastCellStyle(DocumentContext doc) {
		TableStyleContext context = new TableStyleContext();
		// A null entry for the left border is all this context holds; it has no text style,
		// background or tint.
		context.setLineContext(TableStyleBorderType.LeftBorder, null);
		styles.put(TableStyleElement.NorthEast_Cell, context);
	}


	protected void initNorthWestCellStyle(DocumentContext doc) {
		TableStyleContext context = new TableStyleContext();
		context.setLineContext(TableStyleBorderType.RightBorder, null);
		styles.put(TableStyleElement.NorthWest_Cell, context);
	}

	protected void initRowTableStyleContext(TableStyleContext row){
		row.tint = 0.6f;
	}


	protected void initSouthEastCellStyle(DocumentContext doc) {
		TableStyleContext context = new TableStyleContext();
		context.setLineContext(TableStyleBorderType.LeftBorder, null);
		styles.put(TableStyleElement.SouthEast_Cell, context);
	}


	protected void initSouthWestCellStyle(DocumentContext doc) {
		TableStyleContext context = new TableStyleContext();
		context.setLineContext(TableStyleBorderType.RightBorder, null);
		styles.put(TableStyleElement.SouthWest_Cell, context);
	}

	/**
	 * Replaces the base whole-table setup without calling super, so none of its black text, white
	 * background or black lines remain.
	 */
	protected void initWholeTableStyle(DocumentContext doc) {
		TableStyleContext context = new TableStyleContext();
		//Initial the text style.
		MasterStyleContext style = initTextStyle(doc);
		MSOColor color=new MSOColor(0);
		color.type=8;
		color.value=ColorSchemeKey.lt1.getIndex();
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
		//Set the background tint.
		initWholeTableStyleContext(context);

		styles.put(TableStyleElement.Whole_Table, context);
	}

	protected void initWholeTableStyleContext(TableStyleContext wholeTable){
		wholeTable.tint = 0.2f;
	}

}
