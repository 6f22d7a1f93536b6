/*
 * Builds the current shape's GeoTextFormat from an element's attributes and inline style. It does
 * nothing when there is no current shape or when on is false or unparseable. Otherwise it edits a
 * writable format and stores it back on the shape at the end. Each recognised style key is written
 * to a fixed format setter, and several recognised keys change nothing.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.openxml.vml.im.types.CT_Shape;
import com.tf.drawing.openxml.vml.im.types.ST_TrueFalse;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class ShapeTextHandler extends ShapeTagHandler {
	
	final VmlShapeReader importer2;
	
	private ShapeTextHandler(VmlShapeReader importer) {
		super(importer);
		this.importer2 = importer;
	}

	ShapeTextHandler(VmlShapeReader importer, byte ignored) {
		this(importer);
	}

	@Override
	public final void onStart(String name, Attributes attrs) {

		
		if (importer2.curShape == null) // must under the vshape
			return;
		
		// A missing on attribute counts as true, and a value ST_TrueFalse cannot parse counts as
		// false.
		boolean on = true;
		if (ComplexType.hasAttribute(null, "on", attrs)) {
			try {
				on = ST_TrueFalse.parse(attrs.getValue("on")).asBoolean();
			} catch (Exception e) { // ST_TrueFalse.parse throws its SAXException undeclared
				on = false;
			}
		}

		if (!on) // not shown in case of "f". don't process it.
			return;

		GeoTextFormat textFormat = importer2.curShape.getGeoTextFormat();
		
		// A null or constant format is swapped for a new one, so the edits below never touch a
		// constant instance.
		if (textFormat == null || textFormat.isConstant()) {
			textFormat = new GeoTextFormat(false);
		}		

		ComplexType.hasAttribute(null, "fitpath", attrs);
		ComplexType.hasAttribute(null, "fitshape", attrs);
		
		if (ComplexType.hasAttribute(null, "string", attrs)) { // a-text: string="IP Filter Server"
			String str = attrs.getValue("string");
			textFormat.setText(str);
		}
		
		HashMap map = CT_Shape.parseStyle(attrs);
		
		if (map.containsKey("font")) {
			textFormat.setAltText((String)map.get("font"));
		}

		// Checked after font, so when both are present font-family wins.
		if (map.containsKey("font-family")) {
			textFormat.setAltText((String)map.get("font-family"));
		}

		// 36.0 stays when font-size is absent or its parse throws NumberFormatException.
		textFormat.setLeftMargin(36.0);
		if (map.containsKey("font-size")) {
			try {
				textFormat.setLeftMargin(CSS2UnitValue.parsePoints((String)map.get("font-size"), CSS2UnitValue.Unit.pt));
			} catch (NumberFormatException x) {
			}
		}

		if (map.containsKey("font-style")) {
			// Lower-cased so that "Italic" matches; italic or oblique sets auto-fit true, and any
			// other value sets it false.
			String fontstyle = ((String)map.get("font-style")).toLowerCase();
			if (fontstyle.equals("italic") || fontstyle.equals("oblique")) {
				textFormat.setAutoFit(true);				
			} else {
				textFormat.setAutoFit(false);
			}
		}		

		if (map.containsKey("font-variant")) {
			String fontvariant = ((String)map.get("font-variant")).toLowerCase();
			if (fontvariant.equals("small-caps")) {
				// TODO do something 
			} else {
				// TODO do something
			}			
		}	
		
		if (map.containsKey("font-weight")) {
			String fontweight = ((String)map.get("font-weight")).toLowerCase();
			// Named weights decide directly. Otherwise a number below 500 gives false, so "400" is
			// false and "700" is true, and a non-number such as "heavy" also gives false.
			if (fontweight.equals("bold") || fontweight.equals("bolder")) {
				textFormat.setWrapText(true);							
			} else if (fontweight.equals("normal") || fontweight.equals("lighter")) {
				textFormat.setWrapText(false);
			} else {
				try {
					int fontweightint = Integer.parseInt(fontweight); // TODO should be updated with CT_GeoTextFontWeight instead
					if (fontweightint < 500) {
						textFormat.setWrapText(false);						
					} else {
						textFormat.setWrapText(true);							
					}
				} catch (NumberFormatException e) {
					textFormat.setWrapText(false);	// TODO default font weight?							
				}
			}
		}		

		if (map.containsKey("mso-text-shadow")) {
			// TODO implement mso-text-shadow
		}		

		if (map.containsKey("text-decoration")) {
			// TODO implement textdec
		}
		
		if (map.containsKey("v-rotate-letters")) {
			// Lower-cased before parsing; a value ST_TrueFalse rejects sets upright to false.
			String vrotletter = ((String)map.get("v-rotate-letters")).toLowerCase();
			
			try {
				boolean rotletter = ST_TrueFalse.parse(vrotletter).asBoolean();
				textFormat.setUpright(rotletter);
			} catch (Exception e) { // ST_TrueFalse.parse throws its SAXException undeclared
				textFormat.setUpright(false); // TODO is default 'false'?
			}
		}			

		if (map.containsKey("v-same-letter-heights")) {
			// The same true/false parse sets lock text, with false for a rejected value.
			String vsameletterheights = ((String)map.get("v-same-letter-heights")).toLowerCase();
			
			try {
				boolean sameletterheights = ST_TrueFalse.parse(vsameletterheights).asBoolean();
				textFormat.setLockText(sameletterheights); 
			} catch (Exception e) { // ST_TrueFalse.parse throws its SAXException undeclared
				textFormat.setLockText(false); // TODO is default 'false'?
			}
		}			

		if (map.containsKey("v-text-align")) {
			String vtextalign = ((String)map.get("v-text-align")).toLowerCase();
			
			// Alignments map to fixed codes: right 3, center 1, justify 5, letter-justify 4,
			// stretch-justify 0, and left or any unknown value 2.
			if (vtextalign.equals("right")) {
				textFormat.setColumnCount(3);
			} else if (vtextalign.equals("center")) {
				textFormat.setColumnCount(1);
			} else if (vtextalign.equals("justify")) {
				textFormat.setColumnCount(5);
			} else if (vtextalign.equals("letter-justify")) {
				textFormat.setColumnCount(4);
			} else if (vtextalign.equals("stretch-justify")) {
				textFormat.setColumnCount(0);
			} else { // left
				textFormat.setColumnCount(2);
			} 
		}	

		if (map.containsKey("v-text-kern")) {
			// Parsed like the other true/false keys; the result sets the rtl flag.
			String vtextkern = ((String)map.get("v-text-kern")).toLowerCase();
			
			try {
				boolean textkern = ST_TrueFalse.parse(vtextkern).asBoolean();
				textFormat.setRtl(textkern); 
			} catch (Exception e) { // ST_TrueFalse.parse throws its SAXException undeclared
				textFormat.setRtl(false); // TODO is default 'false'?
			}
		}

		if (map.containsKey("v-text-reverse")) {
			// TODO implement v-text-reverse
		}		
		
		if (map.containsKey("v-text-spacing-mode")) {
			// TODO implement v-text-spacing-mode
		}
		
		if (map.containsKey("v-text-spacing")) {
			// TODO implement v-text-spacing
		}


		// Stored even when no style key matched, so a shape that had no format gets a new one with
		// the 36.0 margin.
		importer2.curShape.setGeoTextFormat(textFormat);
	}
}
