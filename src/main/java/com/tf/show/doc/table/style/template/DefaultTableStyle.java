/*
 * Builds a table style as a map from table element (whole table, bands, first and last rows and
 * columns, corner cells) to a TableStyleContext holding text style, background and border lines.
 * The constructor calls initTableStyle, which makes the map and runs one init hook per element in
 * a fixed order, whole table first; in this class only the whole-table hook does work, and
 * subclasses override the others to register their own contexts. Helpers build nine-level text
 * styles from the document and set color, bold or italic on every level.
 */
package com.tf.show.doc.table.style.template;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.DocumentContext;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleContext.TableStyleBorderType;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.type.STPresetLineDashVal;
import com.tf.show.doc.text.MasterStyleContext;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributeListener;
import com.tf.show.doc.text.TextAttributes;

import java.awt.Color;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The base class for all the table styles.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class DefaultTableStyle implements Serializable{

	/**
	 * Text style level keys 0 through 8; the text helpers loop over this closed range, so all nine
	 * levels are set together.
	 */
	public static final int PARENTTEXTSTYLE_LV0 = 0;
	public static final int PARENTTEXTSTYLE_LV1 = 1;
	public static final int PARENTTEXTSTYLE_LV2 = 2;
	public static final int PARENTTEXTSTYLE_LV3 = 3;
	public static final int PARENTTEXTSTYLE_LV4 = 4;
	public static final int PARENTTEXTSTYLE_LV5 = 5;
	public static final int PARENTTEXTSTYLE_LV6 = 6;
	public static final int PARENTTEXTSTYLE_LV7 = 7;
	public static final int PARENTTEXTSTYLE_LV8 = 8;

	private static final long serialVersionUID = -5871007799681347923L;

	/**
	 * Background fill reference and color stay null unless set; in the shown code only
	 * TemporaryTableStyle's setters assign them.
	 */
	protected Integer backgroundFillRef = null;
	protected MSOColor backgroundFillColor = null;

	/**
	 * Raw map from TableStyleElement to TableStyleContext, filled during construction; a later put
	 * under the same key replaces the earlier context, and the map is null after clear.
	 */
	protected HashMap styles;

	/**
	 * Constructor.
	 */
	public DefaultTableStyle(DocumentContext doc) {
		// The overridable hooks run while this constructor is still running, so an override must
		// not rely on its own subclass's fields; TemporaryTableStyle, for example, assigns
		// fontStyles only after this returns.
		initTableStyle(doc);
	}

	/**
	 * Get the text style level name.
	 */
	public static int getLevelName(int lv) {
		// Maps 0 to 8 to the level constant of the same value; any other input falls through the
		// switch, so getLevelName(12) returns 0.
		int name = PARENTTEXTSTYLE_LV0;
		switch(lv) {
		case 0:
			break;
		case 1:
			name = PARENTTEXTSTYLE_LV1;
			break;
		case 2:
			name = PARENTTEXTSTYLE_LV2;
			break;
		case 3:
			name = PARENTTEXTSTYLE_LV3;
			break;
		case 4:
			name = PARENTTEXTSTYLE_LV4;
			break;
		case 5:
			name = PARENTTEXTSTYLE_LV5;
			break;
		case 6:
			name = PARENTTEXTSTYLE_LV6;
			break;
		case 7:
			name = PARENTTEXTSTYLE_LV7;
			break;
		case 8:
			name = PARENTTEXTSTYLE_LV8;
			break;
		}

		return name;
	}

	public void clear() {
		// A null or empty map is left as it is; otherwise each context is cleared before the map
		// is dropped, after which styles is null and the lookups and toXMLString must not be
		// called.
		if (styles != null && styles.size() > 0) {
			Iterator iter = styles.keySet().iterator();
			while (iter.hasNext()) {
				((TableStyleContext)styles.get(iter.next())).clear();
			}
			styles.clear();
			styles=null;
		}
	}

	public MSOColor getBackgroundEffectColor() {
		return null;
	}

	public Integer getBackgroundEffectRef() {
		return null;
	}

	public MSOColor getBackgroundFillColor() {
		return backgroundFillColor;
	}

	public Integer getBackgroundFillRef() {
		return backgroundFillRef;
	}

	/**
	 * Null here; the Dark styles override it to pick the scheme color their backgrounds are built
	 * from.
	 */
	protected ColorSchemeKey getMainColor() {
		return null;
	}

	/**
	 * Get the corresponding style context of the type. if the table style do not have any context, return null..
	 *
	 * @param type The table style element type.
	 * @return The table style context.
	 */
	public TableStyleContext getTableStyleContext(TableStyleElement type) {
		// Returns null for elements no hook registered; a plain DefaultTableStyle registers only
		// Whole_Table, so asking for First_Row yields null.
		if (hasTableStyleContext(type)) {
			return (TableStyleContext)styles.get(type);
		}
		return null;
	}

	public boolean hasTableStyleContext(TableStyleElement type) {
		return styles.containsKey(type);
	}

	protected void initBand1HorizontalStyle(DocumentContext doc) {
	}

	protected void initBand1VerticalStyle(DocumentContext doc) {
	}

	protected void initBand2HorizontalStyle(DocumentContext doc) {
	}

	protected void initBand2VerticalStyle(DocumentContext doc) {
	}

	protected void initFirstColumeStyle(DocumentContext doc) {
	}

	protected void initFirstRowStyle(DocumentContext doc) {
	}

	protected void initLastColumeStyle(DocumentContext doc) {
	}

	protected void initLastRowStyle(DocumentContext doc) {
	}

	protected void initNorthEastCellStyle(DocumentContext doc) {
	}

	protected void initNorthWestCellStyle(DocumentContext doc) {
	}

	protected void initSouthEastCellStyle(DocumentContext doc) {
	}

	protected void initSouthWestCellStyle(DocumentContext doc) {
	}

	protected void initTableStyle(DocumentContext doc) {

		// A fresh map on each call discards earlier contexts. Whole table comes first because the
		// subclasses' hooks call initTextStyleToWholeStyle, which looks up the Whole_Table context
		// and dereferences it.
		styles = new HashMap();
		initWholeTableStyle(doc);
		initBand1HorizontalStyle(doc);
		initBand2HorizontalStyle(doc);
		initBand1VerticalStyle(doc);
		initBand2VerticalStyle(doc);
		initLastColumeStyle(doc);
		initFirstColumeStyle(doc);
		initFirstRowStyle(doc);
		initLastRowStyle(doc);
		initNorthEastCellStyle(doc);
		initNorthWestCellStyle(doc);
		initSouthEastCellStyle(doc);
		initSouthWestCellStyle(doc);
	}

	protected void initTextBoldStyle(MasterStyleContext style, boolean isBold) {
		TextAttributeListener attr = null;
		// Applies the same bold flag to every level from 0 to 8, so no level keeps a different
		// weight.
		for (int i = DefaultTableStyle.PARENTTEXTSTYLE_LV0; i <= DefaultTableStyle.PARENTTEXTSTYLE_LV8; i++) {
			attr = style.getStyle(getLevelName(i));
			TextAttributes.setBold(attr, isBold);
		}
	}

	protected void initTextColor(MasterStyleContext style, MSOColor color) {
		TextAttributeListener attr = null;
		for (int i = DefaultTableStyle.PARENTTEXTSTYLE_LV0; i <= DefaultTableStyle.PARENTTEXTSTYLE_LV8; i++) {
			attr = style.getStyle(getLevelName(i));
			// A new FillFormat per level, so no two levels share one fill object.
			FillFormat fill = new FillFormat();
			fill.setColor(color);
			TextAttributes.setTextFillFormat(attr, fill);
		}
	}

	protected void initTextItalicStyle(MasterStyleContext style, boolean isItalic) {
		TextAttributeListener attr = null;
		for (int i = DefaultTableStyle.PARENTTEXTSTYLE_LV0; i <= DefaultTableStyle.PARENTTEXTSTYLE_LV8; i++) {
			attr = style.getStyle(getLevelName(i));
			TextAttributes.setItalic(attr, isItalic);
		}
	}

	protected MasterStyleContext initTextStyle(DocumentContext doc){

		// Collects the document's text style for each of the nine levels, always passing 6 as the
		// first argument, under that level's key.
		MasterStyleContext style=new MasterStyleContext("table");

		for(int i = PARENTTEXTSTYLE_LV0; i <= PARENTTEXTSTYLE_LV8; i++){
			TextAttributeListener textStyle = doc.getTextStyle(6, i);
			style.addStyle(getLevelName(i),textStyle);
		}

		return style;
	}

	protected void initTextStyleToWholeStyle(MasterStyleContext style){

		// Requires Whole_Table to be registered already: the lookup result is dereferenced without
		// a null check, so a missing entry throws NullPointerException.
		TableStyleContext wholeTable = getTableStyleContext(TableStyleElement.Whole_Table);
		MasterStyleContext wholeStyle=wholeTable.style;
	}

	protected void initWholeTableStyle(DocumentContext doc) {
		//Set the text style.
		TableStyleContext context = new TableStyleContext();
		MasterStyleContext style = initTextStyle(doc);
		initTextColor(style, new MSOColor(Color.BLACK));
		context.style = style;
		//Set the table background color.
		context.setBackgroundColor(new MSOColor(Color.WHITE));
		//Set the table line context.
		TableLineContext line = new TableLineContext();
		// Inside borders are 1.0 wide and outer borders 3.0, all solid black. Each border stores
		// its own copy, so the later setLineWidth(3.0) on line does not widen the inside borders
		// already stored.
		line.setLineColor(new MSOColor(Color.BLACK));
		line.setLineWidth(1.0);
		line.setLineDashVal(STPresetLineDashVal.Solid);
		context.setLineContext(TableStyleBorderType.InsideHorizontalBorder, line.copy());
		context.setLineContext(TableStyleBorderType.InsideVerticalBorder, line.copy());

		line.setLineWidth(3.0);
		context.setLineContext(TableStyleBorderType.LeftBorder, line.copy());
		context.setLineContext(TableStyleBorderType.RightBorder, line.copy());
		context.setLineContext(TableStyleBorderType.TopBorder, line.copy());
		context.setLineContext(TableStyleBorderType.BottomBorder, line.copy());

		styles.put(TableStyleElement.Whole_Table, context);
	}

	@Override
	public String toString() {
		// Delegates to toXMLString, which appends each context's toString in HashMap iteration
		// order, so element order is not fixed; no contexts gives an empty string.
		return toXMLString();
	}

	protected String toXMLString() {
		StringBuilder s = new StringBuilder();
		Iterator ir = styles.keySet().iterator();
		while (ir.hasNext()) {
			TableStyleContext tsc = (TableStyleContext)styles.get(ir.next());
			s.append(tsc.toString());
		}
		return s.toString();
	}

}
