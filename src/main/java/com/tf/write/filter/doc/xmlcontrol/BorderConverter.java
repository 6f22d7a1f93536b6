/*
 * Maps Word border codes to BorderLine objects and stores them in six-, eight- or plain border
 * collections at an index the caller gives. toBorder does the conversion: it translates brcType
 * into a model style id, derives the size from dptLineWidth, copies spacing and shadow, and
 * resolves the color from an explicit WordColor or the ico index, passing it through
 * StructInterner. The apply methods create the target collection lazily and return it, so callers
 * must keep the returned reference; when there is nothing to apply they return the input
 * unchanged, which may be null.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.DocUtil;
import com.tf.write.filter.doc.structure.BorderCode;
import com.tf.write.filter.doc.structure.LayoutFlags;
import com.tf.write.filter.xmlmodel.StructInterner;
import com.tf.write.filter.xmlmodel.wordml.Border;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.EightBorders;
import com.tf.write.model.struct.SixBorders;
import com.tf.write.model.struct.WordColor;

import java.awt.Color;

/**
 * Converts border codes read from a Word document into model border lines.
 */
public final class BorderConverter {

    /**
     * Unlike applyBorderList, this keeps a code whose brcType is 0 and stores it as a style-0
     * border, so an explicit "no border" still overwrites the slot.
     */
    static SixBorders applyBorder(SixBorders borders, BorderCode code, int index) {

        // A null code leaves the slot and the collection untouched; a null collection then comes
        // back as null.
        if (code != null) {
            if (borders == null)
                borders = new SixBorders();
            borders.setElement(index, toBorder(code));
        }
        return borders;
    }

    static EightBorders applyBorderList(EightBorders borderList, BorderCode code, int index) {

        // Codes with brcType 0 are skipped entirely, so no list is created just to hold an empty
        // border.
        if (code != null && code.brcType != 0) {

            if (borderList == null)
                borderList = new EightBorders();

            borderList.setElement(index, toBorder(code));
        }

        return borderList;
    }

    /**
     * Always returns a new BorderLine. With style 66535 only the style is set; with style 0 the
     * size, space, frame and color are zeroed or reset and only the shadow is taken from the code.
     */
    static BorderLine toBorder(BorderCode code) {
        BorderLine border = new BorderLine();
        // Initial value kept only by brcType 219 and 220, which break without assigning.
        int id = 181;

        // Ranges map by fixed offsets: 1 and 3 keep their value, 6 to 27 map to brcType minus 2 (8
        // gives 6), and 64 to 218 and 221 to 227 map to brcType minus 38 (100 gives 62, 221 gives
        // 183). The values 2, 4, 5 and any other value without a case fall to the default.
        switch (code.brcType) {
            case 0:
                id = 0;
                break;
            case 1:
                id = 1;
                break;
            case 3:
                id = 3;
                break;
            case 6:
                id = 4;
                break;
            case 7:
                id = 5;
                break;
            case 8:
                id = 6;
                break;
            case 9:
                id = 7;
                break;
            case 10:
                id = 8;
                break;
            case 11:
                id = 9;
                break;
            case 12:
                id = 10;
                break;
            case 13:
                id = 11;
                break;
            case 14:
                id = 12;
                break;
            case 15:
                id = 13;
                break;
            case 16:
                id = 14;
                break;
            case 17:
                id = 15;
                break;
            case 18:
                id = 16;
                break;
            case 19:
                id = 17;
                break;
            case 20:
                id = 18;
                break;
            case 21:
                id = 19;
                break;
            case 22:
                id = 20;
                break;
            case 23:
                id = 21;
                break;
            case 24:
                id = 22;
                break;
            case 25:
                id = 23;
                break;
            case 26:
                id = 24;
                break;
            case 27:
                id = 25;
                break;
            case 64:
                id = 26;
                break;
            case 65:
                id = 27;
                break;
            case 66:
                id = 28;
                break;
            case 67:
                id = 29;
                break;
            case 68:
                id = 30;
                break;
            case 69:
                id = 31;
                break;
            case 70:
                id = 32;
                break;
            case 71:
                id = 33;
                break;
            case 72:
                id = 34;
                break;
            case 73:
                id = 35;
                break;
            case 74:
                id = 36;
                break;
            case 75:
                id = 37;
                break;
            case 76:
                id = 38;
                break;
            case 77:
                id = 39;
                break;
            case 78:
                id = 40;
                break;
            case 79:
                id = 41;
                break;
            case 80:
                id = 42;
                break;
            case 81:
                id = 43;
                break;
            case 82:
                id = 44;
                break;
            case 83:
                id = 45;
                break;
            case 84:
                id = 46;
                break;
            case 85:
                id = 47;
                break;
            case 86:
                id = 48;
                break;
            case 87:
                id = 49;
                break;
            case 88:
                id = 50;
                break;
            case 89:
                id = 51;
                break;
            case 90:
                id = 52;
                break;
            case 91:
                id = 53;
                break;
            case 92:
                id = 54;
                break;
            case 93:
                id = 55;
                break;
            case 94:
                id = 56;
                break;
            case 95:
                id = 57;
                break;
            case 96:
                id = 58;
                break;
            case 97:
                id = 59;
                break;
            case 98:
                id = 60;
                break;
            case 99:
                id = 61;
                break;
            case 100:
                id = 62;
                break;
            case 101:
                id = 63;
                break;
            case 102:
                id = 64;
                break;
            case 103:
                id = 65;
                break;
            case 104:
                id = 66;
                break;
            case 105:
                id = 67;
                break;
            case 106:
                id = 68;
                break;
            case 107:
                id = 69;
                break;
            case 108:
                id = 70;
                break;
            case 109:
                id = 71;
                break;
            case 110:
                id = 72;
                break;
            case 111:
                id = 73;
                break;
            case 112:
                id = 74;
                break;
            case 113:
                id = 75;
                break;
            case 114:
                id = 76;
                break;
            case 115:
                id = 77;
                break;
            case 116:
                id = 78;
                break;
            case 117:
                id = 79;
                break;
            case 118:
                id = 80;
                break;
            case 119:
                id = 81;
                break;
            case 120:
                id = 82;
                break;
            case 121:
                id = 83;
                break;
            case 122:
                id = 84;
                break;
            case 123:
                id = 85;
                break;
            case 124:
                id = 86;
                break;
            case 125:
                id = 87;
                break;
            case 126:
                id = 88;
                break;
            case 127:
                id = 89;
                break;
            case 128:
                id = 90;
                break;
            case 129:
                id = 91;
                break;
            case 130:
                id = 92;
                break;
            case 131:
                id = 93;
                break;
            case 132:
                id = 94;
                break;
            case 133:
                id = 95;
                break;
            case 134:
                id = 96;
                break;
            case 135:
                id = 97;
                break;
            case 136:
                id = 98;
                break;
            case 137:
                id = 99;
                break;
            case 138:
                id = 100;
                break;
            case 139:
                id = 101;
                break;
            case 140:
                id = 102;
                break;
            case 141:
                id = 103;
                break;
            case 142:
                id = 104;
                break;
            case 143:
                id = 105;
                break;
            case 144:
                id = 106;
                break;
            case 145:
                id = 107;
                break;
            case 146:
                id = 108;
                break;
            case 147:
                id = 109;
                break;
            case 148:
                id = 110;
                break;
            case 149:
                id = 111;
                break;
            case 150:
                id = 112;
                break;
            case 151:
                id = 113;
                break;
            case 152:
                id = 114;
                break;
            case 153:
                id = 115;
                break;
            case 154:
                id = 116;
                break;
            case 155:
                id = 117;
                break;
            case 156:
                id = 118;
                break;
            case 157:
                id = 119;
                break;
            case 158:
                id = 120;
                break;
            case 159:
                id = 121;
                break;
            case 160:
                id = 122;
                break;
            case 161:
                id = 123;
                break;
            case 162:
                id = 124;
                break;
            case 163:
                id = 125;
                break;
            case 164:
                id = 126;
                break;
            case 165:
                id = 127;
                break;
            case 166:
                id = 128;
                break;
            case 167:
                id = 129;
                break;
            case 168:
                id = 130;
                break;
            case 169:
                id = 131;
                break;
            case 170:
                id = 132;
                break;
            case 171:
                id = 133;
                break;
            case 172:
                id = 134;
                break;
            case 173:
                id = 135;
                break;
            case 174:
                id = 136;
                break;
            case 175:
                id = 137;
                break;
            case 176:
                id = 138;
                break;
            case 177:
                id = 139;
                break;
            case 178:
                id = 140;
                break;
            case 179:
                id = 141;
                break;
            case 180:
                id = 142;
                break;
            case 181:
                id = 143;
                break;
            case 182:
                id = 144;
                break;
            case 183:
                id = 145;
                break;
            case 184:
                id = 146;
                break;
            case 185:
                id = 147;
                break;
            case 186:
                id = 148;
                break;
            case 187:
                id = 149;
                break;
            case 188:
                id = 150;
                break;
            case 189:
                id = 151;
                break;
            case 190:
                id = 152;
                break;
            case 191:
                id = 153;
                break;
            case 192:
                id = 154;
                break;
            case 193:
                id = 155;
                break;
            case 194:
                id = 156;
                break;
            case 195:
                id = 157;
                break;
            case 196:
                id = 158;
                break;
            case 197:
                id = 159;
                break;
            case 198:
                id = 160;
                break;
            case 199:
                id = 161;
                break;
            case 200:
                id = 162;
                break;
            case 201:
                id = 163;
                break;
            case 202:
                id = 164;
                break;
            case 203:
                id = 165;
                break;
            case 204:
                id = 166;
                break;
            case 205:
                id = 167;
                break;
            case 206:
                id = 168;
                break;
            case 207:
                id = 169;
                break;
            case 208:
                id = 170;
                break;
            case 209:
                id = 171;
                break;
            case 210:
                id = 172;
                break;
            case 211:
                id = 173;
                break;
            case 212:
                id = 174;
                break;
            case 213:
                id = 175;
                break;
            case 214:
                id = 176;
                break;
            case 215:
                id = 177;
                break;
            case 216:
                id = 178;
                break;
            case 217:
                id = 179;
                break;
            case 218:
                id = 180;
                break;
            // Both values share the initial id 181.
            case 219:
            case 220:
                break;
            case 221:
                id = 183;
                break;
            case 222:
                id = 184;
                break;
            case 223:
                id = 185;
                break;
            case 224:
                id = 186;
                break;
            case 225:
                id = 187;
                break;
            case 226:
                id = 188;
                break;
            case 227:
                id = 189;
                break;
            case 255:
                id = 66535;
                break;
            // Unknown types are reported only when tracing is on, then treated as style 0, which
            // yields the zeroed border below.
            default:
                if (FilterTrace.enabled) {
                    FilterTrace.checkMessageTrace(false, "Border Type Invaild Value : " + (int) code.brcType, true);
                }
                id = 0;
                break;
        }
     
        // The style is set before any other field so that even the 66535 case, which skips the
        // block below, carries it.
        border.style = id;
        if (id!=66535) {
             if (id == 0) {
    			border.size = 0;
    			border.space = 0;
    			// The shadow flag survives even on a style-0 border; size, space and frame are
    			// cleared and the color becomes Color.BLACK.
    			border.shadow = code.shadow != 0;
    			border.frame = false;
    			border.color = Color.BLACK;
    		 } else {         	 
    			// line styles give their width in eighths of a point
    			double width = 0;
    			// Types 0 to 27 and 255 have their raw width divided by 8; every other type, which
    			// covers 64 and above, keeps the raw value.
    			switch (code.brcType) {
    				case 0:
    				case 1:
    				case 3:
    				case 6:
    				case 7:
    				case 8:
    				case 9:
    				case 10:
    				case 11:
    				case 12:
    				case 13:
    				case 14:
    				case 15:
    				case 16:
    				case 17:
    				case 18:
    				case 19:
    				case 20:
    				case 21:
    				case 22:
    				case 23:
    				case 24:
    				case 25:
    				case 26:
    				case 27:
    				case 255:
    					// Floating-point division keeps fractions, e.g. dptLineWidth 12 gives 1.5.
    					width = code.dptLineWidth/8.0;
    					break;
    				default:
    					width = code.dptLineWidth;
    					break;
    			}
    			
    			// The block below cannot see id 0, because that case was handled above.
    			int intWidth = 0;
    			if(width >= 0){
    				if( id != 0) {
    					 if(! Border.isRgb(id)){
    						// For styles Border.isRgb rejects, multiplying by 8 restores the raw
    						// width: brcType 1 with dptLineWidth 12 goes 1.5 then 12. For an art
    						// type such as 100 with width 3 it gives 24.
    						width *= 8;  
    					 }
    				}
    				// The cast truncates toward zero, so when isRgb accepts the style a 1.5
    				// becomes 1.
    				intWidth = (int)width;  			
    			} else {
    				// Negative widths skip the scaling and are cast as they are.
    				intWidth = (int)width;
    			}
    			border.size = intWidth;
    			border.frame = false;
    			// The space is copied without the width scaling above.
    			border.space = code.dptSpace;
    			border.shadow = code.shadow != 0;            

    			// an explicit color wins over the color index
    			WordColor wordclr;
				if(code.color != null ) {
					wordclr = code.color;
				} else {	
					// Used only when the code has no explicit color; indexes 0 and 255 both give
					// the automatic color, and 1 to 16 give the fixed palette entries.
					switch(code.ico) {
						case 0:
							wordclr = WordColor.AUTO;
							break;
						case 1:
							wordclr = WordColor.BLACK;
							break;
						case 2:
							wordclr = WordColor.BLUE;
							break;
						case 3:
							wordclr = WordColor.AQUA;
							break;
						case 4:
							wordclr = WordColor.LIME;
							break;
						case 5:
							wordclr = WordColor.FUCHSIA;
							break;
						case 6:
							wordclr = WordColor.RED;
							break;
						case 7:
							wordclr = WordColor.YELLOW;
							break;
						case 8:
							wordclr = WordColor.WHITE;
							break;
						case 9:
							wordclr = WordColor.NAVY;
							break;
						case 10:
							wordclr = WordColor.TEAL;
							break;
						case 11:
							wordclr = WordColor.GREEN;
							break;
						case 12:
							wordclr = WordColor.PURPLE;
							break;
						case 13:
							wordclr = WordColor.MAROON;
							break;
						case 14:
							wordclr = WordColor.OLIVE;
							break;
						case 15:
							wordclr = WordColor.GRAY;
							break;
						case 16:
							wordclr = WordColor.SILVER;
							break;
						case 255:
							wordclr = WordColor.AUTO;
							break;
						// Any other index is reported and then treated as automatic, so the
						// conversion still succeeds.
						default:
							FilterTrace.checkMessageTrace(false, "Invalid Value - border color: "+(int)code.ico, true);
							wordclr = WordColor.AUTO;
							break;
					}
				}
				// Interning makes equal colors share one instance. If it returns null, this method
				// sets no color on the border.
				WordColor wordclr2 = StructInterner.intern(wordclr);
				if (wordclr2 != null){
					// Automatic color is stored as the marker color Color.BLACK, not as an RGB value.
					if (wordclr2.isAuto() == true)
						border.color = Color.BLACK;
					else
						border.color = new Color(wordclr2.getRgb());
				}
    		 }
    	}		
    	return border;
    }
    
    /**
     * Sets a table border at the given index. Without a border code a single
     * line is built from the layout flags.
     * @param borders
     * @param code
     * @param flags
     * @param index
     * @return
     */
    static Borders applyCellBorders(Borders borders, BorderCode code, LayoutFlags flags, int index) {
        // With neither a code nor flags the slot is left alone, and a null collection comes back
        // as null.
        if (code != null || flags != null){
            if (borders == null) {
                borders = new Borders();
            }
            // A border code takes precedence; the layout flags are read only when the code is
            // null.
            if (code != null) {
                borders.setElement(index, toBorder(code));
            } else if (flags != null) {
                // The flags-based border always has style 1, a single line; only its size, space,
                // shadow and color depend on the flags.
                BorderLine border = new BorderLine();
                border.style = 1;
                // A non-zero ilfo gives a visible line; zero produces the same zeroed fields as a
                // style-0 border from toBorder.
                if (flags.ilfo != 0) {                	
					// Two points when isRgb rejects style 1; otherwise 0.25 truncates to 0 in the
					// cast.
					border.size = (int) (!Border.isRgb(border.style) ? 2.0 : 0.25);         	
                    // The spacing is taken from the flags' ilvl field as it is, with no
                    // conversion.
                    border.space = flags.ilvl;
                    border.frame = false;
                    // The shadow is on whenever fNoRestart is non-zero.
                    border.shadow = flags.fNoRestart != 0;
                    
                    // The color is always the interned automatic color, so this normally results
                    // in Color.BLACK.
                    WordColor wordclr2=StructInterner.intern(WordColor.AUTO);
                    if (wordclr2.isAuto()==true) {
                        border.color = Color.BLACK;                   
                    } else {
                        border.color = new Color(wordclr2.getRgb());
                    }
                } else {
                    border.size = 0;
                    border.space = 0;
                    border.frame = false;
                    border.shadow = false;
                    border.color = Color.BLACK;
                }
                // The built border replaces whatever was at this index in the collection.
                borders.setElement(index, border);
            }
        }  
        return borders;
    }
}
