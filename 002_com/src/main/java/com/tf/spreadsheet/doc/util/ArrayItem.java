package com.tf.spreadsheet.doc.util;

import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.formula.SheetReferenceFormatter;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.NamedBlob;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.SupBook;
import com.tf.spreadsheet.doc.format.CellStyle;
import com.tf.spreadsheet.doc.format.FontFormat;

public class ArrayItem {
    public int getFirstRow() { return 0; }
    public int getLastRow() { return 0; }
    public void applyTokenClass(byte arg0) { }
    public int getFirstCol() { return 0; }
    public boolean isFirstRowAbsolute() { return false; }
    public boolean isFirstColAbsolute() { return false; }
    public boolean isLastRowAbsolute() { return false; }
    public boolean isLastColAbsolute() { return false; }
    public int getLastCol() { return 0; }
    public boolean isReferenceClass() { return false; }
    public boolean isValueClass() { return false; }
    public boolean isArrayClass() { return false; }
    public void setArrayClass() { }
    public void setValueClass() { }
    public void setReferenceClass() { }
    public byte getTokenClass() { return (byte) 0; }
    public boolean isExpandable() { return false; }
    public FormulaIterator get(short arg0) { return null; }
    public String getString(int arg0) { return null; }
    public ExternSheetEntry getEntry(short arg0) { return null; }
    public SheetTable getBook(int arg0) { return null; }
    public boolean isWholeRow() { return false; }
    public boolean isWholeColumn() { return false; }
    public boolean isWholeSheet() { return false; }
    public boolean isInvalid() { return false; }
    public void setRowMode() { }
    public void setColumnMode() { }
    public void setAllMode() { }
    public Object getLinkTable() { return null; }
    public Object bookNames;
    public int size() { return 0; }
    public String path;
    public short addFormat(FontFormat arg0) { return (short) 0; }
    public FontFormat getFormatAt(int arg0) { return null; }
    public Object getItem(int arg0) { return null; }
    public Object addItem(FontFormat arg0) { return null; }
    public boolean isFirstRowRelative() { return false; }
    public boolean isFirstColRelative() { return false; }
    public boolean isLastRowRelative() { return false; }
    public boolean isLastColRelative() { return false; }
    public byte getFormatType() { return (byte) 0; }
    public boolean isFirstRowFlag() { return false; }
    public boolean isFirstColFlag() { return false; }
    public boolean isLastRowFlag() { return false; }
    public boolean isLastColFlag() { return false; }
    public CellStyle getFormat(short arg0) { return null; }
    public int getRow() { return 0; }
    public boolean isRowRelative() { return false; }
    public int getColumn() { return 0; }
    public boolean isColumnRelative() { return false; }
    public boolean getFirstRowFlag() { return false; }
    public boolean getLastRowFlag() { return false; }
    public boolean getFirstColFlag() { return false; }
    public boolean getLastColFlag() { return false; }
    public int addEntry(ExternSheetEntry arg0) { return 0; }
    public SheetTable getSheet(int arg0) { return null; }
    public void updateSheet(SheetTable arg0, int arg1, boolean arg2) { }
    public int add(NamedBlob arg0) { return 0; }
    public boolean isValidIndex(int arg0) { return false; }
    public SpreadsheetDocument loadDocument(SheetTable arg0, int arg1, boolean arg2) { return null; }
    public void loadSheets(SheetTable arg0, SpreadsheetDocument arg1, int arg2, int arg3, CellRange arg4) { }
    public SupBook getSheetAt(int arg0) { return null; }
    public int addSheet(SupBook arg0) { return 0; }
    public Object getLinks() { return null; }
    public int getSelfIndex() { return 0; }
    public boolean isLastColumnAbsolute() { return false; }
    public SheetReferenceFormatter getReferenceFormatter() { return null; }
    public SheetTable getTable(int arg0) { return null; }
    public Sheet getSheet(int arg0, SpreadsheetDocument arg1) { return null; }
    public Sheet loadSheet(SheetTable arg0, int arg1, int arg2, CellRange arg3, boolean arg4) { return null; }
    public int getInternalIndex() { return 0; }
    public boolean hasLastRowFlag() { return false; }
    public boolean isAllRows() { return false; }
    public short getTableIndex() { return (short) 0; }
    public int getRow1() { return 0; }
    public int getRow2() { return 0; }
    public int getCol1() { return 0; }
    public int getCol2() { return 0; }
    public boolean isRow1Relative() { return false; }
    public boolean isCol1Relative() { return false; }
    public boolean isRow2Relative() { return false; }
    public boolean isCol2Relative() { return false; }
    public Object getGlobalIndex(int arg0) { return null; }
    public String getPathOf(SheetTable arg0) { return null; }
    public int addBook(SheetTable arg0) { return 0; }
    public int resolveIndex(int arg0) { return 0; }
    public int getLocalBookIndex() { return 0; }
    public void setRow1(int arg0) { }
    public void setRow2(int arg0) { }
    public void setCol1(int arg0) { }
    public void setCol2(int arg0) { }
    public boolean external;
}
