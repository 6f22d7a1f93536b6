/*
 * Describes a picture's VML imagedata element. The constructor takes crop, gain, black level,
 * grayscale, chroma key and bilevel settings from the shape's blip format. toVmlString writes only
 * values that differ from the field defaults and returns null when nothing differs. Fractions are
 * written in fixed-point form: multiplied by 65536, truncated and followed by f.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.vml.parser.VmlElements;

import java.awt.Color;

public final class ImageDataElement implements VmlNode {
    public String id;
    public String src;

    /**
     * Crop fields hold edge positions. Top and left are the fractions cropped from those sides,
     * while bottom and right are 1 minus the fraction cropped, so an uncropped image keeps 0 and
     * 1.
     */
    public double cropTop = 0;
    public double cropBottom = 1;
    public double cropLeft = 0;
    public double cropRight = 1;

    /**
     * The value -1 marks gain and blackLevel as unset.
     */
    public double gain = -1;
    public double blackLevel = -1;
    public int gamma = 1;
    public Color chromaKey;

    public boolean grayscale;
    public boolean bilevel;

    public ImageDataElement(IShape shape) {
        BlipFormat blipFormat = shape.getBlipFormat();
        if (blipFormat.isDefined_ObjectProperty(BlipFormat.cropKey)) {
            RatioBounds crop = blipFormat.getCrop();
            this.cropTop = crop.top;
            // For example, cropping 10% from the bottom gives cropBottom 0.9, which is written as
            // cropbottom="58982f".
            this.cropBottom = 1 - crop.bottom;
            this.cropLeft = crop.left;
            this.cropRight = 1 - crop.right;
        }
        if (blipFormat.isDefined_DoubleProperty(BlipFormat.gainKey)) {
            this.gain = blipFormat.getScaleX();
        }
        if (blipFormat.isDefined_DoubleProperty(BlipFormat.blackLevelKey)) {
            this.blackLevel = blipFormat.getScaleY();
        }
        this.grayscale = blipFormat.isGrayscale();
        // A chroma key is recorded only when the transparent colour differs from the property's
        // default value.
        if (blipFormat.isDefined_ObjectProperty(BlipFormat.transparentColorKey)) {
            if (!blipFormat.getObjectDefaultValue(BlipFormat.transparentColorKey).equals(shape.getBlipFormat().getTransparentColor())) {
                Color transparentColor = blipFormat.getTransparentColor();
                this.chromaKey = transparentColor;
            }
        }
        // bilevel is true whenever the bilevel property is defined, whatever its value.
        this.bilevel = blipFormat.isDefined_DoubleProperty(BlipFormat.bilevelKey);
    }

    @Override
    public final String toVmlString() {
        StringBuilder sb = new StringBuilder();
        if (id != null) {
            sb.append(" id=\"" + id + "\"");
        }
        if (src != null) {
            sb.append(" src=\"" + src + "\"");
        }
        // Values equal to the uncropped defaults are skipped; others are truncated after scaling,
        // so 0.25 gives 16384f.
        if (cropTop != 0) {
            sb.append(" croptop=\"" + (int) (cropTop * 65536) + "f\"");
        }
        if (cropBottom != 1) {
            sb.append(" cropbottom=\"" + (int) (cropBottom * 65536) + "f\"");
        }
        if (cropLeft != 0) {
            sb.append(" cropleft=\"" + (int) (cropLeft * 65536) + "f\"");
        }
        if (cropRight != 1) {
            sb.append(" cropright=\"" + (int) (cropRight * 65536) + "f\"");
        }
        if (gain != -1) {
            sb.append(" gain=\"" + (int) (gain * 65536) + "f\"");
        }
        if (blackLevel != -1) {
            sb.append(" blacklevel=\"" + (int) (blackLevel * 65536) + "f\"");
        }
        if (gamma != 1) {
            sb.append(" gamma=\"" + gamma + "\"");
        }
        if (chromaKey != null) {
            sb.append(" chromakey=\"" + VmlUtils.toHexColor(chromaKey)
                    + "\"");
        }
        if (grayscale) {
            sb.append(" grayscale=\"t\"");
        }
        if (bilevel) {
            sb.append(" bilevel=\"t\"");
        }

        if (sb.length() == 0) {
            return null;
        }
        StringBuilder str = new StringBuilder();
        str.append("<").append(VmlElements.IMAGE_DATA).append(sb).append("></")
                .append(VmlElements.IMAGE_DATA).append(">");
        return str.toString();
    }

    @Override
    public final String toString() {
        return "[ImageData:," + "id=" + id + ",src=" + src + ",cropleft="
                + cropLeft + ",croptop=" + cropTop + ",cropright=" + cropRight
                + ",cropbottom=" + cropBottom + ",gain=" + gain
                + ",blacklevel=" + blackLevel + ",gamma=" + gamma
                + ",chromakey=" + chromaKey + ",grayscale=" + grayscale
                + ",bilevel=" + bilevel + "]";
    }
}
