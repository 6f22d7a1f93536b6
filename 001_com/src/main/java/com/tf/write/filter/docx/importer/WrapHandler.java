package com.tf.write.filter.docx.importer;

import com.tf.drawing.ExtraFormat;
import com.tf.drawing.PositionFormat;
import com.tf.write.filter.docx.types.ST_HorizontalAnchor;
import com.tf.write.filter.docx.types.ST_VerticalAnchor;
import com.tf.write.filter.docx.types.ST_WrapSide;
import com.tf.write.filter.docx.types.ST_WrapType;

import org.xml.sax.Attributes;

final class WrapHandler extends ShapeHandlerBase {

    final ShapeTagStack owner6;

    private WrapHandler(final ShapeTagStack owner) {
        super(owner);
        this.owner6 = owner;
    }

    WrapHandler(final ShapeTagStack owner, final byte unused) {
        this(owner);
    }

    @Override
    public final void onStart(String name, Attributes attributes) {
        // Does nothing under shapetype, or when no shape is currently being read.
        if (!getParentName(this.owner6.stack).equals("shapetype") && this.owner6.shapeContext.getCurrentShape() != null) {
            ExtraFormat extraFormat1 = this.owner6.shapeContext.getCurrentShape().getExtraFormat();
            // A constant format is replaced by a fresh one rather than edited.
            if (extraFormat1 == null || extraFormat1.isConstant()) {
                extraFormat1 = new ExtraFormat(false);
            }

            PositionFormat positionFormat1 = this.owner6.shapeContext.getCurrentShape().getPositionFormat();
            if (positionFormat1 == null || positionFormat1.isConstant()) {
                positionFormat1 = new PositionFormat(false);
            }

            int length = attributes.getLength();

            // type and side go to the extra format, and anchorx and anchory go to the position
            // format. Other attributes are ignored.
            for (int i = 0; i < length; ++i) {
                String localName = attributes.getLocalName(i);
                String value = attributes.getValue(i);
                if (localName.equals("type")) {
                    extraFormat1.setWrapType(ST_WrapType.parseWrapType(value).getCode());
                } else if (localName.equals("side")) {
                    extraFormat1.setWrapSide(ST_WrapSide.parseWrapSide(value).getCode());
                } else if (localName.equals("anchorx")) {
                    positionFormat1.setHorizontalAnchor(ST_HorizontalAnchor.parse(value).getValue());
                } else if (localName.equals("anchory")) {
                    positionFormat1.setVerticalAnchor(ST_VerticalAnchor.parseVerticalAnchor(value).getCode());
                }
            }

            // Both formats are written back even when no attribute matched, so a constant format
            // is still swapped for a fresh one.
            this.owner6.shapeContext.getCurrentShape().setExtraFormat(extraFormat1);
            this.owner6.shapeContext.getCurrentShape().setPositionFormat(positionFormat1);
        }

    }
}
