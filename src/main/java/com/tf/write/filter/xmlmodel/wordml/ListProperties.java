/*
 * Holds a paragraph's list membership (level ilvl and list override index ilfo), its number text
 * and font, and writes them as w:listPr. Before writing, write may recompute the text and font
 * when the DocumentContext has a numbering source and a list table, and numberingMode is neither 1
 * nor -1. The recomputation finds the ListTable override with the matching ilfo and updates the
 * LevelCounters shared in the context. It then fills the per-level counters from the list
 * definition and formats the text with NumberText. Because those counters persist in the context,
 * paragraphs must be written in document order.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.CounterEntry;
import com.tf.write.filter.xmlmodel.LevelCounters;
import com.tf.write.filter.xmlmodel.NumberText;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;

import java.util.Iterator;

/**
 * This property in paragraph properties specifies that the contents of this paragraph are included in
 * the definition of a list.
 */
public final class ListProperties implements XmlWriter, Cloneable {
    /**
     * -1 means unset. ilfo and ilvl are written only when they are not -1, and clone and equals
     * also treat -1 as "no value".
     */
    int ilfo = -1;
    public int ilvl = -1;
    public String text = null;
    public String font = null;

    /**
     * Nine per-level counters when the three-argument constructor is used. The no-argument
     * constructor leaves this null until write assigns an array.
     */
    private int[] numbers = null;
    public AmlAnnotation prefixProps = null;
    public AmlAnnotation suffixProps = null;
    public ListProperties() {
        super();
    }
    public ListProperties(int ilvl, int ilfo, int[] numbers) {
        this.ilvl = ilvl;
        this.ilfo = ilfo;
        this.numbers = new int[9];
        this.numbers[0] = 0;
        setNumbers(numbers);
    }
    private void setNumbers(int[] numbers) {
        // Copies only an array of exactly the same length, which is nine here. Any other length,
        // or null, leaves the existing counters untouched.
        if (numbers != null && numbers.length == this.numbers.length) {
            for (int i = 0; i < this.numbers.length; i++) {
                this.numbers[i] = numbers[i];
            }
        }
    }
    public final int getIlfo() {
        return ilfo;
    }
    public final void setIlfo(int ilfo) {
        if (DebugLog.DEBUG) {
            DebugLog.checkTrace(ilfo >= 0, true);
        }
        this.ilfo = ilfo;
    }
    public final void setNumber(int level, int value) {
        this.numbers[level] = value;
    }
    @Override
    public final void write( DocumentContext context, TagTrackingSerializer ts) {
        // ilfo -1 together with ilvl 0 writes nothing, not even an empty w:listPr.
        if (!(this.ilfo == -1 && this.ilvl == 0)) {
            // Recomputation is skipped for ilfo 0 with ilvl 0 and when any context condition
            // fails. In those cases the stored text and font are written as they are.
            if ((context.numberingSource != null && context.listTable != null
                    && context.numberingMode != 1 && context.numberingMode != -1)
                    && !(this.ilfo == 0 && this.ilvl == 0)) {
                // The counters are created lazily and kept on the context, so they carry over from
                // one paragraph to the next.
                if (context.levelCounters == null) {
                    context.levelCounters = new LevelCounters();
                }
                LevelCounters counter = context.levelCounters;
                ListTable listTable = context.listTable;
                if (listTable != null) {
                    int ilfo = this.ilfo;
                    ListOverride override = null;
                    // A linear search keeps the first override whose ilfo matches. If none
                    // matches, override ends as null and nothing is recomputed.
                    for (Iterator it = listTable.nums.iterator(); it.hasNext();) {
                        Object o = it.next();
                        override = (ListOverride)o;
                        int loIlfo = override.getIlfo().intValue();
                        if (loIlfo == ilfo) {
                            break;
                        }
                        override = null;
                    }
                    if (override != null) {
                        // override 유무확인
                        ListOverride2 levelOverride = override.getLevel(0);
                        if (levelOverride != null) {
                            // This applies only when an earlier counter entry exists. The
                            // override's start value is stored into that entry's counter at the
                            // override's level, and pendingFirst is set. For example,
                            // startOverride 5 with ilvl 2 sets numbers[2] to 5; a missing ilvl or
                            // start value counts as 0.
                            if (counter.items.size() > 0) {
                                ListProperties prevProps = ((CounterEntry)counter.items.get(counter.items.size() - 1)).counter;
                                int level = levelOverride.ilvl == null ? 0 : levelOverride.ilvl.intValue();
                                int startOverrider = levelOverride.startOverride != null ? levelOverride.startOverride.intValue() : 0;
                                prevProps.numbers[level] = startOverrider;
                                counter.pendingFirst = true;
                            }
                        }
                        // The id is "LISTDEF" followed by the override's ilst, so ilst 3 gives
                        // "LISTDEF3".
                        String listId = "LISTDEF" + override.getIlst();
                        ListDefinition list = listTable.findListFor(override);
                        // A fresh nine-slot array is filled from the list definition, then
                        // replaced by resolveLevels' result, but only when that result also has
                        // nine entries.
                        numbers = new int[9];
                        list.fillIndents(numbers);
                        setNumbers(counter.resolveLevels(this, listId));
                        text = NumberText.formatNumbering(list, ilvl, numbers);
                        ListLevel ll = list.getLevel(ilvl);
                        // The font comes from the level's run properties; it is null when the
                        // level or its run properties are missing.
                        final String styleName = ll == null ? null : ll.getStyleId();
                        font = styleName;
                    }
                }
            }
            // Children are written in this order: ilvl, ilfo, wx:t text, wx:font, then the prefix
            // and suffix annotations.
            ts.beginTag("w:listPr");
            if (ilvl != -1) {
                ts.beginTag("w:ilvl");
                ts.attributeWithoutNamespace("w:val", ilvl + "");
                ts.closeLastTag();
            }
            if (ilfo != -1) {
                ts.beginTag("w:ilfo");
                ts.attributeWithoutNamespace("w:val", ilfo + "");
                ts.closeLastTag();
            }
            if (text != null) {
                ts.beginTag("wx:t");
                ts.attributeWithoutNamespace("wx:val", text);
                ts.closeLastTag();
            }
            if (font != null) {
                ts.beginTag("wx:font");
                ts.attributeWithoutNamespace("wx:val", font);
                ts.closeLastTag();
            }
            if (prefixProps != null) {
                prefixProps.write(context, ts);
            }
            if (suffixProps != null) {
                suffixProps.write(context, ts);
            }
            ts.closeLastTag();
        }
    }
    public final void incrementLevel(int level) {
        // Levels 9 and above are ignored, so only the nine stored counters can change.
        if (level < 9) {
            this.numbers[level]++;
        }
    }
    public final int[] getNumbers() {
        // Returns the array held by this object, so changes made by callers affect its counters.
        return numbers;
    }
    @Override
    public final Object clone() {
        // Only ilfo, ilvl, text and font are copied. The copy has no counters and no prefix or
        // suffix annotations.
        ListProperties np = new ListProperties();
        if (ilfo != -1) {
            np.setIlfo(ilfo);
        }
        if (ilvl != -1) {
            np.ilvl = ilvl;
        }
        if (text != null) {
            np.text = text;
        }
        if (font != null) {
            np.font = font;
        }
        return np;
    }
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ListProperties) {
            ListProperties other = (ListProperties)obj;
            // Equality uses the same four fields clone copies. The counters and annotations are
            // ignored, and -1 or null must match on both sides.
            final boolean ilfoEq = (ilfo != -1) ? (ilfo == other.ilfo) : (other.ilfo == -1);
            final boolean ilvlEq = (ilvl != -1) ? (ilvl == other.ilvl) : (other.ilvl == -1);
            final boolean textEq = (text != null) ? text.equals(other.text) : (other.text == null);
            final boolean fontEq = (font != null) ? font.equals(other.font) : (other.font == null);
            return ilfoEq && ilvlEq && textEq && fontEq;
        }
        else {
            return false;
        }
    }
    @Override
    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("ilvl=" + ilvl + ",");
        buf.append("ilfo=" + ilfo + ",");
        buf.append("numbers=");
        if (numbers == null) {
            return buf.toString();
        }
        for (int i = 0; i < numbers.length; i++) {
            buf.append(numbers[i] + "-");
        }
        // Drops the trailing "-". For example, ilvl 0, ilfo 2 and counters 1,0,...,0 give
        // "ilvl=0,ilfo=2,numbers=1-0-0-0-0-0-0-0-0".
        final String result = buf.toString().substring(0, buf.length() - 1);
        return result;
    }

}
