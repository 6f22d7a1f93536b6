/*
 * Writes a w:proofState element from two public flags, and only when both flags are true; with the
 * default false values, nothing is written.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * This is a WordML element that holds proofing state
 *
 */
public final class ProofState
    implements XmlWriter
{
    /**
     * Public and unchecked; callers set it directly before write.
     */
    public boolean spellingClean;

    public boolean grammarClean;

    public ProofState()
    {
    }

    // -------------------------------------------------------------
    // Private methods
    // -------------------------------------------------------------

    private static String cleanOrDirty(boolean clean)
    {
        // In write this is reached only when both flags are true, so both attributes always come
        // out as clean.
        return (clean ? "clean" : "dirty");
    }

    // -------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------

    @Override
    public final void write(DocumentContext documentcontext, TagTrackingSerializer out)
    {
        // write only when both flags are true
        if (spellingClean && grammarClean)
        {
            out.beginTag("w:proofState");
            out.attributeWithoutNamespace("w:spelling", cleanOrDirty(spellingClean));
            out.attributeWithoutNamespace("w:grammar", cleanOrDirty(grammarClean));
            out.closeLastTag();
        }
    }
}
