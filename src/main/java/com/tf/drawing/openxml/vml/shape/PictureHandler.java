/*
 * Handles a picture tag by creating a shape of kind 75, running the inherited shape attribute
 * handling, and then letting the reader fill the blip format from the same attributes.
 */
package com.tf.drawing.openxml.vml.shape;

import org.xml.sax.Attributes;

final class PictureHandler extends AbstractShapeHandler
{
    final VmlShapeReader   shapeParser;

    
    private PictureHandler(VmlShapeReader shapeParser)
    {
        super(shapeParser);
        this.shapeParser = shapeParser;
    }

    PictureHandler(VmlShapeReader shapeParser, byte accessMarker)
    {
        this(shapeParser);
    }

    
    @Override
    public final void onStart(String qName, Attributes atts)
    {
        // The shape must exist before both later steps, which work on curShape.
        shapeParser.curShape = shapeParser.newShape(75);

        // 1. shape attribute 값들을 읽을 수 있다.
        super.onStart(qName, atts);

        // 2. shape이 가진 속성값들을 읽을 수 있다.
        shapeParser.fillBlipFormat(atts);
    }
}
