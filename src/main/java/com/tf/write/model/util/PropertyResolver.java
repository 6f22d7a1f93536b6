/*
 * Walks paragraph style chains in a PropertyPool. Each step goes to properties.getProperty of the
 * current style's getPriority value. The walks read the nearest outline level, fold parent
 * character properties into a style's own, or find a style by its getNextStyle value.
 */
package com.tf.write.model.util;

import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.CharacterPropertiesUtil;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.Style;

/**
 * Extracts inherited properties from styles.
 */
public final class PropertyResolver {

	/**
	 * Returns the outline level inherited along the paragraph style chain, or -1 if none is set.
	 */
	public static int getInheritedInt(PropertyPool properties,Style paragraphStyle){
		int ret = -1;
		
		// Stops at the first style whose type is not 0, or at the first style whose paragraph
		// properties set the outline level, so the nearest setting wins.
		for (Style parStyle = paragraphStyle; parStyle != null; parStyle = properties.getProperty(parStyle.getPriority())) {
			if (parStyle.getStyleType() != 0) {
				break;
			}
			ParagraphProperties parInStyle = properties.getParagraphProperties(((IndexedProperties) parStyle).getFirstIndex());
			if (parInStyle != null && parInStyle.isFieldSet(ParagraphProperties.OutlineLevelId)) {
				ret = parInStyle.getOutlineLevel();
				break;
			}
			
		}
		
		return ret;
	}

	/**
	 * Copies the character properties of the style and merges in those of its parent styles.
	 */
	public static CharacterProperties mergeProperties(Style paragraphStyle, PropertyPool propertyPool) {
		CharacterProperties cw;
		cw = propertyPool.getCharacterProperties(((IndexedProperties) paragraphStyle).getIndex());
		if (cw == null) {
			// When the style's index has no character properties, the pool-wide properties from
			// CharacterPropertiesUtil serve as the starting point.
			cw = CharacterPropertiesUtil.getProperties(propertyPool).duplicate2();
		} else {
			cw = cw.duplicate2();

		}

		// Goes from the direct parent upward and calls copyFields with false for each ancestor
		// that has character properties.
		for (IndexedProperties st = (IndexedProperties) propertyPool.getProperty(paragraphStyle.getPriority()); st != null; st = (IndexedProperties) propertyPool.getProperty(((Style) st).getPriority())) {
			CharacterProperties chpxTemp = propertyPool.getCharacterProperties(st.getIndex());
			if (chpxTemp != null) {
				// Merging.
				cw.copyFields(chpxTemp, false);
			}
		}
		
		return cw;
	}

	public static Style findByName(PropertyPool properties, String name) {
		// Scans from the highest index down, so the later pool entry wins among duplicates; a null
		// name matches nothing.
		for (int i = properties.propertyPool.size() - 1; i >= 0; i--) {
			Style style = properties.getProperty(i);
			String nextStyle = style.getNextStyle();
			if (nextStyle != null && nextStyle.equals(name)) {
				return style;
			}
		}
		return null;
	}

}
