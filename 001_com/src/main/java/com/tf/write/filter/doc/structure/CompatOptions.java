package com.tf.write.filter.doc.structure;

/**
 * DOP compatibility options of Word 97 and later (the copts bits of the DOP).
 */
public final class CompatOptions {
    public byte addCharacterToTheFootnote;
    public byte convMailMergeEsc;
    public byte doNotAllowTextWrapForStrongRTLRunAndPunctChars;
    public byte doNotBreakWrappedTables;
    public byte doNotExpandShift;
    public byte doNotLeaveBackSlashAlone;
    public byte doNotSuppressRowsOfTopOfPage;
    public byte doNotUseHtmlParaAutoSpacing;
    public byte doNotUseLeadingForNoOfLines;
    public byte doNotUseLineHeightForWrapping;
    public byte doNotUseLongerLastLine;
    public byte doNotUseWord97DataStorage;
    public byte doNotUseWord97LineBreakingRules;
    public byte doNotUseWord97TabStop;
    public byte dontAddLeading;
    public byte dontAdjustParaSpace;
    public byte dontAllowSpaceAfterHangingIndent;
    public byte dontAutoSpaceDN;
    public byte dontAutofitConstrainedTables;
    public byte dontBalanceSingleByteDoubleByteWidthforWW6Layout;
    public byte dontBreakTableInForcedCell;
    public byte dontSubstituteSansArial;
    public byte dontTreatNormalStyleAsStandardStyle;
    public byte dontUseHangingPunctuationInTableCells;
    public byte dontUseIndentNum;
    public byte dontUseWord95LineSpacing;
    public byte dontUseWord97Spacing;
    public byte justifyTable;
    public byte mapPrintTextColor;
    public byte noColumnBalance;
    public byte noSpaceRaiseLower;
    public byte noTabForInd;
    public byte origWordTableRules;
    public byte reserved0Bit12;
    public byte showBreaksInFrames;
    public byte suppressSpacingAtTopOfPage;
    public byte suppressSpbfAfterPageBreak;
    public byte suppressTopSpacing;
    public byte swapBordersFacingPgs;
    public byte transparentMetafiles;
    public byte useAltKinsLayout;
    public byte useNormalStyleForList;
    public byte useWord95Layout;
    public byte wrapTrailSpaces;
}
