/*
 * Records border settings from control tokens into one Border object that the caller assigns to
 * the public field. handleControl maps each known id without a value to a fixed style number or to
 * the shadow flag. handleControlValue takes ids that carry a number and sets color, width or
 * spacing. Both methods return true only when they change the border, and leave it untouched and
 * return false when no border has been assigned.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.wordml.Border;
import com.tf.write.util.UnitConverter;

public final class BorderDestination extends AbstractDestination{
	/**
	 * The constructor leaves this null. Every later control writes into whatever object is
	 * assigned here, until it is replaced.
	 */
	public Border border;
	
	public BorderDestination(RTFReader reader){
		super(reader);
		border = null;
	}
	
	/**
	 * With no border set, every control is left unhandled: the methods return false and change
	 * nothing.
	 */
	private boolean isBorderNull(){
		if(border == null){
			if(DebugLog.DEBUG){
				DebugLog.checkMessageTrace(false, "border null", true);
			}
			return true;
		}
		return false;
	}
	@Override
	public final boolean handleControl(ControlToken controlToken){
		boolean ret = false;
		switch(controlToken.getId()){
		case 130:
			if(!isBorderNull()){
				border.setStyle(5);
				ret = true;
			}
			break;
		case 131:
			if(!isBorderNull()){
				border.setStyle(6);
				ret = true;
			}
			break;
		case 132:
			if(!isBorderNull()){
				border.setStyle(7);
				ret = true;
			}
			break;
		case 133:
			if(!isBorderNull()){
				border.setStyle(21);
				ret = true;
			}
			break;
		case 134:
			if(!isBorderNull()){
				border.setStyle(20);
				ret = true;
			}
			break;
		case 135:
			if(!isBorderNull()){
				border.setStyle(3);
				ret = true;
			}
			break;
		case 136:
			if(!isBorderNull()){
				border.setStyle(4);
				ret = true;
			}
			break;
		case 137:
			if(!isBorderNull()){
				border.setStyle(22);
				ret = true;
			}
			break;
		case 138:
			if(!isBorderNull()){
				border.setStyle(23);
				ret = true;
			}
			break;
		case 140:
			if(!isBorderNull()){
				// Ids 140 and 146 both give style 1.
				border.setStyle(1);
				ret = true;
			}
			break;
		case 141:
			if(!isBorderNull()){
				border.setStyle(25);
				ret = true;
			}
			break;
		case 143:
			if(!isBorderNull()){
				border.setStyle(66535);
				ret = true;
			}
			break;
		case 144:
			if(!isBorderNull()){
				border.setStyle(24);
				ret = true;
			}
			break;
		case 146:
			if(!isBorderNull()){
				border.setStyle(1);
				ret = true;
			}
			break;
		case 147:
			if(!isBorderNull()){
				// Shadow is a separate flag from style, so it is kept alongside whichever style is
				// set before or after it.
				border.setShadow(true);
				ret = true;
			}
			break;
		case 150:
			if(!isBorderNull()){
				border.setStyle(2);
				ret = true;
			}
			break;
		case 151:
			if(!isBorderNull()){
				border.setStyle(16);
				ret = true;
			}
			break;
		case 152:
			if(!isBorderNull()){
				border.setStyle(13);
				ret = true;
			}
			break;
		case 153:
			if(!isBorderNull()){
				border.setStyle(10);
				ret = true;
			}
			break;
		case 154:
			if(!isBorderNull()){
				border.setStyle(15);
				ret = true;
			}
			break;
		case 155:
			if(!isBorderNull()){
				border.setStyle(12);
				ret = true;
			}
			break;
		case 156:
			if(!isBorderNull()){
				border.setStyle(9);
				ret = true;
			}
			break;
		case 157:
			if(!isBorderNull()){
				border.setStyle(17);
				ret = true;
			}
			break;
		case 158:
			if(!isBorderNull()){
				border.setStyle(14);
				ret = true;
			}
			break;
		case 159:
			if(!isBorderNull()){
				border.setStyle(11);
				ret = true;
			}
			break;
		case 160:
			if(!isBorderNull()){
				border.setStyle(8);
				ret = true;
			}
			break;
		case 162:
			if(!isBorderNull()){
				border.setStyle(18);
				ret = true;
			}
			break;
		case 163:
			if(!isBorderNull()){
				border.setStyle(19);
				ret = true;
			}
			break;
		case 1402:
			if(!isBorderNull()){
				border.setStyle(0);
				ret = true;
			}
			break;
		}
		return ret;
	}
	
	@Override
	public final boolean handleControlValue(ControlToken controlToken, int val){
		boolean ret = false;
		switch(controlToken.getId()){
		case 129:
			if(!isBorderNull()){
				// The reader resolves the color from val at the moment this control arrives.
				border.setColor(reader.getColor(val));
				ret = true;
			}
			break;
		case 161:
			if(!isBorderNull()){
				//스타일에 따라 1/8 포인트 단위로 저장
				if(!Border.isRgb(border.getStyle())){
					// Only positive values can take this branch, because a negative val gives a
					// negative remainder. For example val 12 gives 12 % 5 == 2, so 12.5 is
					// converted and then multiplied by 8.
					if(val % 5 == 2){
						border.setSize(Math.round(UnitConverter.convertUnits(0, (float)(val + 0.5), 1)*8));
					}else{
						border.setSize(Math.round(UnitConverter.convertUnits(0, val, 1)*8));
					}
				}else{
					// For styles where Border.isRgb is true, the converted width is only rounded,
					// without the factor of 8.
					border.setSize(Math.round(UnitConverter.convertUnits(0, val, 1)));
				}
				ret = true;
			}
			break;
		case 165:
			if(!isBorderNull()){
				// The converted spacing is truncated toward zero, not rounded.
				border.setSpace((int)UnitConverter.convertUnits(0, val, 1)); 
				ret = true;
			}
			break;
		}
		return ret;
	}
}
