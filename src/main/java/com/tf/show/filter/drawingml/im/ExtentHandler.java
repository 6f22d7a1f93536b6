/*
 * Reads a size in EMU from the cx and cy attributes and stores it, converted by
 * CSS2UnitValue.parseTwips, as the width and height of the coordinate space pending in the current
 * shape properties. When no coordinate space is pending nothing happens, and a missing attribute
 * leaves that dimension as it was.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.openxml.vml.shape.CSS2UnitValue;

import org.xml.sax.Attributes;

final class ExtentHandler extends DrawingMLHandler {
    /**
     * Initializes a new instance of ExtentHandler.
     */
    public ExtentHandler(ParserContext context) {
        super(context, new String[0]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void startElement(String tag, Attributes attributes) {
        CoordinateSpace thisObj = currentProps().coordinateSpace;

        if (thisObj != null) {
            if (attributes.getValue("cx") != null) {
                // The integer attribute is reformatted as a double string, so "914400" becomes
                // "914400.0", before parseTwips reads it as EMU. A non-integer value throws
                // NumberFormatException here.
                String widthString = Double.toString(Long.parseLong(attributes.getValue("cx")));
                float width = CSS2UnitValue.parseTwips(widthString, CSS2UnitValue.Unit.emu);

                thisObj.setWidth(width);
            }

            if (attributes.getValue("cy") != null) {
                String heightString = Double.toString(Long.parseLong(attributes.getValue("cy")));
                float height = CSS2UnitValue.parseTwips(heightString, CSS2UnitValue.Unit.emu);

                thisObj.setHeight(height);
            }
        }
    }

}
