package com.tf.spreadsheet.doc.formula;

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
    this(workbook, workbook.sheetSet.getReferenceFormatter(), false);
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
}
