/*
 * Turns the attributes of a border element into a BorderLine and stores it as the border of the
 * shared defaultProps run properties, unless its style is 0. readBorder is static and holds no
 * state; it scans every attribute, then derives each BorderLine field from the style it found.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.HexColorParser;
import com.tf.write.filter.docx.types.ST_Border;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.UnsignedDecimalNumberParser;
import com.tf.write.filter.xmlmodel.wordml.Border;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.WordColor;

import java.awt.Color;

import org.xml.sax.Attributes;

final class BorderHandler extends RunPrHandler {

	private final DocxImportContext context;

	BorderHandler(DocxImportContext context) {
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {
		BorderLine bdl = readBorder(attrs);
		// A style-0 border is read but not stored on the run.
		if (bdl.style != 0) {
			context.defaultProps.setBorder(bdl);
		}
	}

	/** Reads the attributes of a border element (w:bdr, w:top, w:insideH...) into a line. */
	static BorderLine readBorder(Attributes attrs) {
		WordColor bdcolor = WordColor.AUTO;
		int val = 0;
		int bdsr = 0;
		int bddr = 0;
		boolean pshadow = false;
		boolean pframe = false;

		int size = attrs.getLength();

		// Attributes with other names are ignored; a missing val leaves style 0, and a missing
		// color leaves the automatic colour.
		for (int i = 0; i < size; i++) {
			String name = attrs.getLocalName(i);
			String value = attrs.getValue(i);

			if (name.equals("val")) {
				val = ST_Border.fromString(value).getValue();
			} else if (name.equals("color")) {
				bdcolor = HexColorParser.parse(value);

			} else if (name.equals("shadow")) {
				pshadow = ST_OnOff.parse(value).isOn();

			} else if (name.equals("frame")) {
				pframe = ST_OnOff.parse(value).isOn();

			} else if (name.equals("sz")) {
				bddr = UnsignedDecimalNumberParser.parse(value);
			} else if (name.equals("space")) {
				bdsr = UnsignedDecimalNumberParser.parse(value);

			}
		}

		BorderLine bdl = new BorderLine();

		bdl.style = val;

		// Style 66535 leaves every field except style at its BorderLine default.
		if (val == 66535) {
		} else if (val == 0) {
			// Style 0 forces size and space to zero and colour to black, but it still keeps the
			// shadow and frame values.
			bdl.size = 0;
			bdl.space = 0;
			bdl.shadow = pshadow;
			bdl.frame = pframe;
			bdl.color = Color.BLACK;
		} else {
			// Styles with a fixed width ignore sz, so sz 12 on such a style leaves size at its
			// default.
			if (!Border.hasFixedWidth(val)) {
				bdl.size = bddr;
			}

			// A zero space, or a false shadow or frame, keeps the BorderLine default instead of
			// writing the value.
			if (bdsr != 0) {
				bdl.space = bdsr;
			}

			if (pshadow) {
				bdl.shadow = true;
			}

			if (pframe) {
				bdl.frame = true;
			}

			// An automatic colour becomes black; otherwise the RGB value is copied into an AWT
			// Color, so a parsed FF0000 becomes red.
			if (bdcolor != null) {
				if (bdcolor.isAuto()) {
					bdl.color = Color.BLACK;
				} else {
					bdl.color = new Color(bdcolor.getRgb());
				}
			}
		}
		return bdl;
	}

}
