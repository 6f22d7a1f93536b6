/*
 * Builds and repairs cell border lines. createLineProperties wraps a copy of a line context in a
 * TableLineProperties named after the border side, and createCellBorder stores one such object per
 * requested side. setBorder also writes the facing side of each adjacent cell, so both cells carry
 * the shared edge. checkImportedTableBorderState fills missing outer borders on merged cells from
 * the cell beside or above them.
 */
package com.tf.show.doc.table.context;

import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableLineProperties;
import com.tf.show.doc.table.TableRow;

public class TableBorder {
	/**
	 * Requires at least one row. In the first row, each horizontally merged cell takes a missing
	 * top and right border from the cell to its left. In the last row it takes top, bottom and
	 * right. Then the first and last cell of each row, when vertically merged, take a missing left
	 * or right border from the cell above. Example: first row [A with top border T, B merged with
	 * no top] gives B a copy of T.
	 */
	public static void checkImportedTableBorderState(ShowTableShape sTableShape) {

		TableElementList rowList = sTableShape.getTableRowList();
		TableRow row = (TableRow) rowList.get(0);
		TableElementList cellList = row.getTableCellList();

		Integer columnSize = sTableShape.getColumnSize();

		TableCell tableCell;
		for (int i = 0; i < columnSize; i++) {
			TableCell prevCell;

			tableCell = (TableCell) cellList.get(i);
			if (tableCell.isHorizontalMerge()) {
				if (tableCell.getTableCellProperties()
						.getTopBorderLineProperties() == null) {
					// Relies on a horizontally merged cell never sitting in column 0, since the
					// cell to its left is read.
					prevCell = (TableCell) cellList.get(i - 1);
					if (prevCell.getTableCellProperties()
							.getTopBorderLineProperties() != null) {
						// The filled cell receives the result of copyElement, not the neighbour's
						// own object.
						TableLineProperties tlp = (TableLineProperties) prevCell
								.getTableCellProperties()
								.getTopBorderLineProperties().copyElement();
						tableCell.getTableCellProperties()
								.setTopBorderLineProperties(tlp);
					}
				}
				if (tableCell.getTableCellProperties()
						.getRightBorderLineProperties() == null) {
					prevCell = (TableCell) cellList.get(i - 1);
					if (prevCell.getTableCellProperties()
							.getRightBorderLineProperties() != null) {
						TableLineProperties tlp = (TableLineProperties) prevCell
								.getTableCellProperties()
								.getRightBorderLineProperties().copyElement();
						tableCell.getTableCellProperties()
								.setRightBorderLineProperties(tlp);
					}
				}
			}
		}

		// In a one-row table this is the same row as above, and sides already filled there are
		// skipped.
		row = (TableRow) rowList.get(rowList.size() - 1);
		cellList = row.getTableCellList();

		for (int i = 0; i < columnSize; i++) {
			TableCell prevCell;
			tableCell = (TableCell) cellList.get(i);
			if (tableCell.isHorizontalMerge()) {
				if (tableCell.getTableCellProperties()
						.getTopBorderLineProperties() == null) {
					prevCell = (TableCell) cellList.get(i - 1);
					if (prevCell.getTableCellProperties()
							.getTopBorderLineProperties() != null) {
						TableLineProperties tlp = (TableLineProperties) prevCell
								.getTableCellProperties()
								.getTopBorderLineProperties().copyElement();
						tableCell.getTableCellProperties()
								.setTopBorderLineProperties(tlp);
					}
				}
				if (tableCell.getTableCellProperties()
						.getBottomBorderLineProperties() == null) {
					prevCell = (TableCell) cellList.get(i - 1);
					if (prevCell.getTableCellProperties()
							.getBottomBorderLineProperties() != null) {
						TableLineProperties tlp = (TableLineProperties) prevCell
								.getTableCellProperties()
								.getBottomBorderLineProperties().copyElement();
						tableCell.getTableCellProperties()
								.setBottomBorderLineProperties(tlp);
					}
				}
				if (tableCell.getTableCellProperties()
						.getRightBorderLineProperties() == null) {
					prevCell = (TableCell) cellList.get(i - 1);
					if (prevCell.getTableCellProperties()
							.getRightBorderLineProperties() != null) {
						TableLineProperties tlp = (TableLineProperties) prevCell
								.getTableCellProperties()
								.getRightBorderLineProperties().copyElement();
						tableCell.getTableCellProperties()
								.setRightBorderLineProperties(tlp);
					}
				}
			}
		}

		for (int i = 0; i < rowList.size(); i++) {
			TableCell prevCell, firstCell, lastCell;
			TableElementList list;

			row = (TableRow) rowList.get(i);
			list = row.getTableCellList();

			firstCell = (TableCell) list.get(0);
			if (firstCell.isVerticalMerge()
					&& firstCell.getTableCellProperties()
							.getLeftBorderLineProperties() == null) {
				// Relies on row 0 having no vertically merged edge cell, since the row above is
				// read.
				prevCell = (TableCell) ((TableRow) rowList.get(i - 1))
						.getTableCellList().get(0);
				if (prevCell.getTableCellProperties()
						.getLeftBorderLineProperties() != null) {
					TableLineProperties tlp = (TableLineProperties) prevCell
							.getTableCellProperties()
							.getLeftBorderLineProperties().copyElement();
					firstCell.getTableCellProperties()
							.setLeftBorderLineProperties(tlp);
				}
			}

			lastCell = (TableCell) list.get(list.size() - 1);
			if (lastCell.isVerticalMerge()
					&& lastCell.getTableCellProperties()
							.getRightBorderLineProperties() == null) {
				// The last cell is located by this row's length, so the row above needs at least
				// as many cells.
				prevCell = (TableCell) ((TableRow) rowList.get(i - 1))
						.getTableCellList().get(list.size() - 1);

				if (prevCell.getTableCellProperties()
						.getRightBorderLineProperties() != null) {
					TableLineProperties tlp = (TableLineProperties) prevCell
							.getTableCellProperties()
							.getRightBorderLineProperties().copyElement();
					lastCell.getTableCellProperties()
							.setRightBorderLineProperties(tlp);
				}
			}
		}
	}

	public static void createCellBorder(TableCell tableCell,
			TableLineContext lineContext, TableBorderType... types) {
		createCellBorder(tableCell.getTableCellProperties(), lineContext, types);
	}

	public static void createCellBorder(TableCellProperties cellProperties,
			TableLineContext lineContext, TableBorderType... types) {
		// Each side gets its own TableLineProperties. An empty types list changes nothing, and a
		// repeated type overwrites the earlier one.
		for (TableBorderType type : types) {

			TableLineProperties lineProperties = TableBorder
					.createLineProperties(type, lineContext);

			switch (type) {
			case Top:
				cellProperties.setTopBorderLineProperties(lineProperties);
				break;
			case Left:
				cellProperties.setLeftBorderLineProperties(lineProperties);
				break;
			case Right:
				cellProperties.setRightBorderLineProperties(lineProperties);
				break;
			case Bottom:
				cellProperties.setBottomBorderLineProperties(lineProperties);
				break;
			case TopLeftToBottomRight:
				cellProperties
						.setTopLefttoBottomRightBorderLineProperties(lineProperties);
				break;
			case BottomLeftToTopRight:
				cellProperties
						.setBottomLefttoTopRightBorderLineProperties(lineProperties);
				break;
			}

		}
	}

	public static TableLineProperties createLineProperties(
			TableBorderType type, TableLineContext context) {
		TableLineProperties  lineProperties = new TableLineProperties(type.toString());

		if (context != null) {
			// Stores the result of context.copy() rather than the caller's object; a null context
			// leaves lineContext as the constructor set it.
			lineProperties.lineContext = context.copy();
		}

		return lineProperties;
	}

	/**
	 * Returns the cell across the given side, or null at the table edge or for a diagonal type.
	 * The Right and Bottom bounds come from getColumnSize and getRowSize, not from the row's own
	 * list.
	 */
	private static TableCell getNeighborCell(ShowTableShape sTableShape,
			int idx_Row, int idx_Cell, TableBorderType type) {
		TableCell adjTableCell = null;

		switch (type) {
		case Top:
			if ((idx_Row - 1) >= 0) {
				adjTableCell = (TableCell) ((TableRow) sTableShape
						.getTableRowList().get(idx_Row - 1)).getTableCellList()
						.get(idx_Cell);
			}
			break;
		case Left:
			if ((idx_Cell - 1) >= 0) {
				adjTableCell = (TableCell) ((TableRow) sTableShape
						.getTableRowList().get(idx_Row)).getTableCellList()
						.get(idx_Cell - 1);
			}
			break;
		case Right:
			if ((idx_Cell + 1) <= (sTableShape.getColumnSize() - 1)) {
				adjTableCell = (TableCell) ((TableRow) sTableShape
						.getTableRowList().get(idx_Row)).getTableCellList()
						.get(idx_Cell + 1);
			}
			break;
		case Bottom:
			if ((idx_Row + 1) <= (sTableShape.getRowSize() - 1)) {
				adjTableCell = (TableCell) ((TableRow) sTableShape
						.getTableRowList().get(idx_Row + 1)).getTableCellList()
						.get(idx_Cell);
			}
			break;
		}
		return adjTableCell;
	}

	/**
	 * Example: Top on row 0 sets only this cell's top, as there is no row above; Bottom on row 0,
	 * column 2 also sets the top of row 1, column 2.
	 */
	public static void setBorder(ShowTableShape sTableShape, int idx_Row,
			int idx_Cell, TableLineContext lineContext, TableBorderType... types) {
		TableCell tableCell = (TableCell) ((TableRow) sTableShape
				.getTableRowList().get(idx_Row)).getTableCellList()
				.get(idx_Cell);

		for (TableBorderType type : types) {
			TableBorder.createCellBorder(tableCell, lineContext, type);

			// mirror the border onto the adjacent cell's facing side
			switch (type) {
			// Diagonal types match no case and are set on this cell only.
			case Top:
				TableCell prevCell = TableBorder.getNeighborCell(sTableShape,
						idx_Row, idx_Cell, TableBorderType.Top);
				if (prevCell != null) {
					// The neighbour gets a separate TableLineProperties named after the facing
					// side, built from the same lineContext.
					TableLineProperties lineProperties = TableBorder
							.createLineProperties(TableBorderType.Bottom,
									lineContext);
					prevCell.getTableCellProperties()
							.setBottomBorderLineProperties(lineProperties);
				}
				break;
			case Left:
				TableCell leftCell = TableBorder.getNeighborCell(sTableShape,
						idx_Row, idx_Cell, TableBorderType.Left);
				if (leftCell != null) {
					TableLineProperties lineProperties = TableBorder
							.createLineProperties(TableBorderType.Right,
									lineContext);
					leftCell.getTableCellProperties()
							.setRightBorderLineProperties(lineProperties);
				}
				break;
			case Right:
				TableCell rightCell = TableBorder.getNeighborCell(sTableShape,
						idx_Row, idx_Cell, TableBorderType.Right);
				if (rightCell != null) {
					TableLineProperties lineProperties = TableBorder
							.createLineProperties(TableBorderType.Left,
									lineContext);
					rightCell.getTableCellProperties()
							.setLeftBorderLineProperties(lineProperties);
				}
				break;
			case Bottom:
				TableCell bottomCell = TableBorder.getNeighborCell(sTableShape,
						idx_Row, idx_Cell, TableBorderType.Bottom);
				if (bottomCell != null) {
					TableLineProperties lineProperties = TableBorder
							.createLineProperties(TableBorderType.Top,
									lineContext);
					bottomCell.getTableCellProperties()
							.setTopBorderLineProperties(lineProperties);
				}
				break;
			}
		}
	}
}
