/*
 * Resolves an int property for a model node. It looks up the node's ParagraphProperties2 in the
 * document's property pool, picks a BaseProperties entry from it, and falls back to a default when
 * the field is unset.
 */
package com.tf.write.model.properties;

public final class PropertyResolver
    {
    public static int resolveProperty(com.tf.write.model.ModelNode node, boolean isParagraphProperties)
        {
        // Uses field 0. A paragraph lookup that finds nothing returns 3, while a non-paragraph
        // lookup falls back to BaseProperties.normalizeFlag(0).
        return resolveWithDefault(isParagraphProperties, node, 0, isParagraphProperties ? Integer.valueOf(3) : null);
        }

    public static int resolveWithDefault(boolean isParagraphProperties, com.tf.write.model.ModelNode node, int propertyMask, Object defValueObject)
        {
            BaseProperties result = null;
            com.tf.write.model.PropertyPool pool = node.getDocument().propertyStore;
            if(pool != null) {
                    ParagraphProperties2 props = pool.getParagraphProperties2(node.index);
                    if(props != null)
                            result = pool.getBaseProperties(isParagraphProperties?props.getPageBreakBefore():props.getKeepNext());

                    // Only paragraph lookups of field 0 retry with pool entry 0 when the node's
                    // own entry is missing or lacks the field.
                    if(isParagraphProperties && propertyMask == 0 && (result == null || !result.isFieldSet(propertyMask)))
                            result = pool.getBaseProperties(0);
            }

            if(result != null && result.isFieldSet(propertyMask)){  // result can be null
                    return result.getInt(propertyMask);
            } else {
                    return defValueObject != null ? ((Integer)defValueObject).intValue() : BaseProperties.normalizeFlag(propertyMask);
            }
        }

    public static int resolveAdjusted(com.tf.write.model.ModelNode node, boolean _isParagraphProperties)
        {
        int value = resolveWithDefault(_isParagraphProperties, node, 2, null);
        // Reads field 2 with no explicit default. A resolved 2 is reported as 1, so callers see
        // those two values as one.
        if (value == 2)
            {
            value = 1;
            }
        return value;
        }
    }
