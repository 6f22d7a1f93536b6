/*
 * Resolves DrawingML scheme color names such as "tx1" or "accent3" into AWT colors using the
 * theme's color scheme. When a scheme color element starts, start records its val on the model
 * object and, only for a DOCX import, looks the raw name up in the shared cache. On a miss,
 * normalizeSchemeName maps the name to a slot name, getSchemeColor picks that theme slot, and
 * toColor turns the slot's color value into a Color, which is wrapped in a DrawingMLMSOColor,
 * cached and attached to colorInfo. The cache map is supplied by the caller, so its entries
 * outlive this handler.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.common.awt.ColorConverter;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.PictureColorUtil;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.PictureColorUtils;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHslColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSchemeColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSystemColor;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.taghandlers.SchemeColorHandler;

import java.awt.Color;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Scheme color tag handler that resolves scheme colors against the theme's color scheme.
 */
public final class SchemeColorTagHandler extends SchemeColorHandler {

    /**
     * Theme whose themeElements.clrScheme supplies the twelve named slots that getSchemeColor
     * reads.
     */
    private DrawingMLCTOfficeStyleSheet themeStyleSheet;

    /**
     * Keyed by the val text exactly as written, so "tx1" and "dk1" get separate entries even
     * though they resolve to the same slot.
     */
    private Map colorCache;

    public SchemeColorTagHandler(DrawingMLImportContext impContext, DrawingMLCTOfficeStyleSheet themeStyleSheet,
            Map colorCache) {

        super(impContext);

        this.themeStyleSheet = themeStyleSheet;
        this.colorCache = colorCache;
    }

    /**
     * Returns null when the color value is none of the six handled kinds.
     */
    private Color toColor(DrawingMLCTColor drawingMLColor) {

        Object colorValue = drawingMLColor.getColorValue();

        Color result = null;

        if (colorValue instanceof DrawingMLCTHslColor) {

            DrawingMLCTHslColor hslColor = (DrawingMLCTHslColor) colorValue;

            // The three components are truncated to int before conversion; java.awt.Color's float
            // constructor then requires each returned component to lie between 0.0 and 1.0, or it
            // throws IllegalArgumentException.
            float[] rgb = ColorConverter.hslToRgb(hslColor.hue.getAngle().value.intValue(), hslColor.sat.value.intValue(),
                    hslColor.lum.value.intValue());

            result = new Color(rgb[0], rgb[1], rgb[2]);
        } else if (colorValue instanceof DrawingMLCTPresetColor) {

            result = new Color(PictureColorUtils.getPresetColor(((DrawingMLCTPresetColor) colorValue).val));

        } else if (colorValue instanceof DrawingMLCTSchemeColor) {

            // A slot that is itself a scheme color is resolved again through normalizeSchemeName
            // and getSchemeColor.
            result = getSchemeColor(normalizeSchemeName(((DrawingMLCTSchemeColor) colorValue).getVal()));

        } else if (colorValue instanceof DrawingMLCTScRgbColor) {

            DrawingMLCTScRgbColor scRGB = (DrawingMLCTScRgbColor) colorValue;
            result = new Color(com.tf.drawing.openxml.drawingml.defaultImpl.ScRgbConverter.toColorComponent(scRGB.r.value.intValue()),
                    com.tf.drawing.openxml.drawingml.defaultImpl.ScRgbConverter.toColorComponent(scRGB.g.value.intValue()),
                    com.tf.drawing.openxml.drawingml.defaultImpl.ScRgbConverter.toColorComponent(scRGB.b.value.intValue()));

        } else if (colorValue instanceof DrawingMLCTSRgbColor) {

            // Color(int) keeps only the red, green and blue bits of getRGB, so the result is
            // always opaque.
            result = new Color(((DrawingMLCTSRgbColor) colorValue).getVal().getColor().getRGB());

        } else if (colorValue instanceof DrawingMLCTSystemColor) {

            result = new Color(PictureColorUtil.getSystemColor(((DrawingMLCTSystemColor) colorValue).val));
        }

        return result;
    }

    /**
     * Maps the text and background aliases to their dark and light slots, for example "bg2"
     * becomes "lt2"; any other name, including unknown ones, passes through unchanged.
     */
    private static String normalizeSchemeName(String name) {
        if (name.equals("tx1")) {
            name = "dk1";
        } else if (name.equals("bg1")) {
            name = "lt1";
        } else if (name.equals("tx2")) {
            name = "dk2";
        } else if (name.equals("bg2")) {
            name = "lt2";
        } else if (name.equals("phClr")) {
            // We use dk1 as the replacement of phClr.
            name = "dk1";
        }
        return name;
    }

    /**
     * Returns null for a name that matches none of the twelve slots, such as an unmapped alias.
     */
    private Color getSchemeColor(String s) {

        DrawingMLCTColorScheme clrScheme = themeStyleSheet.themeElements.clrScheme;

        Color result = null;

        if (s.equals("dk1")) {
            result = toColor(clrScheme.dk1);
        } else if (s.equals("lt1")) {
            result = toColor(clrScheme.lt1);
        } else if (s.equals("dk2")) {
            result = toColor(clrScheme.dk2);
        } else if (s.equals("lt2")) {
            result = toColor(clrScheme.lt2);
        } else if (s.equals("accent1")) {
            result = toColor(clrScheme.accent1);
        } else if (s.equals("accent2")) {
            result = toColor(clrScheme.accent2);
        } else if (s.equals("accent3")) {
            result = toColor(clrScheme.accent3);
        } else if (s.equals("accent4")) {
            result = toColor(clrScheme.accent4);
        } else if (s.equals("accent5")) {
            result = toColor(clrScheme.accent5);
        } else if (s.equals("accent6")) {
            result = toColor(clrScheme.accent6);
        } else if (s.equals("hlink")) {
            result = toColor(clrScheme.hlink);
        } else if (s.equals("folHlink")) {
            result = toColor(clrScheme.folHlink);
        }

        return result;
    }

    @Override
    public final void start(String qName, Attributes attrs) {
        // The base start runs first; after it, object is cast to DrawingMLCTSchemeColor, so it
        // must hold one by then.
        super.start(qName, attrs);

        String colorName = attrs.getValue("val");
        if (colorName != null) {
            ((DrawingMLCTSchemeColor) object).setVal(colorName);
        }

        if (getContext().type == DrawingMLImportContext.Type.DOCX) {
            if (colorName != null) {
                // Example: the first "bg1" misses, is normalized to "lt1", resolved from
                // clrScheme.lt1 and stored under "bg1"; later "bg1" elements reuse that same
                // DrawingMLMSOColor object without reading the theme again.
                DrawingMLMSOColor drawingmlMsoColor = (DrawingMLMSOColor) colorCache.get(colorName);
                if (drawingmlMsoColor == null) {
                    String realColorName = normalizeSchemeName(colorName);
                    Color color = getSchemeColor(realColorName);
                    drawingmlMsoColor = new DrawingMLMSOColor(color);
                    colorCache.put(colorName, drawingmlMsoColor);
                }
                super.colorInfo.msoColor = drawingmlMsoColor;
            }
        }
    }
}
