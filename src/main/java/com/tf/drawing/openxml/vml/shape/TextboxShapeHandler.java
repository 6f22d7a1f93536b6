/*
 * Creates the reader's current shape with newShape(19) and then runs the shared start steps, which
 * read that slot; the byte argument is unused.
 */
package com.tf.drawing.openxml.vml.shape;

import org.xml.sax.Attributes;

/* package */
final class TextboxShapeHandler
    extends AbstractShapeHandler {
    private TextboxShapeHandler(VmlShapeReader importer) {
        super(importer);
        this.importer = importer;
    }

    TextboxShapeHandler(VmlShapeReader importer, byte ignored) {
        this(importer);
    }

    @Override
    public final void onStart(String name, Attributes attrs) {
        importer.curShape = importer.newShape(19);
        super.onStart(name, attrs);
    }

    final VmlShapeReader importer;

}
