/*
 * Builds the default parts of a new presentation: a theme, a master slide with its text styles and
 * placeholders, and a layout for each SlideLayoutType. initializeDocument prepares a document
 * first by creating its font collection, registering the default theme under baseUri and adding
 * document-level text styles; createMaster reads that baseUri and font collection, and
 * createLayout reads bounds and the page setup through a master. Placeholders start with the fixed
 * bounds of their DefaultShapeConstants kind and are rescaled from a default PageSetup to the
 * document's page setup once a document or master is supplied. Per-kind and per-level text
 * attributes are written through TextAttributes onto each shape's text document, while language
 * ids, alignment and theme fonts follow ShapeInheritance's display locale.
 */
package com.tf.show.filter;

import com.tf.common.font.FontManager;
import com.tf.common.i18n.LocaleCodes;
import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.PlatformInfo;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.ExtraColorScheme;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeList;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.TextFormat;
import com.tf.drawing.color.operations.ColorOperations;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.DefaultThemeFactory;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.DrawingMLTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FontSlot;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBaseStyles;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTObjectStyleDefaults;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont;
import com.tf.drawing.util.ColorSchemeUtil;
import com.tf.show.doc.ShowTheme;
import com.tf.show.common.ShowResources;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.PageSetup;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideLayoutType;
import com.tf.show.doc.SlideLinkInfo;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.drawingmodel.DefaultShapeConstants;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.FieldData;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.ShowTextUtils;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributeListener;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.util.HeaderFactory;
import com.tf.show.util.PlaceholderFactory;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShapeInheritance;
import com.tf.show.util.SlidePlaceholders;
import com.tf.show.util.ThemeUriFactory;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates default layouts, masters and themes of a show document by the {@linkplain SlideLayoutType layout type}.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SlideLayoutFactory {

    /**
     * Creates one placeholder of the given kind on the layout, styles its text for that kind and
     * adds it with addShape2, returning it so createLayout can change its slot or id. Title kinds,
     * and every kind on a layout whose type index isn't -1, go through the per-kind styling
     * switch; other kinds on an index -1 layout only get their nine body levels and locale ids.
     * With a null master every kind keeps the default bounds from createSlideShape.
     */
    private static IShape createPlaceholderShape(Layout layout, Master master, DefaultShapeConstants kind) {

        IShape ph = createSlideShape(layout, kind);

        // a master placeholder provides bounds if one is present (1 title, 2 body)
        if (master != null) {
            boolean use_master = false;
            // BODY, OBJECT and VERTICAL_BODY depend on the master's body placeholder and TITLE on
            // its title; every other kind, VERTICAL_TITLE and CENTER_TITLE included, keeps its
            // default bounds here.
            switch (kind) {
            case BODY:
            case OBJECT:
            case VERTICAL_BODY:
                use_master = PlaceholderUtil.findSlideShape(master, 2) != null;
                break;
            case TITLE:
                use_master = PlaceholderUtil.findSlideShape(master, 1) != null;
                break;
            default:
                break;
            }
            if (use_master) {
                // Clears the bounds stored by createSlideShape, so the placeholder carries no own
                // rectangle when the master has a matching one.
                ph.setBounds(null);
            }
        }

        // Only the kinds listed below are given a new TextFormat; every other kind keeps the
        // format PlaceholderFactory created it with.
        TextFormat fmt = new TextFormat();
        switch (kind) {
        case VERTICAL_BODY:
        case VERTICAL_TITLE:
        case VERTICAL_BODY_2:
        case VERTICAL_BODY_3:
        case VERTICAL_RIGHT_HALF_BODY:
            fmt.setIntValueJ(1);
            ph.setTextFormat(fmt);
            break;
        case SECTION_TITLE:
            fmt.setIntValueI(0);
            ph.setTextFormat(fmt);
            break;
        case CAPTION_TITLE:
        case PICTURE_TITLE:
        case QUARTER_BODY_1:
        case QUARTER_BODY_3:
        case SECTION_BODY:
            fmt.setIntValueI(2);
            ph.setTextFormat(fmt);
            break;
        default:
            break;
        }

        // Style type 1 is the title style and type 2 the body style with levels 0 to 8, the same
        // numbering createMaster uses for the master's styles.
        DefaultStyledDocument doc = ShowTextUtils.getTextDocument(ph);

        // Title kinds are always styled by the switch below; any other kind on a layout whose type
        // index is -1 skips it.
        boolean use_level_defaults = kind == DefaultShapeConstants.TITLE || kind == DefaultShapeConstants.VERTICAL_TITLE;
        if (!use_level_defaults && layout.layoutType.getIndex() == -1) {
            // Only makes sure the nine body levels exist; no size, margin or bullet is set on this
            // path.
            resetLevelParagraphs(doc);
            applyLocaleAttributes(doc);
        } else {
            switch (kind) {
            case TITLE:
            case VERTICAL_TITLE:
            case CENTER_TITLE:
                // Only makes sure a title style exists at level 0; no attribute is changed for
                // these three kinds.
                doc.getOrCreateTextStyle(1, 0, (TextAttributeListener) null);
                break;
            case BODY:
            case OBJECT:
            case VERTICAL_BODY:
            case VERTICAL_BODY_2:
                // The body levels are created but keep whatever they inherit, with no override.
                resetLevelParagraphs(doc);
                break;
            case SECTION_TITLE: {
                TextAttributeListener as = doc.getOrCreateTextStyle(1, 0, (TextAttributeListener) null);
                // Section titles are 40 pt, left aligned (0) and bold, unlike the centred 44 pt
                // title style that applyLevelTextStyle gives the master.
                TextAttributes.setFontSize(as, 40.0F);
                TextAttributes.setAlignment(as, 0);
                TextAttributes.setBold(as, true);
                break;
            }
            case SECTION_BODY: {
                // Nine levels, 0 to 8: the left margin steps by 720 per level (level 3 gets 2160,
                // 1.5 inch at 1440 per inch) with no indent and no bullet; size 20 - 2i floored at
                // 14 gives 20, 18, 16, 14 for levels 0 to 3 and 14 for every deeper level.
                for (int i = 0; i < 9; i++) {
                    TextAttributeListener as = doc.getOrCreateTextStyle(2, i, (TextAttributeListener) null);
                    TextAttributes.setIndent(as, 0);
                    TextAttributes.setLeftMargin(as, i * 720);
                    TextAttributes.setBulletOn(as, false);
                    TextAttributes.setFontSize((MutableAttributeSet) as, (float) Math.max(20 - i * 2, 14));

                    // A scheme color, type 8 with a ColorSchemeKey index as its value, here tx1
                    // lightened by a 0.75 tint; a new color and fill are built per level so no two
                    // levels share one object.
                    DrawingMLMSOColor bc = new DrawingMLMSOColor(0);
                    bc.type = 8;
                    bc.value = ColorSchemeKey.tx1.getIndex();
                    bc.addColorOperation(ColorOperations.createTint(0.75f));
                    FillFormat fill = new FillFormat();
                    fill.setColor(bc);
                    TextAttributes.setTextFillFormat(as, fill);
                }

                // drop the text from the second paragraph on
                int offset = doc.getRootElement().getElement(1).getStartOffset() - 1;
                // offset is one before the start of the second paragraph, so removal begins at the
                // first paragraph's closing character: with paragraphs starting at 0 and 6 it
                // removes from 5 to the end, leaving only the first paragraph's text.
                // getElement(1) is used without a check, so the placeholder's default text must
                // have at least two paragraphs.
                ShowTextUtils.removeText(doc, offset, doc.getLength() - offset);
                break;
            }
            case QUARTER_BODY_1:
            case QUARTER_BODY_3: {
                for (int i = 0; i < 9; i++) {
                    TextAttributeListener as = doc.getOrCreateTextStyle(2, i, (TextAttributeListener) null);
                    TextAttributes.setIndent(as, 0);
                    TextAttributes.setLeftMargin(as, i * 720);
                    // Sizes 22, 20, 18, 16 for levels 0 to 3 and 16 below; every level is bold and
                    // bullet-free, with margins 720 apart as for SECTION_BODY.
                    TextAttributes.setFontSize((MutableAttributeSet) as, (float) Math.max(22 - i * 2, 16));
                    TextAttributes.setBold(as, true);
                    TextAttributes.setBulletOn(as, false);
                }

                // Same trim as SECTION_BODY: only the first paragraph's text stays.
                int offset = doc.getRootElement().getElement(1).getStartOffset() - 1;
                ShowTextUtils.removeText(doc, offset, doc.getLength() - offset);
                break;
            }
            case CAPTION_TITLE:
            case PICTURE_TITLE: {
                TextAttributeListener as = doc.getOrCreateTextStyle(1, 0, (TextAttributeListener) null);
                // Caption and picture titles are 20 pt, left aligned and bold.
                TextAttributes.setFontSize(as, 20.0F);
                TextAttributes.setAlignment(as, 0);
                TextAttributes.setBold(as, true);
                break;
            }
            case CENTER_SUBTITLE:
                // Subtitle levels are centred (alignment 1), bullet-free, margins 720 apart and
                // drawn in tx1 with the same 0.75 tint as SECTION_BODY; sizes stay inherited and
                // the default text is kept whole.
                for (int i = 0; i < 9; i++) {
                    TextAttributeListener as = doc.getOrCreateTextStyle(2, i, (TextAttributeListener) null);
                    TextAttributes.setIndent(as, 0);
                    TextAttributes.setLeftMargin(as, i * 720);
                    TextAttributes.setAlignment(as, 1);
                    TextAttributes.setBulletOn(as, false);

                    DrawingMLMSOColor bc = new DrawingMLMSOColor(0);
                    bc.type = 8;
                    bc.value = ColorSchemeKey.tx1.getIndex();
                    bc.addColorOperation(ColorOperations.createTint(0.75f));
                    FillFormat fill = new FillFormat();
                    fill.setColor(bc);
                    TextAttributes.setTextFillFormat(as, fill);
                }
                break;
            case LEFT_HALF_OBJECT:
            case RIGHT_HALF_OBJECT:
                for (int i = 0; i < 9; i++) {
                    TextAttributeListener as = doc.getOrCreateTextStyle(2, i, (TextAttributeListener) null);
                    // Half-width content gets 28, 24, 20 pt for levels 0 to 2 and 18 from level 3
                    // on; margins and bullets stay inherited.
                    TextAttributes.setFontSize((MutableAttributeSet) as, (float) Math.max(28 - i * 4, 18));
                }
                break;
            case QUARTER_BODY_2:
            case QUARTER_BODY_4:
                for (int i = 0; i < 9; i++) {
                    TextAttributeListener as = doc.getOrCreateTextStyle(2, i, (TextAttributeListener) null);
                    // Level 0 is fixed at 24 pt; levels 1 and 2 get 18 and 16, and 20 - 2i reaches
                    // the 16 floor from level 2 on.
                    if (i == 0) {
                        TextAttributes.setFontSize(as, 24.0F);
                    } else {
                        TextAttributes.setFontSize((MutableAttributeSet) as, (float) Math.max(20 - i * 2, 16));
                    }
                }
                break;
            case CAPTION_BODY:
                for (int i = 0; i < 9; i++) {
                    TextAttributeListener as = doc.getOrCreateTextStyle(2, i, (TextAttributeListener) null);
                    // 32, 28, 24, 20 pt for levels 0 to 3 and 20 below, the same ladder
                    // createMaster gives the master body.
                    TextAttributes.setFontSize((MutableAttributeSet) as, (float) Math.max(32 - i * 4, 20));
                }
                break;
            case CAPTION_HALF_BODY:
            case PICTURE_BODY: {
                for (int i = 0; i < 9; i++) {
                    TextAttributeListener as = doc.getOrCreateTextStyle(2, i, (TextAttributeListener) null);
                    TextAttributes.setIndent(as, 0);
                    TextAttributes.setLeftMargin(as, i * 720);
                    // Small caption text: 14, 12, 10 pt for levels 0 to 2, and 14 - 6 = 8 is
                    // floored to 9 from level 3 on.
                    TextAttributes.setFontSize((MutableAttributeSet) as, (float) Math.max(14 - i * 2, 9));
                    TextAttributes.setBulletOn(as, false);
                }

                // Trimmed to the first paragraph, as for SECTION_BODY.
                int offset = doc.getRootElement().getElement(1).getStartOffset() - 1;
                ShowTextUtils.removeText(doc, offset, doc.getLength() - offset);
                break;
            }
            case PICTURE:
                for (int i = 0; i < 9; i++) {
                    TextAttributeListener as = doc.getOrCreateTextStyle(2, i, (TextAttributeListener) null);
                    TextAttributes.setIndent(as, 0);
                    TextAttributes.setLeftMargin(as, i * 720);
                    // Steps of 2 from 32 reach the 20 floor at level 6 (32 - 12), so levels 6 to 8
                    // are all 20 pt; the default text is not trimmed for this kind.
                    TextAttributes.setFontSize((MutableAttributeSet) as, (float) Math.max(32 - i * 2, 20));
                    TextAttributes.setBulletOn(as, false);
                }
                break;
            default:
                break;
            }

            // Language ids go on after the styling, over all the text left after any trim, for
            // every kind that went through the switch.
            applyLocaleAttributes(doc);
        }

        layout.addShape2(ph);
        return ph;
    }

    /**
     * Builds a bare placeholder of kind on slide: shape type 1, primaryKey0 cleared and the kind's
     * unscaled default bounds, which createLayout and createMaster rescale to the document's page
     * setup when a master or document is given. kind must be non-null, as its methods are called
     * directly.
     */
    @SuppressWarnings("deprecation")
    private static IShape createSlideShape(Slide slide, DefaultShapeConstants kind) {
        ShowAutoShape ph = PlaceholderFactory.createPlaceholderShape(slide, kind.createPlaceholderProperty(),
                kind.getTextType());
        ph.setShapeType(1);
        ph.setOwnBooleanProperty(IShape.primaryKey0, false);
        // The kind's default rectangle is wrapped in a new FloatRectangularBounds and stored as
        // the shape's own BOUNDS property.
        ph.setOwnObjectProperty(IShape.BOUNDS, new FloatRectangularBounds(kind.getBounds()));
        return ph;
    }

    /**
     * Creates a default theme.
     *
     * @return the default theme
     */
    public static ThemeCore createDefaultTheme() {
        // Assembles a style sheet with default font collections and style matrix, wraps it in a
        // ShowTheme with the default color scheme, 21 extra schemes and a localized name, and for
        // East Asian locales or on Dalvik puts the platform's default font into the theme fonts.
        // Each call returns a new theme; initializeDocument registers one under the document's
        // baseUri.
        final DrawingMLCTOfficeStyleSheet theme = new DrawingMLCTOfficeStyleSheet();

        final DrawingMLCTBaseStyles elements = new DrawingMLCTBaseStyles();
        final DrawingMLCTFontScheme fonts = new DrawingMLCTFontScheme();
        // Major and minor fonts are two separate collections from createDefaultFontCollection,
        // which is why the typeface slots further down are set on each of them.
        fonts.majorFont = DefaultThemeFactory.createDefaultFontCollection();
        fonts.minorFont = DefaultThemeFactory.createDefaultFontCollection();
        fonts.name = "Office"; //$NON-NLS-1$
        elements.fontScheme = fonts;
        elements.fmtScheme = DefaultThemeFactory.createDefaultStyleMatrix();
        theme.themeElements = elements;

        // Object defaults are left empty.
        theme.objectDefaults = new DrawingMLCTObjectStyleDefaults();

        final ShowTheme newTheme = new ShowTheme(theme);
        newTheme.setColorScheme(ColorSchemeUtil.createDefaultColorScheme());

        // DEFAULT1 to DEFAULT5 pair with the light color map and DEFAULT6 to DEFAULT21 with the
        // dark one, 21 entries in enum order; each scheme comes from getName, which builds a new
        // default color scheme.
        List<ExtraColorScheme> extraClrList = new ArrayList<ExtraColorScheme>();
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT1.getName(), ColorSchemeUtil.createLightColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT2.getName(), ColorSchemeUtil.createLightColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT3.getName(), ColorSchemeUtil.createLightColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT4.getName(), ColorSchemeUtil.createLightColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT5.getName(), ColorSchemeUtil.createLightColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT6.getName(), ColorSchemeUtil.createDarkColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT7.getName(), ColorSchemeUtil.createDarkColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT8.getName(), ColorSchemeUtil.createDarkColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT9.getName(), ColorSchemeUtil.createDarkColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT10.getName(), ColorSchemeUtil.createDarkColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT11.getName(), ColorSchemeUtil.createDarkColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT12.getName(), ColorSchemeUtil.createDarkColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT13.getName(), ColorSchemeUtil.createDarkColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT14.getName(), ColorSchemeUtil.createDarkColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT15.getName(), ColorSchemeUtil.createDarkColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT16.getName(), ColorSchemeUtil.createDarkColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT17.getName(), ColorSchemeUtil.createDarkColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT18.getName(), ColorSchemeUtil.createDarkColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT19.getName(), ColorSchemeUtil.createDarkColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT20.getName(), ColorSchemeUtil.createDarkColorMap()));
        extraClrList.add(new ExtraColorScheme(ExtraColorSchemeConstants.DEFAULT21.getName(), ColorSchemeUtil.createDarkColorMap()));
        newTheme.setExtraClrSchemeList(extraClrList);

        newTheme.setName(ShowResources.getString("IDS_NAME_DEFAULT_THEME")); //$NON-NLS-1$

        // Theme fonts are replaced only for East Asian display locales or on the Dalvik runtime;
        // otherwise the collections from createDefaultFontCollection stay as they are.
        if (LocaleUtils.isEastAsianLocale(ShapeInheritance.getDisplayLocale()) || PlatformInfo.isDalvik()) {
            String defaultFamilyName = FontManager.getDefaultFontNameForShow();
            DrawingMLCTFontScheme themeFonts = newTheme.getFontScheme();

            // One DrawingMLCTTextFont holds the default family and another holds Arial; both are
            // assigned by reference to the latin, ea and cs slots of the major and minor sets, so
            // changing a typeface through one slot changes every slot that shares the object.
            DrawingMLCTTextFont multi = new DrawingMLCTTextFont();
            multi.typeface = defaultFamilyName;

            DrawingMLCTTextFont complex = new DrawingMLCTTextFont();
            complex.typeface = "Arial"; //$NON-NLS-1$

            themeFonts.majorFont.latin = multi;
            themeFonts.majorFont.ea = multi;
            themeFonts.majorFont.cs = complex;

            themeFonts.minorFont.latin = multi;
            themeFonts.minorFont.ea = multi;
            themeFonts.minorFont.cs = complex;
        }

        return newTheme;
    }

    /**
     * Creates a layout by layout type.
     *
     * @param layouttype the layout type
     * @return a layout
     */
    public static Layout createLayout(SlideLayoutType layouttype, Master master) {
        // Builds a layout of the given type: a bg1-filled background, the placeholders for that
        // type, empty text in non-standard placeholders and, with a master, the master's date,
        // footer and slide-number placeholders plus bounds rescaled and fitted to the master's
        // title and body. A null master skips every master-dependent step, leaving shapes at their
        // default bounds. The layout is named last, by type.
        Layout layout = new Layout();
        layout.layoutType = layouttype;
        layout.linkInfo = new SlideLinkInfo(0, 0, true, true, true);

        // Added first with addShape, the background comes before every placeholder in the shape
        // list; its fill is the scheme color bg1, given as type 8 with a ColorSchemeKey index like
        // the other colors in this class.
        IShape bg = new ShowAutoShape();
        MSOColor bc = new MSOColor(0);
        bc.type = 8;
        bc.value = ColorSchemeKey.bg1.getIndex();
        FillFormat fill = new FillFormat();
        fill.setFillEnabled(true);
        fill.setColor(bc);
        bg.setFillFormat(fill);
        layout.addShape(bg);

        // The fitting switch further down takes body placeholders from collectPlaceholders by
        // position (takeAt(0), takeAt(1) and so on), so changing the creation order here may
        // change which shape receives which rectangle.
        switch (layouttype) {
        case TITLE: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.CENTER_TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.CENTER_SUBTITLE);
            break;
        }
        case TITLE_ONLY: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            break;
        }
        case VERTICAL_TEXT: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.VERTICAL_BODY);
            break;
        }
        case SECTION_HEADER: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.SECTION_TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.SECTION_BODY);
            break;
        }
        case TWO_OBJECTS: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.LEFT_HALF_OBJECT);
            createPlaceholderShape(layout, master, DefaultShapeConstants.RIGHT_HALF_OBJECT);
            break;
        }
        case TWO_TEXT_AND_TWO_OBJECTS: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_BODY_1);
            createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_BODY_2);
            createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_BODY_3);
            createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_BODY_4);
            break;
        }
        case TITLE_OBJECT_AND_CAPTION: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.CAPTION_TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.CAPTION_BODY);
            createPlaceholderShape(layout, master, DefaultShapeConstants.CAPTION_HALF_BODY);
            break;
        }
        case PICTURE_AND_CAPTION: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.PICTURE_TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.PICTURE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.PICTURE_BODY);
            break;
        }
        case VERTICAL_TITLE_AND_TEXT: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.VERTICAL_TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.VERTICAL_BODY_2);
            break;
        }
        case OBJECT: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.OBJECT);
            break;
        }
        case TITLE_AND_OBJECT: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.OBJECT);
            break;
        }
        case OBJECT_AND_TWO_OBJECT: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.LEFT_HALF_OBJECT);
            createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_OBJECT_2);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_OBJECT_4);
            PlaceholderUtil.setPlaceholderSlot(slide_shape, 3);
            break;
        }
        case TWO_OBJECTS_AND_OBJECT: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_OBJECT_1);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_OBJECT_3);
            PlaceholderUtil.setPlaceholderSlot(slide_shape, 2);
            slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.RIGHT_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderSlot(slide_shape, 3);
            break;
        }
        case FOUR_OBJECTS:{
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_OBJECT_1);
            createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_OBJECT_2);
            createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_OBJECT_3);
            createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_OBJECT_4);
            break;
        }
        case TEXT_AND_OBJECT:{
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.LEFT_HALF_OBJECT);
            // Which half gets id 2 is all that separates TEXT_AND_OBJECT from OBJECT_AND_TEXT,
            // whose placeholder kinds are otherwise the same; TEXT_OVER_OBJECT, OBJECT_OVER_TEXT
            // and the clip art and media pairs differ the same way.
            PlaceholderUtil.setPlaceholderId(slide_shape, 2);
            createPlaceholderShape(layout, master, DefaultShapeConstants.RIGHT_HALF_OBJECT);
            break;
        }
        case OBJECT_AND_TEXT:{
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.LEFT_HALF_OBJECT);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.RIGHT_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderId(slide_shape, 2);
            break;
        }
        case TEXT_AND_TWO_OBJECTS:{
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.LEFT_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderId(slide_shape, 2);
            createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_OBJECT_2);
            slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_OBJECT_4);
            PlaceholderUtil.setPlaceholderSlot(slide_shape, 3);
            break;
        }
        case TWO_OBJECTS_AND_TEXT:{
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_OBJECT_1);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_OBJECT_3);
            PlaceholderUtil.setPlaceholderSlot(slide_shape, 2);
            slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.RIGHT_HALF_OBJECT);
            // This extra id 2 on the right half is the only difference from
            // TWO_OBJECTS_AND_OBJECT.
            PlaceholderUtil.setPlaceholderId(slide_shape, 2);
            PlaceholderUtil.setPlaceholderSlot(slide_shape, 3);
            break;
        }
        case TEXT_OVER_OBJECT:{
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.TOP_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderId(slide_shape, 2);
            createPlaceholderShape(layout, master, DefaultShapeConstants.BOTTOM_HALF_OBJECT);
            break;
        }
        case OBJECT_OVER_TEXT:{
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.TOP_HALF_OBJECT);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.BOTTOM_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderId(slide_shape, 2);
            break;
        }
        case TWO_OBJECTS_OVER_TEXT:{
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_OBJECT_1);
            createPlaceholderShape(layout, master, DefaultShapeConstants.QUARTER_OBJECT_2);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.BOTTOM_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderId(slide_shape, 2);
            break;
        }
        case VERTICAL_TITLE_AND_TEXT_OVER_CHART: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.VERTICAL_TITLE);
            createPlaceholderShape(layout, master, DefaultShapeConstants.VERTICAL_BODY_3);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.CHART);
            PlaceholderUtil.setPlaceholderId(slide_shape, 9);
            break;
        }
        case CLIP_ART_AND_VERTICAL_TEXT: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.LEFT_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderId(slide_shape, 12);
            createPlaceholderShape(layout, master, DefaultShapeConstants.VERTICAL_RIGHT_HALF_BODY);
            break;
        }
        case TEXT_AND_CLIP_ART: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.LEFT_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderId(slide_shape, 2);
            slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.RIGHT_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderId(slide_shape, 12);
            break;
        }
        case CLIP_ART_AND_TEXT: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.LEFT_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderId(slide_shape, 12);
            slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.RIGHT_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderId(slide_shape, 2);
            break;
        }
        case TEXT_AND_MEDIA: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.LEFT_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderId(slide_shape, 2);
            slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.RIGHT_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderId(slide_shape, 14);
            break;
        }
        case MEDIA_AND_TEXT: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.LEFT_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderId(slide_shape, 14);
            slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.RIGHT_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderId(slide_shape, 2);
            break;
        }
        case TABLE: {
            createPlaceholderShape(layout, master, DefaultShapeConstants.TITLE);
            IShape slide_shape = createPlaceholderShape(layout, master, DefaultShapeConstants.OBJECT);
            PlaceholderUtil.setPlaceholderId(slide_shape, 11);
            break;
        }
        default:
            break;
        }

        // Every shape that PlaceholderUtil doesn't count as a standard placeholder has all its
        // text removed, so only standard placeholders keep their default text.
        ShapeList shapes = layout.getShapes();
        for (int i = 0; i < shapes.size(); i++) {
            IShape shape = shapes.takeAt(i);
            if (PlaceholderUtil.isStandardPlaceholder(shape)) {
                continue;
            }
            DefaultStyledDocument doc = ShowTextUtils.getTextDocument(shape);
            ShowTextUtils.removeText(doc, 0, doc.getLength());
        }

        if (master != null) {
            // Links the layout to the master's document before anything reads layout.showDoc;
            // getMasterForLayout below depends on it.
            layout.showDoc = master.showDoc;
            // The background takes the layout's id as its shape id, only when a master is given.
            bg.setShapeID(layout.getId());

            layout.slideId = 0;
            layout.showDoc = master.showDoc;
            // Copies whichever of the master's date/time (3), footer (5) and slide-number (4)
            // placeholders exist, in that order, and then syncs the layout with the master.
            IShape datetime = PlaceholderUtil.findSlideShape(master, 3);
            if (datetime != null) {
                SlidePlaceholders.insertShape(layout, datetime);
            }
            IShape footer = PlaceholderUtil.findSlideShape(master, 5);
            if (footer != null) {
                SlidePlaceholders.insertShape(layout, footer);
            }
            IShape slidenum = PlaceholderUtil.findSlideShape(master, 4);
            if (slidenum != null) {
                SlidePlaceholders.insertShape(layout, slidenum);
            }
            SlidePlaceholders.syncLayoutWithMaster(layout, master);

            // Placeholders were built on the default PageSetup's bounds; this maps them onto the
            // document's page setup. The fitting below runs afterwards, so the rectangles it
            // copies from the master are set as read and not rescaled again.
            SlideResizer.rescaleSlide(layout, PageSetup.create(), master.showDoc.getPageSetup());
            // Title and body bounds come from the master that the document maps to this layout,
            // looked up through layout.showDoc rather than taken from the master argument.
            Master temp_master = layout.showDoc.getMasterForLayout(layout);
            IShape master_title = PlaceholderUtil.findSlideShape(temp_master, 1);
            IShape master_body = PlaceholderUtil.findSlideShape(temp_master, 2);

            // sides passed to resizeRectangleBorders: 1 top, 2 left, 4 bottom, 8 right
            switch (layout.layoutType) {
            case TWO_OBJECTS:
            case TEXT_AND_OBJECT:
            case TEXT_AND_CLIP_ART:
            case CLIP_ART_AND_TEXT:
            case CLIP_ART_AND_VERTICAL_TEXT:
            case OBJECT_AND_TEXT:
            case TEXT_AND_MEDIA:
            case MEDIA_AND_TEXT:
                // Two side-by-side halves of the master body: the first collected body placeholder
                // gets the left part (side code 2), the second the right part (8). Each fitting
                // case reads as many body placeholders from collectPlaceholders as its layout
                // created and runs only when the master has a body.
                if (master_body != null) {
                    ShapeList phList_contents = PlaceholderUtil.collectPlaceholders(layout, 2);
                    IShape left_contents = phList_contents.takeAt(0);
                    IShape right_contents = phList_contents.takeAt(1);
                    Rectangle bounds = ShapeInheritance.getBoundsRect(master_body);
                    Rectangle left_bnd = SlideResizer.resizeRectangleBorders(bounds, 2);
                    left_contents.setBounds(new RectangularBounds(left_bnd));
                    Rectangle right_bnd = SlideResizer.resizeRectangleBorders(bounds, 8);
                    right_contents.setBounds(new RectangularBounds(right_bnd));
                }
                break;
           case TEXT_OVER_OBJECT:
           case OBJECT_OVER_TEXT:
               // Top half (1) for the first collected placeholder, bottom half (4) for the second.
               if (master_body != null) {
                   ShapeList phList_contents = PlaceholderUtil.collectPlaceholders(layout, 2);
                   IShape top_contents = phList_contents.takeAt(0);
                   IShape bottom_contents = phList_contents.takeAt(1);
                   Rectangle bounds = ShapeInheritance.getBoundsRect(master_body);
                   Rectangle top_bnd = SlideResizer.resizeRectangleBorders(bounds, 1);
                   top_contents.setBounds(new RectangularBounds(top_bnd));
                   Rectangle bottom_bnd = SlideResizer.resizeRectangleBorders(bounds, 4);
                   bottom_contents.setBounds(new RectangularBounds(bottom_bnd));
               }
               break;
           case TWO_OBJECTS_OVER_TEXT:
               // Codes 3 and 9 are the sums 1 + 2 and 1 + 8 of the side codes above, giving the
               // top-left and top-right quarters; the third placeholder takes the bottom half (4).
               if (master_body != null) {
                   ShapeList phList_contents = PlaceholderUtil.collectPlaceholders(layout, 2);
                   IShape top1_contents = phList_contents.takeAt(0);
                   IShape top2_contents = phList_contents.takeAt(1);
                   IShape bottom_contents = phList_contents.takeAt(2);
                   Rectangle bounds = ShapeInheritance.getBoundsRect(master_body);
                   Rectangle top1_bnd = SlideResizer.resizeRectangleBorders(bounds, 3);
                   top1_contents.setBounds(new RectangularBounds(top1_bnd));
                   Rectangle top2_bnd = SlideResizer.resizeRectangleBorders(bounds, 9);
                   top2_contents.setBounds(new RectangularBounds(top2_bnd));
                   Rectangle bottom_bnd = SlideResizer.resizeRectangleBorders(bounds, 4);
                   bottom_contents.setBounds(new RectangularBounds(bottom_bnd));
               }
               break;
           case OBJECT_AND_TWO_OBJECT:
           case TEXT_AND_TWO_OBJECTS:
               // Left half (2) for the first placeholder, then the top-right (9 = 1 + 8) and
               // bottom-right (12 = 4 + 8) quarters.
               if (master_body != null) {
                   ShapeList phList_contents = PlaceholderUtil.collectPlaceholders(layout, 2);
                   IShape left_contents = phList_contents.takeAt(0);
                   IShape right_top_contents = phList_contents.takeAt(1);
                   IShape right_bottom_contents = phList_contents.takeAt(2);
                   Rectangle bounds = ShapeInheritance.getBoundsRect(master_body);
                   Rectangle left_bnd = SlideResizer.resizeRectangleBorders(bounds, 2);
                   left_contents.setBounds(new RectangularBounds(left_bnd));
                   Rectangle right_top_bnd = SlideResizer.resizeRectangleBorders(bounds, 9);
                   right_top_contents.setBounds(new RectangularBounds(right_top_bnd));
                   Rectangle right_bottom_bnd = SlideResizer.resizeRectangleBorders(bounds, 12);
                   right_bottom_contents.setBounds(new RectangularBounds(right_bottom_bnd));
               }
               break;
           case TWO_OBJECTS_AND_OBJECT:
           case TWO_OBJECTS_AND_TEXT:
               // Top-left (3) and bottom-left (6 = 4 + 2) quarters for the first two placeholders,
               // the right half (8) for the third.
               if (master_body != null) {
                   ShapeList phList_contents = PlaceholderUtil.collectPlaceholders(layout, 2);
                   IShape left_top_contents = phList_contents.takeAt(0);
                   IShape left_bottom_contents = phList_contents.takeAt(1);
                   IShape right_contents = phList_contents.takeAt(2);
                   Rectangle bounds = ShapeInheritance.getBoundsRect(master_body);
                   Rectangle left_top_bnd = SlideResizer.resizeRectangleBorders(bounds, 3);
                   left_top_contents.setBounds(new RectangularBounds(left_top_bnd));
                   Rectangle left_bottom_bnd = SlideResizer.resizeRectangleBorders(bounds, 6);
                   left_bottom_contents.setBounds(new RectangularBounds(left_bottom_bnd));
                   Rectangle right_bnd = SlideResizer.resizeRectangleBorders(bounds, 8);
                   right_contents.setBounds(new RectangularBounds(right_bnd));
               }
               break;
           case FOUR_OBJECTS:
               // All four quarters, in list order: 3 top-left, 6 bottom-left, 9 top-right, 12
               // bottom-right.
               if (master_body != null) {
                   ShapeList phList_contents = PlaceholderUtil.collectPlaceholders(layout, 2);
                   IShape left_top_contents = phList_contents.takeAt(0);
                   IShape left_bottom_contents = phList_contents.takeAt(1);
                   IShape right_top_contents = phList_contents.takeAt(2);
                   IShape right_bottom_contents = phList_contents.takeAt(3);
                   Rectangle bounds = ShapeInheritance.getBoundsRect(master_body);
                   Rectangle left_top_bnd = SlideResizer.resizeRectangleBorders(bounds, 3);
                   left_top_contents.setBounds(new RectangularBounds(left_top_bnd));
                   Rectangle left_bottom_bnd = SlideResizer.resizeRectangleBorders(bounds, 6);
                   left_bottom_contents.setBounds(new RectangularBounds(left_bottom_bnd));
                   Rectangle right_top_bnd = SlideResizer.resizeRectangleBorders(bounds, 9);
                   right_top_contents.setBounds(new RectangularBounds(right_top_bnd));
                   Rectangle right_bottom_bnd = SlideResizer.resizeRectangleBorders(bounds, 12);
                   right_bottom_contents.setBounds(new RectangularBounds(right_bottom_bnd));
               }
               break;
          case VERTICAL_TITLE_AND_TEXT:
          case VERTICAL_TITLE_AND_TEXT_OVER_CHART:{
              // With neither a master title nor a master body there is nothing to fit, and the
              // default bounds remain.
              if(master_title == null && master_body == null){
                  break;
              }

              // The area to split starts as the master title rectangle; a missing master title is
              // replaced by the default TITLE bounds scaled to the master document's page setup,
              // each double truncated to int.
              Rectangle composed_bnd = null;

              if(master_title != null){
                  composed_bnd = ShapeInheritance.getBoundsRect(master_title);
              } else{
                  Rectangle2D title_bnd = DefaultShapeConstants.TITLE.getScaledBounds(temp_master.showDoc.getPageSetup());
                  composed_bnd = new Rectangle();
                  composed_bnd.x = (int)title_bnd.getX();
                  composed_bnd.y = (int)title_bnd.getY();
                  composed_bnd.width = (int)title_bnd.getWidth();
                  composed_bnd.height = (int)title_bnd.getHeight();
              }

              if(master_body != null){
                  // Rectangle.add grows composed_bnd to the smallest rectangle holding both;
                  // without a master body the area is reset to the scaled default BODY bounds
                  // instead.
                  composed_bnd.add(ShapeInheritance.getBoundsRect(master_body));
              } else{
                  composed_bnd.setRect(DefaultShapeConstants.BODY.getScaledBounds(temp_master.showDoc.getPageSetup()));
              }

              // The title placeholder (type 1) takes the last quarter of the width after a 240
              // gap: for x = 0 and width 8240 it starts at 6240 with width 2000, while the body
              // area below keeps x = 0 with width 6000. Math.min and Math.max keep the title
              // inside the area and both widths at least 1 when the area is narrower than 240.
              IShape left_shape = PlaceholderUtil.findSlideShape(layout, 1);
              Rectangle left_bnd = new Rectangle(composed_bnd);
              left_bnd.x = Math.min(composed_bnd.x + (int)((composed_bnd.width - 240) * 0.75) + 240, composed_bnd.x + composed_bnd.width - 1);
              left_bnd.width = Math.max((int)((composed_bnd.width - 240) * 0.25), 1);
              left_shape.setBounds(new RectangularBounds(left_bnd));

              Rectangle right_bnd = new Rectangle(composed_bnd);
              right_bnd.width = Math.max((int)((composed_bnd.width - 240) * 0.75), 1);

              // VERTICAL_TITLE_AND_TEXT has one body placeholder filling that area; the chart
              // variant stacks its first two collected placeholders in the top (1) and bottom (4)
              // halves of it.
              ShapeList phList_contents = PlaceholderUtil.collectPlaceholders(layout, 2);
              if(layout.layoutType == SlideLayoutType.VERTICAL_TITLE_AND_TEXT){
                  IShape body = phList_contents.takeAt(0);
                  body.setBounds(new RectangularBounds(right_bnd));
              } else{
                  IShape right_top_contents = phList_contents.takeAt(0);
                  IShape right_bottom_contents = phList_contents.takeAt(1);
                  Rectangle right_top_bnd = SlideResizer.resizeRectangleBorders(right_bnd, 1);
                  right_top_contents.setBounds(new RectangularBounds(right_top_bnd));
                  Rectangle right_bottom_bnd = SlideResizer.resizeRectangleBorders(right_bnd, 4);
                  right_bottom_contents.setBounds(new RectangularBounds(right_bottom_bnd));
              }
              break;
          }
          case TWO_TEXT_AND_TWO_OBJECTS:
              // Only when the master title's bounds differ from the default TITLE bounds scaled to
              // the page does the layout title get those default bounds; master_title.getBounds()
              // must be a RectangularBounds for the cast.
              if(master_title != null){
                  FloatRectangularBounds bnd = new FloatRectangularBounds(DefaultShapeConstants.TITLE.getScaledBounds(temp_master.showDoc.getPageSetup()));
                  if(!((RectangularBounds)master_title.getBounds()).equals(bnd)){
                      IShape left_shape = PlaceholderUtil.findSlideShape(layout, 1);
                      left_shape.setBounds(bnd);
                  }
              }
             break;
           default:
                break;
            }
        }

        String name = null;
        // Each listed type gets a localized name from ShowResources; any other type keeps whatever
        // getName returns, which setName then writes back.
        switch (layouttype) {
        case TITLE:
            name = ShowResources.getString("IDS_NAME_TITLE_SLIDE_LAYOUT"); //$NON-NLS-1$
            break;
        case TITLE_ONLY:
            name = ShowResources.getString("IDS_NAME_TITLE_ONLY_LAYOUT"); //$NON-NLS-1$
            break;
        case TWO_TEXT_AND_TWO_OBJECTS:
            name = ShowResources.getString("IDS_NAME_TWO_TEXT_TWO_CONTENTS_LAYOUT"); //$NON-NLS-1$
            break;
        case TWO_OBJECTS:
            name = ShowResources.getString("IDS_NAME_TWO_CONTENTS_LAYOUT"); //$NON-NLS-1$
            break;
        case SECTION_HEADER:
            name = ShowResources.getString("IDS_NAME_SECTION_HEAD_LAYOUT"); //$NON-NLS-1$
            break;
        case VERTICAL_TEXT:
            name = ShowResources.getString("IDS_NAME_TITLE_VERTICAL_TEXT_LAYOUT"); //$NON-NLS-1$
            break;
        case VERTICAL_TITLE_AND_TEXT:
            name = ShowResources.getString("IDS_NAME_VERTICAL_TITLE_LAYOUT"); //$NON-NLS-1$
            break;
        case PICTURE_AND_CAPTION:
            name = ShowResources.getString("IDS_NAME_CAPTION_PICTURE_LAYOUT"); //$NON-NLS-1$
            break;
        case BLANK:
            name = ShowResources.getString("IDS_NAME_BLANK_LAYOUT"); //$NON-NLS-1$
            break;
        case TITLE_OBJECT_AND_CAPTION:
            name = ShowResources.getString("IDS_NAME_CAPTIOIN_CONTENTS_LAYOUT"); //$NON-NLS-1$
            break;
        case TITLE_AND_OBJECT:
            name = ShowResources.getString("IDS_NAME_TITLE_BODY_LAYOUT"); //$NON-NLS-1$
            break;
        case OBJECT:
            name = ShowResources.getString("IDS_NAME_CONTENT_LAYOUT"); //$NON-NLS-1$
            break;
        case OBJECT_AND_TWO_OBJECT:
            name = ShowResources.getString("IDS_NAME_CONTENT_TWO_CONTENT_LAYOUT"); //$NON-NLS-1$
            break;
        case TWO_OBJECTS_AND_OBJECT:
            name = ShowResources.getString("IDS_NAME_TWO_CONTENTS_CONTENT_LAYOUT"); //$NON-NLS-1$
            break;
        case FOUR_OBJECTS:
            name = ShowResources.getString("IDS_NAME_FOUR_CONTENT_LAYOUT"); //$NON-NLS-1$
            break;
        case TEXT_AND_OBJECT:
            name = ShowResources.getString("IDS_NAME_TEXT_CONTENT_LAYOUT"); //$NON-NLS-1$
            break;
        case OBJECT_AND_TEXT:
            name = ShowResources.getString("IDS_NAME_CONTENT_TEXT_LAYOUT"); //$NON-NLS-1$
            break;
        case TEXT_AND_TWO_OBJECTS:
            name = ShowResources.getString("IDS_NAME_TEXT_TWO_CONTENT_LAYOUT"); //$NON-NLS-1$
            break;
        case TWO_OBJECTS_AND_TEXT:
            name = ShowResources.getString("IDS_NAME_TWO_CONTENT_TEXT_LAYOUT"); //$NON-NLS-1$
            break;
        case TEXT_OVER_OBJECT:
            name = ShowResources.getString("IDS_NAME_TEXT_OVER_CONTENT_LAYOUT"); //$NON-NLS-1$
            break;
        case OBJECT_OVER_TEXT:
            name = ShowResources.getString("IDS_NAME_CONTENT_OVER_TEXT_LAYOUT"); //$NON-NLS-1$
            break;
        case TWO_OBJECTS_OVER_TEXT:
            name = ShowResources.getString("IDS_NAME_TWO_CONTENT_OVER_TEXT_LAYOUT"); //$NON-NLS-1$
            break;
        case VERTICAL_TITLE_AND_TEXT_OVER_CHART:
            name = ShowResources.getString("IDS_NAME_VERTICAL_TITLE_TEXT_OVER_CONTENT_LAYOUT"); //$NON-NLS-1$
            break;
        case CLIP_ART_AND_VERTICAL_TEXT:
            name = ShowResources.getString("IDS_NAME_CLIPART_VERTICAL_TEXT_LAYOUT"); //$NON-NLS-1$
            break;
        case TEXT_AND_CLIP_ART:
            name = ShowResources.getString("IDS_NAME_TEXT_CLIPART_LAYOUT"); //$NON-NLS-1$
            break;
        case CLIP_ART_AND_TEXT:
            name = ShowResources.getString("IDS_NAME_CLIPART_TEXT_LAYOUT"); //$NON-NLS-1$
            break;
        case TEXT_AND_MEDIA:
            name = ShowResources.getString("IDS_NAME_TEXT_MEDIA_LAYOUT"); //$NON-NLS-1$
            break;
        case MEDIA_AND_TEXT:
            name = ShowResources.getString("IDS_NAME_MEDIA_TEXT_LAYOUT"); //$NON-NLS-1$
            break;
        case TABLE:
            name = ShowResources.getString("IDS_NAME_TITLE_TABLE_LAYOUT"); //$NON-NLS-1$
            break;
        default:
            name = layout.getName();
        }
        layout.setName(name);

        return layout;
    }

    /**
     * Writes the attributes shared by every style onto as, then the overrides for level, which
     * callers use as the style type (1 title, 2 body, 3 to 7 others). Shared part: three font
     * indexes, no bold, italic, shadow, emboss or underline, indent 0, line spacing 100, 18 pt,
     * bullet color and size flags off, and tx1 text color, with alignment and direction from the
     * display locale. Only 1 to 5 have overrides; 6, 7 or any other value keep just the shared
     * part.
     */
    private static void applyLevelTextStyle(int level, TextAttributeListener as) {

        TextAttributes.setFontIndexAsia(as, 1003);
        TextAttributes.setFontIndexCs(as, 1004);
        TextAttributes.setFontIndexLatin(as, 1005);
        TextAttributes.setVerticalTextNumber(as, false);
        TextAttributes.setLatinLineBreak(as, false);
        TextAttributes.setIndent(as, 0);
        TextAttributes.setLineSpacing(as, 100);
        TextAttributes.setDefaultTabSize(as, 1440); // 1 inch
        TextAttributes.setFontSize(as, 18.0F);
        TextAttributes.setBulletColorOn(as, false);
        TextAttributes.setBulletSizeOn(as, false);
        TextAttributes.setBulletSize(as, 100);
        TextAttributes.setBold(as, false);
        TextAttributes.setShadow(as, false);
        TextAttributes.setEmboss(as, false);
        TextAttributes.setUnderlineType(as, 0);
        TextAttributes.setItalic(as, false);
        // alignment: 0 left, 1 center, 2 right
        if(ShapeInheritance.isRtlLocale(ShapeInheritance.getDisplayLocale())){
            // RTL display locales get right alignment and right-to-left direction; level 1 below
            // still overrides alignment to centre, so titles stay centred in every locale.
            TextAttributes.setAlignment(as, 2);
            TextAttributes.setRightToLeft(as, 1);
        } else{
            TextAttributes.setAlignment(as, 0);
            TextAttributes.setRightToLeft(as, 0);
        }

        // Text color is the scheme color tx1, left untinted except for types 3 to 5.
        DrawingMLMSOColor bc = new DrawingMLMSOColor(0);
        bc.type = 8;
        bc.value = ColorSchemeKey.tx1.getIndex();
        FillFormat fill = new FillFormat();
        fill.setColor(bc);
        TextAttributes.setTextFillFormat(as, fill);

        switch (level) {
        // Title: centred, 44 pt, no bullet, no left margin or space above, with its own three font
        // indexes replacing the shared ones.
        case 1:
            TextAttributes.setAlignment(as, 1);
            TextAttributes.setFontIndexAsia(as, 1000);
            TextAttributes.setFontIndexCs(as, 1001);
            TextAttributes.setFontIndexLatin(as, 1002);
            TextAttributes.setBulletOn(as, false);
            TextAttributes.setSpaceAbove(as, 0);
            TextAttributes.setLeftMargin(as, 0);
            TextAttributes.setFontSize(as, 44.0F);
            break;
        case 2:
            // Body: bullets on with bullet font index 0 and 20 space above; createMaster then sets
            // margin, bullet character, indent and size for each level.
            TextAttributes.setSpaceAbove(as, 20);
            TextAttributes.setBulletOn(as, true);
            TextAttributes.setBulletFontOn(as, true);
            TextAttributes.setBulletFontIndex(as, 0);
            break;
        case 3:
        case 4:
        case 5:
            // Types 3, 4 and 5 drop to 12 pt with no left margin.
            TextAttributes.setFontSize(as, 12.0F);
            TextAttributes.setLeftMargin(as, 0);
            // tints the color already set as text fill
            bc.addColorOperation(ColorOperations.createTint(0.75f));
            break;
        default:
            break;
        }
    }

    // type: 1 title, 2 body, 3 date and time, 4 slide number, 5 footer
    private static void createMasterPlaceholder(Master master, int type) {
        // Maps the placeholder type to its DefaultShapeConstants kind; the calls in createMaster
        // pass only 1 to 5, and any other value would leave kind null for createSlideShape.
        DefaultShapeConstants kind = null;
        switch (type) {
        case 3:
            kind = DefaultShapeConstants.DATEANDTIME;
            break;
        case 5:
            kind = DefaultShapeConstants.FOOTER;
            break;
        case 4:
            kind = DefaultShapeConstants.SLIDENUMBER;
            break;
        case 1:
            kind = DefaultShapeConstants.TITLE;
            break;
        case 2:
            kind = DefaultShapeConstants.BODY;
            break;
        default:
            break;
        }

        IShape ph = createSlideShape(master, kind);
        TextFormat fmt = new TextFormat();

        if (type != 2)
            fmt.setIntValueI(1);

        fmt.setIntValueO(1);

        ph.setTextFormat(fmt);
        DefaultStyledDocument doc = ShowTextUtils.getTextDocument(ph);
        // Date/time and slide number each get one '*' character whose run carries the FieldData
        // and the locale's language ids; createMaster calls ShowTextUtils.refreshFields on the
        // master after every placeholder is added.
        if (type == 3) // datetime
        {
            // obtain and release come in pairs, with release only after insertText has used asi.
            SimpleAttributeSet asi = AttributeSetCache.obtain();
            TextAttributes.setFieldData(asi, new FieldData(4088, 0));
            applyLocaleToRun(asi);
            ShowTextUtils.insertText(doc, 0, "*", asi);
            AttributeSetCache.release(asi);
        } else if (type == 4) // slide number
        {
            SimpleAttributeSet asi = AttributeSetCache.obtain();
            TextAttributes.setFieldData(asi, new FieldData(4056, -1));
            applyLocaleToRun(asi);

            ShowTextUtils.insertText(doc, 0, "*", asi);
            AttributeSetCache.release(asi);
        }
        // Styles the finished shape against the master, passed as both the second and third
        // argument, before it is added to the master.
        ShowTextUtils.applyShapeStyle(ph, master, master, true);

        master.addShape2(ph);
    }

    /**
     * Sets the display locale's language id and, for East Asian locales, alternate id 1033 (0
     * otherwise) over the whole document. Math.max keeps the range at least one character long, so
     * an empty document still gets a non-empty range.
     */
    private static void applyLocaleAttributes(DefaultStyledDocument _dst) {
        SimpleAttributeSet asi = AttributeSetCache.obtain();
        TextAttributes.setLanguageID(asi, LocaleCodes.toLanguageId(ShapeInheritance.getDisplayLocale()));
        TextAttributes.setAltLanguageID(asi, LocaleUtils.isEastAsianLocale(ShapeInheritance.getDisplayLocale()) ? 1033 : 0);
        _dst.setCharacterAttributes(0, Math.max(_dst.getLength(), 1), asi, false);
        AttributeSetCache.release(asi);
    }

    /**
     * Writes the same two language ids as applyLocaleAttributes into one attribute set, for a run
     * that is still to be inserted.
     */
    private static void applyLocaleToRun(MutableAttributeSet _as) {
        TextAttributes.setLanguageID(_as, LocaleCodes.toLanguageId(ShapeInheritance.getDisplayLocale()));
        TextAttributes.setAltLanguageID(_as, LocaleUtils.isEastAsianLocale(ShapeInheritance.getDisplayLocale()) ? 1033 : 0);
    }

    /**
     * Leaves the bullet font alone when none is defined, when it is -1, or when FontSlot accepts
     * it as a valid code; otherwise a bullet font other than Arial is switched to Arial's index
     * when the document's collection has Arial. document.fontCollection must already exist, as
     * initializeDocument ensures, and getFontName must return a name for the index.
     */
    private static void applyFontFallback(TextAttributeListener _as, ShowDoc document) {
        if (_as.isDefined(TextAttributes.BulletFontIndex)) {
            int fontIndex = TextAttributes.getBulletFontIndex(_as);
            if (fontIndex == -1 || FontSlot.isValidCode(fontIndex)) {
                return;
            }

            String fontName = document.fontCollection.getFontName(fontIndex);
            if (!fontName.equals("Arial")) { //$NON-NLS-1$
                fontIndex = document.fontCollection.getFontIndex("Arial"); //$NON-NLS-1$
                TextAttributes.setBulletFontIndex(_as, fontIndex == -1 ? document.fontCollection.addFont(fontName)
                        : fontIndex);
            }
        }
    }

    /**
     * Creates and initializes a master slide with the title, body, date, footer
     * and slide number placeholders.
     *
     * @param document the owning document, or null
     * @return a new master slide
     */
    public static Master createMaster(ShowDoc document) {
        // Builds a master with a background, the title, body and other text styles, and five
        // placeholders; given a document, it links to it, takes its baseUri as theme key, rescales
        // to its page setup and runs the bullet-font fallback. initializeDocument must have set
        // document.baseUri and fontCollection first, since both are read here.
        Master master = new Master();
        master.linkInfo = new SlideLinkInfo(0, 0, false, false, false);
        // slideId is Integer.MIN_VALUE + 1.
        master.slideId = -2147483647;

        master.setColorMap(ColorSchemeUtil.createLightColorMap());

        // The master background takes its fill through a bgRef style reference colored bg1, while
        // layouts from createLayout use a direct fill.
        ShowAutoShape bg = new ShowAutoShape();
        bg.setContainer(master);
        StyleRef style_ref = new StyleRef();
        style_ref.refIdx = 1001;
        DrawingMLMSOColor bc = new DrawingMLMSOColor(0);
        bc.type = 8;
        bc.value = ColorSchemeKey.bg1.getIndex();
        style_ref.color = bc;
        bg.addStyleRef(StyleType.bgRef, style_ref);
        master.addShape(bg);

        // initialize title style
        applyLevelTextStyle(1, master.getOrCreateTextStyle(1, 0, null));
        // initialize body style

        int[] lm = {540, 1170, 1800, 2520, 3240, 3960, 4680, 5400, 6120};
        // For body level i, lm gives the left margin and bullet_chars the bullet character; both
        // arrays need at least nine entries for the loop.
        int[] bullet_chars = { 8226, 8211, 8226, 8211, 187, 8226, 8226, 8226, 8226 };
        for (int i = 0; i < 9; i++) {
            TextAttributeListener as = master.getOrCreateTextStyle(2, i, null);
            applyLevelTextStyle(2, as);
            TextAttributes.setLeftMargin(as, lm[i]);
            TextAttributes.setBulletChar(as, bullet_chars[i]);
            // Indent i * 90 - 540 capped at -360: levels 0, 1 and 2 get -540, -450 and -360, and
            // every deeper level stays -360.
            TextAttributes.setIndent(as, Math.min((i * 90 - 540), -360));
            // 32, 28, 24, 20 pt for levels 0 to 3 and 20 for the rest.
            TextAttributes.setFontSize((MutableAttributeSet) as, (float) Math.max(32 - i * 4, 20));
        }

        // initialize other default styles
        for (int i = 0; i < 9; i++) {
            // Style type 6 levels get only the shared attributes, with margins 720 apart.
            TextAttributeListener as = master.getOrCreateTextStyle(6, i, null);
            applyLevelTextStyle(6, as);
            TextAttributes.setLeftMargin(as, i * 720); // 0.5 inch
        }

        // other_default, style 6 at level 0, is passed as the third argument when styles 3, 4 and
        // 5 are created, so the loop above must run first.
        final TextAttributeListener other_default = master.getTextStyle(6, 0);

        applyLevelTextStyle(3, master.getOrCreateTextStyle(3, 0, other_default));

        // Style 5 is centred and style 4 right aligned, after applyLevelTextStyle has given them
        // the shared 12 pt attributes.
        TextAttributeListener as = master.getOrCreateTextStyle(5, 0, other_default);
        applyLevelTextStyle(5, as);
        TextAttributes.setAlignment(as, 1);

        as = master.getOrCreateTextStyle(4, 0, other_default);
        applyLevelTextStyle(4, as);
        TextAttributes.setAlignment(as, 2);

        // Placeholders are added in the order title, body, date/time, footer, slide number.
        createMasterPlaceholder(master, 1);
        createMasterPlaceholder(master, 2);
        createMasterPlaceholder(master, 3);
        createMasterPlaceholder(master, 5);
        createMasterPlaceholder(master, 4);

        if (document != null) {
            master.showDoc = document;
            master.setThemeKey(document.baseUri);

            // The background takes the master's id as its shape id.
            bg.setShapeID(master.getId());
            // Placeholders were built on the default PageSetup; this maps them onto the document's
            // page setup.
            SlideResizer.rescaleSlide(master, PageSetup.create(), document.getPageSetup());
            // The title style and every body and type 6 level pass through the bullet-font
            // fallback.
            applyFontFallback(master.getTextStyle(1, 0), document);

            for (int i = 0; i < 9; i++) {
                applyFontFallback(master.getTextStyle(2, i), document);
                applyFontFallback(master.getTextStyle(6, i), document);
            }
        }

        // Runs last, once the date/time and slide-number field placeholders are in place.
        ShowTextUtils.refreshFields(master);

        return master;
    }

    /**
     * Makes sure the document has all nine body levels, style type 2 at levels 0 to 8, without
     * setting any attribute.
     */
    private static void resetLevelParagraphs(DefaultStyledDocument _dst) {
        for (int i = 0; i < 9; i++) {
            _dst.getOrCreateTextStyle(2, i, (TextAttributeListener) null);
        }
    }

    /**
     * Prepares a new document: a font collection holding Arial built on a header from
     * HeaderFactory, the default theme registered under baseUri (which createMaster later uses as
     * the master's theme key), nine document-level styles of type 7 with margins 720 apart, and
     * compatibility mode for RTL display locales. Call it before createMaster for this document.
     */
    public static void initializeDocument(ShowDoc newShowDoc) {

        MHeader header = HeaderFactory.createHeader(2005);
        FontCollection font_collection = new FontCollection(header);
        font_collection.addFont("Arial"); //$NON-NLS-1$
        newShowDoc.fontCollection = font_collection;
        // baseUri is assigned inside the call, so putTheme receives the new URI as its key.
        newShowDoc.putTheme(newShowDoc.baseUri = ThemeUriFactory.toUri("ppt/theme/theme1.xml"), createDefaultTheme());

        for (int i = 0; i < 9; i++) {
            TextAttributeListener as = newShowDoc.getOrCreateTextStyle(7, i, null);
            applyLevelTextStyle(7, as);
            TextAttributes.setLeftMargin(as, i * 720); // 0.5 inch
        }
        if(ShapeInheritance.isRtlLocale(ShapeInheritance.getDisplayLocale())){
            newShowDoc.setCompatMode(true);
        }
    }

    /**
     * The 21 extra color schemes a new default theme carries. The drawing part has no table of
     * their colors, so each one starts as the default color scheme; the light/dark split is made
     * by the color map given with it in createDefaultTheme.
     */
    enum ExtraColorSchemeConstants {
        DEFAULT1, DEFAULT2, DEFAULT3, DEFAULT4, DEFAULT5, DEFAULT6, DEFAULT7, DEFAULT8, DEFAULT9,
        DEFAULT10, DEFAULT11, DEFAULT12, DEFAULT13, DEFAULT14, DEFAULT15, DEFAULT16, DEFAULT17,
        DEFAULT18, DEFAULT19, DEFAULT20, DEFAULT21;

        /** A new ColorScheme for this extra scheme. */
        com.tf.drawing.ColorScheme getName() {
            return ColorSchemeUtil.createDefaultColorScheme();
        }
    }
}
