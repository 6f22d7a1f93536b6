/*
 * When the matching element starts, marks the reader's current shape as ink and turns its fill
 * off; a current shape must exist and must be a DefaultShape, or the cast fails.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.drawing.DefaultShape;

import org.xml.sax.Attributes;

/* package */
final class CommentHandler
    extends ElementPathHandler {
    
    CommentHandler(VmlShapeReader importer2) {
        super(new String[] { "iscomment" });
        this.importer = importer2;
    }

    @Override
    public final void onStart(String name, Attributes attrs) {
        importer.curShape.setInkType(true);
        ((DefaultShape)importer.curShape).setFillOK(false);
    }

    final VmlShapeReader importer;
}
