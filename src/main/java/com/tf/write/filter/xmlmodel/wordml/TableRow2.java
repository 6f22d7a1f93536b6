/*
 * Holds one table row's cells and writes them as a w:tr element, optionally fitting each cell to
 * the table's grid lines in tblGrid. With gridColPos, the row's boundary positions, the grid-aware
 * write derives gridBefore, gridAfter and their widths on rowProperties, and it sets each cell's
 * gridSpan by exact position match. Without gridColPos, it sums each cell's gridCol and snaps the
 * running total to a grid line within a tolerance, rewriting gridCol and gridSpan. Cells whose
 * isEnabled returns true are written unchanged and take up no grid column.
 */
package com.tf.write.filter.xmlmodel.wordml;

import java.util.Vector;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.xmlmodel.annotation.TableCellPropertiesContent;
import com.tf.write.util.UnitConverter;

/**
 * table row
 * 
 */

public final class TableRow2 implements CollectionWriter
{	
	/**
	 * The grid code casts each entry whose isEnabled is false to TableCell2, so every such entry
	 * must be a TableCell2.
	 */
	protected Vector cells = new Vector();
	
    public TableRowProperties rowProperties = new TableRowProperties();
    public TableProperties3 rowHeader = null;
    
    /**
     * Boundary positions of the row: the left edge followed by the right edge of each cell whose
     * isEnabled is false. It therefore holds one entry more than those cells.
     */
    protected Vector gridColPos = null;
    
    /**
     * Incremented by addCell; setGridColPos checks the size of gridColPos against it.
     */
    protected int visibleCellCount = 0;
    
    /**
     * Counts the cells whose isEnabled is false, recomputed from the current list each time.
     */
    public final int countVisibleCells(){
    	int count = 0;
    	for(int i = 0; i < cells.size(); i++){
    		if(((Toggleable)cells.elementAt(i)).isEnabled()) continue;
    		else count++;
    	}
    	return count;
    }
    
    public final int getCellCount() {
	    return cells.size();
    }
    
    public final Toggleable getCell(int index) {
        return (Toggleable) cells.elementAt(index);
    }

    /** write's out this tablerow. */
    @Override
    public final void write(DocumentContext context, TagTrackingSerializer serializer)
    {
        serializer.beginTag("w:tr");
        
        if(rowHeader!=null){
	    	rowHeader.write(context,serializer);
	    }
        
        if(rowProperties != null)
            rowProperties.write(context, serializer);
        for(int i = 0; i < cells.size(); i++){
        	((Toggleable) cells.elementAt(i)).write(context, serializer);
        }
        
        serializer.closeLastTag();
    }
    
    @Override
    public final void write(DocumentContext context, TagTrackingSerializer serializer, Vector tblGrid)
    {
        serializer.beginTag("w:tr");
        
        if(rowHeader!=null){
	    	rowHeader.write(context,serializer);
	    }
        
        if(gridColPos != null){
        	int firstGridPos = 0;
        	int tblGridIndex = 0;
        	int gridIndex = 0;
        	// A nonzero WidthBefore is matched against distances from the first grid line; with
        	// cell spacing type 2, three times the spacing is added first. Example: with tblGrid
        	// [0, 1000, 2000] and wBefore 1200, index 2 is the first line past it. 1200 lies 200
        	// above index 1 and 800 below index 2, so gridBefore and tblGridIndex both become 1.
        	if(rowProperties != null && rowProperties.getWidthBefore() != null && 
        			rowProperties.getWidthBefore().getWidth().intValue() != 0){
        		// Check if WidthBefore is in tblGrid
				int extraWidth = 0;
				if(rowProperties.getTblCellSpacingType() == null || rowProperties.getTblCellSpacing() == null){
					extraWidth = 0;
				}
				else{
					extraWidth = (rowProperties.getTblCellSpacingType().intValue() == 2) ? 
									3*rowProperties.getTblCellSpacing().intValue() : 0;
				}
				int wBefore = rowProperties.getWidthBefore().getWidth().intValue() + extraWidth;
				for(tblGridIndex = 0; tblGridIndex < tblGrid.size(); tblGridIndex++){
					int actualWidth = ((Integer)tblGrid.elementAt(tblGridIndex)).intValue() - ((Integer)tblGrid.elementAt(firstGridPos)).intValue();
					
					if(wBefore == actualWidth){
						rowProperties.setGridBefore(firstGridPos+tblGridIndex);
						break;
					}
					else if(wBefore < actualWidth){
						// width mismatch: take the nearer grid position
						if(tblGridIndex-1 >= 0){
							int lesserWidth=wBefore-(((Integer)tblGrid.elementAt(tblGridIndex-1)).intValue() - ((Integer)tblGrid.elementAt(0)).intValue());
							int upperWidth=actualWidth-wBefore;
							if(lesserWidth<upperWidth){
								tblGridIndex--;
							}
						}
						
						rowProperties.setGridBefore(firstGridPos+tblGridIndex);
						break;
					}
				}
        	}
        	else{
        		// Without a WidthBefore, the first grid line at or after the row's left edge is
        		// used. If that is not the first line, gridBefore and a WidthBefore covering the
        		// skipped distance are set. Example: a left edge of 1000 with tblGrid [0, 1000,
        		// 2000] gives gridBefore 1 and a width of 1000.
        		int begin = ((Integer)gridColPos.elementAt(0)).intValue();
        		for(tblGridIndex = 0; tblGridIndex < tblGrid.size(); tblGridIndex++){
        			int actualWidth = ((Integer)tblGrid.elementAt(tblGridIndex)).intValue();
        			if(begin <= actualWidth){
        				firstGridPos = tblGridIndex;
        				
        				if(firstGridPos != 0){
        					rowProperties.setGridBefore(firstGridPos);
        					int wBefore = ((Integer)tblGrid.elementAt(firstGridPos)).intValue() - ((Integer)tblGrid.elementAt(0)).intValue();
        					WidthBefore wb = new WidthBefore(2, wBefore);
        					rowProperties.setWidthBefore(wb);
        				}
        				break;
        			}
        		}
        	}
        	// no matching grid position: start from the first one
        	if(tblGridIndex >= tblGrid.size()){
        		tblGridIndex = 0;
        	}
        	/* drop leading cells when there are more cells than grid positions */
         	if(gridColPos.size() != countVisibleCells()+1){
         		// Only a positive difference removes cells. Cells whose isEnabled is true are
         		// stepped over and kept, so the first other cells are the ones dropped.
         		int gridDif = countVisibleCells()+1 - gridColPos.size();
         		int dropIndex = 0;
         		while(gridDif > 0){
         			if(((Toggleable)cells.elementAt(dropIndex)).isEnabled()){
         				dropIndex++;
         				continue;
         			}
         			cells.removeElementAt(dropIndex);
         			gridDif--;
         		}
         	}
         	
         	// Set each cell's gridSpan from the grid positions it covers.
         	int extraCell = 0;
         	// extraCell counts the enabled cells passed so far, so i - extraCell + 1 indexes the
         	// current visible cell's right edge in gridColPos.
         	for(int i = 0; i < cells.size(); i++){
         		int width = 0;
         		if(!((Toggleable)cells.elementAt(i)).isEnabled()) {
         		
         			TableCell2 c = (TableCell2) (cells.elementAt(i));
         			width = ((Integer)gridColPos.elementAt(i - extraCell + 1)).intValue();

         			// Scans forward from the current grid index for a line equal to the right
         			// edge; the span is the number of lines advanced. Example: at index 1 with a
         			// right edge of 2000 equal to tblGrid[2], the span is 1 and the next scan
         			// starts at 2. Without an exact match, or without tcPr, the span is left as it
         			// was and the index does not move.
         			for(int j = tblGridIndex; j < tblGrid.size(); j++){
        				int gridPos = ((Integer)tblGrid.elementAt(j)).intValue();
        				if(c.tcPr != null)
        					if(width != gridPos) {
        						continue;
        					}
        					else{
        						c.tcPr.setGridSpan(j - tblGridIndex);
        						// The annotation keeps its own cell properties, and these receive
        						// the same span.
        						if(c.tcPr.getAnnotation() != null && c.tcPr.getAnnotation().content instanceof TableCellPropertiesContent
                 	        			&& ((TableCellPropertiesContent)c.tcPr.getAnnotation().content).cellProperties !=null){
                 	           	   ((TableCellPropertiesContent)c.tcPr.getAnnotation().content).cellProperties.setGridSpan(j - tblGridIndex);
                 	            }
        						tblGridIndex = j;
        						break;
        					}
        				}
         		} else extraCell++;
         	}
         	
        	// WidthAfter already set: the remaining grid columns come after the row
        	if(rowProperties != null && rowProperties.getWidthAfter() != null){
        		// number of grids to be set
        		rowProperties.setGridAfter(tblGrid.size()-1-tblGridIndex);
        	}
        	else{
        		// No WidthAfter: derive it from the row's end position.
        		int end = ((Integer)gridColPos.elementAt(gridColPos.size()-1)).intValue();
            	// Scans down from the last grid line, counting the lines beyond the row's end in
            	// gridIndex. At the first line not beyond the end, a nonzero count sets gridAfter
            	// and a WidthAfter for the remaining distance. Example: an end of 2000 with
            	// tblGrid [0, 1000, 2000, 3000] gives gridAfter 1 and a width of 1000.
            	for(tblGridIndex = tblGrid.size()-1; tblGridIndex >= 0; tblGridIndex--){
    	        	int actualWidth = ((Integer)tblGrid.elementAt(tblGridIndex)).intValue();
    	        	if(end >= actualWidth){
    	        		if(gridIndex != 0){
    	        			rowProperties.setGridAfter(gridIndex);
    	        			int wAfter = ((Integer)tblGrid.elementAt(tblGrid.size()-1)).intValue() - ((Integer)tblGrid.elementAt(tblGridIndex)).intValue();
    	        			WidthAfter wa = new WidthAfter(2, wAfter);
    	        			rowProperties.setWidthAfter(wa);
    	        		}
    	        		break;
    	        	}
    	        	else if (end < actualWidth){
    	        		// end point does not match grid position
    	        		gridIndex++;
    	        		continue;
    	        	}
            	}
        	}
         	
	        // Row properties are written only at this point, after gridBefore, gridAfter and their
	        // widths have been set above.
	        if(rowProperties != null)
	            rowProperties.write(context, serializer);
	        
	        for(int i = 0; i < cells.size(); i++){
	        	((Toggleable) cells.elementAt(i)).write(context, serializer);
	        }	        
        	
        }
        else{
        
	        // In this branch the row properties are written before the loop and receive no grid
	        // values.
	        if(rowProperties != null)
	            rowProperties.write(context, serializer);
	        int endPoint = 0;
	       	int gridIndex = 0;
	       	int lastGridPos = 0;
	        int sumWidth = 0;
	        // Half of the value from UnitConverter.convertUnits(5, 1.0F, 0) is the tolerance for
	        // matching a cell's right edge to a grid line.
	        int arrField = (int) (UnitConverter.convertUnits(5, 1.0F, 0) / 2.0F);
	        for (int i = 0; i < cells.size(); i++){
	        	// Enabled entries are written unchanged and take up no grid line.
	        	if(((Toggleable) cells.elementAt(i)).isEnabled()){
	        		((Toggleable) cells.elementAt(i)).write(context, serializer);
	        		continue;
	        	}
	        	TableCell2 c = (TableCell2) (cells.elementAt(i));
	        	if(c != null){
		        	// sumWidth adds each cell's original gridCol, not its snapped value, so each
		        	// match uses the raw running total. Example: tblGrid [1000, 2000, 3000], cells
		        	// with gridCol 1000 and 2000, and a tolerance below 1000. The first cell
		        	// matches index 0 with span 1 and gridCol 1000. The second reaches 3000, skips
		        	// 2000 and matches index 2, with span 2 and gridCol 3000 - 1000 = 2000.
		        	sumWidth += (c.tcPr != null && c.tcPr.getGridCol() != null)? c.tcPr.getGridCol().intValue():0;
		        	// find the grid position of the cell's right edge within the tolerance;
		        	// without a match the last position scanned is used
		        	int nextGridIndex = gridIndex;
		        	int actualWidth = lastGridPos;
		        	while(nextGridIndex < tblGrid.size()){
		        		actualWidth=((Integer)tblGrid.elementAt(nextGridIndex)).intValue();
		        		nextGridIndex++;
		        		if(sumWidth >= actualWidth-arrField && sumWidth <= actualWidth+arrField){
		        			break;
		        		}
		        		lastGridPos = actualWidth;
		        	}
		        	if(c.tcPr!=null){
		        		// gridCol becomes the snapped width, measured from the previous cell's
		        		// matched line.
		        		c.tcPr.setGridCol(actualWidth - endPoint);
		        	}
		        	// The span is the number of grid lines the scan advanced, so a cell that
		        	// matches the very next line spans 1.
		        	int gridSpan = nextGridIndex-gridIndex;
		        	if(DebugLog.DEBUG) DebugLog.checkMessageTrace(gridSpan>0, "gridSpan: "+ gridSpan, true);
		        	if(c.tcPr!=null){
		        		c.tcPr.setGridSpan(gridSpan);
		        	}
		        	if(c.tcPr!=null&&c.tcPr.getAnnotation()!=null && c.tcPr.getAnnotation().content!=null && c.tcPr.getAnnotation().content instanceof TableCellPropertiesContent
		        			&& ((TableCellPropertiesContent)c.tcPr.getAnnotation().content).cellProperties !=null){
	        			   ((TableCellPropertiesContent)c.tcPr.getAnnotation().content).cellProperties.setGridSpan(gridSpan);
	        		}
		        	c.write(context, serializer);
		        	lastGridPos = actualWidth;
		        	// The next cell starts scanning after this matched line and measures its
		        	// gridCol from it.
		        	endPoint = actualWidth;
		        	gridIndex = nextGridIndex;
	        	}
	        }
        }
        
        serializer.closeLastTag();
    }

    /** add cell at the end */
    public final void addCell(Toggleable cell)
    {
        cells.addElement(cell);
        // Only cells whose isEnabled is false are counted in visibleCellCount.
        if(!cell.isEnabled()) visibleCellCount++;
    }
    
    /**
     * Expects one entry more than visibleCellCount. The check reports only in trace mode, and the
     * vector is kept by reference.
     */
    public final void setGridColPos(Vector gridColPos){
    	if(FilterTrace.enabled){
    		FilterTrace.checkMessageTrace(gridColPos.size() == this.visibleCellCount+1, "gridColPos 값이 적절하지 않습니다.", true);
    	}
    	this.gridColPos = gridColPos;
    }
    
    public final Vector getGridColPos(){
    	return gridColPos;
    }
    
	@Override
	public final boolean isEnabled() {
		 return false;
	}

	/**
	 * Returns the live list, so changes made by callers change what write emits.
	 */
	public final Vector getCells() {
		return cells;
	}
}
