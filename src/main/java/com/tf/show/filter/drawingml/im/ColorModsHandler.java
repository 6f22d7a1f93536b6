/*
 * Reacts to the start of any element it handles by appending one complement operation to the color
 * currently being read for a shape. It prefers the pending color override over the style color,
 * and does nothing when neither is set. Repeated start elements keep stacking further complement
 * operations on the same color.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperations;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.color.operations.IColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import org.xml.sax.Attributes;

final class ColorModsHandler extends DrawingMLHandler {
    /**
     * Initializes a new instance of ColorModsHandler.
     */
    public ColorModsHandler(ParserContext context) {
        super(context, new String[0]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void startElement(String tag, Attributes attributes) {
        DrawingMLMSOColor color;
           // When an override is present, it takes the complement and the style color is left as
           // it is.
           if(currentProps().colorOverride != null){
               color = currentProps().colorOverride;
        } else
            color = currentProps().styleColor;

        if (color != null) {
            GroupColorOperation colorOperations = color.getColorOperation();

            // A color with no operation group yet gets a new one, which setColorOperation then
            // attaches.
            if (colorOperations == null) {
                colorOperations = new GroupColorOperation();
            }

            IColorOperation colorOper = ColorOperations.createComplement();
            colorOperations.add(colorOper);

            color.setColorOperation(colorOperations);
        }
    }
}
