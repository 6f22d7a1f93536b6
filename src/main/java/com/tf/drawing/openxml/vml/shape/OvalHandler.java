/*
 * Handles an oval tag by creating a shape of kind 2 through the reader and then running the
 * inherited shape attribute handling on it.
 */
package com.tf.drawing.openxml.vml.shape;

import org.xml.sax.Attributes;

final class OvalHandler extends AbstractShapeHandler
{
    final VmlShapeReader   shapeParser;

    
    private OvalHandler(VmlShapeReader shapeParser)
    {
        super(shapeParser);
        this.shapeParser = shapeParser;
    }

    OvalHandler(VmlShapeReader shapeParser, byte accessMarker)
    {
        this(shapeParser);
    }

    
    @Override
    public final void onStart(String qName, Attributes atts)
    {
        // Creating the shape first makes curShape refer to it during super.onStart.
        shapeParser.curShape = shapeParser.newShape(2);

        // 1. shape attribute 값들을 읽을 수 있다.
        super.onStart(qName, atts);
    }
}
