/*
 * Adds one ColumnInfo for each column element to the TableColumns held by the section on top of
 * sectPropsStack, and sets its space and width from w:space and w:w when they are present.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.struct.ColumnInfo;
import com.tf.write.model.struct.TableColumns;

import org.xml.sax.Attributes;

final class ColumnsHandler extends ElementPathHandler
{

	private final DocxImportContext context;

	ColumnsHandler(DocxImportContext context)
	{
        super(new String[] { "cols" });
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs)
	{

		// The sectPropsStack top must already hold a TableColumns set by ColumnLayoutHandler; each col
		// element appends one ColumnInfo.
		ParagraphProperties2 shape = (ParagraphProperties2) context.sectPropsStack.peek();
		TableColumns column = shape.getBorder();
		ColumnInfo coli = new ColumnInfo();

		// The column is added before its attributes are read, so any absent attribute leaves the
		// ColumnInfo default.
		column.addColumn(coli);

		String divwidth = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space");
		if (divwidth != null)
		{
			// Values go through Integer.parseInt, so a non-integer value throws
			// NumberFormatException.
			coli.space = Integer.parseInt(divwidth);
		}

		String width = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");

		if (width != null)
		{
			coli.width = Integer.parseInt(width);
		}

	}
}
