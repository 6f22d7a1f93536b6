package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.LocaleSeparators;

import java.util.Stack;

public final class FormulaParser2 {

  /** A SpreadsheetDocument object. */
  protected SpreadsheetDocument workbook;

  private FormulaByteReadWriter writer;

  private Stack operandStack;

  /**
   * Public and writable, so it can change after construction.
   */
  public boolean relativeMode;

  private LocaleSeparators formatSettings;

  protected SheetReferenceFormatter settings;


  /**
   * Constructs a formula parser.
   *
   * @param workbook  the spreadsheet document
   */
  public FormulaParser2(SpreadsheetDocument workbook) {
    // Uses the sheet set's reference formatter and default locale separators; relative mode always
    // starts false.
    this(workbook, workbook.sheetSet.getNameTable(), false);
  }

  /**
   * Constructs a formula parser.
   *
   * @param workbook         the spreadsheet document
   * @param settings         the sheet reference formatter
   * @param localeSeparators the locale separators
   * @param isMXL            the relative mode
   */
  private FormulaParser2(
    SpreadsheetDocument workbook,
    final SheetReferenceFormatter settings,
    LocaleSeparators localeSeparators,
    boolean isMXL) {

    this.workbook = workbook;

    this.writer = new FormulaByteReadWriter(workbook, 0);
    this.operandStack = new Stack();
    this.relativeMode = isMXL;
    this.formatSettings = localeSeparators;
    this.settings = settings;
  }

  /**
   * Constructs a formula parser.
   *
   * @param wb             the spreadsheet document
   * @param settings       the sheet reference formatter
   * @param isWorkbookSave not used; the relative mode is always false
   */
  private FormulaParser2(SpreadsheetDocument wb, SheetReferenceFormatter settings, boolean isWorkbookSave) {
    this(wb, settings, new LocaleSeparators(), false);
  }

  /**
   * Reads formula bytes that name references (a defined name's or a chart series' formula):
   * the references, joined by unions and parentheses, as one CellRegion; an error token as its
   * ErrorValue; null when the formula holds anything else.
   */
  public Object parse(byte[] formula) {
    if (formula == null || formula.length < 3) {
      return null;
    }
    try {
      FormulaByteReadWriter in = new FormulaByteReadWriter(workbook, formula);
      int end = Math.min(formula.length, 2 + (in.readShort() & 0xFFFF));
      CellRegion region = null;
      while (in.position < end) {
        int type = in.readByte() & 0xFF;
        if (type == 0x10 || type == 0x15) {
          continue;
        }
        if (type == 0x1C) {
          return ErrorValue.fromCode((byte) in.readByte());
        }
        if (type < 0x20) {
          return null;
        }
        CellRange range;
        int sheet = -1;
        switch ((type & 0x1F) | 0x20) {
          case 0x24:
            range = new CellRange();
            in.readArea2d(range);
            break;
          case 0x25:
            range = new CellRange();
            in.readArea3dCoords(range);
            break;
          case 0x3A:
            range = new IndexedCellRange();
            in.readExternalArea((IndexedCellRange) range);
            sheet = ((IndexedCellRange) range).getSheetIndex();
            break;
          case 0x3B:
            range = new IndexedCellRange();
            in.readArea3dWithFlag((IndexedCellRange) range);
            sheet = ((IndexedCellRange) range).getSheetIndex();
            break;
          default:
            return null;
        }
        if (region == null) {
          region = new CellRegion(sheet);
        }
        region.add(range);
      }
      return region;
    } catch (RuntimeException e) {
      return null;
    }
  }

  /** The reference a named formula stands for, or null when it is no reference. */
  public CellRegion parse(String name, byte[] formula, int sheetIndex) {
    Object value = parse(formula);
    return value instanceof CellRegion ? (CellRegion) value : null;
  }

  /** Same as parse(byte[]): the reference, error or null that the formula bytes hold. */
  public Object decode(byte[] formula) {
    return parse(formula);
  }
}
