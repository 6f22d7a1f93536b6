/*
 * Models one table row as an ordered list of TableCell2 objects plus row properties, row borders
 * and a completion flag. Cells are appended with addCell, and the last one appended is the current
 * cell. Cell properties and revision annotations arrive later as separate lists and are paired
 * with cells by position.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import com.tf.write.filter.xmlmodel.wordml.TableCellProperties2;
import com.tf.write.filter.xmlmodel.wordml.TableProperties3;
import com.tf.write.filter.xmlmodel.wordml.TableRowProperties;

import java.util.Vector;

public final class TableRow2 {
	public TableProperties3 rowProps;
	Vector cells = new Vector();
	Vector cellProperties;
	public TableRowProperties rowBorders = new TableRowProperties();
	public boolean complete = false;

	/**
	 * Returns null, after a debug message, when no cell has been added yet, so callers must check
	 * the result.
	 */
	public final TableCell2 currentCell() {
		if (this.cells.size() == 0) {
			DebugLog.checkMessage(DebugLog.DEBUG,
					"Row에 cell이 하나도 없습니다.");
			return null;
		}
		TableCell2 cell = (TableCell2) this.cells.get(this.cells.size() - 1);
		return cell;
	}

	public final void addCell(TableCell2 cell) {
		this.cells.add(cell);
	}

	public final void applyCellProperties(Vector cellProperties) {
		if (DebugLog.DEBUG) {
			DebugLog.checkMessage(
					this.cells.size() == cellProperties.size(),
					"cell 갯수와 cellPr 갯수가 맞지 않습니다.");
		}

		// Only the overlapping prefix is assigned. With 3 cells and 2 property entries, cells 0
		// and 1 get properties and cell 2 keeps its old value; surplus entries are ignored. A
		// mismatch is only logged, in debug builds.
		int cellCount = this.cells.size() < cellProperties.size() ? this.cells
				.size() : cellProperties.size();
		for (int index = 0; index < cellCount; index++) {
			TableCell2 cell = (TableCell2) this.cells.get(index);
			cell.properties = ((TableCellProperties2) cellProperties
					.get(index));
		}
	}

	public final void applyCellAnnotations(AmlAnnotation[] annotations) {
		if (DebugLog.DEBUG) {
			DebugLog.checkMessage(
					this.cells.size() == annotations.length,
					"cell 갯수와 cell annotation 갯수가 맞지 않습니다.");
		}
		// Same positional pairing as applyCellProperties: the shorter of the two lengths decides
		// how many cells get an annotation.
		int annotationCount = Math.min(this.cells.size(), annotations.length);
		for (int index = 0; index < annotationCount; index++) {
			TableCell2 cell = (TableCell2) this.cells.get(index);
			cell.annotation = annotations[index];
		}
	}
}
