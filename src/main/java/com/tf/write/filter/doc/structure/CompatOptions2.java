/*
 * Holds the thirty-two bits of two 16-bit compatibility option words, one byte per bit, so every
 * field is 0 or 1. DocumentProperties.read creates a new instance on each call and sets every
 * field: the sixteen bits of the first word, then the sixteen of the second.
 */
package com.tf.write.filter.doc.structure;

/**
 * DOP compatibility options of the Word 95 layout (the copts80 dword after the view settings).
 */
public final class CompatOptions2 {
    /**
     * Fields are listed alphabetically rather than by bit, so only read() shows which bit each one
     * takes; this one is bit 15 of the first word.
     */
    public byte balanceSingleByteDoubleByteWidth;
    public byte convMailMergeEsc;
    public byte doNotExpandShiftReturn;
    public byte doNotLeaveBackslashAlone;
    public byte lineWrapLikeWord6;
    public byte mapPrintTextColor;
    public byte mwSmallCaps;
    public byte noColumnBalance;
    public byte noExtraLineSpacing;
    public byte noLeading;
    public byte noSpaceRaiseLower;
    public byte noTabForInd;
    public byte origWordTableRules;
    public byte printBodyBeforeHdr;
    public byte showBreakInFrames;
    public byte spaceForUl;
    public byte subFontBySize;
    public byte suppressBottomSpacing;
    public byte suppressSpbfAfterPageBreak;
    public byte suppressTopSpacing;
    public byte suppressTopSpacingMac5;
    public byte suppressTopSpacingWp;
    public byte swapBordersFacingPgs;
    public byte transparentMetafiles;
    public byte truncDxaExpand;
    public byte truncateFontHeight;
    public byte uiTrailSpace;
    public byte usePrintMetrics;
    public byte wpJustification;
    public byte wpSpaceWidth;
    public byte wrapTrailSpaces;
    public byte ww6BorderRules;
}
