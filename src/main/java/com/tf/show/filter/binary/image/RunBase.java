package com.tf.show.filter.binary.image;

import com.seltatec.io.DocumentSession;
import com.tf.drawing.IShape;
import com.tf.drawing.filter.MRecord;
import com.tf.show.doc.ShowDoc;

/**
 * What a binary (.ppt) reading run gives the shape filter: the session the drawing records are
 * read with, the presentation being filled and the handler for the text of text boxes.
 */
public abstract class RunBase {

    /** Reads the text records of a shape's client text box into the shape. */
    public interface TextboxHandler {
        void processTextbox(MRecord textbox, IShape shape);
    }

    /** The session given to the drawing record converter. */
    public DocumentSession shapeContext;

    protected RunBase(DocumentSession shapeContext) {
        this.shapeContext = shapeContext;
    }

    /** The presentation being read. */
    public abstract ShowRunModel getDrawingModel();

    public abstract TextboxHandler getTextHandler();

    /** The presentation seen from the shape filter. */
    public static class ShowRunModel {
        private final ShowDoc doc;

        public ShowRunModel(ShowDoc doc) {
            this.doc = doc;
        }

        public final ShowDoc getDocument() {
            return doc;
        }

        /**
         * The slide whose shapes a slide's placeholders and shape references point to: its
         * master (or layout); a master answers itself.
         */
        public final com.tf.show.doc.Slide getSlideShapeContainer(com.tf.show.doc.Slide slide) {
            if (slide.isMaster()) {
                return slide;
            }
            com.tf.show.doc.Slide master = doc.getCounterpart(slide);
            return master != null ? master : slide;
        }
    }
}
