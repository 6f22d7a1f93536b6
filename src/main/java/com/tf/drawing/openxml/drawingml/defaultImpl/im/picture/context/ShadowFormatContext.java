package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.BackgroundFillStyleListHandler;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.GroupColorStyles;
import com.tf.drawing.openxml.drawingml.defaultImpl.ShadowAlignType;
import com.tf.drawing.ui.ShadowPresets;

import java.io.Serializable;

/**
 * ShadowFormatContext class makes it easy to create outer shadow format interface.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ShadowFormatContext implements Serializable, Cloneable {

    private static final long serialVersionUID = 3681432787019323941L;

    /** The default values. */
    private Float scaleDefaultValue = 1f;

    private Double skewDefaultValue = 0.0;

    private Long distanceDefaultValue = 0l;

    private Double directionDefaultValue = 0.0;

    /** The Outer shadow format. */
    private OuterShadowFormat shadowFormat = null;

    /** The Property for a shadow color. */
    public DrawingMLMSOColor shadowColor = null;

    /** The transparency value. */
    public Double alpha = null;

    /** The Property for alignment of the shadow. */
    public String align = "b";

    /** The Property for a horizontal scaling factor. */
    public Float scaleX = scaleDefaultValue;

    /** The Property for a vertical scaling factor. */
    public Float scaleY = scaleDefaultValue;

    /** The Property for the shadow distance. */
    public Long dist = distanceDefaultValue;

    /** The Property for direction of shadow. */
    public Double dir = directionDefaultValue;

    /** The Property for the skew angle in horizontal direction. */
    public Double skewX = skewDefaultValue;

    /** The Property for the skew angle in vertical direction. */
    public Double skewY = skewDefaultValue;

    /** Set when the shadow is turned off. */
    private Boolean noShadow = null;

    /** The Preset shadow type ID which refers a definition of the predefined shadow type. */
    public String prst = null;

    /** The Property for the blur radius of the drop shadow shape. */
    public Long blurRadius;

    /** The Flag that specifies if the shadow shall rotate. */
    public Boolean rotateWithShpe;

    /**
     * Returns the OuterShadowFormat instance.
     * 
     * @return the Outer shadow format
     */
    public final OuterShadowFormat toOuterShadowFormat() {
        // Built only on the first call and cached. Later field changes reach only formats passed
        // to applyTo directly.
        if (shadowFormat == null) {
            shadowFormat = new OuterShadowFormat();
            applyTo(shadowFormat);
            shadowFormat = shadowFormat;
        }

        return shadowFormat;
    }

    /**
     * Applies the values of ShadowFormatContext to the OuterShadowFormat.
     * 
     * @param shadow the outer shadow format
     */
    public final void applyTo(OuterShadowFormat shadow) {
        // The offsets stay 0 unless both dist and dir are set. The preset branch below reads them,
        // so this step must stay before it.
        double sx = 0;
        double sy = 0;

        if (shadowColor != null) {
            shadow.setColor(shadowColor);
        }

        if (alpha != null) {
            shadow.setOpacity(alpha.doubleValue());
        }

        if (blurRadius != null) {
            shadow.setEffectFlags(blurRadius.longValue());
        }

        // The Property for the rotate of the picture and shadow.
        if (rotateWithShpe != null) {
            shadow.setVisible(rotateWithShpe.booleanValue());
        }

        if (dist != null) {
            shadow.setRadius(dist.doubleValue());
        }

        if (dir != null) {
            shadow.setDirection(dir.doubleValue());
        }

        if ((dist != null) && (dir != null)) {
            // dir is in degrees. With dist 10 and dir 45, both offsets are about 7.07 and are cast
            // to 7. With dir 90, sx is a tiny fraction that truncates to 0.
            sx = dist.longValue() * Math.cos(dir * Math.PI / 180);
            sy = dist.longValue() * Math.sin(dir * Math.PI / 180);

            shadow.setOffsetX((int) sx);
            shadow.setOffsetY((int) sy);
        }

        if (prst != null) {
            int sdID = BackgroundFillStyleListHandler.getPresetShadowId(prst);
            double[] values = ShadowPresets.getPresetOffsetFactors(sdID);
            shadow.setAlignment(ShadowPresets.getPresetAlignment(sdID));

            DrawingMLMSOColor color = GroupColorStyles.applyGroupColor(sdID, shadowColor);
            if (color != null) {
                shadow.setSecondaryColor(color);
            }

            // For this preset, the blur radius and scaleX come from twice the offsets, which are 0
            // when dist or dir is null. The direction and radius set above are then removed.
            if (sdID == 13) {
                // Shadow preset id 13
                shadow.setBlurRadius((int) (sx * 2.0));
                shadow.setScaleX((int) (sy * 2.0));
                shadow.removeDoubleProperty(OuterShadowFormat.DIRECTION);
                shadow.removeDoubleProperty(OuterShadowFormat.RADIUS);
            }

            // With a preset, its own values are used. align, scaleX, scaleY, skewX and skewY are
            // ignored.
            shadow.setSpread(ShadowPresets.getPresetScaleX(sdID));
            shadow.setAngleTangent(ShadowPresets.getPresetSkewX(sdID));
            shadow.setAngleYTangent(ShadowPresets.getPresetScaleY(sdID));
            shadow.setScaleYRatio(ShadowPresets.getPresetScaleYRatio(sdID));
            shadow.setSize(values[0]);
            shadow.setDistance(values[1]);
        } else {
            // Without a preset, scaleX, scaleY, skewX and skewY are unboxed here and must not be
            // null.
            ShadowAlignType sa = ShadowAlignType.findByValue(align);
            shadow.setSize(sa.getOffsetFactorX());
            shadow.setDistance(sa.getOffsetFactorY());

            shadow.setSpread(scaleX.doubleValue());
            shadow.setAngleYTangent(scaleY.doubleValue());
            // degrees to radians
            shadow.setAngleTangent(Math.tan(skewX.doubleValue() * 0.017453292519943295));
            shadow.setAngleXTangent(Math.tan(skewY.doubleValue() * 0.017453292519943295));

            // Alignment is forced to 2 only when a scale is not exactly 1.0f by bit pattern.
            if (isDifferentFloat(scaleX.floatValue(), scaleDefaultValue.floatValue())
                    || isDifferentFloat(scaleY.floatValue(), scaleDefaultValue.floatValue())) {
                shadow.setAlignment(2);
            }
        }

        // Any non-null noShadow, FALSE included, turns rotate-with-shape off.
        if (noShadow != null) {
            shadow.setRotateWithShape(false);
        } else {
            shadow.setRotateWithShape(true);
        }
    }

    /**
     * Sets the flag that turns the shadow off.
     * 
     * @param value the value of the property
     */
    public final void setNoShadow(Boolean value) {
        noShadow = value;
    }

    /**
     * Returns a copy of this context.
     * 
     * @return the shadow format context
     */
    public final ShadowFormatContext copy() {
        // The copy starts from the defaults, so fields equal to them need no assignment. The
        // cached format is not carried over.
        ShadowFormatContext context = new ShadowFormatContext();

        if (shadowColor != null) {
            context.shadowColor = shadowColor;
        }

        if (alpha != null) {
            context.alpha = alpha;
        }

        // align, dist, dir, skewX and skewY are read without a null check and must not be null
        // here.
        if (align.compareTo("b") != 0) {
            context.align = align;
        }

        if (isDifferentFloat(scaleX.floatValue(), context.scaleDefaultValue.floatValue())) {
            context.scaleX = scaleX;
        }

        if (isDifferentFloat(scaleY.floatValue(), context.scaleDefaultValue.floatValue())) {
            context.scaleY = scaleY;
        }

        if (isDifferentDouble(dist.longValue(), context.distanceDefaultValue.longValue())) {
            context.dist = dist;
        }

        if (isDifferentDouble(dir.doubleValue(), context.directionDefaultValue.doubleValue())) {
            context.dir = dir;
        }

        if (isDifferentDouble(skewX.doubleValue(), context.skewDefaultValue.doubleValue())) {
            context.skewX = skewX;
        }

        if (isDifferentDouble(skewY.doubleValue(), context.skewDefaultValue.doubleValue())) {
            context.skewY = skewY;
        }

        if (prst != null) {
            context.prst = prst;
        }

        if (noShadow != null) {
            context.noShadow = noShadow;
        }

        if (blurRadius != null) {
            context.blurRadius = blurRadius;
        }

        if (rotateWithShpe != null) {
            context.rotateWithShpe = rotateWithShpe;
        }

        // This replaces the reference set above, so the copy holds what shadowColor.duplicate()
        // returns.
        if (shadowColor != null) {
            context.shadowColor = shadowColor.copy2();
        }

        return context;
    }

    /**
     * Checks for different float.
     * 
     * @param firstfloat the first float
     * @param secondfloat the second float
     * @return true, if is different float
     */
    private static boolean isDifferentFloat(float firstfloat, float secondfloat) {
        // Compares bit patterns: NaN matches NaN, while 0.0f and -0.0f count as different.
        return (Float.floatToIntBits(firstfloat) != Float.floatToIntBits(secondfloat));
    }

    /**
     * Checks for different double.
     * 
     * @param firstDouble the first double
     * @param secondDouble the second double
     * @return true, if is different double
     */
    private static boolean isDifferentDouble(double firstDouble, double secondDouble) {
        // Same bit-pattern rule as isDifferentFloat. dist reaches this method widened from long.
        return (Double.doubleToLongBits(firstDouble) != Double.doubleToLongBits(secondDouble));
    }

    /**
     * Calls {@link #copy()}
     * 
     * @return the shadow format context
     */
    @Override
    public Object clone() {
        // Returns copy() instead of Object.clone(), so the cached format is never shared.
        return copy();
    }
}
