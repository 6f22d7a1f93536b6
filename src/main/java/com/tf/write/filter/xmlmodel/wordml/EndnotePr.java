package com.tf.write.filter.xmlmodel.wordml;

/**
 * Writes the NumberingLevel content first and then each Endnote, all inside one w:endnotePr
 * element.
 */
public final class EndnotePr extends com.tf.write.filter.xmlmodel.wordml.NumberingLevel implements com.tf.write.filter.xmlmodel.XmlWriter {

    /**
     * The endnotes written inside this element.
     */
    public java.util.Vector endnotes = new java.util.Vector();

    public EndnotePr() {
    }

    /**
     * Adds an Endnote to the endnotes of this element.
     */
    public final void addEndnote(Endnote endnote) {
        this.endnotes.addElement(endnote);
    }

    /**
     * Writes the internal state to ops as a w:endnotePr element.
     * 
     * @param ctx A context object to be used for writing.
     */
    @Override
    public final void write(DocumentContext ctx, com.tf.io.xml.TagTrackingSerializer ops) {
        ops.beginTag("w:endnotePr");
        // The inherited content comes before the endnotes. Swapping these two steps changes the
        // element order.
        super.write(ctx, ops);
        for (int i = 0; i < this.endnotes.size(); ++i) {
            ((Endnote) this.endnotes.elementAt(i)).write(ctx, ops);
        }
        ops.closeLastTag();
    }

}
