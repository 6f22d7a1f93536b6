package com.tf.write.model.properties;

import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;

/**
 * Resolves section values for a node in this order: revision data (in revision mode), the node's
 * own section properties, the section linked from its table style, the section linked from the
 * "Normal Table" style, then the built-in default.
 */
public final class PropertiesResolver {

    /**
     * Returns the section properties of the associated ModelNode
     * 
     * @param node
     *            the ModelNode
     * @return the SectionProperties
     */
    public static SectionProperties getSectionProperties(ModelNode node) {
        SectionProperties result = node.getLayout().getSectionProperties(node.index);
        // A null from the layout falls back to the default instance, so this method never returns
        // null.
        if (null == result) {
            // One shared instance stands in for every node without its own section properties, so
            // callers must not write to it.
            result = DEFAULT_SECTION;
        }

        return result;
    }

    /**
     * Resolves the SectionProperties for the given index. (And fetches cell
     * layout property if it isn't set for the SectionProperties).
     * 
     * @param node
     *            the ModelNode for the Object field to compute it's value
     * @param i
     *            the index of the SectionProperties
     * @return the value of the Object (into an Object)
     */
    private static Object resolveValue(ModelNode node, int i) {
        Object result = null;
        SectionProperties sp = getSectionProperties(node);

        // Revision data takes precedence only when the section has a frame with non-null revision
        // data.
        if (node.getDocument().isRevisionMode()) {
            // In revision mode the revision data of the section properties
            // takes precedence.
            RevisionProperties frameProperties = sp.getFrame();
            if (frameProperties != null) {
                AbstractProperties data = frameProperties.getRevisionData();
                if (data != null) {
                    // A null object in the revision data counts as not set and falls through.
                    Object temp = data.getObject(i);
                    if (temp != null) {
                        return temp;
                    }

                    // If the non-revised data has a value for this field.
                    // Return the default for the object type.
                    if ((sp != null) && (sp.isFieldSet(i))) {
                        // The section has its own value but the revision data does not, so the
                        // default is returned instead of the section's value.
                        return SectionProperties.createSectionDefault(i);
                    }
                }
            }
        }

        // whether the section property hold a value in it
        if (sp.isFieldSet(i)) {
            result = sp.getObject(i);
        } else {
            CellLayoutProperties styleTable = getTableStyle(node);
            // getTableStyle never returns null, so only the flag is checked.
            if (styleTable.isFieldSet(CellLayoutProperties.MARGIN_INDEX)) {
                // The style's margin value is the key to another section properties entry.
                sp = node.getLayout().getSectionProperties(styleTable.getMargin());
                if (sp.isFieldSet(i)) {
                    result = sp.getObject(i);
                    return result;
                }
            }
            // 2 is the type number Style.createStyle maps to CellLayoutProperties. This lookup may
            // give null, hence the check below.
            styleTable = (CellLayoutProperties) node.getLayout().getPropertyByName(
                    "Normal Table", 2);
            if (styleTable != null
                    && styleTable.isFieldSet(CellLayoutProperties.MARGIN_INDEX)) {
                sp = node.getLayout().getSectionProperties(styleTable.getMargin());
                if (sp.isFieldSet(i)) {
                    result = sp.getObject(i);
                    return result;
                }
            }
            // For object ids without a case in createSectionDefault this is null.
            result = SectionProperties.createSectionDefault(i);
        }
        return result;
    }

    /**
     * Resolves the SectionProperties for the given index. (And fetches cell
     * layout property if it isn't set for the SectionProperties).
     * 
     * @param node
     *            the ModelNode for the int field to compute it's value
     * @param i
     *            the index of the SectionProperties
     * @return the value of the int (as an int)
     */
    private static int resolveIntValue(ModelNode node, int i) {
        int result = 0;
        SectionProperties sp = getSectionProperties(node);

        if (node.getDocument().isRevisionMode()) {
            // In revision mode the revision data of the section properties
            // takes precedence.
            RevisionProperties frameProperties = sp.getFrame();
            if (frameProperties != null) {
                AbstractProperties data = frameProperties.getRevisionData();
                if (data != null) {
                    // Unlike the object lookup, an int counts as present by its set flag, so a
                    // revised 0 is still returned.
                    if (data.isFieldSet(i)) {
                        return data.getInt(i);
                    }

                    // If the non-revised data has a value for this field.
                    // Return the default.
                    if ((sp != null) && (sp.isFieldSet(i))) {
                        // The default int is returned instead of the section's own value.
                        return SectionProperties.getDefaultSectionValue(i);
                    }
                }
            }
        }

        // whether the section property hold a value in it
        if (sp.isFieldSet(i)) {
            result = sp.getInt(i);
        } else {
            CellLayoutProperties styleTable = getTableStyle(node);
            if (styleTable.isFieldSet(CellLayoutProperties.MARGIN_INDEX)) {
                sp = node.getLayout().getSectionProperties(styleTable.getMargin());
                if (sp.isFieldSet(i)) {
                    result = sp.getInt(i);
                    return result;
                }
            }
            styleTable = (CellLayoutProperties) node.getLayout().getPropertyByName(
                    "Normal Table", 2);
            if (styleTable != null
                    && styleTable.isFieldSet(CellLayoutProperties.MARGIN_INDEX)) {
                sp = node.getLayout().getSectionProperties(styleTable.getMargin());
                if (sp.isFieldSet(i)) {
                    result = sp.getInt(i);
                    return result;
                }
            }
            result = SectionProperties.getDefaultSectionValue(i);
        }

        return result;
    }

    /*
     * Fetches Table Style for the model node.
     */
    /** Pool index of the table's positioning properties (tblpPr), -1 when it has none. */
    public static int getTableStyleIndex(ModelNode node) {
        return getSectionProperties(node).getColumnCount();
    }

    public static CellLayoutProperties getTableStyle(ModelNode node) {
        SectionProperties sectProp = getSectionProperties(node);
        // The section-start int (slot 0) is the key used to look up the table style.
        CellLayoutProperties table = (CellLayoutProperties) node.getLayout().getProperty(
                sectProp.getSectionStart());

        if (table == null) {
            PropertyPool pool = node.getLayout();
            table = (CellLayoutProperties) pool.getProperty(pool.tableStyleIndex);
        }

        // Last fallback is a new CellLayoutProperties, so callers always get a non-null style.
        if (null == table) {
            table = new CellLayoutProperties();
        }

        return table;
    }

    /**
     * Created during class initialisation, before any of the static methods above can run.
     */
    private final static SectionProperties DEFAULT_SECTION = new SectionProperties();

    public static com.tf.write.model.struct.TableGrid getHeaderFooter(ModelNode node) {
        // Object slot 0 has no default, so this returns null when no source sets it.
        return (com.tf.write.model.struct.TableGrid) resolveValue(node, 0x40000000);
    }

    public static int getNumericValueOne(ModelNode node) {
        // Int slot 2, written by setBreakType; default 1.
        return resolveIntValue(node, 2);
    }

    public static int getNumericValueThree(ModelNode node) {
        // Int slot 1, written by setColumnCount; default -1.
        return resolveIntValue(node, 1);
    }

    public static int getNumericValueTwo(ModelNode node) {
        // Int slot 3, written by setPageWidth; default 1.
        return resolveIntValue(node, 3);
    }

    public static com.tf.write.model.struct.TableWidth getPageMargins(ModelNode node) {
        // Object slot 6, written by setPageMargins; when no source sets it the result is a new
        // TableWidth.
        return (com.tf.write.model.struct.TableWidth) resolveValue(node, 0x40000006);
    }
}
