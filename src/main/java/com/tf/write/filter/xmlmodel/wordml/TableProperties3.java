/*
 * Writes w:tblPrEx, the table property exceptions, as differences from a base TableProperties2.
 * For justification, cell spacing, borders, shading and cell margin, resolveState checks whether
 * the base and this object each hold the property. The branch chosen then writes the own value,
 * writes nothing, or writes a reset value when only the base has one. Writing also changes this
 * object: shared borders and margins are cleared, and reset spacing, shading and margins are
 * stored before they are written. setBase supplies the base for the comparison; without it, the
 * initial empty instance is used.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.FilterTrace;
import java.util.Enumeration;

/**
 * 테이블 속성 예외(w:tblPrEx)를 wordml로 출력
 */
public final class TableProperties3 extends TableProperties2 {

	/**
	 * Replaced only through setBase.
	 */
	private TableProperties2 base = new TableProperties2();

	/**
	 * 기준 속성(base)과 현재 속성에 값이 있는지에 따라 상태를 반환함.
	 * 0: 둘 다 있음, 1: 기준 속성에만 있음, 2: 현재 속성에만 있음, 3: 둘 다 없음
	 */
	private int resolveState(Object key) {
		// For example, when the base has the key and this object lacks it, the result is 1. Only 0
		// to 3 can come back, so the default branches of the switches are not reached.
		return base.hasProperty(key) ? (hasProperty(key) ? 0 : 1) : (hasProperty(key) ? 2 : 3);
	}

	@Override
	public final void writeCellSpacing(TagTrackingSerializer serializer) {
		switch (resolveState(CELL_SPACING_TYPE)) {
			case 0: {
		 		// if they are the same cell spacing type
				boolean sameSpacingType = (base.getCellSpacingType() != null) && (base.getCellSpacingW() != null) 
	    				&& (getCellSpacingType() != null) && (getCellSpacingW() != null) 
						&& base.getCellSpacingType().equals(getCellSpacingType())
						&& base.getCellSpacingW().equals(getCellSpacingW());
				// Spacing is written only if a type or width is null, or if either differs from
				// the base.
				if (sameSpacingType == false) {
					super.writeCellSpacing(serializer);
				}
				
			} break;
				
			case 1: {
				// Only the base has spacing, so this object is set to type 0 and width 0, and that
				// value is written to override the base.
				setCellSpacingType(0);
			    setCellSpacingW(0);
			    
			    super.writeCellSpacing(serializer);
				
			} break;
				
			case 2: {
				super.writeCellSpacing(serializer);
				
			} break;
				
			case 3: {
				// wordml에 아무 값도 없으므로 아무것도 안함
				
			} break;
				
			default: { 
				if (FilterTrace.DEBUG) {
					FilterTrace.checkMessageTrace(false, "Invalid Value", true);
				}			
			}
		}
	}

	public final void setBase(TableProperties2 base) {
		// A null argument is ignored and the current base is kept.
		if (base != null)
			this.base = base;
	}

	@Override
	public final void write(DocumentContext context,
			TagTrackingSerializer serializer) {
		// When isEmpty is true nothing is written, not even the w:tblPrEx tag.
		if (!isEmpty()) {
			serializer.beginTag("w:tblPrEx");
			
			switch (resolveState(JUSTIFICATION)) {
				case 0: {
					// jc is written only when the justification differs from the base or either
					// side is null.
					if ((base.getJustification() == null) || (getJustification() == null) 
	        				|| !base.getJustification().equals(getJustification())) {
	        		//It's not the same justification
						serializer.beginTag("w:jc");
						serializer.attributeWithoutNamespace("w:val", justificationNames[getJustification()]);
						serializer.closeLastTag();
					}
				} break;
				
				case 1: {
					// Only the base has a justification, so "left" is written to override it.
					serializer.beginTag("w:jc");
					serializer.attributeWithoutNamespace("w:val", "left");
					serializer.closeLastTag();
					
				} break;
				
				case 2: {
					serializer.beginTag("w:jc");
					serializer.attributeWithoutNamespace("w:val", justificationNames[getJustification()]);
					serializer.closeLastTag();
					
				} break;
					
				case 3: {
					// wordml에 아무 값도 없으므로 아무것도 안함
					
				} break;
					
				default: { 
					if (FilterTrace.DEBUG) {
						FilterTrace.checkMessageTrace(false, "Invalid Value", true);
					}			
				}
			}
			
			// Spacing goes between justification and borders, through the override above.
			writeCellSpacing(serializer);
			
			switch (resolveState(BORDERS)) {
				case 0: {
					// Borders shared with the base are removed from this object's set. If none
					// remain, the borders are cleared and the write below is skipped.
					if ((base.getBorders() != null) && (getBorders() != null)) {
						// tblprex 의 border 값을 출력하기 위해 base의 값을 지운다.
						TableBorders base_border = base.getBorders();
						TableBorders border = getBorders();
						
						border.clearSharedBorders(base_border);
						
						if (border.isEmpty()) {
							clearBorders();
						}
					}
					
					if (getBorders() != null) {
						getBorders().write(context, serializer);
					}
					
				} break;
				
				// Nothing is written when only the base has borders.
				case 1: {
					
				} break;
					
				case 2: {
					getBorders().write(context, serializer);
				} break;
					
				case 3: {
					// wordml에 아무 값도 없으므로 아무것도 안함
					
				} break;
					
				default: { 
					if (FilterTrace.DEBUG) {
						FilterTrace.checkMessageTrace(false, "Invalid Value", true);
					}			
				}
			}
			
			switch (resolveState(SHADING)) {
				case 0: {
					// Written when the shading differs from the base or either side is null.
					if ((base.getShading() == null) || (getShading() == null) 
	        				|| !base.getShading().equals(getShading())) {
						getShading().write(context, serializer);
					}
					
				} break;
				
				case 1: {
					
					// Only the base has shading, so a new Shading is stored and written in its
					// place.
					setShading(new Shading());
					getShading().write(context, serializer);
					
				} break;
					
				case 2: {
					
					getShading().write(context, serializer);
					
				} break;
					
				case 3: {
					// wordml에 아무 값도 없으므로 아무것도 안함
					
				} break;
					
				default: { 
					if (FilterTrace.DEBUG) {
						FilterTrace.checkMessageTrace(false, "Invalid Value", true);
					}			
				}
			}
			
			switch (resolveState(CELL_MARGIN)) {
				case 0: {
					// clearIfEqual is applied to each side against the base. If all four sides
					// then read -1, the cell margin is removed and nothing is written.
					if ((base.getCellMargin() != null) && (getCellMargin() != null)) {
						// tblprex 의 margin 값을 출력하기 위해 base의 값을 지운다.
						Borders margin = getCellMargin();
						Borders base_margin = base.getCellMargin();
						
						margin.left.clearIfEqual(base_margin.left);
						margin.top.clearIfEqual(base_margin.top);
						margin.right.clearIfEqual(base_margin.right);
						margin.bottom.clearIfEqual(base_margin.bottom);
						
						margin = getCellMargin();
						boolean bIsDefault = margin.left.getValue() == -1 && margin.top.getValue() == -1 && margin.right.getValue() == -1 && margin.bottom.getValue() == -1;
						
						if (bIsDefault == true) {
							// 남은 값이 없으면 셀 마진을 지운다.
							clearCellMargin();
						}
					}
					
					if (getCellMargin() != null) {
						getCellMargin().write(context, serializer);
					}
					
				} break;
				
				case 1: {
					// base에 값이 없는 마진은 새 셀 마진에서 초기화한다.
					TableCellMargins margins = new TableCellMargins();
					Borders base_margin = base.getCellMargin();
					
					if (base_margin.left.getValue() == -1) {
						margins.left.resetDefault();
					}
					if (base_margin.top.getValue() == -1) {
						margins.top.resetDefault();
					}
					if (base_margin.right.getValue() == -1) {
						margins.right.resetDefault();
					}
					if (base_margin.bottom.getValue() == -1) {
						margins.bottom.resetDefault();
					}
					
					setCellMargin(margins);
					
					if (getCellMargin() != null) {
						getCellMargin().write(context, serializer);
					}
					
				} break;
					
				case 2: {
					getCellMargin().write(context, serializer);
				} break;
					
				case 3: {
					// wordml에 아무 값도 없으므로 아무것도 안함
					
				} break;
					
				default: { 
					if (FilterTrace.DEBUG) {
						FilterTrace.checkMessageTrace(false, "Invalid Value", true);
					}			
				}
			}

			serializer.closeLastTag();
		}
	}

	// 기본 테이블 속성을 현재 테이블 속성으로 상속
	public final void mergeFrom(TableProperties2 base) {
		// Copies every non-null entry of base's values into this object, replacing any value under
		// the same key. It does not change the base used by write.
		Enumeration enumKey = base.values.keys();
		while(enumKey.hasMoreElements()) {
			Object key = enumKey.nextElement();
			Object value = base.values.get(key);
			if(value != null) values.put(key, value);
		}
	}
}
