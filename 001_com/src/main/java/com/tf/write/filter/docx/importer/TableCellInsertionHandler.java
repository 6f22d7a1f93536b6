package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

final class TableCellInsertionHandler extends CompatHandler
{

	private final DocxImportContext tmp;

	TableCellInsertionHandler(DocxImportContext tmp)
	{
		this.tmp = tmp;
	}

	@Override
	public final void onEnd(String localName)
	{
		tmp.annotationStack.pop();
	}

	@Override
	public final void onStart(String localName, Attributes attrs)
	{

		String state = getParentName(tmp.stateStack);

		if (state.equals("tcPr"))
		{

			CellBorderProperties cellBorderProps = (CellBorderProperties) tmp.cellStack.peek();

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
			tmp.readRevisionInfo(cellAnnot, attrs);
		}
	}

}
