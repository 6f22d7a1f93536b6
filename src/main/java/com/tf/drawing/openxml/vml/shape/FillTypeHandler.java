/*
 * Sets the current shape's fill type from the type attribute of an element whose parent is fill,
 * matching the type case-insensitively. A missing or constant fill format is replaced by a new one
 * before it is changed. The format is stored back on the shape even when the type is unrecognised.
 * Elements whose parent is not fill, or that have no type or no current shape, are left alone.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.FillFormat;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.gradientmodel.GradientUtils;

import org.xml.sax.Attributes;

final class FillTypeHandler extends ElementPathHandler {

    FillTypeHandler(VmlElementDispatcher importer) {
        super(new String[] { "background", "fill", "hdrShapeDefaults", "object", "pict", "shapeDefaults" });
        this.importer = importer;
    }

    @Override
    public final void onStart(String name, Attributes attrs) {
        
        String tagName = getParentName(importer.tagStack);
        if (tagName.equals("fill") && importer.shapeContext.getCurrentShape() != null && ComplexType.hasAttribute(null, "type", attrs)) {
            String fillType = attrs.getValue("type");

            FillFormat fillFormat = importer.shapeContext.getCurrentShape().getFillFormat();
            // Edits go to a fresh format rather than to one flagged constant.
            if (fillFormat == null || fillFormat.isConstant()) {
                fillFormat = new FillFormat(false);
            }            

            if (fillType.equalsIgnoreCase("background")) {
                fillFormat.setFillType(9);
            } else if (fillType.equalsIgnoreCase("frame")) {
                fillFormat.setFillType(3);
            } else if (fillType.equalsIgnoreCase("gradient")) {
                fillFormat.setFillType(10);
            } else if (fillType.equalsIgnoreCase("gradientCenter")) {
                // Besides the gradient code, a center gradient sets path 2 and takes its fill
                // rectangle from the context's normalised focus bounds, but only when the format
                // already holds a gradient property.
                fillFormat.setFillType(10);

                GradientProperty gradientProperty = fillFormat.getGradient();
                if (gradientProperty != null) {
                    gradientProperty.path = 2;
                    gradientProperty.fillToRect = GradientUtils.normalizeBounds(importer.shapeContext.getFocusBounds());
                }
            } else if (fillType.equalsIgnoreCase("gradientRadial")) {
            	fillFormat.setFillType(10);
            } else if (fillType.equalsIgnoreCase("gradientUnscaled")) {
            	fillFormat.setFillType(4);
            } else if (fillType.equalsIgnoreCase("pattern")) {
                fillFormat.setFillType(1);      
            } else if (fillType.equalsIgnoreCase("solid")) {
                fillFormat.setFillType(0);
            } else if (fillType.equalsIgnoreCase("tile")) {
                fillFormat.setFillType(2);
            }
            // An unrecognised type such as "foo" keeps whatever fill type the format already had.
            importer.shapeContext.getCurrentShape().setFillFormat(fillFormat);
        }
    }

    final VmlElementDispatcher importer;

}
