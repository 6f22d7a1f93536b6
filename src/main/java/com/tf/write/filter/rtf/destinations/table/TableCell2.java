/*
 * Holds one table cell's content items, cell properties, optional revision annotation and merge
 * flag; TableRow2 assigns the properties and the annotation.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import com.tf.write.filter.xmlmodel.wordml.TableCellProperties2;

import java.util.Vector;

public final class TableCell2 {
	public AmlAnnotation annotation = null;
	public TableCellProperties2 properties;
	Vector items = new Vector();
	public boolean mergeFlag = false;
}
