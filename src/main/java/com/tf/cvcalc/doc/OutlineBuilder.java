package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.OutlineRange;

import java.util.List;
import java.util.Stack;

/**
 * Builds a set of outline level lists for the rows of a sheet.
 * Each list in the set is for one outline level, and contains
 * information about the groups on that level.
 */
public final class OutlineBuilder {
    protected OutlineLevels levels;
    final CVSheet sheet;

    private void initLevels() {
	levels = new OutlineLevels();
    }

    protected OutlineBuilder(CVSheet sheet) {
        this.sheet = sheet;
	initLevels();
        scanRows(sheet, sheet.getFirstRow(), sheet.getLastRow());
    }

    protected OutlineBuilder(CVSheet sheet, AxisSizeTable axis) {
        this.sheet = sheet;
	initLevels();
        scanCells(axis, axis.getFirstIndex(), axis.getLastIndex());
    }

    /**
     * Keeps one open group per level, from 1 up to the current level, on the stack. A group is
     * recorded with start one past its first row and end at the first row after it; rows 3 to 5 at
     * level 1 give start 4, end 6.
     */
    private void scanRows(CVSheet sheet, int firstRow, int lastRow) {
	byte level, oldLevel;

	// the levels that are still open are kept on a stack
	Stack stack = new Stack();

	for (int row = firstRow; row <= lastRow; row++) {
	    Row thisRow = sheet.getRowAt(row);

	    // if the previous row had a level and this row is blank,
	    // it breaks groups
	    if (thisRow != null) {
		level = thisRow.getOutlineLevel();
	    }
	    else {
		level = 0;
		// A missing row closes every open level, so groups never span a gap.
		closeLevels(stack, level, row);
		continue;
	    }

	    // if this row is at a lower level than the previous row,
	    // close out the levels with higher values
	    if (stack.size() > 0) {
		OpenLevel last = (OpenLevel) stack.peek();
		// An equal level pushes nothing, so the open groups continue.
		if (level < last.level) {
		    closeLevels(stack, level, row);
		}
		// add new levels if needed
		else if (level > last.level) {
		    if (level > levels.maxLevel) {
			levels.maxLevel = level;
		    }
		    // Every skipped level gets its own group; going from level 1 to 3 pushes levels 2 and
		    // 3 with the same start.
		    for (oldLevel = (byte)(last.level + 1); oldLevel <= level; oldLevel++) {
			stack.push(new OpenLevel(this, oldLevel, row+1));
		    }
		}
	    }
	    else {
		if (level > 0) {
		    if (level > levels.maxLevel) {
			levels.maxLevel = level;
		    }
		
		    // need new levels for this level
		    for (oldLevel = 1; oldLevel <= level; oldLevel++) {
			stack.push(new OpenLevel(this, oldLevel, row+1));
		    }
		}
	    }
	}

	// close out any remaining levels on the stack
	closeLevels(stack, (byte)0, lastRow+1);
    }

    /**
     * Same grouping as scanRows, driven by the axis ranges; a null range acts like a missing row.
     */
    private void scanCells(AxisSizeTable axis, int firstIndex, int lastIndex) {
	byte level, oldLevel;

	// the levels that are still open are kept on a stack
	Stack stack = new Stack();

	for (int index = firstIndex; index <= lastIndex; index++) {
	    OutlineRange thisRange = axis.getRangeAt(index);

	    // if the previous row had a level and this row is blank,
	    // it breaks groups
	    if (thisRange != null) {
		level = thisRange.getLevel();
	    }
	    else {
		level = 0;
		closeLevels(stack, level, index);
		continue;
	    }

	    // if this row is at a lower level than the previous row,
	    // close out the levels with higher values
	    if (stack.size() > 0) {
		OpenLevel last = (OpenLevel) stack.peek();
		if (level < last.level) {
		    closeLevels(stack, level, index);
		}
		// add new levels if needed
		else if (level > last.level) {
		    if (level > levels.maxLevel) {
			levels.maxLevel = level;
		    }
		    for (oldLevel = (byte)(last.level + 1); oldLevel <= level; oldLevel++) {
			stack.push(new OpenLevel(this, oldLevel, index+1));
		    }
		}
	    }
	    else {
		if (level > 0) {
		    if (level > levels.maxLevel) {
			levels.maxLevel = level;
		    }
		
		    // need new levels for this level
		    for (oldLevel = 1; oldLevel <= level; oldLevel++) {
			stack.push(new OpenLevel(this, oldLevel, index+1));
		    }
		}
	    }
	}

	// close out any remaining levels on the stack
	closeLevels(stack, (byte)0, lastIndex+1);
    }

    /**
     * Pops every level above closeAt from the top and adds it to the list at index level-1. The
     * stack is ordered by level, so the loop stops at the first level not above closeAt.
     */
    private void closeLevels(Stack stack, int closeAt, int end) {
	while (stack.size() != 0) {
	    OpenLevel open = (OpenLevel) stack.peek();
	    if (open.level > closeAt) {
		stack.pop();	// pop because closing it
		List list = null;
		if (open.level <= levels.maxLevel) {
		    list = levels.lists[open.level - 1];
		}
		list.add(new CellPosition(open.start, end, open.level));
	    }
	    else {
		break;
	    }
	}
    }
}
