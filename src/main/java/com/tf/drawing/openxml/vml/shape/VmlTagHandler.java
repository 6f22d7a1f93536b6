package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.ElementPathHandler;

/**
 * Base for handlers of VML child elements (stroke, textbox) inside the shape elements.
 */
abstract class VmlTagHandler extends ElementPathHandler {

    VmlTagHandler(VmlShapeReader reader) {
        super(new String[] { "arc", "background", "curve", "group", "image", "line", "object", "oval",
                "pict", "polyline", "rect", "roundrect", "shape", "shapedefaults", "shapetype" });
    }
}
