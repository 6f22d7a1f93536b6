package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.im.taghandlers.base.RelationshipReference;

/**
 * <code>DrawingMLCTEmbeddedWAVAudioFile</code> represents <tt>CT_EmbeddedWAVAudioFile</tt> element.
 * <p>
 * This element contains information about an aural audio file embedded in the shape.
 *
 * <pre>
 * <tt>&lt;xsd:complexType name="CT_EmbeddedWAVAudioFile" /&gt;
 *                              ^-- this element
 * </tt>
 * </pre>
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class DrawingMLCTEmbeddedWAVAudioFile extends DrawingMLObject {
    
    /**
     * All fields are public and null until assigned. builtIn is boxed, so an absent value stays
     * distinct from false.
     */
    public RelationshipReference rembed = null;
    
    public String name = null;
    
    public Boolean builtIn = null;
    
}
