package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.NamedBlob;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.DefinedName;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.IndexedRef;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import lombok.SneakyThrows;

/**
 * Static helpers for dereferencing and wrapping function arguments and results
 * during formula evaluation.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FormulaValues2 {

  /**
   * Wraps a value into an OperandSource.
   * A cell range is wrapped together with the sheet it refers to.
   */
  private static OperandSource toFormulaResult(SpreadsheetDocument book, int context, Object object) {
    // A region is usable only when every range in it is valid and there is exactly one. Validity
    // is checked first, so a region with an invalid range gives error 3 even when it holds several
    // ranges.
    if (object instanceof CellRegion) {
      CellRegion union = (CellRegion) object;
      if (union.getValidRangeCount() != union.getRangeCount()) {
        return new OperandSource(new ErrorValue((byte) 3));
      }

      if (union.getValidRangeCount() != 1) {
        return new OperandSource(new ErrorValue((byte) 2));
      }

      object = union.getRange(0);
    }

    // A ReferenceToken is also a CellRange, so it must be caught before the generic range
    // handling; here it always becomes error 3.
    if (object instanceof CellRange) {
      if (object instanceof ReferenceToken) {
        return new OperandSource(new ErrorValue((byte) 3));
      }

      CellRange cr = (CellRange) object;
      Sheet sheet = null;

      if (cr instanceof IndexedCellRange) {
        IndexedCellRange icr = (IndexedCellRange) cr;
        // An indexed range whose firstIndex and lastIndex differ is not wrapped and gives error 3.
        if (icr.firstIndex != icr.lastIndex) {
          return new OperandSource(new ErrorValue((byte) 3));
        }

        // A failed sheet lookup becomes an error value instead of propagating out of this method.
        try {
          sheet = resolveSheetRef(book, icr.getExternSheetIndex(), icr);
        } catch (FunctionException e) {
          return new OperandSource(new ErrorValue(e.getError()));
        }
      } else {
        // A plain range is bound to the sheet of the calling context; a null sheet is passed into
        // the OperandSource as is.
        sheet = book.getSheetOrNull(context);
      }
      return new OperandSource(sheet, cr);
    }

    if (object instanceof Object[][]) { // some functions return Object[][]
      return new OperandSource((Object[][]) object);
    }
    
    // Any other object, null included, is wrapped as a single value.
    return new OperandSource(object);
  }

	/**
	 * Evaluate the function.
	 *
	 * @param fidx		the index of the function instance which will be evaluated.
	 * @param book		the spreadsheet document which calls function to be evaluated.
	 * @param context	the sheet context where function is called.
	 * @param dataType	the token class of the argument.
	 * @param argument	DefinedName, TokenClassHolder, CellRange, CellRegion, ReferenceToken
	 * 					or single cell value.
	 * @param inRow		only used for dereferencing a range to a single value.
	 * @param inCol		only used for dereferencing a range to a single value.
	 * @return the single cell value or CellRegion, Object[][] or OperandSource.
	 */
  @SneakyThrows
  public static Object evaluateFunction(
  		int fidx, SpreadsheetDocument book, int context, byte dataType, Object argument, int inRow, int inCol) {
    // A defined name is replaced by its formula only for array or reference parameters; for a
    // value parameter the name itself is returned unchanged.
    if (argument instanceof DefinedName) {
      if (isArrayType(dataType) || isReferenceType(dataType)) {
        argument = ((DefinedName) argument).formula;
      }
    } else if (argument instanceof TokenClassHolder) {
      // TokenClassHolder: an array value held together with its token class.
      argument = ((TokenClassHolder) argument).values;
    }

    // The token class is tested on bits 0x60: 0x60 (for example 96) is an array and 0x40 (for
    // example 64) is a reference. The two tests are exclusive.
    if (isArrayType(dataType)) { // array type parameter
      
      if (argument instanceof CellRegion) {
        CellRegion union = (CellRegion) argument;
        
        if (union.getValidRangeCount() != union.getRangeCount()) {
          return new ErrorValue((byte) 3);
        }

        if (union.getValidRangeCount() != 1) {
          return new ErrorValue((byte) 2);
        }
        
        // The single range goes on to the wrapping step below.
        argument = union.getRange(0);
        
      } else if (argument instanceof CellRange) {
        if (argument instanceof ReferenceToken) {
          return new ErrorValue((byte) 3);
        } else if (argument instanceof IndexedRef) {
          // Only the array branch checks an IndexedRef's extern sheet entry up front. Both
          // failures are thrown rather than returned, and @SneakyThrows lets the FunctionException
          // leave this method undeclared.
          short ixti = ((IndexedRef) argument).getRefIndex();
          ExternSheetEntry ixtiEntry = (ExternSheetEntry) book.sheetSet.getEntry(ixti);

          // both sheet indexes set to 65535 mark an invalid entry
          if (ixtiEntry.firstSheet == 65535
              && ixtiEntry.lastSheet == 65535) {
            throw new FunctionException((byte) 6);
          }

          SheetTable sheetTable = (SheetTable) book.sheetTable.getTable(ixtiEntry.getSupBookIndex());
          if (sheetTable.getCell(ixtiEntry.firstSheet, book) == null) {
            throw new FunctionException((byte) 3);
          }
        }
      }

      // An Object[][] argument is returned as is; anything else, a plain value included, comes
      // back as an OperandSource or an ErrorValue.
      if (!(argument instanceof Object[][])) {
        // anything but an array is wrapped into an OperandSource
        argument = toFormulaResult(book, context, argument);
      }
      
    } else if (isReferenceType(dataType)) { // reference type parameter
      
      // function 102 keeps the reference wrapped instead of dereferencing it.
      if (fidx == 102) {
        argument = toFormulaResult(book, context, argument);
      } else {
        // Other reference parameters are reduced to the one cell value at (inRow, inCol).
        argument = resolveCellValue(book, context, argument, inRow, inCol);
      }
      
    } else if (argument instanceof CellRegion) {
      // maybe function parameter-type is value-type
      CellRegion union = (CellRegion) argument;
      
      // -1 means no IndexedRef has been seen yet; plain ranges take no part in the sheet index
      // comparison.
      short firstSheetIndex = -1;
      
      for (int i = 0; i < union.getRangeCount(); ++i) {
        CellRange cr = union.getRange(i);
        
        // A ReferenceToken anywhere in the region makes the whole argument error 3, before the
        // validity check below.
        if (cr instanceof ReferenceToken) {
          return new ErrorValue((byte) 3);
        }
        
        if (cr instanceof IndexedRef) {
          IndexedRef ir = (IndexedRef) cr;
          
          if (firstSheetIndex == -1) {
            firstSheetIndex = ir.getRefIndex();
          } else {
            // all references must use the same sheet index
            short tmpSheetIndex = 
              ir.getRefIndex(); 
              
            if (firstSheetIndex != tmpSheetIndex) {
              return new ErrorValue((byte) 2);
            }
          }
        }
      }
      
      if (union.getValidRangeCount() != union.getRangeCount()) {
        return new ErrorValue((byte) 3);
      }

      // A region of several valid ranges that share one sheet index falls through and is returned
      // as the region itself.
      if (union.getValidRangeCount() == 1) {
        // single range! get the only one element.
        return union.getRange(0);
      } 
      
    }
    
    return argument;
  }
  
  

  public static Object evaluateFunctionDefault(int fidx, SpreadsheetDocument book, int context, 
      Object argument, int inRow, int inCol) {

    // 64 is the reference class (64 & 0x60 == 0x40).
    byte dataType = 64;

	if (argument instanceof FormulaToken2) {
		// A FormulaToken2 always uses its own token class, even for function 105.
		dataType = ((FormulaToken2) argument).getTokenClass();
	} else if (fidx == 105 && argument instanceof Object[][]) {
		// function 105 with a multi-cell array uses the array token class.
		Object[][] arr = (Object[][]) argument;
		// Multi-cell means more than one row, or one row with more than one column. A 1x1 or
		// zero-length array keeps class 64.
		if (arr.length > 1 || (arr.length == 1 && arr[0].length > 1)) {
			dataType = 96;
		}
	}
    return evaluateFunction(fidx, book, context, dataType, argument, inRow, inCol);
  }


  /**
   * Evaluates a reference as function 102 with the array token class,
   * starting at row/column (0, 0).
   */
  public static final Object resolveRefValue(
  		SpreadsheetDocument book, int context, CellRange argument) {
    // Class 96 selects the array branch, so the 102 check there is never reached. The range comes
    // back as an OperandSource or an ErrorValue, or the lookup throws.
    return evaluateFunction(102, book, 
        context, (byte) 96, argument, 0, 0);
  }

  /**
   * Dereference the object within the specified row and column.
   * 
   * @param book the specified spreadsheet document
   * @param context the sheet context to dereference its CellRange
   * @param obj the object to dereference
   * @param inRow the input row. If the object is Object[][] or CellRange, it is used to find the return value.
   * @param inCol the input column If the object is Object[][] or CellRange, it is used to find the return value.
   * @return the dereferenced value or an ErrorValue
   */
  public static final Object dereferenceValue(
  		SpreadsheetDocument book, int context, Object obj, int inRow, int inCol) {
  
    int rowN = 0;
    int colN = 0;
    
    int firstRow = 0;
    int firstCol = 0;
    
    Sheet sheet = null;
    
    if (obj instanceof CellRegion) {
      CellRegion union = (CellRegion) obj;
      
      if (union.getValidRangeCount() != union.getRangeCount()) {
        return new ErrorValue((byte) 3);
      }

      if (union.getValidRangeCount() != 1) {
        return new ErrorValue((byte) 2);
      }
       
      obj = union.getRange(0);
    }
    
    if (obj instanceof CellRange) {
      if (obj instanceof ReferenceToken) {
        return new ErrorValue((byte) 3);
      }

      CellRange cr = (CellRange) obj;
      boolean indexed = cr instanceof IndexedCellRange;
      if (indexed) {
        IndexedCellRange icr = (IndexedCellRange) obj;
        if (icr.firstIndex != icr.lastIndex) {
          return new ErrorValue((byte) 3);
        }
      }

      // normalizes the location
      firstRow = cr.getFirstRow();
      firstCol = cr.getFirstCol();
      
      // inRow and inCol are offsets from the range's first row and column, applied only along a
      // dimension of more than one cell. Example: rows 5..9 with inRow 2 read row 7; inRow 5 gives
      // row 10, past 9, so error 6.
      if (cr.getRowCount() > 1) {
        firstRow += inRow;
        
        if (firstRow > cr.getLastRow()) {
          return new ErrorValue((byte) 6);
        }
      }
      
      if (cr.getColCount() > 1) {
        firstCol += inCol;
        
        if (firstCol > cr.getLastCol()) {
          return new ErrorValue((byte) 6);
        }
      }
      
      // The sheet is resolved only after the bounds checks, so an offset out of range gives error
      // 6 even when the sheet cannot be found.
      if (indexed) {
        IndexedCellRange icr = (IndexedCellRange) obj;
        try {
          sheet = resolveSheetRef(book, icr.getExternSheetIndex(), icr);
        } catch (FunctionException fe) {
          return new ErrorValue(fe.getError());
        }
      } else {
        sheet = book.getSheetOrNull(context);
      }
      
      if (sheet == null) {
        return new ErrorValue((byte) 3);
      }
      
      return sheet.getCellObject(firstRow, firstCol);
      
    } else if (obj instanceof Object[][]) {
      Object[][] objs = (Object[][]) obj;
      
      // A single-row array ignores inRow and a single-column array ignores inCol. Example: a 1x3
      // array at (4, 1) returns objs[0][1].
      if (objs.length == 1) { // horizontal
        rowN = 0;
      } else {
        if (inRow >= objs.length) {
          return new ErrorValue((byte) 6);
        }
        
        rowN = inRow;
      }

      if (objs[0].length == 1) { // vertical
        colN = 0;
      } else {
        if (inCol >= objs[0].length) {
          return new ErrorValue((byte) 6);
        }
        
        colN = inCol;
      }
      
      return objs[rowN][colN];
    }
    
    // Any other object, null included, is returned unchanged.
    return obj;
  }

  /** Returns the value of the source at the row and column, using index 0 for a single row or column. */
  public static final Object valueAt(OperandSource source, int row, int col) {
    // Example: a 1x3 source at (5, 2) reads (0, 2).
    return source.getValue(source.rowCount() == 1 ? 0 : row, source.columnCount() != 1 ? col : 0);
  }

  /**
   * Unwraps a 1x1 TokenClassHolder unless the token class is 32, and sets the
   * token class of a FormulaToken2 result that has none or allows it.
   */
  public static final Object applyTokenClass(Object result, byte tokenClass) {
    Object[][] values;
    Object value;
    // With class 32 a 1x1 holder is not unwrapped and keeps its array form; values is assigned
    // inside the condition.
    if (result instanceof TokenClassHolder && tokenClass != 32
        && (values = ((TokenClassHolder) result).values).length == 1 && values[0].length == 1) {
      value = values[0][0];
    } else {
      value = result;
    }
    if (value instanceof FormulaToken2) {
      FormulaToken2 token = (FormulaToken2) value;
      // The class is set only when it is 0 or adjustable. The token is changed in place, so every
      // holder of the same token sees the new class.
      if (token.getTokenClass() == 0 || token.isClassAdjustable()) {
        token.setTokenClass(tokenClass);
      }
    }
    return value;
  }

  /** Returns the array value at the row and column, using index 0 for a single row or column. */
  public static final Object arrayValueAt(Object[][] values, int row, int col) {
    // Example: a 3x1 array at (2, 4) reads [2][0].
    int rowN = values.length == 1 ? 0 : row;
    int colN = values[0].length != 1 ? col : 0;
    return values[rowN][colN];
  }
  

  /**
   * Dereference the object within the specified row and column; the rest of the row
   * is returned as an array when the range spans more than one column from there.
   * @param book the specified workbook
   * @param context the target sheet index.
   * @param obj the object extracted from a formula token or a function return value.
   * @param inRow the input row. If the object is Object[][] or CellRange, it is used to find the return value.
   * @param inCol the input column If the object is Object[][] or CellRange, it is used to find the return value.
   * @return an Object[] when more than one column is left in the range, else a single value.
   */
  public static final Object dereferenceRange(
  		SpreadsheetDocument book, int context, Object obj, int inRow, int inCol) {
    
    int rowN = 0;
    int colN = 0;
    
    int firstRow = 0;
    int firstCol = 0;
    
    Sheet sheet = null;
    
    if (obj instanceof CellRegion) {
      CellRegion union = (CellRegion) obj;
      
      if (union.getValidRangeCount() != union.getRangeCount()) {
        return new ErrorValue((byte) 3);
      }

      if (union.getValidRangeCount() != 1) {
        return new ErrorValue((byte) 2);
      }
       
      obj = union.getRange(0);
    }
    
    if (obj instanceof CellRange) {
      if (obj instanceof ReferenceToken) {
        return new ErrorValue((byte) 3);
      }

      CellRange cr = (CellRange) obj;
      boolean indexed = cr instanceof IndexedCellRange;
      if (indexed) {
        IndexedCellRange icr = (IndexedCellRange) obj;
        if (icr.firstIndex != icr.lastIndex) {
          return new ErrorValue((byte) 3);
        }
      }

      // normalizes the location
      firstRow = cr.getFirstRow();
      firstCol = cr.getFirstCol();
      
      if (cr.getRowCount() > 1) {
        firstRow += inRow;
        
        if (firstRow > cr.getLastRow()) {
          return new ErrorValue((byte) 6);
        }
      }
      
      if (cr.getColCount() > 1) {
        firstCol += inCol;
        
        if (firstCol > cr.getLastCol()) {
          return new ErrorValue((byte) 6);
        }
      }
      
      if (indexed) {
        IndexedCellRange icr = (IndexedCellRange) obj;
        try {
          sheet = resolveSheetRef(book, icr.getExternSheetIndex(), icr);
        } catch (FunctionException fe) {
          return new ErrorValue(fe.getError());
        }
      } else {
        sheet = book.getSheetOrNull(context);
      }
      
      if (sheet == null) {
        return new ErrorValue((byte) 3);
      }
      
      // When two or more columns remain from firstCol to lastCol, the rest of the row is returned.
      // Example: columns 2..6 with inCol 1 start at column 3 and return the 4 values of columns
      // 3..6.
      if (cr.getLastCol() - firstCol + 1 > 1) {
        Object[] objs = new Object[cr.getLastCol() - firstCol + 1];
        for (int i = 0, col = firstCol; col <= cr.getLastCol(); ++col, ++i) {
          objs[i] = sheet.getCellObject(firstRow, col);
        }
        return objs;
      } else {
        return sheet.getCellObject(firstRow, firstCol);
      }
      
    } else if (obj instanceof Object[][]) {
      // An array input always yields a single value, never an Object[].
      Object[][] objs = (Object[][]) obj;
      
      if (objs.length == 1) { // horizontal
        rowN = 0;
      } else {
        if (inRow >= objs.length) {
          return new ErrorValue((byte) 6);
        }
        
        rowN = inRow;
      }

      if (objs[0].length == 1) { // vertical
        colN = 0;
      } else {
        if (inCol >= objs[0].length) {
          return new ErrorValue((byte) 6);
        }
        
        colN = inCol;
      }
      
      return objs[rowN][colN];
    }
    
    return obj;
  }

  
  
  /**
   * Dereference the value from the specified object.
   * 
   * @param book the spreadsheet document
   * @param context the sheet context to resolve its cell reference
   * @param obj the object to be resolved
   * @param inRow the input row to find the return value when the object containing multiple rows
   * @param inCol the input column to find the return value when the object containing multiple columns
   * @return the value dereferenced from the obj
   */
  public static final Object resolveCellValue(
  		SpreadsheetDocument book, int context, Object obj, int inRow, int inCol) {
  
    int row;
    int col;
    
    Sheet sheet = null;
    
    // The loop repeats only after a DefinedName is replaced by its formula; every other branch
    // returns or breaks.
    while (true) {
      // sequentially resolves the target value.
    
      /**
       *  get the real reference of CellRegion
       */
      if (obj instanceof CellRegion) {
        CellRegion union = (CellRegion) obj;
        
        if (union.getValidRangeCount() != union.getRangeCount()) {
          return new ErrorValue((byte) 3);
        }
  
        if (union.getValidRangeCount() != 1) {
          return new ErrorValue((byte) 2);
        }
         
        obj = union.getRange(0);
      } 
    
      if (obj instanceof CellRange) {
        if (obj instanceof ReferenceToken) {
            return new ErrorValue((byte) 3);
        }

        CellRange cr = (CellRange) obj;
        boolean indexed = cr instanceof IndexedCellRange;
        if (indexed) {
          IndexedCellRange icr = (IndexedCellRange) obj;
          if (icr.firstIndex != icr.lastIndex) {
            return new ErrorValue((byte) 3);
          }
        }

        /**
         *  normalizes the location of CellRange or RefToken
         */
        if (cr.isSingleCell()) {
          row = cr.getFirstRow();
          col = cr.getFirstCol();
        }
        else if (cr.getRowCount() == 1 && cr.getColCount() > 1) { // horizontal
          if (!cr.containsCol(inCol)) {
            return new ErrorValue((byte) 2);
          }

          row = cr.getFirstRow();
          col = inCol;
        } else if (cr.getRowCount() > 1 && cr.getColCount() == 1) { // vertical
          if (!cr.containsRow(inRow)) {
            return new ErrorValue((byte) 2);
          }

          row = inRow;
          col = cr.getFirstCol();
        } else {
          // A block with several rows and several columns has no single cell to pick, so it gives
          // error 2.
          return new ErrorValue((byte) 2);
        }
        
        /**
         *  gets the value of CellReference or CellRange
         */
        if (indexed) {
          IndexedCellRange icr = (IndexedCellRange) obj;
          try {
            sheet = resolveSheetRef(book, icr.getExternSheetIndex(), cr);
          } catch (FunctionException fe) {
            return new ErrorValue(fe.getError());
          }
        } else {
          sheet = book.getSheetOrNull(context);
        }

        // A missing sheet becomes error 3 and leaves the loop through the break.
        if (sheet == null) {
          obj = new ErrorValue((byte) 3);
          break;
        }
        
        obj = sheet.getCellObject(row, col);
        break;
      } else if (obj instanceof Object[][]) {
        // An array always yields its top-left element, whatever inRow and inCol are.
        obj = ((Object[][]) obj)[0][0];
        break;
      } else if (obj instanceof DefinedName) {
        obj = ((DefinedName) obj).formula;
      } else {
        break;
      }
    }
    
    return obj;
  }

  
  
  /**
   * Sizes the result from the largest row and column counts among the arguments, starting at 1x1.
   * Example: arguments of 3x1 and 1x4 give a 3x4 array. Parameter types other than 1 and 3 never
   * widen it.
   */
  public static final Object[][] buildResultArray(FunctionBase fBase, Object[] argList) {
  
    int rowCount = 1;
    int colCount = 1;
    
    for (int paramIdx = 0; paramIdx < argList.length; ++paramIdx) {
      int paramType = fBase.getParamType(paramIdx);
      
      Object obj = argList[paramIdx];
      
      if (obj instanceof DefinedName) {
        // A defined name is measured by its formula.
        obj = ((DefinedName) obj).formula;
      }
      
      // For type 1, arrays, sources, held arrays and ranges other than ReferenceTokens all widen
      // the result.
      if (paramType == 1) {
        // A ReferenceToken does not expand the result array.
        if (obj instanceof Object[][]) {
          Object[][] o = (Object[][]) obj;
          
          rowCount = Math.max(rowCount, o.length);
          colCount = Math.max(colCount, o[0].length);
        } else if (obj instanceof OperandSource) {
          OperandSource seq = (OperandSource) obj;
          
          rowCount = Math.max(rowCount, seq.rowCount());
          colCount = Math.max(colCount, seq.columnCount());
        } else if (obj instanceof FormulaToken2) {
          if (obj instanceof TokenClassHolder) {
            Object[][] o = ((TokenClassHolder) obj).values;
            
            rowCount = Math.max(rowCount, o.length);
            colCount = Math.max(colCount, o[0].length);
          } else {
            if (obj instanceof CellRange && !(obj instanceof ReferenceToken)) {
              CellRange cr = (CellRange) obj;
              rowCount = Math.max(rowCount, cr.getRowCount());
              colCount = Math.max(colCount, cr.getColCount());
            }
          }
        }
      } else if (paramType == 3) {
        if (obj instanceof Object[][]) {
          Object[][] o = (Object[][]) obj;

          rowCount = Math.max(rowCount, o.length);
          colCount = Math.max(colCount, o[0].length);
        } else if (obj instanceof OperandSource) {
          OperandSource seq = (OperandSource) obj;

          rowCount = Math.max(rowCount, seq.rowCount());
          colCount = Math.max(colCount, seq.columnCount());
        } else if (obj instanceof FormulaToken2 && obj instanceof TokenClassHolder) {
          // Only a held array of CellRange content expands the result.
          Object[][] o = ((TokenClassHolder) obj).values;
          // For type 3 a bare range does not widen the result.
          if (o.length > 0 && o[0].length > 0 && o[0][0] instanceof CellRange) {
            rowCount = Math.max(rowCount, o.length);
            colCount = Math.max(colCount, o[0].length);
          }
		}
      }
    }
    
    return new Object[rowCount][colCount];
  }
  

  public static final Object[][] createArray(Object obj) {

    int[] args = { 1, 1 };

    fillDimensions(obj, args);

    // A negative count from a range or source becomes 0 instead of making the array constructor
    // throw.
    args[0] = Math.max(0, args[0]);
    args[1] = Math.max(0, args[1]);
    return new Object[args[0]][args[1]];
  }
  
  
  public static final Object[][] createArrayFromPair(Object obj1, Object obj2) {
    
    int[] args = { 1, 1 };
    
    fillDimensions(obj1, args);
    
    // The second fillDimensions call overwrites args, so the first object's sizes are kept here.
    // Example: 2x1 and 1x3 give 2x3.
    int rowCount1 = Math.max(0, args[0]);
    int colCount1 = Math.max(0, args[1]);
    
    fillDimensions(obj2, args);
    
    return new Object[Math.max(rowCount1, args[0])][Math.max(colCount1, args[1])];
  }



  private static void fillDimensions(Object obj, int[] indexes) {
    // A ReferenceToken is not measured as a range.
    if (obj instanceof CellRange && !(obj instanceof ReferenceToken)) {
      CellRange r = (CellRange) obj;
      indexes[0] = r.getRowCount();
      indexes[1] = r.getColCount();
    } else if (obj instanceof OperandSource) {
      OperandSource s = (OperandSource) obj;
      indexes[0] = s.rowCount();
      indexes[1] = s.columnCount();
    } else if (obj instanceof TokenClassHolder) {
      Object[][] a = ((TokenClassHolder) obj).values;
      indexes[0] = a.length;
      indexes[1] = a[0].length;
    } else if (obj instanceof Object[][]) {
      Object[][] a = (Object[][]) obj;
      indexes[0] = a.length;
      indexes[1] = a[0].length;
    } else {
      indexes[0] = 1;
      indexes[1] = 1;
    }
  }
  

  public static final boolean isArrayType(byte dataType) {
    // Example: 96 & 0x60 == 0x60 is true; 64 and 32 give false.
    return ((dataType & 0x60) == 0x60);
  }

  public static final OperandSource wrapReference(SpreadsheetDocument book, int context, CellRange base) {
  	OperandSource ret;
    if (base instanceof ReferenceToken) {
      // A ReferenceToken becomes an error-3 source that still carries the range.
      ret = new OperandSource((byte) 3, base);
    } else {
      Sheet sheet;
      if (base instanceof IndexedCellRange) {
        IndexedCellRange icr = (IndexedCellRange) base;
        if (icr.firstIndex != icr.lastIndex) {
          return new OperandSource((byte) 3, base);
        }
        try {
          sheet = resolveSheetRef(book, icr.getExternSheetIndex(), icr);
        } catch (FunctionException fe) {
          return new OperandSource(fe.getError(), base);
        }
      } else {
        sheet = book.getSheetOrNull(context);
      }
      ret = new OperandSource(sheet, base);
    }
    return ret;
  }

  /**
   * Return whether the data type is the reference type.
   * @param dataType
   * @return true - reference type, false - otherwise
   */
  private static boolean isReferenceType(byte dataType) {
    // Example: 64 & 0x60 == 0x40 is true; 96 gives false, so no class is both array and reference.
    return ((dataType & 0x60) == 0x40);
  }

  /** Normalize single or array result to a 2D array. */
  public static final Object[][] asArray(Object result) {
    if (result instanceof TokenClassHolder) {
      // The holder's own array is returned, so writing into the result changes the holder.
      return ((TokenClassHolder) result).values;
    } else if (result instanceof Object[][]) {
      return (Object[][]) result;
    }
    return new Object[][] { { result } };
  }

  /** Wraps a result into an OperandSource. */
  public static final OperandSource asResult(Object result) {
    if (result instanceof OperandSource) {
      return (OperandSource) result;
    }
    if (result instanceof TokenClassHolder) {
      return new OperandSource(((TokenClassHolder) result).values);
    }
    if (result instanceof Object[][]) {
      return new OperandSource((Object[][]) result);
    }
    return new OperandSource(result);
  }

  /** Resolves the sheet referred to by an extern sheet index. */
  public static final Sheet resolveSheetRef(final SpreadsheetDocument book, final int sheetIndex, CellRange range) throws FunctionException {
    ExternSheetEntry externSheet = (ExternSheetEntry)book.sheetSet.getEntry(sheetIndex);
    // An entry covering differing first and last sheets gives error 3.
    if (externSheet.firstSheet != externSheet.lastSheet) {
      throw new FunctionException((byte) 3);
    }
    final int supBook = externSheet.getSupBookIndex();
    SheetTable sheetTable = (SheetTable) book.sheetTable.getTable(supBook);
    Sheet sheet = sheetTable.getCell(externSheet.firstSheet, book);
    boolean external = sheetTable.external;
    // For an external table the sheet found is returned even when null; only a non-external table
    // throws on a null sheet.
    if (!external) {
      java.util.Map<CharSequence, Object> args = book.getSettings2().properties;
      Object loadSupbookObject = args.get("Integer loadSupbook");
      // A missing or non-Integer setting counts as 0, so no reload happens.
      int loadSupbook = 0;
      if (loadSupbookObject instanceof Integer) {
        loadSupbook = ((Integer)loadSupbookObject).intValue();
      }
      if (loadSupbook > 0) {
        // A positive setting replaces the first lookup with loadSheet; the last flag is true only
        // when the setting is exactly 1.
        sheet = book.sheetTable.loadSheet(sheetTable, externSheet.getSupBookIndex(), externSheet.firstSheet, range, loadSupbook <= 1);
      }
      if (sheet == null) {
        throw new FunctionException((byte) 3);
      }
    }
    return sheet;
  }
}
