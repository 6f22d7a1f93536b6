package com.tf.show.doc.table;

import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.table.style.factory.TableStyleIDList;

import java.util.ArrayList;

/**
 * a:tbPr
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TableProperties extends TableElement {

    //////////////////////////////////////////////////////////////////
	//// Static Fields
	//////////////////////////////////////////////////////////////////
    @ElementInfo("java.lang.Boolean")
    private static final String BandedColumns = "bandCol";
    
    @ElementInfo("java.lang.Boolean")
    private static final String BandedRows = "bandRow";
    
    @ElementInfo("java.lang.Boolean")
    private static final String FirstColumn = "firstCol";
    
    @ElementInfo("java.lang.Boolean")
    private static final String FirstRow = "firstRow";
    
    @ElementInfo("java.lang.Boolean")
    private static final String LastColumn = "lastCol";
    
    @ElementInfo("java.lang.Boolean")
    private static final String LastRow = "lastRow";
    
    /**
     * Stored under "rtl". Per setLeftToRight, true means the table runs right to left.
     */
    @ElementInfo("java.lang.Boolean")
    private static final String LeftToRight = "rtl";
    
    @ElementInfo("com.tf.show.doc.table.CTTableStyle")
    private static final String TableStyle = "tableStyle";
    
    @ElementInfo("com.tf.show.doc.table.TableStyleID")
    private static final String TableStyleId = "tableStyleId";
    
    
    /**
     * Public and optional. copyTableProperties copies it only when it is non-null.
     */
    public TableFillContext fillContext;

    public TableProperties(String tagName) {
        super(tagName);
    }
    
    /**
     * Returns copied table properties
     * @return copied table properties
     */
    public TableProperties copyTableProperties()
    {
    	// Builds a new element with the same name. It copies fillContext, the style id and the
    	// seven boolean flags.
    	TableProperties copy = new TableProperties(getName());
    	
    	// copy fillcontext
    	if (fillContext != null) {
    		copy.fillContext = fillContext.copy();
		}
    	//copy tablestyleid
    	copy.setTableStyleId(getTableStyleId().getTableStyleID());
    	
    	// Unset flags read as false. The copy therefore stores an explicit false for each flag the
    	// source never set.
    	copy.setBandedRows(isBandedRows());
    	copy.setBandedColumns(isBandedColumns());
    	copy.setFirstColumn(isFirstColumn());
    	copy.setFirstRow(isFirstRow());
    	copy.setLastRow(isLastRow());
    	copy.setLastColumn(isLastColumn());
    	copy.setLeftToRight(isLeftToRight());

    	return copy;
    }
    
    /**
     * Returns TableStyle ID
     * @return id TableStyle ID
     */
    public TableStyleID getTableStyleId() {
    	// Only the first TableStyleID child counts. Returns null when there is none.
    	ArrayList<TableStyleID> elements = getChildren(TableStyleID.class);
    	return !elements.isEmpty() ? elements.get(0) : null;
    }
    
    /**
     * Returns Boolean typed TableBandedColumns value
     * @return Boolean typed TableBandedColumns value
     */
    public Boolean isBandedColumns() {
        Object attribute = getAttribute(BandedColumns);
        // Never returns null. An absent attribute yields false, the same as every other is* getter
        // here.
        return attribute!=null ? (Boolean)attribute :false;
    }

    /**
     * Returns Boolean typed TalbeBandedRows value
     * @return Boolean typed TalbeBanedRows value
     */
    public Boolean isBandedRows() {
        Object attribute = getAttribute(BandedRows);
        return attribute!=null ? (Boolean)attribute :false;
    }

    /**
     * Returns Boolean typed TalbleFirstColumn value
     * @return Boolean typed TalbeFirstColumn value
     */
    public Boolean isFirstColumn() {
        Object attribute = getAttribute(FirstColumn);
        return attribute!=null ? (Boolean)attribute :false;
    }

    /**
     * Returns Boolean typed TalbeFistRow value 
     * @return Boolean typed TalbleFistRow value
     */
    public Boolean isFirstRow() {
        Object attribute = getAttribute(FirstRow);
        return attribute!=null ? (Boolean)attribute :false;
    }

    /**
     * Returns Boolean typed TableLastColumn value
     * @return Boolean typed TalbeLastColumn value
     */
    public Boolean isLastColumn() {
        Object attribute = getAttribute(LastColumn);
        return attribute!=null ? (Boolean)attribute :false;
    }

    /**
     * Returns Boolean typed TableLastRow value
     * @return Boolean typed TableLastRow value
     */
    public Boolean isLastRow() {
        Object attribute = getAttribute(LastRow);
        return attribute!=null ? (Boolean)attribute :false;
    }

    /**
     * Returns Boolean typed TableLeftToRight
     * @return Boolean typed TableLeftToRight
     */
    public Boolean isLeftToRight() {
        Object attribute = getAttribute(LeftToRight);
        return attribute!=null ? (Boolean)attribute :false;
    }

   /**
     * Changes band pattern applied to table columns
     * 
     * @param bandedColumns whether display banded style
     */
    public void setBandedColumns(Boolean bandedColumns) {
        this.setAttribute(BandedColumns, bandedColumns);
    }
    
    /**
     * Changes Banded-pattern applied to table rows
     * 
     * @param bandedRows whether display banded style
     */
    public void setBandedRows(Boolean bandedRows) {
        this.setAttribute(BandedRows, bandedRows);
    }
    
    /**
     * Determine if the values specified in first column should be applied to the first column of the table
     * 
     * @param firstColumn whether display first column style 
     */
    public void setFirstColumn(Boolean firstColumn) {
        this.setAttribute(FirstColumn, firstColumn);
    }

    /**
     * Determine if the values specified in first row should be applied to the first row of the table
     * 
     * @param firstRow whether display fist row style
     */
    public void setFirstRow(Boolean firstRow) {
        this.setAttribute(FirstRow,  firstRow);
    }

    /**
     * Determine if the values specified in last column should be applied to the last column of the table
     * 
     * @param lastColumn whether display last col
     */
    public void setLastColumn(Boolean lastColumn) {
        this.setAttribute(LastColumn, lastColumn);
    }

    /**
     * Determine if the values specifed in last row should be applied to the last row of the table
     * 
     * @param lastRow whether display last row
     */
    public void setLastRow(Boolean lastRow) {
        this.setAttribute(LastRow, lastRow);
    }
    
    /**
     * Determines if table shows right-left or left-right.
     * True if the table direction is right-to-left.
     * False if the table direction is left-to-right.
     * 
     * @param leftToRight whether table direction is right to left
     */
    public void setLeftToRight(Boolean leftToRight) {
        this.setAttribute(LeftToRight, leftToRight);
    }
    
    /**
     * Set tableStyle Id
     * 
     * @param id table style ID
     */
    public void setTableStyleId(TableStyleIDList id) {
    	// Removing before adding keeps at most one TableStyleID child, so getTableStyleId always
    	// finds the current one.
    	TableStyleID local = getTableStyleId();
		if (local != null) {
			removeChild(local);
		}

		// The child takes the tag name "tableStyleId" from the constant.
		local = new TableStyleID(TableStyleId);
		local.setTableStyleID(id);
		addChildElement(local);
    }
    

    /**
     * Set tableStyle Id
     * 
     * @param id table style ID
     */
    public void setTableStyleId(String id) {
    	// Resolves the string with TableStyleIDList.getTableStyleID only. Unlike
    	// TableStyleID.setTableStyleID(String), it does no template check and has no temporaryID
    	// fallback.
    	setTableStyleId(TableStyleIDList.getTableStyleID(id));
    }
}
