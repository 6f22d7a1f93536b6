/*
 * Collects the paragraph-level elements of one footnote and writes them inside a w:footnote
 * element with optional type and suppressRef attributes. addElement appends to the list, or into
 * openBdrGroup while that field is set, so elements added during an open border group reach the
 * output through that group. With DebugLog on, write first checks that no border group is still
 * open and that begin, separate and end field characters pair up across the footnote's paragraphs.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.FootnoteTypeNames;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.wx.BdrGroup;

import java.util.Enumeration;
import java.util.Vector;

public final class Footnote implements XmlElement {
    /**
     * Entries are ElementWriter instances, written in list order by write.
     */
    protected Vector paragraphElements;
    protected Integer footnoteType;
    public Boolean suppressRef;
    /**
     * While non-null, addElement routes new elements into this group instead of the list;
     * hasOpenBdrGroup tests only this field.
     */
    public BdrGroup openBdrGroup;

    public Footnote() {
        super();
        this.paragraphElements = new Vector();
        this.footnoteType = null;
        this.suppressRef = null;
        this.openBdrGroup = null;
    }

    public final Vector getParagraphElements() {
        return this.paragraphElements;
    }

    /**
     * Values 0 to 3 are indexes into FootnoteTypeNames.names; any other value is still stored and
     * only flagged in debug builds.
     */
    public final void setFootnoteType(final int i) {
        if (DebugLog.DEBUG) {
            switch (i) {
                case 0:
                case 1:
                case 2:
                case 3: {
                    break;
                }
                default: {
                    DebugLog.checkTrace(false, true);
                    break;
                }
            }
        }
        this.footnoteType = new Integer(i);
    }

    @Override
    public final void write(final DocumentContext documentContext, final TagTrackingSerializer tagTrackingSerializer) {
        if (DebugLog.DEBUG) {
            DebugLog.checkMessageTrace(!this.hasOpenBdrGroup(), "The last pBdrGroup is not closed...", true);
        }
        tagTrackingSerializer.beginTag("w:footnote");
        // A null footnoteType writes no w:type, and a stored value outside 0 to 3 writes none
        // either.
        if (this.footnoteType != null) {
            final int intValue = this.footnoteType;
            switch (intValue) {
                case 0:
                case 1:
                case 2:
                case 3: {
                    tagTrackingSerializer.attributeWithoutNamespace("w:type", FootnoteTypeNames.names[intValue]);
                    break;
                }
                default: {
                    DebugLog.checkTrace(false, true);
                    break;
                }
            }
        }
        if (this.suppressRef != null) {
            tagTrackingSerializer.attributeWithoutNamespace("w:suppressRef", this.suppressRef ? "on" : "off");
        }
        // b records whether a field is open: begin requires none open and opens one, separate and
        // field instructions require one open, end requires one open and closes it. Example: runs
        // ending in begin, separate, end leave b false and pass the final check, while a second
        // begin before end fails. Only each run's last content is examined.
        if (DebugLog.DEBUG) {
            // checks that begin/separate/end field characters are properly nested
            boolean b = false;
            int n2 = 0;
            while (n2 < this.paragraphElements.size()) {
                final ElementWriter elementWriter = (ElementWriter) this.paragraphElements.elementAt(n2);
                if (elementWriter instanceof Paragraph) {
                    final Enumeration runs = ((Paragraph)elementWriter).getRuns();
                    while (runs.hasMoreElements()) {
                        final ContainerElement containerElement = (ContainerElement) runs.nextElement();
                        if (containerElement instanceof Run) {
                            final Run run = (Run)containerElement;
                            if (run.getLastContent() instanceof FieldChar) {
                                final FieldChar fieldChar = (FieldChar)run.getLastContent();
                                if (fieldChar.getFldCharType().intValue() == 0) {
                                    if (DebugLog.DEBUG) {
                                        DebugLog.check(!b);
                                    }
                                    b = true;
                                }
                                else if (fieldChar.getFldCharType().intValue() == 2) {
                                    if (DebugLog.DEBUG) {
                                        DebugLog.check(b);
                                    }
                                    b = false;
                                }
                                else if (fieldChar.getFldCharType().intValue() == 1 && DebugLog.DEBUG) {
                                    DebugLog.check(b);
                                }
                            }
                        }
                        else if ((Object) containerElement instanceof FieldInstr && DebugLog.DEBUG) {
                            DebugLog.check(b);
                        }
                    }
                }
                ++n2;
            }
            DebugLog.check(!b);
        }
        // Each element writes itself inside the open w:footnote tag, in list order.
        if (this.paragraphElements.size() > 0) {
            for (int i = 0; i < this.paragraphElements.size(); ++i) {
                ((ElementWriter)this.paragraphElements.elementAt(i)).write(documentContext, tagTrackingSerializer);
            }
        }
        tagTrackingSerializer.closeLastTag();
    }

    /**
     * BdrGroup instances are rejected by the debug check; any other element goes to the open group
     * when there is one.
     */
    public final void addElement(final ElementWriter e) {
        if (DebugLog.DEBUG) {
            DebugLog.checkMessageTrace(!(e instanceof BdrGroup), "HPBdrGroup instances cannot be inserted into the HParagraphVector directly, though they implement IParaElt. Use method beginBdrGroup in order to insert a new HPBdrGroup instance...", true);
        }
        if (this.hasOpenBdrGroup()) {
            this.openBdrGroup.addElement(e);
        }
        else {
            this.paragraphElements.addElement(e);
        }
    }

    public final void setSuppressRef(final boolean b) {
        this.suppressRef = new Boolean(b);
    }

    public final Integer getFootnoteType() {
        return this.footnoteType;
    }

    public final boolean hasOpenBdrGroup() {
        return this.openBdrGroup != null;
    }
}
