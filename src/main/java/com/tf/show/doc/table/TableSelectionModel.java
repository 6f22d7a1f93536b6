package com.tf.show.doc.table;

import com.tf.show.ShowFlags;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * table selction model
 */
public class TableSelectionModel {

	/**
	 * Private constructor. Instances come only from the createSelectionModel factories.
	 */
	private TableSelectionModel(ShowTableShape table) {
		this.table = table;
	}

	// target table
	private ShowTableShape table;

	// selected grid
	private Rectangle selectedGrid;

	/**
	 * creates and return a selected grid.
	 * 
	 * @param row
	 *            clicked row.
	 * @param col
	 *            clicked col.
	 * @return if counts of row and col are 1, returns a single cell grid.
	 */
	@SuppressWarnings("unused")
    private Rectangle createSelectedGrid(int row, int col) {
		// col, row, grid의row(height), col(width)
		Rectangle ret = new Rectangle(0, 0, 1, 1);
		// The Rectangle holds x = column, y = row, width = column count and height = row count.
		// The origin must be found first, because searchElementSize measures from the cell at
		// ret.x and ret.y.
		searchFirstElement(ret, row, col);
		searchElementSize(ret);

		return ret;
	}

	/**
	 * creates and return a selection model
	 * 
	 * @param table
	 *            target table
	 * @return
	 */
	public static TableSelectionModel createSelectionModel(ShowTableShape table) {

		// The selection is the bounding box of the grids of all selected cells, scanned row by
		// row.
		TableSelectionModel model = new TableSelectionModel(table); 
		
		final TableElementList rowList = table.getTableRowList();

		for (int i = 0; i < rowList.size(); i++) {
		    final TableElementList cellList = ((TableRow) rowList.get(i)).getTableCellList();

			for (int j = 0; j < cellList.size(); j++) {
				if (((TableCell) cellList.get(j)).isSelected()) {

					Rectangle newGrid = model.createSelectedGrid(i, j);
					if(model.selectedGrid == null) {
						model.selectedGrid = newGrid;
						
					} else if(!model.selectedGrid.contains(newGrid)) {
						// Bounding-box union. For example, a grid (x1,y0,w1,h1) joined with
						// (x3,y2,w2,h1) gives x=1, y=0, width=max(2,5)-1=4 and
						// height=max(1,3)-0=3.
						int x = Math.min(model.selectedGrid.x, newGrid.x);
						int y = Math.min(model.selectedGrid.y, newGrid.y);
						int width = Math.max(model.selectedGrid.x+model.selectedGrid.width, newGrid.x + newGrid.width) - x;
						int height = Math.max(model.selectedGrid.y+model.selectedGrid.height, newGrid.y + newGrid.height) - y;
				        
				        model.selectedGrid = new Rectangle(x, y, width, height);
				        
					}
				}
			}
		}
		
		return model; 
	}
	
	/**
	 * creates and return a selection model
	 * 
	 * @param table
	 *            target table
	 * @return
	 */
	public static TableSelectionModel createSelectionModel(ShowTableShape table, int row, int col) {

    	TableSelectionModel model = new TableSelectionModel(table);
		// Selects the merged region that contains the given cell, whatever that cell's selected
		// flag is.
		model.selectedGrid = model.createSelectedGrid(row, col);
    	
		return model; 
	}

	/**
	 * searches the size of current grid, updates the grid's width(col number)
	 * and height(row number).
	 * 
	 * @param ret
	 *            current selection grid.
	 */
	private void searchElementSize(Rectangle ret) {
		
		TableElementList rowList = table.getTableRowList();
		TableElementList cellList = ((TableRow) rowList.get(ret.y)).getTableCellList();
		TableCell cell = (TableCell) cellList.get(ret.x);
		final int max = cellList.size();
		final int maxj = rowList.size();
		
		// Width grows by one for each following horizontally merged cell, and stops at the first
		// unmerged cell or the row end. The gridSpan number itself is not used. For example, a
		// cell at column 1 followed by merged cells at columns 2 and 3 gets width 3.
		if (cell.getGridSpan() > 1) {
			int index = cellList.indexOf(cell);
			for (int i = index; i < max - 1; ++i) {
				TableCell cc = (TableCell) cellList.get(i + 1);

				if (cc.isHorizontalMerge()) {
					ret.width += 1;
				} else {
					break;
				}
			}
		}
		
		if (cell.getRowSpan() > 1) {
			// The origin's cell index is reused as the column in every lower row, so each of those
			// rows must have a cell at that index.
			int index = cellList.indexOf(cell);
			
			// The loop stops at maxj-1, so the j+1 lookup stays within the row list.
			for (int j = ret.y; j < maxj-1; ++j) {
				TableRow rr = (TableRow) rowList.get(j + 1);
				TableCell cc = (TableCell) rr.getTableCellList().get(index);
				
				if (cc.isVerticalMerge()) {
					ret.height += 1;
				} else {
					break;
				}
			}
		}
	}

	/**
	 * searches the first grid's position, it updates the current grid.
	 * 
	 * @param ret
	 *            current selected grid.
	 * @param row
	 *            row(y) value of the current position of grid.
	 * @param col
	 *            col(x) value of the current position of grid.
	 */
	private void searchFirstElement(Rectangle ret, int row, int col) {
		
		TableElementList rowList = table.getTableRowList();
		TableElementList cellList = ((TableRow) rowList.get(row)).getTableCellList();
		TableCell cell = (TableCell) cellList.get(col);

		// search first element for Y
		ret.y = row;
		// Walks up through vertically merged cells until it finds a cell with rowSpan > 1, which
		// becomes the origin row. If the walk hits an unmerged cell, or reaches row 0 with no
		// origin found, ret.y stays at row.
		if (cell.isVerticalMerge()) {
			int cellIndex = cellList.indexOf(cell);
			TableCell cc = null;
			for (int i = row; i > 0; --i) {
				
				TableRow prev = (TableRow) rowList.get(i - 1);
				cc = (TableCell) prev.getTableCellList().get(cellIndex);

				if (cc.getRowSpan() > 1) {
					ret.y = i - 1;
					break;
				} else if (cc.isVerticalMerge()) {
					// find previous cell
					continue;
				} else {
					break;
				}
			}
		}

		// search first element for X
		ret.x = col;
		// Same walk leftwards. A cell with gridSpan > 1 becomes the origin column, and otherwise
		// ret.x stays at col.
		if (cell.isHorizontalMerge()) {
			int index = cellList.indexOf(cell);
			TableCell cc = null;
			for (int i = index; i > 0; --i) {

				cc = (TableCell) cellList.get(i - 1);

				if (cc.getGridSpan() > 1) {
					ret.x = i - 1;
					break;
					
				} else if (cc.isHorizontalMerge()) {
					// find previous cell
					continue;
					
				} else {
					break;
				}
			}
		}
	}
	
	/**
	 * returns starting column.
	 */
	public int getCol() {
		// These four getters throw NullPointerException when there is no selection. Check
		// hasSelection first.
		return selectedGrid.x;
		
	}
	
	/**
	 * returns selected grid's height.
	 */
	public int getHeight() {
		return selectedGrid.height;
		
	}
	
	/**
     * returns starting row.
	 */
	public int getRow() {
		return selectedGrid.y;
	}
	
	/**
     * returns selected grid's width.
	 */
	public int getWidth() {
		return selectedGrid.width;
	}
	
	/**
	 * returns true if the current table has selected grid.
	 * 
	 * @return true if the current table has selected grid.
	 */
	public boolean hasSelection() {
		return selectedGrid != null;
	}
	
	/**
	 * returns true if the merged selected cells are rectangle.
	 * 
	 * @return true if the merged selected cells are rectangle.
	 */
	@SuppressWarnings("unused")
    public boolean isRectangle() {
		// True when every cell in the grid is selected. With no selection the list is empty, so
		// this also returns true.
		ArrayList cells = toCellList();
		
		for (Object cellObj : cells) {
			TableCell cell = (TableCell) cellObj;
			if (!cell.isSelected()) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * returns the all selected cells.
	 * 
	 * @return array of selected TableCell class.
	 */
	@SuppressWarnings("unchecked")
    public ArrayList toCellList() {
		ArrayList cells = new ArrayList();

    	if (selectedGrid != null) {
    	    final TableElementList rowList = table.getTableRowList();

    		for (int row = selectedGrid.y; row < selectedGrid.y + selectedGrid.height; row++) {
    			// Only when ShowFlags.boundsCheck is set are rows or columns beyond the actual
    			// lists skipped. Otherwise get is called with the out-of-range index.
    			if(ShowFlags.boundsCheck && row >= rowList.size()) {
    			    continue;
    			}
    			
    			TableRow r = (TableRow) rowList.get(row);
    			TableElementList cellList = r.getTableCellList();
    			
    			for (int col = selectedGrid.x; col < selectedGrid.x + selectedGrid.width; col++) {
    				if(ShowFlags.boundsCheck && col >= cellList.size()) {
    					 continue;
    				}
    				
                    cells.add((TableCell)cellList.get(col));
    			}
    		}
    	}

		return cells;
	}

	/**
	 * returns the documents of the selected cells.
	 * 
	 * @return array of documents of the selected cells.
	 */
	@SuppressWarnings("unchecked")
    public ArrayList toDocumentList() {
		ArrayList docs = new ArrayList();
		
		int maxY, maxX, minY, minX;
		
		if(selectedGrid != null) {
	    	maxY = selectedGrid.y + selectedGrid.height;
	    	maxX = selectedGrid.x + selectedGrid.width;
	    	minY = selectedGrid.y;
	    	minX = selectedGrid.x;

		} else {
	    	// With no selection, the whole table is covered, using getRowSize and getColumnSize as
	    	// bounds.
	    	minY = minX = 0;
	    	maxY = table.getRowSize();
	    	maxX = table.getColumnSize(); 
		}

		final TableElementList rowList = table.getTableRowList();
		
		for (int row = minY; row < maxY; row++) {
			if(ShowFlags.boundsCheck && row >= rowList.size()) {
			    continue;
			}
			
			TableRow r = (TableRow) rowList.get(row);
			TableElementList cellList = r.getTableCellList();
			
			for (int col = minX; col < maxX; col++) {
				if(ShowFlags.boundsCheck && col >= cellList.size()) {
					 continue;
				}

				Object doc = ((TableCell) cellList.get(col)).getTextBody().doc;
                docs.add(doc);
			}
		}

		return docs;
	}
	
	/**
	 * returns the all selected locations.
	 * 
	 * @return array of location of selected grids.
	 */
	@SuppressWarnings("unchecked")
    public ArrayList toLocationList() {
        ArrayList ret = new ArrayList();
        
        if(selectedGrid != null) {
            final TableElementList rowList = table.getTableRowList();
            
            for (int row = selectedGrid.y; row < selectedGrid.y + selectedGrid.height; row++) {
                if(ShowFlags.boundsCheck && row >= rowList.size()) {
                    continue;
                }

                final TableElementList cellList = ((TableRow) rowList.get(row)).getTableCellList();

                for (int col = selectedGrid.x; col < selectedGrid.x + selectedGrid.width; col++) {
                    if(ShowFlags.boundsCheck && col >= cellList.size()) {
                         continue;
                    }
                    
                    TableCell cell = (TableCell) cellList.get(col);
                    if(cell.isSelected()) {
                        // Each Point holds x = row and y = col, which is the reverse of
                        // selectedGrid's x = column.
                        ret.add(new Point(row, col));
                    }
                }
            }
        }

        return ret;
    }
	
	/**
	 * returns locations that are shown in the view.
	 * 
	 * @return array of view location.
	 */
	@SuppressWarnings("unchecked")
    public ArrayList toViewLocationList() {
        ArrayList ret = new ArrayList();

        if(selectedGrid != null) {

            final TableElementList rowList = table.getTableRowList();
            
            for (int row = selectedGrid.y; row < selectedGrid.y + selectedGrid.height; row++) {
                // Unlike the other list methods, this one always skips out-of-range indexes,
                // whatever ShowFlags.boundsCheck says.
                if(row >= rowList.size()) {
                    continue;
                }

                final TableElementList list = ((TableRow) rowList.get(row)).getTableCellList();

                for (int col = selectedGrid.x; col < selectedGrid.x + selectedGrid.width; col++) {
                    if(col >= list.size()) {
                         continue;
                    }

                    TableCell cell = (TableCell) list.get(col);
                    // Cells that continue a merge are left out, so each merged region is reported
                    // once, at its origin.
                    if(cell.isSelected() && !cell.isVerticalMerge() && !cell.isHorizontalMerge()) {
                        ret.add(new Point(row, col));
                    }
                }
            }
        }

        return ret;
    }

}
