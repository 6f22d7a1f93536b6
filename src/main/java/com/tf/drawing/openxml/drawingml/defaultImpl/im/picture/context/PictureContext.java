package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.AdjustHandle;
import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.Bounds;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Formula;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapePath;
import com.tf.drawing.openxml.drawingml.defaultImpl.ShapeTypeMapping;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.openxml.vml.shape.CSS2UnitValue;
import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.vml.TextBoxRect;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * PictureContext class makes it easy to create autoshape.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class PictureContext {

    /** The shape type. */
    public Integer shapeType = null;

    /** The rotation value stored as it is. */
    private Double rawRotation = null;

    /** The rotation angle of the auto shape in degrees. */
    public Double rotation = null;

    public Boolean flipH = null;

    public Boolean flipV = null;

    public Bounds bounds = null;

    public Point[] points = null;

    /** For image. */
    public BlipFormatContext blipFormat = null;

    /** For stroke. */
    public LineFormatContext lineFormat = null;

    /** For fill. */
    public FillFormatContext fillFormat = null;

    /** Properties related to the shadow and reflection. For OuterShadow. */
    public ShadowFormatContext shadowFormat = null;

    /** For InnerShadow. */
    public InnerShadowFormatContext innerShadowFormat = null;

    /** For Glow. */
    public GlowFormatContext glowFormat = null;

    /** For SoftEdges. */
    public SoftEdgesFormatContext softEdgesFormat = null;

    /** For Reflection. */
    public ReflectionFormatContext reflectionFormat = null;

    public ShapePath shapePath = null;

    public CoordinateSpace coordinateSpace = null;

    public Formula[] formulas = null;

    private AdjustHandle[] adjustHandles = null;

    public int[] adjustValues = null;

    public ArgumentPoint[] argumentPoints = null;

    public int[] extraInts = null;

    /** 3D scene and shape properties. */
    public DrawingMLCTScene3D scene3D = null;

    public DrawingMLCTShape3D shape3D = null;

    public TextBoxRect textBoxRect = null;

    /**
     * Returns an AutoShape which made by informations which had.
     * 
     * @return the auto shape
     */
    public final AutoShape toAutoShape() {
        AutoShape shape = new AutoShape();

        return applyTo(shape);
    }

    /**
     * Applies the properties to the autoshape.
     * 
     * @param target the shape to apply the properties to
     * @return the given shape
     */
    public AutoShape applyTo(AutoShape target) {
        Integer appliedType = shapeType;
        if (shapeType != null) {
            target.setShapeType(shapeType);

            // mapped shape types are stored as type 999
            if (ShapeTypeMapping.isMappedType(shapeType.intValue())) {
                // Mapped types end up stored as 999 on the target; the shapeType field is kept.
                // The coordinate-space check below sees 999 through appliedType. A lookup result
                // of -1 adds no mapped type.
                int drawingType = ShapeTypeMapping.getMappedType(shapeType);

                if (drawingType != -1) {
                    target.putAdditionalProperty(IShape.MAPPED_SHAPE_TYPE, drawingType);
                }

                target.put(IShape.SHAPE_TYPE, 999);
                appliedType = 999;
            }
        }

        if (flipH != null) {
            target.setOwnBooleanProperty(IShape.FLIP_H, flipH);
        }

        if (flipV != null) {
            target.setOwnBooleanProperty(IShape.FLIP_V, flipV);
        }

        // rawRotation is written first so that a set rotation, written to the same property below,
        // wins.
        if (rawRotation != null) {
            target.setOwnDoubleProperty(IShape.ROTATION, rawRotation);
        }

        if (rotation != null) {
            // the rotation direction is reversed when exactly one of flipH and flipV is set.
            double newRotation = rotation;

            // The flips are read from target, so they must already be set on it; this method does
            // not set them.
            if (target.isFlipH() ^ target.isFlipV()) {
                newRotation *= -1.0;
            }

            // Adding 3600 before % keeps the result non-negative for angles down to -3600, since
            // Java's % keeps the sign of the dividend. Example: rotation 30 with only flipH gives
            // -30, then 3570 % 360 = 330. Rounding after % can yield 360, for example from 359.6.
            newRotation += 3600.0;
            newRotation %= 360.0;
            int rotateFactor = (int) Math.round(newRotation);

            target.setOwnDoubleProperty(IShape.ROTATION, rotateFactor);
        }

        if (bounds != null) {
            target.setOwnObjectProperty(IShape.BOUNDS, bounds);
        }

        if (points != null) {
            target.setOwnObjectProperty(IShape.POINTS, points);
        }

        if (blipFormat != null) {
            BlipFormat format = blipFormat.toBlipFormat();

            // An empty blip format is not set on the shape.
            if (!format.isEmpty()) {
                target.setObjectProperty(IShape.BLIP_FORMAT, format);
            }
        }

        if (lineFormat != null) {
            LineFormat format = lineFormat.toLineFormat();
            target.setObjectProperty(IShape.LINE_FORMAT, format);
        }

        if (fillFormat != null) {
            FillFormat format = fillFormat.toFillFormat();
            target.setObjectProperty(IShape.FILL_FORMAT, format);
        }

        if (shadowFormat != null) {
            // After merge, effect contexts may be shared with a parent. Each context caches its
            // format, so every shape built from a shared context gets the same format instance.
            target.setOuterShadowFormat(shadowFormat.toOuterShadowFormat());
        }

        if (innerShadowFormat != null) {
            target.setInnerShadowFormat(innerShadowFormat.getInnerShadowFormat());
        }

        if (glowFormat != null) {
            target.setGlowFormat(glowFormat.getGlowFormat());
        }

        if (softEdgesFormat != null) {
            target.setSoftEdgesFormat(softEdgesFormat.toSoftEdgesFormat());
        }

        if (reflectionFormat != null) {
            target.setReflectionFormat(reflectionFormat.toReflectionFormat());
        }

        if (shapePath != null) {
            target.setOwnObjectProperty(IShape.SHAPE_PATH, shapePath);
        }

        if (coordinateSpace != null) {
            // The coordinate space is set when there is a path and the type is null or 0, or when
            // the type is 999, 333 or 334. Type 999 includes mapped types rewritten above.
            if ((shapePath != null) && ((shapeType == null) || (shapeType.intValue() == 0))) {
                target.setOwnObjectProperty(IShape.COORDINATE_SPACE, coordinateSpace);
            }

            if ((appliedType != null)
                    && ((appliedType.intValue() == 999) || (appliedType.intValue() == 333)
                            || (appliedType.intValue() == 334))) {
                target.setOwnObjectProperty(IShape.COORDINATE_SPACE, coordinateSpace);
            }
        }

        if (formulas != null) {
            target.setOwnObjectProperty(IShape.FORMULAS, formulas);
        }

        if (adjustHandles != null) {
            target.setOwnObjectProperty(IShape.ADJUST_HANDLES, adjustHandles);
        }

        if (adjustValues != null) {
            // Adjust value indices start at 0 and follow array order.
            for (int i = 0; i < adjustValues.length; i++) {
                target.setOwnAdjustValue(i, adjustValues[i]);
            }
        }

        // Set on every shape passed in, whatever the fields hold.
        target.setOwnIntProperty(IShape.SHAPE_INT_FLAG, 1);

        if (argumentPoints != null) {
            target.setOwnObjectProperty(IShape.ARGUMENT_POINTS, argumentPoints);
        }

        if (extraInts != null) {
            target.setOwnObjectProperty(IShape.EXTRA_INTS, extraInts);
        }

        // for drawingml
        if (scene3D != null) {
            target.setOwnObjectProperty(IShape.SCENE_3D, scene3D);
        }
        if (shape3D != null) {
            target.setOwnObjectProperty(IShape.SHAPE_3D, shape3D);
        }

        if (textBoxRect != null) {
            // Only the first text box bounds is used, so the array must hold at least one. It is
            // scaled on a copy read back from its text, so the rect of this context, which merge
            // may share, keeps its values for the next call.
            TextBoxRect rect = new TextBoxRect(textBoxRect.toString());
            TextBoxRect.TextBoxBounds tbb = rect.textBoxBounds[0];

            // check if the textbox bound is defined by formula or not
            Argument left = tbb.getLeft();
            Argument right = tbb.getRight();
            Argument top = tbb.getTop();
            Argument bottom = tbb.getBottom();

            // Skipped only when all four sides are formula indices. Otherwise each literal side is
            // rescaled when the shape has a size, and formula sides are left as they are.
            if (!((left instanceof Argument.FormulaIndex) && (right instanceof Argument.FormulaIndex)
                    && (top instanceof Argument.FormulaIndex) && (bottom instanceof Argument.FormulaIndex))) {
                // bound unit(twip) convert to coordinate space unit
                Rectangle shapeBounds = new Rectangle();
                if (target.getBounds() instanceof RectangularBounds) {
                    shapeBounds = ((RectangularBounds) target.getBounds()).getBounds();
                    shapeBounds.width = Math.round(CSS2UnitValue.parseEmus(String.valueOf(shapeBounds.width),
                            CSS2UnitValue.Unit.twip));
                    shapeBounds.height = Math.round(CSS2UnitValue.parseEmus(String.valueOf(shapeBounds.height),
                            CSS2UnitValue.Unit.twip));
                }

                CoordinateSpace coordinateSpace = target.getCoordinateSpace();
                // Scales a literal side from the shape width to the coordinate space. For example,
                // left 100 with coordinate width 21600 and converted shape width 43200 gives 50.
                if (!(left instanceof Argument.FormulaIndex) && (shapeBounds.width != 0)) {
                    tbb.getLeft().value = (int) Math.round((left.value * coordinateSpace.getWidth())
                            / shapeBounds.width);
                }
                if (!(right instanceof Argument.FormulaIndex) && (shapeBounds.width != 0)) {
                    tbb.getRight().value = (int) Math.round((right.value * coordinateSpace.getWidth())
                            / shapeBounds.width);
                }
                if (!(top instanceof Argument.FormulaIndex) && (shapeBounds.height != 0)) {
                    tbb.getTop().value = (int) Math.round((top.value * coordinateSpace.getHeight())
                            / shapeBounds.height);
                }
                if (!(bottom instanceof Argument.FormulaIndex) && (shapeBounds.height != 0)) {
                    tbb.getBottom().value = (int) Math.round((bottom.value * coordinateSpace.getHeight())
                            / shapeBounds.height);
                }
            }

            target.setOwnObjectProperty(IShape.TEXT_BOX_RECT, rect);
        }

        return target;
    }

    /**
     * Sets the global rotation angle.
     * 
     * @param rotation the global rotation angle
     */
    public final void setRotation(double rotation) {
        this.rotation = rotation;
    }

    /**
     * Merges the current PictureContext with the parent PictureContext.
     * <p>
     * Most properties that are not set in the current PictureContext are taken from the parent; the shape type,
     * coordinate space, argument points and extra ints of the parent replace the current ones when set.
     * 
     * @param parent the parent picture context
     */
    public final void merge(PictureContext parent) {
        // Most fields take the parent's value only when unset here. coordinateSpace, shapeType,
        // argumentPoints and extraInts are replaced whenever the parent has them. Values are
        // shared by reference, not copied.
        if ((rawRotation == null) && (parent.rawRotation != null)) {
            rawRotation = parent.rawRotation.doubleValue();
        }

        if ((rotation == null) && (parent.rotation != null)) {
            setRotation(parent.rotation.doubleValue());
        }

        if ((flipH == null) && (parent.flipH != null)) {
            flipH = parent.flipH;
        }

        if ((flipV == null) && (parent.flipV != null)) {
            flipV = parent.flipV;
        }

        if ((bounds == null) && (parent.bounds != null)) {
            bounds = parent.bounds;
        }

        if (parent.coordinateSpace != null) {
            coordinateSpace = parent.coordinateSpace;
        }

        if ((points == null) && (parent.points != null)) {
            points = parent.points;
        }

        if ((blipFormat == null) && (parent.blipFormat != null)) {
            blipFormat = parent.blipFormat;
        }

        if ((lineFormat == null) && (parent.lineFormat != null)) {
            lineFormat = parent.lineFormat;
        }

        if ((fillFormat == null) && (parent.fillFormat != null)) {
            fillFormat = parent.fillFormat;
        }

        if ((shadowFormat == null) && (parent.shadowFormat != null)) {
            shadowFormat = parent.shadowFormat;
        }

        if ((innerShadowFormat == null) && (parent.innerShadowFormat != null)) {
            innerShadowFormat = parent.innerShadowFormat;
        }

        if ((glowFormat == null) && (parent.glowFormat != null)) {
            glowFormat = parent.glowFormat;
        }

        if ((softEdgesFormat == null) && (parent.softEdgesFormat != null)) {
            softEdgesFormat = parent.softEdgesFormat;
        }

        if ((reflectionFormat == null) && (parent.reflectionFormat != null)) {
            reflectionFormat = parent.reflectionFormat;
        }

        if ((shapePath == null) && (parent.shapePath != null)) {
            shapePath = parent.shapePath;
        }

        if ((formulas == null) && (parent.formulas != null)) {
            formulas = parent.formulas;
        }

        if ((adjustHandles == null) && (parent.adjustHandles != null)) {
            adjustHandles = parent.adjustHandles;
        }

        if ((adjustValues == null) && (parent.adjustValues != null)) {
            adjustValues = parent.adjustValues;
        }

        // The parent's shape type overrides one set here.
        if (parent.shapeType != null) {
            shapeType = parent.shapeType;
        }

        if (parent.argumentPoints != null) {
            argumentPoints = parent.argumentPoints;
        }

        if (parent.extraInts != null) {
            extraInts = parent.extraInts;
        }

        if ((textBoxRect == null) && (parent.textBoxRect != null)) {
            textBoxRect = parent.textBoxRect;
        }
    }

    /** Takes over what another context holds and this one lacks; the same as merge. */
    public final void add(PictureContext other) {
        merge(other);
    }

    public final void applyShapeContext(PictureContext other) {
        merge(other);
    }

    public final void setEffect(PictureContext other) {
        merge(other);
    }

    public final void setGeometry(PictureContext other) {
        merge(other);
    }

    public final void setPicture(PictureContext other) {
        merge(other);
    }

    public final void setTransform(PictureContext other) {
        merge(other);
    }

    /** The shape built from this context; the same as toAutoShape. */
    public final AutoShape getShape() {
        return toAutoShape();
    }
}
