/*
 * Holds a table's property set as a map from NameValuePair keys to boxed values, and writes it as
 * a WordprocessingML w:tblPr element. Setters store values in the shared values table, and getters
 * read them back by the same keys. Under DebugLog.DEBUG, setters first check ranges and
 * prerequisite properties. write emits nothing for an empty map; otherwise writeProperties emits
 * child elements in a fixed order and skips values equal to their implicit defaults.
 * normalizeIndent prunes entries that the owner's numberProps chain or the key's default already
 * supplies, so only differing properties reach the output.
 */
package com.tf.write.filter.xmlmodel.wordml;

import java.util.Enumeration;
import java.util.Hashtable;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.AnchorTypes;
import com.tf.write.constant.CellConstants;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.IntegerCache;
import com.tf.write.filter.xmlmodel.NameValuePair;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;

/**
 * The name tables indexed by stored integer codes come from the implemented interfaces:
 * widthTypeNames, justificationNames, layoutTypeNames, tblpXSpecNames and tblpYSpecNames. Every
 * code written through them must therefore be a valid index.
 */
public class TableProperties2
    implements CellConstants, XmlWriter
{

    /**
     * The keys serve as identities in the values table, and the XML names are written as literals
     * in writeProperties. A key's second argument is the default that isEffective compares
     * against; only BORDERS, SHADING and LAYOUT have non-null defaults.
     */
    public static final NameValuePair STYLE = new NameValuePair("tblStyle", null);
    public static final NameValuePair POSITION = new NameValuePair("tblpPr", null);
    public static final NameValuePair LEFT_FROM_TEXT = new NameValuePair("tblpPr-leftFromText", null);
    public static final NameValuePair RIGHT_FROM_TEXT = new NameValuePair("tblpPr-rightFromText", null);
    public static final NameValuePair TOP_FROM_TEXT = new NameValuePair("tblpPr-topFromText", null);
    public static final NameValuePair BOTTOM_FROM_TEXT = new NameValuePair("tblpPr-bottomFromText", null);
    public static final NameValuePair VERT_ANCHOR = new NameValuePair("tblpPr-vertAnchor", null);
    public static final NameValuePair HORZ_ANCHOR = new NameValuePair("tblpPr-horzAnchor", null);
    public static final NameValuePair TBLP_X_SPEC = new NameValuePair("tblpPr-tblpXSpec", null);
    public static final NameValuePair TBLP_X = new NameValuePair("tblpPr-tblpX", null);
    public static final NameValuePair TBLP_Y_SPEC = new NameValuePair("tblpPr-tblpYSpec", null);
    public static final NameValuePair TBLP_Y = new NameValuePair("tblpPr-tblpY", null);
    public static final NameValuePair OVERLAP = new NameValuePair("tblOverlap", null);
    public static final NameValuePair RTL = new NameValuePair("tblRtl", null);
    public static final NameValuePair BIDI_VISUAL = new NameValuePair("bidiVisual", null);
    public static final NameValuePair ROW_BAND_SIZE = new NameValuePair("tblStyleRowBandSize", null);
    public static final NameValuePair COL_BAND_SIZE = new NameValuePair("tblStyleColBandSize", null);
    public static final NameValuePair WIDTH = new NameValuePair("tblW", null);
    public static final NameValuePair WIDTH_TYPE = new NameValuePair("tblW-type", null);
    public static final NameValuePair WIDTH_VALUE = new NameValuePair("tblW-w", null);
    public static final NameValuePair JUSTIFICATION = new NameValuePair("jc", null);
    public static final NameValuePair CELL_SPACING = new NameValuePair("tblCellSpacing", null);
    public static final NameValuePair CELL_SPACING_TYPE = new NameValuePair("tblCellSpacing-type", null);
    public static final NameValuePair CELL_SPACING_W = new NameValuePair("tblCellSpacing-w", null);
    public static final NameValuePair INDENT = new NameValuePair("tblInd", null);
    public static final NameValuePair INDENT_TYPE = new NameValuePair("tblInd-type", null);
    public static final NameValuePair INDENT_W = new NameValuePair("tblInd-w", null);
    public static final NameValuePair BORDERS = new NameValuePair("tblBorders", TableBorders.DEFAULT);
    public static final NameValuePair SHADING = new NameValuePair("shd", new Shading());
    /**
     * Layout code 0 is the default, which is also why writeProperties skips tblLayout when the
     * value is 0.
     */
    public static final NameValuePair LAYOUT = new NameValuePair("tblLayout", IntegerCache.box(0));
    public static final NameValuePair CELL_MARGIN = new NameValuePair("tblCellMar", null);
    public static final NameValuePair LOOK = new NameValuePair("tblLook", null);
    public static final NameValuePair TEXT_WRAPPING = new NameValuePair("tblTextWrapping", null);
    /**
     * Assigned in the static block at the end of the class, not inline like the other keys.
     */
    public static final NameValuePair ANNOTATION;
    /**
     * Style whose numberProps, and whose parent's numberProps, isEffective consults to decide
     * whether a value is inherited and so redundant.
     */
    public ListStyle owner;
    /**
     * A Hashtable, which accepts neither null keys nor null values, so an unset property is an
     * absent key rather than a null entry. Insertion order has no effect on output.
     */
    protected Hashtable values;
    /**
     * When true, writeProperties omits w:tblW even if a width type is stored.
     */
    public boolean widthSuppressed;

    /**
     * Null means wrapping was never set; writeProperties treats null like true when deciding on
     * tblpPr and tblOverlap.
     */
    private java.lang.Boolean getTextWrapping()
    {
        return (java.lang.Boolean)values.get(TEXT_WRAPPING);
    }

    // true when the value is already supplied by the owner's style chain or by the default
    private boolean isEffective(NameValuePair name, Object value)
    {
        // Starts false, so the i == 2 branch below returns false.
        boolean effective = false;
        if(owner != null)
        {
            TableProperties2 stdProps;
            // With no numberProps of its own, the owner defers to its parent, but only when the
            // parent is a ListStyle carrying numberProps. A negative answer there falls through to
            // the default comparison below.
            if((stdProps = owner.numberProps) == null)
            {
                BaseStyle baseStyle;
                if((baseStyle = owner.parent) != null && baseStyle instanceof ListStyle && ((ListStyle)baseStyle).numberProps != null && ((ListStyle)baseStyle).numberProps.isEffective(name, value))
                    return true;
            } else
            {
                int i;
                // i classifies the owner's own entry for this key: 1 means present with an equal
                // value, 2 means present with a different value, 0 means absent.
                if(stdProps.values.containsKey(name))
                {
                    if(stdProps.values.get(name).equals(value))
                        i = 1;
                    else
                        i = 2;
                } else
                {
                    i = 0;
                }
                // An equal inherited value makes this entry redundant.
                if(i == 1)
                    return true;
                // A differing inherited value means this entry overrides it and must stay, even if
                // it happens to equal the key's default.
                if(i == 2)
                    return effective;
                // When the owner does not mention the key, the owner's properties answer for
                // themselves through their own owner, so the lookup walks up the chain.
                if(stdProps.isEffective(name, value))
                    return true;
            }
            // Reached when nothing in the chain decided. value must be non-null here because
            // equals is called on it. For example, LAYOUT 0 with no inherited LAYOUT entry equals
            // the default 0 and counts as effective.
            effective = value.equals(name.getValue());
        } else
        if(name.getValue() != null && name.getValue().equals(value))
        {
            // Without an owner, only a non-null default equal to the value counts. Keys with a
            // null default are never effective in this case.
            effective = true;
        }
        return effective;
    }

    private Object getValue(NameValuePair npv)
    {
        return values.get(npv);
    }

    /**
     * Pads the lowercase hex form to at least four digits but never truncates it. For example,
     * 0x4A0 gives "4a0" and then "04a0", while 0x12345 stays "12345".
     */
    private static String toHex4(long l)
    {
        StringBuffer buf = new StringBuffer(Long.toHexString(l));
        for(int i = 4 - buf.length(); i > 0; i--)
        {
            buf.insert(0, '0');
        }
        return buf.toString();
    }

    public final Integer getColBandSize()
    {
        return (Integer)values.get(COL_BAND_SIZE);
    }

    public final AmlAnnotation getAnnotation()
    {
        return (AmlAnnotation)values.get(ANNOTATION);
    }

    /**
     * Drops every entry whose value is already supplied by the owner chain or by the key's
     * default, leaving only overrides for writeProperties. Indent type and width are the
     * exception: they survive or go together.
     */
    public final void normalizeIndent()
    {
        // Captured before the loop because the loop may remove one of them, and the final pairing
        // check needs both original values.
        Object indentType = getValue(INDENT_TYPE);
        Object indent = getValue(INDENT_W);
        Enumeration keys = values.keys();
        do
        {
            if(!keys.hasMoreElements())
                break;
            NameValuePair name = (NameValuePair)keys.nextElement();
            Object o;
            // A null check kept for safety; a Hashtable cannot actually hold null values.
            if((o = values.get(name)) != null)
            {
                // Redundant entries are removed. The else branch puts back the same key with its
                // own value, so the key set is unchanged.
                if(isEffective(name, o))
                    remove(name);
                else
                    values.put(name, o);
            }
        } while(true);
        // Keeps indent type and width as a pair. Suppose the inherited values are type 2, width
        // 100, and this table has type 2, width 200. The loop drops the matching type and keeps
        // the width, and this step then puts the type back beside it.
        if(indentType != null && indent != null && (!isEffective(INDENT_TYPE, indentType) || !isEffective(INDENT_W, indent)))
        {
            values.put(INDENT_TYPE, indentType);
            values.put(INDENT_W, indent);
        }
    }

    /**
     * When this is true, write emits no w:tblPr at all.
     */
    public final boolean isEmpty()
    {
        return values.isEmpty();
    }

    /**
     * Borders can only be dropped here or through remove, because setBorders ignores null.
     */
    public final void clearBorders()
    {
        values.remove(BORDERS);
    }

    /**
     * Same reasoning as clearBorders: setCellMargin ignores null.
     */
    public final void clearCellMargin()
    {
        values.remove(CELL_MARGIN);
    }

    public final Integer getJustification()
    {
        return (Integer)values.get(JUSTIFICATION);
    }

    /**
     * Set the width type first: the debug range depends on it, 0..31678 for type 2 and 0..5000 for
     * type 1. The value is stored as a Double but written with longValue, so 1440.7 is emitted as
     * "1440".
     */
    public final void setWidthValue(double w)
    {
        if(DebugLog.DEBUG)
        {
            DebugLog.checkMessageTrace(getWidthType() != null, "type이 설정되지 않았습니다.", true);
            if(getWidthType() != null && getWidthType().intValue() == 2)
                DebugLog.checkMessageTrace(w >= 0.0D && w <= 31678D, "Invalid Value", true);
            else
            if(getWidthType() != null && getWidthType().intValue() == 1)
                DebugLog.checkMessageTrace(w >= 0.0D && w <= 5000D, "Invalid Value", true);
        }
        values.put(WIDTH_VALUE, new Double(w));
    }

    /**
     * Codes 0..3 index justificationNames. Code 0 is stored but never written as w:jc.
     */
    public final void setJustification(int i)
    {
        if(DebugLog.DEBUG)
        {
            boolean isValid = i >= 0 && i <= 3;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
        }
        values.put(JUSTIFICATION, IntegerCache.box(i));
    }

    /**
     * The debug range is an unsigned 32-bit value, so it is stored as a Long. writeProperties
     * emits it as upper-case hex padded to four digits.
     */
    public final void setLook(long i)
    {
        if(DebugLog.DEBUG)
        {
            boolean isValid = i >= 0L && i <= 0xffffffffL;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
        }
        values.put(LOOK, new Long(i));
    }

    /**
     * Emits w:tblCellSpacing only when a cell spacing type is stored. writeProperties calls it
     * between w:jc and w:tblInd, so that call fixes the element's position.
     */
    public void writeCellSpacing(TagTrackingSerializer serialzier)
    {
        if(getCellSpacingType() != null)
        {
            int type = getCellSpacingType().intValue();
            serialzier.beginTag("w:tblCellSpacing");
            String s = null;
            switch(type)
            {
            // Codes 0 and 3 always write a width of "0", whatever CELL_SPACING_W holds.
            case 0: // '\0'
            case 3: // '\003'
                s = "0";
                break;

            case 2: // '\002'
                if(DebugLog.DEBUG)
                    DebugLog.checkMessageTrace(getCellSpacingW() != null, "값이 설정되지 않았습니다.", true);
                // The stored width is halved with integer division, so 15 is written as "7" and 40
                // as "20". A missing width throws here, since intValue is called on null.
                s = String.valueOf(getCellSpacingW().intValue() / 2);
                break;

            // Only codes 0, 2 and 3 give s a value. This branch only reports under debug.
            case 1: // '\001'
            default:
                if(DebugLog.DEBUG)
                    DebugLog.checkMessageTrace(false, "타입이 잘못 되었습니다.", true);
                break;
            }
            serialzier.attributeWithoutNamespace("w:w", s);
            // The raw type code indexes widthTypeNames, so it must be in range or the array access
            // throws.
            serialzier.attributeWithoutNamespace("w:type", widthTypeNames[type]);
            serialzier.closeLastTag();
        }
    }

    public final void setAnnotation(AmlAnnotation a)
    {
        // A null annotation cannot be stored, since Hashtable rejects null values.
        values.put(ANNOTATION, a);
    }

    public final void remove(NameValuePair npv)
    {
        values.remove(npv);
    }

    /**
     * Null is ignored rather than clearing the entry.
     */
    public final void setShading(Shading sh)
    {
        if(sh != null)
            values.put(SHADING, sh);
    }

    public final void setBorders(TableBorders b)
    {
        if(b != null)
            values.put(BORDERS, b);
    }

    public final void setCellMargin(TableCellMargins margin)
    {
        if(margin != null)
            values.put(CELL_MARGIN, margin);
    }

    @Override
    public void write(DocumentContext documentcontext, TagTrackingSerializer serializer)
    {
        // An empty map produces no output, not even an empty w:tblPr.
        if(!values.isEmpty())
        {
            serializer.beginTag("w:tblPr");
            writeProperties(documentcontext, serializer);
            serializer.closeLastTag();
        }
    }

    public final void setStyle(String str)
    {
        // A null style throws from the String constructor, so callers must pass text.
        values.put(STYLE, new String(str));
    }

    /**
     * True means the table floats with text wrapped around it, and tblpPr and tblOverlap may be
     * written; false suppresses both. Several debug checks on the positioning and indent setters
     * expect this to be set first.
     */
    public final void setTextWrapping(boolean b)
    {
        if(DebugLog.DEBUG)
            DebugLog.checkMessageTrace(true, "Invalid Value", true);
        values.put(TEXT_WRAPPING, b);
    }

    /**
     * Takes any Object, but only NameValuePair keys such as the constants above can match.
     */
    public final boolean hasProperty(Object o)
    {
        return values.containsKey(o);
    }

    public final Integer getCellSpacingType()
    {
        return (Integer)values.get(CELL_SPACING_TYPE);
    }

    /**
     * The debug check accepts only 0 and 2, though writeCellSpacing also handles 3.
     */
    public final void setCellSpacingType(int i)
    {
        if(DebugLog.DEBUG)
        {
            boolean isValid = i == 0 || i == 2;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
        }
        values.put(CELL_SPACING_TYPE, IntegerCache.box(i));
    }

    /**
     * Writes each present property as a child element in this fixed order: style, float position,
     * overlap, bidi, band sizes, width, justification, cell spacing, indent, borders, shading,
     * layout, margins, look and annotation. Several values equal to their defaults are skipped.
     */
    public final void writeProperties(DocumentContext documentcontext, TagTrackingSerializer serializer)
    {
        if(getStyle() != null)
        {
            serializer.beginTag("w:tblStyle");
            serializer.attributeWithoutNamespace("w:val", getStyle().toString());
            serializer.closeLastTag();
        }
        // The floating-position element needs wrapping unset or true, plus at least one
        // positioning value. The element is still opened when every present value is later
        // filtered out, for example when all stored distances are 0.
        if((getTextWrapping() == null || getTextWrapping().booleanValue()) && (getLeftFromText() != null || getRightFromText() != null || getTopFromText() != null || getBottomFromText() != null || getVertAnchor() != null || getHorzAnchor() != null || getTblpX() != null || getTblpXSpec() != null || getTblpY() != null || getTblpYSpec() != null))
        {
            serializer.beginTag("w:tblpPr");
            // Distances of 0 are left out, one attribute at a time.
            if(getLeftFromText() != null && getLeftFromText().intValue() != 0)
                serializer.attributeWithoutNamespace("w:leftFromText", "" + String.valueOf(getLeftFromText().intValue()));
            if(getRightFromText() != null && getRightFromText().intValue() != 0)
                serializer.attributeWithoutNamespace("w:rightFromText", "" + String.valueOf(getRightFromText().intValue()));
            if(getTopFromText() != null && getTopFromText().intValue() != 0)
                serializer.attributeWithoutNamespace("w:topFromText", "" + String.valueOf(getTopFromText().intValue()));
            if(getBottomFromText() != null && getBottomFromText().intValue() != 0)
                serializer.attributeWithoutNamespace("w:bottomFromText", "" + String.valueOf(getBottomFromText().intValue()));
            if(getVertAnchor() != null)
            {
                // Vertical anchor code 0 is omitted, and horizontal anchor code 1 is omitted
                // below. Both otherwise index AnchorTypes.NAMES.
                int i = getVertAnchor().intValue();
                if(i != 0)
                    serializer.attributeWithoutNamespace("w:vertAnchor", AnchorTypes.NAMES[i]);
            }
            if(getHorzAnchor() != null)
            {
                int i = getHorzAnchor().intValue();
                if(i != 1)
                    serializer.attributeWithoutNamespace("w:horzAnchor", AnchorTypes.NAMES[i]);
            }
            // An absolute X position takes precedence; tblpXSpec is written only when no TBLP_X
            // entry exists. The Y pair below works the same way.
            if(getTblpX() != null)
                serializer.attributeWithoutNamespace("w:tblpX", "" + String.valueOf(getTblpX().intValue()));
            else
            if(getTblpXSpec() != null)
            {
                int i = getTblpXSpec().intValue();
                serializer.attributeWithoutNamespace("w:tblpXSpec", tblpXSpecNames[i]);
            }
            if(getTblpY() != null)
                serializer.attributeWithoutNamespace("w:tblpY", "" + String.valueOf(getTblpY().intValue()));
            else
            if(getTblpYSpec() != null)
            {
                int i = getTblpYSpec().intValue();
                serializer.attributeWithoutNamespace("w:tblpYSpec", tblpYSpecNames[i]);
            }
            serializer.closeLastTag();
        }
        if(getOverlap() != null)
        {
            if(DebugLog.DEBUG)
                DebugLog.checkMessageTrace(getTextWrapping() != null, "text wrapping 설정 안됨", true);
            // Overlap 0 is filtered out here, so only a value of 1 gets w:val "Never". Any other
            // non-zero value produces the element without w:val.
            if((getTextWrapping() == null || getTextWrapping().booleanValue()) && getOverlap().intValue() != 0)
            {
                serializer.beginTag("w:tblOverlap");
                switch(getOverlap().intValue())
                {
                case 0: // '\0'
                    serializer.attributeWithoutNamespace("w:val", "Allow");
                    break;

                case 1: // '\001'
                    serializer.attributeWithoutNamespace("w:val", "Never");
                    break;
                }
                serializer.closeLastTag();
            }
        }
        // True writes a bare w:bidiVisual, and false writes it with w:val "off". An absent value
        // writes nothing.
        if(getBidiVisual() != null)
            if(getBidiVisual().booleanValue())
            {
                serializer.writeEmptyTag("w:bidiVisual");
            } else
            {
                serializer.beginTag("w:bidiVisual");
                serializer.attributeWithoutNamespace("w:val", "off");
                serializer.closeLastTag();
            }
        if(getRowBandSize() != null)
        {
            serializer.beginTag("w:tblStyleRowBandSize");
            serializer.attributeWithoutNamespace("w:val", Integer.toString(getRowBandSize().intValue()));
            serializer.closeLastTag();
        }
        if(getColBandSize() != null)
        {
            serializer.beginTag("w:tblStyleColBandSize");
            serializer.attributeWithoutNamespace("w:val", Integer.toString(getColBandSize().intValue()));
            serializer.closeLastTag();
        }
        // Width codes 1 and 2 write the stored value truncated to a whole number, and code 3
        // writes "0". A missing width value with code 1 or 2 throws on longValue.
        if(!widthSuppressed && getWidthType() != null)
        {
            int type = getWidthType().intValue();
            serializer.beginTag("w:tblW");
            String s = null;
            switch(type)
            {
            case 3: // '\003'
                s = "0";
                break;

            case 2: // '\002'
                // fall through

            case 1: // '\001'
                if(DebugLog.DEBUG)
                    DebugLog.checkMessageTrace(getWidthValue() != null, "테이블 너비값이 설정되지 않았습니다.", true);
                s = String.valueOf(getWidthValue().longValue());
                break;

            default:
                if(DebugLog.DEBUG)
                    DebugLog.checkMessageTrace(false, "타입이 잘못 되었습니다." + type, true);
                break;
            }
            serializer.attributeWithoutNamespace("w:w", s);
            serializer.attributeWithoutNamespace("w:type", widthTypeNames[type]);
            serializer.closeLastTag();
        }
        if(getJustification() != null)
        {
            if(DebugLog.DEBUG)
                DebugLog.checkMessageTrace(getJustification() != null, "테이블의 정렬값이 설정되지 않았습니다.", true);
            // Justification code 0 is never written, and other codes index justificationNames.
            if(getJustification().intValue() != 0)
            {
                serializer.beginTag("w:jc");
                serializer.attributeWithoutNamespace("w:val", justificationNames[getJustification().intValue()]);
                serializer.closeLastTag();
            }
        }
        writeCellSpacing(serializer);
        if(getIndentType() != null)
        {
            int type = 3;
            String s = null;
            if(getIndentType() != null)
                type = getIndentType().intValue();
            serializer.beginTag("w:tblInd");
            // Codes 0 and 3 write "0", and codes 1 and 2 write the stored indent width. Code 0
            // then falls into the default case, which only reports under debug.
            switch(type)
            {
            case 3: // '\003'
                s = "0";
                break;

            case 1: // '\001'
                if(DebugLog.DEBUG)
                    DebugLog.checkMessageTrace(getIndentW() != null, "tblInd_w값이 설정되지 않았습니다.", true);
                s = String.valueOf(getIndentW().intValue());
                break;

            case 2: // '\002'
                if(DebugLog.DEBUG)
                    DebugLog.checkMessageTrace(getIndentW() != null, "tblInd_w 값이 설정되지 않았습니다.", true);
                s = String.valueOf(getIndentW().intValue());
                break;

            case 0: // '\0'
                s = "0";
                // fall through

            default:
                if(DebugLog.DEBUG)
                    DebugLog.checkMessageTrace(false, "타입이 잘못 되었습니다.", true);
                break;
            }
            serializer.attributeWithoutNamespace("w:w", s);
            serializer.attributeWithoutNamespace("w:type", widthTypeNames[type]);
            serializer.closeLastTag();
        }
        // Borders, shading and cell margins write themselves through their own write methods.
        if(getBorders() != null)
            getBorders().write(documentcontext, serializer);
        if(getShading() != null)
            getShading().write(documentcontext, serializer);
        // Layout code 0, the key's default, is skipped; other codes index layoutTypeNames.
        if(getLayout() != null && getLayout().intValue() != 0)
        {
            serializer.beginTag("w:tblLayout");
            serializer.attributeWithoutNamespace("w:type", layoutTypeNames[getLayout().intValue()]);
            serializer.closeLastTag();
        }
        if(getCellMargin() != null)
            getCellMargin().write(documentcontext, serializer);
        if(getLook() != null)
        {
            serializer.beginTag("w:tblLook");
            // The look value is formatted by toHex4 and upper-cased, so 0x4A0 becomes "04A0".
            serializer.attributeWithoutNamespace("w:val", "" + toHex4(getLook().longValue()).toUpperCase());
            serializer.closeLastTag();
        }
        // The annotation, when present, is written last, after all table properties.
        if(getAnnotation() != null)
            getAnnotation().write(documentcontext, serializer);
    }

    public final Integer getCellSpacingW()
    {
        return (Integer)values.get(CELL_SPACING_W);
    }

    /**
     * Set the cell spacing type first; under debug the width is rejected for type 3 and outside
     * 0..1213. writeCellSpacing emits half of this value.
     */
    public final void setCellSpacingW(int w)
    {
        if(DebugLog.DEBUG)
        {
            DebugLog.checkMessageTrace(getCellSpacingType() != null, "type이 설정되지 않았습니다.", true);
            if(getCellSpacingType() != null)
                DebugLog.checkMessageTrace(getCellSpacingType().intValue() != 3, "type이 auto일 때는 이 값을 설정할 수 없습니다.", true);
            boolean isValid = w >= 0 && w <= 1213;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
        }
        values.put(CELL_SPACING_W, IntegerCache.box(w));
    }

    public final Integer getIndentType()
    {
        return (Integer)values.get(INDENT_TYPE);
    }

    /**
     * Under debug, expects text wrapping to be set to false and justification to be 0 beforehand,
     * and accepts only codes 2 and 3. writeProperties writes code 3 as a width of "0".
     */
    public final void setIndentType(int i)
    {
        if(DebugLog.DEBUG)
        {
            DebugLog.checkMessageTrace(getTextWrapping() != null, "Text Wrapping이 먼저 설정되어야 합니다.", true);
            if(getTextWrapping() != null)
                DebugLog.checkMessageTrace(!getTextWrapping().booleanValue(), "Text Wrapping이 around일 때는 설정 불가", true);
            DebugLog.checkMessageTrace(getJustification() != null, "JC(정렬)값이 먼저 설정되어야 합니다.", true);
            if(getJustification() != null)
                DebugLog.checkMessageTrace(getJustification().intValue() == 0, "왼쪽 정렬일 때만 설정 가능.", true);
            boolean isValid = i == 3 || i == 2;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
        }
        values.put(INDENT_TYPE, IntegerCache.box(i));
    }

    public final Integer getIndentW()
    {
        return (Integer)values.get(INDENT_W);
    }

    /**
     * Under debug, expects the same wrapping and justification prerequisites as setIndentType,
     * plus a stored type other than 3, and a value within ±21597.
     */
    public final void setIndentW(int i)
    {
        if(DebugLog.DEBUG)
        {
            DebugLog.checkMessageTrace(getTextWrapping() != null, "Text Wrapping이 먼저 설정되어야 합니다.", true);
            DebugLog.checkMessageTrace(getJustification() != null, "JC(정렬)값이 먼저 설정되어야 합니다.", true);
            if(getTextWrapping() != null)
                DebugLog.checkMessageTrace(!getTextWrapping().booleanValue(), "Text Wrapping이 around일 때는 설정 불가", true);
            if(getJustification() != null)
                DebugLog.checkMessageTrace(getJustification().intValue() == 0, "왼쪽 정렬일 때만 설정 가능.", true);
            DebugLog.checkMessageTrace(getIndentType() != null, "type이 설정되지 않았습니다.", true);
            if(getIndentType() != null)
                DebugLog.checkMessageTrace(getIndentType().intValue() != 3, "type이 auto일 때는 이 값을 설정할 수 없습니다.", true);
            boolean isValid = i >= -21597 && i <= 21597;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
        }
        values.put(INDENT_W, IntegerCache.box(i));
    }

    public final Integer getOverlap()
    {
        return (Integer)values.get(OVERLAP);
    }

    /**
     * Under debug, expects text wrapping to be set and true. The value is written only when it is
     * non-zero and wrapping is not false.
     */
    public final void setOverlap(int i)
    {
        if(DebugLog.DEBUG)
        {
            boolean isValid = true;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
            if(getTextWrapping() != null)
                DebugLog.checkMessage(getTextWrapping().booleanValue(), "text wrapping이 around일 때만 설정 가능");
            DebugLog.checkMessageTrace(getTextWrapping() != null, "tblTextwrapping이 설정 안됨.", true);
        }
        values.put(OVERLAP, IntegerCache.box(i));
    }

    public final Integer getBottomFromText()
    {
        return (Integer)values.get(BOTTOM_FROM_TEXT);
    }

    /**
     * Under debug, expects wrapping to be set and true, and a value in 0..31678. A stored 0 is
     * later omitted from tblpPr.
     */
    public final void setBottomFromText(int i)
    {
        if(DebugLog.DEBUG)
        {
            if(getTextWrapping() != null)
                DebugLog.checkMessageTrace(getTextWrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
            else
                DebugLog.checkMessageTrace(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
            boolean isValid = i >= 0 && i <= 31678;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
        }
        values.put(BOTTOM_FROM_TEXT, IntegerCache.box(i));
    }

    public final Integer getHorzAnchor()
    {
        return (Integer)values.get(HORZ_ANCHOR);
    }

    // stores the left distance from text
    public final void setHorzAnchor(int i)
    {
        if(DebugLog.DEBUG)
        {
            if(getTextWrapping() != null)
                DebugLog.checkMessageTrace(getTextWrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
            else
                DebugLog.checkMessageTrace(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
            boolean isValid = i >= 0 && i <= 31678;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
        }
        values.put(LEFT_FROM_TEXT, IntegerCache.box(i));
    }

    public final Integer getLeftFromText()
    {
        return (Integer)values.get(LEFT_FROM_TEXT);
    }

    // stores the right distance from text
    public final void setLeftFromText(int i)
    {
        if(DebugLog.DEBUG)
        {
            if(getTextWrapping() != null)
                DebugLog.checkMessageTrace(getTextWrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
            else
                DebugLog.checkMessageTrace(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
            boolean isValid = i >= 0 && i <= 31678;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
        }
        values.put(RIGHT_FROM_TEXT, IntegerCache.box(i));
    }

    public final Integer getRightFromText()
    {
        return (Integer)values.get(RIGHT_FROM_TEXT);
    }

    // stores the top distance from text
    public final void setRightFromText(int i)
    {
        if(DebugLog.DEBUG)
        {
            if(getTextWrapping() != null)
                DebugLog.checkMessageTrace(getTextWrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
            else
                DebugLog.checkMessageTrace(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
            boolean isValid = i >= 0 && i <= 31678;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
        }
        values.put(TOP_FROM_TEXT, IntegerCache.box(i));
    }

    public final Integer getTblpX()
    {
        return (Integer)values.get(TBLP_X);
    }

    /**
     * Under debug, expects wrapping to be set and true, and a value within ±31678. When both
     * entries exist, the writer emits this absolute X and ignores TBLP_X_SPEC.
     */
    public final void setTblpX(int i)
    {
        if(DebugLog.DEBUG)
        {
            if(getTextWrapping() != null)
                DebugLog.checkMessageTrace(getTextWrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
            else
                DebugLog.checkMessageTrace(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
            boolean isValid = i >= -31678 && i <= 31678;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
            isValid = !values.containsKey("tblpPr_tblpXSpec");
            DebugLog.checkMessage(isValid, "tblpPr_tblpXSpec이 설정되어 있음. 동시 설정 불가");
        }
        values.put(TBLP_X, IntegerCache.box(i));
    }

    public final Integer getTblpXSpec()
    {
        return (Integer)values.get(TBLP_X_SPEC);
    }

    // stores the absolute vertical position
    public final void setTblpXSpec(int i)
    {
        if(DebugLog.DEBUG)
        {
            if(getTextWrapping() != null)
                DebugLog.checkMessageTrace(getTextWrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
            else
                DebugLog.checkMessageTrace(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
            boolean isValid = i >= -31678 && i <= 31678;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
            isValid = !values.containsKey("tblpPr_tblpYSpec");
            DebugLog.checkMessageTrace(isValid, "tblpPr_tblpYSpec이 설정되어 있음. 동시 설정 불가", true);
        }
        values.put(TBLP_Y, IntegerCache.box(i));
    }

    public final Integer getTblpY()
    {
        return (Integer)values.get(TBLP_Y);
    }

    // stores the relative horizontal position
    public final void setTblpY(int i)
    {
        if(DebugLog.DEBUG)
        {
            if(getTextWrapping() != null)
                DebugLog.checkMessageTrace(getTextWrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
            else
                DebugLog.checkMessageTrace(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
            boolean isValid = i >= 0 && i <= 4;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
            isValid = !values.containsKey("tblpPr_tblpX");
            DebugLog.checkMessageTrace(isValid, "tblpPr_tblpX가 설정되어 있음, 동시 설정 불가", true);
        }
        values.put(TBLP_X_SPEC, IntegerCache.box(i));
    }

    public final Integer getTblpYSpec()
    {
        return (Integer)values.get(TBLP_Y_SPEC);
    }

    /**
     * Under debug, requires a vertical anchor and a code in 0..5. The code indexes tblpYSpecNames,
     * and it is written only when no TBLP_Y entry exists.
     */
    public final void setTblpYSpec(int i)
    {
        if(DebugLog.DEBUG)
        {
            if(getTextWrapping() != null)
                DebugLog.checkMessageTrace(getTextWrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
            else
                DebugLog.checkMessageTrace(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
            DebugLog.checkMessageTrace(getVertAnchor() != null, "Vertical Anchor가 먼저 설정되어야 함.", true);
            boolean isValid = i >= 0 && i <= 5;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
            isValid = !values.containsKey("tblpPr_tblpY");
            DebugLog.checkMessageTrace(isValid, "tblpPr_tblpY가 설정되어 있음, 동시 설정 불가", true);
        }
        values.put(TBLP_Y_SPEC, IntegerCache.box(i));
    }

    public final Integer getTopFromText()
    {
        return (Integer)values.get(TOP_FROM_TEXT);
    }

    // stores the horizontal anchor
    public final void setTopFromText(int i)
    {
        if(DebugLog.DEBUG)
        {
            if(getTextWrapping() != null)
                DebugLog.checkMessageTrace(getTextWrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
            else
                DebugLog.checkMessageTrace(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
            boolean isValid = i > 0 && i <= 3;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
        }
        values.put(HORZ_ANCHOR, IntegerCache.box(i));
    }

    public final Integer getVertAnchor()
    {
        return (Integer)values.get(VERT_ANCHOR);
    }

    /**
     * Under debug, accepts codes 1..3. A stored 0 would be omitted by writeProperties anyway.
     */
    public final void setVertAnchor(int i)
    {
        if(DebugLog.DEBUG)
        {
            if(getTextWrapping() != null)
                DebugLog.checkMessageTrace(getTextWrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
            else
                DebugLog.checkMessageTrace(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
            boolean isValid = i > 0 && i <= 3;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
        }
        values.put(VERT_ANCHOR, IntegerCache.box(i));
    }

    public final String getStyle()
    {
        return (String)values.get(STYLE);
    }

    /**
     * Accepted codes are 1, 2 and 3; any other code only reports under debug before being stored.
     * Set the type before setWidthValue, because that setter's range check reads it.
     */
    public final void setWidthType(int i)
    {
        if(DebugLog.DEBUG)
        {
            boolean isValid = true;
            switch(i)
            {
            case 3: // '\003'
                break;

            case 1: // '\001'
                break;

            case 2: // '\002'
                break;

            default:
                isValid = false;
                DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
                break;
            }
        }
        values.put(WIDTH_TYPE, IntegerCache.box(i));
    }

    public final Integer getWidthType()
    {
        return (Integer)values.get(WIDTH_TYPE);
    }

    /**
     * Accepts 0 or 1 under debug. Code 0 equals the LAYOUT default and is never written.
     */
    public final void setLayout(int i)
    {
        if(DebugLog.DEBUG)
        {
            boolean isValid = i == 0 || i == 1;
            DebugLog.checkMessageTrace(isValid, "Invalid Value", true);
        }
        values.put(LAYOUT, IntegerCache.box(i));
    }

    public final Double getWidthValue()
    {
        return (Double)values.get(WIDTH_VALUE);
    }

    public final Integer getLayout()
    {
        return (Integer)values.get(LAYOUT);
    }

    public final TableBorders getBorders()
    {
        return (TableBorders)values.get(BORDERS);
    }

    public final Long getLook()
    {
        return (Long)values.get(LOOK);
    }

    public final Shading getShading()
    {
        return (Shading)values.get(SHADING);
    }

    public final TableCellMargins getCellMargin()
    {
        return (TableCellMargins)values.get(CELL_MARGIN);
    }

    public final Boolean getBidiVisual()
    {
        return (Boolean)values.get(BIDI_VISUAL);
    }

    public final Integer getRowBandSize()
    {
        return (Integer)values.get(ROW_BAND_SIZE);
    }

    /**
     * Starts empty: the defaults held in the key constants are not copied into values. They only
     * serve isEffective's comparisons.
     */
    public TableProperties2()
    {
        values = new Hashtable();
        widthSuppressed = false;
    }

    static
    {
        // Created here, so ANNOTATION is ready before any instance can read or store it.
        ANNOTATION = new NameValuePair("annotation", null);
    }
}
