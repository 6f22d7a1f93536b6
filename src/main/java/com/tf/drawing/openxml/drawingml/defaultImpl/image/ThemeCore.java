/*
 * Declares the lookups over a theme's color, font and format schemes: abstract getters by style
 * index, typeface resolution by font slot and language, image index replacement and copying. The
 * default methods add alternate names that only forward to an abstract method, so an implementer
 * writes each lookup once.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.image;

import com.tf.drawing.ColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.EffectFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FontSlot;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrix;

/**
 * The core of a theme: its color scheme, font scheme and format scheme (style matrix). The
 * default methods give the names theme users call for the same lookups.
 */
public interface ThemeCore {

    ColorScheme getColorScheme();

    void setColorScheme(ColorScheme scheme);

    void applyColorScheme(DrawingMLCTColorScheme scheme);

    DrawingMLCTFontScheme getFontScheme();

    void setFontScheme(DrawingMLCTFontScheme scheme);

    void setFmtScheme(DrawingMLCTStyleMatrix format);

    FillFormatContext getBgFillStyle(int refIdx);

    FillFormatContext getFillStyle(int refIdx);

    BlipFormatContext getBlipBgFill(int refIdx);

    BlipFormatContext getBlipStyle(int refIdx);

    LineFormatContext getLineStyle(int refIdx);

    EffectFormatContext getEffectStyle(int refIdx);

    String getTypeface(FontSlot script, String lang);

    String getTypefaceOrDefault(FontSlot slot, String lang, String defaultLang);

    void replaceImageIndex(int imageId, int newImageId);

    ThemeCore copy();

    /**
     * Reads through getBgFillStyle, the background fill lookup, not getFillStyle; both take the
     * same refIdx.
     */
    default FillFormatContext getFillFormat(int refIdx) {
        return getBgFillStyle(refIdx);
    }

    /**
     * Likewise goes through getBlipBgFill rather than getBlipStyle.
     */
    default BlipFormatContext getBlipFormat(int refIdx) {
        return getBlipBgFill(refIdx);
    }

    default LineFormatContext getLineFormat(int refIdx) {
        return getLineStyle(refIdx);
    }

    default EffectFormatContext getEffectFormat(int refIdx) {
        return getEffectStyle(refIdx);
    }

    /**
     * This rewrites image indices: replaceImageIndex replaces imageId with newImageId. ThemeAccess
     * names the same two ints baseIndex and styleIndex.
     */
    default void setStyle(int imageId, int newImageId) {
        replaceImageIndex(imageId, newImageId);
    }

    default String resolveString(FontSlot slot, String lang) {
        return getTypeface(slot, lang);
    }

    /**
     * The third argument is called deflt in ThemeAccess and defaultLang here; both reach
     * getTypefaceOrDefault in the same position.
     */
    default String resolveStringWithDefault(FontSlot slot, String lang, String defaultLang) {
        return getTypefaceOrDefault(slot, lang, defaultLang);
    }
}
