/*
 * Passes the names of the VML shape elements to ElementPathHandler's constructor and keeps a
 * reference to the reader. It overrides no handler methods.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.ElementPathHandler;

final class ShapeTagsHandler extends ElementPathHandler {

    
    final VmlShapeReader parser;

    ShapeTagsHandler(VmlShapeReader parser) {
        super(new String[]{"arc", "background", "curve", "group", "image", "line", "object", "oval", "pict",
                "polyline", "rect", "roundrect", "shape", "shapetype"});
        this.parser = parser;
    }
}
