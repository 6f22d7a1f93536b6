/*
 * Holds the character formatting of one run as a string-keyed map and fills it by decoding
 * character sprms read from a StructReader. applySprm is the entry point. It splits the 16-bit
 * sprm code into a group field and a variable-length field and dispatches on the low nine bits. It
 * then reads the operand at the given index, stores the decoded values through the small setters,
 * and returns how many operand bytes the caller must skip. The static resolvers turn stored toggle
 * values into booleans, and for 0x80 and 0x81 they ask the document's style sheet. For revisions,
 * the run keeps RevisionMark objects and, when a property revision is active, a clone of itself
 * under "propsRM"; clone() decides which stored objects are duplicated and which stay shared.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.CharPropertyReader;
import com.tf.write.filter.doc.DocUtil;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.struct.StructReader;
import com.tf.write.model.struct.WordColor;

import java.util.HashMap;

/**
 * Character (run) properties, stored by property name.
 */
public final class RunProperties {
    /**
     * Every property lives in this one raw map, keyed by name. Most flags and sizes are Integer,
     * the picture and object locations are Long, the skip flags are Boolean, and structured values
     * such as RevisionMark, ShadingDescriptor, BorderCode and CombineBrackets are stored as
     * objects. An absent key means the property was never set, so every getter can return null.
     * applySprm may replace the map itself during a style change, so code holding the old map
     * reference stops seeing later updates.
     */
    public HashMap props = new HashMap();

    private void setIdctHint(int n) {
        // Autoboxed to Integer to match the cast in getIdctHint; a style change with an active
        // property revision copies this value into the reduced map.
        this.props.put("idctHint", n);
    }

    private void setIcoHighlight(int n) {
        // Autoboxed to Integer; case 12 writes it, and a style change with an active property
        // revision keeps it in the reduced map.
        this.props.put("icoHighlight", n);
    }

    /**
     * Reads three consecutive unsigned bytes starting at i as red, green and blue and packs them
     * as 0xRRGGBB. Bytes 0x12, 0x34, 0x56 give 0x123456. The byte after blue is not read here;
     * case 112 checks it separately.
     */
    private static int readRgb(StructReader sreader, int i) {
        int red = sreader.readUnsignedByte(i);
        i += 1;
        int green = sreader.readUnsignedByte(i);
        i += 1;
        int blue = sreader.readUnsignedByte(i);
        return (red << 16) | (green << 8) | blue;
    }

    public static RevisionMark orEmptyMark(RevisionMark mark) {
        // Returns the given mark, or a fresh RevisionMark that is not stored anywhere. Callers in
        // applySprm mutate the result and then write it back with the matching setter, so the map
        // ends up holding that same instance.
        return (mark == null) ? new RevisionMark() : mark;
    }

    private void setFcObj(long val) {
        // Stored as Long, unlike most properties, so any reader of "fcObj" must cast to Long. Case
        // 3 passes the unsigned 32-bit picture location here, and case 14 passes its value after
        // an int cast.
        this.props.put("fcObj", new Long(val));
    }

    private void setShd(ShadingDescriptor d) {
        // Holds the descriptor instance itself; clone() replaces it with a copy so two runs never
        // share one.
        this.props.put("shd", d);
    }

    private void setAsianLayout(CombineBrackets layout) {
        this.props.put("asianLayout", layout);
    }

    private void setBrc(BorderCode brc) {
        this.props.put("brc", brc);
    }

    private void setIcoRGB(WordColor color) {
        this.props.put("icoRGB", color);
    }

    /**
     * Maps a stored toggle value to on or off without looking at any style. Values 1, 2, 0x81 and
     * -127 give true; 0 and 0x80 give false. -127 is byte 0x81 read as signed, so both readings of
     * that byte count as on. Any other value, including -128, lands in default and returns false,
     * with a trace only when FilterTrace.DEBUG is set. isRMarkOn, isRMarkDelOn and isPropRMarkOn
     * all decide through this method.
     */
    public static boolean isEffectOn(int v) {
        boolean result = false;
        switch (v) {
            case -127:
                result = true;
                break;

            case 2:
                result = true;
                break;

            case 1:
                result = true;
                break;

            case 0:
                result = false;
                break;

            case 0x81: // 129
                result = true;
                break;

            case 0x80: // 128
                result = false;
                break;

            default:
                if (FilterTrace.DEBUG) {
                    FilterTrace.checkMessageTrace(false, "Invalid Value - EffectEtc: " + v, true);
                }
        }
        return result;
    }

    /**
     * Resolves a toggle in paragraph context: 1 is on and 0 is off. 0x80 returns the style sheet's
     * checkParagraphProperty(fc, pProp, rProp, doc) result, and 0x81 returns its negation. Unlike
     * isEffectOn and resolveStyleEffect, the values 2 and -127 are not listed here, so they fall
     * to default and give false. doc is only dereferenced for 0x80 and 0x81, where its style sheet
     * is fetched.
     */
    public static boolean resolveEffect(int v, int fc, ParagraphProperties pProp, RunProperties rProp, WordDoc doc) {
        boolean result = false;
        switch (v) {
            case 1:
                result = true;
                break;

            case 0:
                result = false;
                break;

            case 0x81:
                result = !(doc.getStyleSheet().checkParagraphProperty(fc, pProp, rProp, doc));
                break;

            case 0x80:
                result = doc.getStyleSheet().checkParagraphProperty(fc, pProp, rProp, doc);
                break;

            default:
                if (FilterTrace.DEBUG) {
                    FilterTrace.checkMessageTrace(false, "Invalid Value", true);
                }
        }
        return result;
    }

    /**
     * Uses the same value table as isEffectOn, except that 0x80 and 0x81 call checkBaseStyle for
     * the given style. If that call returns true, 0x80 gives true and 0x81 gives false; if it
     * returns false, the results swap. -127 is treated as plain on and does not consult the style.
     */
    public static boolean resolveStyleEffect(int v, int fc, StyleDescription style, WordDoc doc) {
        boolean result = false;
        switch (v) {
            case -127:
                result = true;
                break;

            case 2:
                result = true;
                break;

            case 1:
                result = true;
                break;

            case 0:
                result = false;
                break;

            case 0x81:
                result = !(doc.getStyleSheet().checkBaseStyle(fc, style, doc));
                break;

            case 0x80:
                result = doc.getStyleSheet().checkBaseStyle(fc, style, doc);
                break;

            default:
                if (FilterTrace.DEBUG) {
                    FilterTrace.checkMessageTrace(false, "Invalid Value - EffectEtc: " + v, true);
                }
        }
        return result;
    }

    /**
     * True only when fHasOldProps has been stored and DocUtil.isValidFlag accepts its value; a
     * missing key gives false. Cases 48 and 131 combine this with isPropRMarkOn before they touch
     * the revision snapshot.
     */
    private boolean isOldPropsSet() {
        return (this.getFHasOldProps() != null) ? DocUtil.isValidFlag(this.getFHasOldProps().intValue()) : false;
    }

    /**
     * As with orEmptyMark, a newly created mark is not stored here; case 137 writes it back with
     * setPropRMark after reading into it.
     */
    private RevisionMark getOrCreatePropRMark() {
        return orEmptyMark(this.getPropRMark());
    }

    /**
     * Returns the stored shading or a new descriptor that has not been stored. Cases 102 and 113
     * read into the result and then call setShd, so a later shading sprm updates the descriptor
     * already present instead of starting from an empty one.
     */
    private ShadingDescriptor getOrCreateShd() {
        ShadingDescriptor result = this.getShd();
        return (result == null) ? new ShadingDescriptor() : result;
    }

    /**
     * Follows the same pattern for the border: cases 101 and 114 reuse the stored BorderCode, so
     * the color read by 114 lands on the border already read by 101.
     */
    private BorderCode getOrCreateBrc() {
        BorderCode result = this.getBrc();
        return (result == null) ? new BorderCode() : result;
    }

    private Integer getFSpec() {
        // Stored as Integer by setFSpec, and also by cases 3, 9 and 85; hasSpec turns it into a
        // boolean.
        return (Integer) this.props.get("fSpec");
    }

    private Integer getFHasOldProps() {
        // Written only by case 131 from a signed byte; isOldPropsSet is its only reader here.
        return (Integer) this.props.get("fHasOldProps");
    }

    private Boolean getSkipRMDel() {
        // Boolean written by setSkipRMDel; getSkipRMDelFlag maps an absent key to false.
        return (Boolean) this.props.get("skipRMDel");
    }

    private Boolean getSkipRM() {
        // Boolean written by setSkipRM; getSkipRMFlag maps an absent key to false.
        return (Boolean) this.props.get("skipRM");
    }

    private void setLidDefault(int n) {
        // Case 109 stores a signed short read here and case 115 an unsigned short read, so the
        // sprm applied last wins.
        this.props.put("lidDefault", n);
    }

    private void setLidFE(int n) {
        // Case 110 stores a signed read here and case 116 an unsigned read, so whichever comes
        // last decides the stored value.
        this.props.put("lidFE", n);
    }

    // ///////////////////////////////////////////////////////////////////
    // accessor methods
    // ///////////////////////////////////////////////////////////////////

    public final RevisionMark getRMark() {
        // The returned RevisionMark is the live instance: applySprm mutates it in place for cases
        // 1, 4 and 5, so any clone taken earlier shares it and sees those later changes.
        return (RevisionMark) this.props.get("rMark");
    }

    public final RevisionMark getRMarkDel() {
        // Cases 0, 99 and 100 fill the flag, ibst and date of this same deletion mark instance,
        // creating it on first use.
        return (RevisionMark) this.props.get("rMarkDel");
    }

    public final Integer getIstd() {
        // Written by case 48 as an unsigned short narrowed to short, so a stored value can be
        // negative.
        return (Integer) this.props.get("istd");
    }

    public final Integer getFtcSym() {
        // Set by case 9 from the first two operand bytes; the following two bytes go to xchSym.
        return (Integer) this.props.get("ftcSym");
    }

    public final Integer getXchSym() {
        return (Integer) this.props.get("xchSym");
    }

    public final Integer getHpsKern() {
        // Case 75 stores the operand as a signed short widened to int.
        return (Integer) this.props.get("hpsKern");
    }

    public final Integer getIcoHighlight() {
        return (Integer) this.props.get("icoHighlight");
    }

    public final RevisionMark getPropRMark() {
        // Written by cases 87 and 137, which reuse and mutate any existing instance; isPropRMarkOn
        // reads its flag.
        return (RevisionMark) this.props.get("propRMark");
    }

    public final Integer getSfxtText() {
        return (Integer) this.props.get("sfxtText");
    }

    public final ShadingDescriptor getShd() {
        return (ShadingDescriptor) this.props.get("shd");
    }

    public final BorderCode getBrc() {
        return (BorderCode) this.props.get("brc");
    }

    public final WordColor getIcoRGB() {
        // Either a WordColor built from explicit RGB bytes or WordColor.AUTO, depending on case
        // 112's fourth operand byte.
        return (WordColor) this.props.get("icoRGB");
    }

    public final Integer getUnderlineColor() {
        // Packed 0xRRGGBB int from case 119; unlike icoRGB there is no automatic-color
        // alternative.
        return (Integer) this.props.get("underlineColor");
    }

    public final Integer getFBiDi() {
        return (Integer) this.props.get("fBiDi");
    }

    public final Integer getFBoldBi() {
        return (Integer) this.props.get("fBoldBi");
    }

    public final Integer getFItalicBi() {
        return (Integer) this.props.get("fItalicBi");
    }

    public final Integer getFtcBi() {
        return (Integer) this.props.get("ftcBi");
    }

    public final Integer getLidBi() {
        return (Integer) this.props.get("lidBi");
    }

    public final Integer getHpsBi() {
        return (Integer) this.props.get("hpsBi");
    }

    public final CombineBrackets getAsianLayout() {
        return (CombineBrackets) this.props.get("asianLayout");
    }

    public final Integer getFitTextVal() {
        // Case 118 stores the first operand int under "fitText_val"; the second goes under
        // "fitText_id".
        return (Integer) this.props.get("fitText_val");
    }

    public final CharPropertyReader getTblStylePr() {
        // One reader that accumulates across repeated case 133 sprms, because case 133 reuses an
        // existing instance.
        return (CharPropertyReader) this.props.get("tblStylePr");
    }

    public final Integer getFNoProof() {
        return (Integer) this.props.get("fNoProof");
    }

    public final Integer getFWebHidden() {
        return (Integer) this.props.get("fWebHidden");
    }
    
    public final RunProperties getPropsRM() {
        // Snapshot clone made by cases 87 and 131 while a property revision is active; it shares
        // RevisionMark objects with this run.
        return (RunProperties) this.props.get("propsRM");
    }
    
    public final Boolean getSkipPropRM() {
        // Unlike getSkipRMFlag, this returns the raw Boolean, so callers must handle null.
        return (Boolean) this.props.get("skipPropRM");
    }

    /**
     * Applies one character sprm whose operand starts at {@code operandIndex}
     * and returns the length of its operand; 0 for sprms of other groups.
     */
    public final int applySprm(int sprmCode, StructReader sreader, int operandIndex) {
        // Stays 0 for sprms outside the character group. For character sprms it is overwritten at
        // the end unless sgV is 6, so only variable-length sprms report the value a case computed.
        int variableOperandsLen = 0;
        // For code 0x0835, sgV is 0 and sgC is 2. The low nine bits are 0x35 = 53, so the fBold
        // case runs and the size comes from getSprmOperandSize(0).
        int sgV = (sprmCode & 0xE000) >> 13; // 1110 0000 0000 0000
        int sgC = (sprmCode & 0x1C00) >> 10; // 0001 1100 0000 0000
        // Only the character group is decoded; any other group returns 0 and leaves props
        // untouched.
        if (2 == sgC) { // SprmGroup (typeCharacter) == 2;
            switch (sprmCode & 511) {
                case 0:
                    // Read as a signed byte, while case 1 reads unsigned. isEffectOn accepts both
                    // -127 and 0x81, so byte 0x81 counts as on either way.
                    RevisionMark delMark = orEmptyMark(this.getRMarkDel());
                    delMark.setFRMark(sreader.readByte(operandIndex));
                    this.setRMarkDel(delMark);
                    if (FilterTrace.enabled) {
                        System.out.println("fRMarkDel: " + delMark.fRMark);
                    }
                    break;

                case 1:
                    RevisionMark mark = orEmptyMark(this.getRMark());
                    mark.setFRMark(sreader.readUnsignedByte(operandIndex));
                    this.setRMark(mark);
                    if (FilterTrace.enabled) {
                        System.out.println("fRMark: " + mark.fRMark);
                    }
                    break;

                case 2:
                    this.setFFldVanish(sreader.readUnsignedByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fFldVanish: " + ((Integer) props.get("fFldVanish")).intValue());
                    }
                    break;

                case 3:
                    // One unsigned 32-bit location is recorded under fcPic, fcObj and lTagObj.
                    // fSpec is then set to 1 so hasSpec can report the run as special.
                    long picLocation = sreader.readUnsignedInt(operandIndex);
                    this.props.put("fcPic", new Long(picLocation));
                    this.setFcObj(picLocation);
                    this.props.put("lTagObj", new Long(picLocation));
                    this.setFSpec(1);
                    if (FilterTrace.enabled) {
                        System.out.println("PIcLocation(fcPic, fcObj, lTagObj, fSpec): " + sreader.readUnsignedInt(operandIndex));
                    }
                    break;

                case 4:
                    RevisionMark ibstMark = orEmptyMark(this.getRMark());
                    // The unsigned read is narrowed to short, so 0xFFFF becomes -1 in ibst.
                    ibstMark.setIbst((short) sreader.readUnsignedShort(operandIndex));
                    this.setRMark(ibstMark);
                    if (FilterTrace.enabled) {
                        System.out.println("ibstRMark: " + ibstMark.ibst);
                    }
                    break;

                case 5:
                    RevisionMark dttmMark = orEmptyMark(this.getRMark());
                    // Reads the date into the existing insertion mark, so the flag and ibst set by
                    // cases 1 and 4 are kept.
                    dttmMark.readDttm(sreader, operandIndex);
                    this.setRMark(dttmMark);
                    if (FilterTrace.enabled) {
                        System.out.println("dttmRMark: " + dttmMark.dttm.toDate().toString());
                    }
                    break;

                case 6:
                    this.setFData(sreader.readUnsignedByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fData: " + this.getFData().intValue());
                    }
                    break;

                case 7:
                    // Narrowed to short and widened back, so values of 0x8000 and above are stored
                    // as negative Integers.
                    short idslRMReason = (short) sreader.readUnsignedShort(operandIndex);
                    this.props.put("idslRMReason", (int) idslRMReason);
                    if (FilterTrace.enabled) {
                        System.out.println("idslRMark: " + ((Integer) props.get("idslRMReason")).intValue());
                    }
                    break;

                case 8:
                    // Only the signed flag byte is stored; chse, from the next two bytes, is read
                    // for the trace and then dropped.
                    int fChsDiff = sreader.readByte(operandIndex);
                    this.props.put("fChsDiff", fChsDiff);
                    int chse = sreader.readUnsignedShort(operandIndex + 1);
                    if (FilterTrace.enabled) {
                        System.out.println("chsDiff:  " + (Integer) props.get("fChsDiff") + " chse:" + chse);
                    }
                    break;

                case 9:
                    // Two unsigned shorts: ftcSym at the operand start and xchSym two bytes later.
                    // fSpec is forced to 1, as in case 3.
                    this.props.put("ftcSym", sreader.readUnsignedShort(operandIndex));
                    int xchSym = sreader.readUnsignedShort(operandIndex + 2);
                    this.props.put("xchSym", xchSym);
                    this.setFSpec(1);
                    if (FilterTrace.enabled) {
                        System.out.println("ftcSym:  " + this.getFtcSym().intValue() + " xchSym:" + this.getXchSym().intValue() + " fSpec");
                    }
                    break;

                case 10:
                    this.setFOle2(sreader.readByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fOle2:  " + this.getFOle2().intValue());
                    }
                    break;

                // Cases 11, 21, 22, 23 and 61 are recognised but store nothing; the operand length
                // is still taken from sgV after the switch.
                case 11:
                    break;

                case 12:
                    this.setIcoHighlight(sreader.readUnsignedByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("icoHighlight:  " + this.getIcoHighlight().intValue());
                    }
                    // A zero highlight leaves fHighlight as it was rather than clearing it, so an
                    // earlier non-zero highlight flag survives.
                    if (0 != this.getIcoHighlight().intValue()) {
                        this.setFHighlight(1);
                    }
                    break;

                case 14:
                    // Only fcObj is updated, unlike case 3, which also sets fcPic, lTagObj and
                    // fSpec.
                    long lObjData = sreader.readUnsignedInt(operandIndex);
                    this.setFcObj((int) lObjData);
                    break;

                case 16:
                    int fFtcAsciiSym = sreader.readByte(operandIndex);
                    this.props.put("fFtcAsciiSym", fFtcAsciiSym);
                    if (FilterTrace.enabled) {
                        System.out.println("fFtcAsciSymb:  " + ((Integer) props.get("fFtcAsciiSym")).intValue());
                    }
                    break;

                case 17:
                    int webHidden = sreader.readByte(operandIndex);
                    this.props.put("fWebHidden", webHidden);
                    if (FilterTrace.enabled) {
                        System.out.println("webHidden:  " + this.getFWebHidden().intValue());
                    }
                    break;

                case 21:
                    break;

                case 22:
                    break;

                case 23:
                    break;

                case 24:
                    int fSpecVanish = sreader.readByte(operandIndex);
                    this.props.put("fSpecVanish", fSpecVanish);
                    break;

                case 48:
                    // a style change drops the direct formatting, keeping only the revision data
                    if (this.isOldPropsSet()) {
                        // When both the old-props flag and an active property revision are
                        // present, the map is replaced. The new map carries only idctHint,
                        // icoHighlight, rMark, rMarkDel, propRMark and propsRM, and it shares
                        // those objects rather than copying them. Otherwise all existing
                        // formatting stays and only istd changes.
                        if (this.isPropRMarkOn()) {
                            RunProperties oldProps = new RunProperties();

                            if (this.getIdctHint() != null) {
                                oldProps.setIdctHint(this.getIdctHint().intValue());
                            }

                            if (this.getIcoHighlight() != null) {
                                oldProps.setIcoHighlight(this.getIcoHighlight().intValue());
                            }

                            if (this.getRMark() != null) {
                                oldProps.setRMark(this.getRMark());
                            }

                            if (this.getRMarkDel() != null) {
                                oldProps.setRMarkDel(this.getRMarkDel());
                            }

                            if (this.getPropRMark() != null) {
                                oldProps.setPropRMark(this.getPropRMark());
                            }

                            if (this.getPropsRM() != null) {
                                oldProps.setPropsRM(this.getPropsRM());
                            }
                            
                            // The map reference is replaced rather than cleared, so the propsRM
                            // snapshot, which has its own map from clone(), keeps the pre-style
                            // formatting.
                            this.props = oldProps.props;
                        }
                    }

                    // Stored after this line runs, so istd is present in whichever map is current;
                    // 0xFFFF becomes -1.
                    short istd = (short) sreader.readUnsignedShort(operandIndex);
                    this.props.put("istd", (int) istd);
                    break;

                case 49:
                    // Skipped only: the reported length is the signed length byte plus one for the
                    // byte itself.
                    variableOperandsLen = sreader.readByte(operandIndex) + 1;
                    break;

                case 50:
                    // The operand is skipped using its length byte. Ten character properties are
                    // reset to 0 whatever the operand contains; hps, the fonts and the colors set
                    // through other keys are not touched.
                    variableOperandsLen = sreader.readByte(operandIndex) + 1;
                    if (FilterTrace.enabled) {
                        System.out.println("~~~~~~~~~~~ : " + (variableOperandsLen - 1));
                    }
                    this.setFBold(0);
                    this.setFItalic(0);
                    this.setFOutline(0);
                    this.setFStrike(0);
                    this.setFShadow(0);
                    this.setFSmallCaps(0);
                    this.setFCaps(0);
                    this.setFVanish(0);
                    this.setKul(0);
                    this.setIco(0);
                    break;

                case 51:
                    if (FilterTrace.enabled) {
                        System.out.println("plain: " + sreader.readByte(operandIndex));
                    }
                    break;

                case 52:
                    // Stored as an unsigned byte; the trace reads the byte again instead of using
                    // the stored value.
                    this.props.put("kcd", sreader.readUnsignedByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("kcd: " + sreader.readUnsignedByte(operandIndex));
                    }
                    break;

                case 53:
                    // Cases 53 to 60 store one signed byte each, in the same encoding that
                    // isEffectOn and the resolvers interpret.
                    this.setFBold(sreader.readByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fBold: " + this.getFBold().intValue());
                    }
                    break;

                case 54:
                    this.setFItalic(sreader.readByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fItalic: " + this.getFItalic().intValue());
                    }
                    break;

                case 55:
                    this.setFStrike(sreader.readByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fStrike: " + this.getFStrike().intValue());
                    }
                    break;

                case 56:
                    this.setFOutline(sreader.readByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fOutline: " + this.getFOutline().intValue());
                    }
                    break;

                case 57:
                    this.setFShadow(sreader.readByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fShadow: " + this.getFShadow().intValue());
                    }
                    break;

                case 58:
                    this.setFSmallCaps(sreader.readByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fSmallCaps: " + this.getFSmallCaps().intValue());
                    }
                    break;

                case 59:
                    this.setFCaps(sreader.readByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fCaps: " + this.getFCaps().intValue());
                    }
                    break;

                case 60:
                    this.setFVanish(sreader.readByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fVanish: " + this.getFVanish().intValue());
                    }
                    break;

                case 61:
                    break;

                case 62:
                    // Stored unsigned; case 50 resets this to 0.
                    this.setKul(sreader.readUnsignedByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("kul: " + sreader.readUnsignedByte(operandIndex));
                    }
                    break;

                case 63:
                    // The first two bytes hold the size in their low 8 bits, and the third byte
                    // holds a signed position.
                    short hpsVal = (short) sreader.readUnsignedShort(operandIndex);
                    short hpsLow = (short) (hpsVal & 0xff);
                    short hpsPosVal = (short) sreader.readByte(operandIndex + 2);
                    // A zero low byte keeps the current hps. For example, a short of 0x0118 gives
                    // hpsLow 0x18 = 24 and sets hps to 24.
                    if (hpsLow != 0) {
                        this.setHps(hpsLow);
                    }
                    // hpsPos is left alone only when the byte equals -128, which is (byte) 0x80;
                    // any other value, including 0, is stored.
                    if (hpsPosVal != (byte) 0x80) {
                        this.setHpsPos(hpsPosVal);
                    }
                    break;

                case 64:
                    // A signed short widened to int, so operand 0xFFF6 stores -10.
                    this.props.put("dxaSpace", (int) (short) sreader.readUnsignedShort(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("dxaSpace: " + (short) sreader.readUnsignedShort(operandIndex));
                    }
                    break;

                case 66:
                    if (FilterTrace.enabled) {
                        System.out.println("ico(0): " + sreader.readUnsignedByte(operandIndex));
                    }

                    // Stored unsigned; the separate "icoRGB" key from case 112 is not affected.
                    this.setIco(sreader.readUnsignedByte(operandIndex));
                    break;

                case 67:
                    // Stored as an unsigned short with no clamping, unlike the adjustment in case
                    // 74.
                    this.setHps(sreader.readUnsignedShort(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("hps: " + this.getHps().intValue());
                    }
                    break;

                case 68:
                    // Cases 68, 70 and 78 read their operands only for tracing and leave props
                    // unchanged.
                    short heightIncrement = (short) sreader.readByte(operandIndex);
                    if (FilterTrace.enabled) {
                        System.out.println(heightIncrement);
                    }
                    break;

                case 69:
                    // Stored as a signed short, whereas case 63 takes hpsPos from a single byte.
                    this.setHpsPos((short) sreader.readUnsignedShort(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("hpsPos: " + (short) sreader.readUnsignedShort(operandIndex));
                    }
                    break;

                case 70:
                    short highlightIncrement = (short) sreader.readByte(operandIndex);
                    if (FilterTrace.enabled) {
                        System.out.println(highlightIncrement);
                    }
                    break;

                case 71:
                    // Walks the nested sprms only to trace them; nothing inside this operand is
                    // applied to props.
                    int offset = operandIndex;
                    int countOfBytes = sreader.readByte(offset);
                    ++offset;
                    // The count is clamped to sreader.remaining() minus offset, so a length byte
                    // that is too large cannot push the walk past that bound.
                    countOfBytes = countOfBytes < sreader.remaining() - offset ? countOfBytes : sreader.remaining() - offset;
                    // The reported length is the clamped count plus its own length byte.
                    variableOperandsLen = countOfBytes + 1;
                    // Each pass consumes 2 code bytes, so countOfBytes strictly falls and the loop
                    // ends even when an operand size is 0. A tail of 1 or 2 bytes is left
                    // unwalked.
                    while (countOfBytes > 2) {
                        short sprm = ((short) sreader.readUnsignedShort(offset));
                        int sg = (sprm & 0xE000) >> 13;
                        int sgc = (sprm & 0x1C00) >> 10;
                        offset += 2;
                        countOfBytes -= 2;
                        if (FilterTrace.enabled) {
                            if (sgc == 2)
                                System.out.println("\t****sprms-Majority(CHP): " + Integer.toHexString(sprm));
                            else
                                System.out.println("\t****sprms-Majority(???): " + Integer.toHexString(sprm));
                        }
                        int sprmSize = 0;
                        // Variable-length nested sprms carry their own length. Code 0xD608 uses a
                        // two-byte length and every other group-6 code a one-byte length, each
                        // plus one for the length field.
                        if (sg == 6) {
                            if ((sprm & 0xFFFF) == 0xD608) {
                                sprmSize = sreader.readUnsignedShort(offset) + 1;
                            } else {
                                sprmSize = sreader.readByte(offset) + 1;
                            }
                        } else {
                            sprmSize = WordDoc.getSprmOperandSize(sg);
                        }
                        // A size of zero or less advances only past the 2 code bytes counted
                        // above.
                        if (sprmSize > 0) {
                            offset += sprmSize;
                            countOfBytes -= sprmSize;
                        }
                    }
                    break;

                case 72:
                    // Stored unsigned; no range check is made.
                    this.setIss(sreader.readUnsignedByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("iss(vertAlign): " + sreader.readUnsignedByte(operandIndex));
                    }
                    break;

                case 73:
                    variableOperandsLen = sreader.readByte(operandIndex) + 1;
                    if (FilterTrace.enabled) {
                        System.out.println("~~~~~~~~~~~ : " + (variableOperandsLen - 1));
                    }
                    // The unsigned short right after the length byte becomes hps, with no clamp.
                    this.setHps(sreader.readUnsignedShort(operandIndex + 1));
                    break;

                case 74:
                    variableOperandsLen = sreader.readByte(operandIndex) + 1;
                    // The adjustment applies only when the operand has at least one byte. A
                    // missing hps starts from 20, and the signed byte is added: 20 + (-4) = 16.
                    if (variableOperandsLen > 1) {
                        if (this.getHps() == null) {
                            this.setHps(20);
                        }
                        int hps = this.getHps().intValue();
                        this.setHps(hps + sreader.readByte(operandIndex + 1));
                    }
                    // The clamp to 8..32766 runs even when the operand was empty. A stored 5
                    // becomes 8, 40000 becomes 32766, and an absent hps stays absent.
                    if (this.getHps() != null && this.getHps().intValue() < 8) {
                        this.setHps(8);
                    }
                    else if (this.getHps() != null && this.getHps().intValue() > 32766) {
                        this.setHps(32766);
                    }
                    break;

                case 75:
                    // A signed short widened to int; a later case 75 overwrites it.
                    this.props.put("hpsKern", (int) (short) sreader.readUnsignedShort(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("hpsKern: " + this.getHpsKern());
                    }
                    break;

                case 76:
                    // Skipped by its length byte; nothing is stored.
                    variableOperandsLen = sreader.readByte(operandIndex) + 1;
                    break;

                case 77:
                    // Uses the same default of 20 as case 74, so scaling a run with no size starts
                    // from that base.
                    if (this.getHps() == null) {
                        this.setHps(20); // 기본 크기 지정
                    }
                    int siBase = (short) sreader.readUnsignedShort(operandIndex);
                    // Scales by siBase percent with integer truncation: 24 * 150 / 100 = 36, while
                    // 25 * 33 / 100 = 825 / 100 = 8. There is no clamp here, and a negative siBase
                    // gives a negative hps.
                    this.setHps(this.getHps().intValue() * siBase / 100);
                    break;

                case 78:
                    short weightBase = (short) sreader.readUnsignedShort(operandIndex);
                    if (FilterTrace.enabled) {
                        System.out.println(weightBase);
                    }
                    break;

                case 79:
                    short index = (short) sreader.readUnsignedShort(operandIndex);
                    // After narrowing, operands of 0x8000 and above are negative and are ignored,
                    // so any earlier ftcAscii stays.
                    if (index >= 0) {
                        this.props.put("ftcAscii", (int) index);
                    }
                    if (FilterTrace.enabled) {
                        System.out.println("ftcAscii: " + (short) sreader.readUnsignedShort(operandIndex));
                    }
                    break;

                case 80:
                    short indexFE = (short) sreader.readUnsignedShort(operandIndex);
                    // Follows the same rule as ftcAscii: a negative narrowed value leaves the
                    // previous ftcFE in place.
                    if (indexFE >= 0) {
                        this.props.put("ftcFE", (int) indexFE);
                    }
                    if (FilterTrace.enabled) {
                        System.out.println("ftcFE: " + (short) sreader.readUnsignedShort(operandIndex));
                    }
                    break;

                case 81:
                    short indexOther = (short) sreader.readUnsignedShort(operandIndex);
                    // A negative narrowed value leaves the previous ftcOther untouched.
                    if (indexOther >= 0) {
                        this.props.put("ftcOther", (int) indexOther);
                    }
                    if (FilterTrace.enabled) {
                        System.out.println("ftcOther: " + (short) sreader.readUnsignedShort(operandIndex));
                    }
                    break;

                case 82:
                    // Stored unsigned, so the full 0 to 65535 range is kept.
                    this.props.put("wCharScale", sreader.readUnsignedShort(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("wCharScale: " + sreader.readUnsignedShort(operandIndex));
                    }
                    break;

                case 83:
                    this.setFDStrike(sreader.readByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fDStrike: " + this.getFDStrike().intValue());
                    }
                    break;

                case 84:
                    this.setFImprint(sreader.readByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fImprint: " + this.getFImprint().intValue());
                    }
                    break;

                case 85:
                    // Overwrites the fSpec that cases 3 and 9 force to 1, so the sprm applied last
                    // decides hasSpec.
                    this.setFSpec(sreader.readUnsignedByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fSpec: " + sreader.readUnsignedByte(operandIndex));
                    }
                    break;

                case 86:
                    this.setFObj(sreader.readUnsignedByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fObj:  " + this.getFObj().intValue());
                    }
                    break;

                case 87:
                    // The length byte is read unsigned here, unlike most variable-length cases,
                    // which use readByte.
                    variableOperandsLen = sreader.readUnsignedByte(operandIndex) + 1;
                    RevisionMark propMark = orEmptyMark(this.getPropRMark());
                    // The mark is read just after the length byte into the existing propRMark, if
                    // there is one.
                    propMark.readFrom(sreader, operandIndex + 1);
                    this.setPropRMark(propMark);
                    // keep a snapshot of the properties before the revision
                    if (this.isPropRMarkOn()) {
                        // The clone is taken after the new mark is stored, so the snapshot holds
                        // it. RevisionMark objects stay shared between the snapshot and the live
                        // map.
                        this.setPropsRM((RunProperties) this.clone());
                    }

                    if (FilterTrace.enabled) {
                        System.out.println(propMark.describe("PropRMark(fHasOldProps?)"));
                    }
                    break;

                case 88:
                    this.setFEmboss(sreader.readByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("fEmboss: " + this.getFEmboss().intValue());
                    }
                    break;

                case 89:
                    // Stored unsigned; a maintainer adding a getter for it should cast to Integer.
                    this.setSfxtText(sreader.readUnsignedByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("sfxText: " + this.getSfxtText().intValue());
                    }
                    break;

                case 90:
                    // Cases 90, 92 and 93 store one signed byte each, which isEffectOn-style
                    // resolution can interpret.
                    int fBiDi = sreader.readByte(operandIndex);
                    this.props.put("fBiDi", fBiDi);
                    if (FilterTrace.enabled) {
                        System.out.println("fBiDi(rtl): " + this.getFBiDi().intValue());
                    }
                    break;

                case 91:
                    int fDiacColor = sreader.readUnsignedByte(operandIndex);
                    this.props.put("fDiacColor", fDiacColor);
                    if (FilterTrace.enabled) {
                        System.out.println(this.props.get("fDiacColor"));
                    }
                    break;

                case 92:
                    int fBoldBi = sreader.readByte(operandIndex);
                    this.props.put("fBoldBi", fBoldBi);
                    if (FilterTrace.enabled) {
                        System.out.println("fBoldBi: " + this.getFBoldBi().intValue());
                    }
                    break;

                case 93:
                    int fItalicBi = sreader.readByte(operandIndex);
                    this.props.put("fItalicBi", fItalicBi);
                    if (FilterTrace.enabled) {
                        System.out.println("fItalicBi: " + this.getFItalicBi().intValue());
                    }
                    break;

                case 94:
                    // A signed short widened to int, so font indices of 0x8000 and above become
                    // negative; there is no filter as in cases 79 to 81.
                    this.props.put("ftcBi", (int) (short) sreader.readUnsignedShort(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("ftcBi: " + this.getFtcBi());
                    }
                    break;

                case 95:
                    // Narrowed to short and widened to int.
                    short lidBi = (short) sreader.readUnsignedShort(operandIndex);
                    this.props.put("lidBi", (int) lidBi);
                    if (FilterTrace.enabled) {
                        System.out.println("lidBi: 0x" + this.getLidBi());
                    }
                    break;

                case 96:
                    short icoBiVal = (short) sreader.readUnsignedShort(operandIndex);
                    // Stored as a signed Integer after the short narrowing.
                    this.props.put("icoBi", (int) icoBiVal);
                    if (FilterTrace.enabled) {
                        System.out.println("icoBi: " + ((Integer) props.get("icoBi")).intValue());
                    }
                    break;

                case 97:
                    short hpsBiVal = (short) sreader.readUnsignedShort(operandIndex);
                    this.props.put("hpsBi", (int) hpsBiVal);
                    if (FilterTrace.enabled) {
                        System.out.println("hpsBi: " + this.getHpsBi());
                    }
                    break;

                case 98:
                    // Operand layout: a length byte, then the mark at +1, then 7 bytes further on,
                    // 16 two-byte characters, which is 32 bytes.
                    offset = operandIndex;
                    variableOperandsLen = sreader.readByte(offset) + 1;
                    ++offset;
                    RevisionMark dispFldMark = orEmptyMark((RevisionMark) this.props.get("dispFldRMark"));
                    dispFldMark.readFrom(sreader, offset);
                    this.props.put("dispFldRMark", dispFldMark);
                    if (FilterTrace.enabled) {
                        System.out.println(dispFldMark.describe("DispFldRMark"));
                    }
                    // This fixed step of 7 is applied whatever readFrom consumed.
                    offset += 7;
                    char[] xst = (char[]) this.props.get("xstDispFldRMark");
                    // An existing array is reused and overwritten in place, so any earlier
                    // reference to it sees the new characters.
                    if (xst == null) {
                        xst = new char[16];
                    }
                    for (int i = 0; i < 16; i++) {
                        xst[i] = (char) sreader.readUnsignedShort(offset);
                        offset += 2;
                    }
                    this.props.put("xstDispFldRMark", xst);
                    break;

                case 99:
                    RevisionMark ibstDelMark = orEmptyMark(this.getRMarkDel());
                    // A signed short read, which gives the same short as case 4's unsigned read
                    // narrowed to short.
                    ibstDelMark.setIbst(sreader.readShort(operandIndex));
                    this.setRMarkDel(ibstDelMark);
                    if (FilterTrace.enabled) {
                        System.out.println("ibstRMarkDel: " + ibstDelMark.ibst);
                    }
                    break;

                case 100:
                    // getOrCreateRMarkDel behaves like orEmptyMark; the mark is stored by the
                    // setter that follows.
                    RevisionMark dttmDelMark = this.getOrCreateRMarkDel();
                    dttmDelMark.readDttm(sreader, operandIndex);
                    this.setRMarkDel(dttmDelMark);
                    if (FilterTrace.enabled) {
                        System.out.println("dttmRMarkDel: " + dttmDelMark.getDttm().toDate().toString());
                    }
                    break;

                case 101:
                    if (FilterTrace.enabled) {
                        System.out.println("Brc ");
                    }
                    // The border read comes from the operand start; any color set earlier by case
                    // 114 is on the same instance.
                    BorderCode brc = this.getOrCreateBrc();
                    brc.read(sreader, operandIndex);
                    this.setBrc(brc);
                    break;

                case 102:
                    ShadingDescriptor newShd = this.getOrCreateShd();
                    // Updates the stored descriptor, or a new one, which setShd then stores.
                    newShd.read(sreader, operandIndex);
                    this.setShd(newShd);
                    if (FilterTrace.enabled) {
                        System.out.println("shd : ");
                    }
                    break;

                case 103:
                    if (FilterTrace.enabled) {
                        System.out.println("??? : " + sreader.readUnsignedShort(operandIndex));
                    }
                    break;

                case 104:
                    int fUsePgsuSettings = sreader.readUnsignedByte(operandIndex);
                    this.props.put("fUsePgsuSettings", fUsePgsuSettings);
                    if (FilterTrace.enabled) {
                        System.out.println("fUsePgsuSettings(snapToGrid) : " + this.getFUsePgsuSettings().intValue());
                    }
                    break;

                case 107:
                    int cpg = sreader.readShort(operandIndex);
                    this.props.put("cpg", cpg);
                    if (FilterTrace.enabled) {
                        System.out.println("cpg(\uc124\uc815\uc548\ub428) : " + cpg);
                    }
                    break;

                case 109:
                    this.setLidDefault(sreader.readShort(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("lidDefault(1): 0x" + Integer.toHexString(sreader.readShort(operandIndex)));
                    }
                    break;

                case 110:
                    this.setLidFE(sreader.readShort(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("lidFE(1): 0x" + Integer.toHexString(sreader.readShort(operandIndex)));
                    }
                    break;

                case 111:
                    this.setIdctHint(sreader.readUnsignedByte(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("idctHint: " + Integer.toHexString(sreader.readUnsignedByte(operandIndex)));
                    }
                    break;

                case 112:
                    // the fourth byte is zero for an explicit RGB color
                    if (sreader.readByte(operandIndex + 3) == 0) {
                        // Operand bytes 0x12, 0x34, 0x56, 0x00 give color 0x123456. With any
                        // non-zero fourth byte the RGB bytes are ignored and the color is AUTO.
                        this.setIcoRGB(new WordColor(readRgb(sreader, operandIndex)));
                    }
                    else {
                        this.setIcoRGB(WordColor.AUTO);
                    }
                    if (FilterTrace.enabled) {
                        System.out.println("ico(3)  text color: " + this.getIcoRGB().toString());
                    }
                    break;

                case 113:
                    // The colors start after the length byte and go into the existing shading, so
                    // earlier case 102 data is kept on the same object.
                    variableOperandsLen = sreader.readByte(operandIndex) + 1;
                    ShadingDescriptor sendSD = this.getOrCreateShd();
                    sendSD.readColors(sreader, operandIndex + 1);
                    this.setShd(sendSD);
                    if (FilterTrace.enabled) {
                        System.out.println("shd(new color) : ");
                    }
                    break;

                case 114:
                    variableOperandsLen = sreader.readByte(operandIndex) + 1;
                    // operandIndex is a local parameter, so the increment only shifts the
                    // following reads in this call.
                    ++operandIndex;
                    BorderCode brc114 = this.getOrCreateBrc();
                    brc114.readColor(sreader, operandIndex);
                    this.setBrc(brc114);
                    break;

                case 115:
                    this.setLidDefault(sreader.readUnsignedShort(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("lidDefault(2): 0x" + Integer.toHexString(this.getLidDefault().intValue()));
                    }
                    break;

                case 116:
                    this.setLidFE(sreader.readUnsignedShort(operandIndex));
                    if (FilterTrace.enabled) {
                        System.out.println("lidFE(2): 0x" + Integer.toHexString(this.getLidFE().intValue()));
                    }
                    break;

                case 117:
                    int fNoProof = sreader.readByte(operandIndex);
                    this.props.put("fNoProof", fNoProof);
                    if (FilterTrace.enabled) {
                        System.out.println("fNoProof:  " + this.getFNoProof().intValue());
                    }
                    break;

                case 118:
                    offset = operandIndex;
                    variableOperandsLen = sreader.readByte(offset) + 1;
                    // Two ints follow the length byte: val at +1 and id at +5. The pre-increment
                    // and the compound assignment move offset in that order.
                    int fit_val = (int) sreader.readInt(++offset);
                    this.props.put("fitText_val", fit_val);
                    int fit_id = (int) sreader.readInt(offset += 4);
                    this.props.put("fitText_id", fit_id);
                    if (FilterTrace.enabled) {
                        System.out.println("fitText  val: " + this.getFitTextVal().intValue() + "  id: " + sreader.readInt(offset));
                    }
                    break;

                case 119:
                    // Stored as a packed int; the byte after blue is not examined, unlike case
                    // 112.
                    int rgb = readRgb(sreader, operandIndex);
                    this.props.put("underlineColor", rgb);
                    if (FilterTrace.enabled) {
                        System.out.println("underline RGB:  0x" + Integer.toHexString(this.getUnderlineColor().intValue()));
                    }
                    break;

                case 120:
                    offset = operandIndex;
                    variableOperandsLen = sreader.readByte(offset) + 1;
                    ++offset;
                    // The byte at +1 supplies icoBracket from bit 0 and fDefault from bit 1. The
                    // byte at +2 supplies type from its low three bits and fBold from its high
                    // nibble. cbGrpprl is the int at +3. For bytes 0x03 and 0x21, both flags are
                    // 1, type is 1 and fBold is 2.
                    CombineBrackets layout = new CombineBrackets();
                    int cb = sreader.readByte(offset);
                    layout.icoBracket = (byte) (cb & 0x01);
                    layout.fDefault = (byte) ((cb & 0x02) >> 1);
                    cb = sreader.readByte(++offset);
                    layout.type = (byte) (cb & 7);
                    layout.fBold = (byte) ((cb & 0xF0) >> 4);
                    layout.cbGrpprl = (int) sreader.readInt(++offset);
                    this.setAsianLayout(layout);
                    if (FilterTrace.enabled && FilterTrace.enabled) {
                        System.out.println("asianLayout: ");
                        System.out.println("\tvert: " + layout.icoBracket + "  combine: " + layout.fDefault + "  vertCompress: "
                                + layout.fBold + "  combineBrackets: " + layout.type);
                        System.out.println("\tid: " + layout.cbGrpprl);
                    }
                    break;

                case 121:
                    // Stored as a signed byte.
                    int lineBreakMode = sreader.readByte(operandIndex);
                    this.props.put("lineBreakMode", lineBreakMode);
                    if (FilterTrace.enabled) {
                        System.out.println("br-clear: " + ((Integer) props.get("lineBreakMode")).intValue());
                    }
                    break;

                case 130:
                    int fComplexScript = sreader.readByte(operandIndex);
                    this.props.put("fComplexScript", fComplexScript);
                    if (FilterTrace.enabled) {
                        System.out.println("fComplexScript:  " + this.getFComplexScript().intValue());
                    }
                    break;

                case 131:
                    // Stored first, so isOldPropsSet below already sees the new value.
                    int fHasOldProps = sreader.readByte(operandIndex);
                    this.props.put("fHasOldProps", fHasOldProps);

                    // keep a snapshot of the properties before the revision
                    if (this.isOldPropsSet()) {
                        // This is the same snapshot as case 87. clone() copies the whole map,
                        // including any earlier "propsRM", so a second snapshot nests the previous
                        // one inside it.
                        if (this.isPropRMarkOn()) {
                            this.setPropsRM((RunProperties) this.clone());
                        }
                    }
                    if (FilterTrace.enabled) {
                        System.out.println("fHasOldProps: " + this.getFHasOldProps());
                    }
                    break;

                case 133:
                    offset = operandIndex;
                    // Operand layout: a count byte, then a two-byte sprm code, then count minus 2
                    // bytes handed to readChp. A count of 5 gives readChp 3 bytes.
                    int tblStyleCount = sreader.readByte(offset);
                    variableOperandsLen = tblStyleCount + 1;
                    ++offset;
                    if (FilterTrace.enabled) {
                        System.out.println("tblStylePr\uc758 run \uc18d\uc131\ub4e4~~~~~~~~~~~ : " + tblStyleCount);
                        System.out.println("type : "+Integer.toHexString(sreader.readShort(offset)));
                    }
                    // An existing reader is reused, so repeated case 133 sprms accumulate in one
                    // CharPropertyReader.
                    CharPropertyReader tSPR = this.getTblStylePr();
                    if (tSPR == null) {
                        tSPR = new CharPropertyReader();
                    }

                    int opSprm = sreader.readUnsignedShort(offset);
                    offset += 2;
                    tblStyleCount -= 2;

                    tSPR.readChp(opSprm, sreader, offset, tblStyleCount);

                    this.props.put("tblStylePr", tSPR);
                    break;

                case 134:
                    if (FilterTrace.enabled) {
                        System.out.println(Integer.toHexString(sreader.readByte(operandIndex)));
                    }
                    break;

                case 135:
                    // The unsigned 32-bit value is cast to int and stored as Integer.
                    int lvlPicBulletId = (int) sreader.readUnsignedInt(operandIndex);

                    this.props.put("lvlPicBulletId", lvlPicBulletId);
                    if (FilterTrace.enabled) {
                        System.out.println("lvlPicBulletId: " + ((Integer) props.get("lvlPicBulletId")).intValue());
                    }
                    break;

                case 136:
                    // Stored as an unsigned short under its own key, separate from lvlPicBulletId.
                    int fLvlPicBulletId = sreader.readUnsignedShort(operandIndex);

                    this.props.put("fLvlPicBulletId", fLvlPicBulletId);
                    if (FilterTrace.enabled) {
                        System.out.println("fLvlPicBulletId: " + ((Integer) props.get("fLvlPicBulletId")).intValue());
                    }
                    break;

                case 137:
                    // Like case 87, the mark follows an unsigned length byte, but no snapshot is
                    // taken even when the revision is on.
                    variableOperandsLen = sreader.readUnsignedByte(operandIndex) + 1;

                    RevisionMark propRMark = this.getOrCreatePropRMark();
                    propRMark.readFrom(sreader, operandIndex + 1);
                    this.setPropRMark(propRMark);

                    if (FilterTrace.enabled) {
                        System.out.println(propRMark.describe("propRMark"));
                    }
                    break;

                default:
                    // An unknown character sprm stores nothing. Group 6 is skipped using its
                    // length byte; any other group falls through to the size table below.
                    if (FilterTrace.DEBUG) {
                        DebugLog.logError(
                                "Character\uc758 \uc0c8\ub85c\uc6b4 \uc18d\uc131\uc774 \uc788\ub124\uc694.------------------------------------------------------------------------------------");
                    }
                    if (sgV == 6) { // Variable length
                        variableOperandsLen = sreader.readByte(operandIndex) + 1;
                    }
            }
            // For fixed-size groups the size table always wins and overwrites any length set by a
            // case; only group 6 keeps the case's value.
            if (sgV != 6) {
                variableOperandsLen = WordDoc.getSprmOperandSize(sgV);
            }
        }
        return variableOperandsLen;
    }

    // ///////////////////////////////////////////////////////////////////
    // convenient methods
    // ///////////////////////////////////////////////////////////////////
    public final void setPropsRM(RunProperties properties) {
        // The snapshot is stored by reference, not copied.
        this.props.put("propsRM", properties);
    }

    public final void setSkipRMDel(boolean bv) {
        this.props.put("skipRMDel", bv);
    }

    public final boolean hasSpec() {
        // False when fSpec is absent; otherwise DocUtil.isValidFlag decides.
        return (this.getFSpec() == null) ? false : DocUtil.isValidFlag(this.getFSpec().intValue());
    }

    public final boolean getSkipRMDelFlag() {
        // An absent key counts as false.
        return (this.getSkipRMDel() != null) ? this.getSkipRMDel().booleanValue() : false;
    }

    public final boolean getSkipRMFlag() {
        // An absent key counts as false.
        return (this.getSkipRM() != null) ? this.getSkipRM().booleanValue() : false;
    }

    public final void setFBold(int b) {
        this.props.put("fBold", b);
    }

    public final void setRMark(RevisionMark rmark) {
        this.props.put("rMark", rmark);
    }

    public final void setSkipRM(boolean bv) {
        this.props.put("skipRM", bv);
    }

    public final boolean isRMarkDelOn() {
        // False when there is no deletion mark; otherwise the mark's fRMark goes through
        // isEffectOn, so fRMark must be set once a mark is stored.
        return (this.getRMarkDel() != null) ? isEffectOn(this.getRMarkDel().fRMark.intValue()) : false;
    }

    public final void setFItalic(int b) {
        this.props.put("fItalic", b);
    }

    public final void setRMarkDel(RevisionMark rmarkDel) {
        this.props.put("rMarkDel", rmarkDel);
    }

    public final void setSkipPropRM(boolean bv) {
        this.props.put("skipPropRM", bv);
    }

    public final boolean isRMarkOn() {
        // Uses the same rule as isRMarkDelOn, applied to the insertion mark.
        return (this.getRMark() != null) ? isEffectOn(this.getRMark().fRMark.intValue()) : false;
    }

    // shading, border and asian layout are deep-copied; other values are shared
    @Override
    public final Object clone() {
        RunProperties copyProps = new RunProperties();
        // HashMap.clone duplicates only the map, so right after this line the copy returns the
        // very same shading, border and layout objects as this run.
        copyProps.props = (HashMap) this.props.clone();
        // Each is replaced by its copy(). Without this, a later case 102, 113, 101 or 114 on one
        // run would also change the other, since those cases mutate the stored object.
        if (this.getShd() != null) {
            ShadingDescriptor shd = copyProps.getShd().copy();
            copyProps.setShd(shd);
        }

        if (this.getBrc() != null) {
            BorderCode brc = copyProps.getBrc().copy();
            copyProps.setBrc(brc);
        }

        if (this.getAsianLayout() != null) {
            CombineBrackets bracket = copyProps.getAsianLayout().copy();
            copyProps.setAsianLayout(bracket);
        }

        return copyProps;
    }

    public final void setFOutline(int b) {
        this.props.put("fOutline", b);
    }

    public final void setPropRMark(RevisionMark propRMark) {
        this.props.put("propRMark", propRMark);
    }

    public final boolean isPropRMarkOn() {
        // This is the gate for every snapshot in cases 48, 87 and 131.
        return (this.getPropRMark() != null) ? isEffectOn(this.getPropRMark().fRMark.intValue()) : false;
    }

    public final RevisionMark getOrCreateRMarkDel() {
        // The mark is not stored; the caller must call setRMarkDel, as case 100 does.
        return orEmptyMark(this.getRMarkDel());
    }

    public final void setFFldVanish(int b) {
        this.props.put("fFldVanish", b);
    }

    public final Integer getFBold() {
        return (Integer) this.props.get("fBold");
    }

    public final void setFSmallCaps(int b) {
        this.props.put("fSmallCaps", b);
    }

    public final Integer getFItalic() {
        return (Integer) this.props.get("fItalic");
    }

    public final void setFCaps(int b) {
        this.props.put("fCaps", b);
    }

    public final Integer getFOutline() {
        return (Integer) this.props.get("fOutline");
    }

    public final void setFVanish(int b) {
        this.props.put("fVanish", b);
    }

    public final Integer getFSmallCaps() {
        return (Integer) this.props.get("fSmallCaps");
    }

    public final void setFSpec(int b) {
        this.props.put("fSpec", b);
    }

    public final Integer getFCaps() {
        return (Integer) this.props.get("fCaps");
    }

    public final void setFStrike(int b) {
        this.props.put("fStrike", b);
    }

    public final Integer getFVanish() {
        return (Integer) this.props.get("fVanish");
    }

    public final void setFObj(int b) {
        this.props.put("fObj", b);
    }

    public final Integer getFStrike() {
        return (Integer) this.props.get("fStrike");
    }

    public final void setFShadow(int b) {
        this.props.put("fShadow", b);
    }

    public final Integer getFObj() {
        return (Integer) this.props.get("fObj");
    }

    public final void setFData(int b) {
        this.props.put("fData", b);
    }

    public final Integer getFShadow() {
        return (Integer) this.props.get("fShadow");
    }

    public final void setFOle2(int b) {
        this.props.put("fOle2", b);
    }

    public final Integer getFData() {
        return (Integer) this.props.get("fData");
    }

    public final void setFEmboss(int b) {
        this.props.put("fEmboss", b);
    }

    public final Integer getFOle2() {
        return (Integer) this.props.get("fOle2");
    }

    public final void setFImprint(int b) {
        this.props.put("fImprint", b);
    }

    public final Integer getFEmboss() {
        return (Integer) this.props.get("fEmboss");
    }

    public final void setFDStrike(int b) {
        this.props.put("fDStrike", b);
    }

    public final Integer getFImprint() {
        return (Integer) this.props.get("fImprint");
    }

    public final void setHps(int halfPoints) {
        // No range check is made here; only case 74 clamps to 8..32766.
        this.props.put("hps", halfPoints);
    }

    public final Integer getFDStrike() {
        return (Integer) this.props.get("fDStrike");
    }

    public final void setIss(int b) {
        this.props.put("iss", b);
    }

    public final Integer getFUsePgsuSettings() {
        return (Integer) this.props.get("fUsePgsuSettings");
    }

    public final void setKul(int b) {
        this.props.put("kul", b);
    }

    public final Integer getFComplexScript() {
        return (Integer) this.props.get("fComplexScript");
    }

    public final void setIco(int b) {
        this.props.put("ico", b);
    }

    public final Integer getHps() {
        return (Integer) this.props.get("hps");
    }

    public final void setHpsPos(int hpsPos) {
        // Accepts any int; cases 63 and 69 pass a signed byte and a signed short.
        this.props.put("hpsPos", hpsPos);
    }

    public final Integer getLidDefault() {
        return (Integer) this.props.get("lidDefault");
    }

    public final void setFHighlight(int b) {
        // Set to 1 by case 12 when the highlight is non-zero, and never cleared in this class.
        this.props.put("fHighlight", b);
    }

    public final Integer getLidFE() {
        return (Integer) this.props.get("lidFE");
    }

    public final void setSfxtText(int sfxtText) {
        this.props.put("sfxtText", sfxtText);
    }

    public final Integer getIdctHint() {
        return (Integer) this.props.get("idctHint");
    }

    public final Long getFcPic() {
        // Stored as Long by case 3 only.
        return (Long) this.props.get("fcPic");
    }

}
