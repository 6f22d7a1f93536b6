/*
 * Stores a fixed set of document settings in the packed slots inherited from AbstractProperties:
 * boolean flags as bits of one long, plus an int array and an object array. Each setter writes its
 * slot and then passes the slot's kind-tagged id to markBool, markInt or markObject. Getters read
 * the slot directly and never check a mark. setField(id) undoes one setter: if isFieldSet reports
 * the id, it restores the slot's default and calls the matching clear method. The count overrides
 * report 57, 22, 0 and 20 slots, and initDefaults seeds the one int slot whose default is not
 * zero.
 */
package com.tf.write.model.properties;

import com.tf.write.model.struct.DocumentSettings;
import com.tf.write.model.struct.LineBreakRule;

/**
 * Holds 57 flags packed into the long boolValues, 22 int slots and 20 object slots. Each setter
 * writes its slot and then marks it under an id. The top three bits of the id give the kind: 0 for
 * int, 536870912 for bool, 1073741824 for object. So flag 26 has id 536870912 + 26 = 536870938.
 */
public final class ParagraphProperties3 extends AbstractProperties {
    /**
     * Setting ORs in bit 26 (67108864 = 1 << 26), and clearing ANDs with its complement -67108865.
     * The flag is marked either way, so storing false still counts as a set field.
     */
    public final void setAutoFormatOverride(boolean value) {
        this.boolValues = value ? this.boolValues | 67108864 : this.boolValues & -67108865;
        markBool(536870938);
    }

    /**
     * Flag 27: 134217728 is 1 << 27, and -134217729 is its two's-complement inverse, ~134217728.
     * The same pairing, mask and inverse, repeats in every flag setter below.
     */
    public final void setAutoHyphenation(boolean value) {
        this.boolValues = value ? this.boolValues | 134217728 : this.boolValues & -134217729;
        markBool(536870939);
    }

    public final void setDoNotHyphenateCaps(boolean value) {
        this.boolValues = value ? this.boolValues | 268435456 : this.boolValues & -268435457;
        markBool(536870940);
    }

    public final void setShowEnvelope(boolean value) {
        this.boolValues = value ? this.boolValues | 536870912 : this.boolValues & -536870913;
        markBool(536870941);
    }

    public final void setEvenAndOddHeaders(boolean value) {
        // Below bit 31 an int mask is enough. The positive set mask widens to long unchanged, and
        // the negative clear mask sign-extends with bits 32 to 63 all set, so the AND keeps flags
        // 31 to 56.
        this.boolValues = value ? this.boolValues | 1073741824 : this.boolValues & -1073741825;
        markBool(536870942);
    }

    public final void setBookFoldRevPrinting(boolean value) {
        // From bit 31 up the masks must be long literals. An int 1 << 31 is negative and, widened
        // to long, would set bits 31 to 63.
        this.boolValues = value ? this.boolValues | 2147483648L : this.boolValues & -2147483649L;
        markBool(536870943);
    }

    public final void setBookFoldPrinting(boolean value) {
        // 4294967296L is 1L << 32, the first bit beyond the range of an int.
        this.boolValues = value ? this.boolValues | 4294967296L : this.boolValues & -4294967297L;
        markBool(536870944);
    }

    public final void setUseMarginsForDrawingGridOrigin(boolean value) {
        // Flag 33: 8589934592L is 1L << 33, and it is marked under id 536870912 + 33 = 536870945.
        this.boolValues = value ? this.boolValues | 8589934592L : this.boolValues & -8589934593L;
        markBool(536870945);
    }

    public final void setDoNotShadeFormData(boolean value) {
        this.boolValues = value ? this.boolValues | 17179869184L : this.boolValues & -17179869185L;
        markBool(536870946);
    }

    public final void setPunctuationKerning(boolean value) {
        this.boolValues = value ? this.boolValues | 34359738368L : this.boolValues & -34359738369L;
        markBool(536870947);
    }

    @Override
    protected final void initDefaults() {
        // Slot 9 defaults to 800 rather than 0. setField restores the same 800, so both places
        // must change together.
        this.intValues[9] = 800;
    }

    public final void setPrintTwoOnOne(boolean value) {
        this.boolValues = value ? this.boolValues | 68719476736L : this.boolValues & -68719476737L;
        markBool(536870948);
    }

    public final void setStrictFirstAndLastChars(boolean value) {
        // Flag 37: 137438953472L is 1L << 37. Its clear mask, -137438953473L, has every bit set
        // except bit 37.
        this.boolValues = value ? this.boolValues | 137438953472L : this.boolValues & -137438953473L;
        markBool(536870949);
    }

    public final void setOptimizeForBrowser(boolean value) {
        this.boolValues = value ? this.boolValues | 274877906944L : this.boolValues & -274877906945L;
        markBool(536870950);
    }

    public final void setRelyOnVML(boolean value) {
        this.boolValues = value ? this.boolValues | 549755813888L : this.boolValues & -549755813889L;
        markBool(536870951);
    }

    /**
     * Returns 800 until setDefaultTabStop stores a value, and again after setField resets the slot.
     */
    public final int getDefaultTabStop() {
        return this.intValues[9];
    }

    public final void setAllowPNG(boolean value) {
        this.boolValues = value ? this.boolValues | 1099511627776L : this.boolValues & -1099511627777L;
        markBool(536870952);
    }

    public final void setDoNotRelyOnCSS(boolean value) {
        this.boolValues = value ? this.boolValues | 2199023255552L : this.boolValues & -2199023255553L;
        markBool(536870953);
    }

    public final void setDoNotSaveWebPagesAsSingleFile(boolean value) {
        this.boolValues = value ? this.boolValues | 4398046511104L : this.boolValues & -4398046511105L;
        markBool(536870954);
    }

    public final void setDoNotOrganizeInFolder(boolean value) {
        this.boolValues = value ? this.boolValues | 8796093022208L : this.boolValues & -8796093022209L;
        markBool(536870955);
    }

    public final void setDoNotUseLongFileNames(boolean value) {
        this.boolValues = value ? this.boolValues | 17592186044416L : this.boolValues & -17592186044417L;
        markBool(536870956);
    }

    public final void setSavePreviewPicture(boolean value) {
        this.boolValues = value ? this.boolValues | 35184372088832L : this.boolValues & -35184372088833L;
        markBool(536870957);
    }

    public final void setValidateAgainstSchema(boolean value) {
        this.boolValues = value ? this.boolValues | 70368744177664L : this.boolValues & -70368744177665L;
        markBool(536870958);
    }

    public final void setSaveInvalidXML(boolean value) {
        this.boolValues = value ? this.boolValues | 140737488355328L : this.boolValues & -140737488355329L;
        markBool(536870959);
    }

    public final void setIgnoreMixedContent(boolean value) {
        this.boolValues = value ? this.boolValues | 281474976710656L : this.boolValues & -281474976710657L;
        markBool(536870960);
    }

    public final void setAlwaysShowPlaceholderText(boolean value) {
        this.boolValues = value ? this.boolValues | 562949953421312L : this.boolValues & -562949953421313L;
        markBool(536870961);
    }

    public final void setDoNotUnderlineInvalidXML(boolean value) {
        this.boolValues = value ? this.boolValues | 1125899906842624L : this.boolValues & -1125899906842625L;
        markBool(536870962);
    }

    public final void setRemoveWordSchemaOnSave(boolean value) {
        this.boolValues = value ? this.boolValues | 2251799813685248L : this.boolValues & -2251799813685249L;
        markBool(536870963);
    }

    @Override
    public final void setField(int i) {
        // When isFieldSet(i) is false, the method returns without touching any slot or mark.
        // Resetting an unmarked id is therefore a no-op here.
        if (isFieldSet(i)) {
            // The top three bits of the id select the slot kind, the rest is the index.
            if ((-536870912 & i) == 536870912) {
                // 1L keeps the shift in long arithmetic, so flags 32 to 56 clear the right bit.
                // -536870913 strips the bool kind bit and leaves the flag number.
                this.boolValues &= ~(1L << (-536870913 & i));
                // The bit is cleared first, then its mark. For example, id 536870945 clears bit 33
                // (8589934592L) and then the mark for flag 33.
                clearBool(i);
            } else if ((-536870912 & i) == 0) {
                // Int slot 9 goes back to its non-zero default; every other int slot goes back to
                // 0.
                if (i == 9) {
                    this.intValues[9] = 800;
                } else {
                    // An int id is the array index itself. For example, id 2 zeroes the value
                    // stored by setZoomPercent. Slot 3 is shared by setVendorId and setDllVersion,
                    // so resetting id 3 undoes whichever of them ran last.
                    this.intValues[i] = 0;
                }
                clearInt(i);
            } else if ((-536870912 & i) == 1073741824) {
                // -1073741825 strips the object kind bit, e.g. 1073741843 gives slot 19. An id of
                // any other kind matches no branch and is left as it is.
                this.objectValues[-1073741825 & i] = null;
                // Every object slot, typed or string, resets to null. After setField(1073741843),
                // getCompat returns null.
                clearObject(i);
            }
        }
    }

    public final void setCompat(TableFlagProperties tableFlagProperties) {
        // Id 1073741843 is 1073741824 + 19. getCompat reads this slot back with a cast to
        // TableFlagProperties.
        this.objectValues[19] = tableFlagProperties;
        markObject(1073741843);
    }

    public final void setEndnotePr(ItemListProperties itemListProperties) {
        // Slot 18 is read by getEndnotePr, which casts to ItemListProperties. The id is 1073741824
        // + 18.
        this.objectValues[18] = itemListProperties;
        markObject(1073741842);
    }

    public final void setFootnotePr(NodeListProperties nodeListProperties) {
        // Slot 17 holds a NodeListProperties, marked under 1073741824 + 17.
        this.objectValues[17] = nodeListProperties;
        markObject(1073741841);
    }

    public final void setDocumentProtection(DocumentSettings documentSettings) {
        // Slot 14 holds the DocumentSettings object. The array is typed Object, so the element
        // type is enforced only by this parameter and by any cast on read.
        this.objectValues[14] = documentSettings;
        markObject(1073741838);
    }

    public final void setNoLineBreaksAfter(LineBreakRule lineBreakRule) {
        // Slot 15 holds the rule for breaks after. setNoLineBreaksBefore uses slot 16, so the two
        // LineBreakRule values stay separate.
        this.objectValues[15] = lineBreakRule;
        markObject(1073741839);
    }

    public final void setStringSlot0(String str) {
        this.objectValues[0] = str;
        // Id 1073741824 carries the object kind with index 0. String slots share the object array
        // with the typed slots, and setField resets them to null, not to an empty string.
        markObject(1073741824);
    }

    public final void setRemovePersonalInformation(boolean value) {
        // Flag 0 uses the int masks 1 and -2. The clear mask sign-extends to all ones except bit
        // 0, so every higher flag survives.
        this.boolValues = value ? this.boolValues | 1 : this.boolValues & -2;
        // Flag 0 has id 536870912 itself: the bool kind with index 0.
        markBool(536870912);
    }

    public final void setUseXSLTWhenSaving(boolean value) {
        this.boolValues = value ? this.boolValues | 4503599627370496L : this.boolValues & -4503599627370497L;
        markBool(536870964);
    }

    public final void setShowXMLTags(boolean value) {
        this.boolValues = value ? this.boolValues | 9007199254740992L : this.boolValues & -9007199254740993L;
        markBool(536870965);
    }

    public final void setAlwaysMergeEmptyNamespace(boolean value) {
        this.boolValues = value ? this.boolValues | 18014398509481984L : this.boolValues & -18014398509481985L;
        markBool(536870966);
    }

    public final void setFlag55(boolean value) {
        // Flag 55: 36028797018963968L is 1L << 55, marked under 536870912 + 55 = 536870967.
        this.boolValues = value ? this.boolValues | 36028797018963968L : this.boolValues & -36028797018963969L;
        markBool(536870967);
    }

    public final void setFlag56(boolean value) {
        // Flag 56 is the highest: 72057594037927936L is 1L << 56. This is why boolCount returns
        // 57.
        this.boolValues = value ? this.boolValues | 72057594037927936L : this.boolValues & -72057594037927937L;
        markBool(536870968);
    }

    /**
     * Int ids carry no kind bits, so the id equals the slot index.
     */
    public final void setView(int i) {
        this.intValues[0] = i;
        markInt(0);
    }

    public final void setNoLineBreaksBefore(LineBreakRule lineBreakRule) {
        this.objectValues[16] = lineBreakRule;
        // Slot 16 is the companion of slot 15, set by setNoLineBreaksAfter. Id 1073741840 is
        // 1073741824 + 16.
        markObject(1073741840);
    }

    public final void setStringSlot1(String str) {
        this.objectValues[1] = str;
        markObject(1073741825);
    }

    public final void setDontDisplayPageBoundaries(boolean value) {
        // Flag 1: mask 2 is 1 << 1, and the id is 536870912 + 1.
        this.boolValues = value ? this.boolValues | 2 : this.boolValues & -3;
        markBool(536870913);
    }

    public final void setZoomType(int i) {
        // Int slot 1 has no special default, so setField(1) puts it back to 0.
        this.intValues[1] = i;
        markInt(1);
    }

    public final void setStringSlot2(String str) {
        this.objectValues[2] = str;
        markObject(1073741826);
    }

    public final void setDisplayBackgroundShape(boolean value) {
        this.boolValues = value ? this.boolValues | 4 : this.boolValues & -5;
        markBool(536870914);
    }

    public final void setClickAndTypeStyleSti(String str) {
        this.objectValues[3] = str;
        markObject(1073741827);
    }

    public final void setPrintPostScriptOverText(boolean value) {
        this.boolValues = value ? this.boolValues | 8 : this.boolValues & -9;
        markBool(536870915);
    }

    public final void setZoomPercent(int i) {
        this.intValues[2] = i;
        markInt(2);
    }

    public final void setVendorId(int i) {
        this.intValues[3] = i;
        markInt(3);
    }

    public final void setClickAndTypeStyleName(String str) {
        this.objectValues[4] = str;
        markObject(1073741828);
    }

    public final void setPrintFractionalCharacterWidth(boolean value) {
        this.boolValues = value ? this.boolValues | 16 : this.boolValues & -17;
        markBool(536870916);
    }

    public final boolean isGutterAtTop() {
        // 16384 is 1 << 14, the bit written by setGutterAtTop under id 536870926. The read ignores
        // the mark, so the flag is false both before any set and after setField clears it.
        return (this.boolValues & 16384) > 0;
    }

    // Writes the same slot as setVendorId.
    public final void setDllVersion(int i) {
        // Both setters mark the same id, 3, so whichever runs last determines the stored value.
        this.intValues[3] = i;
        markInt(3);
    }

    public final void setDefaultTableStyleSti(String str) {
        this.objectValues[5] = str;
        markObject(1073741829);
    }

    public final void setPrintFormsData(boolean value) {
        this.boolValues = value ? this.boolValues | 32 : this.boolValues & -33;
        markBool(536870917);
    }

    public final boolean isAutoFormatOverride() {
        // Reads bit 26, the bit written by setAutoFormatOverride. 67108864 is 1 << 26 and fits in
        // an int, so the widened mask stays positive.
        return (this.boolValues & 67108864) > 0;
    }

    public final void setOptionSet(int i) {
        this.intValues[5] = i;
        markInt(5);
    }

    public final void setDefaultTableStyleName(String str) {
        this.objectValues[6] = str;
        markObject(1073741830);
    }

    public final void setEmbedTrueTypeFonts(boolean value) {
        this.boolValues = value ? this.boolValues | 64 : this.boolValues & -65;
        markBool(536870918);
    }

    public final void setSpellingState(int i) {
        this.intValues[6] = i;
        markInt(6);
    }

    public final void setWebPageEncoding(String str) {
        this.objectValues[7] = str;
        markObject(1073741831);
    }

    public final void setDoNotEmbedSystemFonts(boolean value) {
        this.boolValues = value ? this.boolValues | 128 : this.boolValues & -129;
        markBool(536870919);
    }

    /** w:evenAndOddHeaders. */
    public final boolean isEvenAndOddHeaders() {
        // 1073741824L is 1L << 30. The AND leaves either that positive value or 0, so > 0 tests
        // exactly bit 30.
        return (this.boolValues & 1073741824L) > 0;
    }

    public final boolean isBookFoldRevPrinting() {
        // Bit 31 is positive within a long, so the > 0 test holds. With flags capped at bit 56,
        // the sign bit 63 is never tested.
        return (this.boolValues & 2147483648L) > 0;
    }

    /**
     * A value of any other type in slot 19 makes this cast throw ClassCastException.
     */
    public final TableFlagProperties getCompat() {
        return (TableFlagProperties) this.objectValues[19];
    }

    public final void setGrammarState(int i) {
        this.intValues[7] = i;
        markInt(7);
    }

    public final void setStringSlot8(String str) {
        this.objectValues[8] = str;
        markObject(1073741832);
    }

    public final void setSaveSubsetFonts(boolean value) {
        this.boolValues = value ? this.boolValues | 256 : this.boolValues & -257;
        markBool(536870920);
    }

    public final ItemListProperties getEndnotePr() {
        // Returns null until setEndnotePr stores a value, and again after setField(1073741842).
        // Any other type stored in slot 18 would make the cast throw.
        return (ItemListProperties) this.objectValues[18];
    }

    public final void setDocumentType(int i) {
        // Int slot 8 is the last slot before 9, the only int slot whose default is not zero.
        this.intValues[8] = i;
        markInt(8);
    }

    public final void setSaveThroughXSLTPath(String str) {
        this.objectValues[9] = str;
        markObject(1073741833);
    }

    public final void setSaveFormsData(boolean value) {
        this.boolValues = value ? this.boolValues | 512 : this.boolValues & -513;
        markBool(536870921);
    }

    public final void setDefaultTabStop(int i) {
        // Replaces the 800 that initDefaults stored. The mark under id 9 lets setField(9) later
        // restore 800 rather than 0.
        this.intValues[9] = i;
        markInt(9);
    }

    public final void setSaveThroughXSLTSolutionId(String str) {
        this.objectValues[10] = str;
        markObject(1073741834);
    }

    public final void setMirrorMargins(boolean value) {
        this.boolValues = value ? this.boolValues | 1024 : this.boolValues & -1025;
        markBool(536870922);
    }

    public final void setConsecutiveHyphenLimit(int i) {
        // Int slot 10 resets to 0 through setField(10).
        this.intValues[10] = i;
        markInt(10);
    }

    public final void setStringSlot11(String str) {
        this.objectValues[11] = str;
        markObject(1073741835);
    }

    public final void setAlignBordersAndEdges(boolean value) {
        this.boolValues = value ? this.boolValues | 2048 : this.boolValues & -2049;
        markBool(536870923);
    }

    public final void setHyphenationZone(int i) {
        // Int slot 11 resets to 0 like every int slot except 9.
        this.intValues[11] = i;
        markInt(11);
    }

    public final void setBordersDontSurroundHeader(boolean value) {
        this.boolValues = value ? this.boolValues | 4096 : this.boolValues & -4097;
        markBool(536870924);
    }

    public final void setSummaryLength(int i) {
        this.intValues[12] = i;
        markInt(12);
    }

    public final void setBordersDontSurroundFooter(boolean value) {
        this.boolValues = value ? this.boolValues | 8192 : this.boolValues & -8193;
        markBool(536870925);
    }

    public final void setBookFoldPrintingSheets(int i) {
        this.intValues[13] = i;
        markInt(13);
    }

    public final void setGutterAtTop(boolean value) {
        // Flag 14: 16384 is 1 << 14. isGutterAtTop tests the same bit.
        this.boolValues = value ? this.boolValues | 16384 : this.boolValues & -16385;
        markBool(536870926);
    }

    @Override
    public final int boolCount() {
        // The 57 flags use bits 0 to 56 of boolValues; this count must stay at or below 64, the
        // width of a long.
        return 57;
    }

    public final void setDrawingGridHorizontalSpacing(int i) {
        // The four drawing-grid spacing and origin values use int slots 14, 15, 18 and 19. The
        // display-every counts sit between them, in slots 16 and 17.
        this.intValues[14] = i;
        markInt(14);
    }

    public final void setHideSpellingErrors(boolean value) {
        this.boolValues = value ? this.boolValues | 32768 : this.boolValues & -32769;
        markBool(536870927);
    }

    @Override
    public final int intCount() {
        // Int ids 0 to 21 index intValues; setPixelsPerInch writes the highest slot.
        return 22;
    }

    public final void setDrawingGridVerticalSpacing(int i) {
        this.intValues[15] = i;
        markInt(15);
    }

    public final void setHideGrammaticalErrors(boolean value) {
        this.boolValues = value ? this.boolValues | 65536 : this.boolValues & -65537;
        markBool(536870928);
    }

    @Override
    public final int longCount() {
        // There are no long slots, so setField has no long branch.
        return 0;
    }

    public final void setDisplayHorizontalDrawingGridEvery(int i) {
        this.intValues[16] = i;
        markInt(16);
    }

    public final void setFlag17(boolean value) {
        // Flag 17: 131072 is 1 << 17, marked under 536870929.
        this.boolValues = value ? this.boolValues | 131072 : this.boolValues & -131073;
        markBool(536870929);
    }

    @Override
    public final int objectCount() {
        // Object slots run from 0 to 19; setCompat writes the highest.
        return 20;
    }

    public final void setDisplayVerticalDrawingGridEvery(int i) {
        this.intValues[17] = i;
        markInt(17);
    }

    public final void setFlag18(boolean value) {
        this.boolValues = value ? this.boolValues | 262144 : this.boolValues & -262145;
        markBool(536870930);
    }

    public final void setDrawingGridHorizontalOrigin(int i) {
        this.intValues[18] = i;
        markInt(18);
    }

    public final void setLinkStyles(boolean value) {
        this.boolValues = value ? this.boolValues | 524288 : this.boolValues & -524289;
        markBool(536870931);
    }

    public final void setDrawingGridVerticalOrigin(int i) {
        this.intValues[19] = i;
        markInt(19);
    }

    public final void setFlag20(boolean value) {
        this.boolValues = value ? this.boolValues | 1048576 : this.boolValues & -1048577;
        markBool(536870932);
    }

    public final void setIntSlot20(int i) {
        // Int slot 20 is marked under id 20, the same number as its index.
        this.intValues[20] = i;
        markInt(20);
    }

    public final void setFlag21(boolean value) {
        this.boolValues = value ? this.boolValues | 2097152 : this.boolValues & -2097153;
        markBool(536870933);
    }

    public final void setPixelsPerInch(int i) {
        // Slot 21 is the highest int slot. This matches intCount returning 22.
        this.intValues[21] = i;
        markInt(21);
    }

    public final void setFlag22(boolean value) {
        this.boolValues = value ? this.boolValues | 4194304 : this.boolValues & -4194305;
        markBool(536870934);
    }

    public final void setFlag23(boolean value) {
        this.boolValues = value ? this.boolValues | 8388608 : this.boolValues & -8388609;
        markBool(536870935);
    }

    public final void setFlag24(boolean value) {
        this.boolValues = value ? this.boolValues | 16777216 : this.boolValues & -16777217;
        markBool(536870936);
    }

    public final void setFlag25(boolean value) {
        this.boolValues = value ? this.boolValues | 33554432 : this.boolValues & -33554433;
        // Flag 25: 33554432 is 1 << 25, marked under 536870937. From flag 26 on,
        // setAutoFormatOverride and its successors take the next bits up to 56.
        markBool(536870937);
    }
}
