/*
 * Annotation body made of block-level elements that are written in order inside aml:content. While
 * a border group is set in bdrGroup, addElement routes new elements into that group instead of the
 * local vector. In debug builds writeBody first walks the runs of each paragraph to check that
 * field markers open, separate and close in a consistent sequence. It then writes every stored
 * element.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class ElementGroup extends com.tf.write.filter.xmlmodel.annotation.AmlContent {
    /**
     * Elements added while no border group is set; AmlAnnotation writes this content only if the
     * vector is non-empty.
     */
    public java.util.Vector elements = new java.util.Vector();

    /**
     * Public field that is null when no border group is open; isInBdrGroup tests exactly this.
     */
    public com.tf.write.filter.xmlmodel.wx.BdrGroup bdrGroup = null;

    public void addElement(com.tf.write.filter.xmlmodel.wordml.ElementWriter element) {
        if (com.tf.write.filter.DebugLog.DEBUG) {
            //
            // Instances of HPBdrGroup cannot be inserted into the HParagraphVector directly, though
            // they implement IParaElt. Use method beginBdrGroup in order to insert a new HPBdrGroup
            // instance...
            //
            com.tf.write.filter.DebugLog.checkMessageTrace(
                !(element instanceof com.tf.write.filter.xmlmodel.wx.BdrGroup),
                "HPBdrGroup instances cannot be inserted into the HParagraphVector directly, though they implement IParaElt. Use method beginBdrGroup in order to insert a new HPBdrGroup instance...",
                true
            );
        }

        // Routing depends only on bdrGroup at the moment of the call, so elements added before it
        // is set stay in elements and later ones go to the group.
        if (isInBdrGroup()) {
            bdrGroup.addElement(element);
        } else {
            elements.addElement(element);
        }
    }

    /*
     * Tells, whether we are inside a bdr-group (in case we return
     * true) or not (in case we return false)...
     */
    public boolean isInBdrGroup() {
        return bdrGroup != null;
    }

    @Override
    public void writeBody(
        com.tf.write.filter.xmlmodel.wordml.DocumentContext documentContext,
        com.tf.io.xml.TagTrackingSerializer serializer
    ) {
        // The scan keeps one boolean across all paragraphs, so a field may start in one paragraph
        // and end in a later one, but fields cannot nest.
        if (com.tf.write.filter.DebugLog.DEBUG) {
            boolean inField = false;

            for (int i = 0; i < elements.size(); ++i) {
                com.tf.write.filter.xmlmodel.wordml.ElementWriter element = (com.tf.write.filter.xmlmodel.wordml.ElementWriter)elements.elementAt(i);

                // Elements that are not paragraphs are skipped, so any fields inside them are not
                // checked.
                if (!(element instanceof com.tf.write.filter.xmlmodel.wordml.Paragraph)) {
                    continue;
                }

                java.util.Enumeration cElts = ((com.tf.write.filter.xmlmodel.wordml.Paragraph)element).getRuns();

                while (cElts.hasMoreElements()) {
                    com.tf.write.filter.xmlmodel.wordml.ContainerElement containerElement = (com.tf.write.filter.xmlmodel.wordml.ContainerElement)cElts.nextElement();

                    if (containerElement instanceof com.tf.write.filter.xmlmodel.wordml.Run) {
                        com.tf.write.filter.xmlmodel.wordml.Run run = (com.tf.write.filter.xmlmodel.wordml.Run)containerElement;
                        // Only the last content of each run is examined; a field character earlier
                        // in a run is not counted.
                        if (run.getLastContent() instanceof com.tf.write.filter.xmlmodel.wordml.FieldChar) {
                            com.tf.write.filter.xmlmodel.wordml.FieldChar fieldChar = (com.tf.write.filter.xmlmodel.wordml.FieldChar)run.getLastContent();
                            // Example: runs ending in codes 0, 1 and 2 move inField from false to
                            // true, keep it true, then set it false, and every check passes; a
                            // second 0 before a 2 fails the nesting check.
                            if (fieldChar.getFldCharType().intValue() == 0) {
                                //
                                // Ensure we have no nested fields...
                                //
                                if (com.tf.write.filter.DebugLog.DEBUG) {
                                    com.tf.write.filter.DebugLog.check(!inField);
                                }
                                inField = true;
                            } else if (fieldChar.getFldCharType().intValue() == 2) {
                                //
                                // Ensure we have no nested fields...
                                //
                                if (com.tf.write.filter.DebugLog.DEBUG) {
                                    com.tf.write.filter.DebugLog.check(inField);
                                }
                                inField = false;
                            } else if (fieldChar.getFldCharType().intValue() == 1) {
                                //
                                // Ensure we started the field before we come to separator...
                                //
                                if (com.tf.write.filter.DebugLog.DEBUG) {
                                    com.tf.write.filter.DebugLog.check(inField);
                                }
                            }
                        }
                    } else if ((Object) containerElement instanceof com.tf.write.filter.xmlmodel.wordml.FieldInstr) {
                        if (com.tf.write.filter.DebugLog.DEBUG) {
                            com.tf.write.filter.DebugLog.check(inField);
                        }
                    }
                }
            }
            //
            // Ensure all fields are closed...
            //
            com.tf.write.filter.DebugLog.check(!inField);
        }

        //
        // Write elements...
        //
        for (int i = 0; i < elements.size(); ++i) {
            // Each stored element writes itself through its own write, in insertion order.
            com.tf.write.filter.xmlmodel.wordml.ElementWriter element = (com.tf.write.filter.xmlmodel.wordml.ElementWriter)elements.elementAt(i);
            element.write(documentContext, serializer);
        }

    }
}
