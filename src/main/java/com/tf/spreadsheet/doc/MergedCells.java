package com.tf.spreadsheet.doc;

/**
 * Container for a set of merged cell ranges.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class MergedCells implements Cloneable {

	private int count;
	private CellRange[] ranges;
	// Scratch range reused by normalize()
	private CellRange scratchRange = new CellRange();
	
	public MergedCells() {
		this(0);
	}
	
	private MergedCells(final int count) {
		this.count = 0;
		ranges = new CellRange[count];
	}

	/**
	 * The array is kept as given, not copied, and all of its slots are counted.
	 */
	private MergedCells(CellRange[] array) {
		count = array.length; 
		ranges = array;
	}
	
	public CellRange getRange(int i) {
		return ranges[i];
	}
	
	public int getCount() {
		return count;
	}
	
	public void setRange(int position, CellRange range) {
		ranges[position] = range;
	}
    
    /**
	 * Returns the Cv Range containing the cell specified by the row and column
	 * indices. This method does not make any assumptions about overlapping ranges.
	 * @param row
	 * @param col
	 * @return CellRange or null
	 */
	public CellRange findRange(int row, int col) {
		int index = indexOf(row,col);
		return (index == -1) ? null : ranges[index];
	}
	
	/**
	 * Returns the position of the Cv Range containing the cell
	 * specified by the row and column indices in this list.
	 * @param row
	 * @param col
	 * @return index of CellRange or -1
	 */
	public int indexOf(int row, int col) {
		// The first match in list order wins; later overlapping ranges are not reported.
		for (int i = 0; i < count; i++) {
			if (ranges[i].containsCell(row, col)) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Normalizes the CellRange. Given a CellRange that
	 * must be normalized, the CellRange is changed so
	 * that all merged cells that intersect the range
	 * are included in the CellRange.
	 * <br/>
	 * For example, if A1:C3 is a merged cell and the
	 * CellRange is B1:B2, after normalization the CellRange
	 * is changed to A1:C3 to include the merged cell.
	 * 
	 * @param range CellRange to be normalized
	 * @return normalized CellRange
	 */
	public CellRange normalize(CellRange range) {
		
		// With no merged ranges the same object is returned unchanged.
		if (count == 0) {
			return range;
		}
		
		// Repeat until a full pass leaves the range unchanged, because growing the range can make
		// it hit a merged range already passed over. Example: ranges D3:E4 then A1:C3 with B1:B2;
		// pass one gives A1:C3, pass two A1:E4, pass three changes nothing.
		do {
			// scratchRange is one object per instance, holding the snapshot taken before each
			// pass.
			scratchRange.copyFrom(range);
	    	 
			for (int i = 0; i < count; i++ ) {
				CellRange mergedRange = ranges[i];
	    		 
				if (mergedRange.intersects(range)) {
					range.unionWith(mergedRange);
				}
			}
		} while (!range.equals(scratchRange));
		
		return range;
	}
	
	/**
	 * Finds the CellRange that overlaps a given CellRange. 
	 * @param range
	 * @return overlapped CellRange
	 */
	public CellRange findOverlapping(CellRange range) {
		
		if (range == null || ranges == null) {
			return null;
		}
		
		for (int i = 0; i < count; i++) {
			// Null slots are skipped; the first intersecting range in list order is returned.
			if (ranges[i] != null && ranges[i].intersects(range)) {
				return ranges[i];
			}
		}
		
		return null;
	}
    
    /**
	 * Increases the size of the array that stores the ranges by 
	 * the given number, copies over the existing ranges and 
	 * correctly updates the count
	 */
    public void expand(int by) {
    	// The new slots are null but are counted, so they must be filled by setRange before
    	// indexOf or normalize reach them. Only the first count entries are copied.
    	int length = count + by;

    	CellRange[] newRanges = new CellRange[length];
    	System.arraycopy(this.ranges, 0, newRanges, 0, count);

    	this.ranges = newRanges;
    	this.count = length;
   }
    
    /**
     * Scans the whole array, not just count. Returns null rather than an empty array when every
     * slot is null.
     */
    public CellRange[] nonNullRanges() {
    	int nonNullCount = 0;
    	for (int i = 0; i < ranges.length; i++) {
    		if (ranges[i] != null) {
    			nonNullCount++;
    		}
    	}
    	
    	CellRange[] nonNullRanges = new CellRange[nonNullCount];
    	for (int i = 0, j = 0; i < ranges.length; i++) {
    		if (ranges[i] != null) {
    			try {
    				nonNullRanges[j++] = ranges[i];
    			} catch (ArrayIndexOutOfBoundsException e) {
    				break;
    			}
    		}
    	}
    	
    	//return null instead of empty arrays
    	if (nonNullRanges.length == 0) {
    		nonNullRanges = null;
    	}
    	
    	return nonNullRanges;
    }

    @Override
    public Object clone() {
    	// Every slot must be non-null, since each is copied. The clone's count becomes the array
    	// length.
    	CellRange[] newRanges = new CellRange[this.ranges.length];
    	for (int i = 0; i < ranges.length; i++) {
    		newRanges[i] = ranges[i].copy();
    	}
    	
    	return new MergedCells(newRanges);
    }
    
    @Override
    public String toString() {
		String lineSeparator = System.getProperty("line.separator");
		StringBuffer buff = new StringBuffer("[CVMergedCells] Count : ");
		buff.append(count);
		buff.append(lineSeparator);
		for (int i = 0; i < count; i++) {
			buff.append('[');
			buff.append(i);
			buff.append("] ");
			buff.append(ranges[i]);
		}
		
		return buff.toString();
	}
}
