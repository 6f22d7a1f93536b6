/*
 * Converts fills and lines between the table model's TableFillContext and TableLineContext and the
 * drawing layer's FillFormat and LineFormat. It also applies or reads one fill across the selected
 * cells, or every cell when nothing is selected, and measures the smallest row height and column
 * width that cell margins allow. The two fill converters must keep the same code table: 0 solid, 1
 * pattern, 2 texture, 3 picture, 10 gradient. The span checks walk from a merged cell back to the
 * cell that spans it and compare that cell with the neighbouring row or column.
 */
package com.tf.show.doc.table;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.table.context.TableFillContext.FillType;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.type.STCompoundLine;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.show.doc.table.type.STPresetLineDashVal;
import com.tf.show.util.UnitConverter;

import java.awt.Insets;

public class TableUtils {
	/**
	 * Computed once at class load through UnitConverter; getMaximumCellWidth adds it between each
	 * cell's left and right margins.
	 */
	private static Integer MinimumTextWidth = UnitConverter.convertIntUnits(25400, 3, 2);

	/**
	 * Converts once, then passes that one context to the setter of every targeted cell.
	 */
	public static void applyFillFormat(ShowTableShape sTableShape, FillFormat newFillFormat) {
		TableFillContext newFillContext = fillFormatToFillContext(newFillFormat);
		
		TableSelectionModel tableSelectionModel = TableSelectionModel.createSelectionModel(sTableShape);
		for (TableRow tableRow : (Iterable<TableRow>) sTableShape.getTableRowList()) {
			for (TableCell cell : (Iterable<TableCell>) tableRow.getTableCellList()) {
				if (!tableSelectionModel.hasSelection() || cell.isSelected()) {
					cell.getTableCellProperties().setFillContext(newFillContext);					
				}
			}
		}
	}

	public static TableFillContext blipFormatToFillContext(BlipFormat blipFormatContext) {
		TableFillContext fillContext = new TableFillContext();
		// Only the blip id is carried over; colors and alpha stay at the constructor defaults.
		fillContext.fillType = FillType.PictureFill;
		fillContext.setBlipIndex(blipFormatContext.getBlipId());
		return fillContext;
	}
	
	public static FillFormat fillContextToFillFormat(TableFillContext fillContext) {
		FillFormat fillFormat = new FillFormat();
		fillFormat.setColor(fillContext.firstColor);
		fillFormat.setSecondaryColor(fillContext.secondColor);
		// Alpha runs 0 to 255 but opacity is a fraction: alpha 255 gives 1.0, alpha 128 gives
		// about 0.502.
		fillFormat.setOpacity(fillContext.getAlpha() / 255.);
		
		switch (fillContext.fillType) {
		case SolidFill:
			fillFormat.setFillType(0);
			break;
		case PictureFill:
			fillFormat.setFillType(3);
			fillFormat.setBlipIndex(fillContext.getBlipIndex());
			break;
		case PatternFill:
			fillFormat.setFillType(1);
			fillFormat.setBlipIndex(fillContext.getBlipIndex());
			break;
		case TextureFill:
			fillFormat.setFillType(2);
			fillFormat.setBlipIndex(fillContext.getBlipIndex());
			break;
		case GradientFill:
			fillFormat.setFillType(10);
			fillFormat.setGradient(fillContext.gradientProperty);
			break;
		// Both become a disabled fill, so a TableStyleFill sent back through
		// fillFormatToFillContext returns as NoFill.
		case NoFill:
		case TableStyleFill:
			fillFormat.setFillEnabled(false);
			break;
		}

		return fillFormat;
	}

	public static TableFillContext fillFormatToFillContext(FillFormat fillFormat) {
		TableFillContext fillContext = new TableFillContext();
		// A disabled fill yields NoFill and copies no colors, alpha or blip index.
		if (!fillFormat.isFillEnabled()) {
			fillContext.fillType = FillType.NoFill;
		} else {
			fillContext.firstColor = fillFormat.getColor();
			fillContext.secondColor = fillFormat.getSecondaryColor();
			// Opacity is scaled back to 0 to 255 and truncated by the cast: 0.5 gives 127, not
			// 128.
			fillContext.setAlpha((int)(fillFormat.getOpacity() * 255));
			fillContext.setSecondAlpha((int)(fillFormat.getSecondaryOpacity() * 255));
			fillContext.setBlipIndex(fillFormat.getBlipIndex());
			// Codes other than 0, 1, 2, 3 and 10 leave fillType as the TableFillContext
			// constructor set it.
			switch (fillFormat.getFillType()) {
			case 10:
				fillContext.fillType = FillType.GradientFill;
				fillContext.gradientProperty = fillFormat.getGradient();
				break;
			case 0:
				fillContext.fillType = FillType.SolidFill;
				break;
			case 2:
				fillContext.fillType = FillType.TextureFill;
				break;
			case 3:
				fillContext.fillType = FillType.PictureFill;
				break;
			case 1:
				fillContext.fillType = FillType.PatternFill;
				break;
			}
		}
		return fillContext;
	}
	
	/**
	 * Insets order is top, left, bottom, right, so top and bottom get 72 and left and right get
	 * 144; each call returns a new object, which the height and width methods overwrite with a
	 * cell's own margins.
	 */
	public static Insets getDefaultTextMargin() {
		return new Insets(72, 144, 72, 144);
	}

	/**
	 * Returns the fill shared by the targeted cells (all cells when nothing is selected).
	 * The fill type is -1 when the cells differ, and also when no cell is targeted, because
	 * prevFillContext stays null. Relies on TableFillContext.equals.
	 */
	public static FillFormat getFillFormat(ShowTableShape sTableShape) {
		TableSelectionModel tableSelectionModel = TableSelectionModel.createSelectionModel(sTableShape);
		boolean sameProperty = true;
		TableFillContext prevFillContext = null;

		for (TableRow tableRow : (Iterable<TableRow>) sTableShape.getTableRowList()) {
			for (TableCell tableCell : (Iterable<TableCell>) tableRow.getTableCellList()) {
				if (!tableSelectionModel.hasSelection() || tableCell.isSelected()) {
					TableCellProperties tableCellProperties = tableCell.getTableCellProperties();
					TableFillContext fillContext = tableCellProperties.getFillContext();

					// The first targeted cell sets the reference fill, and each later one must
					// equal it.
					if (prevFillContext == null) {
						prevFillContext = fillContext;
					} else {
						if (!prevFillContext.equals(fillContext)) {
							sameProperty = false;
							prevFillContext = null;
							break;
						}
					}
				}
			}
			
			// The inner break leaves only the cell loop, so this flag stops the row loop too.
			if (sameProperty == false) {
				break;
			}
		}
		
		FillFormat fillFormat = new FillFormat();
		if (prevFillContext != null) {
			fillFormat = fillContextToFillFormat(prevFillContext);
		} else {
			// cells differ: no common fill type
			fillFormat.setFillType(-1);
		}
		return fillFormat;
	}

	/**
	 * Sums only top and bottom margins and does not measure text: a cell with no margins set gives
	 * 72 + 72 = 144. A row with no cells returns -1.
	 */
	public static int getMaximumCellHeight(ShowTableShape sTableShape, int selectedRowIndex) {
		TableCell tableCell;
		int height;
		int maximumHeight = -1;

		TableRow documentRow = (TableRow) sTableShape.getTableRowList().get(selectedRowIndex);
		TableElementList cellList = documentRow.getTableCellList();
		for (int idx_cell = 0; idx_cell < cellList.size(); idx_cell++) {
			tableCell = (TableCell) cellList.get(idx_cell);
			TableCellProperties tableCellProperties = tableCell.getTableCellProperties();

			Insets defaultInset = getDefaultTextMargin();

			STCoordinate topMargin = tableCellProperties.getTopMargin();
			if (topMargin != null) {
				defaultInset.top = topMargin.getValue().intValue();
			}

			STCoordinate bottomMargin = tableCellProperties.getBottomMargin();
			if (bottomMargin != null) {
				defaultInset.bottom = bottomMargin.getValue().intValue();
			}

			height = defaultInset.top + defaultInset.bottom;
			if (maximumHeight < height) {
				maximumHeight = height;
			}
		}
		return maximumHeight;
	}

	/**
	 * Each row needs a cell at selectedColumnIndex. Default margins give 144 + MinimumTextWidth +
	 * 144, and the largest over all rows wins; no rows returns -1.
	 */
	public static int getMaximumCellWidth(ShowTableShape shape, int selectedColumnIndex) {
		TableRow documentRow;
		TableCell tableCell;
		int width;
		int maximumWidth = -1;

		int minimumTextWidth = getMinimumTextWidth();
		TableElementList rowList = shape.getTableRowList();
		for (int idx_row = 0; idx_row < rowList.size(); idx_row++) {
			documentRow = (TableRow) rowList.get(idx_row);
			tableCell = (TableCell) documentRow.getTableCellList().get(selectedColumnIndex);
			TableCellProperties tableCellProperties = tableCell.getTableCellProperties();

			Insets defaultInset = getDefaultTextMargin();

			STCoordinate leftMargin = tableCellProperties.getLeftMargin();
			if (leftMargin != null) {
				defaultInset.left = leftMargin.getValue().intValue();
			}
			STCoordinate rightMargin = tableCellProperties.getRightMargin();
			if (rightMargin != null) {
				defaultInset.right = rightMargin.getValue().intValue();
			}

			width = defaultInset.left + minimumTextWidth + defaultInset.right;

			if (maximumWidth < width) {
				maximumWidth = width;
			}
		}

		return maximumWidth;
	}

	public static Integer getMinimumTextWidth() {
		return MinimumTextWidth;
	}

	/**
	 * Walks left from the cell before idx_Cell to the first cell with gridSpan over 1. It then
	 * walks left in the row above, starting at idx_Cell itself, and reports whether the first
	 * spanning cell found there has the same gridSpan. A spanner of 2 below and 3 above gives
	 * false, and row 0 always gives false.
	 */
	public static boolean hasSameGridSpanValue(ShowTableShape tableShape, int idx_Row, int idx_Cell) {
		boolean ret = false;

		TableRow documentRowPrevious;
		TableCell tableCellA, tableCellB;
		int targetGridSpanSize;

		TableRow documentRow = (TableRow) tableShape.getTableRowList().get(idx_Row);
		
		// walk left to the cell that spans over this one
		int idx = idx_Cell - 1;
		while (true) {
			// Post-decrement: the cell at idx is read before idx moves one column left.
			tableCellA = (TableCell) documentRow.getTableCellList().get(idx--);
			if(tableCellA.getGridSpan() > 1) {
				break;
			}
		}
		
		targetGridSpanSize = tableCellA.getGridSpan();
		
		if (idx_Row > 0) {
			documentRowPrevious = (TableRow) tableShape.getTableRowList().get(idx_Row - 1);	
			
			while(true) {
				// Starts at idx_Cell, not one column left, so the cell directly above can itself
				// be the spanner.
				tableCellB = (TableCell) documentRowPrevious.getTableCellList().get(idx_Cell--);
				if(tableCellB.getGridSpan() > 1) {
					ret = (targetGridSpanSize == tableCellB.getGridSpan()); 
					break;
				} else {
					// gridSpan is at most 1 here, so merged cells and non-positive spans are
					// passed over, and the first ordinary single cell ends the walk with false.
					if(tableCellB.isHorizontalMerge() || tableCellB.getGridSpan() != 1) {
						continue;	
					} else {
						break;	
					}
				}
			}
			
		}

		return ret;
	}

	/**
	 * The vertical counterpart. It walks up column idx_Cell from the row above to the first
	 * rowSpan over 1, then walks up column idx_Cell - 1 from idx_Row itself and compares rowSpans.
	 * Column 0 always returns false.
	 */
	public static boolean hasSameRowSpanValue(ShowTableShape tableShape, int idx_Row, int idx_Cell) {
		boolean ret = false;

		TableCell tableCellA, tableCellB;
		int targetRowSpanSize, idx;
		TableElementList rowList;

		rowList = tableShape.getTableRowList();
		
		// walk up to the cell that spans over this one
		idx = idx_Row - 1;
		while(true) {
			tableCellA = (TableCell) ((TableRow)rowList.get(idx--)).getTableCellList().get(idx_Cell);
			if(tableCellA.getRowSpan() > 1) {
				break;
			}
		}
		targetRowSpanSize = tableCellA.getRowSpan();
		
		if (idx_Cell > 0) {
			while(true) {
				tableCellB = (TableCell) ((TableRow)rowList.get(idx_Row--)).getTableCellList().get(idx_Cell -1);
				if(tableCellB.getRowSpan() > 1) {
					ret = (targetRowSpanSize == tableCellB.getRowSpan()); 
					break;
				} else {
					// Vertically merged cells and non-positive spans are skipped; the first
					// ordinary single cell ends the search with false.
					if(tableCellB.isVerticalMerge() || tableCellB.getRowSpan() != 1) {
						continue;	
					} else {
						break;	
					}
				}
			}
		}

		return ret;
	}

	/**
	 * A null context becomes an invisible line, the inverse of lineFormatToLineContext returning
	 * null for one. Compound codes are 0 single, 1 double, 2 thick-thin, 3 thin-thick, 4 triple.
	 */
	public static LineFormat lineContextToLineFormat(TableLineContext lineContext) {
		LineFormat lineFormat = new LineFormat();
		if(lineContext != null) {
			switch(lineContext.compoundLine) {
			case DoubleLines:
				lineFormat.setCompoundType(1);
				break;
			case SingleLine:
				lineFormat.setCompoundType(0);
				break;
			case ThickThinDoubleLines:
				lineFormat.setCompoundType(2);
				break;
			case ThinThickDoubleLines:
				lineFormat.setCompoundType(3);
				break;
			case ThinThickThinTripleLines:
				lineFormat.setCompoundType(4);
				break;
			}
			
			lineFormat.setDashStyle(lineContext.getLineDashVal().toDrawingConstantValue());
			lineFormat.setTransparency(lineContext.getLineWidth(null));
			// Colors of any other type leave the LineFormat default color.
			if (lineContext.getLineColorObject() instanceof MSOColor) {
				lineFormat.setColor((MSOColor)lineContext.getLineColorObject());
			}
			
		} else {
			lineFormat.setVisible(false);
		}
		
		return lineFormat;
	}
	
	public static TableLineContext lineFormatToLineContext(LineFormat lineFormat) {
		TableLineContext lineContext = null;
		// An invisible line gives null, meaning no border.
		if(lineFormat.getVisible() == true) {
			lineContext = new TableLineContext();
			
			lineContext.setLineColor(lineFormat.getColor());
			
			// Codes outside 0 to 4 leave compoundLine as the TableLineContext constructor set it.
			switch(lineFormat.getCompoundType()) {
			case 1:
				lineContext.compoundLine = STCompoundLine.DoubleLines;
				break;
			case 0:
				lineContext.compoundLine = STCompoundLine.SingleLine;
				break;
			case 2:
				lineContext.compoundLine = STCompoundLine.ThickThinDoubleLines;
				break;
			case 3:
				lineContext.compoundLine = STCompoundLine.ThinThickDoubleLines;
				break;
			case 4:
				lineContext.compoundLine = STCompoundLine.ThinThickThinTripleLines;
				break;
			}
			
			lineContext.setLineDashVal(STPresetLineDashVal.getValue(lineFormat.getDashStyle()));

			lineContext.setLineWidth(lineFormat.getTransparency());
		}
		
		return lineContext;
	}
	
}
