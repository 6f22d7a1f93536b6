/*
 * Copies a wrap element's attributes onto the shape currently being read. type and side go to its
 * ExtraFormat, and anchorx and anchory go to its PositionFormat. ShapeTagStack registers this
 * handler under wrap and supplies the element stack and the current shape.
 */
package com.tf.write.filter.docx.importer;

import com.tf.drawing.ExtraFormat;
import com.tf.drawing.PositionFormat;
import com.tf.write.filter.docx.types.ST_HorizontalAnchor;
import com.tf.write.filter.docx.types.ST_VerticalAnchor;
import com.tf.write.filter.docx.types.ST_WrapSide;
import com.tf.write.filter.docx.types.ST_WrapType;

import org.xml.sax.Attributes;

final class WrapHandler extends ShapeHandlerBase {

    private WrapHandler(final ShapeTagStack owner) {
        super(owner);
    }

    WrapHandler(final ShapeTagStack owner, final byte unused) {
        this(owner);
    }

    @Override
    public final void onStart(String name, Attributes attributes) {
        // Wrap elements under a shapetype template are skipped, as is any wrap that arrives while
        // no shape is current.
        if (!getParentName(this.owner.stack).equals("shapetype") && this.owner.shapeContext.getCurrentShape() != null) {
            ExtraFormat extraFormat = this.owner.shapeContext.getCurrentShape().getExtraFormat();
            // A missing or constant format is replaced by a new one built with false, so the
            // constant instance is never changed.
            if (extraFormat == null || extraFormat.isConstant()) {
                extraFormat = new ExtraFormat(false);
            }

            PositionFormat positionFormat = this.owner.shapeContext.getCurrentShape().getPositionFormat();
            if (positionFormat == null || positionFormat.isConstant()) {
                positionFormat = new PositionFormat(false);
            }

            int length = attributes.getLength();

            // Attributes are matched by local name, and unrecognised names are ignored.
            for (int i = 0; i < length; ++i) {
                String localName = attributes.getLocalName(i);
                String value = attributes.getValue(i);
                if (localName.equals("type")) {
                    extraFormat.setWrapType(ST_WrapType.parseWrapType(value).getCode());
                } else if (localName.equals("side")) {
                    extraFormat.setWrapSide(ST_WrapSide.parseWrapSide(value).getCode());
                } else if (localName.equals("anchorx")) {
                    positionFormat.setHorizontalAnchor(ST_HorizontalAnchor.parse(value).getValue());
                } else if (localName.equals("anchory")) {
                    positionFormat.setVerticalAnchor(ST_VerticalAnchor.parseVerticalAnchor(value).getCode());
                }
            }

            // Both formats are written back after the loop, even when no attribute matched, so the
            // shape always ends up holding non-constant format objects.
            this.owner.shapeContext.getCurrentShape().setExtraFormat(extraFormat);
            this.owner.shapeContext.getCurrentShape().setPositionFormat(positionFormat);
        }

    }
}
