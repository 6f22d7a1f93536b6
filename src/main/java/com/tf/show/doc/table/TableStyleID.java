/*
 * Holds a table style identifier, either as a TableStyleIDList value or, when a string cannot be
 * matched to one with a template, as the raw string in temporaryID. appendXMLString writes
 * whichever applies inside square brackets, preferring id.
 */
package com.tf.show.doc.table;

import com.tf.show.doc.table.style.factory.TableStyleFactory;
import com.tf.show.doc.table.style.factory.TableStyleIDList;

/**
 * a:tableStyleId
 */
@SuppressWarnings(value={"EI_EXPOSE_REP2","EI_EXPOSE_REP"})
public class TableStyleID extends TableElement {

    // //////////////////////////////////////////////////////////////////
    // // Fields
    // //////////////////////////////////////////////////////////////////
    private TableStyleIDList id;
    // Filled only by the String setter's fallback branch, and read when id is null.
    public String temporaryID;

    public TableStyleID(String tagName) {
        super(tagName);
    }

    @Override
    protected void appendXMLString(StringBuilder buffer, int depth) {
        buffer.append('\n');
        this.appendXMLStartTag(buffer, depth);
        buffer.append('>');
        buffer.append("[");
        
        // id wins whenever set, so a stale temporaryID is never written once a known id is
        // assigned.
        if(id != null) {
            buffer.append(id.toString());
        } else {
            buffer.append(temporaryID);
        }
        
        buffer.append("]");
        
        buffer.append('\n');
        
        this.appendXMLEndTag(buffer, depth);
    }
    
    /**
     * Returns the tableStyle format. (tableStyleID)
     * 
     * @return tableStyle ID. 
     */
    public TableStyleIDList getTableStyleID() {
        return this.id;
    }
    
    public int getTableStyleIDIndex() {
    	// Requires id to be set, because it is dereferenced without a null check.
    	return id.ordinal();
    }
    
    /**
     * Sets the tableStyle format.
     * 
     * @param id tableStyle ID
     */
    public void setTableStyleID(TableStyleIDList id) {
        this.id = id;
    }
    
    /**
     * Sets the tableStyle format.
     * 
     * @param id tableStyle ID
     */
    public void setTableStyleID(String id) {
    	TableStyleIDList ti = TableStyleIDList.getTableStyleID(id);
    	
    	// The string must both resolve to a value and have a template found through this class's
    	// loader; otherwise id keeps its previous value.
    	if(ti != null && TableStyleFactory.hasTemplate(this.getClass().getClassLoader(), ti)) {
    	    this.id = ti;
    	} else {
    	    this.temporaryID = id; 
    	}
    }
}
