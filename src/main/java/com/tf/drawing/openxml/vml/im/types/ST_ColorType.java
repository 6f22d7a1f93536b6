/*
 * Converts VML colour text into an MSOColor by trying three forms in order: one of sixteen colour
 * names, a '#' hex value of up to six digits, or a scheme reference such as "fill darken(128)".
 * The input is trimmed and lowercased first, so matching ignores case. Text may follow a name or
 * the hex digits after a separator, because only the leading run of name or hex characters is
 * kept. Names resolve through the NamedColor enum to shared MSOColor constants, scheme references
 * are packed into a single int, and anything else yields null.
 */
package com.tf.drawing.openxml.vml.im.types;

import com.tf.common.openxml.types.EnumParser;
import com.tf.drawing.MSOColor;

import java.awt.Color;

import org.xml.sax.SAXException;

/**
 * Parser for the VML shape color type.
 */
public final class ST_ColorType {
	/**
	 * Parses a text and returns a color.
	 * @param text the text to be parsed.
	 * @return the MSOColor.
	 */
	public static MSOColor parse(String text) throws SAXException {
		// Null text gives null, not an exception.
		if (text == null) {
			return null;
		}

		text = text.trim().toLowerCase();

		// The name must be followed by the end of the text or by a non-word character, so "red"
		// and "red [10]" match but "reddish" does not.
		if (text.matches("(black|silver|gray|white|maroon|red|purple|fuchsia|green|lime|olive|yellow|navy|blue|teal|aqua)(\\W+.*)?")) { 
			StringBuffer nameBuffer = new StringBuffer(text.length());
			
			// Collects the leading run of word characters, which the pattern guarantees is exactly
			// the colour name.
			for(int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				
				if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_')) {
					break;
				}
				nameBuffer.append(text.charAt(i));
			}
			
			// Because the pattern allows only the sixteen listed names, fromName finds a real
			// constant here.
			return ST_ColorType.NamedColor.fromName(nameBuffer.toString()).toMsoColor();
			
		} else if (text.matches("#[a-fA-F0-9]{1,6}?([^a-fA-F0-9]+.*)?")) {
			text = text.substring(1);
			StringBuffer hexBuff = new StringBuffer(text.length() - 1);

			// Copies hex digits up to the first non-hex character.
			for(int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				
				if (!((c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F') || (c >= '0' && c <= '9'))) {
					break;
				}
				hexBuff.append(text.charAt(i));	
			}
		
			// One to three digits are doubled, so "#f00" becomes "ff0000", which is red; four to
			// six digits are used as written.
			String hex = expandShortHex(hexBuff.toString());
			
			// The digits are read as a 24-bit RGB int.
			return new MSOColor(new Color(Integer.parseInt(hex, 16)));
		} else if (text.matches("(fill|lineorfill|shadow|line)\\s+(darken|lighten|add|subtract)\\s*\\x28\\s*\\d+\\s*\\x29")) { 
			String prefix = text.split("\\s")[0];
			text = text.substring(prefix.length()).trim();
			// The pattern guarantees that both brackets exist and that '(' comes before ')'.
			int lBracketIdx = text.indexOf('(');
			int rBracketIdx = text.indexOf(')');
			String preprocess = text.substring(0, lBracketIdx).trim();
			String value = text.substring(lBracketIdx + 1, rBracketIdx).trim();
			
			// opcode
			int opcode =
					(prefix.equalsIgnoreCase("fill") ? 240 :
					(prefix.equalsIgnoreCase("lineOrFill") ? 241 :
					(prefix.equalsIgnoreCase("shadow") ? 243 :
					(prefix.equalsIgnoreCase("line") ? 242 : -1)))) << 24;
			
			// preprocess index
			int ppIdx =
					preprocess.equalsIgnoreCase("darken") ? 256 :
					preprocess.equalsIgnoreCase("lighten") ? 512 :
					preprocess.equalsIgnoreCase("add") ? 768 :
					preprocess.equalsIgnoreCase("subtract") ? 1024 : -1;
			
			// 1. build new data int
			int newData = opcode;
			// 2. add preprocess value
			newData = newData | ppIdx;
			// 3. raw value
			int rawValue = Integer.parseInt(value);
			// 4. combine with raw value
			newData = newData | (rawValue << 16);

			// The packed value takes its top byte from the prefix, the bits from 8 up from the
			// operation and the bits from 16 up from the argument; "fill darken(128)" gives
			// 240<<24 | 128<<16 | 256, which is 0xF0800100.
			return new MSOColor(newData);
		}
		
		// Any other text gives null, which callers such as parseFillColor pass on unchanged.
		return null;
	}

	/**
	 * Expands a short hex color by doubling each digit.
	 * 
	 * ex) 3 -> 33, 3f0 -> 33ff00
	 * 
	 * @param shortHex a shorten 'hex' string.
	 * 
	 * @return an expanded 'hex' string.
	 */
	private static String expandShortHex(String shortHex) {

		// Only strings of at most three characters are expanded, and an empty string stays empty.
		if (shortHex.length() <= 3) {

			StringBuffer sb = new StringBuffer(6);

			for (int i = 0; i < shortHex.length(); i++) {
				String chr = shortHex.charAt(i) + "";
				sb.append(chr + chr);
			}

			shortHex = sb.toString();

		}

		return shortHex;
	}

	/**
	 * NamedColor
	 */
	enum NamedColor {
		/**
		 * The fallback for names the enum does not know; its colour is null.
		 */
		not_named {
			@Override
			public final MSOColor toMsoColor() {
				return null;
			}
		},
		black {
			@Override
			public final MSOColor toMsoColor() {
				return blackColor;
			}
		},
		silver {
			@Override
			public final MSOColor toMsoColor() {
				return silverColor;
			}
		},
		gray {
			@Override
			public final MSOColor toMsoColor() {
				return grayColor;
			}
		},
		white {
			@Override
			public final MSOColor toMsoColor() {
				return whiteColor;
			}
		},
		maroon {
			@Override
			public final MSOColor toMsoColor() {
				return maroonColor;
			}
		},
		red {
			@Override
			public final MSOColor toMsoColor() {
				return redColor;
			}
		},
		purple {
			@Override
			public final MSOColor toMsoColor() {
				return purpleColor;
			}
		},
		fuchsia {
			@Override
			public final MSOColor toMsoColor() {
				return fuchsiaColor;
			}
		},
		green {
			@Override
			public final MSOColor toMsoColor() {
				return greenColor;
			}
		},
		lime {
			@Override
			public final MSOColor toMsoColor() {
				return limeColor;
			}
		},
		olive {
			@Override
			public final MSOColor toMsoColor() {
				return oliveColor;
			}
		},
		yellow {
			@Override
			public final MSOColor toMsoColor() {
				return yellowColor;
			}
		},
		navy {
			@Override
			public final MSOColor toMsoColor() {
				return navyColor;
			}
		},
		blue {
			@Override
			public final MSOColor toMsoColor() {
				return blueColor;
			}
		},
		teal {
			@Override
			public final MSOColor toMsoColor() {
				return tealColor;
			}
		},
		aqua {
			@Override
			public final MSOColor toMsoColor() {
				return aquaColor;
			}
		},
		;
		
		/**
		 * These fields are read only when toMsoColor is called, after class initialisation, so the
		 * constants above can return them even though they are declared later.
		 */
		static final MSOColor blackColor = MSOColor.BLACK;
		/**
		 * silver maps to Color.lightGray, fuchsia to magenta, lime to Color.green and aqua to
		 * cyan; the other names use the matching Color or MSOColor constant, or an explicit RGB
		 * value.
		 */
		static final MSOColor silverColor = new MSOColor(Color.lightGray);
		static final MSOColor grayColor = new MSOColor(Color.gray);
		static final MSOColor whiteColor =  MSOColor.WHITE;
		static final MSOColor maroonColor = new MSOColor(new Color(0x800000));
		static final MSOColor redColor = new MSOColor(Color.red);
		static final MSOColor purpleColor = new MSOColor(new Color(0x800080));
		static final MSOColor fuchsiaColor = new MSOColor(Color.magenta);
		static final MSOColor greenColor = new MSOColor(new Color(0x008000));
		static final MSOColor limeColor = new MSOColor(Color.green);
		static final MSOColor oliveColor = new MSOColor(new Color(0x808000));
		static final MSOColor yellowColor = new MSOColor(Color.yellow);
		static final MSOColor navyColor = new MSOColor(new Color(0x000080));
		static final MSOColor blueColor = new MSOColor(Color.blue);
		static final MSOColor tealColor = new MSOColor(new Color(0x008080));
		static final MSOColor aquaColor = new MSOColor(Color.cyan);
		
		/**
		 * Returns the color of this name.
		 * @return the MSOColor, or null if not named.
		 */
		abstract MSOColor toMsoColor();
		
		/**
		 * Returns a NamedColor from a color name.
		 * 
		 * @param text a color name.
		 * @return a NamedColor.
		 */
		static NamedColor fromName(String text) {
			// The name is lowercased, and not_named is the fallback passed to EnumParser.
			return EnumParser.parse(NamedColor.class, 
					text != null ? text.toLowerCase() : null, not_named);
		}
	}
}
