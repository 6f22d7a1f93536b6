package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEmbeddedWAVAudioFile;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.RelationshipIdParser;

import org.xml.sax.Attributes;

public final class EmbeddedWavAudioHandler extends TagHandler {
    public EmbeddedWavAudioHandler(DrawingMLImportContext paramDrawingMLImportContext) {
        super(paramDrawingMLImportContext);
    }

    /**
     * Each attribute is copied only when present, so an absent one leaves the model's default.
     * r:embed is looked up by qualified name, so only that literal prefix matches.
     */
    public void start(String paramString, Attributes paramAttributes) {
        super.start(paramString, paramAttributes);
        this.object = new DrawingMLCTEmbeddedWAVAudioFile();
        if (paramAttributes.getValue("r:embed") != null) {
            ((DrawingMLCTEmbeddedWAVAudioFile) this.object).rembed = RelationshipIdParser.parse(paramAttributes.getValue("r:embed"));
        }
        if (paramAttributes.getValue("name") != null) {
            ((DrawingMLCTEmbeddedWAVAudioFile) this.object).name = paramAttributes.getValue("name");
        }
        if (paramAttributes.getValue("builtIn") != null) {
            ((DrawingMLCTEmbeddedWAVAudioFile) this.object).builtIn = stringToBoolean(paramAttributes.getValue("builtIn"));
        }
    }
}
