/*
 * Attaches an image reference to the shape currently being read. It makes sure the shape owns an
 * editable blip format, registers the tag's attributes as a blip through the reader, stores the
 * returned index as the blip id, and then has the reader copy further blip attributes.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.drawing.BlipFormat;

import org.xml.sax.Attributes;

final class BlipHandler extends ShapeTagHandler
{
    final VmlShapeReader   shapeParser;

    
    private BlipHandler(VmlShapeReader shapeParser)
    {
        super(shapeParser);
        this.shapeParser = shapeParser;
    }

    BlipHandler(VmlShapeReader shapeParser, byte accessMarker)
    {
        this(shapeParser);
    }

    
    @Override
    public final void onStart(String qName, Attributes atts)
    {
        if (shapeParser.curShape != null)
        {
            BlipFormat curBlip = shapeParser.curShape.getBlipFormat();
            // A missing or constant format is replaced by a new non-constant one before anything
            // is written into it.
            if( curBlip == null || curBlip.isConstant() )
            {
                curBlip = new BlipFormat(false);
                shapeParser.curShape.setBlipFormat(curBlip);
            }

            int index  = shapeParser.addBlip(atts);
            // A negative index means no blip was added, so the current id is kept.
            if (index >= 0)
            {
                curBlip.setBlipId(index);
            }
            shapeParser.fillBlipFormat(atts);
        }
    }
}
