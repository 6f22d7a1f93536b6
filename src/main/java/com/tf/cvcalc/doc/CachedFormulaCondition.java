/*
 * Evaluates a formula held as the mask bytes for a cell, through the document's evaluator, and
 * counts a true Boolean or a nonzero Number as a match. Results are cached per cell in one
 * CacheBlock for each range of the rule's region, so a cell is evaluated once as long as its
 * result is non-null.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CachedFormulaCondition extends CellCondition {
   private byte[] mask;
   /**
    * Keyed by CellRange. Lookup scans the keys for the first range that contains the cell, so with
    * overlapping ranges the chosen block depends on HashMap iteration order.
    */
   private Map cache;

   public CachedFormulaCondition(Sheet sheet, int rangeIndex, byte[] mask) {
      this.mask = mask;
      this.cache = new HashMap();
      CellRegion region = sheet.getFormatRules().getReference(rangeIndex);

      for(int index = 0; index < region.size(); ++index) {
         CellRange range = region.getAt(index);
         this.cache.put(range, new CacheBlock(range));
      }

   }

   @Override
   public final boolean matches(SpreadsheetDocument document, int sheetIndex, int row, int column) {
      if(this.mask != null) {
         Object found = null;
         Iterator iterator = this.cache.keySet().iterator();

         while(iterator.hasNext()) {
            CellRange range = (CellRange)iterator.next();
            if(range.containsCell(row, column)) {
               found = (CacheBlock)this.cache.get(range);
               break;
            }
         }

         CacheBlock block = (CacheBlock)found;
         Object result = block.values[row - block.startRow][column - block.startColumn];
         // A null slot means "not yet evaluated", so a null evaluation result is computed again on
         // every call.
         if(result == null) {
            result = document.getFormulas().getEvaluator().evaluate(this.mask, sheetIndex, row, column);
            block.values[row - block.startRow][column - block.startColumn] = result;
         }

         if(result instanceof Boolean) {
            return ((Boolean)result).booleanValue();
         } else if(result instanceof Number) {
            return ((Number)result).doubleValue() != 0.0D;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }
}
