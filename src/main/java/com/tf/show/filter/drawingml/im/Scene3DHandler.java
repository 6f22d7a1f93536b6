/*
 * Copies camera attributes from the current element into the 3D scene format pending in the
 * current shape properties, which must already exist. The preset name is passed through as text.
 * The field of view and zoom are parsed with the DrawingML angle and percentage types and passed
 * on as their integer parts. Absent attributes leave the settings unchanged.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.Scene3DFormat;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;

final class Scene3DHandler extends DrawingMLHandler {
    /**
     * Initializes a new instance of Scene3DHandler.
     */
    public Scene3DHandler(ParserContext context) {
        super(context, new String[0]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void startElement(String tag, Attributes attributes) {
        Scene3DFormat scene3DFormat = currentProps().scene3D;

        if (attributes.getValue("prst") != null) {
            scene3DFormat.setCameraPreset(attributes.getValue("prst"));
        }

        if (attributes.getValue("fov") != null) {
            DrawingMLSTAngle fovValue = DrawingMLSTAngle.parse(attributes.getValue("fov"));
            // intValue truncates toward zero, dropping any fraction the parsed angle holds.
            scene3DFormat.setFieldOfView(fovValue.value.intValue());
        }

        if (attributes.getValue("zoom") != null) {
            DrawingMLSTPercentage zoomValue = DrawingMLSTPercentage.parse(attributes.getValue("zoom"));
            scene3DFormat.setLightAngle(zoomValue.value.intValue());
        }
    }
}
