/*
 * Turns character-formatting control tokens met while reading RTF into RunProperties kept on a
 * stack, with one entry per open group. handleControl takes tokens without a parameter and
 * handleControlValue takes those with one. Both write into the stack top through getCharacterProps
 * and return false for ids they do not handle. Border, shading and font names are held in three
 * fields and only reach the stack top when mergeProps runs. onEnterDepth merges them before
 * cloning the top for a new group, and onLeaveDepth pops that clone and points the fields back at
 * the parent's objects, so enter and leave calls must pair up.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.base.TFLog;
import com.tf.common.framework.context.ContextKey;
import com.tf.common.i18n.LocaleCodes;
import com.tf.common.i18n.LocaleUtils;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.util.CodePage;
import com.tf.write.filter.rtf.util.ElementStack;
import com.tf.write.filter.xmlmodel.wordml.BaseStyle;
import com.tf.write.filter.xmlmodel.wordml.BorderElement;
import com.tf.write.filter.xmlmodel.wordml.Font2;
import com.tf.write.filter.xmlmodel.wordml.ParagraphStyle;
import com.tf.write.filter.xmlmodel.wordml.RunFonts;
import com.tf.write.filter.xmlmodel.wordml.RunProperties;
import com.tf.write.filter.xmlmodel.wordml.Shading;
import com.tf.write.model.struct.WordColor;

import java.util.Locale;

public final class CharacterFormatDestination extends AbstractDestination
{

    public static final Boolean TRUE_FLAG = Boolean.TRUE;
    public static final Boolean FALSE_FLAG = Boolean.FALSE;
    /**
     * Font found by the last font token, or the reader's default font after reset. It is null
     * after a run-direction token until the next font token; tokens 1405 and getFontName read it.
     */
    private Font2 currentFont;
    /**
     * One RunProperties per open group; the top entry is the one every token handler writes into.
     */
    private ElementStack propertyStack = null;
    /**
     * BorderDestination that receives the character border created by token 194, so its border
     * tokens fill that same object.
     */
    private BorderDestination context = null;
    /**
     * Pending border; mergeProps copies it into the stack top with setBorder and buildProps copies
     * it into a new instance.
     */
    private BorderElement paragraphProps = null;
    /**
     * Pending shading, created on first use by getTextProps.
     */
    private Shading textProps = null;
    /**
     * Pending run fonts, created on first use by getFontNames and dropped by a run-direction
     * token.
     */
    private RunFonts fontNames = null;
    /**
     * The last explicit fit-text value and the id issued for it, reused when token 460 carries -1;
     * both are -1 until the first explicit value.
     */
    private int tabIndex = -1;
    private int tabCount = -1;
    // 661: left-to-right run, 1002: right-to-left run
    private int fontTableKind = 661;
    // 278: double-byte, 554: high-ANSI, 658: low-ANSI, -1: not set
    private int fontSlot = -1;
    private boolean fontPending = false;

    public CharacterFormatDestination(RTFReader _reader)
    {
        // This constructor creates a private BorderDestination, so its border object is not shared
        // with any other destination.
        this(_reader, new BorderDestination(_reader));
    }

    public CharacterFormatDestination(RTFReader _reader, BorderDestination _paraProps)
    {
        super(_reader);
        // The stack must exist before reset, which pops from it and pushes onto it.
        propertyStack = new ElementStack();
        context = _paraProps;
        // reset pushes the first entry, so getCharacterProps writes into a stacked entry from the
        // start; it also reads the reader's default font.
        reset();
    }

    private Shading getTextProps()
    {
        // Created lazily because mergeProps and buildProps only apply a shading that is not null.
        if (textProps == null)
        {
            textProps = new Shading();
        }
        return textProps;
    }

    private RunFonts getFontNames()
    {
        if (fontNames == null)
        {
            fontNames = new RunFonts();
        }
        return fontNames;
    }

    public final RunProperties getCharacterProps()
    {
        // On an empty stack a fresh instance is returned that is not stacked, so changes made
        // through it are lost.
        return propertyStack.isEmpty() ? new RunProperties() : propertyStack.peek();
    }

    public final void restoreProps(RunProperties props)
    {
        // Replaces the top entry instead of adding one, so the depth stays the same.
        propertyStack.pop();
        propertyStack.push(props);

        // Rebinding the pending fields to the restored object's parts makes later tokens edit
        // those parts instead of the old ones.
        paragraphProps = props.getBorder();
        textProps = props.getShading();
        fontNames = props.getRFonts();
    }

    @Override
    public final boolean handleControl(ControlToken _token)
    {
        // A false result tells the caller the id is not one of the character controls handled
        // here.
        boolean processed = true;
        switch (_token.getId())
        {
            case 178:
                getCharacterProps().setSnapToGrid(true);
                break;
            // Each id in this group sets one fixed pattern code on the pending shading; the code
            // reaches the run only at the next merge.
            case 182:
                getTextProps().setPattern(110);
                break;
            case 183:
                getTextProps().setPattern(111);
                break;
            case 184:
                getTextProps().setPattern(112);
                break;
            case 185:
                getTextProps().setPattern(104);
                break;
            case 186:
                getTextProps().setPattern(105);
                break;
            case 187:
                getTextProps().setPattern(106);
                break;
            case 188:
                getTextProps().setPattern(103);
                break;
            case 189:
                getTextProps().setPattern(101);
                break;
            case 190:
                getTextProps().setPattern(102);
                break;
            case 191:
                getTextProps().setPattern(109);
                break;
            case 192:
                getTextProps().setPattern(107);
                break;
            case 193:
                getTextProps().setPattern(108);
                break;
            case 194:
                // A new border object is created each time, so an earlier character border is
                // replaced, not edited.
                paragraphProps = new BorderElement();
                // Character Border인 경우 BorderDestination.border도 변경해 준다.
                getCharacterProps().setBorder(paragraphProps);
                // Border tokens that BorderDestination handles next then fill the object the run
                // already points at.
                context.border = paragraphProps;
                break;
            case 278:
                // The slot is only remembered here; the next font token (26 or 420) reads it to
                // choose which font name to set.
                fontSlot = 278;
                break;
            case 554:
                fontSlot = 554;
                break;
            case 658:
                fontSlot = 658;
                break;
            case 661:
                // Dropping currentFont and fontNames makes the next font token start a new
                // RunFonts. Until then mergeProps leaves the run's existing fonts in place, and
                // token 1405 does nothing.
                fontTableKind = 661;
                getCharacterProps().setRtl(false);
                currentFont = null;
                fontNames = null;
                break;
            case 707:
                getCharacterProps().setNoProof(true);
                break;
            case 711:
                // Tokens 711, 1151 and 1147 set vertical alignment codes 0, 1 and 2.
                getCharacterProps().setVertAlign(0);
                break;
            case 1002:
                fontTableKind = 1002;
                getCharacterProps().setRtl(true);
                currentFont = null;
                fontNames = null;
                break;
            case 1147:
                getCharacterProps().setVertAlign(2);
                break;
            case 1151:
                getCharacterProps().setVertAlign(1);
                break;
            case 1339:
                // Clears the underline, as the valued underline tokens do when their value is 0.
                getCharacterProps().setUnderline(0);
                break;
            case 1372:
                getCharacterProps().setWebHidden(true);
                break;
            default:
                processed = false;
        }
        return processed;
    }

    @Override
    public final boolean handleControlValue(ControlToken _token, int _value)
    {
        boolean processed = true;
        switch (_token.getId())
        {
            // Zero clears the flag; any other value, negative ones included, sets it.
            case 10:
                if (_value == 0)
                    getCharacterProps().setBoldCs(false);
                else
                    getCharacterProps().setBoldCs(true);
                break;
            case 16:
                // Tokens 16 and 17 set emphasis codes 2 and 1 when non-zero, while token 18 clears
                // emphasis whatever its value.
                if (_value == 0)
                {
                    getCharacterProps().setEm(0);
                }
                else
                {
                    getCharacterProps().setEm(2);
                }
                break;
            case 17:
                if (_value == 0)
                {
                    getCharacterProps().setEm(0);
                }
                else
                {
                    getCharacterProps().setEm(1);
                }
                break;
            case 18:
                getCharacterProps().setEm(0);
                break;
            case 26:
                // associated font: applied to the slot chosen by the preceding run-kind token
                if (reader.getFont(_value) != null)
                {
                    currentFont = reader.getFont(_value);
                    String name = currentFont.fontName;
                    // For left-to-right text the slot from the last slot token picks the name.
                    // With no slot (-1) the name is only logged, unlike token 420, which then
                    // fills every slot.
                    if (fontTableKind == 661)
                    {
                        switch (fontSlot)
                        {
                            case 278:
                                getFontNames().eastAsia = name;
                                break;
                            case 554:
                                getFontNames().hAnsi = name;
                                break;
                            case 658:
                                getFontNames().ascii = name;
                                break;
                            default:
                                TFLog.verbose(TFLog.Category.WRITER, "invalid data in file...");
                                break;
                        }
                        fontPending = false;
                        // This break leaves the outer switch, so the right-to-left branch below is
                        // skipped.
                        break;
                    }
                    // For right-to-left text the name always goes to complexScript, whatever slot
                    // was chosen.
                    if (fontTableKind == 1002)
                    {
                        getFontNames().complexScript = name;
                    }
                    break;
                }
                // Reached only when the font index is not in the table; currentFont keeps its
                // previous value.
                TFLog.verbose(TFLog.Category.WRITER, "out of index for font table (AF parameter = " + _value + ")");
                break;
            case 28:
                // Halves the value, so 21 gives a complex-script size of 10.5.
                getCharacterProps().setSizeCs((float) _value / 2f);
                break;
            case 58:
                if (_value == 0)
                    getCharacterProps().setItalicCs(false);
                else
                    getCharacterProps().setItalicCs(true);
                break;
            case 59:

            {
                // Only locales that LocaleUtils treats as bidi are stored; unknown or other
                // locales are ignored, unlike token 595.
                Locale loc = LocaleCodes.toLocale(_value);
                if (loc != null && LocaleUtils.isBidi(loc))
                {
                    getCharacterProps().setLangBidi(_value);
                }
            }
                break;
            case 64:
                // Values 1 to 6 map to effect codes 2, 1, 6, 3, 4 and 5; for example, 3 gives 6.
                switch (_value)
                {
                    case 1:
                        getCharacterProps().setEffect(2);
                        break;
                    case 2:
                        getCharacterProps().setEffect(1);
                        break;
                    case 3:
                        getCharacterProps().setEffect(6);
                        break;
                    case 4:
                        getCharacterProps().setEffect(3);
                        break;
                    case 5:
                        getCharacterProps().setEffect(4);
                        break;
                    case 6:
                        getCharacterProps().setEffect(5);
                        break;
                    default:
                        // Other values are logged and leave the effect unchanged.
                        TFLog.verbose(TFLog.Category.WRITER, "invalid data in file...");
                }
                break;
            case 93:
                if (_value == 0)
                    getCharacterProps().setBold(false);
                else
                    getCharacterProps().setBold(true);
                break;
            case 169:
                if (_value == 0)
                    getCharacterProps().setCaps(false);
                else
                    getCharacterProps().setCaps(true);
                break;
            case 176:

            {
                // The value is an index into the reader's color table.
                getCharacterProps().setColor(reader.getColor(_value));
            }
                break;
            case 178:
                if (_value == 0)
                    getCharacterProps().setSnapToGrid(false);
                else
                    getCharacterProps().setSnapToGrid(true);
                break;

            case 180:
                getCharacterProps().setWidth(_value);
                break;

            case 195:

            {
                // Shading fill and shading color both come from the reader's color table, by
                // index.
                getTextProps().setFill(reader.getColor(_value));
            }
                break;

            case 196:

            {
                getTextProps().setColor(reader.getColor(_value));
            }
                break;

            case 204:
                // Integer division, so 2500 gives pattern 25 and any value below 100 gives 0.
                getTextProps().setPattern(_value / 100);
                break;

            case 269:

            {
                // The index is first resolved with getStyle; lookupStyle is consulted only to
                // decide whether to log a missing style.
                BaseStyle style = reader.getStyle(_value);
                RunProperties props = getCharacterProps();
                if (style != null)
                {
                    // The style id is set for any style type, but the style object itself is
                    // attached only when it is a ParagraphStyle.
                    props.setRStyle(style.getStyleId());
                    if (style instanceof ParagraphStyle)
                    {
                        props.setRtfStyle((ParagraphStyle) style);
                    }
                    else
                    {
                        TFLog.verbose(TFLog.Category.WRITER,
                                        "chracter style 자리에 다른 타입의 스타일 index가 들어옴.");
                    }
                }
                else if (reader.lookupStyle(_value) == null)
                {
                    // The log is written only when lookupStyle also finds nothing; otherwise a
                    // null style passes without any effect.
                    TFLog.verbose(TFLog.Category.WRITER, "그런 스타일 없음.. (style : " + _value);
                }
            }
                break;
            case 303:
                // Always lowers the text: both 6 and -6 give -6, while token 1350 keeps the sign.
                getCharacterProps().setPosition(-Math.abs(_value));
                break;
            case 408:
                if (_value == 0)
                    getCharacterProps().setEmboss(false);
                else
                    getCharacterProps().setEmboss(true);
                break;
            case 417:
                // Divides by 4 and multiplies by 20, which is five times the value, truncated to
                // int; for example, 6 gives 1.5 × 20 = 30. Token 418 stores its value unchanged.
                getCharacterProps().setSpacing((int) ((_value / 4f) * 20));
                break;
            case 418:
                getCharacterProps().setSpacing(_value);
                break;
            case 420:
                // font of the run; without a preceding slot token it covers every slot
                if (reader.getFont(_value) != null && getCharacterProps() != null)
                {
                    // This marks that a run font has been seen in the group; only onEnterDepth
                    // clears it. Later associated fonts in the group still fill their own slots.
                    fontPending = true;
                    currentFont = reader.getFont(_value);
                    String name = currentFont.fontName;
                    if (fontTableKind == 661)
                    {
                        switch (fontSlot)
                        {
                            // With no slot token since the group opened or since the direction
                            // changed, the name fills all four slots.
                            case -1:
                                getFontNames().hAnsi = name;
                                fontNames.eastAsia = name;
                                fontNames.ascii = name;
                                fontNames.complexScript = name;
                                break;
                            case 278:
                                // The east Asian slot also gets the hint "fareast".
                                getFontNames().eastAsia = name;
                                fontNames.hint = "fareast";
                                break;
                            case 554:
                                getFontNames().hAnsi = name;
                                break;
                            case 658:
                                getFontNames().ascii = name;
                                break;
                            default:
                                break;
                        }
                    }
                    else if (fontTableKind == 1002)
                    {
                        // Right-to-left text puts the name in complexScript with the hint "cs",
                        // ignoring any slot.
                        getFontNames().complexScript = name;
                        fontNames.hint = "cs";
                    }
                }
                else
                {
                    // An index outside the font table is only logged, and currentFont keeps its
                    // previous font.
                    TFLog.verbose(TFLog.Category.WRITER, "out of index for font table (F parameter = " + _value + ")");
                }
                // The slot becomes 658 after every run-font token, even a failed one, so a second
                // such token or an associated font without a new slot token sets only the ascii
                // name.
                fontSlot = 658;
                break;
            case 460:
                // -1 reuses the last explicit value and id, so runs that follow share one fit-text
                // group.
                if (_value == -1)
                {
                    getCharacterProps().setFitTextVal(tabIndex);
                    getCharacterProps().setFitTextId(tabCount);
                }
                else
                {
                    // Remembers the value and takes a new id from the reader for the next -1
                    // tokens.
                    getCharacterProps().setFitTextVal(tabIndex = _value);
                    getCharacterProps().setFitTextId(tabCount = reader.nextFitTextId());
                }
                break;

            case 500:
                // RTF에서는 1/2 Point 이다.
                getCharacterProps().setSize((float) _value / 2);
                break;

            case 555:

            {
                WordColor color = reader.getColor(_value);
                // The automatic color clears the highlight, and the break leaves the outer switch.
                if (color.toString().equals("auto"))
                {
                    getCharacterProps().setHighlight(0);
                    break;
                }
                RunProperties props = getCharacterProps();
                String rgb = color.getHex();
                // The starting 2 is overwritten in every branch. The chain maps 16 exact hex
                // strings to codes 1 to 16, for example "00FFFF" to 3, and String.equals means the
                // text must match the listed uppercase form.
                int highlight = 2;
                if (rgb.equals("000000"))
                    highlight = 1;
                else if (rgb.equals("0000FF"))
                    highlight = 2;
                else if (rgb.equals("00FFFF"))
                    highlight = 3;
                else if (rgb.equals("00FF00"))
                    highlight = 4;
                else if (rgb.equals("FF00FF"))
                    highlight = 5;
                else if (rgb.equals("FF0000"))
                    highlight = 6;
                else if (rgb.equals("FFFF00"))
                    highlight = 7;
                else if (rgb.equals("FFFFFF"))
                    highlight = 8;
                else if (rgb.equals("000080"))
                    highlight = 9;
                else if (rgb.equals("008080"))
                    highlight = 10;
                else if (rgb.equals("008000"))
                    highlight = 11;
                else if (rgb.equals("800080"))
                    highlight = 12;
                else if (rgb.equals("800000"))
                    highlight = 13;
                else if (rgb.equals("808000"))
                    highlight = 14;
                else if (rgb.equals("808080"))
                    highlight = 15;
                else if (rgb.equals("C0C0C0"))
                    highlight = 16;
                else
                {
                    TFLog.verbose(TFLog.Category.WRITER,
                                    "highlight 값이 잘못 되었습니다... (RGB value : " + rgb + ")");
                    // Any other color is logged and clears the highlight.
                    highlight = 0;
                }
                props.setHighlight(highlight);
            }
                break;
            case 572:
                if (_value == 0)
                {
                    getCharacterProps().setItalic(false);
                }
                else
                {
                    getCharacterProps().setItalic(true);
                }
                break;
            case 575:
                if (_value == 0)
                    getCharacterProps().setImprint(false);
                else
                    getCharacterProps().setImprint(true);
                break;

            case 590:
                // Halved like the sizes, so 3 gives 1.5.
                getCharacterProps().setKern((float) _value / 2);
                break;

            case 595:

            {
                Locale loc = LocaleCodes.toLocale(_value);
                if (loc == null)
                {
                    // An unknown language id falls back to US, which is not bidi, so the id is
                    // stored as langVal.
                    loc = Locale.US;
                }
                if (LocaleUtils.isBidi(loc))
                {
                    getCharacterProps().setLangBidi(_value);
                }
                else
                {
                    getCharacterProps().setLangVal(_value);
                }
            }
                break;
            case 596:
                // Stored whatever locale the id stands for.
                getCharacterProps().setLangFareast(_value);
                break;
            case 755:
                if (_value == 0)
                    getCharacterProps().setOutline(false);
                else
                    getCharacterProps().setOutline(true);
                break;
            case 1047:
                if (_value == 0)
                    getCharacterProps().setSmallCaps(false);
                else
                    getCharacterProps().setSmallCaps(true);
                break;
            case 1088:
                if (_value == 0)
                    getCharacterProps().setShadow(false);
                else
                    getCharacterProps().setShadow(true);
                break;
            case 1139:
                if (_value == 0)
                    getCharacterProps().setStrike(false);
                else
                    getCharacterProps().setStrike(true);
                break;
            case 1140:
                getCharacterProps().setDstrike(_value == 0 ? false : true);
                break;
            case 1329:
                // Each id in this underline group sets its own style code when non-zero, and 0
                // always clears the underline.
                getCharacterProps().setUnderline(_value == 0 ? 0 : 2);
                break;
            case 1330:
                // The underline color comes from the reader's color table, by index.
                getCharacterProps().setUnderlineColor(reader.getColor(_value));
                break;
            case 1331:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 5);
                break;
            case 1332:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 7);
                break;
            case 1333:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 0xB);
                break;
            case 1334:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 0xD);
                break;
            case 1335:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 3);
                break;
            case 1337:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 0x10);
                break;
            case 1338:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 9);
                break;
            case 1340:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 4);
                break;
            case 1341:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 6);
                break;
            case 1342:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 8);
                break;
            case 1343:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 0xC);
                break;
            case 1344:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 0xE);
                break;
            case 1345:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 0xA);
                break;
            case 1346:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 0x11);
                break;
            case 1347:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 0x1);
                break;
            case 1348:
                getCharacterProps().setUnderline(_value == 0 ? 0 : 0xF);
                break;
            case 1350:
                // Raises or lowers as signed, unlike token 303.
                getCharacterProps().setPosition(_value);
                break;
            case 1355:
                getCharacterProps().setVanish(_value == 0 ? false : true);
                break;
            case 1405:
                // 0 copies the current font's name into the ascii and east Asian slots, 1 copies
                // it into complexScript, and other values do nothing. Nothing is copied while
                // currentFont is null.
                if (_value == 0)
                {
                    if (currentFont != null)
                    {
                        getFontNames().ascii = currentFont.fontName;
                        getFontNames().eastAsia = currentFont.fontName;
                    }
                    break;
                }
                else if (_value == 1)
                {
                    if (currentFont != null)
                    {
                        getFontNames().complexScript = currentFont.fontName;
                    }
                }
                break;
            case 10022:
                reader.getContext().addKey(ContextKey.KEY_3_1_2010);
            default:
                processed = false;
        }
        return processed;
    }

    public final RunProperties copyProps()
    {
        // Merges first so the result includes pending border, shading and fonts, then returns a
        // separate instance from the stack top.
        return (RunProperties) mergeProps().clone();
    }

    public final RunProperties reset()
    {
        // The new entry starts with shadow off and replaces only the top entry, so the depth stays
        // the same.
        RunProperties props = new RunProperties();
        props.setShadow(false);
        if (!propertyStack.isEmpty())
        {
            propertyStack.pop();
        }
        propertyStack.push(props);
        // The current font goes back to the reader's default font, and the pending fields are
        // cleared so the next merge leaves the new entry untouched.
        currentFont = reader.getDefaultFont();
        fontNames = null;

        paragraphProps = null;
        textProps = null;
        return props;
    }

    public final void saveState()
    {
        if (!propertyStack.isEmpty())
        {
            // Pushes a clone of the top for a new group; on an empty stack nothing is pushed.
            propertyStack.push((RunProperties) propertyStack.peek().clone());
        }
    }

    public final RunProperties popProps()
    {
        // On an empty stack a new unstacked instance is returned instead of failing.
        return propertyStack.isEmpty() ? new RunProperties() : propertyStack.pop();
    }

    @Override
    public final void onEnterDepth()
    {
        // With no slot chosen, a run-font token at the start of a group fills all four font slots.
        fontSlot = -1;

        // Merging before saveState makes the clone inherit the border, shading and fonts pending
        // in the parent.
        RunProperties props = mergeProps();

        saveState();

        // After saveState the top is the new clone, and the pending fields are rebound to its
        // parts.
        props = getCharacterProps();
        paragraphProps = props.getBorder();
        textProps = props.getShading();
        fontNames = props.getRFonts();
        fontPending = false;
    }

    @Override
    public final void onLeaveDepth()
    {
        // Drops the group's entry. fontSlot, fontTableKind and currentFont are not restored and
        // keep the values set inside the group.
        popProps();

        // copy back
        RunProperties props = getCharacterProps();
        // Rebinds the pending fields to the parent's parts, so later tokens edit the parent's
        // border, shading and fonts.
        paragraphProps = props.getBorder();
        textProps = props.getShading();
        fontNames = props.getRFonts();
    }

    // Applies the pending border, shading and fonts to the current properties.
    public final RunProperties mergeProps()
    {
        // Fields that are null leave the matching values of the stack top unchanged.
        RunProperties props = getCharacterProps();
        if (paragraphProps != null)
        {
            props.setBorder(paragraphProps);
        }
        if (textProps != null)
        {
            props.setShading(textProps);
        }
        if (fontNames != null)
        {
            props.setRFonts(fontNames);
        }
        return props;
    }

    public final RunProperties buildProps()
    {
        // The new instance carries only the pending border, shading and fonts, and none of the
        // flags, sizes or colors set on the stack top.
        RunProperties props = new RunProperties();
        if (paragraphProps != null)
        {
            props.setBorder(paragraphProps);
        }
        if (textProps != null)
        {
            props.setShading(textProps);
        }
        if (fontNames != null)
        {
            props.setRFonts(fontNames);
        }
        return props;
    }

    public final String getFontName()
    {
        // Returns a code page name, not a font name: from the current font's charset, else the
        // reader's default font's charset, else the reader's default charset name.
        return (currentFont != null) ? CodePage.getCodePageName(currentFont.charset) : (reader
            .getDefaultFont() != null) ? CodePage.getCodePageName(reader.getDefaultFont().charset) : reader.getDefaultCharsetName();
    }
}
