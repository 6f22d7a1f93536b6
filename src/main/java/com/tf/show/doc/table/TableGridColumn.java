/*
 * Grid column whose width is an STCoordinate attribute; copying creates a gridCol element with the
 * width duplicated by STCoordinate.copy.
 */
package com.tf.show.doc.table;

import com.tf.show.doc.table.type.STCoordinate;

public class TableGridColumn extends TableElement {
	
	
	@ElementInfo("com.tf.show.doc.table.type.STCoordinate")
	private static final String Width = "w";
	
	
	public TableGridColumn(String name){
		
		super(name);
	}


	public TableGridColumn copyTableGridColumn(){
		
		TableGridColumn gc = new TableGridColumn("gridCol");
		
		STCoordinate width = getWidth().copy();
		
		gc.setWidth(width);
		
		return gc;
	}


	public STCoordinate getWidth(){
		
		Object obj = getAttribute(Width);
		STCoordinate width = obj == null ? null : (STCoordinate) obj;
		
		return width;
	}


	public void setWidth(STCoordinate setGridColumnWidthValue){

		setAttribute(Width, setGridColumnWidthValue);
	}	
}
