/*
 * Converts a Word shading descriptor into a model Shading and attaches it to paragraph, table
 * cell, character or section properties. Each of the four public apply methods builds a fresh
 * Shading, fills it through fillShadeFields and passes it to one setter on the target. The
 * paragraph, character and section variants act only on a non-null descriptor, and the cell
 * variant only when its loaded flag is set. fillShadeFields maps the descriptor's pattern code to
 * a percentage or to a code above 100, and snaps percentages onto SHADE_STEPS. It then resolves
 * the foreground and background colors, either from explicit RGB values or from a 0–16 color
 * index.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.constant.RunBase;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.DocUtil;
import com.tf.write.filter.doc.structure.ShadingDescriptor;
import com.tf.write.filter.xmlmodel.StructInterner;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.WordColor;

/**
 * sprm에 들어있는 shading property를 추출 및 [Shading] 생성해주는 기능이 구현된 class.
 */
public final class ShadingPropertyWriter implements RunBase {

	/**
	 * Shade percentages a Shading style may carry, in ascending order. nearestShadeStep scans this
	 * array front to back, so the order decides which step wins a tie.
	 */
	private static final int[] SHADE_STEPS = { 0, 5, 10, 12, 15, 20, 25, 30,
			35, 37, 40, 45, 50, 55, 60, 62, 65, 70, 75, 80, 85, 87, 90, 95, 100 };

	// Returns the shade step nearest to value that's in SHADE_STEPS
	private static int nearestShadeStep(int value) {
		// This range check runs in debug builds only. Otherwise values outside 0..100 still go
		// through the scan and come back as the nearer end: -5 gives 0 and 150 gives 100.
		if (DebugLog.DEBUG)
			DebugLog.checkMessage(value >= 0 && value <= 100, "Invalid Value");

		// The scan starts from the first step and keeps the step with the smallest absolute
		// distance. Because the comparison is strict, a tie keeps the earlier, smaller step: for
		// 11, step 10 and step 12 are both at distance 1, so 10 is returned.
		int result = SHADE_STEPS[0];
		int delta = value - result;
		for (int i = 1; i < SHADE_STEPS.length; i++) {
			int newDelta = value - SHADE_STEPS[i];
			if (Math.abs(newDelta) < Math.abs(delta)) {
				result = SHADE_STEPS[i];
				delta = newDelta;
			}
		}

		return result;
	}

	/**
	 * Stores the converted shading as the paragraph's shade, and a null descriptor leaves pap
	 * untouched. When tracing is enabled, the descriptor is dumped after the conversion.
	 */
	public static void applyParagraphShading(ShadingDescriptor shd,
			ParagraphProperties pap) {
		if (shd != null) {
			Shading shading = new Shading();
			fillShadeFields(shading, shd);
			pap.setShade(shading);
		}
		// trace
		if (FilterTrace.enabled) {
			FilterTrace.writeIndented(0, "PAP - ");
			shd.dump();
		}
	}

	/**
	 * Only a descriptor whose loaded flag is set is converted, and the result reaches the cell
	 * properties through setWidth. shd is dereferenced directly, so callers must pass a non-null
	 * descriptor.
	 */
	public static void applyCellShading(TableCellProperties tcp,
			ShadingDescriptor shd) {
		if (shd.loaded) {
			Shading shading = new Shading();
			fillShadeFields(shading, shd);
			tcp.setWidth(shading);
		}
	}

	/**
	 * Converts Shading Flags
	 */
	public static void applyCharacterShading(CharacterProperties chp,
			ShadingDescriptor shd) {
		if (shd != null) {
			Shading shading = new Shading();
			fillShadeFields(shading, shd);
			chp.setShading(shading);
		}
		// trace
		if (FilterTrace.enabled) {
			FilterTrace.writeIndented(0, "CHP - ");
			shd.dump();
		}
	}

	/**
	 * Does the same conversion as the paragraph variant, but stores the result through
	 * setLineNumbering on the section properties and traces nothing.
	 */
	public static void applyTableShading(SectionProperties p,
			ShadingDescriptor shd) {
		if (shd != null) {
			Shading shading = new Shading();
			fillShadeFields(shading, shd);
			p.setLineNumbering(shading);
		}
	}

	/**
	 * Fills style, color and fill of s from shd, mapping the pattern code first. Codes 0 and
	 * 0xFFFF give no shading, 1 gives solid 100, and the listed codes give their percentage. Codes
	 * 0x0E through 0x19 give 101 through 112 in order, and any other code is traced in debug
	 * builds and treated as 0.
	 */
	private static void fillShadeFields(Shading s, ShadingDescriptor shd) {
		int pattern = 0;
		switch (shd.pattern) {

		case 0x0000:
		case 0xFFFF:
			pattern = 0;
			break;
		case 0x0001:
			pattern = 100;
			break;
		case 0x0002: // "5%"
			pattern = 5;
			break;
		case 0x0003: // "10%"
			pattern = 10;
			break;
		case 0x0004: // "20%"
			pattern = 20;
			break;
		case 0x0005: // "25%"
			pattern = 25;
			break;
		case 0x0006: // "30%"
			pattern = 30;
			break;
		case 0x0007: // "40%"
			pattern = 40;
			break;
		case 0x0008: // "50%"
			pattern = 50;
			break;
		case 0x0009: // "60%"
			pattern = 60;
			break;
		case 0x000a: // "70%"
			pattern = 70;
			break;
		case 0x000b: // "75%"
			pattern = 75;
			break;
		case 0x000c: // "80%"
			pattern = 80;
			break;
		case 0x000d: // "90%"
			pattern = 90;
			break;
		case 0x0025: // "12%"
			pattern = 12;
			break;
		case 0x0026: // "15%"
			pattern = 15;
			break;
		case 0x002b: // "35%"
			pattern = 35;
			break;
		case 0x002c: // "37%"
			pattern = 37;
			break;
		case 0x002e: // "45%"
			pattern = 45;
			break;
		case 0x0031: // "55%"
			pattern = 55;
			break;
		case 0x0033: // "62%"
			pattern = 62;
			break;
		case 0x0034: // "65%"
			pattern = 65;
			break;
		case 0x0039: // "85%"
			pattern = 85;
			break;
		case 0x003a: // "87%"
			pattern = 87;
			break;
		case 0x003c: // "95%"
			pattern = 95;
			break;
		// non-percentage patterns are numbered above 100
		case 0x000e:
			pattern = 101;
			break;
		case 0x000f:
			pattern = 102;
			break;
		case 0x0010:
			pattern = 103;
			break;
		case 0x0011:
			pattern = 104;
			break;
		case 0x0012:
			pattern = 105;
			break;
		case 0x0013:
			pattern = 106;
			break;
		case 0x0014:
			pattern = 107;
			break;
		case 0x0015:
			pattern = 108;
			break;
		case 0x0016:
			pattern = 109;
			break;
		case 0x0017:
			pattern = 110;
			break;
		case 0x0018:
			pattern = 111;
			break;
		case 0x0019:
			pattern = 112;
			break;
		default:
			if (FilterTrace.DEBUG)
				FilterTrace.checkMessageTrace(false, "getShadePattern() : shadePattern(ipat)"
						+ " assertion failed " + shd.pattern, true);
			pattern = 0;
			break;
		}
		
		// Only percentages go through the snap, so codes 101–112 are kept as they are. Every
		// percentage the switch produces is already in SHADE_STEPS, so 37, for example, snaps to
		// 37 and stays unchanged.
		if(0 <= pattern && pattern <= 100){
			pattern = nearestShadeStep(pattern);
		}
		
		if (DebugLog.DEBUG)
			DebugLog.checkMessage(pattern == 0 || pattern == 5 || pattern == 10
					|| pattern == 12 || pattern == 15 || pattern == 20
					|| pattern == 25 || pattern == 30 || pattern == 35
					|| pattern == 37 || pattern == 40 || pattern == 45
					|| pattern == 50 || pattern == 55 || pattern == 60
					|| pattern == 62 || pattern == 65 || pattern == 70
					|| pattern == 75 || pattern == 80 || pattern == 85
					|| pattern == 87 || pattern == 90 || pattern == 95
					|| (pattern >= 100 && pattern <= 112) || pattern == 113,
					"Invalid Value : " + pattern);

		// The pattern is never negative at this point, so style is always written, including 0 for
		// no shading.
		if (0 <= pattern)
			s.style = pattern;

		WordColor colorStruct = null;
		// An explicit foreground RGB takes precedence over the color index. It is interned and
		// made opaque before being stored as color, and if interning returns null, color keeps its
		// previous value.
		if (shd.foreRgb != null) {
			colorStruct = StructInterner.intern(shd.foreRgb);
			if (colorStruct != null)
				s.color = DocUtil.toOpaque(colorStruct);
		} else {
			// Without RGB, the index picks a named color, with 0 meaning automatic; index 6, for
			// example, gives RED. An index outside 0..16 is traced and falls back to automatic.
			switch (shd.foreIco) {
			case 0:
				colorStruct = WordColor.AUTO;
				break;
			case 1:
				colorStruct = WordColor.BLACK;
				break;
			case 2:
				colorStruct = WordColor.BLUE;
				break;
			case 3:
				colorStruct = WordColor.AQUA;
				break;
			case 4:
				colorStruct = WordColor.LIME;
				break;
			case 5:
				colorStruct = WordColor.FUCHSIA;
				break;
			case 6:
				colorStruct = WordColor.RED;
				break;
			case 7:
				colorStruct = WordColor.YELLOW;
				break;
			case 8:
				colorStruct = WordColor.WHITE;
				break;
			case 9:
				colorStruct = WordColor.NAVY;
				break;
			case 10:
				colorStruct = WordColor.TEAL;
				break;
			case 11:
				colorStruct = WordColor.GREEN;
				break;
			case 12:
				colorStruct = WordColor.PURPLE;
				break;
			case 13:
				colorStruct = WordColor.MAROON;
				break;
			case 14:
				colorStruct = WordColor.OLIVE;
				break;
			case 15:
				colorStruct = WordColor.GRAY;
				break;
			case 16:
				colorStruct = WordColor.SILVER;
				break;
			default:
				FilterTrace.checkMessageTrace(false, "Invalid Value", true);
				colorStruct = WordColor.AUTO;
			}

			// The named color is interned as well, so both paths hand toOpaque the interned
			// instance.
			colorStruct = StructInterner.intern(colorStruct);
			if (colorStruct != null)
				s.color = DocUtil.toOpaque(colorStruct);

		}

		// The background follows the same rules as the foreground but writes fill. colorStruct
		// carries over from the foreground step and is overwritten on both paths before use.
		if (shd.backRgb != null) {
			colorStruct = StructInterner.intern(shd.backRgb);
			if (colorStruct != null)
				s.fill = DocUtil.toOpaque(colorStruct);
		} else {
			switch (shd.backIco) {
			case 0:
				colorStruct = WordColor.AUTO;
				break;
			case 1:
				colorStruct = WordColor.BLACK;
				break;
			case 2:
				colorStruct = WordColor.BLUE;
				break;
			case 3:
				colorStruct = WordColor.AQUA;
				break;
			case 4:
				colorStruct = WordColor.LIME;
				break;
			case 5:
				colorStruct = WordColor.FUCHSIA;
				break;
			case 6:
				colorStruct = WordColor.RED;
				break;
			case 7:
				colorStruct = WordColor.YELLOW;
				break;
			case 8:
				colorStruct = WordColor.WHITE;
				break;
			case 9:
				colorStruct = WordColor.NAVY;
				break;
			case 10:
				colorStruct = WordColor.TEAL;
				break;
			case 11:
				colorStruct = WordColor.GREEN;
				break;
			case 12:
				colorStruct = WordColor.PURPLE;
				break;
			case 13:
				colorStruct = WordColor.MAROON;
				break;
			case 14:
				colorStruct = WordColor.OLIVE;
				break;
			case 15:
				colorStruct = WordColor.GRAY;
				break;
			case 16:
				colorStruct = WordColor.SILVER;
				break;
			default:
				FilterTrace.checkMessageTrace(false, "Invalid Value", true);
				colorStruct = WordColor.AUTO;
			}

			colorStruct = StructInterner.intern(colorStruct);
			if (colorStruct != null)
				s.fill = DocUtil.toOpaque(colorStruct);
		}
	}
}
