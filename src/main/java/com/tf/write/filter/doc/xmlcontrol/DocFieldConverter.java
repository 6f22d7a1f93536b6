/*
 * Converts Word binary run formatting into model character properties and appends field marks,
 * symbols, breaks, pictures and shapes as runs to a story. Each insert method follows the same
 * path. It builds a CharacterProperties from parser.characterProps and parser.paragraphProps
 * through applyCharacterProperties, sets a run type, and stores the result in the property pool.
 * It then writes the pool index into the range and appends the marker text with insertFieldText.
 * The static pendingProperty links a field start marker to the form field data that a later
 * insertObject call reads. That link only works when the start marker is inserted first.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.common.framework.context.ContextKey;
import com.tf.common.util.algo.ByteArrayCodec;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.write.constant.BorderConstants;
import com.tf.write.constant.LineTypes;
import com.tf.write.filter.ContextKeySet;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.DocUtil;
import com.tf.write.filter.doc.FontTable;
import com.tf.write.filter.doc.ObjectIdHolder;
import com.tf.write.filter.doc.ParseState;
import com.tf.write.filter.doc.ShapeObjectReader;
import com.tf.write.filter.doc.StateStack;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.BorderCode;
import com.tf.write.filter.doc.structure.CharSetFlags;
import com.tf.write.filter.doc.structure.CombineBrackets;
import com.tf.write.filter.doc.structure.ParagraphProperties;
import com.tf.write.filter.doc.structure.PictureData;
import com.tf.write.filter.doc.structure.ShadingDescriptor;
import com.tf.write.filter.doc.structure.FloatingShapeLayout;
import com.tf.write.filter.doc.structure.StyleDescription;
import com.tf.write.filter.drawing.DrawingContainer;
import com.tf.write.filter.drawing.DrawingElement;
import com.tf.write.filter.drawing.VmlGroup;
import com.tf.write.filter.drawing.VmlPict;
import com.tf.write.filter.drawing.VmlShape;
import com.tf.write.filter.xmlmodel.StructInterner;
import com.tf.write.filter.xmlmodel.office.OleObject;
import com.tf.write.filter.xmlmodel.vml.VmlNode;
import com.tf.write.filter.xmlmodel.wordml.LanguageCodes;
import com.tf.write.filter.xmlmodel.wordml.OleControl;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.RevisionedStory;
import com.tf.write.model.TextDocument;
import com.tf.write.model.formfield.FormFieldData;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.FormFieldProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.AsianLayout;
import com.tf.write.model.struct.BinaryReader;
import com.tf.write.model.struct.PropertyChar;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.struct.TableProperties2;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.struct.WordColor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, so pendingProperty is shared by every call in the process.
 * addFieldMarker sets it for a start marker whose structure flag is special charset B.
 * insertObject fills it with form field data and then clears it back to null.
 */
public final class DocFieldConverter {
    /** The property that has slot4 to be filled, maybe have ID and flag_ff */
	private static StatusProperties pendingProperty = null;

    /**
     * Copies every property present in characterProps into props and leaves absent ones unset, so
     * props only carries what the binary record defined. Fonts, colors and underline values are
     * interned or pooled before they are stored. Revision marks recurse into the revision's own
     * property set. style and son decide how toggle properties are resolved (see
     * checkStructureFlag); son is normally the current paragraph properties.
     */
    public static final void applyCharacterProperties(
            WordDoc parser,
            StyleDescription style,
            ParagraphProperties son,
            com.tf.write.filter.doc.structure.RunProperties characterProps,
            CharacterProperties props,
            TextDocument textDocument
            ) {

        ShadingDescriptor _shd;
        
        // The character style is applied only when every lookup succeeds: the istd has a name, the
        // name has a model id other than -1, and the stored style has type 1. If any step fails,
        // props keeps no style.
        Integer style_istd = characterProps.getIstd();
        if (style_istd != null) {
            String styleName = parser.getStyleSheet().getStyleName(style_istd);
            if (styleName != null) {
                int styleId = parser.getStyleIdByName(styleName, 1, textDocument);
                if (styleId != -1) {
                    Style checkedStyle = textDocument.propertyStore.getProperty(styleId);
                    if (checkedStyle != null && checkedStyle.getStyleType() == 1) {
                        props.setStyle(styleId);
                    }
                }
            }
        }

        FontTable fontTable = parser.getFontTable();
        RunFonts f = null;

        // Font numbers index the font table and are accepted only in the range [0, size). With 5
        // fonts, ftcAscii 5 is ignored and no ascii font is set.
        int max = fontTable.fonts.size();

        // The RunFonts is created lazily by whichever of the ascii, far east, other and complex
        // script slots is valid first. A run with no valid font number and no hint never gets a
        // fonts entry.
        Integer ival = (Integer) characterProps.props.get("ftcAscii");
        if (ival != null) {
            int fontNumber = ival;
            if (fontNumber >= 0 && fontNumber < max) {
                f = new RunFonts();
                f.ascii = fontTable.getFontName(fontNumber);
            }
        }
        ival = (Integer) characterProps.props.get("ftcFE");
        if (ival != null) {
            int fontNumber = ival;
            if (fontNumber >= 0 && fontNumber < max) {
                if (f == null) {
                    f = new RunFonts();
                }
                f.fareast = fontTable.getFontName(fontNumber);
            }
        }
        ival = (Integer) characterProps.props.get("ftcOther");
        if (ival != null) {
            int fontNumber = ival;
            if (fontNumber >= 0 && fontNumber < max) {
                if (f == null) {
                    f = new RunFonts();
                }
                f.hAnsi = fontTable.getFontName(fontNumber);
            }
        }
        ival = characterProps.getFtcBi();
        if (ival != null) {
            int fontNumber = ival;
            if (fontNumber >= 0 && fontNumber < max) {
                if (f == null) {
                    f = new RunFonts();
                }
                f.complexScript = fontTable.getFontName(fontNumber);
            }
        }

        ival = characterProps.getIdctHint();
        if (ival != null) {
            if (f == null) {
                f = new RunFonts();
            }
            // The hint maps 0 and 18 to "default", 1 to "fareast" and 2 to "cs". Any other value,
            // for example 7, also becomes "default" after a debug trace. A hint alone is enough to
            // create the RunFonts.
            switch (characterProps.getIdctHint().intValue()) {
            case 0:
            case 18:
                f.hint = "default";
                break;
            case 1:
                f.hint = "fareast";
                break;
            case 2:
                f.hint = "cs";
                break;
            default:
                if (FilterTrace.DEBUG) FilterTrace.checkMessageTrace(false, "Invalid Value -- _idctHint : " + characterProps.getIdctHint().intValue(), true);
                f.hint = "default";
                break;
            }
        }

        if (f != null) {
            // The font set is added through the pool's addStyle, and props stores what that call
            // returns rather than the RunFonts object itself.
            props.setFonts(textDocument.propertyStore.addStyle(f));
        }

        ival = characterProps.getFBold();
        if (ival != null) {
            // Each toggle passes its own flag index (bold 0, complex script bold 1, italic 2 and
            // so on up to 15 for rtl) to checkStructureFlag. That index selects which inherited
            // value the raw byte is resolved against.
            props.setBold(checkStructureFlag(parser, style, son, characterProps, ival, 0));
        }

        ival = characterProps.getFBoldBi();
        if (ival != null) {
            props.setBoldCs(checkStructureFlag(parser, style, son, characterProps, ival, 1));
        }

        ival = characterProps.getFItalic();
        if (ival != null) {
            props.setItalic(checkStructureFlag(parser, style, son, characterProps, ival, 2));
        }

        ival = characterProps.getFItalicBi();
        if (ival != null) {
            props.setItalicCs(checkStructureFlag(parser, style, son, characterProps, ival, 3));
        }

        ival = characterProps.getFCaps();
        if (ival != null) {
            props.setCaps(checkStructureFlag(parser, style, son, characterProps, ival, 4));
        }

        ival = characterProps.getFSmallCaps();
        if (ival != null) {
            props.setSmallCaps(checkStructureFlag(parser, style, son, characterProps, ival, 5));
        }

        ival = characterProps.getFStrike();
        if (ival != null) {
            props.setStrike(checkStructureFlag(parser, style, son, characterProps, ival, 6));
        }

        ival = characterProps.getFDStrike();
        if (ival != null) {
            props.setDstrike(checkStructureFlag(parser, style, son, characterProps, ival, 7));
        }

        ival = characterProps.getFOutline();
        if (ival != null) {
            props.setOutline(checkStructureFlag(parser, style, son, characterProps, ival, 8));
        }

        ival = characterProps.getFShadow();
        if (ival != null) {
            props.setShadow(checkStructureFlag(parser, style, son, characterProps, ival, 9));
        }

        ival = characterProps.getFEmboss();
        if (ival != null) {
            props.setEmboss(checkStructureFlag(parser, style, son, characterProps, ival, 10));
        }

        ival = characterProps.getFImprint();
        if (ival != null) {
            props.setImprint(checkStructureFlag(parser, style, son, characterProps, ival, 11));
        }

        ival = characterProps.getFNoProof();
        if (ival != null) {
            // noProof and specVanish are compared directly with 1 instead of being resolved
            // through the style chain, so only the value 1 turns them on.
            props.setNoProof(ival.intValue() == 1);
        }

        ival = characterProps.getFUsePgsuSettings();
        // Snap to grid defaults to true: it is false only when the grid flag is present and not
        // equal to 1.
        props.setSnapToGrid(ival == null || ival.intValue() == 1);

        ival = characterProps.getFVanish();
        if (ival != null) {
            props.setVanish(checkStructureFlag(parser, style, son, characterProps, ival, 12));
        }

        ival = characterProps.getFWebHidden();
        if (ival != null) {
            props.setWebHidden(checkStructureFlag(parser, style, son, characterProps, ival, 14));
        }

        // An explicit RGB color wins over the indexed ico value. Without either, color stays null
        // and no color is set.
        WordColor color = characterProps.getIcoRGB();
        if (color == null) {
            ival = (Integer) characterProps.props.get("ico");
            if (ival == null) {
                color = null;
            } else {
                switch (ival) {
                case 0 :
                    color = WordColor.AUTO;
                    break;
                case 1 :
                    color = WordColor.BLACK;
                    break;
                case 2 :
                    color = WordColor.BLUE;
                    break;
                case 3 :
                    color = WordColor.AQUA;
                    break;
                case 4 :
                    color = WordColor.LIME;
                    break;
                case 5 :
                    color = WordColor.FUCHSIA;
                    break;
                case 6 :
                    color = WordColor.RED;
                    break;
                case 7 :
                    color = WordColor.YELLOW;
                    break;
                case 8 :
                    color = WordColor.WHITE;
                    break;
                case 9 :
                    color = WordColor.NAVY;
                    break;
                case 10 :
                    color = WordColor.TEAL;
                    break;
                case 11 :
                    color = WordColor.GREEN;
                    break;
                case 12 :
                    color = WordColor.PURPLE;
                    break;
                case 13 :
                    color = WordColor.MAROON;
                    break;
                case 14 :
                    color = WordColor.OLIVE;
                    break;
                case 15 :
                    color = WordColor.GRAY;
                    break;
                case 16 :
                    color = WordColor.SILVER;
                    break;
                default :
                    // Unlike the other range checks, this trace is not guarded by
                    // FilterTrace.DEBUG. An out-of-range ico such as 17 falls back to AUTO.
                    FilterTrace.checkMessageTrace(false, "Invalid Value", true);
                    color = WordColor.AUTO;
                    break;
                }
                color = StructInterner.intern(color);
            }
        } else {
            color = StructInterner.intern(color);
        }
        if (color != null) {
            // The interned color is passed through DocUtil.toOpaque before it is stored on props.
            props.setColor(DocUtil.toOpaque(color));
        }

        ival = (Integer) characterProps.props.get("dxaSpace");
        if (ival != null) {
            props.setSpacing(ival.intValue());
        }

        ival = (Integer) characterProps.props.get("wCharScale");
        if (ival != null) {
            int scale = ival;
            // The character scale is kept only within 0 to 600 inclusive. A value of 150 is
            // stored, while 700 is dropped with a debug trace, so the run keeps no scale at all.
            if (scale >= 0 && scale <= 600) {
                props.setSpacingFlag(scale);
            }
            else {
                if (FilterTrace.DEBUG) FilterTrace.checkMessageTrace(false, "Invalid Value", true);
            }
        }

        ival = characterProps.getHpsKern();
        if (ival != null) {
            props.setKern(ival.intValue());
        }

        ival = (Integer) characterProps.props.get("hpsPos");
        if (ival != null) {
            props.setPosition(ival.intValue());
        }

        ival = characterProps.getHps();
        if (ival != null) {
            props.setSize(ival.intValue());
        }

        ival = characterProps.getHpsBi();
        if (ival != null) {
            props.setSizeCs(ival.intValue());
        }

        ival = characterProps.getIcoHighlight();
        if (ival != null) {
            // The highlight value is used directly as an index into the wordml highlight name
            // table, and the name found there is stored.
            props.setHighlight(com.tf.write.filter.xmlmodel.wordml.RunProperties.HIGHLIGHT_COLOR_NAMES[ival.intValue()]);
        }

        Integer lineType = null;

        ival = (Integer) characterProps.props.get("kul");
        if (ival != null) {
            int type = 0;
            // The binary underline code is mapped to a model line type index; for example kul 1
            // becomes 2 and kul 2 becomes 1. The codes are not monotonic, so the table cannot be
            // replaced by arithmetic.
            switch (ival) {
            case 0 :
                type = 0;
                break;
            case 1 :
                type = 2;
                break;
            case 2 :
                type = 1;
                break;
            case 3 :
                type = 3;
                break;
            case 4 :
                type = 5;
                break;
            case 6 :
                type = 4;
                break;
            case 7 :
                type = 7;
                break;
            case 9 :
                type = 11;
                break;
            case 10 :
                type = 13;
                break;
            case 11 :
                type = 15;
                break;
            case 20 :
                type = 6;
                break;
            case 23 :
                type = 8;
                break;
            case 25 :
                type = 12;
                break;
            case 26 :
                type = 14;
                break;
            case 27 :
                type = 16;
                break;
            case 39 :
                type = 9;
                break;
            case 43 :
                type = 17;
                break;
            case 55 :
                type = 10;
                break;
            default :
                // An unlisted code such as 5 keeps the initial type 0, so it still produces an
                // underline of type 0 rather than no underline.
                if (FilterTrace.DEBUG) FilterTrace.checkMessageTrace(false, "Invalid Value", true);
                break;
            }

            lineType = Integer.valueOf(type);
        }

        WordColor uColor;
        ival = characterProps.getUnderlineColor();
        if (ival != null) {
            uColor = StructInterner.intern(new WordColor(ival.intValue()));
        } else {
            uColor = null;
        }

        // An underline object is created when either a type or a color is present. Without a color
        // it is set to AUTO, so a color-only underline still gets a color.
        if (lineType != null || uColor != null) {
            Underline under = new Underline();
            if (lineType != null) {
                // A type outside LineTypes.ALL leaves under.style at its default and only logs a
                // message. This cannot happen with the mapping above, since every mapped type is
                // at most 17.
                if (lineType.intValue() >= 0 && lineType.intValue() < LineTypes.ALL.length) {
                    under.style = lineType;
                } else {
                    DebugLog.checkMessage(false, "invalue lineType=" + lineType);
                }
            }

            if (uColor != null) {
                under.color = DocUtil.toOpaque(uColor);
            } else {
                under.color = WordColor.AUTO;
            }

            props.setUnderline(under);
        }

        ival = characterProps.getSfxtText();
        if (ival != null) {
            props.setEffect(ival.intValue());
        }

        BorderCode brc = characterProps.getBrc();
        if (brc != null && brc != null) {
            props.setBorder(com.tf.write.filter.doc.xmlcontrol.BorderConverter.toBorder(brc));
        }

        _shd = characterProps.getShd();
        if (_shd != null) {
            ShadingPropertyWriter.applyCharacterShading(props, _shd);
        }

        ival = characterProps.getFitTextVal();
        if (ival != null) {
            props.setFitTextVal(ival.intValue());
            // The fit text id is read only when a fit text value exists. An id without a value is
            // ignored.
            ival = (Integer) characterProps.props.get("fitText_id");
            if (ival != null) {
                props.setFitTextId(ival.intValue());
            }
        }

        ival = (Integer) characterProps.props.get("iss");
        if (ival != null) {
            props.setVertAlign(ival.intValue());
        }

        ival = characterProps.getFBiDi();
        if (ival != null) {
            props.setRtl(checkStructureFlag(parser, style, son, characterProps, ival, 15));
        }

        ival = characterProps.getFComplexScript();
        if (ival != null) {
            props.setCs(checkStructureFlag(parser, style, son, characterProps, ival, 13));
        }

        ival = (Integer) characterProps.props.get("kcd");
        if (ival != null) {
            int kcd;
            // The emphasis mark value is limited to 0 to 2. Anything else, such as 3, is stored as
            // 0 after a debug trace.
            if (ival >= 0 && ival <= 2) {
                kcd = ival;
            } else {
                if (FilterTrace.DEBUG) FilterTrace.checkMessageTrace(false, "Invalid Value", true);
                kcd = 0;
            }
            props.setEm(kcd);
        }
        ival = characterProps.getLidDefault();
        if (ival != null) {
            // Each language id is converted to a tag through LanguageCodes. An id with no known
            // tag leaves that language slot unset instead of storing null.
            String langCode = LanguageCodes.getTag(ival);
            if (langCode != null) {
                props.setLangVal(langCode);
            }
        }

        ival = characterProps.getLidFE();
        if (ival != null) {
            String languageCode = LanguageCodes.getTag(ival);
            if (languageCode != null) {
                props.setLangFarEast(languageCode);
            }
        }

        ival = characterProps.getLidBi();
        if (ival != null) {
            String langCode = LanguageCodes.getTag(ival);
            if (langCode != null) {
                props.setLangBidi(langCode);
            }
        }

        CombineBrackets asianLayout = characterProps.getAsianLayout();
        if (asianLayout != null) {
            // The combine, vertical and vertical compress switches are only written when true, so
            // false values stay at the AsianLayout defaults.
            AsianLayout alayout = new AsianLayout();
            alayout.setId(asianLayout.cbGrpprl);
            if (asianLayout.isDefault()) {
                alayout.setCombine(asianLayout.isDefault());
            }
            if (asianLayout.getType() != 0) {
                alayout.setCombineBrackets(asianLayout.getType());
            }
            if (DocUtil.isValidFlag(asianLayout.icoBracket)) {
                alayout.setVert(DocUtil.isValidFlag(asianLayout.icoBracket));
            }
            if (DocUtil.isValidFlag(asianLayout.fBold)) {
                alayout.setVertCompress(DocUtil.isValidFlag(asianLayout.fBold));
            }

            props.setAsianLayout(alayout);
            // Marks the output context whenever a run carries an Asian layout.
            parser.getOutput().addKey(ContextKey.KEY_3_1_2010);
            
        }
        ival = (Integer) characterProps.props.get("fSpecVanish");
        if (ival != null) {
            props.setSpecVanish(ival.intValue() == 1);
        }

        // Apply the change of Revision Mark.

        com.tf.write.filter.doc.structure.RunProperties propsRM = characterProps.getPropsRM();
        // A formatting revision is built only when the revision property set exists, the mark is
        // on, and the skip flag is absent or false. The old formatting is converted by a recursive
        // call with a null style but the same son. An empty result is replaced by a fresh
        // CharacterProperties, so revision data is never left unset.
        if (propsRM != null && characterProps.isPropRMarkOn() &&
                (characterProps.getSkipPropRM() != null ? !characterProps.getSkipPropRM() : true)) {
            RevisionProperties revProps = new RevisionProperties();
            DocUtil.fillAnnotation(parser, characterProps.getPropRMark(), revProps, textDocument.annotationManager);
            revProps.setType("Word.Formatting");
            CharacterProperties revCharProp = new CharacterProperties();
            applyCharacterProperties(parser, null, son, propsRM, revCharProp, textDocument);
            if (!revCharProp.isEmpty()) {
                revProps.setRevisionData(revCharProp);
            } else {
                revProps.setRevisionData(new CharacterProperties());
            }
            props.setAnnotationProp(revProps);
        }

        // Deletion and insertion marks each create their own RevisionProperties. Each one is
        // passed to setAnnotationProp after the formatting revision, in the order formatting,
        // deletion, insertion.
        if (characterProps.isRMarkDelOn() && !characterProps.getSkipRMDelFlag()) {
            RevisionProperties revProps = new RevisionProperties();
            DocUtil.fillAnnotation(parser, characterProps.getRMarkDel(), revProps, textDocument.annotationManager);
            revProps.setType("Word.Deletion");
            props.setAnnotationProp(revProps);
        }

        if (characterProps.isRMarkOn() && !characterProps.getSkipRMFlag()) {
            RevisionProperties revProps = new RevisionProperties();
            DocUtil.fillAnnotation(parser, characterProps.getRMark(), revProps, textDocument.annotationManager);
            revProps.setType("Word.Insertion");
            props.setAnnotationProp(revProps);
        }
    }

    /**
     * Converts a run property set and stores the pool index as the paragraph node's index. The
     * paragraph's story document supplies the pool and annotation manager.
     */
    public static final void applyParagraphProperties(
            WordDoc parser,
            ModelNode paragraph,
            CharacterProperties properties,
            com.tf.write.filter.doc.structure.RunProperties characterProperties
            ) {
        TextDocument document = paragraph.story.document;
        applyCharacterProperties(parser, null, parser.paragraphProps, characterProperties, properties, document);
        paragraph.index = document.propertyStore.addCharacterProperties(properties);
    }

    /**
     * Appends the field begin mark as a run of type 8 carrying the current character formatting.
     */
    public static final void insertFieldBegin(
            WordDoc parser,
            PositionedRange position
            ) {
        com.tf.write.filter.doc.structure.RunProperties characterProperties = parser.characterProps;
        PropertyPool propertyStore = position.getLayout();
        CharacterProperties props = new CharacterProperties();
        applyCharacterProperties(parser, null, parser.paragraphProps, characterProperties, props, position.story.document);
        props.setRunType(8);
        position.index = propertyStore.addCharacterProperties(props);
        insertFieldText(position.parent, position, BorderConstants.FIELD_MARK_BEGIN);
    }

    /**
     * Appends a hidden "start" field marker and then stores the run's formatting. addFieldMarker
     * may park its status properties in pendingProperty so that a following insertObject can
     * attach form field data.
     */
    public static final void insertFieldStart(
            WordDoc parser,
            PositionedRange position,
            StateStack stateStack
            ) {
        PropertyPool propertyStore = position.getLayout();
        CharacterProperties props = new CharacterProperties();
        applyCharacterProperties(parser, null, parser.paragraphProps, parser.characterProps, props, position.story.document);

        addFieldMarker(position, props, "start", stateStack.peekStructure());

        position.index = propertyStore.addCharacterProperties(props);
    }

    /**
     * Handles a picture or object run located by the fcPic offset. When fData is set, the
     * picture's data bytes may feed the field data and a pending form field. Otherwise, unless the
     * run is flagged as OLE2, the picture is turned into a VML picture whose shape id is stored on
     * the run. The run always inherits the properties already at pos.index.
     */
    public static final void insertObject(
            WordDoc parser,
            PositionedRange pos,
            StateStack stack,
            int controlMark) {

        int offset;

        TextDocument document = pos.story.document;

        CharacterProperties previousProp = document.propertyStore.getCharacterProperties(pos.index);

        CharacterProperties props = new CharacterProperties();
        applyCharacterProperties(parser, null, parser.paragraphProps, parser.characterProps, props, document);

        // The previous run's fields overwrite the new ones, but the new revision is saved first
        // and restored afterwards. Its parent is linked to the previous revision, so the new
        // revision mark survives the copy.
        if (previousProp != null) {
            RevisionProperties revProp = props.getAnnotationProp();
            if (revProp != null) {
                revProp.setParentRevision(previousProp.getAnnotationProp());
            }
            props.copyFieldsOverwriting(previousProp);
            if (revProp != null) {
                props.setAnnotationProp(revProp);
            }
        }

        PropertyPool propertyStore = pos.getLayout();

        com.tf.write.filter.doc.structure.RunProperties characterProps = parser.characterProps;

        // Without an fcPic offset none of the picture handling runs, and only the merged
        // properties are stored.
        if (characterProps.getFcPic() != null) {
            offset = characterProps.getFcPic().intValue();
            if (characterProps.getFData() == null ? false : DocUtil.isValidFlag(characterProps.getFData().intValue())) {
                PictureData data = new PictureData();

                data.readFrom(offset, toLayerIndex(controlMark), parser);

                CharSetFlags csFlag = stack.peekStructure();
                // For special charset B the raw bytes are copied straight from the document root
                // reader. The copy starts data.offset past the picture offset and is made relative
                // to the reader's current position.
                if (csFlag != null && csFlag.isSpecialCharSetB()) {
                    BinaryReader dataStream = parser.getDocumentRoot();
                    int off = data.offset + offset;

                    int len = data.getSize();

                    byte[] buffer = new byte[len];
                    // Example: picture offset 1000, data.offset 68 and reader position 512 start
                    // the copy at 1580 and read data.getSize() bytes.
                    int readerPos = off + dataStream.position;

                    for (int i=0; i<buffer.length; i++) {
                        buffer[i] = dataStream.source.byteAt(readerPos++);
                    }
                    String cSharpBytes = ByteArrayCodec.encode(buffer);

                    // Zero-length data sets no field data, but the empty buffer can still be
                    // handed to a pending form field below.
                    if (data.getSize() != 0) {
                        ParseState state = (ParseState) stack.stack.peek();
                        state.xmlState.setFldData(cSharpBytes);
                    }

                    // Consumes the marker parked by the last start marker: the bytes are parsed as
                    // form field data, attached, and the marker is cleared so it is used once
                    // only.
                    if (pendingProperty != null) {
                        FormFieldProperties formFieldProp = FormFieldProperties.fromFormField(new FormFieldData(buffer));
                        pendingProperty.setFormField(formFieldProp);
                        pendingProperty = null;
                    }
                }
            } else if (characterProps.getFOle2() == null ? false : DocUtil.isValidFlag(characterProps.getFOle2().intValue())) {
                if (FilterTrace.DEBUG) FilterTrace.writeLine(0, "OLE2....그림 정보를 Data stream에서 읽어 올수 없다.???");
            } else {
                if ((characterProps.getFObj() == null ? false : DocUtil.isValidFlag(characterProps.getFObj().intValue())) && FilterTrace.DEBUG) {
                    FilterTrace.writeLine(0, "Object ???");
                }

                // Ordinary pictures are read the same way, but here the picture's VML shape is
                // kept. A picture without a shape adds no text and no shape reference.
                PictureData data = new PictureData();
                data.readFrom(offset, toLayerIndex(controlMark), parser);
                VmlShape shape = data.vmlShape;
                if (shape != null) {

                    VmlPict vmlPict = new VmlPict();
                    vmlPict.root = shape;

                    String sid = shape.shapeId;

                    // The top parse state decides whether the picture belongs to an object.
                    // Charset 58 adds an embedded OLE object and special charset A adds an object
                    // part, both found by the state's text through the document reader.
                    if (!stack.isEmpty()) {
                        ParseState state = (ParseState) stack.stack.peek();
                        CharSetFlags structureFlag = state.structure;
                        String text = state.text;

                        boolean isObject = structureFlag.charSet == 58;
                        if (isObject) {
                            addEmbedObject(vmlPict, parser.getDocReader().getObject(text), sid);
                            ContextKeySet contextKeys = parser.getOutput();
                            // When the context set is disabled, the key is added. When it is
                            // enabled, it is only switched off and no key is added on this call.
                            if (!contextKeys.enabled) {
                                contextKeys.addKey(ContextKey.KEY_3_2_1002);
                            } else {
                                contextKeys.enabled = false;
                            }
                        } else if (structureFlag.isSpecialCharSetA()) {
                            addObjectPart(vmlPict, parser.getDocReader().getObject(text), sid);
                        }
                    }
                    // Only runs whose picture has a VML shape become type 2 runs with a shape id
                    // and an end mark appended.
                    props.setShape(parseShapeId(vmlPict));
                    props.setRunType(2);

                    insertFieldText(pos.parent, pos, BorderConstants.FIELD_MARK_END);
                }
            }
        }
        // The pool index is stored in every case, including when nothing was appended.
        pos.index = propertyStore.addCharacterProperties(props);
    }

    /**
     * Appends a hidden "end" field marker. Its lock state comes from sepx, which may be null.
     */
    public static final void insertFieldEnd(
            WordDoc parser,
            PositionedRange pos,
            CharSetFlags sepx) {
        PropertyPool propertyStore = pos.getLayout();
        CharacterProperties props = new CharacterProperties();
        applyCharacterProperties(parser, null, parser.paragraphProps, parser.characterProps, props, pos.story.document);

        addFieldMarker(pos, props, "end", sepx);

        pos.index = propertyStore.addCharacterProperties(props);
    }

    /**
     * Appends field code text as a type 0 run. The run inherits the previous run's fields and
     * keeps its own revision, as in insertObject. The annotation is registered right after pooling
     * because pos.index is already set at that point.
     */
    public static void insertFieldCode(
            WordDoc parser,
            PositionedRange position,
            String text
            ) {
        TextDocument document = position.story.document;
        CharacterProperties previousProp = document.propertyStore.getCharacterProperties(position.index);
        CharacterProperties props = new CharacterProperties();
        applyCharacterProperties(parser, null, parser.paragraphProps, parser.characterProps, props, document);
        if (previousProp != null) {
            RevisionProperties revProp = props.getAnnotationProp();
            if (revProp != null) {
                revProp.setParentRevision(previousProp.getAnnotationProp());
            }
            props.copyFieldsOverwriting(previousProp);
            if (revProp != null) {
                props.setAnnotationProp(revProp);
            }
        }
        props.setRunType(0);

        position.index = document.propertyStore.addCharacterProperties(props);
        if (position.index != -1 && props.getAnnotationProp() != null) {
            document.annotationManager.addAnnotationFromRun(position, false);
        }

        if (text != null) {
            insertFieldText(position.parent, position, text);
        }
    }

    /**
     * Appends field result text. When haveChild is true the run is tagged as a visible "result"
     * field part. A null text stores formatting only.
     */
    public static void insertFieldResult(
            WordDoc parser,
            PositionedRange pos,
            String text,
            boolean haveChild
            ) {
        PropertyPool propertyStore = pos.getLayout();
        CharacterProperties props = new CharacterProperties();
        applyCharacterProperties(parser, null, parser.paragraphProps, parser.characterProps, props, pos.story.document);
        props.setRunType(0);
        if (haveChild) {
            StatusProperties props1 = new StatusProperties();
            props1.setVisible(true);
            props1.setFieldPart("result");
            props.setFieldProp(props1);
        }
        pos.index = propertyStore.addCharacterProperties(props);
        if (text != null) {
            insertFieldText(pos.parent, pos, text);
        }

        if (pos.index != -1 && props.getAnnotationProp() != null) {
            pos.story.document.annotationManager.addAnnotationFromRun(pos, false);
        }
    }

    /**
     * Appends the field separator as a type 3 run on a fresh range in the same parent, so pos
     * itself is left unchanged.
     */
    public static void insertFieldState(
            WordDoc parser,
            PositionedRange pos,
            boolean hasResult
            ) {
        com.tf.write.filter.doc.structure.RunProperties characterProperties = parser.characterProps;
        CharacterProperties outputProperties = new CharacterProperties();
        applyCharacterProperties(parser, null, parser.paragraphProps, characterProperties, outputProperties, pos.story.document);

        PropertyPool propertyStore = pos.getLayout();

        // If either revision mark was skipped during conversion, the revision of the run at
        // pos.index is reused so the separator stays in the same revision.
        if (characterProperties.getSkipRMDelFlag() || characterProperties.getSkipRMFlag()) {
            CharacterProperties outputPropertiesTmp = propertyStore.getCharacterProperties(pos.index);
            if (outputPropertiesTmp != null) {
                RevisionProperties revPro = outputPropertiesTmp.getAnnotationProp();
                if (revPro != null) {
                    outputProperties.setAnnotationProp(revPro);
                }
            }
        }

        PositionedRange newPos = pos.story.createRange(pos.parent);

        if (hasResult) {
            StatusProperties statusProperties = new StatusProperties();
            statusProperties.setFieldPart("result");
            statusProperties.setVisible(true);
            outputProperties.setFieldProp(statusProperties);
        } else {
            // Without a result, the separator carries a fixed tab stop built from 180, "none" and
            // 2 instead of a field part.
            outputProperties.setTabStop(new TableProperties2(180, "none", 2));
        }

        outputProperties.setRunType(3);
        newPos.index = propertyStore.addCharacterProperties(outputProperties);
        insertFieldText(newPos.parent, newPos, BorderConstants.FIELD_MARK_SEPARATOR);
    }

    /**
     * Looks up the anchored shape by id in the drawing layer chosen by controlMark and converts
     * it, or its whole group tree, into a VML picture. The shape id is parsed back from the VML
     * root for the run. If the layer or shape is missing, only the formatting is stored and no
     * text is appended.
     */
    public static void insertShape(
            FloatingShapeLayout anchor,
            WordDoc parser,
            PositionedRange pos,
            int controlMark,
            StateStack stack
            ) {
        CharacterProperties props = new CharacterProperties();
        applyCharacterProperties(parser, null, parser.paragraphProps, parser.characterProps, props, pos.story.document);
        int shapeId = anchor.shapeId;
        int layer = toLayerIndex(controlMark);
        DrawingContainer drawing = (DrawingContainer) parser.getDrawingContext();
        IShape shape;
        // A layer index with no layer behaves like a missing shape.
        if (drawing.layerAt(layer) != null) {
            shape = drawing.layerAt(layer).findShapeById(shapeId);
        } else {
            shape = null;
        }
        if (shape != null) {
            if (stack.isNested()) {
                // Shapes inside nested structures have their anchor lock turned off before
                // conversion.
                shape.getExtraFormat().setLockAnchor(false);
            }
            VmlPict vmlPict = new VmlPict();
            if (shape instanceof GroupShape) {
                VmlGroup group = new VmlGroup(shape, Integer.toString(anchor.shapeId));
                addGroupChildren(vmlPict, shape, group, props, controlMark, parser, pos);
                vmlPict.root = group;
            } else {
                VmlShape vmlShape = new VmlShape(shape, Integer.toString(anchor.shapeId), false);
                addShape(vmlPict, shape, vmlShape, props, controlMark, parser, pos);
                vmlPict.root = vmlShape;
            }
            props.setShape(parseShapeId(vmlPict));
            props.setRunType(2);
            insertFieldText(pos.parent, pos, BorderConstants.FIELD_MARK_END);
        }
        // The pool index is stored whether or not a shape was found.
        pos.index = pos.getLayout().addCharacterProperties(props);
        if (FilterTrace.enabled) {
            FilterTrace.writeLine(0, "--Shape-- ");
        }
    }

    /** Converts every child of a group shape, descending into nested groups. */
    private static void addGroupChildren(VmlPict vmlPict, IShape shape, VmlGroup parentGroup, CharacterProperties props,
            int controlMark, WordDoc parser, PositionedRange pos) {
        // Requires shape to be a GroupShape. Children are visited in index order, so the VML group
        // keeps the drawing's child order, and each nested group is filled before it is added to
        // its parent.
        GroupShape group = (GroupShape) shape;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            IShape child = group.getChild(i);
            if (child instanceof GroupShape) {
                VmlGroup childGroup = new VmlGroup(child, Integer.toString((int) child.getShapeID()));
                addGroupChildren(vmlPict, child, childGroup, props, controlMark, parser, pos);
                parentGroup.addChild(childGroup);
            } else {
                VmlShape childShape = new VmlShape(child, Integer.toString((int) child.getShapeID()), false);
                addShape(vmlPict, child, childShape, props, controlMark, parser, pos);
                parentGroup.addChild(childShape);
            }
        }
    }

    /**
     * Attaches extra content to a converted shape according to its shape type, using the textbox
     * data index found for the shape's id in the layer. A negative index means there is no data,
     * and nothing is added.
     */
    private static void addShape(VmlPict vmlPict, IShape shape, VmlShape vmlShape, CharacterProperties props,
            int controlMark, WordDoc parser, PositionedRange pos) {
        if (FilterTrace.DEBUG) {
            FilterTrace.writeLine(0, " Shape - id : " + shape.getShapeID() + ", type :" + shape.getShapeType());
        }
        int dataIndex = parser.findTextboxIndex((int) shape.getShapeID(), toLayerIndex(controlMark));
        switch (shape.getShapeType()) {
        // Shape type 75 loads the object name and adds an embedded OLE object, but only when a
        // name was read.
        case 75:
            if (dataIndex >= 0) {
                ShapeObjectReader reader = new ShapeObjectReader(parser, controlMark);
                reader.load(dataIndex);
                String objectName = reader.objectName;
                if (objectName != null) {
                    addEmbedObject(vmlPict, parser.getDocReader().getObject(objectName), vmlShape.shapeId);
                }
            }
            break;
        // Shape type 201 adds an object part for the loaded object name. addObjectPart skips it
        // when the reader finds no object.
        case 201:
            if (dataIndex >= 0) {
                ShapeObjectReader reader = new ShapeObjectReader(parser, controlMark);
                reader.load(dataIndex);
                String objectName = reader.objectName;
                addObjectPart(vmlPict, parser.getDocReader().getObject(objectName), vmlShape.shapeId);
            }
            break;
        default:
            // Every other shape type with data is written as a textbox into the document with the
            // run's formatting.
            if (dataIndex >= 0) {
                new TextboxShapeWriter(parser, toLayerIndex(controlMark), pos.story.document).writeTextbox(shape, dataIndex, props);
            }
            break;
        }
    }

    /**
     * Appends a hidden "separate" field marker. With no structure flag there is neither a pending
     * form field nor a lock state.
     */
    public static void insertFieldSeparate(
            WordDoc parser,
            PositionedRange position
            ) {
        PropertyPool propertyStore = position.getLayout();
        CharacterProperties props = new CharacterProperties();
        applyCharacterProperties(parser, null, parser.paragraphProps, parser.characterProps, props, position.story.document);
        addFieldMarker(position, props, "separate", null);
        position.index = propertyStore.addCharacterProperties(props);
    }

    /**
     * Appends instruction text as a hidden "instruction" field part in a type 0 run.
     */
    public static void insertInstruction(
            WordDoc parser,
            PositionedRange position,
            String instr
            ) {
        PropertyPool propertyStore = position.getLayout();
        CharacterProperties props = new CharacterProperties();
        applyCharacterProperties(parser, null, parser.paragraphProps, parser.characterProps, props, position.story.document);
        StatusProperties props2 = new StatusProperties();
        props2.setVisible(false);
        props2.setFieldPart("instruction");
        props.setFieldProp(props2);
        props.setRunType(0);
        position.index = propertyStore.addCharacterProperties(props);
        if (instr != null) {
            insertFieldText(position.parent, position, instr);
        }
    }

    /**
     * Appends a symbol character as a type 1 run whose symbol pairs the symbol font with a shifted
     * character code. The font comes from the ftcSym font number and the code from xchSym; both
     * must be present.
     */
    public static final void insertSymbol(
            WordDoc parser,
            PositionedRange pos
            ) {
        com.tf.write.filter.doc.structure.RunProperties characterProperties = parser.characterProps;
        CharacterProperties outputProperties = new CharacterProperties();
        applyCharacterProperties(parser, null, parser.paragraphProps, characterProperties, outputProperties, pos.story.document);
        String fontName = parser.getFontTable().getFontName(characterProperties.getFtcSym().intValue());
        // Example: xchSym 0x41 gives the stored symbol character 0xF041, while the story text gets
        // the plain 0x41 appended below.
        char ch = (char) ((char) characterProperties.getXchSym().intValue() | 0xF000);
        PropertyChar symbol = new PropertyChar(fontName, ch);
        outputProperties.setSymbol(symbol);
        outputProperties.setRunType(1);
        pos.index = pos.getLayout().addCharacterProperties(outputProperties);
        insertFieldText(pos.parent, pos, String.valueOf((char) characterProperties.getXchSym().intValue()));
    }

    /**
     * Appends a type 2 run with shape id -1, so it refers to no actual shape.
     */
    public static void insertLockedField(WordDoc parser, PositionedRange position) {
        CharacterProperties outputProperties = new CharacterProperties();
        applyCharacterProperties(parser, null, parser.paragraphProps, parser.characterProps, outputProperties, position.story.document);
        //shape : 그림 실제 디스플레이되는 내용은 여기서 하지 않는다. 단순히 표시용으로 한다.
        outputProperties.setShape(-1L);
        outputProperties.setRunType(2);
        position.index = position.getLayout().addCharacterProperties(outputProperties);
        insertFieldText(position.parent, position, BorderConstants.FIELD_MARK_END);
    }

    /**
     * Appends a begin mark as a type 6 run with the current formatting.
     */
    public static final void insertFieldNoFormat(
            WordDoc parser,
            PositionedRange pos
            ) {
        CharacterProperties outputProperties = new CharacterProperties();
        applyCharacterProperties(parser, null, parser.paragraphProps, parser.characterProps, outputProperties, pos.story.document);
        outputProperties.setRunType(6);
        pos.index = pos.getLayout().addCharacterProperties(outputProperties);
        insertFieldText(pos.parent, pos, BorderConstants.FIELD_MARK_BEGIN);
    }

    /** A text-wrapping break (character 11) as a break run, as WordXmlParser stores w:br. */
    public static void insertEmptyField(WordDoc parser, PositionedRange pos) {
        insertBreak(parser, pos, 4);
    }

    /** A page break (character 12). */
    public static void insertPageBreak(WordDoc parser, PositionedRange pos) {
        insertBreak(parser, pos, 8);
    }

    /** A column break (character 14). */
    public static void insertColumnBreak(WordDoc parser, PositionedRange pos) {
        insertBreak(parser, pos, 6);
    }

    /**
     * The shared body of the three break methods: the current formatting, the given run type, and
     * the break text appended.
     */
    private static void insertBreak(WordDoc parser, PositionedRange pos, int runType) {
        CharacterProperties outputProperties = new CharacterProperties();
        applyCharacterProperties(parser, null, parser.paragraphProps, parser.characterProps, outputProperties, pos.story.document);
        outputProperties.setRunType(runType);
        pos.index = pos.getLayout().addCharacterProperties(outputProperties);
        insertFieldText(pos.parent, pos, BorderConstants.BREAK_TEXT);
    }

    /**
     * Gives a field mark node run type 5. The previous properties are duplicated rather than
     * changed in place, because their pool entry may be shared with other runs. A node whose index
     * points to no properties keeps that index unchanged.
     */
    public static void applyFieldMarkStyle(ModelNode node, int runType) {
        PropertyPool propertyStore = node.story.document.propertyStore;

        if (node.index != -1) { // Field mark 에 정의된 속성이 있는 경우.
            // 새로운 prop에 적용해준다. 한자리만 다르게 해야하니.
            CharacterProperties previousProp = propertyStore.getCharacterProperties(node.index);
            if (previousProp != null) {
                CharacterProperties newProp = previousProp.duplicate2();
                newProp.setRunType(5);
                node.index = propertyStore.addCharacterProperties(newProp);
            }
        } else { // Field Mark에 정의된 속성이 없는 경우. 새 속성으로 넣어 주어야함.
            CharacterProperties newProp = new CharacterProperties();
            newProp.setRunType(5);
            node.index = propertyStore.addCharacterProperties(newProp);
        }
    }
    
    /**
     * Appends text to the end of pos's story, gives pos the offsets of the new text, and adds pos
     * as a child of node. The properties at pos.index are read afterwards, so pos.index must
     * already hold the run's pool index for the annotation and story placement steps to apply.
     */
    public static void insertFieldText(ModelNode node, PositionedRange pos, String text) {
    	// Passing a range as node redirects the child to that range's parent.
    	if (node instanceof PositionedRange) {
        	node = node.parent;
    	}
        int startOffset;
        int endOffset;
        try {
            // Example: a story of length 120 with text of length 1 gives offsets 120 to 121.
            startOffset = pos.story.getLength();
            pos.story.append(text);
            endOffset = text.length() + startOffset;
            pos.startOffset = startOffset;
            pos.endOffset = endOffset;
            node.appendChild(pos);

            int index = pos.index;
            CharacterProperties props = pos.getLayout().getCharacterProperties(index);
            if (props != null && props.getAnnotationProp() != null) {
                node.story.document.annotationManager.addAnnotationFromRun(pos, false);
            }

            // a drawing run that refers to a story records where it was placed
            if (props != null && props.getRunType() == 2 && props.getStoryId() != -1) {
                // A type 2 run that refers to another story records its start offset and the id of
                // the story holding it. This requires the referenced story to be a
                // RevisionedStory.
                Integer storyId = props.getStoryId();
                RevisionedStory revisionedStory = (RevisionedStory) pos.story.document.getStory(storyId.intValue());
                revisionedStory.cachedIndex = startOffset;
                revisionedStory.ownerStoryIndex = pos.story.id;
            }
        } catch (BadLocationException e) {
            // On a bad location the error is only printed, and pos may keep its offsets without
            // having been added to node.
            e.printStackTrace();
        }
    }

    /**
     * Appends a begin mark as a type 4 run with no converted formatting.
     */
    public static void insertFieldEndMark(PositionedRange pos) {
        CharacterProperties props = new CharacterProperties();
        props.setRunType(4);
        pos.index = pos.getLayout().addCharacterProperties(props);
        insertFieldText(pos.parent, pos, BorderConstants.FIELD_MARK_BEGIN);
    }

    /**
     * Builds a hidden status entry for a field part and appends the end mark text. Only a "start"
     * marker with special charset B is parked in pendingProperty, and only an "end" marker gets a
     * lock state.
     */
    private static void addFieldMarker(PositionedRange pos, CharacterProperties outputProperties, String value, CharSetFlags structureFlag) {
        StatusProperties statusProperties = new StatusProperties();
        statusProperties.setFieldPart(value);
        statusProperties.setVisible(false);
        if (structureFlag != null) {
            if (structureFlag.isSpecialCharSetB() && "start".equals(value)) {
                // indicate that form field name is existed, put ID and flag_ff to slot4
                pendingProperty = statusProperties;
            }
            if ("end".equals(value)) {
                // The lock state is "lock-on" when fieldH is a valid flag, otherwise "lock-off".
                statusProperties.setLockState(DocUtil.isValidFlag(structureFlag.fieldH) ? "lock-on" : "lock-off");
            }
        }
        outputProperties.setFieldProp(statusProperties);
        insertFieldText(pos.parent, pos, BorderConstants.FIELD_MARK_END);
    }

    /**
     * Resolves a toggle value in three ways. With paragraph properties it resolves against them
     * and the run properties. With only a style it resolves against that style. With neither, it
     * just checks whether the raw value is on.
     */
    private static boolean checkStructureFlag(WordDoc parser, StyleDescription style, ParagraphProperties son, com.tf.write.filter.doc.structure.RunProperties characterProps, int value, int flag) {
        return son != null
            ? com.tf.write.filter.doc.structure.RunProperties.resolveEffect(value, flag, son, characterProps, parser)
            : style == null
                ? com.tf.write.filter.doc.structure.RunProperties.isEffectOn(value)
                : com.tf.write.filter.doc.structure.RunProperties.resolveStyleEffect(value, flag, style, parser)
                    ;
    }

    /**
     * Same as insertFieldEndMark, but the type 4 begin mark carries the current converted
     * character formatting.
     */
    public static void insertFieldBeginWithoutStyle(WordDoc parser, PositionedRange pos) {
        PropertyPool propertyStore = pos.getLayout();
        CharacterProperties props = new CharacterProperties();
        applyCharacterProperties(parser, null, parser.paragraphProps, parser.characterProps, props, pos.story.document);
        props.setRunType(4);
        pos.index = propertyStore.addCharacterProperties(props);
        insertFieldText(pos.parent, pos, BorderConstants.FIELD_MARK_BEGIN);
    }

	/**
	 * Control marks 1 and 7 select drawing layer 1 and every other value selects layer 0. For
	 * example, 3 gives 0.
	 */
	private static int toLayerIndex(int controlMark) {
		int layer;
		switch (controlMark) {
		case 1:
		case 7:
			layer = 1;
			break;
		default:
			layer = 0;
			break;
		}
		return layer;
	}

	/**
	 * Adds an embedded OLE object for the shape to the picture. A null holder adds nothing.
	 */
	private static void addEmbedObject(VmlPict vmlPict, ObjectIdHolder obj, String shapeId) {
        if (obj != null) {
            OleObject imageData = new OleObject();
            imageData.type = "Embed";
            imageData.shapeId = shapeId;
            imageData.objectId = obj.getObjectId();
            vmlPict.addChild(imageData);
        }
    }

    /**
     * Adds an OLE control part for the shape to the picture. A null holder adds nothing.
     */
    private static void addObjectPart(VmlPict vmlPict, ObjectIdHolder obj, String shapeId) {
        if (obj != null) {
            OleControl objectPart = new OleControl();
            objectPart.oleId = obj.getObjectId();
            objectPart.shapeId = shapeId;
            vmlPict.addChild(objectPart);
        }
    }

	/**
	 * Extracts a numeric shape id from the alt text of the VML root. The first "s" followed by
	 * digits wins, and then the first "i" followed by digits. For example "x s42 i7" gives 42,
	 * "i7" gives 7, and no match or a non-drawing root gives -1.
	 */
	private static long parseShapeId(VmlPict vmlPict) {
		long result = -1;
		VmlNode rootNode = vmlPict.root;
		if (rootNode != null && rootNode instanceof DrawingElement) {
			String id = ((DrawingElement) rootNode).getAltText();
			if (id != null) {
				Pattern pattern = Pattern.compile("s\\d+");
				Matcher matcher = pattern.matcher(id);
				if (matcher.find()) {
					result = Long.parseLong(id.substring(matcher.start() + 1, matcher.end()));
				} else {
					pattern = Pattern.compile("i\\d+");
					matcher = pattern.matcher(id);
					if (matcher.find()) {
						result = Long.parseLong(id.substring(matcher.start() + 1, matcher.end()));
					}
				}
			}
		}
		return result;
	}
}
