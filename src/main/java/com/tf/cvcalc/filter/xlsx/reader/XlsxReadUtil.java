package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.xcom.filleffect.PatternFillEffect;
import java.awt.Color;

public class XlsxReadUtil {

    /** xsd:boolean as OOXML writes it; a missing value means true (CT_Boolean default). */
    public static boolean isTrue(String value) {
        return value == null || value.equals("1") || value.equalsIgnoreCase("true") || value.equals("on");
    }

    /** A palette color (type 8) as the RGB color the sheet's palette holds; other colors as they are. */
    public static MSOColor getMSORGBColor(MSOColor color, ShapeContainer sheet) {
        if (color != null && color.type == 0x08) {
            return new MSOColor(sheet.colorAt(color.value));
        }
        return color;
    }

    /** The color a solidFill read, with its color operations and alpha applied. */
    public static Color generateColorObject(PictureColorContext context, ShapeContainer sheet) {
        return context.toDrawingMLMSOColorWithAlpha().toColorWithPalette(sheet, context.getAlpha());
    }

    /** Replaces the scheme colors of the shape's fill by the RGB colors they resolve to on the shape. */
    public static void convertSchemeColorToRGB(DefaultShape shape) {
        FillFormat fill = shape.getFillFormat();
        if (fill == null) {
            return;
        }
        MSOColor color = fill.getColor();
        if (color != null && color.type == 0x10) {
            fill.setColor(new MSOColor(color.toColor(shape)));
        }
        MSOColor second = fill.getSecondaryColor();
        if (second != null && second.type == 0x10) {
            fill.setSecondaryColor(new MSOColor(second.toColor(shape)));
        }
    }

    /**
     * BIFF line pattern of a pattern picture: dark gray (6) for the dense percent patterns
     * (pct60..pct90), light gray (8) for pct5..pct30, medium gray (7) for the others.
     */
    public static short getFillEffectPatternIndex(TFPicture pattern) {
        int index = PatternFillEffect.indexOfPattern(pattern);
        if (index >= 7 && index <= 11) {
            return 6;
        }
        if (index <= 4) {
            return 8;
        }
        return 7;
    }
}
