/*
 * Holds one paragraph's WordprocessingML properties in a table keyed by the shared NameValuePair
 * constants, and writes them out as a w:pPr element. Setters put boxed values or nested property
 * objects into that table and getters cast them back; an absent key means the property is not set
 * and is not written. A paragraph can be linked to a parent style and up to two base styles.
 * removeInheritedProperties follows those links through isEffective and compareProperty to drop
 * values that inheritance already supplies. write then walks the table in a fixed element order
 * and hands nested parts such as tabs, frame, list, shading, borders and run properties to their
 * own writers.
 */
package com.tf.write.filter.xmlmodel.wordml;

import java.util.Enumeration;
import java.util.Hashtable;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.JustificationConstants;
import com.tf.write.constant.StyleConstants;
import com.tf.write.constant.TextDirectionConstants;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.IntegerCache;
import com.tf.write.filter.xmlmodel.ModelRegistry;
import com.tf.write.filter.xmlmodel.NameValuePair;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * Each NameValuePair constant below is both a key into values and the holder of a default value.
 * isRootValue compares against that default, so changing a default changes which values
 * removeInheritedProperties treats as inherited from an empty base slot.
 */
public final class ParagraphProperties implements StyleConstants, XmlWriter, Cloneable {

    /** Paragraph style ID */
    public static final NameValuePair STYLE = new NameValuePair("pStyle", null);

    /** Keep this paragraph with the next one */
    public static final NameValuePair KEEP_NEXT = new NameValuePair("keepNext",
            new Boolean(false));

    /** do not split paragraph across pages */
    public static final NameValuePair KEEP_LINES = new NameValuePair("keepLines",
            new Boolean(false));

    /** Begin this paragraphs on a new page */
    public static final NameValuePair PAGE_BREAK_BEFORE = new NameValuePair("pageBreakBefore",
            new Boolean(false));

    /** frame properties */
    public static final NameValuePair FRAME_PR = new NameValuePair("framePr", null);

    /** widow and orphan control */
    public static final NameValuePair WIDOW_CONTROL = new NameValuePair("widowControl", false);

    /** Paragraph number or bullet list properties */
    public static final NameValuePair LIST_PR = new NameValuePair("listPr", new ListProperties());

    /** Suppress line numbers for this paragraph */
    public static final NameValuePair SUPPRESS_LINE_NUMBERS = new NameValuePair(
            "supressLineNumbers", new Boolean(false));

    /** Paragraph borders */
    public static final NameValuePair BORDERS = new NameValuePair("pBdr", ParagraphBorders
            .create());

    /** Paragraph shading */
    public static final NameValuePair SHADING = new NameValuePair("shd", null);

    /** Custom tab stops */
    public static final NameValuePair TABS = new NameValuePair("tabs", null);

    /** Suppress hyphenation */
    public static final NameValuePair SUPPRESS_AUTO_HYPHENS = new NameValuePair("suppressAutoHyphens",
            new Boolean(false));

    /** use East Asian typography rules */
    public static final NameValuePair KINSOKU = new NameValuePair("kinsoku",
            new Boolean(false));

    /** word wrapping */
    public static final NameValuePair WORD_WRAP = new NameValuePair("wordWrap",
            new Boolean(true));

    /** punctuation hanging */
    public static final NameValuePair OVERFLOW_PUNCT = new NameValuePair("overflowPunct",
            new Boolean(true));

    /** first line punctuation */
    public static final NameValuePair TOP_LINE_PUNCT = new NameValuePair("topLinePunct",
            new Boolean(false));

    /** automatic spacing between Latin and East Asian text */
    public static final NameValuePair AUTO_SPACE_DE = new NameValuePair("autoSpaceDE",
            new Boolean(true));

    /** automatic spacing between numbers and East Asian text */
    public static final NameValuePair AUTO_SPACE_DN = new NameValuePair("autoSpaceDN",
            new Boolean(true));

    /** bi-directional text */
    public static final NameValuePair BIDI  = new NameValuePair("bidi",
            new Boolean(false));

    /** adjust the right indent */
    public static final NameValuePair ADJUST_RIGHT_IND  = new NameValuePair("adjustRightInd",
            new Boolean(true));

    /** snap to grid */
    public static final NameValuePair SNAP_TO_GRID  = new NameValuePair("snapToGrid",
            new Boolean(true));

    /** Spacing before paragraph */
    public static final NameValuePair SPACING_BEFORE = new NameValuePair("spacing-before",
            new IntPair(0, 2));

    /** Spacing before paragraph in lines */
    public static final NameValuePair SPACING_BEFORE_LINES = new NameValuePair(
            "spacing-before-lines", null);

    /** automatic spacing before para */
    public static final NameValuePair SPACING_BEFORE_AUTOSPACING = new NameValuePair(
            "spacing-before-autospacing", new Boolean(false));

    /** spacing after paragraph */
    public static final NameValuePair SPACING_AFTER = new NameValuePair("spacing-after",
            new IntPair(0, 2));

    /** spacing after paragraph in lines */
    public static final NameValuePair SPACING_AFTER_LINES = new NameValuePair(
            "spacing-after-lines", null);

    /** automatic spacing after para */
    public static final NameValuePair SPACING_AFTER_AUTOSPACING = new NameValuePair(
            "spacing-after-autospacing", new Boolean(false));

    /** line spacing */
    public static final NameValuePair SPACING_LINE = new NameValuePair("spacing-line",
            new TabRule(0, 0));

    /** line spacing rule */
    public static final NameValuePair SPACING_LINE_RULE = new NameValuePair("spacing-line-rule", null);

    /** Indentation on left edge of paragraph */
    public static final NameValuePair IND_LEFT = new NameValuePair("ind-left",
        new IntPair(1, 1));

    /** Indentation on right edge of paragraph */
    public static final NameValuePair IND_RIGHT = new NameValuePair("ind-right",
        new IntPair(1, 1));

    /** first line indentation */
    public static final NameValuePair IND_FIRST_LINE = new NameValuePair("ind-first-line",
        new IntPair(1, 1));

    /** internally, represented as the first-line indent. If start is positive, then it is a first
     * line indent, if negative, it is a hanging indent value (start is set to -1* start). */

    /** If true, ignore spacing above and below in similar paragraphs */
    public static final NameValuePair CONTEXTUAL_SPACING = new NameValuePair("contextualSpacing",
            new Boolean(false));

    /** suppress overlapping of text frames */
    public static final NameValuePair SUPPRESS_OVERLAP = new NameValuePair("suppressOverlap",
            new Boolean(false));

    /** paragraph justification */
    public static final NameValuePair JUSTIFICATION = new NameValuePair("jc", new Integer(0));

    /** paragraph mark justification */
    public static final NameValuePair PARAGRAPH_JUSTIFICATION = new NameValuePair("pjc", new Integer(0));

    /** text flow */
    public static final NameValuePair TEXT_DIRECTION = new NameValuePair("textDirection",
            new Integer(0));

    /** text alignment */
    public static final NameValuePair TEXT_ALIGNMENT = new NameValuePair("textAlignment",
            new Integer(4));

    /** outline level */
    public static final NameValuePair OUTLINE_LEVEL = new NameValuePair("outlineLvl",
            new Integer(9));

    /** HTML div ID */
    public static final NameValuePair DIV_ID = new NameValuePair("divId", null);

    /** conditional formatting style */
    public static final NameValuePair CNF_STYLE = new NameValuePair("cnfStyle", null);


    /** run properties for paragraph mark */
    public static final NameValuePair RUN_PROPERTIES = new NameValuePair("rPr",  null);

    /** annotation record */
    public static final NameValuePair ANNOTATION = new NameValuePair("annotation",  null);

    /**
     * Property table keyed by the constants above. Depending on the key, a value is a Boolean, an
     * Integer, an IntPair, a TabRule, a String or a nested property object, and the typed getters
     * cast it accordingly. The field is package-visible and clone replaces it with a cloned table.
     */
    Hashtable values;

    public BaseStyle context;

    /**
     * Parent style whose props field is the ParagraphProperties that isEffective consults first
     * and whose tabs addParentTabs copies.
     */
    private CharacterStyle parent;

    /**
     * Two base-style slots: setBaseStyle fills index 0 and setAltBaseStyle index 1. A null slot is
     * skipped by the direct comparison in isEffective and counts only for default values in its
     * recursive step.
     */
    private ParagraphProperties[] baseStyles;

    public ParagraphProperties() {
        values = new java.util.Hashtable();
        context = null;
        parent = null;
        // Always two slots; equals, clone and isEffective loop over both.
        baseStyles = new ParagraphProperties[2];
    }

    /**
     * Compares this table's entry for nvp with value and returns 0 when the key is absent, 1 when
     * the entry is equal and 2 when it holds a different value. For the three indent keys a
     * different value counts as 2 only when the unit in end matches; with another unit the entry
     * is treated as absent. Example: a stored IntPair(720, 0) against IntPair(360, 0) gives 2, but
     * against IntPair(360, 1) it gives 0.
     */
    private int compareProperty(NameValuePair nvp, Object value) {

        int result;

        if (values.containsKey(nvp) == false) {
            result = 0;
        }
        else if (values.get(nvp).equals(value) == true) {
            result = 1;
        }
        else if (nvp == ParagraphProperties.IND_LEFT ||
            nvp == ParagraphProperties.IND_RIGHT ||
            nvp == ParagraphProperties.IND_FIRST_LINE) {

            // setIndLeft, setIndRight and setIndFirstLine store indents as IntPair, with end
            // holding the unit, so these casts hold for the indent keys.
            IntPair p = (IntPair)values.get(nvp);

            if (p.end == ((IntPair)value).end) {
                result = 2;
            }
            else {
                result = 0;
            }
        }
        else {
            result = 2;
        }

        return result;
    }

    /**
     * Decides whether value for nvp is already in force through inheritance;
     * removeInheritedProperties drops the entry when this returns true. The parent decides first.
     * If the parent does not hold the key, the base styles decide. Only when neither holds the key
     * directly does it recurse up both chains.
     */
    private boolean isEffective(NameValuePair nvp, Object value) {

        boolean result = false;
        int parentValue;
        int altBaseValue = 0;
        int baseValue = 0;

        // A missing parent counts as not holding the key, so the base styles decide.
        if (parent != null) {
            parentValue = parent.props.compareProperty(nvp, value);
        }
        else {
            parentValue = 0;    // ignore
        }

        // The parent holds the same value, so the entry is inherited. If the parent holds another
        // value, this entry overrides it and must stay.
        if (parentValue == 1) {
            result = true;
        }
        else if (parentValue == 2) {
            result = false;
        }
        else {

            // Scans both base slots: baseValue marks a slot holding an equal value and
            // altBaseValue a slot holding a different one.
            for (int i = 0; i < baseStyles.length; ++i) {

                ParagraphProperties p = baseStyles[i];

                if (p != null) {

                    int valueMatch = p.compareProperty(nvp, value);

                    if (valueMatch == 1) {
                        baseValue = 1;
                    }
                    else if (valueMatch == 2) {
                        altBaseValue = 1;
                    }
                }
            }

            // Example: slot 0 equal and slot 1 absent gives true. Slot 0 equal and slot 1
            // different leaves result false, because the bases disagree. Only a differing slot
            // also gives false.
            if (baseValue != 0) {
                if (altBaseValue == 0) {
                    result = true;
                }
            }
            else if (altBaseValue != 0) {
                result = false;
            }
            else {

                // Neither the parent nor the bases hold the key, so the search looks further up.
                // If the parent chain does not yield the value it must be kept. If it does and the
                // value differs from the key's default, the value is inherited.
                if (parent != null) {

                    boolean parentIsEffective = parent.props.isEffective(nvp, value);

                    if (parentIsEffective == false) {
                        return false;
                    }
                    else if (isRootValue(nvp, value) == false) {
                        return true;
                    }
                }

                // Every non-null base must itself make the value effective, otherwise the entry is
                // kept. An empty slot counts only when the value equals the default. Example: both
                // slots empty and a value that differs from the default gives false; both empty
                // with the default value gives true.
                boolean parentBaseEffective = false;

                for (int i = 0; i < baseStyles.length; ++i) {

                    ParagraphProperties p = baseStyles[i];

                    if (p != null) {

                        boolean valueEffective = p.isEffective(nvp, value);

                        if (valueEffective == false) {
                            return false;
                        }

                        parentBaseEffective = true;
                    }
                    else {
                        if (isRootValue(nvp, value) == true) {
                            parentBaseEffective = true;
                        }
                    }
                }

                result = parentBaseEffective;
                }
        }

        return result;
    }

    /**
     * Returns whether value equals the default carried by the nvp constant, compared with equals.
     * Examples are Boolean.TRUE for WORD_WRAP and IntPair(1, 1) for the indent keys.
     */
    private boolean isRootValue(NameValuePair nvp, Object value) {

        ParagraphProperties p = this;
        while (p.parent != null) {
            p = p.parent.props;
        }

        return value.equals(nvp.getValue());
    }

    /**
     * Every getter returns null when the key is absent, and write reads null as nothing to emit.
     */
    public final Integer getTextDirection() {
        return (Integer)values.get(ParagraphProperties.TEXT_DIRECTION);
    }

    /**
     * use E.Asian typography rules
     */
    public final Boolean getKinsoku() {
        return (Boolean)values.get(ParagraphProperties.KINSOKU);
    }

    public final Boolean getOverflowPunct() {
        return (Boolean)values.get(ParagraphProperties.OVERFLOW_PUNCT);
    }

    public final Boolean getTopLinePunct() {
        return (Boolean)values.get(ParagraphProperties.TOP_LINE_PUNCT);
    }

    public final Boolean getBidi() {
        return (Boolean)values.get(ParagraphProperties.BIDI);
    }

    /**
     * For indents, start is the amount and end the unit: write emits unit 0 as the plain attribute
     * and unit 1 as the -chars attribute.
     */
    public final IntPair getIndLeft() {
        return (IntPair)values.get(ParagraphProperties.IND_LEFT);
    }

    public final IntPair getIndRight() {
        return (IntPair)values.get(ParagraphProperties.IND_RIGHT);
    }

    public final IntPair getIndFirstLine() {
        return (IntPair)values.get(ParagraphProperties.IND_FIRST_LINE);
    }

    /**
     * For spacing, write emits unit 0 as w:before or w:after and unit 2 as the -lines attribute;
     * other units produce no attribute.
     */
    public final IntPair getSpacingBefore() {
        return (IntPair)values.get(ParagraphProperties.SPACING_BEFORE);
    }

    public final IntPair getSpacingAfter() {
        return (IntPair)values.get(ParagraphProperties.SPACING_AFTER);
    }

    public final Boolean getSpacingBeforeAutospacing() {
        return (Boolean)values.get(ParagraphProperties.SPACING_BEFORE_AUTOSPACING);
    }

    public final Boolean getSpacingAfterAutospacing() {
        return (Boolean)values.get(ParagraphProperties.SPACING_AFTER_AUTOSPACING);
    }

    /**
     * The line-spacing TabRule uses its style field as the w:line value and its rule field as the
     * line rule.
     */
    public final TabRule getSpacingLine() {
        return (TabRule)values.get(ParagraphProperties.SPACING_LINE);
    }

    public final Boolean getContextualSpacing() {
        return (Boolean)values.get(ParagraphProperties.CONTEXTUAL_SPACING);
    }

    public final com.tf.write.filter.xmlmodel.annotation.AmlAnnotation getAnnotation() {
        return (com.tf.write.filter.xmlmodel.annotation.AmlAnnotation)values.get(ParagraphProperties.ANNOTATION);
    }

    /**
     * Drops every value and the context, parent and base-style links, and gives a fresh two-slot
     * base array.
     */
    public final void clear() {
        values.clear();
        context = null;
        parent = null;
        baseStyles = new ParagraphProperties[2];
    }

    /**
     * Removes all properties whose values are already provided by the
     * parent or the base styles. The style ID and the list properties
     * are always kept. The parent link must already be fully defined
     * or else the results may not be as expected.
     */
    public final void removeInheritedProperties() {
        // The count is read before the loop, and the enumeration advances once per iteration.
        Enumeration nvpEnum = values.keys();
        int totalValues = values.size();

        for (int i = 0; i < totalValues; ++i) {

            boolean remove = true;
            NameValuePair nvp = (NameValuePair)nvpEnum.nextElement();
            Object value = values.get(nvp);

            if (nvp == STYLE || nvp == LIST_PR) {
                remove = false;
            }
            else {
                // True means the parent or base styles already yield this value, so the entry is
                // removed.
                remove = isEffective(nvp, value);
            }

            if (remove == true) {
                removeProperty(nvp);
            }
            else {
                values.put(nvp, value);
            }
        }
    }

    /**
     * For every tab of the parent that this paragraph does not contain, adds
     * a tab stop with value 6 at the same position and with the same leader.
     */
    public final void addParentTabs() {
        HTabVector baseTabs;
        Object parentEl = null;

        // Without a parent nothing is added. Tabs come only from the parent's ParagraphProperties,
        // not from the base styles.
        if (parent != null) {
            parentEl = parent.props;
            baseTabs = ((ParagraphProperties)parentEl).getTabs();

            if (baseTabs != null) {

                // An empty vector is stored first so the loop has somewhere to add; from then on
                // getTabs returns it, even if no tab ends up added.
                if (getTabs() == null) {
                    setTabs(new HTabVector());
                }

                for (int i = 0; i < baseTabs.size(); i++) {
                    TabStop2 em = (TabStop2)baseTabs.elementAt(i);

                    // HTabVector.containsItem decides whether a parent tab already exists. The
                    // added stop copies only the position and leader of the parent's stop.
                    if (getTabs().containsItem(em) == false) {
                        TabStop2 fd = new TabStop2();
                        fd.setVal(6);
                        fd.pos = em.pos;
                        fd.setLeader(em.leader);
                        getTabs().addElement(fd);
                    }
                }
            }
        }
    }

    public final HTabVector getTabs() {
        return (HTabVector)values.get(ParagraphProperties.TABS);
    }

    /**
     * Codes 0 to 9 index JustificationConstants.JC_VALUES when written. Other codes are reported
     * only in debug builds and are stored anyway, and write then skips them.
     */
    public final void setJustification(int justification) {
        if (DebugLog.DEBUG) {
            switch (justification) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    break;

                default:
                    DebugLog.checkMessage(false, "invalid value");
                    break;
            }
        }

        values.put(ParagraphProperties.JUSTIFICATION, IntegerCache.box(justification));
    }

    /**
     * Unit 0 is written as w:left and 1 as w:left-chars. The unit is checked only in debug builds,
     * and any other unit leaves the attribute out of w:ind.
     */
    public final void setIndLeft(int value, int unit) {
        if( DebugLog.DEBUG ) {
            DebugLog.checkMessageTrace((unit == 0 || unit == 1), "Invalid unit type...", true);
        }
        IntPair pair = new IntPair(value, unit);
        values.put(ParagraphProperties.IND_LEFT, pair);
    }

    public final void setAnnotation(com.tf.write.filter.xmlmodel.annotation.AmlAnnotation annotationType) {
        values.put(ParagraphProperties.ANNOTATION, annotationType);
    }

    /**
     * Once a key is removed its getter returns null, so write omits the element.
     */
    public final void removeProperty(NameValuePair nvp) {
        values.remove(nvp);
    }

    public final void setTabs(HTabVector tabs) {
        values.put(ParagraphProperties.TABS, tabs);
    }

    public final void setParent(CharacterStyle parent) {
        this.parent = parent;
    }

    public final void setFrameProperties(FramePr framePr) {
        values.put(ParagraphProperties.FRAME_PR, framePr);
    }

    /**
     * removeInheritedProperties always keeps a list entry. With an ilfo of 0 it also forces w:ind
     * to be written.
     */
    public final void setListProperties(ListProperties listProperties) {
        values.put(ParagraphProperties.LIST_PR, listProperties);
    }

    public final void setBorders(ParagraphBorders borders) {
        values.put(ParagraphProperties.BORDERS, borders);
    }

    /**
     * Slot 0 of baseStyles; setAltBaseStyle fills slot 1.
     */
    public final void setBaseStyle(ParagraphProperties baseStyle) {
        baseStyles[0] = baseStyle;
    }

    public final void setRunProperties(RunProperties rPr) {
        ModelRegistry.getInstance();
        values.put(RUN_PROPERTIES, rPr);
    }

    public final void setShading(Shading shading) {
        values.put(SHADING, shading);
    }



    /**
     * Writes without section properties; the three-argument form does the work.
     */
    @Override
    public final void write(DocumentContext c, TagTrackingSerializer s) {
        write(c, s, null);
    }

    /**
     * Write the paragraph properties to the file.
     */
    public final void write(DocumentContext c, TagTrackingSerializer s, SectionProperties sectPr) {
        // Child elements go out in a fixed order: style, East Asian typography flags, text
        // alignment, tabs, keep and break flags, spacing, indentation, justification, direction,
        // outline level, and the nested objects last. Each Boolean follows one pattern: absent
        // writes nothing, true writes an empty tag, and false writes the tag with w:val off.
        s.beginTag("w:pPr");

        if (getStyleId() != null) {
            s.beginTag("w:pStyle");
            s.attributeWithoutNamespace("w:val", getStyleId());
            s.closeLastTag();
        }

        if (getKinsoku() != null) {
            if (getKinsoku().booleanValue() == true) {
                s.writeEmptyTag("w:kinsoku");
            }
            else {
            	s.beginTag("w:kinsoku");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }

        if (getWordWrap() != null) {
            if (getWordWrap().booleanValue() == true) {
                s.writeEmptyTag("w:wordWrap");
            }
            else {
            	s.beginTag("w:wordWrap");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }

        if (getOverflowPunct() != null) {
            if (getOverflowPunct().booleanValue() == true) {
                s.writeEmptyTag("w:overflowPunct");
            }
            else {
            	s.beginTag("w:overflowPunct");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }


        if (getTopLinePunct() != null) {
            if (getTopLinePunct().booleanValue() == true) {
                s.writeEmptyTag("w:topLinePunct");
            }
            else {
            	s.beginTag("w:topLinePunct");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }


        if (getAutoSpaceDE() != null) {
            if (getAutoSpaceDE().booleanValue() == true) {
                s.writeEmptyTag("w:autoSpaceDE");
            }
            else {
            	s.beginTag("w:autoSpaceDE");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }

        if (getAutoSpaceDN() != null) {
            if (getAutoSpaceDN().booleanValue() == true) {
                s.writeEmptyTag("w:autoSpaceDN");
            }
            else {
            	s.beginTag("w:autoSpaceDN");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }

        // Values 0 to 4 index TEXT_ALIGNMENT_NAMES. Any other value writes no element and is only
        // traced in debug builds.
        if( getTextAlignment() != null ) {
            int v = getTextAlignment().intValue();
            switch(v) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    s.beginTag("w:textAlignment");
                    s.attributeWithoutNamespace("w:val", TEXT_ALIGNMENT_NAMES[v]);
                    s.closeLastTag();
                    break;

                default:
                    if( DebugLog.DEBUG ) {
                        DebugLog.checkTrace(false, true);
                    }
                    break;
            }
        }

        // w:tabs is opened only when at least one stop exists, so an empty vector writes nothing.
        int tabCount = (getTabs() != null ? getTabs().size() : 0);

        if (tabCount > 0) {
        	s.beginTag ("w:tabs");
            HTabVector tv = getTabs();
            for (int i = 0; i < tv.size(); i++) {
                TabStop2 tabStop = (TabStop2)tv.elementAt(i);
                tabStop.write(c, s);
            }
            s.closeLastTag();
        }

        if (getKeepNext() != null) {
            if (getKeepNext().booleanValue() == true) {
                s.writeEmptyTag("w:keepNext");
            }
            else {
            	s.beginTag("w:keepNext");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }


        if (getKeepLines() != null) {
            if (getKeepLines().booleanValue() == true) {
                s.writeEmptyTag("w:keepLines");
            }
            else {
            	s.beginTag("w:keepLines");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }

        if (getPageBreakBefore() != null) {
            if (getPageBreakBefore().booleanValue() == true) {
                s.writeEmptyTag("w:pageBreakBefore");
            }
            else {
            	s.beginTag("w:pageBreakBefore");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }

        if (getWidowControl() != null) {
            if (getWidowControl().booleanValue() == false) {
            	s.beginTag("w:widowControl");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
            else {
                s.writeEmptyTag("w:widowControl");
            }
        }

        if (getSuppressLineNumbers() != null) {
            if (getSuppressLineNumbers().booleanValue() == true) {
                s.writeEmptyTag("w:supressLineNumbers");
            }
            else {
            	s.beginTag("w:supressLineNumbers");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }

        if (getSuppressAutoHyphens() != null) {
            if (getSuppressAutoHyphens().booleanValue() == true) {
                s.writeEmptyTag("w:suppressAutoHyphens");
            }
            else {
            	s.beginTag("w:suppressAutoHyphens");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }

        // One w:spacing element carries every spacing attribute. It opens when any spacing key is
        // set, including the line-rule key, which has no attribute of its own here.
        boolean spacingIsSet = ((getSpacingBefore() != null) || (getSpacingAfter() != null) ||
                                (getSpacingBeforeAutospacing() != null) || (getSpacingAfterAutospacing() != null) ||
                                (getSpacingLine() != null) || (getSpacingLineRule() != null));

        if (spacingIsSet == true) {
            s.beginTag("w:spacing");

            if (getSpacingBefore() != null) {
                // Example: IntPair(240, 0) gives w:before="240" and IntPair(1, 2) gives
                // w:before-lines="1". Any other unit writes no before attribute.
                if (getSpacingBefore().end == 0) {
                    s.attributeWithoutNamespace("w:before",
                                                   Integer.toString(getSpacingBefore().start));
                }
                else if (getSpacingBefore().end == 2) {
                    s.attributeWithoutNamespace("w:before-lines",
                                                   Integer.toString(getSpacingBefore().start));
                }
                else {
                    if( DebugLog.DEBUG ) {
                        DebugLog.checkMessageTrace(false, "Invalid unit value...", true);
                    }

                }
            }

            if (getSpacingBeforeAutospacing() != null) {
                if (getSpacingBeforeAutospacing() != null) {
                    if (getSpacingBeforeAutospacing().booleanValue() == true) {
                        s.attributeWithoutNamespace( "w:before-autospacing", "on");
                    }
                    else {
                        s.attributeWithoutNamespace( "w:before-autospacing", "off");
                    }
                }
            }


            if (getSpacingAfter() != null) {
                if (getSpacingAfter().end == 0) {
                    s.attributeWithoutNamespace("w:after",
                                                   Integer.toString(getSpacingAfter().start));
                }
                else if (getSpacingAfter().end == 2) {
                    s.attributeWithoutNamespace("w:after-lines",
                                                   Integer.toString(getSpacingAfter().start));
                }
                else {
                    if( DebugLog.DEBUG ) {
                        DebugLog.checkMessageTrace(false, "Invalid unit value...", true);
                    }
                }
            }

            if (getSpacingAfterAutospacing() != null) {
                if (getSpacingAfterAutospacing().booleanValue() == true) {
                    s.attributeWithoutNamespace( "w:after-autospacing", "on");
                }
                else {
                    s.attributeWithoutNamespace("w:after-autospacing", "off");
                }
            }

            // w:line comes from TabRule.style. Rules 0, 1 and 2 map to auto, at-least and exact,
            // and any other rule leaves w:line-rule out.
            if (getSpacingLine() != null) {
                s.attributeWithoutNamespace("w:line",
                                               Integer.toString(getSpacingLine().style));

                switch (getSpacingLine().rule) {
                    case 1:
                        s.attributeWithoutNamespace("w:line-rule", "at-least");
                        break;

                    case 2:
                        s.attributeWithoutNamespace("w:line-rule", "exact");
                        break;

                    case 0:
                        s.attributeWithoutNamespace("w:line-rule", "auto");
                        break;

                    default:
                        if( DebugLog.DEBUG ) {
                            DebugLog.checkMessageTrace(false, "invalid rule...", true);
                        }

                        break;
                }
            }

            s.closeLastTag();
        }

        if (getContextualSpacing() != null) {
            if (getContextualSpacing().booleanValue() == true) {
                s.writeEmptyTag("w:contextualSpacing");
            }
            else {
            	s.beginTag("w:contextualSpacing");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }

        if (getAdjustRightInd() != null) {
            if (getAdjustRightInd().booleanValue() == true) {
                s.writeEmptyTag("w:adjustRightInd");
            }
            else {
            	s.beginTag("w:adjustRightInd");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }


        if (getSnapToGrid() != null) {
            if (getSnapToGrid().booleanValue() == true) {
                s.writeEmptyTag("w:snapToGrid");
            }
            else {
            	s.beginTag("w:snapToGrid");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }


        boolean indIsSet = ((getIndLeft() != null) || (getIndRight() != null) ||
                            (getIndFirstLine() != null));


        // w:ind is also written, possibly with no attributes, when list properties are present
        // with an ilfo of 0.
        if (indIsSet == true || (getListProperties() != null && getListProperties().getIlfo() == 0)) {
            IntPair pair;

            s.beginTag("w:ind");

            if (getIndLeft() != null) {
                pair = getIndLeft();
                if (pair.end == 0) {
                    s.attributeWithoutNamespace("w:left",
                                                   Integer.toString(getIndLeft().start));
                }
                else if (pair.end == 1) {
                    s.attributeWithoutNamespace("w:left-chars",
                                                   Integer.toString(getIndLeft().start));
                }
                else {
                    if( DebugLog.DEBUG ) {
                        DebugLog.checkMessageTrace(false, "Invalid unit value...", true);
                    }

                }
            }


            if (getIndRight() != null) {
                pair = getIndRight();
                if (pair.end == 0) {
                    s.attributeWithoutNamespace("w:right",
                                                   Integer.toString(getIndRight().start));
                }
                else if (pair.end == 1) {
                    s.attributeWithoutNamespace("w:right-chars",
                                                   Integer.toString(getIndRight().start));
                }
                else {
                    if( DebugLog.DEBUG ) {
                        DebugLog.checkMessageTrace(false, "Invalid unit value...", true);
                    }

                }
            }


            // A negative start is written as a hanging indent using its absolute value. Example:
            // IntPair(-360, 0) gives w:hanging="360" and IntPair(-2, 1) gives w:hanging-chars="2".
            // Zero or a positive start gives w:first-line or w:first-line-chars.
            if (getIndFirstLine() != null) {
                pair = getIndFirstLine();
                if (pair.start >= 0) {
                    if (pair.end == 0) {
                        s.attributeWithoutNamespace("w:first-line",
                                                       Integer.toString(pair.start));
                    }
                    else if (pair.end == 1) {

                        s.attributeWithoutNamespace("w:first-line-chars",
                                                       Integer.toString(pair.start));
                    }
                    else {
                        if( DebugLog.DEBUG ) {
                            DebugLog.checkMessageTrace(false, "Invalid unit value...", true);
                        }

                    }
                }
                else {
                    if (pair.end == 0) {
                        s.attributeWithoutNamespace("w:hanging",
                                Integer.toString(Math.abs(pair.start)));
                    }
                    else if (pair.end == 1) {
                        s.attributeWithoutNamespace("w:hanging-chars",
                                Integer.toString(Math.abs(pair.start)));
                    }
                    else {
                        if( DebugLog.DEBUG ) {
                            DebugLog.checkMessageTrace(false, "Invalid unit value...", true);
                        }

                    }
                }
            }

            s.closeLastTag();
        }


        if (getSuppressOverlap() != null) {
            if (getSuppressOverlap().booleanValue() == true) {
                s.writeEmptyTag("w:suppressOverlap");
            }
            else {
            	s.beginTag("w:suppressOverlap");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }


        // Codes 0 to 9 index JC_VALUES; any other code writes no w:jc.
        if (getJustification() != null) {
            int jv = getJustification().intValue();

            switch (jv) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                	s.beginTag("w:jc");
                    s.attributeWithoutNamespace("w:val", JustificationConstants.JC_VALUES[jv]);
                    s.closeLastTag();
                    break;

                default:
                    if( DebugLog.DEBUG ) {
                        DebugLog.checkMessage(false, "invalid value");
                    }

                    break;
            }
        }

        // Values 0 to 4 index TEXT_DIRECTION_NAMES; any other value writes nothing and is not
        // reported.
        if (getTextDirection() != null) {
            int iVal = getTextDirection().intValue();

            switch (iVal) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    s.beginTag("w:textDirection");
                    s.attributeWithoutNamespace("w:val", TextDirectionConstants.TEXT_DIRECTION_NAMES[iVal] );
                    s.closeLastTag();
                    break;

                default:
                    break;
            }
        }


        // The stored number is written as it is; only setOutlineLevel checks the 0 to 9 range, and
        // only in debug builds.
        if (getOutlineLevel() != null) {
            s.beginTag("w:outlineLvl");
            s.attributeWithoutNamespace("w:val", Integer.toString( getOutlineLevel().intValue() ));
            s.closeLastTag();
        }

        if (getCnfStyle() != null) {
        	s.beginTag("w:cnfStyle");
            s.attributeWithoutNamespace("w:val", getCnfStyle());
            s.closeLastTag();
        }

        if (getBidi() != null) {
            if (getBidi().booleanValue() == true) {
                s.writeEmptyTag("w:bidi");
            }
            else {
            	s.beginTag("w:bidi");
                s.attributeWithoutNamespace("w:val", "off");
                s.closeLastTag();
            }
        }

        // Nested objects write their own elements inside w:pPr in this order, after all the simple
        // properties.
        if (getFrameProperties() != null) {
        	getFrameProperties().write(c, s);
        }

        if (getListProperties() != null) {
        	getListProperties().write(c, s);
        }

        if (getShading() != null) {
        	getShading().write(c, s);
        }

        if (getBorders() != null) {
        	getBorders().write(c, s);
        }

        if (getRunProperties() != null) {
        	getRunProperties().write(c, s);
        }

        if (getAnnotation() != null) {
        	getAnnotation().write(c, s);
        }

        
        // Section properties, when passed, are nested inside this w:pPr before it closes.
        if( sectPr != null ) {
        	sectPr.write(c,s);
        }

        // Closes the w:pPr opened at the start. Each branch above closes whatever it opened, so
        // this final close matches.
        s.closeLastTag();   // pPr
    }

    /**
     * Written first as w:pStyle. removeInheritedProperties keeps it whatever the parent holds.
     */
    public final void setStyleId(String id) {
        values.put(ParagraphProperties.STYLE, id);
    }

    /**
     * The primitive is autoboxed. false is written as w:widowControl with w:val off, and true as
     * an empty tag.
     */
    public final void setWidowControl(boolean widowControl) {
        values.put(ParagraphProperties.WIDOW_CONTROL, widowControl);
    }

    /**
     * Paragraph shading
     */
    public final Shading getShading() {
        return (Shading)values.get(ParagraphProperties.SHADING);
    }

    /**
     * Values outside 0 to 4 are reported only when tracing is on, and are still stored; write then
     * emits no w:textDirection.
     */
    public final void setTextDirection(int textDirection) {
        if (FilterTrace.enabled) {
            switch (textDirection) {

                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    // do nothing
                    break;

                default:
                    // invalid value
                    FilterTrace.checkMessageTrace(false, "Invalid Value - textDirection", true);
                    break;
            }
        }

        values.put(ParagraphProperties.TEXT_DIRECTION, IntegerCache.box(textDirection));
    }

    public final void setIndRight(int value, int unit) {
        if( DebugLog.DEBUG ) {
            DebugLog.checkMessageTrace((unit == 0 || unit == 1), "Invalid unit type...", true);
        }
        IntPair pair = new IntPair(value, unit);
        values.put(ParagraphProperties.IND_RIGHT, pair);
    }

    /**
     * Slot 1 of baseStyles, which isEffective and equals check alongside slot 0.
     */
    public final void setAltBaseStyle(ParagraphProperties baseStyle) {
        baseStyles[1] = baseStyle;
    }

    public final void setAutoSpaceDE(boolean autoSpaceDE) {
        values.put(ParagraphProperties.AUTO_SPACE_DE, autoSpaceDE);
    }

    /**
     * Paragraph borders.
     */
    public final ParagraphBorders getBorders() {
        return (ParagraphBorders)values.get(ParagraphProperties.BORDERS);
    }

    /**
     * outline level
     */
    public final void setOutlineLevel(int outlineLevel) {
        // Out-of-range levels are reported only in debug builds and are still stored and written.
        if (DebugLog.DEBUG) {
            switch (outlineLevel) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    break;

                default:
                    DebugLog.checkMessage(false, "invalid value");
                    break;
            }
        }

        values.put(ParagraphProperties.OUTLINE_LEVEL, IntegerCache.box(outlineLevel));
    }

    /**
     * A negative value is kept as a hanging indent, and write emits it as w:hanging with the sign
     * dropped.
     */
    public final void setIndFirstLine(int value, int unit) {
        if( DebugLog.DEBUG ) {
            DebugLog.checkMessageTrace((unit == 0 || unit == 1), "Invalid unit type...", true);
        }
        IntPair pair = new IntPair(value, unit);
        values.put(ParagraphProperties.IND_FIRST_LINE, pair);
    }

    public final void setAutoSpaceDN(boolean autoSpaceDN) {
        values.put(ParagraphProperties.AUTO_SPACE_DN, autoSpaceDN);
    }

    /**
     * Deep copy
     */
    @Override
    public final Object clone() {
        // The constructor supplies null links and a fresh base array. The table clone shares its
        // values, and then tabs, run properties, borders, frame and list properties are replaced
        // by their own clones. Other values, such as shading, the annotation and the line-spacing
        // TabRule, are shared with this object.
        ParagraphProperties p = new ParagraphProperties();

        p.values = (Hashtable)values.clone();

        if (getTabs() != null) {
            p.setTabs((HTabVector)getTabs().clone());
        }

        if (getRunProperties() != null) {
            p.setRunProperties((RunProperties)getRunProperties().clone());
        }

        if (getBorders() != null) {
            p.setBorders((ParagraphBorders)getBorders().clone());
        }

        if (getFrameProperties() != null) {
            p.setFrameProperties((FramePr)getFrameProperties().clone());
        }

        if (getListProperties() != null) {
            p.setListProperties((ListProperties)getListProperties().clone());
        }

        // The parent and base styles are shared links, not copies.
        if (parent != null) {
            p.parent = parent;
        }

        for (int i = 0; i < baseStyles.length; ++i) {
            p.baseStyles[i] = baseStyles[i];
        }

        return p;
    }

    /**
     * conditional formatting style
     */
    public final String getCnfStyle() {
        return (String)values.get(ParagraphProperties.CNF_STYLE);
    }

    public final void setTextAlignment(int textAlignment) {
        if (DebugLog.DEBUG) {
            boolean validValue = true;

            switch (textAlignment) {

                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    // do nothing
                    break;

                default:
                    // invalid value
                    validValue = false;
                    break;
            }

            DebugLog.checkMessageTrace(validValue, "Invalid Text Alignment Value...", true);
        }

        values.put(ParagraphProperties.TEXT_ALIGNMENT, IntegerCache.box(textAlignment));
    }

    /**
     * The value is stored with unit 0, so write emits it as w:before. A negative value is reported
     * only in debug builds.
     */
    public final void setSpacingBefore(int before, int type) {
        if( DebugLog.DEBUG ) {
            DebugLog.checkMessageTrace(true, "Invalid unit type...", true);
        }
        if( DebugLog.DEBUG ) {
            DebugLog.checkMessageTrace((before >= 0), "negative before...", true);
        }
        IntPair pair = new IntPair(before, 0);
        values.put(ParagraphProperties.SPACING_BEFORE, pair);
    }

    public final void setKeepLines(boolean keepLines) {
        values.put(ParagraphProperties.KEEP_LINES, true);
    }

    public final Integer getJustification() {
        return (Integer)values.get(ParagraphProperties.JUSTIFICATION);
    }

    /**
     * The TabRule in the table is changed in place, so a clone still sharing it sees the new value
     * too. The rule keeps its previous value, or the TabRule default when a new one is created.
     */
    public final void setLineSpacing(int style) {
        TabRule spacingLine = getSpacingLine();

        if (spacingLine == null) {
            spacingLine = new TabRule();
        }

        spacingLine.style = style;
        values.put(ParagraphProperties.SPACING_LINE, spacingLine);
    }

    /**
     * The value is stored with unit 0, so write emits it as w:after. A negative value is reported
     * only in debug builds.
     */
    public final void setSpacingAfter(int after, int type) {
        if( DebugLog.DEBUG ) {
            DebugLog.checkMessageTrace(true, "Invalid unit type...", true);
        }
        if( DebugLog.DEBUG ) {
            DebugLog.checkMessageTrace((after >= 0), "negative before...", true);
        }
        IntPair pair = new IntPair(after, 0);
        values.put(ParagraphProperties.SPACING_AFTER, pair);
    }

    public final void setKeepNext(boolean keepNext) {
        values.put(ParagraphProperties.KEEP_NEXT, true);
    }

    /**
     * Two objects are equal when their parents are equal, each base slot is equal or both are
     * null, and their tables are equal. The nested run, list, tabs, borders and frame values are
     * then compared again, borders through sameAs.
     */
    @Override
    public final boolean equals(Object o) {
        boolean result = false;

        if ((o instanceof ParagraphProperties) && (o != null)) {
            ParagraphProperties p = (ParagraphProperties)o;

            if (((parent == null) ? (p.parent == null) : parent.equals(p.parent)) &&
                (baseStyles.length == p.baseStyles.length)) {

                for (int i = 0; i < baseStyles.length; ++i) {

                    if ((p.baseStyles[i] == null) ? baseStyles[i] != null : !p.baseStyles[i].equals(baseStyles[i])) {
                        return false;
                    }
                }

                if (values.equals(p.values) &&
                    ((getRunProperties() == null) ? (p.getRunProperties() == null) : getRunProperties().equals(p.getRunProperties())) &&
                    ((getListProperties() == null) ? (p.getListProperties() == null) : getListProperties().equals(p.getListProperties())) &&
                    ((getTabs() == null) ? (p.getTabs() == null) : getTabs().equals(p.getTabs())) &&
                    ((getBorders() == null) ? (p.getBorders() == null) : getBorders().sameAs(p.getBorders())) &&
                    ((getFrameProperties() == null) ? (p.getFrameProperties() == null) : getFrameProperties().equals(p.getFrameProperties()))) {
                    result = true;
                }
            }
        }

        return result;
    }

    public final Integer getParagraphJustification() {
        return (Integer)values.get(ParagraphProperties.PARAGRAPH_JUSTIFICATION);
    }

    /**
     * Shares the TabRule with setLineSpacing, so calling both in either order leaves both the line
     * value and the rule set.
     */
    public final void setLineRule(int rule) {
        if (DebugLog.DEBUG) {
            switch (rule) {
                case 0:
                case 1:
                case 2:
                    // do nothing
                    break;

                default:
                    DebugLog.checkMessage(false, "invalid value");
                    break;
            }
        }

        TabRule spacingLine = getSpacingLine();

        if (spacingLine == null) {
            spacingLine = new TabRule();
        }

        spacingLine.setRule(rule);
        values.put(ParagraphProperties.SPACING_LINE, spacingLine);
    }

    public final void setPageBreakBefore(boolean pageBreakBefore) {
        values.put(ParagraphProperties.PAGE_BREAK_BEFORE, true);
    }

    public final Boolean getWidowControl() {
        return (Boolean)values.get(ParagraphProperties.WIDOW_CONTROL);
    }

    public final void setSuppressAutoHyphens(boolean suppressIt) {
        values.put(ParagraphProperties.SUPPRESS_AUTO_HYPHENS, suppressIt);
    }

    public final Boolean getAutoSpaceDE() {
        return (Boolean)values.get(ParagraphProperties.AUTO_SPACE_DE);
    }

    public final void setSuppressLineNumbers(boolean suppressLineNumbers) {
        values.put(ParagraphProperties.SUPPRESS_LINE_NUMBERS, true);
    }

    /**
     * Only the keys contribute, combined by XOR, so objects with the same set of keys hash alike
     * whatever their values. This agrees with equals, which requires equal tables and so equal key
     * sets.
     */
    @Override
    public final int hashCode() {
        int hc = 0;
        Enumeration keys = values.keys();

        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();

            hc ^= key.hashCode();
        }

        return hc;
    }

    public final Boolean getAutoSpaceDN() {
        return (Boolean)values.get(ParagraphProperties.AUTO_SPACE_DN);
    }

    public final void setWordWrap(boolean wordWrap) {
        values.put(ParagraphProperties.WORD_WRAP, wordWrap);
    }

    public final Boolean getKeepLines() {
        return (Boolean)values.get(ParagraphProperties.KEEP_LINES);
    }

    public final void setSuppressOverlap(boolean suppressOverlap) {
        values.put(ParagraphProperties.SUPPRESS_OVERLAP, suppressOverlap);
    }

    public final Boolean getKeepNext() {
        return (Boolean)values.get(ParagraphProperties.KEEP_NEXT);
    }

    public final void setSnapToGrid(boolean snapToGrid) {
        values.put(ParagraphProperties.SNAP_TO_GRID, false);
    }

    public final Boolean getPageBreakBefore() {
        return (Boolean)values.get(ParagraphProperties.PAGE_BREAK_BEFORE);
    }

    public final void setAdjustRightInd(boolean adjust) {
        values.put(ParagraphProperties.ADJUST_RIGHT_IND, true);
    }

    public final Boolean getSuppressAutoHyphens() {
        return (Boolean)values.get(ParagraphProperties.SUPPRESS_AUTO_HYPHENS);
    }

    public final void setKinsoku(boolean kinsoku) {
        values.put(ParagraphProperties.KINSOKU, false);
    }

    public final Boolean getSuppressLineNumbers() {
        return (Boolean)values.get(ParagraphProperties.SUPPRESS_LINE_NUMBERS);
    }

    public final void setOverflowPunct(boolean hangPunct) {
        values.put(ParagraphProperties.OVERFLOW_PUNCT, false);
    }

    public final Boolean getWordWrap() {
        return (Boolean)values.get(ParagraphProperties.WORD_WRAP);
    }

    public final void setTopLinePunct(boolean firstLinePunct) {
        values.put(ParagraphProperties.TOP_LINE_PUNCT, true);
    }

    public final Boolean getSuppressOverlap() {
        return (Boolean)values.get(ParagraphProperties.SUPPRESS_OVERLAP);
    }

    /**
     * Unlike the other Boolean setters, this one stores Boolean.valueOf of its argument
     * explicitly. write emits false as w:bidi with w:val off.
     */
    public final void setBidi(boolean isBidi) {
        values.put(ParagraphProperties.BIDI, Boolean.valueOf(isBidi));
    }

    public final Integer getOutlineLevel() {
        return (Integer)values.get(ParagraphProperties.OUTLINE_LEVEL);
    }

    public final void setSpacingBeforeAutospacing(boolean autoSpacing) {
        values.put(ParagraphProperties.SPACING_BEFORE_AUTOSPACING, autoSpacing);
    }

    public final Boolean getSnapToGrid() {
        return (Boolean)values.get(ParagraphProperties.SNAP_TO_GRID);
    }

    public final void setSpacingAfterAutospacing(boolean autoSpacing) {
        values.put(ParagraphProperties.SPACING_AFTER_AUTOSPACING, autoSpacing);
    }

    /**
     * setLineRule keeps the rule inside the SPACING_LINE TabRule, not under this key. A value here
     * only affects whether write opens w:spacing.
     */
    public final Integer getSpacingLineRule() {
        return (Integer)values.get(ParagraphProperties.SPACING_LINE_RULE);
    }

    public final RunProperties getRunProperties() {
        return (RunProperties)values.get(ParagraphProperties.RUN_PROPERTIES);
    }

    public final String getStyleId() {
        return (String)values.get(ParagraphProperties.STYLE);
    }

    public final CharacterStyle getParent() {
        return parent;
    }

    public final ListProperties getListProperties() {
        return (ListProperties)values.get(ParagraphProperties.LIST_PR);
    }

    public final FramePr getFrameProperties() {
        return (FramePr)values.get(ParagraphProperties.FRAME_PR);
    }

    public final Boolean getAdjustRightInd() {
        return (Boolean)values.get(ParagraphProperties.ADJUST_RIGHT_IND);
    }

    public final Integer getTextAlignment() {
        return (Integer)values.get(ParagraphProperties.TEXT_ALIGNMENT);
    }
}
