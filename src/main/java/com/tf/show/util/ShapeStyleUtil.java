package com.tf.show.util;

import com.tf.base.TFLog;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Format;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.color.operations.ColorOperations;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeAccess;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.EffectFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.show.common.ShowResources;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Resolves a shape's theme style references (fill, background, line and effect) into formats. It
 * also builds unique names for layouts and themes. All methods are static.
 */
public final class ShapeStyleUtil {

    /**
     * Applies the color and opacity of a style reference to a theme fill.
     * 
     * @param fillFormatContext
     *            - theme fill context
     * @param styleRef
     *            - style ref value
     * @return the resulting fill format, or null if there is no context
     */
    private static Format applyFillStyle(FillFormatContext fillFormatContext, StyleRef styleRef) {
        FillFormat fillFormat = null;
        if (fillFormatContext != null) {
            Integer fillType = fillFormatContext.fillType;
            if (fillType != null) {
                switch (fillType) {
                case 0: {
                    // the style ref color is merged into the existing fill color
                    fillFormatContext.fillColor = fillFormatContext.fillColor.mergeWith(
                            styleRef.color);
                    // opacity
                    if (styleRef.alpha != 255) {
                        // Opacity 0–255 maps to 0.0–1.0, so 128 gives about 0.502. An alpha of
                        // exactly 255 leaves the context's own alpha unchanged.
                        fillFormatContext.alpha = styleRef.alpha / 255d;
                    }
                    break;
                }

                // Fill types 1 and 2 carry two colors, and both get the same style color and the
                // same opacity.
                case 1:
                case 2: {
                    // the style ref color is merged into both fill colors
                    fillFormatContext.fillColor = fillFormatContext.fillColor.mergeWith(
                            styleRef.color);

                    if (styleRef.alpha != 255) {
                        fillFormatContext.alpha = styleRef.alpha / 255d;
                    }

                    fillFormatContext.secondColor = fillFormatContext.secondColor.mergeWith(
                            styleRef.color);

                    if (styleRef.alpha != 255) {
                        fillFormatContext.secondAlpha = styleRef.alpha / 255d;
                    }
                    break;
                }
                case 10: {
                    // the style ref color is merged into every gradient stop

                    List<GradientColorElement> gradClrs = fillFormatContext.gradClrs;

                    // Each stop is replaced by a new element that has the merged color and the old
                    // position, so stop order and positions never change. An empty list leaves the
                    // gradient as it is.
                    for (int j = 0; j < gradClrs.size(); ++j) { // change the color of all the gradient color elements
                        DrawingMLMSOColor newColor;
                        // When alpha is not 255, the opacity travels inside the color as an
                        // alpha-set operation rather than in a separate field. An alpha of 51
                        // gives 0.2.
                        if (styleRef.alpha != 255) {
                            newColor = new DrawingMLMSOColor(styleRef.color);
                            // set Opacity as a part of the color.
                            GroupColorOperation colorOp = styleRef.color.getColorOperation();
                            colorOp.add(ColorOperations.createAlphaSet(styleRef.alpha / 255f));
                            newColor.setColorOperation(colorOp);
                        } else {
                            newColor = styleRef.color;
                        }

                        // input color has highest priority, change the gradColor
                        DrawingMLMSOColor changeVal = ((DrawingMLMSOColor) gradClrs.get(j).color)
                                .mergeWith(newColor);
                        GradientColorElement ele = new GradientColorElement(changeVal, gradClrs
                                .get(j).getPos());
                        gradClrs.set(j, ele);
                    }
                    break;
                }
                }
            }// end of if
            // Every found context is converted, including one whose fill type is null or not 0, 1,
            // 2 or 10. Such a fill gets no style color or opacity.
            fillFormat = fillFormatContext.toFillFormat();
        }// end of if

        return fillFormat;
    }

    /**
     * Gets the shape style format.
     * 
     * @param showShape
     *            the show shape
     * @param styleType
     *            the style type
     * @param isFindBlipFormat
     *            whether a picture fill format is looked up
     * 
     * @return the shape style format
     */
    public static Format getShapeStyleFormat(ShowAutoShape showShape, StyleType styleType,
            boolean isFindBlipFormat) {

        // Stays null in these cases: the shape has no slide, the slide has no page or theme key,
        // or the shape has no reference of this style type. It also stays null when the theme
        // holds no matching style, or the type is not one of the four handled below.
        Format format = null;
        Slide slide = ShapeInheritance.getSlideOf(showShape);
        if (slide != null) {

            ShowDoc doc = (ShowDoc) slide.getPage();

            if (doc != null && slide.resolveThemeKey() != null) {
                StyleRef styleRef = showShape.getStyleRef(styleType);
                if (styleRef != null) {
                    switch (styleType) {
                    case fillRef: {
                        // For a fill reference, the flag chooses between the theme's fill styles
                        // and its blip fill styles. Both lookups use refIdx.
                        if (!isFindBlipFormat) { // FillFormat
                            FillFormatContext fillFormatContext = findFillFormatContext(doc, slide,
                                    styleRef.refIdx);
                            format = applyFillStyle(fillFormatContext, styleRef);

                        } else { // Only for Blip Fill Format
                            // findBgBlipFormatContext reads the theme's blip fill styles. Duotone
                            // colors absent from the theme stay absent. Picture fills take no
                            // opacity from the style ref.
                            BlipFormatContext bgBlipFormatContext = findBgBlipFormatContext(doc,
                                    slide, styleRef.refIdx);
                            if (bgBlipFormatContext != null) {
                                if (bgBlipFormatContext.duotoneColor != null) {
                                    bgBlipFormatContext.duotoneColor = bgBlipFormatContext.duotoneColor
                                            .mergeWith(styleRef.color); // apply the color in the
                                                                        // style to the default
                                                                        // color
                                }
                                if (bgBlipFormatContext.duotoneSecondColor != null) {
                                    bgBlipFormatContext.duotoneSecondColor = bgBlipFormatContext
                                            .duotoneSecondColor.mergeWith(styleRef.color);
                                }
                                format = bgBlipFormatContext.toBlipFormat();
                            }
                        }
                        break;
                    }
                    case bgRef: {
                        // Background references work the same way but read the theme's background
                        // fill and background blip styles.
                        if (!isFindBlipFormat) { // FillFormat
                            FillFormatContext backgroundFillFormatContext = findBgFillFormatContext(
                                    doc, slide, styleRef.refIdx);
                            format = applyFillStyle(backgroundFillFormatContext, styleRef);

                        } else { // Only for Blip Fill Format
                            BlipFormatContext blipFormatContext = findBlipFormatContext(doc, slide,
                                    styleRef.refIdx);
                            if (blipFormatContext != null) {
                                if (blipFormatContext.duotoneColor != null) {
                                    blipFormatContext.duotoneColor = blipFormatContext
                                            .duotoneColor.mergeWith(styleRef.color); // apply the
                                                                                     // color in the
                                                                                     // style to the
                                                                                     // default color
                                }
                                if (blipFormatContext.duotoneSecondColor != null) {
                                    blipFormatContext.duotoneSecondColor = blipFormatContext
                                            .duotoneSecondColor.mergeWith(styleRef.color);
                                }
                                format = blipFormatContext.toBlipFormat();
                            }

                        }
                        break;
                    }

                    case lnRef: {
                        LineFormatContext lineBackgroundContext = findLineFormatContext(doc, slide,
                                styleRef.refIdx);
                        if (lineBackgroundContext != null) {
                            // A theme line without a color gets neither the style color nor its
                            // opacity, but it is still converted.
                            if (lineBackgroundContext.color != null) {// apply the color in the
                                                                      // style to the default color
                                lineBackgroundContext.color = lineBackgroundContext.color
                                        .mergeWith(styleRef.color);
                                if (styleRef.alpha != 255) {
                                    lineBackgroundContext.alpha = styleRef.alpha / 255d;
                                }
                            }
                            format = lineBackgroundContext.toLineFormat();
                        }
                        break;
                    }

                    case effectRef: {
                        EffectFormatContext effectFormatContext = findEffectFormatContext(doc,
                                slide, styleRef.refIdx);
                        // Only the shadow part of the effect style is used, so an effect without a
                        // shadow gives null.
                        ShadowFormatContext shadowFormatContext = effectFormatContext != null ? effectFormatContext.shadowFormatContext
                                : null;
                        if (shadowFormatContext != null) {
                            if (shadowFormatContext.shadowColor != null) {// apply the color in the
                                                                          // style to the default
                                                                          // shadow color
                                shadowFormatContext.shadowColor = shadowFormatContext.shadowColor
                                        .mergeWith(styleRef.color);
                                if (styleRef.alpha != 255) {
                                    shadowFormatContext.alpha = styleRef.alpha / 255d;
                                }
                            }
                            format = shadowFormatContext.toOuterShadowFormat();
                        }
                        break;
                    }

                    default: {
                        break;
                    }
                    }// end of switch

                }// end of if
            }// end of if
        }// end of if

        return format;
    }

    /**
     * Returns a line format context from the theme, searching up the page hierarchy.
     * 
     * @param doc
     *            {@link ShowDoc} document.
     * @param page
     *            page whose theme is searched first.
     * @param refIdx
     *            index of the line style reference.
     * 
     * @return line format context, or null.
     */
    public static LineFormatContext findLineFormatContext(ShowDoc doc, Slide page, int refIdx) {
        // The search starts with the page's own theme, then moves to the theme of
        // doc.getCounterpart(page). It repeats until a style is found, a master is reached, or a
        // page resolves to no theme. The loop ends only if that chain reaches a master or a
        // themeless page. A master is searched but never left.
        LineFormatContext lineFormatContext = null;

        while (true) {
            ThemeCore theme = doc.getTheme(page.resolveThemeKey());
            if (theme == null) {
                break;
            }

            lineFormatContext = theme.getLineStyle(refIdx);

            if (lineFormatContext != null) {
                break;
            } else if (page.isMaster()) {
                break;
            } else {
                page = doc.getCounterpart(page);
            }
        }

        return lineFormatContext;
    }

    /**
     * Returns the master of the given container.
     */
    public static Master getMaster(ShowDoc doc, ShapeContainer container) {
        // Master and Layout are tested before Slide, so if either is also a Slide it is resolved
        // by its own branch. A plain Slide goes through its layout. Any other container, or null,
        // gives null.
        if (container instanceof Master) {
            return (Master) container;
        } else if (container instanceof Layout) {
            return doc.getMasterForLayout((Layout) container);
        } else if (container instanceof Slide) {
            return doc.getMasterForLayout(doc.getLayoutForSlide((Slide) container));
        }

        return null;
    }

    /**
     * Returns a default name of a theme.
     * 
     * @param doc
     *            {@link ShowDoc} document.
     * 
     * @return default name.
     */
    public static String getCustomThemeName(ShowDoc doc) {
        // The base name comes from the IDS_NAME_CUSTOM_THEME resource and gets a number prefix
        // when a theme of that name already exists.
        return makeUniqueName(doc, ShowResources.getString("IDS_NAME_CUSTOM_THEME"));
    }

    /**
     * Returns a unique name of a layout.
     * 
     * @param doc
     *            {@link ShowDoc} document.
     * @param layout
     *            {@link Layout} layout.
     * @param name
     *            {@link String} name to make unique.
     * 
     * @return unique name.
     */
    public static String makeUniqueLayoutName(ShowDoc doc, Layout layout, String name) {
        // Uniqueness is checked only among the layouts of this layout's master.
        Master master = doc.getMasterForLayout(layout);

        int count = 1;
        String originalName = name;

        // A name with exactly one underscore and a numeric prefix is split into a counter and a
        // base name. "3_Title" gives count 3 and base "Title", and "03_Title" is rewritten as
        // "3_Title". Names like "Title" or "a_b_c" are kept whole with count 1.
        String str[] = name.split("_");

        if (str.length == 2) {
            try {
                count = Integer.parseInt(str[0]);
                name = str[1]; // original name
                originalName = count + "_" + name;
            } catch (Exception e) {
                TFLog.d(TFLog.Category.SHOW, e.getMessage(), e);
            }
        }

        // Numbering continues from the counter. If "Title" is taken, the candidates are "1_Title",
        // then "2_Title", and so on. Names are compared with equals, so case matters.
        while (isLayoutNameTaken(doc, master, originalName)) {
            originalName = count++ + "_" + name;
        }

        return originalName;
    }

    /**
     * Returns a unique name of a theme.
     * 
     * @param doc
     *            {@link ShowDoc} document.
     * @param name
     *            {@link String} name to make unique.
     * 
     * @return unique name.
     */
    private static String makeUniqueName(ShowDoc doc, String name) {
        // Same numbering as makeUniqueLayoutName, but checked against every theme of the document.
        int count = 1;
        String originalName = name;

        String str[] = name.split("_");

        if (str.length == 2) {
            try {
                count = Integer.parseInt(str[0]);
                name = str[1]; // original name
                originalName = count + "_" + name;
            } catch (Exception e) {
                TFLog.d(TFLog.Category.SHOW, e.getMessage(), e);
            }
        }

        while (isThemeNameTaken(doc, originalName)) {
            originalName = count++ + "_" + name;
        }

        return originalName;
    }

    /**
     * Checks if a layout of the master already has a name.
     * 
     * @param doc
     *            {@link ShowDoc} document.
     * @param master
     *            {@link Master} master slide.
     * @param name
     *            {@link String} name to check.
     * 
     * @return true or false.
     */
    private static boolean isLayoutNameTaken(ShowDoc doc, Master master, String name) {
        ArrayList<Integer> layoutIndices = doc.getLayoutsForMaster(master);
        for (Integer layoutIndex : layoutIndices) {
            // A layout whose cached name is null never matches.
            if (name.equals(doc.getLayoutAt(layoutIndex.intValue()).getCachedName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a fill format context from the theme, searching up the page hierarchy.
     * 
     * @param doc
     *            {@link ShowDoc} document.
     * @param page
     *            page whose theme is searched first.
     * @param refIdx
     *            index of the fill style reference.
     * 
     * @return fill format context, or null.
     */
    public static FillFormatContext findFillFormatContext(ShowDoc doc, Slide page, int refIdx) {
        // Same search order as findLineFormatContext, reading the theme's fill styles.
        FillFormatContext fillFormatContext = null;

        while (true) {
            ThemeCore theme = doc.getTheme(page.resolveThemeKey());
            if (theme == null) {
                break;
            }

            fillFormatContext = theme.getFillStyle(refIdx);

            if (fillFormatContext != null) {
                break;
            } else if (page.isMaster()) {
                break;
            } else {
                page = doc.getCounterpart(page);
            }
        }
        return fillFormatContext;
    }

    /**
     * Checks if a theme has a name.
     * 
     * @param doc
     *            {@link ShowDoc} document.
     * @param name
     *            {@link String} name to check.
     * 
     * @return true or false.
     */
    private static boolean isThemeNameTaken(ShowDoc doc, String name) {
        Collection<ThemeCore> themes = doc.getThemes();
        for (ThemeCore theme : themes) {
            // Only themes that are ThemeAccess have a name to compare, so other themes never block
            // a name.
            if (theme instanceof ThemeAccess) {
                String themeName = ((ThemeAccess) theme).getName();
                if (name.equals(themeName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the fill referenced by a background style reference.
     * 
     * @param doc
     *            {@link ShowDoc} document.
     * @param page
     *            page whose theme is searched first.
     * @param refIdx
     *            index of the background style reference.
     * 
     * @return background fill context.
     */
    private static FillFormatContext findBgFillFormatContext(ShowDoc doc, Slide page, int refIdx) {
        // Same search order as findLineFormatContext, reading the theme's background fill styles.
        FillFormatContext fillFormatContext = null;

        while (true) {
            ThemeCore theme = doc.getTheme(page.resolveThemeKey());
            if (theme == null) {
                break;
            }

            fillFormatContext = theme.getBgFillStyle(refIdx);

            if (fillFormatContext != null) {
                break;
            } else if (page.isMaster()) {
                break;
            } else {
                page = doc.getCounterpart(page);
            }
        }
        return fillFormatContext;
    }

    /**
     * Returns the effect referenced by an effect style reference.
     * 
     * @param doc
     *            {@link ShowDoc} document.
     * @param page
     *            page whose theme is searched first.
     * @param refIdx
     *            index of the effect style reference.
     * 
     * @return effect context.
     */
    private static EffectFormatContext findEffectFormatContext(ShowDoc doc, Slide page, int refIdx) {
        // Same search order as findLineFormatContext, reading the theme's effect styles.
        EffectFormatContext effectFormatContext = null;

        while (true) {

            ThemeCore theme = doc.getTheme(page.resolveThemeKey());
            if (theme == null) {
                break;
            }

            effectFormatContext = theme.getEffectStyle(refIdx);

            if (effectFormatContext != null) {
                break;
            } else if (page.isMaster()) {
                break;
            } else {
                page = doc.getCounterpart(page);
            }
        }

        return effectFormatContext;
    }

    /**
     * Returns the picture fill referenced by a fill style reference.
     * 
     * @param doc
     *            {@link ShowDoc} document.
     * @param page
     *            page whose theme is searched first.
     * @param refIdx
     *            index of the fill style reference.
     * 
     * @return blip fill context.
     */
    private static BlipFormatContext findBgBlipFormatContext(ShowDoc doc, Slide page, int refIdx) {
        // Same search order as findLineFormatContext, reading the theme's blip fill styles. Used
        // for fill references.
        BlipFormatContext bfc = null;

        while (true) {
            ThemeCore theme = doc.getTheme(page.resolveThemeKey());
            if (theme == null) {
                break;
            }

            bfc = theme.getBlipStyle(refIdx);
            if (bfc != null) {
                break;
            } else if (page.isMaster()) {
                break;
            } else {
                page = doc.getCounterpart(page);
            }
        }
        return bfc;
    }

    /**
     * Returns the picture fill referenced by a background style reference.
     * 
     * @param doc
     *            {@link ShowDoc} document.
     * @param page
     *            page whose theme is searched first.
     * @param refIdx
     *            index of the background style reference.
     * 
     * @return background blip fill context.
     */
    private static BlipFormatContext findBlipFormatContext(ShowDoc doc, Slide page, int refIdx) {
        // Same search order as findLineFormatContext, reading the theme's background blip styles.
        // Used for background references.
        BlipFormatContext bfc = null;

        while (true) {
            ThemeCore theme = doc.getTheme(page.resolveThemeKey());
            if (theme == null) {
                break;
            }

            bfc = theme.getBlipBgFill(refIdx);
            if (bfc != null) {
                break;
            } else if (page.isMaster()) {
                break;
            } else {
                page = doc.getCounterpart(page);
            }
        }
        return bfc;
    }
}
