/*
 * Holds two independent bit sets of layout compatibility options and serializes them as the
 * w:compat element, with one empty child tag for each set bit. applyPreset first clears both bit
 * sets and then turns on a fixed group of bits for the given preset number. setFlag, setExtraFlag
 * and the named setters then adjust single bits, and isFlagSet and isExtraFlagSet read them back.
 * write walks every known bit in ascending order, so the order of the emitted children never
 * depends on the order in which bits were set. Call applyPreset before any per-bit changes, since
 * it discards them.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;

public final class CompatSettings implements XmlWriter {
   
   // 1. setting of flags
   private static final int ORIG_WORD_TABLE_RULES             = 0x00000001;
   /**
    * Each constant below is a single bit in flags, and together they cover all 32 bits of the int;
    * write maps each one to its own empty child tag.
    */
   private static final int WP_JUSTIFICATION                  = 0x00000002;
   private static final int NO_TAB_HANG_IND                   = 0x00000004;
   private static final int NO_LEADING                        = 0x00000008;
   private static final int SPACE_FOR_UL                      = 0x00000010;
   private static final int NO_COLUMN_BALANCE                 = 0x00000020;
   private static final int BALANCE_SINGLE_BYTEDOUBLE_BYTE_WIDTH= 0x00000040;
   private static final int TRANSPARENT_METAFILES             = 0x00000080;
   private static final int NO_EXTRA_LINE_SPACING             = 0x00000100;
   private static final int DO_NOT_LEAVE_BACKSLASH_ALONE     = 0x00000200;
   private static final int UL_TRAIL_SPACE                    = 0x00000400;
   private static final int DO_NOT_EXPAND_SHIFT_RETURN       = 0x00000800;
   private static final int SPACING_IN_WHOLE_POINTS           = 0x00001000;
   private static final int LINE_WRAP_LIKE_WORD6              = 0x00002000;
   private static final int PRINT_BODY_TEXT_BEFORE_HEADER     = 0x00004000;
   private static final int PRINT_COL_BLACK                   = 0x00008000;
   private static final int WP_SPACE_WIDTH                    = 0x00010000;
   private static final int SHOW_BREAKS_IN_FRAMES             = 0x00020000;
   private static final int SUB_FONT_BY_SIZE                  = 0x00040000;
   private static final int SUPPRESS_BOTTOM_SPACING           = 0x00080000;
   private static final int SUPPRESS_TOP_SAPCING              = 0x00100000;
   private static final int SUPPRESS_TOP_SPACING_MAC5         = 0x00200000;
   private static final int SUPPRESS_TOP_SPACING_WP           = 0x00400000;
   private static final int SUPPRESS_SP_BF_AFTER_PG_BRK      = 0x00800000;
   private static final int SWAP_BORDERS_FACING_PAGES         = 0x01000000;
   private static final int CONV_MAIL_MERGE_ESC               = 0x02000000; 
   private static final int TRUNCATE_FONT_HEIGHT              = 0x04000000;
   private static final int MW_SMALL_CAPS                     = 0x08000000;
   private static final int USE_PRINTER_METRICS               = 0x10000000; 
   private static final int WW6_BORDER_RULES                  = 0x20000000;
   private static final int WRAP_TRAIL_SPACES                 = 0x40000000; 
   /**
    * This is bit 31, so the constant is a negative int; isFlagSet still works because it compares
    * the masked value with zero rather than testing for a positive result.
    */
   private static final int FOOTNOTE_LAYOUT_LIKE_WW8          = 0x80000000;

   // 2. setting of extra flags
   private static final int SHAPE_LAYOUT_LIKE_WW8             = 0x0001;
   /**
    * Extra flags live in the separate extraFlags int and reuse the same low bit values as flags,
    * so they must go through setExtraFlag and isExtraFlagSet. For example, passing
    * ALIGN_TABLES_ROW_BY_ROW (0x0002) to setFlag would turn on WP_JUSTIFICATION instead. These
    * bits run up to 0x40000, nineteen in all.
    */
   private static final int ALIGN_TABLES_ROW_BY_ROW           = 0x0002;
   private static final int FORGET_LAST_TAB_ALIGNMENT         = 0x0004;
   private static final int ADJUST_LINE_HEIGHT_IN_TABLE       = 0x0008;
   private static final int AUTO_SPACE_LIKE_WORD_95           = 0x0010;
   private static final int NO_SPACE_RAISE_LOWER              = 0x0020; 
   private static final int DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING  = 0x0040;
   private static final int LAYOUT_RAW_TABLE_WIDTH            = 0x0080; 
   private static final int LAYOUT_TABLE_ROWS_APART           = 0x0100;
   private static final int USE_WORD_97_LINE_BREAKING_RULES   = 0x0200;   
   private static final int BREAK_WRAPPED_TABLES             = 0x0400; 
   private static final int SNAP_TO_GRID_IN_CELL             = 0x0800;
   private static final int DONT_ALLOW_FIELD_END_SELECT        = 0x1000; 
   private static final int APPLY_BREAKING_RULES              = 0x2000; 
   private static final int WRAP_TEXT_WITH_PUNCT             = 0x4000;
   private static final int USE_ASIAN_BREAK_RULES            = 0x8000; 
   private static final int USE_WORD2002_TABLE_STYLE_RULES    = 0x10000;
   private static final int DONT_GROW_AUTOFIT                = 0x20000;
   private static final int USE_FE_LAYOUT                     = 0x40000;
   
   
   /**
    * Preset numbers accepted by applyPreset; 0 is also accepted and leaves every bit clear, while
    * any other value outside 1..10 falls to the default branch.
    */
   public static final int PRESET_WORD_XP = 1; 
   public static final int PRESET_WORD_2003 = 2;
   public static final int PRESET_WORD_2004 = 3;
   public static final int PRESET_WORD_2007 = 4;
   public static final int PRESET_WORD_2008 = 5;
   public static final int PRESET_WORD_2010 = 6;
   public static final int PRESET_WORD_2011 = 7;
   public static final int PRESET_WPS2003 = 8;
   public static final int PRESET_WINDOW = 9;
   public static final int PRESET_ANDROID = 10;
   
   /**
    * Starts from the PRESET_WORD_XP bits, so a new instance writes a non-empty w:compat element.
    */
   public CompatSettings() {
      this(PRESET_WORD_XP);
   }
   
   private CompatSettings(int version) {
      applyPreset(PRESET_WORD_XP);
   }
   
   /**
    * Replaces rather than merges: both bit sets are zeroed first, so bits set earlier through
    * setters are lost and a second call fully overrides the first. The flags and extraFlags fields
    * are declared further down, but their initializers run before any constructor body, so their
    * zeros never overwrite a preset applied during construction.
    */
   public final void applyPreset(int version) {
      flags = 0;
      extraFlags = 0;
      
      switch(version) {
         // Version 0 keeps both words at zero, so write emits an empty w:compat element.
         case 0:
            // no flags set
            break;
            
         // Named setters such as setDoNotLeaveBackslashAlone have the same effect as direct
         // setFlag calls. Result: flags = 0x10 | 0x200 | 0x400 | 0x800 = 0xE10, and extraFlags =
         // 0x8 | 0x400 | 0x800 | 0x4000 | 0x8000 | 0x20000 | 0x40000 = 0x6CC08.
         case PRESET_WORD_XP:
            // flags
            setFlag(SPACE_FOR_UL, true);
            setDoNotLeaveBackslashAlone(true);
            setUlTrailSpace(true);
            setDoNotExpandShiftReturn(true);
            
            // extra flags
            setExtraFlag(ADJUST_LINE_HEIGHT_IN_TABLE, true);
            setExtraFlag(BREAK_WRAPPED_TABLES, true);
            setSnapToGridInCell(true);
            setWrapTextWithPunct(true);
            setExtraFlag(USE_ASIAN_BREAK_RULES, true);
            setExtraFlag(DONT_GROW_AUTOFIT, true);
            setExtraFlag(USE_FE_LAYOUT, true);
            
            break;
            
         // Same flags as PRESET_WORD_XP (0xE10); the extra flags swap DONT_GROW_AUTOFIT for
         // USE_WORD2002_TABLE_STYLE_RULES, giving 0x6CC08 - 0x20000 + 0x10000 = 0x5CC08.
         case PRESET_WORD_2003:
            // flags
            setFlag(SPACE_FOR_UL, true);
            setDoNotLeaveBackslashAlone(true);
            setUlTrailSpace(true);
            setDoNotExpandShiftReturn(true);
            
            // extra flags
            setExtraFlag(ADJUST_LINE_HEIGHT_IN_TABLE, true);
            setExtraFlag(BREAK_WRAPPED_TABLES, true);
            setSnapToGridInCell(true);
            setWrapTextWithPunct(true);
            setExtraFlag(USE_ASIAN_BREAK_RULES, true);
            setExtraFlag(USE_WORD2002_TABLE_STYLE_RULES, true);
            setExtraFlag(USE_FE_LAYOUT, true);
            
            break;
            
         // Keeps the four XP flags (0xE10) but a much smaller extra set, 0x8 | 0x1000 | 0x10000 |
         // 0x40000 = 0x51008, with none of the wrapped-table, grid-in-cell or punctuation-wrap
         // bits.
         case PRESET_WORD_2004:
            // flags
            setFlag(SPACE_FOR_UL, true);
            setDoNotLeaveBackslashAlone(true);
            setUlTrailSpace(true);
            setDoNotExpandShiftReturn(true);
            
            // extra flags
            setExtraFlag(ADJUST_LINE_HEIGHT_IN_TABLE, true);
            setDontAllowFieldEndSelect(true);
            setExtraFlag(USE_WORD2002_TABLE_STYLE_RULES, true);
            setExtraFlag(USE_FE_LAYOUT, true);
            
            break;
         // Adds FOOTNOTE_LAYOUT_LIKE_WW8 to the four XP flags, so flags = 0x80000E10; the ten
         // extra flags add up to 0x513C7, which every later preset except PRESET_WINDOW contains.
         case PRESET_WORD_2007:
            // flags
            setFlag(SPACE_FOR_UL, true);
            setDoNotLeaveBackslashAlone(true);
            setUlTrailSpace(true);
            setDoNotExpandShiftReturn(true);

            setFlag(FOOTNOTE_LAYOUT_LIKE_WW8, true);
            
            // extra flags
            setExtraFlag(SHAPE_LAYOUT_LIKE_WW8, true);
            setExtraFlag(ALIGN_TABLES_ROW_BY_ROW, true);
            setExtraFlag(FORGET_LAST_TAB_ALIGNMENT, true);
            setExtraFlag(DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING, true);
            setExtraFlag(LAYOUT_RAW_TABLE_WIDTH, true);
            setExtraFlag(LAYOUT_TABLE_ROWS_APART, true);
            setDontAllowFieldEndSelect(true);
            setUseWord97LineBreakingRules(true);
            setExtraFlag(USE_WORD2002_TABLE_STYLE_RULES, true);
            setExtraFlag(USE_FE_LAYOUT, true);
            
            break;
         // Only the footnote bit among flags (0x80000000), but the same extra flags as
         // PRESET_WORD_2007 (0x513C7).
         case PRESET_WORD_2008:
            // flags
            setFlag(FOOTNOTE_LAYOUT_LIKE_WW8, true);
            
            // extra flags
            setExtraFlag(SHAPE_LAYOUT_LIKE_WW8, true);
            setExtraFlag(ALIGN_TABLES_ROW_BY_ROW, true);
            setExtraFlag(FORGET_LAST_TAB_ALIGNMENT, true);
            setExtraFlag(DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING, true);
            setExtraFlag(LAYOUT_RAW_TABLE_WIDTH, true);
            setExtraFlag(LAYOUT_TABLE_ROWS_APART, true);
            setDontAllowFieldEndSelect(true);
            setUseWord97LineBreakingRules(true);
            setExtraFlag(USE_WORD2002_TABLE_STYLE_RULES, true);
            setExtraFlag(USE_FE_LAYOUT, true);
            
            break;
         // PRESET_WORD_2007 plus USE_PRINTER_METRICS and WW6_BORDER_RULES, giving flags =
         // 0xB0000E10, and plus AUTO_SPACE_LIKE_WORD_95, giving extraFlags = 0x513D7.
         case PRESET_WORD_2010:
            // flags
            setFlag(SPACE_FOR_UL, true);
            setDoNotLeaveBackslashAlone(true);
            setUlTrailSpace(true);
            setDoNotExpandShiftReturn(true);

            setFlag(USE_PRINTER_METRICS, true);
            setFlag(WW6_BORDER_RULES, true);
            setFlag(FOOTNOTE_LAYOUT_LIKE_WW8, true);
            
            // extra flags
            setExtraFlag(SHAPE_LAYOUT_LIKE_WW8, true);
            setExtraFlag(ALIGN_TABLES_ROW_BY_ROW, true);
            setExtraFlag(FORGET_LAST_TAB_ALIGNMENT, true);
            setExtraFlag(AUTO_SPACE_LIKE_WORD_95, true);
            setExtraFlag(DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING, true);
            setExtraFlag(LAYOUT_RAW_TABLE_WIDTH, true);
            setExtraFlag(LAYOUT_TABLE_ROWS_APART, true);
            setDontAllowFieldEndSelect(true);
            setUseWord97LineBreakingRules(true);
            setExtraFlag(USE_WORD2002_TABLE_STYLE_RULES, true);
            setExtraFlag(USE_FE_LAYOUT, true);
            
            break;
            
         // PRESET_WORD_2010 without the four underline, backslash and shift-return flags: flags =
         // 0xB0000000 and extraFlags = 0x513D7.
         case PRESET_WORD_2011:
            // flags
            setFlag(USE_PRINTER_METRICS, true);
            setFlag(WW6_BORDER_RULES, true);
            setFlag(FOOTNOTE_LAYOUT_LIKE_WW8, true);
           
            // extra flags
            setExtraFlag(SHAPE_LAYOUT_LIKE_WW8, true);
            setExtraFlag(ALIGN_TABLES_ROW_BY_ROW, true);
            setExtraFlag(FORGET_LAST_TAB_ALIGNMENT, true);            
            setExtraFlag(AUTO_SPACE_LIKE_WORD_95, true);
            setExtraFlag(DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING, true);
            setExtraFlag(LAYOUT_RAW_TABLE_WIDTH, true);
            setExtraFlag(LAYOUT_TABLE_ROWS_APART, true);
            setDontAllowFieldEndSelect(true);
            setUseWord97LineBreakingRules(true);
            setExtraFlag(USE_WORD2002_TABLE_STYLE_RULES, true);
            setExtraFlag(USE_FE_LAYOUT, true);
            
            break;
            
         // Shares none of the four XP flags: flags = 0x8000 | 0x20000 | 0x800000 | 0x1000000 |
         // 0x2000000 | 0x10000000 | 0x80000000 = 0x93828000. The extra flags are the
         // PRESET_WORD_2007 set plus NO_SPACE_RAISE_LOWER, which gives 0x513E7.
         case PRESET_WPS2003:
            // flags
            setFlag(PRINT_COL_BLACK, true);
            setFlag(SHOW_BREAKS_IN_FRAMES, true);
            setFlag(SUPPRESS_SP_BF_AFTER_PG_BRK, true);
            setFlag(SWAP_BORDERS_FACING_PAGES, true);
            setFlag(CONV_MAIL_MERGE_ESC, true);
            setFlag(USE_PRINTER_METRICS, true);
            setFlag(FOOTNOTE_LAYOUT_LIKE_WW8, true);
            
            // extra flags
            setExtraFlag(SHAPE_LAYOUT_LIKE_WW8, true);
            setExtraFlag(ALIGN_TABLES_ROW_BY_ROW, true);
            setExtraFlag(FORGET_LAST_TAB_ALIGNMENT, true);
            setExtraFlag(NO_SPACE_RAISE_LOWER, true);
            setExtraFlag(DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING, true);
            setLayoutRawTableWidth(true);
            setLayoutTableRowsApart(true);
            setUseWord97LineBreakingRules(true);
            setDontAllowFieldEndSelect(true);
            setExtraFlag(USE_WORD2002_TABLE_STYLE_RULES, true);
            setExtraFlag(USE_FE_LAYOUT, true);
            
            break;
            
         // flags = 0x1 | 0x8 | 0x1000 | 0x20000 | 0x100000 | 0x200000 | 0x8000000 = 0x8321009. The
         // extra set is the PRESET_WORD_XP set with FORGET_LAST_TAB_ALIGNMENT and
         // DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING in place of ADJUST_LINE_HEIGHT_IN_TABLE, which
         // gives 0x6CC44.
         case PRESET_WINDOW:
            // flags
            setFlag(ORIG_WORD_TABLE_RULES, true);
            setFlag(NO_LEADING, true);
            setSpacingInWholePoints(true);
            setFlag(SHOW_BREAKS_IN_FRAMES, true);
            setFlag(SUPPRESS_TOP_SAPCING, true);
            setFlag(SUPPRESS_TOP_SPACING_MAC5, true);
            setFlag(MW_SMALL_CAPS, true);
            
            // extra flags
            setExtraFlag(FORGET_LAST_TAB_ALIGNMENT, true);
            setExtraFlag(DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING, true);
            setBreakWrappedTables(true);
            setSnapToGridInCell(true);
            setWrapTextWithPunct(true);
            setExtraFlag(USE_ASIAN_BREAK_RULES, true);
            setExtraFlag(DONT_GROW_AUTOFIT, true);
            setExtraFlag(USE_FE_LAYOUT, true);
            
            break;
            
         // flags = the four XP bits (0xE10) plus NO_TAB_HANG_IND, SHOW_BREAKS_IN_FRAMES,
         // SUPPRESS_SP_BF_AFTER_PG_BRK and the footnote bit, which gives 0x80820E14. The extras
         // are the PRESET_WPS2003 set plus ADJUST_LINE_HEIGHT_IN_TABLE, which gives 0x513EF.
         case PRESET_ANDROID:
            // flags
            setFlag(NO_TAB_HANG_IND, true);
            setFlag(SPACE_FOR_UL, true);
            setDoNotLeaveBackslashAlone(true);
            setUlTrailSpace(true);
            setDoNotExpandShiftReturn(true);
            setFlag(SHOW_BREAKS_IN_FRAMES, true);
            setFlag(SUPPRESS_SP_BF_AFTER_PG_BRK, true);
            setFlag(FOOTNOTE_LAYOUT_LIKE_WW8, true);
            
            // extra flags
            setExtraFlag(SHAPE_LAYOUT_LIKE_WW8, true);
            setExtraFlag(ALIGN_TABLES_ROW_BY_ROW, true);
            setExtraFlag(FORGET_LAST_TAB_ALIGNMENT, true);
            setExtraFlag(ADJUST_LINE_HEIGHT_IN_TABLE, true);
            setExtraFlag(NO_SPACE_RAISE_LOWER, true);
            setExtraFlag(DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING, true);
            setLayoutRawTableWidth(true);
            setLayoutTableRowsApart(true);
            setUseWord97LineBreakingRules(true);
            setDontAllowFieldEndSelect(true);
            setExtraFlag(USE_WORD2002_TABLE_STYLE_RULES, true);
            setExtraFlag(USE_FE_LAYOUT, true);
            
            break;
            
            // An unknown version leaves both words at zero from the reset above, the same as
            // version 0; the trace runs only when DebugLog.DEBUG is on.
            default:

                if( DebugLog.DEBUG ){
                    DebugLog.checkMessageTrace(false, "invalid", true);
                }
            }
   }
   
   /**
    * Sets or clears every bit in the mask and leaves all other bits alone; a mask of 0 changes
    * nothing. Example: with flags = 0xE10, setFlag(0x400, false) gives 0xE10 & ~0x400 = 0xA10.
    */
   public void setFlag(int flag, boolean on) {
      if (on) {
         flags |= flag;
      } else {
         flags &= (~flag);
      }
   }

   /** flags */
   private int flags = 0;
   
   /**
    * {@inheritDoc}
    */
   @Override
   public final void write(DocumentContext context, TagTrackingSerializer ser) {
      // Always emits w:compat, even when no bit is set. Children follow bit order: every flags bit
      // from 0x1 to 0x80000000, then every extraFlags bit from 0x1 to 0x40000, whatever order the
      // bits were set in. With PRESET_WORD_XP the output is spaceForUL, doNotLeaveBackslashAlone,
      // ulTrailSpace and doNotExpandShiftReturn, then seven extra tags from
      // adjustLineHeightInTable to useFELayout.
      ser.beginTag("w:compat");
      if (isFlagSet(ORIG_WORD_TABLE_RULES)) ser.writeEmptyTag("w:origWordTableRules");
      if (isFlagSet(WP_JUSTIFICATION)) ser.writeEmptyTag("w:wpJustification");
      if (isFlagSet(NO_TAB_HANG_IND)) ser.writeEmptyTag("w:noTabHangInd");
      if (isFlagSet(NO_LEADING)) ser.writeEmptyTag("w:noLeading");
      if (isFlagSet(SPACE_FOR_UL)) ser.writeEmptyTag("w:spaceForUL");
      if (isFlagSet(NO_COLUMN_BALANCE)) ser.writeEmptyTag("w:noColumnBalance");
      if (isFlagSet(BALANCE_SINGLE_BYTEDOUBLE_BYTE_WIDTH)) ser.writeEmptyTag("w:balanceSingleByteDoubleByteWidth");
      if (isFlagSet(TRANSPARENT_METAFILES)) ser.writeEmptyTag("w:transparentMetafiles");
      if (isFlagSet(NO_EXTRA_LINE_SPACING)) ser.writeEmptyTag("w:noExtraLineSpacing");
      if (isFlagSet(DO_NOT_LEAVE_BACKSLASH_ALONE)) ser.writeEmptyTag("w:doNotLeaveBackslashAlone");
      if (isFlagSet(UL_TRAIL_SPACE)) ser.writeEmptyTag("w:ulTrailSpace");
      if (isFlagSet(DO_NOT_EXPAND_SHIFT_RETURN)) ser.writeEmptyTag("w:doNotExpandShiftReturn");
      if (isFlagSet(SPACING_IN_WHOLE_POINTS)) ser.writeEmptyTag("w:spacingInWholePoints");
      if (isFlagSet(LINE_WRAP_LIKE_WORD6)) ser.writeEmptyTag("w:lineWrapLikeWord6");
      if (isFlagSet(PRINT_BODY_TEXT_BEFORE_HEADER)) ser.writeEmptyTag("w:printBodyTextBeforeHeader");
      if (isFlagSet(PRINT_COL_BLACK)) ser.writeEmptyTag("w:printColBlack");
      if (isFlagSet(WP_SPACE_WIDTH)) ser.writeEmptyTag("w:wpSpaceWidth");
      if (isFlagSet(SHOW_BREAKS_IN_FRAMES)) ser.writeEmptyTag("w:showBreaksInFrames");
      if (isFlagSet(SUB_FONT_BY_SIZE)) ser.writeEmptyTag("w:subFontBySize");
      if (isFlagSet(SUPPRESS_BOTTOM_SPACING)) ser.writeEmptyTag("w:suppressBottomSpacing");
      // The constant spelled SUPPRESS_TOP_SAPCING is the one that produces w:suppressTopSpacing,
      // and applyPreset sets it under that spelling.
      if (isFlagSet(SUPPRESS_TOP_SAPCING)) ser.writeEmptyTag("w:suppressTopSpacing");
      if (isFlagSet(SUPPRESS_TOP_SPACING_MAC5)) ser.writeEmptyTag("w:suppressTopSpacingMac5");
      if (isFlagSet(SUPPRESS_TOP_SPACING_WP)) ser.writeEmptyTag("w:suppressTopSpacingWP");
      if (isFlagSet(SUPPRESS_SP_BF_AFTER_PG_BRK)) ser.writeEmptyTag("w:suppressSpBfAfterPgBrk");
      if (isFlagSet(SWAP_BORDERS_FACING_PAGES)) ser.writeEmptyTag("w:swapBordersFacingPages");
      if (isFlagSet(CONV_MAIL_MERGE_ESC)) ser.writeEmptyTag("w:convMailMergeEsc");
      if (isFlagSet(TRUNCATE_FONT_HEIGHT)) ser.writeEmptyTag("w:truncateFontHeight");
      if (isFlagSet(MW_SMALL_CAPS)) ser.writeEmptyTag("w:mwSmallCaps");
      if (isFlagSet(USE_PRINTER_METRICS)) ser.writeEmptyTag("w:usePrinterMetrics");
      if (isFlagSet(WW6_BORDER_RULES)) ser.writeEmptyTag("w:ww6BorderRules");
      if (isFlagSet(WRAP_TRAIL_SPACES)) ser.writeEmptyTag("w:wrapTrailSpaces");
      if (isFlagSet(FOOTNOTE_LAYOUT_LIKE_WW8)) ser.writeEmptyTag("w:footnoteLayoutLikeWW8");

      // Tests extraFlags, not flags; the same mask value stands for a different option in each
      // word.
      if (isExtraFlagSet(SHAPE_LAYOUT_LIKE_WW8)) ser.writeEmptyTag("w:shapeLayoutLikeWW8");
      if (isExtraFlagSet(ALIGN_TABLES_ROW_BY_ROW)) ser.writeEmptyTag("w:alignTablesRowByRow");
      if (isExtraFlagSet(FORGET_LAST_TAB_ALIGNMENT)) ser.writeEmptyTag("w:forgetLastTabAlignment");
      if (isExtraFlagSet(ADJUST_LINE_HEIGHT_IN_TABLE)) ser.writeEmptyTag("w:adjustLineHeightInTable");
      if (isExtraFlagSet(AUTO_SPACE_LIKE_WORD_95)) ser.writeEmptyTag("w:autoSpaceLikeWord95");
      if (isExtraFlagSet(NO_SPACE_RAISE_LOWER)) ser.writeEmptyTag("w:noSpaceRaiseLower");
      if (isExtraFlagSet(DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING)) ser.writeEmptyTag("w:doNotUseHTMLParagraphAutoSpacing");
      if (isExtraFlagSet(LAYOUT_RAW_TABLE_WIDTH)) ser.writeEmptyTag("w:layoutRawTableWidth");
      if (isExtraFlagSet(LAYOUT_TABLE_ROWS_APART)) ser.writeEmptyTag("w:layoutTableRowsApart");
      if (isExtraFlagSet(USE_WORD_97_LINE_BREAKING_RULES)) ser.writeEmptyTag("w:useWord97LineBreakingRules");
      if (isExtraFlagSet(BREAK_WRAPPED_TABLES)) ser.writeEmptyTag("w:breakWrappedTables");
      if (isExtraFlagSet(SNAP_TO_GRID_IN_CELL)) ser.writeEmptyTag("w:snapToGridInCell");
      if (isExtraFlagSet(DONT_ALLOW_FIELD_END_SELECT)) ser.writeEmptyTag("w:dontAllowFieldEndSelect");
      if (isExtraFlagSet(APPLY_BREAKING_RULES)) ser.writeEmptyTag("w:applyBreakingRules");
      if (isExtraFlagSet(WRAP_TEXT_WITH_PUNCT)) ser.writeEmptyTag("w:wrapTextWithPunct");
      if (isExtraFlagSet(USE_ASIAN_BREAK_RULES)) ser.writeEmptyTag("w:useAsianBreakRules");
      if (isExtraFlagSet(USE_WORD2002_TABLE_STYLE_RULES)) ser.writeEmptyTag("w:useWord2002TableStyleRules");
      if (isExtraFlagSet(DONT_GROW_AUTOFIT)) ser.writeEmptyTag("w:dontGrowAutofit");
      if (isExtraFlagSet(USE_FE_LAYOUT)) ser.writeEmptyTag("w:useFELayout");

      // Closes the w:compat element opened at the start, so the beginTag and closeLastTag calls
      // must stay paired.
      ser.closeLastTag();
   }
   
   /**
    * The bit constants are private, so these named setters let callers outside the class change
    * these bits without raw numbers; each one forwards to setFlag.
    */
   public final void setDoNotLeaveBackslashAlone(boolean set) {
      setFlag(DO_NOT_LEAVE_BACKSLASH_ALONE, set);
   }
   
   public final void setUlTrailSpace(boolean set) {
      setFlag(UL_TRAIL_SPACE, set);
   }
   
   public final void setDoNotExpandShiftReturn(boolean set) {
      setFlag(DO_NOT_EXPAND_SHIFT_RETURN, set);
   }
   
   public final void setSpacingInWholePoints(boolean set) {
      setFlag(SPACING_IN_WHOLE_POINTS, set);
   }
   
   /**
    * True if any bit of the mask is set, so a multi-bit mask tests for any bit, not all of them; a
    * mask of 0 always yields false.
    */
   public boolean isFlagSet(int flag) { 
      return(flags & (flag)) != 0;
   }
   
   /** extra flags */
   private int extraFlags = 0;
   
   /**
    * Same set-or-clear logic as setFlag, applied only to extraFlags.
    */
   public void setExtraFlag(int flag, boolean on) {
      if (on) {
         extraFlags |= flag;
      } else {
         extraFlags &= (~flag);
      }
   }
   
   /**
    * Tests extraFlags with the same any-bit rule as isFlagSet.
    */
   public boolean isExtraFlagSet(int flag) {
      return (extraFlags & (flag)) != 0;
   }

   /**
    * Named setters for single extra bits; each forwards to setExtraFlag with its fixed constant.
    */
   public final void setLayoutRawTableWidth(boolean set) {
      setExtraFlag(LAYOUT_RAW_TABLE_WIDTH, set);
   }

   public final void setLayoutTableRowsApart(boolean set) {
      setExtraFlag(LAYOUT_TABLE_ROWS_APART, set);
   }

   public final void setUseWord97LineBreakingRules(boolean set) {
      setExtraFlag(USE_WORD_97_LINE_BREAKING_RULES, set);
   }
   
   public final void setBreakWrappedTables(boolean set) {
      setExtraFlag(BREAK_WRAPPED_TABLES, set);
   }

   public final void setSnapToGridInCell(boolean set) {
      setExtraFlag(SNAP_TO_GRID_IN_CELL, set);
   }

   public final void setDontAllowFieldEndSelect(boolean set) {
      setExtraFlag(DONT_ALLOW_FIELD_END_SELECT, set);
   }

   public final void setWrapTextWithPunct(boolean set) {
      setExtraFlag(WRAP_TEXT_WITH_PUNCT, set);
   }
}
