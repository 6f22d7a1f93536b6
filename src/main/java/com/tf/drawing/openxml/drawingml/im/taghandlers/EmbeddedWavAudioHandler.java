/*
 * Reads an embedded WAV audio reference entirely from its element's attributes into a new
 * DrawingMLCTEmbeddedWAVAudioFile; no child elements are handled here.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEmbeddedWAVAudioFile;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.RelationshipIdParser;

import org.xml.sax.Attributes;

public final class EmbeddedWavAudioHandler extends TagHandler {
    public EmbeddedWavAudioHandler(DrawingMLImportContext context) {
        super(context);
    }

    public void start(String tagName, Attributes attributes) {
        super.start(tagName, attributes);
        this.object = new DrawingMLCTEmbeddedWAVAudioFile();
        // Each attribute is copied only when present, so a missing r:embed, name or builtIn leaves
        // that field at the model's default. r:embed goes through RelationshipIdParser.parse and
        // builtIn through the inherited stringToBoolean.
        if (attributes.getValue("r:embed") != null) {
            ((DrawingMLCTEmbeddedWAVAudioFile) this.object).rembed = RelationshipIdParser.parse(attributes.getValue("r:embed"));
        }
        if (attributes.getValue("name") != null) {
            ((DrawingMLCTEmbeddedWAVAudioFile) this.object).name = attributes.getValue("name");
        }
        if (attributes.getValue("builtIn") != null) {
            ((DrawingMLCTEmbeddedWAVAudioFile) this.object).builtIn = stringToBoolean(attributes.getValue("builtIn"));
        }
    }
}
