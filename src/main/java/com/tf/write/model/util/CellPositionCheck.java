/*
 * Answers layout questions about a cell node whose parent is a row and whose grandparent is the
 * table. getColumnIndex places the cell on the table grid, and the width, start offset and
 * vertical merge span are all built on that position. Edge checks compare the cell and its row
 * with the first, last and second-to-last children of their parents. Banding reads the table
 * style's conditional formats and a per-table band size to put a cell into class 0, 1 or 2.
 */
package com.tf.write.model.util;

import com.tf.write.model.ModelNode;
import com.tf.write.model.properties.BorderPropertyAccess;
import com.tf.write.model.properties.CellLayoutProperties;
import com.tf.write.model.properties.PropertiesResolver;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableCellPropertyResolver;
import com.tf.write.model.struct.FixedPropertySet;
import com.tf.write.model.struct.TableGrid;

public final class CellPositionCheck {

	/**
	 * Adds the grid entries for each column the cell spans; a cell at column 2 spanning 3 sums
	 * entries 2, 3 and 4.
	 */
	public static int getCellWidth(ModelNode cellAtom) {
		ModelNode rowAtom = cellAtom.parent;
		ModelNode tableAtom = rowAtom.parent;
		TableGrid tableGrid = PropertiesResolver.getSectionProperties(tableAtom).getHeaderFooter();
		
		int columnIndex = getColumnIndex(cellAtom);
		int gridSpanCount = TableCellPropertyResolver.getGridSpan(cellAtom);
		
		int total = 0;
		for (int i = columnIndex; i < columnIndex + gridSpanCount; i++) {
			total += tableGrid.get(i);
		}
		return total;
	}
	
	/**
	 * Starts from the row's BorderPropertyAccess.getWidth value and adds the grid span of every
	 * earlier cell; with a start of 0 and earlier spans of 2 and 1, the third cell sits at column
	 * 3.
	 */
	public static int getColumnIndex(ModelNode cellAtom) {
		ModelNode rowAtom = cellAtom.parent;
		int cellIndex = rowAtom.findChildIndex(cellAtom.getStart());

		int columnIndex = BorderPropertyAccess.getWidth(rowAtom);
		for (int i = 0; i < cellIndex; i++) {
			columnIndex += TableCellPropertyResolver.getGridSpan(rowAtom.getChild(i));
		}
		
		return columnIndex;
	}

	/**
	 * Sums the grid entries before the cell's column, giving its offset from the grid's start.
	 */
	public static int getColumnStart(ModelNode cellAtom) {
		ModelNode rowAtom = cellAtom.parent;
		ModelNode tableAtom = rowAtom.parent;
		TableGrid tableGrid = PropertiesResolver.getSectionProperties(tableAtom).getHeaderFooter();
		int columnIndex = getColumnIndex(cellAtom);
		
		int total = 0;
		for (int i = 0; i < columnIndex; i++) {
			total += tableGrid.get(i);
		}
		
		return total;
	}

	/**
	 * Returns 1 for a cell with no merge mark. Otherwise it counts this row plus each following
	 * row whose cell at the same column index is marked Continue, and it stops at the first row
	 * with no such cell or a different mark; a start cell above two Continue cells gives 3.
	 */
	public static int getVerticalMergeSpan(ModelNode cellAtom) {
		int rowSpan = 1;
		
		TableCellProperties.Vmerge vmerge = TableCellPropertyResolver.getVerticalMerge(cellAtom);
		if (vmerge == TableCellProperties.Vmerge.None) {
			return rowSpan;
		}
		
		int column = CellPositionCheck.getColumnIndex(cellAtom);
		ModelNode rowAtom = cellAtom.parent;
		ModelNode tableAtom = rowAtom.parent;
		int rowIndex = tableAtom.findChildIndex(cellAtom.getStart());
		
		for (int i = rowIndex + 1; i < tableAtom.getChildCount(); i++) {
			ModelNode nextRowAtom = tableAtom.getChild(i);
			int count = nextRowAtom.getChildCount();
			ModelNode nextCellAtom = null;
			for (int j = 0; j < count; j++) {
				if (column == CellPositionCheck.getColumnIndex(nextRowAtom.getChild(j))) {
					nextCellAtom = nextRowAtom.getChild(j);
					break;
				}
			}
			
			if (nextCellAtom == null) {
				break;
			}
			
			TableCellProperties.Vmerge vmergeNext = TableCellPropertyResolver.getVerticalMerge(nextCellAtom);
			if (vmergeNext != TableCellProperties.Vmerge.Continue) {
				break;
			} else {
				rowSpan++;
			}
		}
		
		return rowSpan;
	}
	
	public static boolean isFirstCell(ModelNode cellAtom) {
		ModelNode rowAtom = cellAtom.parent;
		ModelNode tableAtom = rowAtom.parent;
		
		if (tableAtom.getChild(0) == rowAtom && rowAtom.getChild(0) == cellAtom) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isLastCellInFirstRow(ModelNode cellAtom) {
		ModelNode rowAtom = cellAtom.parent;
		ModelNode tableAtom = rowAtom.parent;
		
		// Compares with the row's second-to-last child, as isSecondToLastInRow and
		// isLastCellInLastRow also do.
		if (tableAtom.getChild(0) == rowAtom && rowAtom.getChild(rowAtom.getChildCount() - 2) == cellAtom) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isFirstCellInLastRow(ModelNode cellAtom) {
		ModelNode rowAtom = cellAtom.parent;
		ModelNode tableAtom = rowAtom.parent;
		
		if (tableAtom.getChild(tableAtom.getChildCount() - 1) == rowAtom && rowAtom.getChild(0) == cellAtom) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isLastCellInLastRow(ModelNode cellAtom) {
		ModelNode rowAtom = cellAtom.parent;
		ModelNode tableAtom = rowAtom.parent;
		
		if (tableAtom.getChild(tableAtom.getChildCount() - 1) == rowAtom && rowAtom.getChild(rowAtom.getChildCount() - 2) == cellAtom) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isInFirstRow(ModelNode cellAtom) {
		ModelNode rowAtom = cellAtom.parent;
		ModelNode tableAtom = rowAtom.parent;
		
		if (tableAtom.getChild(0) == rowAtom) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isInLastRow(ModelNode cellAtom) {
		ModelNode rowAtom = cellAtom.parent;
		ModelNode tableAtom = rowAtom.parent;
		
		if (tableAtom.getChild(tableAtom.getChildCount() - 1) == rowAtom) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isFirstInRow(ModelNode cellAtom) {
		ModelNode rowAtom = cellAtom.parent;
		
		if (rowAtom.getChild(0) == cellAtom) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isSecondToLastInRow(ModelNode cellAtom) {
		ModelNode rowAtom = cellAtom.parent;
		
		if (rowAtom.getChild(rowAtom.getChildCount() - 2) == cellAtom) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isOddColumnBand(ModelNode cellAtom) {
		int columnBand = computeColumnBand(cellAtom);
		
		// Band 1 counts as odd and band 2 as even, so a band-0 cell fails both checks.
		return columnBand == 1;
	}
	
	public static boolean isEvenColumnBand(ModelNode cellAtom) {
		int columnBand = computeColumnBand(cellAtom);
		
		return columnBand == 2;
	}
	
	public static boolean isOddRowBand(ModelNode cellAtom) {
		int rowBand = computeRowBand(cellAtom);
		
		return rowBand == 1;
	}
	
	public static boolean isEvenRowBand(ModelNode cellAtom) {
		int rowBand = computeRowBand(cellAtom);
		
		return rowBand == 2;
	}
	
	/**
	 * Gives 0 to a first-row or last-row cell whose table style has a conditional format in slot 1
	 * or slot 2; any other cell alternates between 1 and 2 for each run of getNumericValueTwo
	 * positions.
	 */
	private static int computeColumnBand(ModelNode cellAtom) {
		ModelNode rowAtom = cellAtom.parent;
		ModelNode tableAtom = rowAtom.parent;
		
		CellLayoutProperties tableProperties = PropertiesResolver.getTableStyle(tableAtom);
		FixedPropertySet conditionalStyles = null;
		if (tableProperties != null) {
			conditionalStyles = tableProperties.getCellFormat();
		}
		
		// The index of the table child found for the cell's start offset, so the band follows that
		// child's place in the table.
		int columnIndex = tableAtom.findChildIndex(cellAtom.getStart());
		
		if (conditionalStyles != null
			&& ((isInFirstRow(cellAtom) && conditionalStyles.get(1) != null) || (isInLastRow(cellAtom) && conditionalStyles.get(2) != null))) {
			
			// a cell in the first or last row that has its own conditional style gets band class 0
			return 0;
		}
		
		if (conditionalStyles != null && conditionalStyles.get(1) != null) {
			
			// the first row is left out of the banding
			columnIndex -= 1;
		}
		
		// Example with a band size of 2 and no slot-1 format: indexes 0 and 1 give 1, and 2 and 3
		// give 2; a band size of zero makes the division throw ArithmeticException.
		int bandClass = columnIndex / PropertiesResolver.getNumericValueTwo(tableAtom) % 2 == 0 ? 1 : 2;
		
		return bandClass;
	}
	
	/**
	 * Mirrors computeColumnBand along the row: slots 3 and 4 give band 0 to the first or
	 * second-to-last cell, slot 3 shifts the index back by one, and getNumericValueThree sets how
	 * many positions share a band.
	 */
	private static int computeRowBand(ModelNode cellAtom) {
		ModelNode rowAtom = cellAtom.parent;
		ModelNode tableAtom = rowAtom.parent;
		
		CellLayoutProperties tableProperties = PropertiesResolver.getTableStyle(tableAtom);
		FixedPropertySet conditionalStyles = null;
		if (tableProperties != null) {
			conditionalStyles = tableProperties.getCellFormat();
		}
		
		// The index of the row child found for the cell's start offset, so here the band follows
		// the cell's place in its row.
		int rowIndex = rowAtom.findChildIndex(cellAtom.getStart());
		
		if (conditionalStyles != null && ((isFirstInRow(cellAtom) && conditionalStyles.get(3) != null) || (isSecondToLastInRow(cellAtom) && conditionalStyles.get(4) != null))) {
			
			// a cell in the first or second to last column that has its own conditional style gets band class 0
			return 0;
		}
		
		
		if (conditionalStyles != null && conditionalStyles.get(3) != null) {
			
			// the first column is left out of the banding
			rowIndex -= 1;
		}
		
		int bandClass = rowIndex / PropertiesResolver.getNumericValueThree(tableAtom) % 2 == 0 ? 1 : 2;
		
		return bandClass;
	}
	
}
