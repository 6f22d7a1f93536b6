/*
 * Generic XML-like node with a name, an attribute map created on first setAttribute, an ordered
 * child list, optional text content and a parent link. toXMLString serialises it recursively: a
 * newline, a start tag indented four spaces per level with attributes in the hash map's iteration
 * order, then either children one level deeper or the text content, a newline and the end tag.
 * Subclasses override addChildElement to route parsed children and appendXMLStartTag to add extra
 * attributes. Children can be found by exact class or by element name.
 */
package com.tf.show.doc.table;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

@SuppressWarnings("unchecked")
@edu.umd.cs.findbugs.annotations.SuppressWarnings(

)
public class TableElement implements Serializable, Cloneable {
	
	
	private static final long serialVersionUID = -4399993340809281512L;
	
	/**
	 * Stays null until the first setAttribute; getAttribute, hasAttributes and removeAttribute
	 * treat null as empty, but getAttributesKeyIterator throws.
	 */
	private TableElementAttributeMap attributeMap = null;
	
	private TableElementList children = new TableElementList();
	
	private String name;

	/** Text content of the element, written when it has no children */
	public String textContent;
	
	/**
	 * Set only by the protected constructor; appendChild does not set it.
	 */
	public TableElement parent;


	public TableElement(String name){
		
		this(name, null);
	}


	protected TableElement(String name, TableElement parent){
	
		this.name = name;
		this.parent = parent;
	}
	
	
	private void appendXMLChildren(StringBuilder str, int indent){
		
		for (int j = 0; j < children.size(); j++){
			
			((TableElement) children.get(j)).appendXMLString(str, indent);
		}
	}
	
	
	/**
	 * Confirm that each inherite element has an appropriate method
	 * which overrides this method.
	 * 																			*/
	public void addChildElement(TableElement child){
		
		// The base version appends any child; TableCell and TableGrid override it to keep only
		// certain types and drop the rest.
		appendChild(child);
	}
	
	
	/** Appends a child TableElement at the specified position. 
	 * @param appendChild the child TableElement.
	 * @param index		  the position to set the child TableElement.
	 */
	protected void appendChild(int index, TableElement appendChild){
	
		if (children == null){
			children = new TableElementList();
		}

		// ArrayList insertion: index must be between 0 and size, shifting later children right.
		children.addElement(index, appendChild);
	}


	protected void appendChild(TableElement appendChild){
	
		if (children == null){
			children = new TableElementList();
		}

		children.addElement(appendChild);
	}
	

	
	protected void appendIndent(StringBuilder str, int indent){
		
		// Indent 1 writes four spaces; zero or negative writes none.
		for (int cx = 0, cxEnd = indent * 4; cx < cxEnd; cx++){
			str.append(' ');
		}
	}
	
	
	/** 
	 * Appends custom end tag info.
	 * @param str the buffer
	 * @param indent start indent
	 */
	protected void appendXMLEndTag(StringBuilder str, int indent){
	
		appendIndent(str, indent);
		str.append("</" + name + '>');
	}


	/** 
	 * Appends custom start tag info.
	 * 
	 * @param str the buffer
	 * @param indent start indent
	 */
	protected void appendXMLStartTag(StringBuilder str, int indent){
		
		/** Entering an appropriate start tag */
		appendIndent(str, indent);
		
		str.append('<');
		str.append(name);
		
		/** Attribute set */
		if (hasAttributes()){
		
			// The keys are copied into an array before the loop reads each value.
			Set keys = attributeMap.keySet();
			String[] tmpkeys = new String[keys.size()];
			keys.toArray(tmpkeys);
		
			String iAttrKey;
			Object iAttribute;
			
			for (int i = 0, iEnd = tmpkeys.length; i < iEnd; i++){	
				iAttrKey = tmpkeys[i];
				iAttribute = attributeMap.get(iAttrKey);
				
				str.append(' ');
				// Values are written with their toString, so a Boolean appears as true or false.
				str.append(iAttrKey + "=\"" + iAttribute + "\"");
			}
		}
	}

	
	protected void appendXMLString(StringBuilder str, int indent) {
		
		// Example: a childless, textless element named tcPr at indent 1 writes a newline, four
		// spaces, <tcPr>, a newline, four spaces and </tcPr>.
		str.append('\n');
		appendXMLStartTag(str, indent);
		str.append('>');
		
		// Children win over textContent, which is written only when there are no children.
		if (children != null && !children.isEmpty()) {
			
			appendXMLChildren(str, indent + 1);
		} 
		else if (textContent != null){
			
			str.append(textContent);
		}
		
		str.append('\n');
		appendXMLEndTag(str, indent);
	}
	

	/**
	 * Create and return shallow copy of this map, not including the entries themselves. 
	 * @return TableElementAttributeMap
	 */
	protected TableElementAttributeMap copy(){
		
		// Throws IllegalArgumentException through getAttributesKeyIterator when the element has no
		// attribute map.
		TableElementAttributeMap thisMapCopy = new TableElementAttributeMap();
		
		Object key, val;
		
		for (Iterator keyItr = getAttributesKeyIterator(); keyItr.hasNext(); ){
			key = keyItr.next();
			val = attributeMap.get(key);
			
			thisMapCopy.put(new String((String)key), val);
		}
		
		return thisMapCopy;
	}


	/**
	 * Shallow: the new list holds the same child objects.
	 */
	protected TableElementList copyChildrenList(){
	
		TableElementList copyList = new TableElementList();
		
		copyList.addAll(children);
		
		return copyList;
	}
	
	
	public TableElement copyElement(){
		
		TableElement theeCopy = null;
		
		try{
			// Object.clone copies the fields by reference, so the copy shares the attribute map
			// and child list unless a subclass overrides clone; on CloneNotSupportedException the
			// error is logged and null returned.
			theeCopy = (TableElement) this.clone();
		}
		catch (CloneNotSupportedException clone){
			TFLog.d(Category.SHOW, clone.getMessage(), clone);
		}

		return theeCopy;
	}


	protected Object getAttribute(String key){
		
		return attributeMap == null ? 
									null : 
									attributeMap.getAttribute(key);
	}
	
	
	protected Iterator getAttributesKeyIterator(){
		
		if (attributeMap == null) {
			throw new IllegalArgumentException();
		}
		
		return attributeMap.keySet().iterator();
	}
	

	/**
	 * Returns the live list, so callers such as TableGrid.setGridColumnList modify the children
	 * directly.
	 */
	protected TableElementList getChildren(){
		
		if(children == null)
			children = new TableElementList();
			
		return children;
	}
	
	
	protected ArrayList getChildren(Class clazz){
	
		ArrayList element = new ArrayList();

		if(children != null && children.size() > 0)
			for (Iterator it = children.iterator(); it.hasNext();){
				TableElement ele = (TableElement) it.next();
				// Exact class match: instances of subclasses of clazz are not included.
				if(ele.getClass().equals(clazz)) 
					element.add(ele);
			}
		
		return element;
	}
	
	
	protected ArrayList getChildren(String name){
		
		ArrayList list = new ArrayList();
		
		for (Iterator it = children.iterator(); it.hasNext();){
			TableElement ele = (TableElement) it.next();
			if(ele.getName().equals(name)){
				list.add(ele);
			}
		}
		
		return list;
	}


	public String getName() {
		
		return name;
	}


	protected boolean hasAttribute(String key){
		
		return attributeMap.containsKey(key);
	}
	

	protected boolean hasAttributes(){
		
		return attributeMap != null && attributeMap.size() > 0;
	}
	

	protected boolean hasChild(){
		
		return children != null && !children.isEmpty();
	}
	
	
	protected void removeAttribute(String key){
		
		if (attributeMap != null){
			attributeMap.remove(key);
		}
	}


	protected void removeChild(int index){
		
		// TableElementList throws IllegalArgumentException for an index past the end or a child
		// not in the list.
		children.removeElement(index);
	}
	
	
	protected void removeChild(TableElement child){
		
		children.removeElement(child);
	}
	
	
	public void setAttribute(String key, Object obj){
		
		if(attributeMap == null)
			attributeMap = new TableElementAttributeMap();
		
		attributeMap.setAttribute(key, obj);
	}
	
	
	@Override
	public String toString() {
		
		return toXMLString();
	}
	

	public String toXMLString() {
		
		StringBuilder str = new StringBuilder();
		// Starting at indent 1 puts the root after a newline and four spaces.
		appendXMLString(str, 1);
	
		return str.toString();
	}
}
