/*
 * Records a cell deletion revision under tcPr. A new Word.Deletion annotation is chained to the
 * cell's existing revision as its parent, or becomes the cell's revision when there is none, and
 * is then filled from the attributes by readRevisionInfo.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;

final class TableCellDeletionHandler extends CompatHandler {

	private final DocxImportContext context;

	TableCellDeletionHandler(DocxImportContext context) {
		this.context = context;
	}

	@Override
	public final void onEnd(String localName) {
		// Pops annotationStack at each end of this element whatever its parent, so a matching
		// entry must already be on that stack.
		context.annotationStack.pop();
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {

		String state = getParentName(context.stateStack);

		if (state.equals("tcPr")) {

			TableCellProperties sectionProps = (TableCellProperties) context.cellPropsStack
					.peek();

			RevisionProperties sectionAnnot = sectionProps.getRevision();
			RevisionProperties cellAnnot = new RevisionProperties();
			cellAnnot.setType("Word.Deletion");

			if (sectionAnnot != null) {
				cellAnnot.setParentRevision(sectionAnnot);
			} else {
				sectionProps.setRevision(cellAnnot);
			}
			context.readRevisionInfo(cellAnnot, attrs);
		}
	}

}
