/*
 * Marks the shape currently being read as anchor-locked when ShapeTagStack hands it an anchorlock
 * element.
 */
package com.tf.write.filter.docx.importer;

import com.tf.drawing.ExtraFormat;

import org.xml.sax.Attributes;

final class AnchorLockHandler extends ShapeHandlerBase {

    private AnchorLockHandler(final ShapeTagStack owner) {
        super(owner);
    }

    AnchorLockHandler(final ShapeTagStack owner, final byte unused) {
        this(owner);
    }

    @Override
    public final void onStart(String name, Attributes attributes) {
        // Nothing happens inside a shapetype template or when no shape is current.
        if (!getParentName(this.owner.stack).equals("shapetype") && this.owner.shapeContext.getCurrentShape() != null) {
            ExtraFormat extraFormat = this.owner.shapeContext.getCurrentShape().getExtraFormat();
            // A missing or constant ExtraFormat is replaced by a new ExtraFormat(false) before the
            // flag is set, which leaves the constant instance unchanged.
            if (extraFormat == null || extraFormat.isConstant()) {
                extraFormat = new ExtraFormat(false);
            }

            extraFormat.setAnchorLock(true);
            this.owner.shapeContext.getCurrentShape().setExtraFormat(extraFormat);
        }

    }
}
