/*
 * Keeps the reader's groups stack in step with nested group tags. The start tag makes a new
 * GroupShape the current shape, runs the inherited handling and pushes the group. The end tag pops
 * it before the inherited end handling, so peek always returns the innermost open group.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.drawing.GroupShape;

import org.xml.sax.Attributes;

final class GroupHandler extends AbstractShapeHandler {
    final VmlShapeReader   shapeParser;

    
    private GroupHandler(VmlShapeReader shapeParser) {
        super(shapeParser);
        this.shapeParser = shapeParser;
    }

    GroupHandler(VmlShapeReader shapeParser, byte accessMarker) {
        this(shapeParser);
    }

    
    @Override
    public final void onEnd(String qName) {
        // The emptiness check means an end tag with nothing on the stack skips the pop.
        if(!shapeParser.groups.isEmpty()){
            shapeParser.groups.pop();
        }
        super.onEnd(qName);
    }

    
    @Override
    public final void onStart(String qName, Attributes attributes) {
        shapeParser.curShape = new GroupShape();
        super.onStart(qName, attributes);
        // The group is pushed only after super.onStart, so the inherited handling still sees the
        // enclosing group as the top of the stack.
        shapeParser.groups.add((GroupShape)shapeParser.curShape);
    }
}
