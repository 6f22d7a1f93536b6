/*
 * Wraps a list of cells; getFirstCell returns its first entry, or null rather than throwing when
 * the list is empty.
 */
package com.tf.thinkdroid.show.table;

import com.tf.show.doc.table.CellInfo;

import java.util.ArrayList;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CellInfoList {
	private ArrayList cells = new ArrayList();
	
	public final CellInfo getFirstCell() {
		return this.cells.size() != 0 ? ((CellInfo) this.cells.get(0)) : null;
	}
	
}
