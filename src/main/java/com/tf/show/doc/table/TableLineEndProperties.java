package com.tf.show.doc.table;

import com.tf.show.doc.table.type.STLineEndLength;
import com.tf.show.doc.table.type.STLineEndType;
import com.tf.show.doc.table.type.STLineEndWidth;

public class TableLineEndProperties extends TableElement {
    
	//////////////////////////////////////////////////////////////////
	//// Static Fields
	//////////////////////////////////////////////////////////////////
    
    @ElementInfo("com.tf.show.doc.table.type.STLineEndLength")
    private static final String Length="len";
    
    @ElementInfo("com.tf.show.doc.table.type.STLineEndType")
    private static final String Type="type";
    
    @ElementInfo("com.tf.show.doc.table.type.STLineEndWidth")
    private static final String Width="w";
    
    public TableLineEndProperties(String tagName) {
        super(tagName);
    }
    
    /**
     * Returns length of line end.
     * 
     * @return STLineEndLength 
     */
    public STLineEndLength getLength() {
        Object attribute = getAttribute(Length);
        // Returns null when "len" is unset. A value of another type stored under that key makes
        // this cast throw ClassCastException.
        return attribute!=null ? (STLineEndLength)attribute :null;
    }
    
    /**
     * Returns type of line end.
     * 
     * @return STLineEndType
     */
    public STLineEndType getType() {
        Object attribute = getAttribute(Type);
        // Same rule as getLength. There is no default, so null means the attribute is absent.
        return attribute!=null ? (STLineEndType)attribute :null;
    }
    
    /**
     * Returns width of ln end
     * 
     * @return STLineEndWidth
     */
    public STLineEndWidth getWidth() {
        Object attribute = getAttribute(Width);
        return attribute!=null ? (STLineEndWidth)attribute :null;
    }
 
    /**
     * Changes length of line end
     * 
     * @param endLength value that will be changed
     */
    public void setLength(STLineEndLength endLength) {
        setAttribute(Length, endLength);
    } 
    
    /**
     * Changes type of line end
     * 
     * @param lineEndType value that will be changed
     */
    public void setType(STLineEndType lineEndType) {
        setAttribute(Type, lineEndType);
    }

    /**
     * Changes width of line end
     * 
     * @param lineEndWidth value that will be changed
     */
    public void setWidth(STLineEndWidth lineEndWidth) {
        setAttribute(Width, lineEndWidth);
    }
}
