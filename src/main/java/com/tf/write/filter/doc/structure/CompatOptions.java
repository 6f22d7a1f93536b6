package com.tf.write.filter.doc.structure;

/**
 * DOP compatibility options of the Word 6 layout (the copts60 word at the start of the DOP).
 */
public final class CompatOptions {
    public byte convMailMergeEsc;
    public byte mapPrintTextColor;
    public byte noColumnBalance;
    public byte noSpaceRaiseLower;
    public byte noTabForInd;
    public byte origWordTableRules;
    public byte reserved0Bit12;
    public byte showBreaksInFrames;
    public byte suppressSpbfAfterPageBreak;
    public byte suppressTopSpacing;
    public byte swapBordersFacingPgs;
    public byte transparentMetafiles;
    public byte wrapTrailSpaces;
}
