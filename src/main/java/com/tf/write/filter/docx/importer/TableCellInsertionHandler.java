/*
 * Records a cell insertion revision found under tcPr on the row properties at the top of
 * rowPropsStack, chaining later insertions under the first, and pops annotationStack when the
 * element ends.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

final class TableCellInsertionHandler extends CompatHandler
{

	private final DocxImportContext context;

	TableCellInsertionHandler(DocxImportContext context)
	{
		this.context = context;
	}

	@Override
	public final void onEnd(String localName)
	{
		// Pops on every end, even when the parent was not tcPr at start.
		context.annotationStack.pop();
	}

	@Override
	public final void onStart(String localName, Attributes attrs)
	{

		String state = getParentName(context.stateStack);

		if (state.equals("tcPr"))
		{

			// The revision goes on the row-level properties, not on cellPropsStack, even though
			// the parent is tcPr.
			CellBorderProperties cellBorderProps = (CellBorderProperties) context.rowPropsStack.peek();

			RevisionProperties rowAnnot = cellBorderProps.getOwner();
			RevisionProperties cellAnnot = new RevisionProperties();
			cellAnnot.setType("Word.Insertion");

			// The first insertion becomes the owner; later ones are chained beneath that owner,
			// which stays unchanged.
			if (rowAnnot != null)
			{
				cellAnnot.setParentRevision(rowAnnot);
			}
			else
			{
				cellBorderProps.setOwner(cellAnnot);
			}
			// Attributes are read into cellAnnot after it is linked or stored.
			context.readRevisionInfo(cellAnnot, attrs);
		}
	}

}
