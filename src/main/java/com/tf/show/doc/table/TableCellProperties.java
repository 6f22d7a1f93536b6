/*
 * Holds a table cell's formatting as attributes (margins, text direction, horizontal overflow,
 * anchoring) and as border line children found by element name (lnL, lnR, lnT, lnB and the two
 * diagonals). Each border setter removes every child with that name before appending the new one,
 * so each border getter returns that child or null. Through TextBodyProperties, text layout reads
 * anchor, text flow and wrap mode from here; wrap mode, autofit and fit-to-shape return fixed
 * values. A fill context is created on first request and shared with clones made after that.
 */
package com.tf.show.doc.table;

import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.show.doc.table.type.STTextHorzOverflowType;
import com.tf.show.doc.text.TextBodyProperties;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings("unchecked")
@edu.umd.cs.findbugs.annotations.SuppressWarnings(

)
public class TableCellProperties extends TableElement implements TextBodyProperties {
	
	
	/**
	 * The border constants are element names matched against child names by getChildren(String),
	 * not attribute keys.
	 */
	@ElementInfo("com.tf.show.doc.table.TableLineProperties")
	private static final String BottomBorderLineProperties = "lnB";
	
	@ElementInfo("com.tf.show.doc.table.TableLineProperties")
	private static final String BottomLefttoTopRightBorderLineProperties = "lnBlToTr";
	
	@ElementInfo("com.tf.show.doc.table.TableLineProperties")
	private static final String LeftBorderLineProperties = "lnL";
	
	@ElementInfo("com.tf.show.doc.table.TableLineProperties")
	private static final String RightBorderLineProperties = "lnR";
	
	@ElementInfo("com.tf.show.doc.table.TableLineProperties")
	private static final String TopBorderLineProperties = "lnT";
	
	@ElementInfo("com.tf.show.doc.table.TableLineProperties")
	private static final String TopLefttoBottomRightBorderLineProperties = "lnTlToBr";
	
	/**
	 * The margin constants are attribute keys holding STCoordinate values; their getters return
	 * null when the attribute is unset, so callers supply any default.
	 */
	@ElementInfo("com.tf.show.doc.table.type.STCoordinate")
	private static final String BottomMargin = "marB";
	
	@ElementInfo("com.tf.show.doc.table.type.STCoordinate")
	private static final String LeftMargin = "marL";
	
	@ElementInfo("com.tf.show.doc.table.type.STCoordinate")
	private static final String RightMargin = "marR";
	
	@ElementInfo("com.tf.show.doc.table.type.STCoordinate")
	private static final String TopMargin = "marT";
	
	/**
	 * The text direction is stored and read back as an Integer, defaulting to 0 when absent.
	 */
	@ElementInfo("com.tf.show.doc.table.type.STTextVerticalType")
	private static final String TextDirection = "vert";
	
	@ElementInfo("com.tf.show.doc.table.type.STTextHorzOverflowType")
	private static final String HorizontalOverflow = "horzOverflow";
	
	@ElementInfo("com.tf.show.doc.table.type.STTextAnchoringType")
	private static final String Anchor = "anchor";
	
	@ElementInfo("java.lang.Boolean")
	private static final String AnchorCenter = "anchorCtr";
	

	/**
	 * The context of filling. Created lazily by getFillContext().
	 */
	private TableFillContext fillContext;
	
	
	public TableCellProperties(String name) {
		super(name);
	}
	
	
	@Override
	public Object clone() {
		
		// Each attribute value is put by reference into a new map on the copy, so replacing a
		// value on one element leaves the other unchanged.
		TableCellProperties tcPr = new TableCellProperties(getName());
		// This guard is required because getAttributesKeyIterator throws IllegalArgumentException
		// when no attribute map exists.
		if (hasAttributes()) {
			
			for(Iterator itrAttr = getAttributesKeyIterator();
															itrAttr.hasNext();){
				String attrKey = (String)itrAttr.next();
				
				tcPr.setAttribute(attrKey,getAttribute(attrKey));
			}
		}
		
		/** Children are shared, not deep-copied */
		tcPr.getChildren().addAll(getChildren());
		
		/* The fill context is shared */
		tcPr.setFillContext( fillContext);
		
		// Because the copy has its own child list holding the same objects, a border setter on the
		// copy changes only the copy, while editing a shared TableLineProperties in place changes
		// both.
		return tcPr;
	}
	
	
	/**
	 * Always false, whatever attributes are set.
	 */
	public boolean fitToShape() {
		
		return false;
	}


	@Override
	public int getAnchor(){
	
		Object obj = getAttribute(Anchor);
		// The anchor is kept as a boxed Integer, 0 when unset.
		int anchor = obj == null ? 0 : ((Integer) obj).intValue();
		
		return anchor;
	}
	
	
	public Boolean getAnchorCenter(){
	
		Object obj = getAttribute(AnchorCenter);
		// Unset, or explicitly set to null, both yield false.
		Boolean anchor = obj == null ? false : ((Boolean) obj).booleanValue();
		
		return anchor;
	}
	
	
	/**
	 * Always 0, whatever attributes are set.
	 */
	public int getAutofit(){
		
		return 0;
	}
	
	
	public TableLineProperties getBottomBorderLineProperties(){
	
		ArrayList lnB = getChildren(BottomBorderLineProperties);
		
		// Because setBottomBorderLineProperties keeps at most one lnB child, the first match is
		// the only one.
		return !lnB.isEmpty() ? (TableLineProperties)lnB.get(0) : null;
	}


	public TableLineProperties getBottomLefttoTopRightBorderLineProperties(){
	
		ArrayList lnBlToTr = getChildren(BottomLefttoTopRightBorderLineProperties);
		
		return !lnBlToTr.isEmpty() ? (TableLineProperties)lnBlToTr.get(0) : null;
	}
	
	
	public STCoordinate getBottomMargin(){
	
		Object obj = getAttribute(BottomMargin);
		STCoordinate bottomMargin = obj == null ? null : (STCoordinate) obj;
		
		return bottomMargin;
	}
	
	
	public TableFillContext getFillContext() {
		
		// If clone() runs before this is first called, the original and the copy each build their
		// own context later instead of sharing one.
		if (fillContext == null) {
			fillContext = new TableFillContext();
		}
		return fillContext;
	}
	
	
	public STTextHorzOverflowType getHorizontalOverflow(){
	
		Object obj = getAttribute(HorizontalOverflow);
		STTextHorzOverflowType overflow = obj == null ? null : (STTextHorzOverflowType) obj;
		
		return overflow;
	}
	
	
	public TableLineProperties getLeftBorderLineProperties(){
	
		ArrayList lnL = getChildren(LeftBorderLineProperties);
		
		return !lnL.isEmpty() ? (TableLineProperties)lnL.get(0) : null;
	}
	
	
	public STCoordinate getLeftMargin(){
	
		Object obj = getAttribute(LeftMargin);
		STCoordinate leftMargin = obj == null ? null : (STCoordinate) obj;
		
		return leftMargin;
	}
	
	
	public TableLineProperties getRightBorderLineProperties(){
	
		ArrayList lnR = getChildren(RightBorderLineProperties);
		
		return !lnR.isEmpty() ? (TableLineProperties)lnR.get(0) : null;
	}
	
	
	public STCoordinate getRightMargin(){
	
		Object obj = getAttribute(RightMargin);
		STCoordinate rightMargin = obj == null ? null : (STCoordinate) obj;
		
		return rightMargin;
	}
	
	
	public int getTextDirection(){
	
		Object obj = getAttribute(TextDirection);
		int vert = obj == null ? 0 : ((Integer) obj).intValue();
		
		return vert;
	}
	
	
	/**
	 * Text layout sees the same integer as getTextDirection.
	 */
	@Override
	public int getTextFlow() {
		
		return getTextDirection();
	}
	
	
	public TableLineProperties getTopBorderLineProperties(){
	
		ArrayList lnT = getChildren(TopBorderLineProperties);
		
		return !lnT.isEmpty() ? (TableLineProperties)lnT.get(0) : null;
	}
	
	
	public TableLineProperties getTopLefttoBottomRightBorderLineProperties(){
	
		ArrayList lnTlToBr = getChildren(TopLefttoBottomRightBorderLineProperties);
		
		return !lnTlToBr.isEmpty() ? (TableLineProperties)lnTlToBr.get(0) : null;
	}
	
	
	public STCoordinate getTopMargin(){
	
		Object obj = getAttribute(TopMargin);
		STCoordinate topMargin = obj == null ? null : (STCoordinate) obj;
		
		return topMargin;
	}
	
	
	@Override
	public int getWrapMode() {
		
		// Always 0, whatever attributes are set.
		return 0;
	}
	
	
	public void setAnchor(int anchor){
	
		// The int is boxed to an Integer, which getAnchor casts back.
		setAttribute(Anchor, anchor);
	}
	
	
	public void setAnchorCenter(Boolean anchorCenter){
	
		setAttribute(AnchorCenter, anchorCenter);
	}
	

	/**
	 * Passing null only clears the bottom border; the element passed must itself be named lnB, or
	 * the getter will not find it.
	 */
	public void setBottomBorderLineProperties(
	            TableLineProperties bottomBorderLnPr){
		
		// getChildren(String) returns a new list, so removing from the real child list while
		// iterating this one is allowed.
		ArrayList lnB = getChildren(BottomBorderLineProperties);
		for (Iterator it = lnB.iterator(); it.hasNext(); )
			removeChild((TableElement)it.next());
		
		if(bottomBorderLnPr != null)
			appendChild(bottomBorderLnPr);
	}


	public void setBottomLefttoTopRightBorderLineProperties(
	            TableLineProperties bottomLefttoTopRightBorderLnPr){
		
		ArrayList lnBlToTr = getChildren(BottomLefttoTopRightBorderLineProperties);
		for (Iterator it = lnBlToTr.iterator(); it.hasNext(); )
			removeChild((TableElement)it.next());
		
		if(bottomLefttoTopRightBorderLnPr != null)
			appendChild(bottomLefttoTopRightBorderLnPr);
	}
	
	
	public void setBottomMargin(STCoordinate bottomMargin){
	
		setAttribute(BottomMargin, bottomMargin);
	}
	
	
	/**
	 * Setting null makes the next getFillContext call create a fresh context.
	 */
	public void setFillContext(TableFillContext fillContext) {
		
		this.fillContext = fillContext;
	}
	
	
	public void setHorizontalOverflow(STTextHorzOverflowType horizOverflow){
	
		setAttribute(HorizontalOverflow, horizOverflow);
	}
	
	
	public void setLeftBorderLineProperties(
			TableLineProperties leftBorderLnPr){
		
		ArrayList lnL = getChildren(LeftBorderLineProperties);
		for (Iterator it = lnL.iterator(); it.hasNext(); )
			removeChild((TableElement)it.next());
		
		if(leftBorderLnPr != null)
			appendChild(leftBorderLnPr);
	}
	
	
	public void setLeftMargin(STCoordinate leftMargin){
	
		setAttribute(LeftMargin, leftMargin);
	}
	
	
	public void setRightBorderLineProperties(
			TableLineProperties rightBorderLnPr){
		
		ArrayList lnR = getChildren(RightBorderLineProperties);
		for (Iterator it = lnR.iterator(); it.hasNext(); )
			removeChild((TableElement)it.next());
		
		if(rightBorderLnPr != null)
			appendChild(rightBorderLnPr);
	}
	
	
	public void setRightMargin(STCoordinate rightMargin){
	
		setAttribute(RightMargin, rightMargin);
	}


	/**
	 * Stored as an Integer, so getTextDirection can cast it back.
	 */
	public void setTextDirection(int verticalText){
	
		setAttribute(TextDirection, verticalText);
	}

	
	public void setTopBorderLineProperties(
			TableLineProperties topBorderLnPr){
		
		ArrayList lnT = getChildren(TopBorderLineProperties);
		for (Iterator it = lnT.iterator(); it.hasNext(); )
			removeChild((TableElement)it.next());
		
		if(topBorderLnPr != null)
			appendChild(topBorderLnPr);
	}


	public void setTopLefttoBottomRightBorderLineProperties(
	            TableLineProperties topLefttoBottomRightBorderLnPr){
		
		ArrayList lnTlToBr = getChildren(TopLefttoBottomRightBorderLineProperties);
		for (Iterator it = lnTlToBr.iterator(); it.hasNext(); )
			removeChild((TableElement)it.next());
		
		if(topLefttoBottomRightBorderLnPr != null)
			appendChild(topLefttoBottomRightBorderLnPr);
	}
	
	
	public void setTopMargin(STCoordinate topMargin){
	
		setAttribute(TopMargin, topMargin);
	}
}
