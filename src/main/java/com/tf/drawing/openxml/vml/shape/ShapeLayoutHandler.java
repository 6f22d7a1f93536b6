/*
 * While a shapelayout element is open, chooses which dispatcher list receives connector rules: the
 * shape list under shapeDefaults and the path list under hdrShapeDefaults. Each list is created on
 * first use and kept for later layouts. Closing the element clears the choice, so rule elements
 * outside a layout are ignored.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.ElementPathHandler;

import java.util.ArrayList;

import org.xml.sax.Attributes;

final class ShapeLayoutHandler extends ElementPathHandler {

    ShapeLayoutHandler(VmlElementDispatcher importer) {
        super(new String[] { "shapelayout" });
        this.importer = importer;
    }

    @Override
    public final void onStart(String name, Attributes attrs) {
        String prevTag = getGrandparentName(importer.tagStack);
        if ("shapeDefaults".equals(prevTag)) {
            if (importer.shapeList == null) {
                importer.shapeList = new ArrayList();
            }
            importer.groupList = importer.shapeList;
        } else if ("hdrShapeDefaults".equals(prevTag)) {
            if (importer.pathList == null) {
                importer.pathList = new ArrayList();
            }
            importer.groupList = importer.pathList;
        }
    }

    @Override
    public final void onEnd(String name) {
        importer.groupList = null;
    }

    final VmlElementDispatcher importer;

}
