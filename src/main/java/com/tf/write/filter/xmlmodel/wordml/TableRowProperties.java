/*
 * Stores table row properties in one Hashtable keyed by shared static NameValuePair keys, whose
 * second part is the default used when pruning; an absent key means the property is unset. Typed
 * setters and getters cast values into and out of that table. write emits a w:trPr element with
 * children in a fixed order, skipping unset, zero or false values. removeDefaults drops entries
 * that a parent ListStyle chain already supplies or that equal the key's default. clone copies the
 * table shallowly, then replaces the two width entries with their own clones.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.CellConstants;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.IntegerCache;
import com.tf.write.filter.xmlmodel.NameValuePair;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 테이블 행 속성.
 */
public final class TableRowProperties implements CellConstants, XmlWriter, Cloneable {

	/**
	 * Each key pairs a property name with its default; a null default means that, without a
	 * parent, a value under that key is never treated as inherited.
	 */
	public static final NameValuePair cnfStyleKey =
			new NameValuePair("cnfStyle", null);
	public static final NameValuePair divIdKey =
			new NameValuePair("divId", null);
	public static final NameValuePair gridBeforeKey =
			new NameValuePair("gridBefore", IntegerCache.box(0));
	public static final NameValuePair gridAfterKey =
			new NameValuePair("gridAfter", IntegerCache.box(0));
	public static final NameValuePair widthBeforeKey =
			new NameValuePair("wBefore", new WidthBefore());
	public static final NameValuePair widthAfterKey =
			new NameValuePair("wAfter", new WidthAfter());
	public static final NameValuePair cantSplitKey =
			new NameValuePair("cantSplit", null);
	public static final NameValuePair trHeightKey =
			new NameValuePair("trHeight", null);
	
	/**
	 * The height value and the height rule use separate keys but are written together into one
	 * w:trHeight element.
	 */
	public static final NameValuePair trHeightValueKey =
			new NameValuePair("trHeight-val", null);;
	public static final NameValuePair trHeightRuleKey =
			new NameValuePair("trHeight-h-rule", null);
	
	public static final NameValuePair tblHeaderKey =
			new NameValuePair("tblHeader", null);
	public static final NameValuePair tblCellSpacingKey =
			new NameValuePair("tblCellSpacing", null);
	public static final NameValuePair tblCellSpacingTypeKey =
			new NameValuePair("tblCellSpacing-type", null);
	public static final NameValuePair jcKey =
			new NameValuePair("jc", null);
	public static final NameValuePair annotationInsertionKey =
			new NameValuePair("annotation_insertion", null);
	public static final NameValuePair annotationDeletionKey =
			new NameValuePair("annotation_deletion", null);
	public static final NameValuePair annotationFormattingKey =
			new NameValuePair("annotationFormatting", null);

	/**
	 * When set, these are style properties: isInheritedValue consults the parent's paraProps and,
	 * if that is null, the paraProps of the parent's own ListStyle parent.
	 */
	public ListStyle parent;

	/**
	 * Hashtable rejects null values, so every stored entry is non-null and only a missing key
	 * means unset.
	 */
	private Hashtable properties = new Hashtable();

	/**
	 * 부모 스타일에서 같은 값을 물려받거나 기본값과 같으면 true.
	 * @param name 속성 키
	 * @param val 속성 값
	 * @return 상속된 값이면 true
	 */
	private boolean isInheritedValue(NameValuePair name, Object val) {
		// Returns true when a style ancestor holds the same value or, if no ancestor decides, when
		// the value equals the key's default.
		boolean ret = false;

		if (parent != null) { // Style이면
			TableRowProperties trProps = parent.paraProps;
			if (trProps == null) {
				// Only one level up is looked at here; that object's isInheritedValue then follows
				// its own parent field.
				if (parent.parent instanceof ListStyle) {
					if (((ListStyle) parent.parent).paraProps != null) {
						if (((ListStyle) parent.parent).paraProps.isInheritedValue(name, val)) {
							return true;
						}
					}
				}
			} else {
				// 0: 없음, 1: 같은 값으로 있음, 2: 다른 값으로 있음
				int prop = 0;
				// Compares with the parent's direct entry first: an equal value counts as
				// inherited and a different one blocks inheritance at once.
				if(trProps.properties.containsKey(name) == true) {
					if(trProps.properties.get(name).equals(val) == true) {
						prop = 1;
					} else {
						prop = 2;
					}
				}
				if(prop == 1) {
					return true;

				} else if(prop == 2) {
					return false;

				} else { // prop == 0
					// With no direct entry, the parent's own ancestors are searched before the
					// default is compared.
					if (trProps.isInheritedValue(name, val)) {
						return true;
					}

				}
			}

			// Reached when no ancestor decides; for example, gridBefore 0 equals the default
			// box(0), so it counts as inherited.
			ret = val.equals(name.getValue());

		} else if ((name.getValue() != null) && name.getValue().equals(val)) {
			ret = true;

		}

		return ret;
	}

	public final Integer getTrHeightRule() {
		return (Integer) properties.get(trHeightRuleKey);
	}

	public final void setTrHeightRule(int type) {
		properties.put(trHeightRuleKey, IntegerCache.box(type));
	}

	public final void setAnnotationInsertion(AmlAnnotation annot) {
		properties.put(annotationInsertionKey, annot);
	}

	public final void setWidthAfter(WidthAfter v) {
		properties.put(widthAfterKey, v);
	}

	public final void setWidthBefore(WidthBefore v) {
		properties.put(widthBeforeKey, v);
	}

	/**
	 * XML에 기록한다.
	 * @param docContext 문서 context
	 * @param serial Serializer
	 */
	@Override
	public final void write(DocumentContext docContext, TagTrackingSerializer serial) {

		// An empty table writes nothing, not even w:trPr; removeDefaults can empty it.
		if (properties.isEmpty()) {
			return;
		}

		// Every child below is written inside this w:trPr, which the final closeLastTag ends.
		serial.beginTag("w:trPr"); //$NON-NLS-1$

		if(getDivId() != null) {
			serial.beginTag("w:divId");
			serial.attributeWithoutNamespace("w:val", getDivId().toString());
			serial.closeLastTag();
		}
		
		if(getCnfStyle() != null) {
			serial.beginTag("w:cnfStyle");
			serial.attributeWithoutNamespace("w:val", getCnfStyle());
			serial.closeLastTag();
		}
		
		// A zero cell count is skipped; for example, gridBefore 2 writes w:val="2".
		if(getGridBefore() != null && getGridBefore().intValue() != 0){
			//grid에서 몇개의 셀이 레이아웃에 포함되..
			serial.beginTag("w:gridBefore");
			serial.attributeWithoutNamespace("w:val", getGridBefore().toString());
			serial.closeLastTag();
		}
		
		if(getGridAfter() != null && getGridAfter().intValue() != 0){
			serial.beginTag("w:gridAfter");
			serial.attributeWithoutNamespace("w:val", getGridAfter().toString());
			serial.closeLastTag();
		}
		
		// Each width object writes itself and writes nothing when its width is 0 or its type or
		// width is unset.
		if(getWidthBefore() != null){
			getWidthBefore().write(docContext, serial);
		}
		
		if(getWidthAfter() != null){
			getWidthAfter().write(docContext, serial);
		}
		
		// Checks for null first, because unboxing a missing Boolean would throw.
		if(isCantSplit() != null && isCantSplit()){
			//테이블 행이 페이지 에 걸쳐서 깨져도 되냐 .. 
			serial.writeEmptyTag("w:cantSplit"); //$NON-NLS-1$
		}
		
		// Written when either the rule or the height is set. Rule 0 adds no w:h-rule, 1 adds exact
		// and 2 adds auto; for example, rule 1 with height 400 gives w:h-rule="exact" w:val="400".
		if(getTrHeightRule() != null || getTrHeight() != null){
			serial.beginTag("w:trHeight"); //$NON-NLS-1$
			if(getTrHeightRule() != null){
				switch (getTrHeightRule()) {
					case 0:
						break;
					case 1:
						//height에 지정된 값으로 한다
						serial.attributeWithoutNamespace("w:h-rule", "exact"); //$NON-NLS-1$
						break;
					case 2:
						serial.attributeWithoutNamespace("w:h-rule", "auto"); //$NON-NLS-1$
						break;
					default:
						if (DebugLog.DEBUG) {
							DebugLog.checkMessageTrace(false, "Invalid Value", true);
						}
						break;
				}
			}
			if(getTrHeight() != null) {
				serial.attributeWithoutNamespace("w:val", getTrHeight().toString());
			}
				
			serial.closeLastTag();
		}
		
		
		if(isTblHeader() != null && isTblHeader()) {
			serial.writeEmptyTag("w:tblHeader");
		}
		
		// Both the spacing and its type must be set; the type also indexes widthTypeMap for
		// w:type.
		if(getTblCellSpacing() != null && getTblCellSpacingType() != null){
			int spacingtype = getTblCellSpacingType().intValue();
			serial.beginTag("w:tblCellSpacing");
			
			String w = null;
			switch (spacingtype){
				case 2:
					if (DebugLog.DEBUG) {
						DebugLog.checkMessageTrace((getTblCellSpacing() != null), "값이 설정되지 않았습니다.", true);
					}
					// Type 2 halves the stored spacing with integer division; for example, 301
					// becomes "150". Type 3 always writes "0", and other types leave w null.
					w = String.valueOf(getTblCellSpacing().intValue() / 2);
					break;
				case 3:
					w = "0";
					break;
				default:
					if (DebugLog.DEBUG) {
						DebugLog.checkMessageTrace(false, "타입이 잘못 되었습니다.", true);
					}
					break;				
			}
			serial.attributeWithoutNamespace("w:w", w);
			serial.attributeWithoutNamespace("w:type", widthTypeMap[spacingtype]);
			serial.closeLastTag();
		}
		
		
		if(getJc() != null) {
			if (DebugLog.DEBUG) {
				DebugLog.checkMessageTrace((getJc() != null), "테이블의 정렬값이 설정되지 않았습니다.", true);
			}
			//tr의 기본값은 left임. 
			if(getJc().intValue() != 0){
				serial.beginTag("w:jc");
				serial.attributeWithoutNamespace("w:val", tableRowAlignMap[getJc().intValue()]);
				serial.closeLastTag();
			}
		}
		
		// The three annotations come last, each written by its own write method.
		if(getAnnotationInsertion() != null) {
			getAnnotationInsertion().write(docContext, serial);
		}

		if(getAnnotationDeletion() != null) {
			getAnnotationDeletion().write(docContext, serial);
		}

		if(getAnnotationFormatting() != null) {
			getAnnotationFormatting().write(docContext, serial);
		}

		serial.closeLastTag();
	}


	public final void setCantSplit(boolean val) {
		properties.put(cantSplitKey, true);
	}
	
	
	public final Integer getTrHeight() {
		return ((Integer) properties.get(trHeightValueKey));
	}
	
	public final void setAnnotationDeletion(AmlAnnotation annot) {
		properties.put(annotationDeletionKey, annot);
	}

	public final void setTblHeader(boolean isHeader) {
		properties.put(tblHeaderKey, true); 
	}
	
	/**
	 * The 0 to 31678 check runs only in debug builds; any value is stored.
	 */
	public final void setTrHeight(int val) {
		if (DebugLog.DEBUG) {
			DebugLog.checkMessageTrace((val >= 0 && val <= 31678), "Invalid Value", true);
		}
		properties.put(trHeightValueKey, IntegerCache.box(val)); 
	}
	
	
	public final Integer getDivId() {
		return (Integer) properties.get(divIdKey);
	}
	
	
	public final void setAnnotationFormatting(AmlAnnotation annot) {
		properties.put(annotationFormattingKey, annot);
	}
	
	
	public final void setGridBefore(int val){
		properties.put(gridBeforeKey, IntegerCache.box(val));
	}
	
	
	public final String getCnfStyle() {	
		return (String)properties.get(cnfStyleKey);
	}
	

	public final void setGridAfter(int val) {
		properties.put(gridAfterKey, IntegerCache.box(val));
	}
	
	
	public final Integer getGridBefore(){
		return ((Integer) properties.get(gridBeforeKey));
	}

	
	public final void setJc(int val) {
		properties.put(jcKey, IntegerCache.box(0)); // default는 left
	}
	
	public final Integer getGridAfter() {
		return ((Integer) properties.get(gridAfterKey));
	}
	
	
	public final void setTblCellSpacing(int val){
		properties.put(tblCellSpacingKey, IntegerCache.box(val));
	}
	
	public final WidthAfter getWidthAfter() {
		return (WidthAfter) properties.get(widthAfterKey);
	}

	public final void setTblCellSpacingType(int type){
		properties.put(tblCellSpacingTypeKey, IntegerCache.box(type));
	}
	
	
	public final WidthBefore getWidthBefore() {
		return (WidthBefore) properties.get(widthBeforeKey);
	}
	
	
	public final Boolean isCantSplit(){
		return ((Boolean) properties.get(cantSplitKey));
	}
	
	public final Boolean isTblHeader(){
		return ((Boolean) properties.get(tblHeaderKey));
	}
	
	public final Integer getJc() {
		return ((Integer) properties.get(jcKey));
	}
	
	public final Integer getTblCellSpacing() {
		return ((Integer) properties.get(tblCellSpacingKey));
	}
	
	public final Integer getTblCellSpacingType() {
		return ((Integer) properties.get(tblCellSpacingTypeKey));
	}

	public final AmlAnnotation getAnnotationInsertion() {
		return (AmlAnnotation) properties.get(annotationInsertionKey);
	}

	public final AmlAnnotation getAnnotationDeletion() {
		return (AmlAnnotation) properties.get(annotationDeletionKey);
	}

	public final AmlAnnotation getAnnotationFormatting() {
		return (AmlAnnotation) properties.get(annotationFormattingKey);
	}

	public final boolean isEmpty() {
		return properties.isEmpty();
	}

	/**
	 * 상속되었거나 기본값과 같은 속성을 제거한다.
	 */
	// CHECKSTYLE:OFF
	public final void removeDefaults() {
		// CHECKSTYLE:ON
		for (Enumeration keys = properties.keys(); keys.hasMoreElements(); ) {
			NameValuePair key = (NameValuePair) keys.nextElement();
			Object val = properties.get(key);

			if (val != null) {
				// An inherited entry or one equal to its default is removed, so write leaves it
				// out.
				if (isInheritedValue(key, val)) {
					properties.remove(key);
				} else {
					properties.put(key, val);
				}
			}
		}
	}

	@Override
	public final Object clone() {
		TableRowProperties theClone = new TableRowProperties();
		// Hashtable.clone copies the table but shares its keys and values with this instance.
		theClone.properties = (Hashtable) properties.clone();
		theClone.parent = parent;
		
		// Gives the clone its own width objects so later edits do not reach this instance; both
		// width entries must be present, because clone is called on them directly.
		theClone.setWidthAfter((WidthAfter)getWidthAfter().clone());
		theClone.setWidthBefore((WidthBefore)getWidthBefore().clone());

		
		return theClone;
	}

	
	
}
