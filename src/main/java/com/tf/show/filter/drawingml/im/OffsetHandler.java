/*
 * Reads a position in EMU from the x and y attributes and sets it, converted by
 * CSS2UnitValue.parseTwips, as the origin of the coordinate space pending in the current shape
 * properties. Unlike the size handler, a missing coordinate resets that axis to 0 rather than
 * keeping the old value.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.openxml.vml.shape.CSS2UnitValue;

import org.xml.sax.Attributes;

final class OffsetHandler extends DrawingMLHandler {
    /**
     * Initializes a new instance of OffsetHandler.
     */
    public OffsetHandler(ParserContext context) {
        super(context, new String[0]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void startElement(String tag, Attributes attributes) {
        CoordinateSpace thisObj = currentProps().coordinateSpace;

        if (thisObj != null) {
            float x = 0.0F;
            float y = 0.0F;

            if (attributes.getValue("x") != null) {
                String xString = Double.toString(Long.parseLong(attributes.getValue("x")));
                float xValue = CSS2UnitValue.parseTwips(xString, CSS2UnitValue.Unit.emu);
                x = xValue;
            }

            if (attributes.getValue("y") != null) {
                String yString = Double.toString(Long.parseLong(attributes.getValue("y")));
                float yValue = CSS2UnitValue.parseTwips(yString, CSS2UnitValue.Unit.emu);
                y = yValue;
            }

            // Both axes are set together, so an element with only x="635" gives an origin whose y
            // is 0.
            thisObj.setOrigin(x, y);
        }
    }
}
