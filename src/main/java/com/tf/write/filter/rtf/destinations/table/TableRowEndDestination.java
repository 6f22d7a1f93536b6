/*
 * Handles the end-of-row token (code 689). It finishes the cell and border state inherited from
 * TableDestination2, then writes row properties, cell boundaries, revision annotations and borders
 * into the current row of the innermost open TableBuilder. When isRevised() is true, that builder
 * is popped, optionally tagged with a formatting-revision annotation, built into a table and added
 * as content through rowStack. rowStack supplies both the builder stack and the owner that
 * provides insert and delete revision annotations.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BorderDestination;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import com.tf.write.filter.xmlmodel.annotation.TableCellPropertiesContent;
import com.tf.write.filter.xmlmodel.annotation.FormattingAnnotation;
import com.tf.write.filter.xmlmodel.annotation.TablePropertiesContent;
import com.tf.write.filter.xmlmodel.wordml.DateValue;
import com.tf.write.filter.xmlmodel.wordml.TableCellProperties2;
import com.tf.write.filter.xmlmodel.wordml.TableProperties3;

public final class TableRowEndDestination extends TableDestination2 {
	private TableDestination rowStack = null;

	/**
	 * A fresh BorderDestination is handed to the superclass, so borders parsed here are not shared
	 * with any other destination.
	 */
	public TableRowEndDestination(RTFReader reader, TableDestination rowStack) {
		super(reader, new BorderDestination(reader), true);

		this.rowStack = rowStack;
	}

	@Override
	public final boolean handleControl(ControlToken control) {
		boolean ret = true;
		if (super.handleControl(control)) {
			return true;
		}
		switch(control.getCode()) {
		case 689:
			TableRow2 curRow;

			// Both states are finished before the indent and boundary logic below reads them.
			this.cellState.flush();
			this.borderState.finishRow();
			// When no indent type marked hasBorderLayout and the before-width is 0, the indent
			// becomes type 2, with a width computed by adjustOffset from cellIndex.
			if ((!this.cellState.hasBorderLayout)
					&& (this.borderState.beforeWidthValue == 0)) {
				this.cellState.rowProperties.setIndentType(2);
				this.cellState.rowProperties.setIndentW(this.borderState
						.adjustOffset(this.cellState.cellIndex));
			}
			TableDestination tableDest = this.rowStack;
			TableBuilder tableBuilder = null;
			// With no open TableBuilder, the row-end token is still consumed, but none of the row,
			// annotation or border work below happens.
			if (!tableDest.rowStack.empty())
			{
				tableBuilder = (TableBuilder)tableDest.rowStack.peek();
			}
			if (tableBuilder == null) {
				break;
			}
			curRow = tableBuilder.currentRow();
			// rows is used as the per-cell property list; entries are paired with cells by
			// position.
			curRow.applyCellProperties(this.rows);
			// Only the first row (getCurrentRow() == 0) sets the builder's tableInfo, which this
			// and later rows then receive as their base.
			if ((this.cellState.rowProperties != null)
					&& (getCurrentRow() == 0)) {
				tableBuilder.tableInfo = this.cellState.rowProperties;
			}
			// Each row gets a new TableProperties3 that merges the row properties, takes the table
			// info as base and normalizes the indent before it is stored on the row.
			TableProperties3 properties = new TableProperties3();
			properties.mergeFrom(this.cellState.rowProperties);
			properties.setBase(tableBuilder.tableInfo);
			properties.normalizeIndent();
			curRow.rowProps = properties;
			// Cell boundaries are added in order: the left offset first, then each recorded
			// position.
			if (this.positions != null) {
				this.borderState.addCellBoundary(this.borderState.leftOffset);
				for (int i = 0; i < this.positions.size(); i++) {
					this.borderState.addCellBoundary(((Integer) this.positions
							.elementAt(i)).intValue());
				}
				curRow.cellProperties = this.borderState.cellBoundaries;
			}
			// Insert and delete annotations from the owner go onto the border properties;
			// getRowProperties() is called first whenever cellProps is still null.
			AmlAnnotation annotation = this.rowStack.owner.getInsertRevisionAml();
			if (annotation != null) {
				if (this.borderState.cellProps == null) {
					this.borderState.getRowProperties();
				}
				this.borderState.cellProps.setAnnotationInsertion(annotation);
			}
			annotation = this.rowStack.owner.getDeleteRevisionAml();
			if (annotation != null) {
				if (this.borderState.cellProps == null)
					this.borderState.getRowProperties();
				this.borderState.cellProps.setAnnotationDeletion(annotation);
			}
			// Builds one FormattingAnnotation per revised cell-property entry, each with a new id
			// from the reader and the revision author and date, then pairs them with cells by
			// position.
			if (this.revisionState.enabled) {
				AmlAnnotation[] annotationArray = new AmlAnnotation[this.revisionRows
						.size()];
				for (int i = 0; i < annotationArray.length; i++) {
					FormattingAnnotation newAnnotation = new FormattingAnnotation();
					newAnnotation.id = this.reader.nextAnnotationId();
					newAnnotation.defaultAuthor = this.revisionState.author;
					newAnnotation.createDate = new DateValue(
							this.revisionState.date);

					TableCellPropertiesContent body = new TableCellPropertiesContent();
					body.cellProperties = (TableCellProperties2) this.revisionRows.get(i);
					newAnnotation.content = body;

					annotationArray[i] = newAnnotation;
				}
				curRow.applyCellAnnotations(annotationArray);
			}
			// removeDefaults runs before these borders replace the row's own TableRowProperties;
			// when cellProps is null, the row keeps the one it was created with.
			if (this.borderState.cellProps != null) {
				this.borderState.cellProps.removeDefaults();
				curRow.rowBorders = this.borderState.cellProps;
			}
			curRow.complete = true;
			// isRevised() decides whether this row end also closes the innermost table: the
			// builder is popped, its tableInfo can get a revision annotation carrying
			// revisionProps, and the built table is added as content.
			if (isRevised()) {
				TableBuilder popTableBuilder = this.rowStack.popRow();
				if (this.revisionState.enabled) {
					FormattingAnnotation newAnnotation = new FormattingAnnotation();
					newAnnotation.id = this.reader.nextAnnotationId();
					newAnnotation.defaultAuthor = this.revisionState.author;
					newAnnotation.createDate = new DateValue(
							this.revisionState.date);
					TablePropertiesContent body = new TablePropertiesContent();
					body.tableProperties = this.revisionProps;
					newAnnotation.content = body;
					popTableBuilder.tableInfo.setAnnotation(newAnnotation);
				}
				this.rowStack.addCellContent(popTableBuilder.buildTable());
			}
			break;
		// Any other code is reported as not handled.
		default:
			ret = false;
		}
		return ret;
	}
}
