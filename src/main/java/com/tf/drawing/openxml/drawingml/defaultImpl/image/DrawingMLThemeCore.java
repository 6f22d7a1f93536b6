/*
 * Holds a document theme's colors, fonts and format styles and hands out copies of them by
 * reference index. setFmtScheme turns a parsed style matrix into parallel lists of line, fill,
 * background, blip and effect contexts, each starting with a "none" entry at index 0.
 * applyColorScheme and setFontScheme supply the color and font parts. The getters clamp indexes
 * past the end to the last entry and return copies, so callers can change what they get without
 * touching the theme. References of 1000 and above select the background lists instead of the fill
 * lists. copy and clone both go through copyCore, which copies every stored context.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.image;

import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.EffectFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FontSlot;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBackgroundFillStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleItem;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinBevel;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinMiterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinRound;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrix;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSupplementalFont;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineJoinProperties;
import com.tf.drawing.openxml.drawingml.util.DrawingMLFillUtil;
import com.tf.drawing.util.DrawingUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * {@link ThemeCore} implementation built from DrawingML theme parts.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class DrawingMLThemeCore implements ThemeCore, Serializable, Cloneable {

    private static final long serialVersionUID = 8911237173816324993L;

    // color scheme
    protected ColorScheme colorScheme = null;

    // line styles
    protected ArrayList lnStyleList = null;

    // fill styles
    protected ArrayList fillStyleList = null;

    // background styles
    protected ArrayList bgStyleList = null;

    // effect styles
    protected ArrayList effectStyleList = null;

    // blip styles
    protected ArrayList blipStyleList = null;

    // blip backgound list
    protected ArrayList bgBlipFillList = null;

    // fonts
    protected DrawingMLCTFontScheme fontScheme = null;

    /**
     * Raw style matrix last passed to setFmtScheme, kept after conversion and handed on by
     * reference in copyCore.
     */
    protected DrawingMLCTStyleMatrix fmtScheme = null;

    /**
     * Looks up a theme typeface for a font slot and a language tag. The tag is first turned into a
     * script code for the five listed tags; any other tag, or null, leaves the code empty. Returns
     * null when no font scheme is set, and otherwise a string that is empty if nothing matched.
     * The fallback flag lets the two east Asian slots fall back to the Latin face as a last step.
     */
    private String resolveTypeface(FontSlot slot, String lang, boolean fallback) {

        String loc = "";
        // The tag must match exactly and case-sensitively, so "ko" or "ko-kr" gets no script code.
        if (lang != null) {
            if (lang.equals("ko-KR")) {
                loc = "Hang";
            } else if (lang.equals("ja-JP")) {
                loc = "Jpan";
            } else if (lang.equals("zh-CN")) {
                loc = "Hans";
            } else if (lang.equals("zh-TW")) {
                loc = "Hant";
            } else if (lang.equals("th-TH")) {
                loc = "Thai";
            }
        }

        String typeface = null;
        if (fontScheme != null) {
            // A slot that none of the branches below handles leaves this empty string as the
            // result.
            typeface = "";
            // Complex script chain: the theme's cs face, then DefaultThemeFactory's face for the
            // script code, then the theme's Latin face. For example, an empty cs face with lang
            // "th-TH" asks DefaultThemeFactory for "Thai".
            if (slot == FontSlot.MAJOR_COMPLEX_SCRIPT) { // cs
                typeface = fontScheme.majorFont.cs.typeface;
                if (typeface.equals("")) {
                    typeface = DefaultThemeFactory.getTypeface(loc);
                }
                if (typeface.equals("")) {
                    typeface = fontScheme.majorFont.latin.typeface;
                }
            }
            // East Asian chain: the theme's ea face, then the first supplemental font whose script
            // equals the derived code, e.g. "Jpan" for "ja-JP". The loop stops at the first match,
            // so later duplicates are ignored.
            if (slot == FontSlot.MAJOR_EAST_ASIAN) {
                typeface = fontScheme.majorFont.ea.typeface;
                if (typeface.equals("")) {
                    Iterator iterator = fontScheme.majorFont.supplementalFontIterator();
                    while (iterator.hasNext()) {
                        DrawingMLCTSupplementalFont supFont = (DrawingMLCTSupplementalFont)iterator.next();
                        if (supFont.script.equals(loc)) {
                            typeface = supFont.typeface;
                            break;
                        }
                    }
                }
            }
            // Latin slots read the Latin face directly, with no further fallback.
            if (slot == FontSlot.MAJOR_LATIN) {
                typeface = fontScheme.majorFont.latin.typeface;
            }
            // Same chain as the major complex script case, applied to the minor font.
            if (slot == FontSlot.MINOR_COMPLEX_SCRIPT) { // cs
                typeface = fontScheme.minorFont.cs.typeface;
                if (typeface.equals("")) {
                    typeface = DefaultThemeFactory.getTypeface(loc);
                }
                if (typeface.equals("")) {
                    typeface = fontScheme.minorFont.latin.typeface;
                }
            }
            // Same search as the major east Asian case, over the minor font's supplemental list.
            if (slot == FontSlot.MINOR_EAST_ASIAN) {
                typeface = fontScheme.minorFont.ea.typeface;
                if (typeface.equals("")) {
                    Iterator iterator = fontScheme.minorFont.supplementalFontIterator();
                    while (iterator.hasNext()) {
                        DrawingMLCTSupplementalFont supFont = (DrawingMLCTSupplementalFont)iterator.next();
                        if (supFont.script.equals(loc)) {
                            typeface = supFont.typeface;
                            break;
                        }
                    }
                }
            }
            if (slot == FontSlot.MINOR_LATIN) {
                typeface = fontScheme.minorFont.latin.typeface;
            }
            // Only the two east Asian slots get this step. With fallback off, getTypefaceOrDefault
            // can tell that the requested language found nothing and retry with its default
            // language.
            if (typeface.equals("") && fallback) {
                if (slot == FontSlot.MAJOR_EAST_ASIAN) {
                    typeface = fontScheme.majorFont.latin.typeface;
                } else if (slot == FontSlot.MINOR_EAST_ASIAN) {
                    typeface = fontScheme.minorFont.latin.typeface;
                }
            }
        }
        return typeface;
    }

    /**
     * Sets up the fills used for backgrounds.
     * 
     * @param bgStyleList
     *            DrawingMLCTBackgroundFillStyleList
     */
    private void initBgStyles(DrawingMLCTBackgroundFillStyleList bgStyleList) {
        // Both background lists are replaced rather than appended to, and they are kept the same
        // length so one index reaches a fill and its blip partner. getBlipBgFill relies on this
        // when it clamps with the fill list's size.
        this.bgStyleList = new ArrayList();
        // blip contexts of the background fills
        this.bgBlipFillList = new ArrayList();

        // Index 0 of both lists is a no-fill entry and an empty blip, so theme background n lands
        // at index n and is reached by reference 1000 + n.
        FillFormatContext nofill = new FillFormatContext();
        nofill.noFill = true;
        this.bgStyleList.add(nofill);

        BlipFormatContext noBlip = new BlipFormatContext();
        this.bgBlipFillList.add(noBlip);

        // The loop reads the parameter, which shadows the field of the same name; the field is
        // reached only through this.
        for (Iterator iter = bgStyleList.bgFillIterator(); iter.hasNext();) {
            DrawingMLEGFillProperties fillProps = (DrawingMLEGFillProperties)iter.next();
            FillFormatContext fill = DrawingMLFillUtil.applyFillProperties(fillProps, new FillFormatContext());
            BlipFormatContext blip = new BlipFormatContext();

            // A duotone fill's two colors move to the paired blip context and the flag is cleared,
            // so the fill no longer carries the effect. The colors are also removed from the fill
            // itself only when its fill type is 3.
            if (fill.isDuotoneEffect) {
                blip.duotoneColor = fill.fillColor;
                blip.duotoneSecondColor = fill.secondColor;
                fill.isDuotoneEffect = false;
                if (fill.fillType.intValue() == 3) {
                    fill.fillColor = null;
                    fill.secondColor = null;
                }
            }
            this.bgBlipFillList.add(blip);
            this.bgStyleList.add(fill);
        }
    }

    /**
     * Sets up the effect styles.
     * 
     * @param effectStyleList
     *            DrawingMLCTEffectStyleList
     */
    private void initEffectStyles(DrawingMLCTEffectStyleList effectStyleList) {
        // The list is rebuilt from scratch. Entry 0 is an explicit no-shadow effect, so theme item
        // n sits at index n.
        this.effectStyleList = new ArrayList();
        EffectFormatContext noEffect = new EffectFormatContext();
        ShadowFormatContext nosha = new ShadowFormatContext();
        nosha.setNoShadow(true);
        noEffect.shadowFormatContext = nosha;
        this.effectStyleList.add(noEffect);

        for (Iterator iter = effectStyleList.effectStyleIterator(); iter.hasNext();) {
            DrawingMLCTEffectStyleItem element = (DrawingMLCTEffectStyleItem)iter.next();
            EffectFormatContext effect = new EffectFormatContext();
            // A fresh shadow context is made for each item but attached only when the item's
            // effect list has a shadow. Items with no effect properties, or with another kind of
            // effect choice, keep whatever shadow context a new EffectFormatContext has.
            ShadowFormatContext sha = new ShadowFormatContext();
            if (element._EG_EffectProperties != null
                    && element._EG_EffectProperties.getChoice() instanceof DrawingMLCTEffectList) {
                DrawingMLCTEffectList el = (DrawingMLCTEffectList)element._EG_EffectProperties.getChoice();

                if (el.getShadow() != null) {
                    DrawingUtil.applyShadowEffect(el, sha);
                    effect.shadowFormatContext = sha;
                }
            }
            this.effectStyleList.add(effect);
        }

    }

    /**
     * Builds the shape fill list and its parallel blip list the same way initBgStyles builds the
     * background pair: an empty entry at index 0, then one entry per theme fill.
     */
    private void initFillStyles(DrawingMLCTFillStyleList fillStyleList) {

        // Both lists are replaced together so their sizes stay equal; getBlipStyle clamps blip
        // indexes with the fill list's size.
        this.fillStyleList = new ArrayList();
        this.blipStyleList = new ArrayList();

        FillFormatContext nofill = new FillFormatContext();
        nofill.noFill = true;
        this.fillStyleList.add(nofill);

        BlipFormatContext noBlip = new BlipFormatContext();
        this.blipStyleList.add(noBlip);

        for (Iterator iter = fillStyleList.fillIterator(); iter.hasNext();) {
            DrawingMLEGFillProperties fillProps = (DrawingMLEGFillProperties)iter.next();
            FillFormatContext fill = DrawingMLFillUtil.applyFillProperties(fillProps, new FillFormatContext());
            BlipFormatContext blip = new BlipFormatContext();

            // Same duotone hand-off as in initBgStyles: the colors go to the blip context and the
            // fill's flag is cleared.
            if (fill.isDuotoneEffect) {
                blip.duotoneColor = fill.fillColor;
                blip.duotoneSecondColor = fill.secondColor;
                fill.isDuotoneEffect = false;
                if (fill.fillType.intValue() == 3) {
                    fill.fillColor = null;
                    fill.secondColor = null;
                }
            }
            this.blipStyleList.add(blip);
            this.fillStyleList.add(fill);
        }
    }

    /**
     * Builds the object returned by copy and clone. Each non-null style list is rebuilt element by
     * element with copy(), so changing the new theme's contexts leaves this theme's contexts
     * alone. A null list stays null in the new object. The color scheme is copied as well.
     */
    private DrawingMLThemeCore copyCore() {
        DrawingMLThemeCore obj = new DrawingMLThemeCore();
        // color scheme
        obj.colorScheme = this.colorScheme.copy();

        // line styles
        if (this.lnStyleList != null) {
            ArrayList list = new ArrayList();
            for (Iterator iter = this.lnStyleList.iterator(); iter.hasNext();) {
                LineFormatContext lineFormatContext = (LineFormatContext)iter.next();
                list.add(lineFormatContext.copy());
            }
            obj.lnStyleList = list;
        }

        // fill styles
        if (this.fillStyleList != null) {
            ArrayList list = new ArrayList();
            for (Iterator iter = this.fillStyleList.iterator(); iter.hasNext();) {
                FillFormatContext fillFormatContext = (FillFormatContext)iter.next();
                list.add(fillFormatContext.copy());
            }
            obj.fillStyleList = list;
        }

        // background styles
        if (this.bgStyleList != null) {
            ArrayList list = new ArrayList();
            for (Iterator iter = this.bgStyleList.iterator(); iter.hasNext();) {
                FillFormatContext fillFormatContext = (FillFormatContext)iter.next();
                list.add(fillFormatContext.copy());
            }
            obj.bgStyleList = list;
        }

        if (this.effectStyleList != null) {
            ArrayList list = new ArrayList();
            for (Iterator iter = this.effectStyleList.iterator(); iter.hasNext();) {
                EffectFormatContext effectFormatContext = (EffectFormatContext)iter.next();
                list.add(effectFormatContext.copy());
            }
            obj.effectStyleList = list;
        }

        if (this.blipStyleList != null) {
            ArrayList list = new ArrayList();
            for (Iterator iter = this.blipStyleList.iterator(); iter.hasNext();) {
                BlipFormatContext blipFormatContext = (BlipFormatContext)iter.next();
                list.add(blipFormatContext.copy());
            }
            obj.blipStyleList = list;
        }

        if (this.bgBlipFillList != null) {
            ArrayList list = new ArrayList();
            for (Iterator iter = this.bgBlipFillList.iterator(); iter.hasNext();) {
                BlipFormatContext blipFormatContext = (BlipFormatContext)iter.next();
                list.add(blipFormatContext.copy());
            }
            obj.bgBlipFillList = list;
        }

        // fonts
        obj.fontScheme = this.fontScheme;
        // The font scheme on the line above and this matrix are plain reference assignments, so
        // both themes share the same objects and a change to them shows in each.
        obj.fmtScheme = this.fmtScheme;

        return obj;
    }

    /**
     * @see ThemeCore#getColorScheme()
     */
    @Override
    public final ColorScheme getColorScheme() {
        return colorScheme;
    }

    /**
     * @see ThemeCore#getBgFillStyle(int)
     */
    @Override
    public final FillFormatContext getBgFillStyle(int refIdx) {
        // Reference ranges: below 1000 means a shape fill and is handed to getFillStyle, while
        // 1000 and above index the background list, with 1000 + n picking entry n. The two methods
        // call each other only across this boundary, so they never loop.
        FillFormatContext bgFill = null;
        if (bgStyleList != null) {
            if (refIdx < 1000) {
                bgFill = getFillStyle(refIdx);

            } else { // >= 1000
                // For example, refIdx 1002 with four background entries gives idx 2, the second
                // theme background after the no-fill entry. refIdx 1009 gives idx 9, clamped to 3,
                // and refIdx 1000 returns the no-fill entry.
                int idx = refIdx - 1000;
                if (idx >= bgStyleList.size()) {
                    // out of range: use the last entry
                    idx = bgStyleList.size() - 1;
                }
                bgFill = ((FillFormatContext)bgStyleList.get(idx)).copy();
            }
        } else {
            bgFill = null;
        }

        return bgFill;
    }

    /**
     * @see ThemeCore#getTypeface(FontSlot, String)
     */
    @Override
    public final String getTypeface(FontSlot script, String lang) {
        // A single pass with the east Asian Latin fallback turned on.
        return resolveTypeface(script, lang, true);
    }

    /**
     * @see ThemeCore#getTypefaceOrDefault(FontSlot, String, String)
     */
    @Override
    public final String getTypefaceOrDefault(FontSlot slot, String lang, String defaultLang) {
        // The first pass uses the requested language without fallback; only a null or empty result
        // makes it try the default language, this time with fallback. For example, for slot
        // MINOR_EAST_ASIAN, lang "ko-KR" with no ea face and no "Hang" supplemental font, and
        // defaultLang "ja-JP", the second pass tries "Jpan" and then the minor Latin face.
        String typeface = resolveTypeface(slot, lang, false);
        return (typeface == null || typeface.equals("")) ? resolveTypeface(slot, defaultLang, true) : typeface;
    }

    /**
     * Replaces the image index imageId with newImageId in the fill and background styles.
     */
    @Override
    public final void replaceImageIndex(int imageId, int newImageId) {
        // Changes the stored contexts in place, so copies handed out earlier keep the old index,
        // while later getter calls see the new one. Both lists must exist, which means
        // setFmtScheme must have been given fill and background style lists. Entries with no image
        // index are skipped, and newImageId is boxed into the Integer field.
        FillFormatContext sfc = null;

        for (Iterator iter = fillStyleList.iterator(); iter.hasNext();) {
            sfc = (FillFormatContext)iter.next();
            if (sfc.imageIndex != null && sfc.imageIndex.intValue() == imageId) {
                sfc.imageIndex = newImageId;
            }
        }

        for (Iterator iter = bgStyleList.iterator(); iter.hasNext();) {
            sfc = (FillFormatContext)iter.next();
            if (sfc.imageIndex != null && sfc.imageIndex.intValue() == imageId) {
                sfc.imageIndex = newImageId;
            }
        }
    }

    /**
     * @see ThemeCore#setColorScheme(ColorScheme)
     */
    @Override
    public final void setColorScheme(ColorScheme scheme) {
        // The given scheme is stored as it is, so later changes the caller makes to it show in
        // this theme.
        this.colorScheme = scheme;
    }

    /**
     * Builds a fresh ColorScheme from the twelve slots of a parsed scheme, converting each color
     * choice through DefaultThemeFactory. A null argument leaves the current scheme in place. The
     * new object replaces the old one, so anyone holding the old scheme keeps the old colors.
     */
    public final void applyColorScheme(DrawingMLCTColorScheme scheme) {
        if (scheme != null) {
            this.colorScheme = new ColorScheme();
            colorScheme.setColor(ColorSchemeKey.dk1, DefaultThemeFactory.fromColorChoice(scheme.dk1.getColorChoice()).toColor());
            colorScheme.setColor(ColorSchemeKey.lt1, DefaultThemeFactory.fromColorChoice(scheme.lt1.getColorChoice()).toColor());
            colorScheme.setColor(ColorSchemeKey.dk2, DefaultThemeFactory.fromColorChoice(scheme.dk2.getColorChoice()).toColor());
            colorScheme.setColor(ColorSchemeKey.lt2, DefaultThemeFactory.fromColorChoice(scheme.lt2.getColorChoice()).toColor());
            colorScheme.setColor(ColorSchemeKey.accent1, DefaultThemeFactory.fromColorChoice(scheme.accent1.getColorChoice()).toColor());
            colorScheme.setColor(ColorSchemeKey.accent2, DefaultThemeFactory.fromColorChoice(scheme.accent2.getColorChoice()).toColor());
            colorScheme.setColor(ColorSchemeKey.accent3, DefaultThemeFactory.fromColorChoice(scheme.accent3.getColorChoice()).toColor());
            colorScheme.setColor(ColorSchemeKey.accent4, DefaultThemeFactory.fromColorChoice(scheme.accent4.getColorChoice()).toColor());
            colorScheme.setColor(ColorSchemeKey.accent5, DefaultThemeFactory.fromColorChoice(scheme.accent5.getColorChoice()).toColor());
            colorScheme.setColor(ColorSchemeKey.accent6, DefaultThemeFactory.fromColorChoice(scheme.accent6.getColorChoice()).toColor());
            colorScheme.setColor(ColorSchemeKey.hlink, DefaultThemeFactory.fromColorChoice(scheme.hlink.getColorChoice()).toColor());
            colorScheme.setColor(ColorSchemeKey.folHlink, DefaultThemeFactory.fromColorChoice(scheme.folHlink.getColorChoice()).toColor());
        }
    }

    /**
     * Stored by reference; resolveTypeface reads its major and minor fonts on every call, and
     * copyCore shares it.
     */
    public final void setFontScheme(DrawingMLCTFontScheme scheme) {
        this.fontScheme = scheme;
    }

    /**
     * Converts a parsed style matrix into the line, fill, background and effect lists. A sub-list
     * that the matrix lacks leaves the list already held untouched, so a matrix without effect
     * styles keeps the effect list from an earlier call. A null argument changes nothing.
     */
    public final void setFmtScheme(DrawingMLCTStyleMatrix format) {
        if (format != null) {
            if (format.lnStyleLst != null) {
                DrawingMLCTLineStyleList lst = format.lnStyleLst;
                this.lnStyleList = new ArrayList();
                // index 0 holds the no-line style
                LineFormatContext nofill = new LineFormatContext();
                nofill.noStroke = true;
                this.lnStyleList.add(nofill);

                for (Iterator iter = lst.lineIterator(); iter.hasNext();) {
                    DrawingMLCTLineProperties prop = (DrawingMLCTLineProperties)iter.next();
                    LineFormatContext line = new LineFormatContext();
                    // The context joins the list before its fields are set; because it is the same
                    // object, the settings below still end up in the list. Any attribute that is
                    // absent, or has a value not listed, keeps the default of a new
                    // LineFormatContext.
                    lnStyleList.add(line);

                    if (prop.getCompound() != null) {
                        String cmpStyle = prop.getCompound();
                        // Compound names map to codes 0 to 4 in the order sng, dbl, thickThin,
                        // thinThick, tri.
                        if ("sng".equals(cmpStyle)) {
                            line.compoundStyle = 0;
                        } else if ("dbl".equals(cmpStyle)) {
                            line.compoundStyle = 1;
                        } else if ("thickThin".equals(cmpStyle)) {
                            line.compoundStyle = 2;
                        } else if ("thinThick".equals(cmpStyle)) {
                            line.compoundStyle = 3;
                        } else if ("tri".equals(cmpStyle)) {
                            line.compoundStyle = 4;
                        }
                    }

                    if (prop.getCap() != null) {
                        String cp = prop.getCap();
                        // Cap names map as rnd 0, sq 1, flat 2.
                        if ("flat".equals(cp)) {
                            line.endCapStyle = 2;
                        } else if ("rnd".equals(cp)) {
                            line.endCapStyle = 0;
                        } else if ("sq".equals(cp)) {
                            line.endCapStyle = 1;
                        }
                    }

                    // 12700 EMU make one point, so a width of 25400 gives 2.0. Dividing by a
                    // double keeps the fraction, so 6350 gives 0.5.
                    if (prop.getWidth() != null) {
                        // EMU to points
                        line.width = prop.getWidth().value.value.intValue() / 12700.0;
                    }
                    if (prop.getHeadEnd() != null) {
                        DrawingMLCTLineEndProperties headPro = prop.getHeadEnd();
                        // Size names sm, med and lg become 0, 1 and 2, for width here and for
                        // length below.
                        if (headPro.getWidth() != null) {
                            String pro = headPro.getWidth();
                            if ("lg".equals(pro)) {
                                line.headEndWidth = 2;
                            } else if ("med".equals(pro)) {
                                line.headEndWidth = 1;
                            } else if ("sm".equals(pro)) {
                                line.headEndWidth = 0;
                            }
                        }

                        // End types map to none 0, triangle 1, stealth 2, diamond 3, oval 4 and
                        // arrow 5.
                        if (headPro.getType() != null) {
                            String pro = headPro.getType();
                            if ("arrow".equals(pro)) {
                                line.headEndType = 5;
                            } else if ("diamond".equals(pro)) {
                                line.headEndType = 3;
                            } else if ("none".equals(pro)) {
                                line.headEndType = 0;
                            } else if ("oval".equals(pro)) {
                                line.headEndType = 4;
                            } else if ("stealth".equals(pro)) {
                                line.headEndType = 2;
                            } else if ("triangle".equals(pro)) {
                                line.headEndType = 1;
                            }
                        }
                        if (headPro.getLength() != null) {
                            String pro = headPro.getLength();
                            if ("lg".equals(pro)) {
                                line.headEndLength = 2;
                            } else if ("med".equals(pro)) {
                                line.headEndLength = 1;
                            } else if ("sm".equals(pro)) {
                                line.headEndLength = 0;
                            }
                        }
                    }
                    // Same three mappings as the head end, written to the tail fields.
                    if (prop.getTailEnd() != null) {
                        DrawingMLCTLineEndProperties tailPro = prop.getTailEnd();
                        if (tailPro.getWidth() != null) {
                            String pro = tailPro.getWidth();
                            if ("lg".equals(pro)) {
                                line.tailEndWidth = 2;
                            } else if ("med".equals(pro)) {
                                line.tailEndWidth = 1;
                            } else if ("sm".equals(pro)) {
                                line.tailEndWidth = 0;
                            }
                        }
                        if (tailPro.getType() != null) {
                            String pro = tailPro.getType();
                            if ("arrow".equals(pro)) {
                                line.tailEndType = 5;
                            } else if ("diamond".equals(pro)) {
                                line.tailEndType = 3;
                            } else if ("none".equals(pro)) {
                                line.tailEndType = 0;
                            } else if ("oval".equals(pro)) {
                                line.tailEndType = 4;
                            } else if ("stealth".equals(pro)) {
                                line.tailEndType = 2;
                            } else if ("triangle".equals(pro)) {
                                line.tailEndType = 1;
                            }
                        }
                        if (tailPro.getLength() != null) {
                            String pro = tailPro.getLength();
                            if ("lg".equals(pro)) {
                                line.tailEndLength = 2;
                            } else if ("med".equals(pro)) {
                                line.tailEndLength = 1;
                            } else if ("sm".equals(pro)) {
                                line.tailEndLength = 0;
                            }
                        }
                    }

                    // Only preset dashes are read; any other dash choice leaves dashStyle at its
                    // default. The presets map in the order listed to 0 through 10, from solid at
                    // 0 to lgDashDotDot at 10.
                    if (prop.getLineDash() != null
                            && prop.getLineDash().getChoice() instanceof DrawingMLCTPresetLineDashProperties) {
                        String lineStyle = ((DrawingMLCTPresetLineDashProperties)prop.getLineDash().getChoice())
                                .getVal();
                        if ("solid".equals(lineStyle)) {
                            line.dashStyle = 0;
                        } else if ("sysDash".equals(lineStyle)) {
                            line.dashStyle = 1;
                        } else if ("sysDot".equals(lineStyle)) {
                            line.dashStyle = 2;
                        } else if ("sysDashDot".equals(lineStyle)) {
                            line.dashStyle = 3;
                        } else if ("sysDashDotDot".equals(lineStyle)) {
                            line.dashStyle = 4;
                        } else if ("dot".equals(lineStyle)) {
                            line.dashStyle = 5;
                        } else if ("dash".equals(lineStyle)) {
                            line.dashStyle = 6;
                        } else if ("lgDash".equals(lineStyle)) {
                            line.dashStyle = 7;
                        } else if ("dashDot".equals(lineStyle)) {
                            line.dashStyle = 8;
                        } else if ("lgDashDot".equals(lineStyle)) {
                            line.dashStyle = 9;
                        } else if ("lgDashDotDot".equals(lineStyle)) {
                            line.dashStyle = 10;
                        }

                    }
                    // Join kinds map to bevel 0, miter 1, round 2.
                    if (prop.getLineJoin() != null) {
                        DrawingMLEGLineJoinProperties join = prop.getLineJoin();
                        if (join.getChoice() instanceof DrawingMLCTLineJoinRound) {
                            line.joinStyle = 2;
                        } else if (join.getChoice() instanceof DrawingMLCTLineJoinBevel) {
                            line.joinStyle = 0;
                        } else if (join.getChoice() instanceof DrawingMLCTLineJoinMiterProperties) {
                            line.joinStyle = 1;
                        }
                    }

                    // Only solid line fills give a color. Alpha is scaled from 0–255 to 0.0–1.0,
                    // so 255 gives 1.0 and 51 gives 0.2. Other fill kinds leave color and alpha at
                    // their defaults.
                    if (prop.getLineFill() != null) {
                        DrawingMLEGLineFillProperties lineProp = prop.getLineFill();
                        if (lineProp.getChoice() instanceof DrawingMLCTSolidColorFillProperties) {
                            PictureColorContext color = DrawingMLFillUtil
                                    .colorChoiceToContext(((DrawingMLCTSolidColorFillProperties)lineProp
                                            .getChoice()).getColorChoice());
                            line.color = color.getColor();
                            line.alpha = color.getAlpha() / 255.0;
                        }
                    }
                }
            }

            // Each of these sub-lists is rebuilt by its own init method; the fill and background
            // lists come with their parallel blip lists.
            if (format.fillStyleLst != null) {
                initFillStyles(format.fillStyleLst);
            }

            if (format.bgFillStyleLst != null) {
                initBgStyles(format.bgFillStyleLst);
            }

            if (format.effectStyleLst != null) {
                initEffectStyles(format.effectStyleLst);
            }
            // The matrix is kept only after conversion, as a reference that copyCore passes on
            // unchanged.
            this.fmtScheme = format;
        }
    }

    /**
     * @see ThemeCore#getBlipBgFill(int)
     */
    @Override
    public final BlipFormatContext getBlipBgFill(int refIdx) {
        // Only references of 1000 and above return a blip here; smaller ones give null and are
        // handled by getBlipStyle. Clamping uses the background fill list's size, which
        // initBgStyles keeps equal to this list's size. For example, refIdx 1007 with four entries
        // reads index 3.
        BlipFormatContext bgBlipFill = null;
        if (bgBlipFillList != null && refIdx >= 1000) {
            int idx = refIdx - 1000;
            if (idx >= bgStyleList.size()) {
                // out of range: use the last entry
                idx = bgStyleList.size() - 1;
            }
            bgBlipFill = ((BlipFormatContext)bgBlipFillList.get(idx)).copy();
        } else {
            bgBlipFill = null;
        }
        return bgBlipFill;
    }

    /**
     * @see ThemeCore#getEffectStyle(int)
     */
    @Override
    public final EffectFormatContext getEffectStyle(int refIdx) {
        // References of 0 or below give null, so the no-effect entry at index 0 is not returned
        // from here. References of 1 and up read theme effect n as a copy, clamped to the last
        // entry. For example, three theme effects make a size of 4, and refIdx 9 returns entry 3.
        EffectFormatContext effect = null;
        if (effectStyleList != null) {
            if (refIdx > 0) {
                if (refIdx >= effectStyleList.size()) {
                    refIdx = effectStyleList.size() - 1;
                }
                effect = ((EffectFormatContext)effectStyleList.get(refIdx)).copy();
            }
        } else {
            effect = null;
        }

        return effect;
    }

    /**
     * @see ThemeCore#getFontScheme()
     */
    @Override
    public final DrawingMLCTFontScheme getFontScheme() {
        return fontScheme;
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() {
        // Goes through copyCore instead of super.clone(), so the style lists are copied entry by
        // entry rather than shared.
        DrawingMLThemeCore clone = copyCore();

        return clone;
    }

    /**
     * @see ThemeCore#copy()
     */
    @Override
    public final ThemeCore copy() {
        // Same copy as clone, typed as ThemeCore.
        return copyCore();
    }

    /**
     * @see ThemeCore#getFillStyle(int)
     */
    @Override
    public final FillFormatContext getFillStyle(int refIdx) {
        // References of 1000 and above are passed to getBgFillStyle, but only when the fill list
        // exists; with no fill list, every reference gives null. Smaller references clamp to the
        // last entry. With three theme fills the list holds four entries, so refIdx 2 returns the
        // second theme fill, refIdx 8 returns entry 3, and refIdx 0 returns the no-fill entry.
        FillFormatContext shape = null;
        if (fillStyleList != null) {
            if (refIdx >= 1000) {
                shape = getBgFillStyle(refIdx);
            } else {
                if (refIdx >= fillStyleList.size()) {
                    refIdx = fillStyleList.size() - 1;
                }
                shape = ((FillFormatContext)fillStyleList.get(refIdx)).copy();
            }
        } else {
            shape = null;
        }
        return shape;
    }

    /**
     * @see ThemeCore#getBlipStyle(int)
     */
    @Override
    public final BlipFormatContext getBlipStyle(int refIdx) {
        // Mirrors getFillStyle: references of 1000 and above go to getBlipBgFill, and smaller ones
        // index the blip list clamped by the fill list's size, which initFillStyles keeps equal.
        // For a duotone fill, the returned copy holds the two colors taken out of the fill.
        BlipFormatContext blip = null;
        if (blipStyleList != null) {
            if (refIdx >= 1000) {
                blip = getBlipBgFill(refIdx);
            } else {
                if (refIdx >= fillStyleList.size()) {
                    refIdx = fillStyleList.size() - 1;
                }
                blip = ((BlipFormatContext)blipStyleList.get(refIdx)).copy();
            }
        } else {
            blip = null;
        }
        return blip;
    }

    /**
     * @see ThemeCore#getLineStyle(int)
     */
    @Override
    public final LineFormatContext getLineStyle(int refIdx) {
        // Index 0 is the no-stroke entry and theme line n sits at index n. References past the end
        // clamp to the last entry, so refIdx 5 with three theme lines reads index 3. A copy is
        // returned.
        LineFormatContext line = null;
        if (lnStyleList != null) {
            if (refIdx >= lnStyleList.size()) {
                refIdx = lnStyleList.size() - 1;
            }
            line = ((LineFormatContext)lnStyleList.get(refIdx)).copy();
        } else {
            line = null;
        }
        return line;
    }

}
