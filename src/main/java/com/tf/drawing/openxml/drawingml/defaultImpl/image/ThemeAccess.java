/*
 * Declares how callers reach a named theme: its name, its color and font schemes, fill, blip, line
 * and effect contexts chosen by an integer index, typeface lookup by font slot and language, and a
 * copy of its core.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.image;

import com.tf.drawing.ColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.EffectFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FontSlot;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;

/**
 * A named theme as documents use it: its schemes and the theme styles by index.
 */
public interface ThemeAccess {

    String getName();

    void setName(String name);

    ColorScheme getColorScheme();

    void setColorScheme(ColorScheme colorScheme);

    DrawingMLCTFontScheme getFontScheme();

    BlipFormatContext getBlipFormat(int kind);

    FillFormatContext getFillFormat(int kind);

    LineFormatContext getLineFormat(int kind);

    EffectFormatContext getEffectFormat(int kind);

    FillFormatContext getFillStyle(int kind);

    BlipFormatContext getBlipStyle(int kind);

    /**
     * Has the same signature as ThemeCore.setStyle, whose default passes both ints to
     * replaceImageIndex. A class implementing both interfaces must override it, because Java
     * rejects an abstract and a default method of one signature inherited from unrelated
     * interfaces.
     */
    void setStyle(int baseIndex, int styleIndex);

    String resolveString(FontSlot slot, String language);

    String resolveStringWithDefault(FontSlot slot, String language, String deflt);

    /** A copy of the theme's core. */
    ThemeCore copyCore();
}
