/*
 * Table grid whose column definitions are children named gridCol, added at the end or at a
 * position and removed by their index among those columns.
 */
package com.tf.show.doc.table;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings("unchecked")
@edu.umd.cs.findbugs.annotations.SuppressWarnings(

)
public class TableGrid extends TableElement{
	
	
	@ElementInfo("com.tf.show.doc.table.TableGridColumn")
	private static final String TableCol = "gridCol";

	
	public TableGrid(String name){
		
		super(name);
	}
	
	
	@Override
	public void addChildElement(TableElement child){
		
		// Children of any other type are dropped.
		if (child instanceof TableGridColumn){
			addGridColumn( (TableGridColumn) child );
			return;
		}
	}


	public void addGridColumn(int insertIdx, TableGridColumn addGridCol){

		appendChild(insertIdx, addGridCol);
	}


	public void addGridColumn(TableGridColumn addGridCol){

		appendChild(addGridCol);
	}
	
	
	@Override
	public Object clone(){
		
		return copyTableGrid();
	}


	public TableGrid copyTableGrid(){
		
		// The copy is always named tblGrid, each column gets a new width via copyTableGridColumn,
		// and the grid's own attributes are not copied.
		TableGrid tg = new TableGrid("tblGrid");
		
		TableElementList gcList = getGridColumnList();
		
		for (Iterator tgcI = gcList.iterator(); tgcI.hasNext();){
			
			TableGridColumn gc = (TableGridColumn) tgcI.next();
			TableGridColumn gcCopy = gc.copyTableGridColumn();
			
			tg.addGridColumn(gcCopy);
		}
		
		return tg;
	}


	public TableElementList getGridColumnList(){
	
		TableElementList tgrList = new TableElementList();
		
		// Matched by name, and returned in a new list, so changing the result does not change the
		// grid.
		ArrayList tgr = getChildren(TableCol);
		for (Iterator tgrI = tgr.iterator(); tgrI.hasNext();){
			TableGridColumn tc = (TableGridColumn) tgrI.next();
			tgrList.add(tc);
		}
		
		return tgrList;
	}


	public void removeGridColumn(int gridColIdx){
		
		// The index counts gridCol children only, not other children.
		TableGridColumn tgr= (TableGridColumn) getGridColumnList().get(gridColIdx);
		
		removeChild(tgr);
	}


	public void setGridColumnList(TableElementList gridColList){
	
		// Replaces every child, not only columns.
		getChildren().clear();
		getChildren().addAll(gridColList);
	}
	
	
	public int size(){
		return getChildren(TableCol).size();
	}
}
