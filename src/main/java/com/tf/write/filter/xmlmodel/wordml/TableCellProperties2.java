/*
 * Holds the properties of one table cell as a map from shared NameValuePair keys to values, and
 * writes them as a w:tcPr element. Setters put or remove entries and getters read them back with a
 * cast, so a missing key means the property is unset. removeRedundant drops entries that the
 * parent ListStyle chain or the key's default already supplies, so it has to run before write to
 * change the output. write then emits w:tcPr only if entries remain, and writeChildren fixes the
 * order of the children. clone gives a separate map and separate copies of the nested border,
 * shading, margin and text-flow objects.
 */
package com.tf.write.filter.xmlmodel.wordml;

import java.util.Enumeration;
import java.util.Hashtable;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.IntegerCache;
import com.tf.write.filter.xmlmodel.NameValuePair;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;

public final class TableCellProperties2
    implements com.tf.write.filter.xmlmodel.XmlWriter, Cloneable, com.tf.write.constant.CellConstants
{
    /**
     * Each constant is a map key, and its value is the default that isInheritedValue compares
     * against. A null default never matches, so such a property is dropped only when an ancestor
     * holds the same value.
     */
    public static final NameValuePair CNF_STYLE = new NameValuePair("cnfStyle", null);

    public static final NameValuePair TCW = new NameValuePair("tcW", null);
    public static final NameValuePair TCW_W = new NameValuePair("tcW-w", null);
    public static final NameValuePair TCW_TYPE = new NameValuePair("tcW-type", null);
    /**
     * The default span of 1 matches writeChildren, which leaves out w:gridSpan when the span is 1.
     */
    public static final NameValuePair GRID_SPAN = new NameValuePair("gridSpan", IntegerCache.box(1));
    public static final NameValuePair HMERGE = new NameValuePair("hmerge", null);
    /**
     * The default 0 is a value for which writeChildren writes no w:vmerge.
     */
    public static final NameValuePair VMERGE = new NameValuePair("vmerge", IntegerCache.box(0));

    public static final NameValuePair TC_BORDERS = new NameValuePair("tcBorders", TableBorders2.DEFAULT);
    public static final NameValuePair SHD = new NameValuePair("shd", Shading.DEFAULT); 
    public static final NameValuePair NO_WRAP = new NameValuePair("noWrap", null);
    public static final NameValuePair TC_MAR = new NameValuePair("tcMar", null);
    public static final NameValuePair TEXT_FLOW = new NameValuePair("textFlow", null);
    public static final NameValuePair TC_FIT_TEXT = new NameValuePair("tcFitText", null);
    public static final NameValuePair V_ALIGN = new NameValuePair("vAlign", null);
    public static final NameValuePair GRID_COL = new NameValuePair("gridCol", null);

    public static final NameValuePair ANNOTATION = new NameValuePair("annotation", null);

    /**
     * Start of the inheritance lookup. Its runProps are compared first; when those are null, the
     * runProps of a ListStyle above it are consulted.
     */
    public ListStyle parent;
    /**
     * Set only when DebugLog.DEBUG is on, to report a second call to write on the same instance. A
     * clone starts with it false.
     */
    private boolean written = false;
    
    /**
     * Keyed by the NameValuePair constants above, with one entry for each property that has been
     * set.
     */
    private Hashtable values = new Hashtable();

    public TableCellProperties2()
    {}

    /**
     * Returns true when the cell would get this value anyway. With a parent, the parent's runProps
     * decide first: the same value returns true, a different value returns false, and no entry
     * recurses through that object's own parent. If the parent has no runProps, only a true answer
     * from a ListStyle above it is taken. Whatever is still undecided is compared with the key's
     * default. With no parent, only the default counts. value must be non-null, which
     * removeRedundant ensures.
     */
    private boolean isInheritedValue(NameValuePair pair, Object value)
    {
        boolean returnValue = false;

        if (parent != null) {
            TableCellProperties2 parentCellProperties = parent.runProps;
            if (parentCellProperties == null) {
                if (parent.parent != null && parent.parent instanceof ListStyle)
                {
                    ListStyle grandParent = (ListStyle)parent.parent;
                    if (grandParent.runProps != null) {
                        returnValue = grandParent.runProps.isInheritedValue(pair, value);
                        if (returnValue) {
                            return true;
                        }
                    }
                }
            } else {
                // test is 1 when the parent holds the same value, 2 when it holds a different one,
                // and 0 when it holds none. Only the 0 case walks further up.
                int test = 0;
                if (parentCellProperties.values.containsKey(pair)) {
                    if (parentCellProperties.values.get(pair).equals(value)) {
                        test = 1;
                    } else {
                        test = 2;
                    }
                }

                if (test == 1) {
                    return true;
                } else if (test == 2) {
                    return false;
                } else {
                    returnValue = parentCellProperties.isInheritedValue(pair, value);
                    if (returnValue) {
                        return true;
                    }
                }
            }

            // Reached when no ancestor reported a match. For example, a gridSpan of 1 with no
            // ancestor entry equals the default 1 and counts as inherited.
            if (value.equals(pair.getValue())) {
                returnValue = true;
            }

        } else if (pair.getValue() != null && pair.getValue().equals(value)) {
            returnValue = true;
        }
        return returnValue;
    }

    private TextFlow getTextFlow()
    {
        return (TextFlow) values.get(TEXT_FLOW);
    }

    public final TableBorders2 getTcBorders()
    {
        return (TableBorders2) values.get(TC_BORDERS);
    }

    /**
     * Stores the width both as the tcW width and as gridCol. TableRow2 later sums gridCol and
     * overwrites it through setGridCol when it snaps cells to the table grid. In debug mode the
     * width must lie in 0..5000 for type 1 and in 0..31678 for type 2, so the type has to be set
     * first for the check to apply.
     */
    public final void setWidth(int width)
    {
        if (DebugLog.DEBUG) {
            DebugLog.checkMessageTrace(true, "cell 타입이 설정안됨.", true);

            if (getWidthType() != null) {
                if (getWidthType().intValue() == 1) {
                    DebugLog.checkMessageTrace(width >= 0 && width <= 5000,
                        "Invalid Value", true);
                }
                if (getWidthType().intValue() == 2) {
                    DebugLog.checkMessageTrace(width >= 0 && width <= 31678,
                        "Invalid Value", true);
                }
            }
        }

        values.put(GRID_COL, IntegerCache.box(width));
        values.put(TCW_W, IntegerCache.box(width));

    }

    public final void setAnnotation(AmlAnnotation annotation)
    {
        values.put(ANNOTATION, annotation);
    }

    /**
     * A null argument removes the entry, because a Hashtable cannot hold null values. The other
     * object setters below follow the same rule.
     */
    public final void setShading(Shading shading)
    {
        if (shading == null) {
            values.remove(SHD);
        } else {
            values.put(SHD, shading);
        }
    }

    public final void setTcBorders(TableBorders2 borders)
    {
        if (borders == null) {
            values.remove(TC_BORDERS);
        } else {
            values.put(TC_BORDERS, borders);
        }
    }

    public final void setTcMar(TableCellMargins2 margins)
    {
        if (margins == null) {
            values.remove(TC_MAR);
        } else {
            values.put(TC_MAR, margins);
        }
    }

    public final void setTextFlow(TextFlow textFlow)
    {
        if (textFlow == null) {
            values.remove(TEXT_FLOW);
        } else {
            values.put(TEXT_FLOW, textFlow);
        }
    }

    /**
     * Writes nothing at all when the map is empty, for example after removeRedundant dropped every
     * entry, so no empty w:tcPr is produced.
     */
    @Override
    public final void write(DocumentContext context, TagTrackingSerializer serializer)
    {
       if (DebugLog.DEBUG) {
            DebugLog.checkMessageTrace(!written, "이미 사용된 instance입니다.",
                true);
            written = true;
       }

        if (!values.isEmpty()) {
            serializer.beginTag("w:tcPr");
            writeChildren(context, serializer);
            serializer.closeLastTag();
        }
    }

    /**
     * Stores the given flag; w:noWrap is written only when it is true.
     */
    public final void setNoWrap(boolean noWrap)
    {
        Boolean bool = Boolean.valueOf(noWrap);
        values.put(NO_WRAP, bool);
    }

    public final Shading getShading()
    {
        return (Shading) values.get(SHD);
    }

    /**
     * Types 0 to 3 pass the debug check, and writeChildren uses the type as an index into
     * widthTypeNames. An out-of-range value is only reported in debug mode and is still stored.
     */
    public final void setWidthType(int type)
    {
        if (DebugLog.DEBUG) {
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;

                default:
                    DebugLog.checkMessageTrace(false, "tcW type값이 바르지 않음.", true);
                    break;
            }
        }
        values.put(TCW_TYPE, IntegerCache.box(type));
    }

    /**
     * Children are written in a fixed order, from tcW down to annotation. A width set without a
     * width type is written with no w:type.
     */
    public final void writeChildren(DocumentContext context, TagTrackingSerializer serializer)
    {
        // w:tcW is written only when a width exists; a width type alone is never written.
        if (getWidth() != null) {
            if (DebugLog.DEBUG) {
                DebugLog.checkMessageTrace(getWidth() != null,
                    "cell의 너비가 설정안됨.", true);
            }
            serializer.beginTag("w:tcW");

            if (getWidth() != null) {
                serializer.attributeWithoutNamespace("w:w", getWidth().toString());
            }

            if (getWidthType() != null) {
                serializer.attributeWithoutNamespace("w:type", widthTypeNames[getWidthType().intValue()]);
            }
            serializer.closeLastTag();
        }

        if (getGridSpan() != null) {
            if (getGridSpan().intValue() != 1) {
                serializer.beginTag("w:gridSpan");
                serializer.attributeWithoutNamespace("w:val", getGridSpan().toString());
                serializer.closeLastTag();
            }
        }

        // Value 1 writes the element with val restart and value 2 writes an empty element. Any
        // other value writes nothing and is reported only in debug mode.
        if (getHMerge() != null) {
            switch (getHMerge().intValue()) {
                case 1:
                    serializer.beginTag("w:hmerge");
                    serializer.attributeWithoutNamespace("w:val", "restart");
                    serializer.closeLastTag();
                    break;

                case 2:
                    serializer.writeEmptyTag("w:hmerge");
                    break;

                default:
                    if (DebugLog.DEBUG) {
                        DebugLog.checkMessageTrace(false, "Invalid Value", true);
                    }
                    break;
            }
        }

        // Uses the same mapping as hmerge, but the default 0 and any other value are skipped
        // without a report.
        if (getVMerge() != null) {
            switch (getVMerge().intValue()) {
                case 1:
                    serializer.beginTag("w:vmerge");
                    serializer.attributeWithoutNamespace("w:val", "restart");
                    serializer.closeLastTag();
                    break;

                case 2:
                    serializer.writeEmptyTag("w:vmerge");
                    break;

                default:
                    break;
            }
        }

        if (getTcBorders() != null) {
            getTcBorders().write(context, serializer);
        }

        if (getTcMar() != null) {
            getTcMar().write(context, serializer);
        }

        if (getShading() != null) {
            getShading().write(context, serializer);
        }

        // 0 writes nothing, and 1, 2 and 3 map to center, bottom and both.
        if (getVAlign() != null) {
            switch (getVAlign().intValue()) {
                case 0:
                    break;

                case 1:
                    serializer.beginTag("w:vAlign");
                    serializer.attributeWithoutNamespace("w:val", "center");
                    serializer.closeLastTag();
                    break;

                case 2:
                    serializer.beginTag("w:vAlign");
                    serializer.attributeWithoutNamespace("w:val", "bottom");
                    serializer.closeLastTag();
                    break;

                case 3:
                    serializer.beginTag("w:vAlign");
                    serializer.attributeWithoutNamespace("w:val", "both");
                    serializer.closeLastTag();
                    break;

                default:
                    if (DebugLog.DEBUG) {
                        DebugLog.checkMessageTrace(false, "cell의 수평정렬 값이 올바르지 않음.", true);
                    }
                    break;
            }
        }

        // noWrap and tcFitText are stored as Booleans, so a stored false writes nothing, the same
        // as an unset value.
        if (getNoWrap() != null && getNoWrap().booleanValue()) {
            serializer.writeEmptyTag("w:noWrap");
        }

        if (getTextFlow() != null) {
            getTextFlow().write(context, serializer);
        }

        if (getTcFitText() != null && getTcFitText().booleanValue()) {
            serializer.writeEmptyTag("w:tcFitText");
        }

        // The cnfStyle entry is a String that is written unchanged as the val attribute.
        if (getCnfStyle() != null) {
            serializer.beginTag("w:cnfStyle");
            serializer.attributeWithoutNamespace("w:val", getCnfStyle());
            serializer.closeLastTag();
        }

        // annotation
        if (getAnnotation() != null) {
            getAnnotation().write(context, serializer);
        }
    }

    public final void setTcFitText(boolean fitText)
    {
        values.put(TC_FIT_TEXT, Boolean.valueOf(fitText));
    }

    public final TableCellMargins2 getTcMar()
    {
        return (TableCellMargins2) values.get(TC_MAR);
    }

    public final void setGridSpan(int gridSpan)
    {
        values.put(GRID_SPAN, IntegerCache.box(gridSpan));
    }

    /**
     * Hashtable.clone copies only the map itself, so the four mutable child objects are replaced
     * with their own clones; edits on the copy then do not reach the original. The annotation, the
     * parent and the immutable boxed values stay shared.
     */
    @Override
    public final Object clone()
    {
        TableCellProperties2 copy = new TableCellProperties2();
        copy.values = ((Hashtable) values.clone());
        copy.parent = parent;

        if (getTcBorders() != null) {
            copy.setTcBorders((TableBorders2) getTcBorders().clone());
        }
        if (getShading() != null) {
            copy.setShading((Shading) getShading().clone());
        }

        if (getTcMar() != null) {
            copy.setTcMar((TableCellMargins2) getTcMar().clone());
        }

        if (getTextFlow() != null) {
            copy.setTextFlow((TextFlow) getTextFlow().clone());
        }

        return copy;
    }

    public final Integer getWidth()
    {
        return (Integer) values.get(TCW_W);
    }

    public final void setVAlign(int vAlign)
    {
        values.put(V_ALIGN, IntegerCache.box(vAlign));
    }

    public final Integer getWidthType()
    {
        return (Integer) values.get(TCW_TYPE);
    }

    /**
     * Debug mode accepts 0 to 2 here, while setHMerge accepts only 1 and 2. writeChildren treats 0
     * as no merge.
     */
    public final void setVMerge(int vMerge)
    {
        if (DebugLog.DEBUG) {
            DebugLog.checkMessageTrace(vMerge >= 0 && vMerge <= 2,
                "Invalid Value", true);
        }
        values.put(VMERGE, IntegerCache.box(vMerge));
    }

    public final Integer getGridSpan()
    {
        return (Integer) values.get(GRID_SPAN);
    }

    public final void setHMerge(int hMerge)
    {
        if (DebugLog.DEBUG) {
            DebugLog.checkMessageTrace(hMerge > 0 && hMerge <= 2,
                "Invalid Value", true);
        }
        values.put(HMERGE, IntegerCache.box(hMerge));
    }

    public final Integer getVAlign()
    {
        return (Integer) values.get(V_ALIGN);
    }

    /**
     * Unlike setWidth, this changes only gridCol and leaves the tcW width as it was. TableRow2
     * uses it to store a cell's snapped width.
     */
    public final void setGridCol(int gridCol)
    {
        values.put(GRID_COL, IntegerCache.box(gridCol));

    }

    public final Boolean getNoWrap()
    {
        return (Boolean) values.get(NO_WRAP);
    }

    public final Boolean getTcFitText()
    {
        return (Boolean) values.get(TC_FIT_TEXT);
    }

    public final Integer getGridCol()
    {
        return (Integer) values.get(GRID_COL);
    }

    public final Integer getVMerge()
    {
        return (Integer) values.get(VMERGE);
    }

    public final Integer getHMerge()
    {
        return (Integer) values.get(HMERGE);
    }

    public final String getCnfStyle()
    {
        return (String) values.get(CNF_STYLE);
    }

    public final AmlAnnotation getAnnotation()
    {
        return (AmlAnnotation) values.get(ANNOTATION);
    }

    /**
     * Removes each entry that isInheritedValue reports as inherited; the put in the else branch
     * stores the same value again, so that entry is unchanged. Example: with no parent, a gridSpan
     * of 1 or a vmerge of 0 is removed, while a gridSpan of 2 stays.
     */
    public final void removeRedundant()
    {
        for (Enumeration e = values.keys(); e.hasMoreElements(); ) {
            NameValuePair pair = (NameValuePair) e.nextElement();
            Object value = values.get(pair);

            if (value != null) {
                if (isInheritedValue(pair, value)) {
                    values.remove(pair);
                } else {
                    values.put(pair, value);
                }
            }
        }

    }

}
