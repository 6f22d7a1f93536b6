/*
 * List of table elements whose helpers add by position, copy each element through copyElement,
 * filter by exact class and remove by index or object, throwing IllegalArgumentException where
 * they check their input.
 */
package com.tf.show.doc.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The List object which contains TableElement(s).
 */
public class TableElementList extends ArrayList{
	
	
	private static final long serialVersionUID = 1L;


	/**
	 * Appends the specified element to the end of this list.
	 * Returns the index of the element, or (-1) if it was not added.
	 * @param addElement
	 */
	public Integer addElement(Object addElement){
		
		Integer appended = -1;
		
		// ArrayList.add returns true, so the result is indexOf, the first equal element: adding a
		// to the list [a] returns 0, not 1.
		return add(addElement) ? appended = indexOf(addElement) : appended;
	}


	public void addElement(int index, Object addElement){
	
		add(index, addElement);
	}


	public TableElementList copyList(){
	
		TableElementList thisCloneList = new TableElementList();
		
		for (Iterator el = iterator( ); el.hasNext();){
			TableElement element = (TableElement) el.next();
			// An element whose copyElement fails is added as null.
			thisCloneList.add(element.copyElement());
		}
		
		return thisCloneList;
	}


	public TableElementList getAllElement(){
	
		return this;
	}


	public ArrayList getElement(Class clazz){
		
		ArrayList list = new ArrayList();
		
		for (Iterator el = iterator( ); el.hasNext();){
			Object elem = el.next();
			if(elem.getClass().equals(clazz))
				list.add(elem);
		}
		
		return list;
	}


	public void removeElement(int gridColIdx) {
	
		// Only indexes past the end are checked here; a negative index reaches ArrayList.remove,
		// which throws IndexOutOfBoundsException.
		if(size() - 1 < gridColIdx)
			throw new IllegalArgumentException();
		
		remove(gridColIdx);
	}


	public void removeElement(Object gridCol){
		
		if(!contains(gridCol))
			throw new IllegalArgumentException();

		Integer gridColidx = indexOf(gridCol);
        // Removes the first occurrence only.
        remove((int)gridColidx);
	}
	
	
	public void setElement(List setElementList){
		
		// An empty list is refused and the current contents are kept.
		if(setElementList.size() == 0)
			throw new IllegalArgumentException();
			
		clear();
		addAll(setElementList);
	}
}
