package com.tf.drawing.util;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RatioBounds;

import java.awt.Color;
import java.text.DecimalFormat;

/** 
 * A utility class about picture attribute.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PictureUtil {

    /**
     * Gets the alpha ratio of a given opacity value.
     * 
     * @param opacity the opacity value.
     * @return the ratio.
     */
    public static double getAlphaRatio(int opacity) {
        double ratio = 0;
        
        // Opacity is clamped to 0..100 first. 0..50 maps linearly, so 25 gives 0.5. 51..99 gives
        // 50/(100-o), so 75 gives 2.0 and 99 gives 50.0. Exactly 100 returns 100.
        if ((opacity = clampPercent(opacity)) == 100) {
            ratio = opacity;
        } else if (opacity <= 50) { // 0 ~ 50
            ratio = 0.02 * opacity;
        } else if (opacity > 50) { // 51 ~ 99
            ratio = 50.0 / (100 - opacity);
        }

        return ratio;
    }
    
    /**
     * Gets the brightness offset value of a a given brightness value.
     * 
     * @param brightness the brightness value.
     * @return the offset value.
     */
    public static double getBrightnessOffset(int brightness) {
        // Centred on 50: 0 gives -0.5, 50 gives 0 and 100 gives 0.5.
        return (clampPercent(brightness) - 50) * 0.01;
    }
    
    /**
     * Clamps a percent value.
     * 
     * @param percent the percent value.
     * @return the clamped value.
     */
    private static int clampPercent(int percent) {
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }

        return percent;
    }
    
    /**
     * Creates an ImageAttribute.
     * 
     * @param shape the shape.
     * @return the ImageAttribute.
     */
    public static com.tf.common.imageutil.ShapeFormat createImageAttributes(IShape shape) {
        // Only properties that differ from their defaults, or are explicitly defined, are copied.
        // All others keep the ShapeFormat's own values.
        com.tf.common.imageutil.ShapeFormat attr = new com.tf.common.imageutil.ShapeFormat();
        
        BlipFormat blipFormat = shape.getBlipFormat();

        // offset
        RatioBounds crop = blipFormat.getCropBounds();
        if (!crop.equals(blipFormat.getDefaultValue(BlipFormat.CROP))) {
            attr.setOffsetAndScale(crop.left, crop.top, crop.right, crop.bottom);
        }

        // foreground color
        if (!blipFormat.getObjectProperty(BlipFormat.FORE_COLOR).equals(blipFormat.getObjectDefaultValue(BlipFormat.FORE_COLOR))) {
            attr.foreColor = blipFormat.getForeColor();
        }

        // brightness
        if (blipFormat.isDefined_DoubleProperty(BlipFormat.BRIGHTNESS)) {
            double brightness = blipFormat.getBrightness();
            // A brightness of 0.25 becomes 75. DecimalFormat("#") rounds half-even by default, so
            // 74.5 gives "74". Negative results parse as negative ints and are clamped to 0.
            brightness = brightness * 100 + 50;
            attr.brightness = clampPercent(Integer.parseInt(new DecimalFormat("#").format(brightness)));
        }

        // contrast
        if (blipFormat.isDefined_DoubleProperty(BlipFormat.CONTRAST)) {
            double contrast = blipFormat.getContrast();
            // Contrast up to 1 scales linearly: 0.5 gives 25 and 1 gives 50. Above 1 it approaches
            // 100: 2 gives 75, and 4 gives 87.5, which rounds to 88.
            if (contrast <= 1.0) {
                contrast *= 50;
            } else {
                contrast = 100 - 50 / contrast;
            }
            attr.contrast = clampPercent(Integer.parseInt(new DecimalFormat("#").format(contrast)));
        }

        if (blipFormat.isGrayscale()) {
            if (blipFormat.isDefined_DoubleProperty(BlipFormat.OPACITY)) {
                double opacityValue = blipFormat.getOpacity();
                attr.outlined = true;
                attr.opacity = opacityValue;
            } else {
                attr.mirrored = true;
            }
        }

        // shadow color
        if (!blipFormat.getObjectProperty(BlipFormat.SHADOW_HIGHLIGHT_COLORS).equals(blipFormat.getObjectDefaultValue(BlipFormat.SHADOW_HIGHLIGHT_COLORS))) {
            MSOColor[] colors = blipFormat.getShadowHighlightColors();
            // The colour array must hold at least two entries: index 0 is the shadow colour and
            // index 1 the highlight colour.
            Color shadowcolor = colors[0].toColor(shape);
            Color hicolor = colors[1].toColor(shape);

            attr.hidden = true;
            attr.shadowColor = shadowcolor;
            attr.highlightColor = hicolor;
        }

        return attr;
    }

    /** The picture adjustments of the shape's blip; the same as createImageAttributes. */
    public static com.tf.common.imageutil.ShapeFormat getImageOptions(IShape shape) {
        return createImageAttributes(shape);
    }
}
