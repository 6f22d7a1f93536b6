package com.tf.show.doc;

import com.tf.drawing.ColorMap;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.DrawingMLTheme;
import com.tf.show.doc.text.MasterStyleContext;
import com.tf.show.doc.text.TextAttributeListener;
import com.tf.show.doc.text.TextCodes;
import com.tf.show.util.ShapeStyleUtil;

import java.net.URI;

/**
 * A master slide.
 */
public class Master extends Slide implements DocumentContext {

    /** a master id */
    public String masterID;

    /** Master-document specific text styles */
    public MasterStyleContext masterTextStyle = new MasterStyleContext("master");

    /** don't release contents yet */
    private boolean preserve = false;

    /**
     * Creates an empty master.
     */
    public Master() {
    }

    /**
     * Constructor
     */
    public Master(ShowDoc docContext) {
        super(docContext);
    }

    /**
     * Gets the text style of this master for the given placeholder type and outline level.
     */
    @Override
    public final TextAttributeListener getTextStyle(int placeholderType, int outlineLevel) {
        // Type and outline level are folded into one int key, so the same pair always reaches the
        // same style entry.
        int key = TextCodes.pairHash(placeholderType, outlineLevel);
        return masterTextStyle.getStyle(key);
    }

    /**
     * Gets or creates the style of this master.
     */
    @Override
    public final TextAttributeListener getOrCreateTextStyle(int placeholderType, int outlineLevel, TextAttributeListener parent) {
        int key = TextCodes.pairHash(placeholderType, outlineLevel);
        TextAttributeListener style = masterTextStyle.addStyle(key, parent);
        // The outline level is written on the returned style on every call, not only when it is
        // first created.
        style.setOutlineLevel(outlineLevel);
        return style;
    }

    /**
     * Sets the name of this slide.
     * 
     * Changes the name of theme, not slide.
     * 
     * @param name the name
     */
    @Override
    public final void setName(String name) {
        // The name is stored on the theme found by themeKey, not on this slide, and getName reads
        // it back from there.
        DrawingMLTheme theme = (DrawingMLTheme) showDoc.getTheme(this.themeKey);
        theme.setName(name);
    }

    /**
     * Sets whether the contents of this master are preserved.
     */
    public final void releaseContents(boolean flag) {
        // Only stores the flag; initDefaults returns it.
        preserve = flag;
    }

    /**
     * Tells whether this slide is a master slide or not.
     */
    @Override
    public final boolean isMaster() {
        return true;
    }

    /**
     * Tells whether this slide is a layout slide or not.
     */
    @Override
    public final boolean isLayout() {
        return false;
    }

    /**
     * Returns the name of this slide.
     * 
     * @return the name
     */
    @Override
    public final String getName() {
        DrawingMLTheme theme = (DrawingMLTheme) showDoc.getTheme(this.themeKey);
        String name = theme.getName();
        // A missing theme name is generated and written to the theme, so later calls return that
        // same name.
        if (name == null) {
            name = ShapeStyleUtil.getCustomThemeName(showDoc);
            setName(name);
        }
        return name;
    }

    /**
     * Returns the background shape of this master.
     */
    @Override
    public final IShape getParentShape() {
        // On a master, the background shape serves as the parent shape.
        return background;
    }

    /**
     * Returns the color map.
     */
    @Override
    public final ColorMap getResolvedColorMap() {
        return colorMap;
    }

    /**
     * Creates and returns the text header/footer setting object.
     * 
     * Falls back to ShowDoc.getHeaderFooter() when none is set.
     */
    @Override
    public final ShowHeaderFooter buildHeadersFooters() {
        // Unlike a layout, a master falls back to the document-level settings, not to another
        // slide.
        if (headersFooters != null) {
            return headersFooters;
        }

        return showDoc.getHeaderFooter();
    }

    /**
     * Dispose this object
     */
    @Override
    public final void dispose() {
        super.dispose();
        // After this, masterTextStyle is null, so any text style call on this master throws
        // NullPointerException.
        masterTextStyle.clear();
        masterTextStyle = null;
    }

    /**
     * Returns the key of the theme used by this master.
     * 
     * @return the theme key
     */
    @Override
    public final URI resolveThemeKey() {
        return themeKey;
    }

    /**
     * Returns whether the contents of this master are preserved.
     */
    public final boolean initDefaults() {
        return preserve;
    }
}
