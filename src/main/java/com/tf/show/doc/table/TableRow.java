package com.tf.show.doc.table;

import com.tf.show.doc.table.type.STCoordinate;

/**
 * a:tr
 */
@SuppressWarnings(value={"EI_EXPOSE_REP2","EI_EXPOSE_REP"})
public class TableRow extends TableElement {
	
	//////////////////////////////////////////////////////////////////
	//// Static Fields
	//////////////////////////////////////////////////////////////////
    
    @ElementInfo("com.tf.show.doc.table.type.STCoordinate")
    private static final String Height="h";

    @ElementInfo("com.tf.show.doc.table.TableCell")
    private static final String TableCell="tc";
    
    public TableRow(String tagName) {
        super(tagName);
    }
    
    /**
     * Returns Cell of table.
     * 
     * @return list of cell of table
     */
    private TableElementList getTableCells() {
        // Builds a new list each call from the TableCell children only. Indexes into it count
        // cells, not all children.
        TableElementList list  = new TableElementList();
        TableElementList children = getChildren();
        for (int i = 0, size = children.size(); i < size; i++) {
            TableElement element = (TableElement)children.get(i);
            if (element instanceof TableCell) {
                list.add((TableCell)element);
            }
        }
        return list;
    }

    /**
     * Appends element.
     * 
     * @param element adding table element
     */
    public void addChildElement(TableElement element) {
    	// Only TableCell elements are added. Any other element is dropped without notice.
    	if (element instanceof TableCell) {
    		addTableCell((TableCell)element);
    	}
    }
    
    /**
     * Adds new cell
     * 
     * @param position new cell's position in line.
     * @param tableCell new cell which will be added
     */
    public void addTableCell(int position, TableCell tableCell) {
        // position goes straight to appendChild. This method does no range check.
        this.appendChild(position, tableCell);
    }
    
    /**
     * Adds new cell to line.
     * 
     * @param tableCell new cell which will be added
     */
    public void addTableCell(TableCell tableCell) {
        this.appendChild(tableCell);
    }
    
    /**
	 * @see TableElement#copyElement()
	 */
    public TableElement copyElement() {
    	return copyRow(true);
    }

    /**
     * Returns a copied tableRow.
     * 
     * @param recursive true if deep copy table cells, or false.
     * @return copied TableRow object.
     */
    public TableRow copyRow(boolean recursive) {
    	// Copies only the height and the cells. recursive is passed on to every cell's copyCell.
    	TableRow clone = new TableRow(this.getName());

    	// copy rowHeight
    	if (getRowHeight() != null) {
    		clone.setRowHeight(getRowHeight().copy());	
		}
    	
    	for (TableCell tc : (Iterable<TableCell>) getTableCells()) {
    		TableCell TableCell = tc.copyCell(recursive);
    		clone.addTableCell(TableCell);
    	}
    	
    	return clone;
    }
    
    /**
     * Returns the height of row which includes table cell.
     * 
     * @return height of table row
     */
    public STCoordinate getRowHeight() {
        Object attribute = getAttribute(Height);
        return attribute!=null ? (STCoordinate)attribute :null;
    }
    
    /**
     * Returns TableCellList of TableRow
     * 
     * @return TableCellList of TableRow
     */
    public TableElementList getTableCellList() {
    	// Returns a fresh filtered list. Adding to it or removing from it does not change the row.
    	return this.getTableCells();
    }
    
    /**
     * Returns whether contain at least one selected cell.
     * 
     * @return whether contain at least one selected cell.
     */
    public boolean hasSelectedCell() {
        for(TableCell cell : (Iterable<TableCell>) getTableCells()) {
            // A null isSelected() counts as not selected.
            if(cell.isSelected() != null && cell.isSelected()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Removes a TableCell from the row.
     * 
     * @param position position of the TableCell to be removed.
     * (index of the TableCell) 
     */
    public void removeTableCell(int position) {
    	// position is a cell index, meaning non-cell children are skipped when counting.
    	TableCell removeCellShape = (TableCell)this.getTableCells().get(position);
    	
    	this.removeChild(removeCellShape);
    }
    
    /**
     * Sets current row's height.
     * 
     * @param rowHeight value of the row's height
     */
    public void setRowHeight(STCoordinate rowHeight) {
        this.setAttribute(Height, rowHeight);
    }
    
    /**
     * Sets TableCellList of the TableRow
     * 
     * @param TableCellList new TableCellList value which will be changed.
     */
    public void setTableCellList(TableElementList TableCellList) {
    	// Clears every child, not only cells, then adds the given elements in their order.
    	this.getChildren().clear();
    	this.getChildren().addAll(TableCellList);
    }
    
    /**
     * Returns count of TableCell in TableRow.
     * 
     * @return count of TableCell in TableRow.
     */
    public int size() {
        // Counts only TableCell children, so the result equals getTableCellList().size().
        int size = 0;
        
        TableElementList children = this.getChildren();
    	for (int i = 0, iSize = children.size(); i < iSize; i++) {
    		TableElement element = (TableElement)children.get(i);
    		
    		if (element instanceof TableCell) {
    			size++;
    		}
    	}
    	return size;
    }

}
