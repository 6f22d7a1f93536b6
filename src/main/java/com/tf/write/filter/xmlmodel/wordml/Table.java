/*
 * Writes a w:tbl element with optional fragment instructions, table properties, a grid and its
 * rows. Without grid widths, write derives column boundaries from the rows, using their grid
 * column positions if the first row has them and running sums of cell widths otherwise. A
 * temporary TableGrid writes itself from those boundaries, every row receives the same list, and
 * the grid is then dropped so each write rebuilds it.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.FlagSetter;
import com.tf.write.util.UnitConverter;
import java.util.Vector;

/**
 * Defines a table.
 * 
 */
public final class Table implements FlagSetter, ElementWriter{

		public TableProperties2 tableProperties;

		/**
		 * Holds CollectionWriter entries; rows whose isEnabled returns false are treated as
		 * TableRow2 by the grid builders.
		 */
		public Vector rows;
		public TableGrid grid;
		public boolean hasStartFragment;
		public boolean hasEndFragment;

		public Table() {
			tableProperties = null;
			rows = new Vector();
			grid = null;
			hasStartFragment = false;
			hasEndFragment = false;
		}

		public final CollectionWriter getRow(int rowIdx)
		{
			// Indexes past the end yield null; a negative index reaches Vector.elementAt, which
			// throws.
			if(rowIdx > rows.size() -1)
			{
				return null;
			}
			return (CollectionWriter)rows.elementAt(rowIdx);
		}

		@Override
		public final void write(DocumentContext dc, TagTrackingSerializer sz) {

			if (hasStartFragment) {
			    sz.writeInstruction("StartFragment");
			}
			sz.beginTag("w:tbl");

			if( DebugLog.DEBUG){
			    DebugLog.checkMessageTrace(tableProperties != null, "The table property isn't initialized.(null)", true);
			}
			if (tableProperties != null) {
				tableProperties.write(dc, sz);
			}

			if ( grid != null && grid.gridWidths != null ) {
				grid.writeTo(dc, sz);
				for (int j = 0; j < rows.size(); j++) {
					((CollectionWriter)rows.elementAt(j)).write(dc, sz);
				}
			}
			// no grid: build it from the positions found in the rows
			else {
				Vector boundary = new Vector();
				grid = new TableGrid();

				// The first row decides which builder runs, so rows must be non-empty here; if
				// that row is enabled, neither builder runs and boundary stays empty.
				CollectionWriter cw = (CollectionWriter)rows.elementAt(0);
				if( !cw.isEnabled() ){
					TableRow2 row = (TableRow2)cw;
				    if( row.getGridColPos()!= null ){
				    	collectGridColumns( boundary );
						grid.setGridFromBoundaries( sz, boundary );
				    }
				    else {
				    	collectGridEdges( boundary );
						grid.setGridFromPositions( sz, boundary );
				    }
				}
				for ( int j = 0; j < rows.size(); j++ ) {
					((CollectionWriter)rows.elementAt(j)).write(dc, sz, boundary);
				}

				// Reset so that a later write builds the grid again from the current rows.
				grid = null;
			}

			sz.closeLastTag();
			if (hasEndFragment) {
			    sz.writeInstruction("EndFragment");
			}
		}


		@Override
		public final void write(DocumentContext dc, TagTrackingSerializer sz, SectionProperties callback) {
		    // The section callback is ignored.
		    this.write(dc, sz);
		}

		@Override
		public final void setFlag(boolean e) {
			hasEndFragment = true;
		}

		@Override
		public final void setOption(boolean e) {
			hasStartFragment = true;
	    }


    	/**
    	 * Merges the grid column positions of the rows into the sorted boundary list.
    	 */
    	private void collectGridColumns( Vector boundary )
    	{
		    int pos;
		    int lastPos;
		    int i;

			for (i = 0; i < rows.size(); i++) {
			    if ( ((CollectionWriter)rows.elementAt(i)).isEnabled() ) continue;
				TableRow2 row = (TableRow2)rows.elementAt(i);
				// A row without positions ends the whole merge, leaving later rows out.
				if( row.getGridColPos() == null) return;

				// Restarting at 0 for each row but not for each position relies on a row's
				// positions being ascending; equal values are kept once. Example: boundary
				// [0,1000,2000] and positions [0,1500,2000] give [0,1000,1500,2000].
				lastPos = 0;
				for (int j = 0; j < row.getGridColPos().size(); j++) {
					pos = ((Integer)row.getGridColPos().elementAt(j)).intValue();
					for (; lastPos < boundary.size(); lastPos++)
					{
						int t2 = ((Integer)boundary.elementAt(lastPos)).intValue();
						if (pos < t2) {
							boundary.insertElementAt(new Integer(pos), lastPos);
							break;
						} else if (pos == t2) {
							break;
						}
					}
					if( lastPos == boundary.size() )
					{
						boundary.addElement( new Integer( pos ) );
					}
				}
			}
    	}

    	/**
    	 * Merges the summed cell widths of the rows into the sorted boundary list;
    	 * positions within the tolerance of an existing one are not added.
    	 */
    	private void collectGridEdges( Vector boundary )
    	{
		    int pos;
		    int lastPos;
		    int i;
		    // Half of the converted unit, truncated to int, is the tolerance within which two
		    // edges count as one.
		    int threshold = (int)( UnitConverter.convertUnits(5, (float)1.0,
		            0) / 2.0f );

			for (i = 0; i < rows.size(); i++) {
			    if ( ((CollectionWriter)rows.elementAt(i)).isEnabled() ) continue;
				TableRow2 row = (TableRow2)rows.elementAt(i);
				lastPos = 0;
				pos = 0;
				for (int j = 0; j < row.getCellCount(); j++) {
				    TableCell2 cell = (TableCell2)row.getCell(j);
				    // pos is the right edge of cell j: widths accumulate and a cell with no width
				    // adds 0. Example: widths 1000 and 1000 give edges 1000 and 2000, with no edge
				    // at 0.
				    pos += ( cell.tcPr != null && cell.tcPr.getWidth() != null ) ? cell.tcPr.getWidth().intValue() : 0;
					for (; lastPos < boundary.size(); lastPos++)
					{
						int t2 = ((Integer)boundary.elementAt(lastPos)).intValue();
						if (pos >= t2 - threshold && pos <= t2 + threshold){
							break;
						} else if (pos < t2 ) {
							boundary.insertElementAt( new Integer(pos), lastPos );
							break;
						}
					}
					if( lastPos == boundary.size() )
					{
						boundary.addElement( new Integer( pos ) );
					}
				}
			}
    	}
	}
