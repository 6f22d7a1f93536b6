package com.tf.write.model.util;

import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.Style;

/**
 * Reads properties of paragraph styles along their based-on chain.
 */
public class StyleUtil {

    /** Guards against a based-on chain that loops. */
    private static final int MAX_CHAIN = 64;

    /**
     * The run properties a style gives, those set closer to the style winning over those of the
     * styles it is based on. Never null.
     */
    public static CharacterProperties getCharacterProperties(Style style, PropertyPool pool) {
        CharacterProperties result = new CharacterProperties();
        Style s = style;
        for (int n = 0; s != null && n < MAX_CHAIN; n++) {
            if (s instanceof IndexedProperties) {
                int index = ((IndexedProperties) s).getIndex();
                CharacterProperties props = index != -1 ? pool.getCharacterProperties(index) : null;
                if (props != null) {
                    result.copyFields(props, false);
                }
            }
            int base = s.getPriority();
            s = base != -1 ? pool.getProperty(base) : null;
        }
        return result;
    }

    /** The outline level set by the style or a style it is based on, or -1. */
    public static int getOutlineLevel(PropertyPool pool, IndexedProperties style) {
        Style s = style;
        for (int n = 0; s != null && n < MAX_CHAIN; n++) {
            if (s instanceof IndexedProperties) {
                int index = ((IndexedProperties) s).getFirstIndex();
                ParagraphProperties props = index != -1 ? pool.getParagraphProperties(index) : null;
                if (props != null && props.isFieldSet(ParagraphProperties.OutlineLevelId)) {
                    return props.getOutlineLevel();
                }
            }
            int base = s.getPriority();
            s = base != -1 ? pool.getProperty(base) : null;
        }
        return -1;
    }
}
