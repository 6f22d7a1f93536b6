/*
 * Builds the w:tblGrid column-width list of a table and writes it. The setGridFrom methods turn a
 * vector of Integer column positions into widths, write the grid at once and keep the widths in
 * gridWidths. writeGrid and writeTo later emit those stored widths again; clear drops them.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.NameValuePair;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 표 Column의 너비를 설정함.
 */

public final class TableGrid  {
    private static final NameValuePair ANNOTATION_KEY = new NameValuePair("annotation", null);

    private Hashtable entries = new Hashtable();

    /**
     * Null until a setGridFrom method has run, or again after clear; writeGrid needs it set.
     */
    public int[] gridWidths = null;
    
    /**
     * Writes one w:gridCol per width inside w:tblGrid, then stores the array as the current
     * widths.
     */
    private void setGrid(TagTrackingSerializer serializer, int[] grid) {
    	serializer.beginTag("w:tblGrid");
        for (int i : grid) {
        	serializer.beginTag("w:gridCol");
        	serializer.attributeWithoutNamespace("w:w", Integer.toString(i));
        	serializer.closeLastTag();
        }
        
        serializer.closeLastTag();
        if(grid!=null) gridWidths = grid;
    }

    /** Drops the column widths once a reader has applied them. */
    public final void clear() {
        gridWidths = null;
    }

    /**
     * Returns whatever is stored under ANNOTATION_KEY, cast to AmlAnnotation, or null when nothing
     * is stored.
     */
    public final AmlAnnotation getAnnotation() {
        return (AmlAnnotation)(entries.get(ANNOTATION_KEY));
    }
    
	/**
	 * Opens w:tblGrid before reading gridWidths, so a null array throws a NullPointerException
	 * with the tag left open.
	 */
	public final void writeGrid(TagTrackingSerializer serializer) {
		
		serializer.beginTag("w:tblGrid");
		
		for(int i=0; i<gridWidths.length;i++){
        	serializer.beginTag("w:gridCol");
        	serializer.attributeWithoutNamespace("w:w", Integer.toString(gridWidths[i]));
        	serializer.closeLastTag();	
		}
        serializer.closeLastTag();
	}
	
	/**	
	 * 누적된 column 위치로부터 Column 너비를 계산하여 설정함.
	 */
	
	public final void setGridFromPositions(TagTrackingSerializer serializer, Vector cursor){
		// Positions are cumulative right edges measured from 0, so [100, 250, 400] gives widths
		// 100, 150, 150. An empty vector leaves both the widths and the output untouched.
		if(cursor.size()==0)
			return;
		
		gridWidths = new int[cursor.size()];

		int pre = 0;
		for(int i=0;i<cursor.size();i++){
			int cur = ((Integer)cursor.elementAt(i)).intValue();
			gridWidths[i] = cur - pre;
			pre = cur;
		}
		setGrid(serializer, gridWidths);	
	}
	
	 public final void writeTo(DocumentContext context, TagTrackingSerializer serializer) {
	        writeGrid(serializer);
	    }

	 /**
	  * 현재 column 위치 리스트로부터  column 너비를 계산하여 설정함.
	  */
	
	public final void setGridFromBoundaries(TagTrackingSerializer serializer, Vector cursor) {
		// The first entry is the left edge and each later entry a column boundary, so n entries
		// give n-1 widths. For example, [20, 120, 300] gives 100 and 180, and a single entry
		// writes an empty w:tblGrid.
		if(cursor.size()==0)
			return;

		int pre = ((Integer)cursor.elementAt(0)).intValue();
		gridWidths = new int[cursor.size()-1];
		
		for(int i=1, j=0;i<cursor.size();i++, j++){
			int cur = ((Integer)cursor.elementAt(i)).intValue();
				gridWidths[j] = cur - pre;
			pre = cur;
		}
		setGrid(serializer, gridWidths);	

		
	}
}
