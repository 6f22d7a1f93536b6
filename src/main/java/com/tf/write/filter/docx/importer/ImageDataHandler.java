/*
 * Applies an imagedata element to the VmlShapeHandler's current shape. It makes sure the shape has
 * a writable blip format, stores the blip id returned by addBlip, and then lets the owner fill in
 * the remaining blip attributes.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.drawing.BlipFormat;

import org.xml.sax.Attributes;

final class ImageDataHandler extends ElementPathHandler {
    final VmlShapeHandler owner;

    /**
     * constructor
     * @param owner
     */
    public ImageDataHandler(VmlShapeHandler owner) {
        // VML element names handed to the ElementPathHandler base.
        super(new String [] {
                "arc",
                "background",
                "curve",
                "group",
                "image",
                "line",
                "object",
                "oval",
                "pict",
                "polyline",
                "rect",
                "roundrect",
                "shape",
                "shapedefaults",
                "shapetype" });
        this.owner = owner;
    }

    @Override
    public final void onStart(String localName, Attributes atts) {
        if (owner.getCurrentShape() == null) {
            return;
        }
        BlipFormat blipFormat = owner.getCurrentShape().getBlipFormat();
        
        // A missing or constant blip format is replaced by a new non-constant one, which is
        // attached to the shape before any id is set.
        if (blipFormat == null ||blipFormat.isConstant()) {
            blipFormat = new BlipFormat(false);
            owner.getCurrentShape().setBlipFormat(blipFormat);
        }
        
        int blipId = owner.addBlip(atts);
        // A negative id leaves the blip id unset. An untyped shape (type 0) that gets a blip
        // becomes type 75 with its outline hidden.
        if (blipId >= 0) {
            blipFormat.setBlipId(blipId);

            if (owner.getCurrentShape().getShapeType() == 0) {
                owner.getCurrentShape().setShapeType(75);
                owner.getCurrentShape().getLineFormat().setVisible(false);
            }
        }

        // Runs even when addBlip returned a negative id.
        owner.fillBlipFormat(atts);
    }
}
