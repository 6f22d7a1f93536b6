/*
 * Holds a flat set of compatibility option bytes that outside code fills in, and offers boolean
 * getters over them plus a trace dump. Each getter passes its byte to DocUtil.isValidFlag and
 * returns that answer, either as is or negated. Ten of the forty-eight getters negate it, so a
 * getter's name alone does not tell the sense of its result. logOptions does not use the getters;
 * when the trace dump is switched on it prints all fifty-one fields, including those without
 * getters. No state beyond the public fields is kept and no call order is required, because
 * getters and the dump read whatever the fields hold at the moment of the call.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.DocUtil;

/**
 * Holds one raw byte per compatibility option, plus one short reserved field. The fields are
 * public and filled from outside this class; nothing here checks their range.
 */
public final class CompatOptions3 {
    /**
     * Fields from here through fNoGrowAutoFit form the first group. The dump prints this group
     * second, after the fNoTabForInd group, so trace lines and declarations do not line up one to
     * one.
     */
    public byte fWw6BorderRules;
    public byte fNoExtraLineSpacing;
    public byte fSuppressBottomSpacing;
    public byte fWpSpaceWidth;
    public byte fWpJustification;
    public byte fUsePrintMetrics;
    public byte fShapeLayoutLikeWW8;
    public byte fFootnoteLayoutLikeWW8;
    public byte fDoNotUseHTMLParagraphAutoSpacing;
    public byte fAdjustLineHeightInTable;
    public byte fForgetLastTabAlignment;
    public byte fAutoSpaceLikeWord95;
    public byte fAlignTableRowByRow;
    public byte fLayoutRawTableWidth;
    public byte fLayoutTableRowsApart;
    public byte fUseWord97LineBreakingRules;
    public byte fBreakWrappedTables;
    public byte fSnapToGripInCell;
    public byte fDontAllowFieldEndSelect;
    public byte fApplyBreakingRules;
    public byte fWrapTextWithPunct;
    public byte fUseAsianBreakRules;
    /**
     * fUseWord2000TableStyleRule and fNoGrowAutoFit have no getter, so code needing them reads the
     * raw bytes directly; both still appear in the dump.
     */
    public byte fUseWord2000TableStyleRule;
    public byte fNoGrowAutoFit;
    /**
     * The only short among the fields. It has no getter and appears in the trace under the label
     * "reserved6_0".
     */
    public short reserved6;
    /**
     * Second group, fNoTabForInd through fLineWrapLikeWord6. Each of these twenty-six bytes has a
     * getter declared after logOptions, and the dump prints this group first and in this order.
     */
    public byte fNoTabForInd;
    public byte fNoSpaceRaiseLower;
    public byte fSuppressSpbfAfterPageBreak;
    public byte fWrapTrailSpaces;
    public byte fMapPrintTextColor;
    public byte fNoColumnBalance;
    public byte fConvMailMergeEsc;
    public byte fSuppressTopSpacing;
    public byte fOrigWordTableRules;
    public byte fTransParentMetaFiles;
    public byte fShowBreaksInFrames;
    public byte fSwapBordersFacingPgs;
    public byte fDoNotLeaveBackslashAlone;
    public byte fDoNotExpandShiftReturn;
    public byte fUITrailSpace;
    public byte fBalanceSingleByteDoubleByteWidth;
    public byte fSuppressTopSpacingMac5;
    public byte fTruncDxaExpand;
    public byte fPrintBodyBeforeHdr;
    public byte fNoLeading;
    public byte fSpaceForUL;
    public byte fMWSmallCaps;
    public byte fSuppressTopSpacingWp;
    public byte fTruncateFontHeight;
    public byte fSubFontBySize;
    public byte fLineWrapLikeWord6;

    /**
     * Leaves every byte and reserved6 at zero and reads nothing. The caller must assign the fields
     * before the getters reflect any input; until then each getter reports the flag test of 0,
     * negated for the inverted ones.
     */
    public CompatOptions3() {
    }

    /**
     * Returns whatever DocUtil.isValidFlag says about the raw byte and leaves the byte unchanged.
     * Every getter without a leading "!" follows this pattern.
     */
    public final boolean isWw6BorderRules() {
        return DocUtil.isValidFlag(fWw6BorderRules);
    }

    /**
     * Plain test, as in every getter from here through isDoNotUseHTMLParagraphAutoSpacing; the
     * first negated getter is isAdjustLineHeightInTable.
     */
    public final boolean isNoExtraLineSpacing() {
        return DocUtil.isValidFlag(fNoExtraLineSpacing);
    }

    public final boolean isSuppressBottomSpacing() {
        return DocUtil.isValidFlag(fSuppressBottomSpacing);
    }

    public final boolean isWpSpaceWidth() {
        return DocUtil.isValidFlag(fWpSpaceWidth);
    }

    public final boolean isWpJustification() {
        return DocUtil.isValidFlag(fWpJustification);
    }

    public final boolean isUsePrintMetrics() {
        return DocUtil.isValidFlag(fUsePrintMetrics);
    }

    public final boolean isShapeLayoutLikeWW8() {
        return DocUtil.isValidFlag(fShapeLayoutLikeWW8);
    }

    public final boolean isFootnoteLayoutLikeWW8() {
        return DocUtil.isValidFlag(fFootnoteLayoutLikeWW8);
    }

    public final boolean isDoNotUseHTMLParagraphAutoSpacing() {
        return DocUtil.isValidFlag(fDoNotUseHTMLParagraphAutoSpacing);
    }

    /**
     * Inverted: true exactly when DocUtil.isValidFlag rejects the byte, so the result is the
     * opposite of the flag test. A caller wanting the plain test must call DocUtil itself.
     */
    public final boolean isAdjustLineHeightInTable() {
        return !DocUtil.isValidFlag(fAdjustLineHeightInTable);
    }

    public final boolean isForgetLastTabAlignment() {
        return DocUtil.isValidFlag(fForgetLastTabAlignment);
    }

    public final boolean isAutoSpaceLikeWord95() {
        return DocUtil.isValidFlag(fAutoSpaceLikeWord95);
    }

    public final boolean isAlignTableRowByRow() {
        return DocUtil.isValidFlag(fAlignTableRowByRow);
    }

    public final boolean isLayoutRawTableWidth() {
        return DocUtil.isValidFlag(fLayoutRawTableWidth);
    }

    /**
     * isApplyBreakingRules is declared out of field order, between the table-width getter and the
     * table-break getter, and it uses the plain, non-negated test.
     */
    public final boolean isApplyBreakingRules() {
        return DocUtil.isValidFlag(fApplyBreakingRules);
    }

    /**
     * Inverted like isAdjustLineHeightInTable: returns the negation of the flag test.
     */
    public final boolean isBreakWrappedTables() {
        return !DocUtil.isValidFlag(fBreakWrappedTables);
    }

    /**
     * Plain test, although the neighbouring isBreakWrappedTables and isSnapToGripInCell are
     * negated, so check each getter's return line before copying one as a template.
     */
    public final boolean isDontAllowFieldEndSelect() {
        return DocUtil.isValidFlag(fDontAllowFieldEndSelect);
    }

    /**
     * Inverted: returns the negation of the flag test.
     */
    public final boolean isSnapToGripInCell() {
        return !DocUtil.isValidFlag(fSnapToGripInCell);
    }

    /**
     * isUseWord97LineBreakingRules and isLayoutTableRowsApart are plain tests. They come after
     * isSnapToGripInCell even though their fields are declared before fBreakWrappedTables.
     */
    public final boolean isUseWord97LineBreakingRules() {
        return DocUtil.isValidFlag(fUseWord97LineBreakingRules);
    }

    public final boolean isLayoutTableRowsApart() {
        return DocUtil.isValidFlag(fLayoutTableRowsApart);
    }

    /**
     * Inverted: returns the negation of the flag test.
     */
    public final boolean isWrapTextWithPunct() {
        return !DocUtil.isValidFlag(fWrapTextWithPunct);
    }

    /**
     * Inverted: returns the negation of the flag test.
     */
    public final boolean isUseAsianBreakRules() {
        return !DocUtil.isValidFlag(fUseAsianBreakRules);
    }

    /**
     * Writes every field to the trace, but only while FilterTrace.dump is set; otherwise it
     * does nothing. Bytes print as signed ints, so a value above 127 shows as negative. The print
     * order is not the declaration order: the fNoTabForInd group comes first and reserved6 comes
     * last.
     */
    public final void logOptions () {

        // The flag is checked once per call. When it is off, none of the field reads or string
        // building below takes place.
        if (FilterTrace.dump) {
            // Written at level 1, while each field line below uses level 2.
            FilterTrace.writeLine(1, "COPTS3 : " );

            // The int cast sign-extends the byte before concatenation, so a byte holding 0xFF
            // prints as -1 and one holding 0x01 prints as 1.
            FilterTrace.writeLine(2, "fNoTabForInd() : " + (int)fNoTabForInd );
            FilterTrace.writeLine(2, "fNoSpaceRaiseLower() : " + (int)fNoSpaceRaiseLower );
            FilterTrace.writeLine(2, "fSuppressSpbfAfterPageBreak() : " + (int)fSuppressSpbfAfterPageBreak );
            FilterTrace.writeLine(2, "fWrapTrailSpaces() : " + (int)fWrapTrailSpaces );
            FilterTrace.writeLine(2, "fMapPrintTextColor() : " + (int)fMapPrintTextColor );
            FilterTrace.writeLine(2, "fNoColumnBalance() : " + (int)fNoColumnBalance );
            FilterTrace.writeLine(2, "fConvMailMergeEsc() : " + (int)fConvMailMergeEsc );
            FilterTrace.writeLine(2, "fSuppressTopSpacing() : " + (int)fSuppressTopSpacing );
            FilterTrace.writeLine(2, "fOrigWordTableRules() : " + (int)fOrigWordTableRules );
            FilterTrace.writeLine(2, "fTransParentMetaFiles() : " + (int)fTransParentMetaFiles );
            FilterTrace.writeLine(2, "fShowBreaksInFrames() : " + (int)fShowBreaksInFrames );
            FilterTrace.writeLine(2, "fSwapBordersFacingPgs() : " + (int)fSwapBordersFacingPgs );
            FilterTrace.writeLine(2, "fDoNotLeaveBackslashAlone() : " + (int)fDoNotLeaveBackslashAlone );
            FilterTrace.writeLine(2, "fDoNotExpandShiftReturn() : " + (int)fDoNotExpandShiftReturn );
            FilterTrace.writeLine(2, "fUITrailSpace() : " + (int)fUITrailSpace );
            FilterTrace.writeLine(2, "fBalanceSingleByteDoubleByteWidth() : " + (int)fBalanceSingleByteDoubleByteWidth );
            FilterTrace.writeLine(2, "fSuppressTopSpacingMac5() : " + (int)fSuppressTopSpacingMac5 );
            FilterTrace.writeLine(2, "fTruncDxaExpand() : " + (int)fTruncDxaExpand );
            FilterTrace.writeLine(2, "fPrintBodyBeforeHdr() : " + (int)fPrintBodyBeforeHdr );
            FilterTrace.writeLine(2, "fNoLeading() : " + (int)fNoLeading );
            FilterTrace.writeLine(2, "fSpaceForUL() : " + (int)fSpaceForUL );
            FilterTrace.writeLine(2, "fMWSmallCaps() : " + (int)fMWSmallCaps );
            FilterTrace.writeLine(2, "fSuppressTopSpacingWp() : " + (int)fSuppressTopSpacingWp );
            FilterTrace.writeLine(2, "fTruncateFontHeight() : " + (int)fTruncateFontHeight );
            FilterTrace.writeLine(2, "fSubFontBySize() : " + (int)fSubFontBySize );
            FilterTrace.writeLine(2, "fLineWrapLikeWord6() : " + (int)fLineWrapLikeWord6 );
            // From here the first-group fields follow in their declaration order, fWw6BorderRules
            // through fNoGrowAutoFit.
            FilterTrace.writeLine(2, "fWw6BorderRules() : " + (int)fWw6BorderRules );
            FilterTrace.writeLine(2, "fNoExtraLineSpacing() : " + (int)fNoExtraLineSpacing );
            FilterTrace.writeLine(2, "fSuppressBottomSpacing() : " + (int)fSuppressBottomSpacing );
            FilterTrace.writeLine(2, "fWpSpaceWidth() : " + (int)fWpSpaceWidth );
            FilterTrace.writeLine(2, "fWpJustification() : " + (int)fWpJustification );
            FilterTrace.writeLine(2, "fUsePrintMetrics() : " + (int)fUsePrintMetrics );
            FilterTrace.writeLine(2, "fShapeLayoutLikeWW8() : " + (int)fShapeLayoutLikeWW8 );
            FilterTrace.writeLine(2, "fFootnoteLayoutLikeWW8() : " + (int)fFootnoteLayoutLikeWW8 );
            FilterTrace.writeLine(2, "fDoNotUseHTMLParagraphAutoSpacing() : " + (int)fDoNotUseHTMLParagraphAutoSpacing );
            FilterTrace.writeLine(2, "fAdjustLineHeightInTable() : " + (int)fAdjustLineHeightInTable );
            FilterTrace.writeLine(2, "fForgetLastTabAlignment() : " + (int)fForgetLastTabAlignment );
            FilterTrace.writeLine(2, "fAutoSpaceLikeWord95() : " + (int)fAutoSpaceLikeWord95 );
            FilterTrace.writeLine(2, "fAlignTableRowByRow() : " + (int)fAlignTableRowByRow );
            FilterTrace.writeLine(2, "fLayoutRawTableWidth() : " + (int)fLayoutRawTableWidth );
            FilterTrace.writeLine(2, "fLayoutTableRowsApart() : " + (int)fLayoutTableRowsApart );
            FilterTrace.writeLine(2, "fUseWord97LineBreakingRules() : " + (int)fUseWord97LineBreakingRules );
            FilterTrace.writeLine(2, "fBreakWrappedTables() : " + (int)fBreakWrappedTables );
            FilterTrace.writeLine(2, "fSnapToGripInCell() : " + (int)fSnapToGripInCell );
            FilterTrace.writeLine(2, "fDontAllowFieldEndSelect() : " + (int)fDontAllowFieldEndSelect );
            FilterTrace.writeLine(2, "fApplyBreakingRules() : " + (int)fApplyBreakingRules );
            FilterTrace.writeLine(2, "fWrapTextWithPunct() : " + (int)fWrapTextWithPunct );
            FilterTrace.writeLine(2, "fUseAsianBreakRules() : " + (int)fUseAsianBreakRules );
            // These two lines print fields that no getter exposes, so within this class the dump
            // is the only place where their values surface.
            FilterTrace.writeLine(2, "fUseWord2000TableStyleRule() : " + (int)fUseWord2000TableStyleRule );
            FilterTrace.writeLine(2, "fNoGrowAutoFit() : " + (int)fNoGrowAutoFit );
            // The label says reserved6_0 while the field is reserved6, so trace searches must use
            // the printed label.
            FilterTrace.writeLine(2, "reserved6_0() : " + (int)reserved6 );
        }
    }

    /**
     * The getters from here down cover the second field group. Each returns DocUtil.isValidFlag
     * for its byte, except the five marked as inverted.
     */
    public final boolean isNoTabForInd() {
        return DocUtil.isValidFlag(fNoTabForInd);
    }

    public final boolean isNoSpaceRaiseLower() {
        return DocUtil.isValidFlag(fNoSpaceRaiseLower);
    }

    public final boolean isSuppressSpbfAfterPageBreak() {
        return DocUtil.isValidFlag(fSuppressSpbfAfterPageBreak);
    }

    public final boolean isWrapTrailSpaces() {
        return DocUtil.isValidFlag(fWrapTrailSpaces);
    }

    public final boolean isMapPrintTextColor() {
        return DocUtil.isValidFlag(fMapPrintTextColor);
    }

    public final boolean isNoColumnBalance() {
        return DocUtil.isValidFlag(fNoColumnBalance);
    }

    public final boolean isConvMailMergeEsc() {
        return DocUtil.isValidFlag(fConvMailMergeEsc);
    }

    public final boolean isSuppressTopSpacing() {
        return DocUtil.isValidFlag(fSuppressTopSpacing);
    }

    public final boolean isOrigWordTableRules() {
        return DocUtil.isValidFlag(fOrigWordTableRules);
    }

    public final boolean isTransParentMetaFiles() {
        return DocUtil.isValidFlag(fTransParentMetaFiles);
    }

    public final boolean isShowBreaksInFrames() {
        return DocUtil.isValidFlag(fShowBreaksInFrames);
    }

    public final boolean isSwapBordersFacingPgs() {
        return DocUtil.isValidFlag(fSwapBordersFacingPgs);
    }

    public final boolean isDoNotLeaveBackslashAlone() {
        // Inverted: returns the negation of the flag test, unlike the getters around it.
        return !DocUtil.isValidFlag(fDoNotLeaveBackslashAlone);
    }

    public final boolean isDoNotExpandShiftReturn() {
        // Inverted: returns the negation of the flag test.
        return !DocUtil.isValidFlag(fDoNotExpandShiftReturn);
    }

    public final boolean isUITrailSpace() {
        // Inverted: returns the negation of the flag test.
        return !DocUtil.isValidFlag(fUITrailSpace);
    }

    public final boolean isBalanceSingleByteDoubleByteWidth() {
        // Inverted: returns the negation of the flag test.
        return !DocUtil.isValidFlag(fBalanceSingleByteDoubleByteWidth);
    }

    public final boolean isSpaceForUL() {
        // Inverted: returns the negation of the flag test, while isMWSmallCaps below is not.
        return !DocUtil.isValidFlag(fSpaceForUL);
    }

    /**
     * isMWSmallCaps returns to the plain test, and every getter from here to the end passes its
     * flag result through unchanged.
     */
    public final boolean isMWSmallCaps() {
        return DocUtil.isValidFlag(fMWSmallCaps);
    }

    /**
     * Getter order differs from field order here: isSuppressTopSpacingMac5 through isNoLeading sit
     * after isMWSmallCaps, although their fields are declared before fSpaceForUL.
     */
    public final boolean isSuppressTopSpacingMac5() {
        return DocUtil.isValidFlag(fSuppressTopSpacingMac5);
    }

    public final boolean isTruncDxaExpand() {
        return DocUtil.isValidFlag(fTruncDxaExpand);
    }

    public final boolean isPrintBodyBeforeHdr() {
        return DocUtil.isValidFlag(fPrintBodyBeforeHdr);
    }

    public final boolean isNoLeading() {
        return DocUtil.isValidFlag(fNoLeading);
    }

    public final boolean isSuppressTopSpacingWp() {
        return DocUtil.isValidFlag(fSuppressTopSpacingWp);
    }

    public final boolean isTruncateFontHeight() {
        return DocUtil.isValidFlag(fTruncateFontHeight);
    }

    public final boolean isSubFontBySize() {
        return DocUtil.isValidFlag(fSubFontBySize);
    }

    /**
     * Last getter. Like the others it reads the field afresh on each call, so a later assignment
     * to fLineWrapLikeWord6 changes what it returns.
     */
    public final boolean isLineWrapLikeWord6() {
        return DocUtil.isValidFlag(fLineWrapLikeWord6);
    }
}
