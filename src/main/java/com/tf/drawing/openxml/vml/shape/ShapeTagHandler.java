/*
 * Abstract base for handlers that need the VML shape reader; it gives the base path handler a
 * fixed list of VML shape element names and keeps the reader in a field for subclasses.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.ElementPathHandler;

/* package */
abstract class ShapeTagHandler
    extends ElementPathHandler {
    ShapeTagHandler(VmlShapeReader importer) {
        super(new String[] { "arc", "background",
                "curve", "group", "image",
                "line", "object", "oval",
                "pict", "polyline", "rect",
                "roundrect", "shape", "shapedefaults",
                "shapetype" });
        this.importer = importer;
    }

    final VmlShapeReader importer;
}
