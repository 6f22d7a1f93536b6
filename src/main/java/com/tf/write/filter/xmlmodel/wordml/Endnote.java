package com.tf.write.filter.xmlmodel.wordml;

import java.util.Enumeration;

/**
 * A w:endnote element and its child elements. While a border group is open, new children go into
 * that group instead of into elements.
 */
public final class Endnote implements XmlElement {

    /**
     * The child elements written inside this endnote.
     */
    protected java.util.Vector elements = new java.util.Vector();
    /**
     * Denotes the type of endnote; null as long as it is not set.
     */
    protected Integer type = null;
    /**
     * Whether the endnote reference is suppressed; null if not specified.
     */
    public Boolean suppressRef = null;

    /**
     * Stores the bdrGroup that is currently open.
     */
    public com.tf.write.filter.xmlmodel.wx.BdrGroup openBdrGroup = null;

    public Endnote() {
    }

    /**
     * The contents of the returned vector may change when an operation is
     * performed on this object.
     */
    public final java.util.Vector getElements() {
        return elements;
    }

    /**
     * @param type Denotes the type of endnote, 0 to 3.
     */
    public final void setType(int type) {
        if (com.tf.write.filter.DebugLog.DEBUG) {
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                default:
                    com.tf.write.filter.DebugLog.checkTrace(false, true);
            }
        }
        this.type = new Integer(type);
    }

    /**
     * Writes this endnote as a w:endnote element.
     * 
     * @param ctx A context object to be used for writing.
     */
    @Override
    public final void write(DocumentContext ctx, com.tf.io.xml.TagTrackingSerializer ops) {
        // Every border group must be closed before writing. Elements still held by an open group
        // are not written here.
        if (com.tf.write.filter.DebugLog.DEBUG) {
            com.tf.write.filter.DebugLog.checkMessageTrace(!this.isBdrGroupOpen(),
                    "The last pBdrGroup is not closed...", true);
        }

        ops.beginTag("w:endnote");
        Integer type = this.type;
        if (type != null) {
            // Only 0 to 3 are used as an index into TYPE_NAMES, which keeps the lookup in range.
            switch (type.intValue()) {
                case 0:
                case 1:
                case 2:
                case 3:
                    ops.attributeWithoutNamespace("w:type", com.tf.write.constant.NoteTypes.TYPE_NAMES[type.intValue()]);
                    break;
                default:
                    com.tf.write.filter.DebugLog.checkTrace(false, true);
            }
        }
        if (suppressRef != null) {
            // Written as "on"/"off". When suppressRef is null, the attribute is left out.
            if (suppressRef.booleanValue()) {
                ops.attributeWithoutNamespace("w:suppressRef", "on");
            } else {
                ops.attributeWithoutNamespace("w:suppressRef", "off");
            }
        }

        // checks that the field begin, separate and end characters are balanced
        if (com.tf.write.filter.DebugLog.DEBUG) {
            // True while no field is open. Type 0 (begin) requires no open field and opens one.
            // Type 1 (separate) and FieldInstr require an open field. Type 2 (end) closes it.
            // Nested fields therefore fail this check. Only the last content of each Run is
            // inspected.
            boolean fieldEndFound = true;
            for (int i = 0; i < this.elements.size(); ++i) {
                ElementWriter element = (ElementWriter) this.elements.elementAt(i);
                if (element instanceof Paragraph) {
                    Enumeration runs = ((Paragraph) element).getRuns();
                    while (runs.hasMoreElements()) {
                        ContainerElement run = (ContainerElement) runs.nextElement();
                        if (run instanceof Run) {
                            Run wmlRun = (Run) run;
                            if (wmlRun.getLastContent() instanceof FieldChar) {
                                FieldChar fldChar = (FieldChar) wmlRun.getLastContent();
                                if (fldChar.getFldCharType().intValue() == 0) {
                                    com.tf.write.filter.DebugLog.check(fieldEndFound);
                                    fieldEndFound = false;
                                    continue;
                                }
                                if (fldChar.getFldCharType().intValue() == 2) {
                                    com.tf.write.filter.DebugLog.check(!fieldEndFound);
                                    fieldEndFound = true;
                                    continue;
                                }

                                if (fldChar.getFldCharType().intValue() == 1) {
                                    com.tf.write.filter.DebugLog.check(!fieldEndFound);
                                    continue;
                                }

                            } // end of if  
                            continue;
                        } // end of if 
                        if ((Object) run instanceof FieldInstr) {
                            com.tf.write.filter.DebugLog.check(!fieldEndFound);
                            continue;
                        }
                    } // end of while  
                } // end of if 
            } // end of for   
            // Every field that was begun must be ended by the last paragraph.
            com.tf.write.filter.DebugLog.check(fieldEndFound);
        } // end of if   

        if (this.elements.size() > 0) {
            for (int i = 0; i < this.elements.size(); ++i) {
                ((ElementWriter) this.elements.elementAt(i)).write(ctx, ops);
            }
        }
        ops.closeLastTag();
    }

    /**
     * Adds an element to the open border group, or to this endnote if no
     * border group is open.
     * 
     * @param element The element to be added.
     */
    public final void addElement(ElementWriter element) {
        if (com.tf.write.filter.DebugLog.DEBUG) {
            com.tf.write.filter.DebugLog.checkMessageTrace(!(element instanceof com.tf.write.filter.xmlmodel.wx.BdrGroup),
                    "HPBdrGroup instances cannot be inserted into the HParagraphVector directly, though they implement "
                            + "IParaElt. Use method beginBdrGroup in order to insert a new HPBdrGroup instance...", true);
        }

        // This check must come before the add. Otherwise content meant for the open group would
        // land directly in this endnote.
        if (this.isBdrGroupOpen()) {
            openBdrGroup.addElement(element);
        } else {
            this.elements.addElement(element);
        }
    }

    /**
     * Returns the type of this endnote, or null if it is not set.
     */
    public final Integer getType() {
        return this.type;
    }

    /**
     * Returns true while a border group is open. The default return value is
     * false.
     */
    public final boolean isBdrGroupOpen() {
        return openBdrGroup != null;
    }

}
