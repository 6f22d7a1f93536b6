package com.tf.show.doc;

import java.util.Iterator;

import com.tf.drawing.ExtraColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.EffectFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FontSlot;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.DrawingMLTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrix;

/**
 * A presentation theme. ShowDoc keeps its themes as {@link ThemeCore} objects (getTheme/putTheme),
 * while masters and slides cast them to {@link DrawingMLTheme} to reach the name and the extra
 * color schemes. This class is both: a DrawingMLTheme whose ThemeCore methods go to the wrapped
 * core (the format, font and color schemes).
 */
public class ShowTheme extends DrawingMLTheme implements ThemeCore {

    private static final long serialVersionUID = 1L;

    /** Builds the theme from a parsed theme part, as DrawingMLTheme does. */
    public ShowTheme(DrawingMLCTOfficeStyleSheet styleSheet) {
        super(styleSheet);
    }

    /**
     * Wraps a theme built elsewhere (for example by the theme part handler). The core, the custom
     * colors and the object defaults are shared with the source; the extra scheme list is copied.
     */
    public ShowTheme(DrawingMLTheme source) {
        super(null);
        if (source != null) {
            takeFrom(source, false);
        }
    }

    private void takeFrom(DrawingMLTheme other, boolean deep) {
        this.name = other.getName();
        ThemeCore core = field(other, "themeCore");
        if (core != null) {
            this.themeCore = deep ? core.copy() : core;
        }
        this.customColorList = field(other, "customColorList");
        this.objectStyleDefaults = field(other, "objectStyleDefaults");
        this.extraClrSchemeList.clear();
        java.util.List schemes = field(other, "extraClrSchemeList");
        if (schemes != null) {
            for (Iterator it = schemes.iterator(); it.hasNext();) {
                ExtraColorScheme scheme = (ExtraColorScheme) it.next();
                this.extraClrSchemeList.add(deep ? scheme.copy() : scheme);
            }
        }
    }

    /**
     * Reads a protected field of another DrawingMLTheme. Java lets a subclass read them only on
     * its own type, so a plain DrawingMLTheme is read reflectively.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(DrawingMLTheme theme, String name) {
        try {
            java.lang.reflect.Field f = DrawingMLTheme.class.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(theme);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The core this theme delegates to. */
    public final ThemeCore getCore() {
        return themeCore;
    }

    @Override
    public final void applyColorScheme(DrawingMLCTColorScheme scheme) {
        themeCore.applyColorScheme(scheme);
    }

    @Override
    public final void setFontScheme(DrawingMLCTFontScheme scheme) {
        themeCore.setFontScheme(scheme);
    }

    @Override
    public final void setFmtScheme(DrawingMLCTStyleMatrix format) {
        themeCore.setFmtScheme(format);
    }

    @Override
    public final FillFormatContext getBgFillStyle(int refIdx) {
        return themeCore.getBgFillStyle(refIdx);
    }

    @Override
    public final BlipFormatContext getBlipBgFill(int refIdx) {
        return themeCore.getBlipBgFill(refIdx);
    }

    @Override
    public final LineFormatContext getLineStyle(int refIdx) {
        return themeCore.getLineStyle(refIdx);
    }

    @Override
    public final EffectFormatContext getEffectStyle(int refIdx) {
        return themeCore.getEffectStyle(refIdx);
    }

    @Override
    public final String getTypeface(FontSlot script, String lang) {
        return themeCore.getTypeface(script, lang);
    }

    @Override
    public final String getTypefaceOrDefault(FontSlot slot, String lang, String defaultLang) {
        return themeCore.getTypefaceOrDefault(slot, lang, defaultLang);
    }

    @Override
    public final void replaceImageIndex(int imageId, int newImageId) {
        themeCore.replaceImageIndex(imageId, newImageId);
    }

    /** A full copy: own core and own extra scheme entries. */
    @Override
    public final ThemeCore copy() {
        ShowTheme copy = new ShowTheme((DrawingMLCTOfficeStyleSheet) null);
        copy.takeFrom(this, true);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
