package com.tf.show.doc.table;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
@edu.umd.cs.findbugs.annotations.SuppressWarnings(

)
public class TableCell extends TableElement {

	@ElementInfo("com.tf.show.doc.table.CTTextBody")
	private static final String TextBody = "txBody";
	
	@ElementInfo("java.lang.Integer")
	private static final String GridSpan = "gridSpan";
	
	@ElementInfo("java.lang.Boolean")
	private static final String HorizontalMerge = "hMerge";
	
	@ElementInfo("java.lang.Integer")
	private static final String RowSpan = "rowSpan";
	
	@ElementInfo("java.lang.Boolean")
	private static final String VerticalMerge = "vMerge";
	
	@ElementInfo("com.tf.show.doc.table.TableCellProperties")
	private static final String TableCellProperties = "tcPr";
	
	
	/** Written as the "selected" attribute of the start tag when set. */
	private boolean isSelected = false;
	
	
	public TableCell(String name) {
		super(name);
	}

	
	private void createTextBox() {
	}
	
	
	/**
	 * Looks left along the row for the nearest cell spanning several grid columns
	 * and compares its grid span with that of the first spanning cell found in the
	 * row above, scanning leftwards from the same column.
	 * @param st
	 * @param rIdx
	 * @param colIdx
	 * @return boolean
	 */
	public static boolean hasSameGridSpanValue(ShowTableShape st, 
											int rIdx, 
											int colIdx){
		
		boolean isSamevalue = false;
		
		TableElementList trList = st.getTableRowList();
		TableElementList tcList = ((TableRow)trList.get(rIdx)).getTableCellList();

		// Precondition: some cell left of colIdx spans several grid columns. The loop has no lower
		// bound and ends only by returning.
		for (int cellIdx = colIdx - 1; ; cellIdx--){
			
			TableCell tc = (TableCell) tcList.get(cellIdx);
			if(tc.getGridSpan().intValue() > 1){
				int ancestorGridSpan = tc.getGridSpan().intValue();
				
				/** search up table cell */
				if(rIdx > 0){
					TableElementList upTcList = ((TableRow)trList.get(rIdx - 1)).getTableCellList();
					
					// Starts at colIdx itself, not colIdx - 1, in the row above. Horizontally
					// merged single-span cells are stepped over, and the first plain cell ends the
					// search with false.
					for (int l = colIdx; ; l--){
						
						tc = (TableCell) upTcList.get(l);
						if(tc.getGridSpan().intValue() > 1){
							return ancestorGridSpan == tc.getGridSpan().intValue();
						}
						
						if(!tc.isHorizontalMerge() && 
							tc.getGridSpan().intValue() == 1){	
							return isSamevalue;
						}
					}	
				}
				else{
					// A spanning cell in the first row has no row above to compare with, so the
					// answer is false.
					return isSamevalue;
				}
			}
		}
	}
	
	
	/**
	 * Looks up the column for the nearest cell spanning several rows
	 * and compares its row span with that of the first spanning cell found in the
	 * column to the left, scanning upwards from the same row.
	 * @param st
	 * @param rIdx
	 * @param colIdx
	 * @return boolean
	 */
	public static boolean hasSameRowSpanValue(ShowTableShape st, 
										int rIdx, 
										int colIdx){
		boolean isSamevalue = false;
		TableElementList trList = st.getTableRowList();
		// Precondition: some cell above rIdx in column colIdx spans several rows. The scan ends
		// only by returning.
		for (int rowIdx = rIdx - 1; ; rowIdx--){
			TableElementList tcList = ((TableRow)trList.get(rowIdx)).getTableCellList();
			TableCell tc = (TableCell) tcList.get(colIdx);
			if(tc.getRowSpan().intValue() > 1){
				int ancestorRowSpan = tc.getRowSpan().intValue();
				
				/** Search left table cell */
				if(colIdx > 0){
					// Scans column colIdx - 1 upward from rIdx itself. Vertically merged
					// single-span cells are skipped, and the first plain cell yields false.
					for (int l = rIdx; ; l--){
						tc = (TableCell) ((TableRow)trList.get(l)).getTableCellList().get(colIdx - 1);
						if(tc.getRowSpan().intValue() > 1){
							return ancestorRowSpan == tc.getRowSpan().intValue();
						}
						
						if(!tc.isVerticalMerge() && 
							tc.getRowSpan().intValue() == 1){
							return isSamevalue;
						}
					}
				}
				else{
					return isSamevalue;
				}
			}
		}
	}

	
	@Override
	public void addChildElement(TableElement child){

		// Only cell properties are taken; any other child is dropped.
		if (child instanceof TableCellProperties){
			setTableCellProperties((TableCellProperties)child);
			return;
		}
	}
	
	
	/**
	 * Appends custom start tag info. 
	 * @param str    the buffer
	 * @param indent 
	 */
	@Override
	protected void appendXMLStartTag(StringBuilder str, int indent){
		super.appendXMLStartTag(str, indent);

		// Goes after the mapped attributes and before the closing '>' that appendXMLString writes.
		if(isSelected){
			str.append(" " + "selected" + "=\"" + isSelected + "\"");
		}
	}
	
	
	/**
	 * Copies spans, merge flags and properties, but not the selected flag. With
	 * isCloneTextContents false, the copy keeps the cloned text body but its document text is
	 * emptied.
	 */
	public TableCell copyCell(boolean isCloneTextContents){
		
		TableCell tc = new TableCell(getName());
		tc.setTableCellProperties(
				(TableCellProperties) getTableCellProperties().clone());
		
		if(getGridSpan().intValue() > 1){
			tc.setGridSpan(getGridSpan().intValue());
		}
		
		if(isHorizontalMerge()){
			tc.setHorizontalMerge(isHorizontalMerge().booleanValue());
	
		}
		
		if(getRowSpan().intValue() > 1){
			tc.setRowSpan(getRowSpan().intValue());
		}
		
		if(isVerticalMerge()){
			tc.setVerticalMerge(isVerticalMerge().booleanValue());
		}
		
		/** Text copy */
		TextBody txBody = (TextBody)getTextBody().clone();
		if(!isCloneTextContents) {// remove the text from the document
			DefaultStyledDocument doc = txBody.doc;
			if (doc.getLength() > 0) {
				try {
					doc.removeText(0, doc.getLength());
				} catch (BadLocationException e) {
					TFLog.d(Category.SHOW, e.getMessage(), e);
				}
			}
		}
		// Properties are set first so that setTextBody points the document's textHost at the
		// copy's properties.
		tc.setTextBody(txBody);

		return tc;
	}


	/**
	 * Returns the cell span value.
	 * The default span value of the cell is 1.
	 * @return Integer
	 */
	public Integer getGridSpan(){
	
		// An absent attribute means span 1; setGridSpan never stores 1 or less.
		Object obj = getAttribute(GridSpan);
		Integer gs = obj == null ? 1 : ((Integer) obj).intValue();
	
		return gs;
	}


	/**
	 * Returns the cell span value.
	 * The default span value of the cell is 1.
	 * @return Integer
	 */
	public Integer getRowSpan(){
	
		Object obj = getAttribute(RowSpan);
		Integer gs = obj == null ? 1 : ((Integer) obj).intValue();
		
		return gs;
	}


	public TableCellProperties getTableCellProperties(){
	
		ArrayList tcPr = getChildren(TableCellProperties.class);

		return tcPr.size() > 0 ? 
				(TableCellProperties)tcPr.get(0) : 
					new TableCellProperties("tcPr");
	}


	public TextBody getTextBody(){
	
		ArrayList pr = getChildren(TextBody.class);
		
		return pr.size() > 0 ? 
				(TextBody) pr.get(0) : null;
	}


	public Boolean isHorizontalMerge(){
	
		Object obj = getAttribute(HorizontalMerge);
		Boolean isM = obj == null ? 
				false : ((Boolean) obj).booleanValue();
		
		return isM;
	}


	/**
	 * True whenever rowSpan is present, whatever its value; setRowSpan stores only values above 1.
	 */
	public Boolean isRowSpan(){
	
		Object obj = getAttribute(RowSpan);
		Boolean isSpan = obj == null ? 
				false : Boolean.valueOf(true).booleanValue();
	
		return isSpan;
	}


	public Boolean isSelected(){
	
		return isSelected;
	}


	public Boolean isVerticalMerge(){
	
		Object obj = getAttribute(VerticalMerge);
		Boolean isM = obj == null ? 
				false : ((Boolean) obj).booleanValue();
		
		return isM;
	}
	
	
	/**
	 * Values of 1 or less remove the attribute, so setGridSpan(0) reads back as 1. A null argument
	 * throws NullPointerException on unboxing.
	 */
	public void setGridSpan(Integer gridSpan){
		
		if(gridSpan.intValue() > 1){
			setAttribute(GridSpan, gridSpan);
		}
		else{
			removeAttribute(GridSpan);
		}
	}


	/**
	 * A cell may not be merged and span several columns at once; merging one with span 2 throws.
	 */
	public void setHorizontalMerge(Boolean isHorizontialMerge){
		
		if(isHorizontialMerge && getGridSpan().intValue() > 1)
			throw new IllegalArgumentException();
		
		if(isHorizontialMerge)
			setAttribute(HorizontalMerge, isHorizontialMerge);
		else
			removeAttribute(HorizontalMerge);
	}


	public void setRowSpan(Integer rowSpan){
		
		if(rowSpan.intValue() > 1){
			setAttribute(RowSpan, rowSpan);
		}
		else{
			removeAttribute(RowSpan);
		}
	}


	public void setSelected(Boolean isSel){
	
		isSelected = isSel;
	}


	public void setTableCellProperties(TableCellProperties tcPr){
		
		appendChild(tcPr);
	}


	/**
	 * getTableCellProperties never returns null; without a tcPr child, textHost gets a new,
	 * unattached properties object. The body goes in at index 0 so it is written before tcPr.
	 */
	public void setTextBody(TextBody textBody){
	
		if(getTableCellProperties() != null)
			textBody.doc.textHost = getTableCellProperties();
		
		appendChild(0, textBody);
	}


	/**
	 * Same rule for rows: merging a cell whose row span is above 1 throws.
	 */
	public void setVerticalMerge(Boolean isVerticalMerge){
		
		if(isVerticalMerge && getRowSpan().intValue() > 1)
			throw new IllegalArgumentException();
		
		if(isVerticalMerge)
			setAttribute(VerticalMerge, isVerticalMerge);
		else
			removeAttribute(VerticalMerge);
	}
}
