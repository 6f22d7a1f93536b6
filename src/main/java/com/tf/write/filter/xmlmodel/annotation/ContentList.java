/*
 * Annotation body made of run-level elements, which visit collects in order and writeBody writes
 * one after another.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class ContentList extends com.tf.write.filter.xmlmodel.annotation.AmlContent implements com.tf.write.filter.xmlmodel.ModelVisitor {
    /**
     * Holds ContainerElement objects only, since writeBody and getLastRun cast each entry to that
     * type.
     */
    public java.util.Vector runs = new java.util.Vector();

    @Override
    public void visit(com.tf.write.filter.xmlmodel.wordml.ContainerElement element) {
        runs.addElement(element);
    }
    /**
     * Returns the most recently added element, or null when the list is empty.
     */
    public com.tf.write.filter.xmlmodel.wordml.ContainerElement getLastRun() {
        com.tf.write.filter.xmlmodel.wordml.ContainerElement containerElement =
            (this.runs.size() > 0) ? (com.tf.write.filter.xmlmodel.wordml.ContainerElement)this.runs.elementAt(this.runs.size() - 1) : null;
        return containerElement;
    }

    @Override
    public void writeBody(
        com.tf.write.filter.xmlmodel.wordml.DocumentContext documentContext,
        com.tf.io.xml.TagTrackingSerializer serializer
    ) {
        // Elements are written in insertion order; an empty list writes nothing, and AmlAnnotation
        // then skips the aml:content tag altogether.
        for (int i = 0; i < runs.size(); ++i) {
            com.tf.write.filter.xmlmodel.wordml.ContainerElement element = (com.tf.write.filter.xmlmodel.wordml.ContainerElement)runs.elementAt(i);
            element.write(documentContext, serializer);
        }
    }

    public ContentList() {
        super();
    }
}
