/*
 * Base for shape-child handlers. It passes the shape element names as paths and keeps the
 * ShapeTagStack whose stack and current shape the subclasses read.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

abstract class ShapeHandlerBase extends ElementPathHandler {

    final ShapeTagStack owner;

    ShapeHandlerBase(final ShapeTagStack owner) {
        super(new String[]{"shape", "arc", "curve", "group", "image", "line", "oval", "polyline", "rect", "roundrect", "shapetype"});
        this.owner = owner;
    }
}
