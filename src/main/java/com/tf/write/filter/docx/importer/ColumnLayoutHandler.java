/*
 * Builds the column layout of the section being read. A new TableColumns is attached to the
 * section properties on top of sectPropsStack and is then filled from the equalWidth, num, sep and
 * space attributes. ColumnsHandler later adds per-column entries to this same object.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.TwipsMeasureParser;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.struct.TableColumns;

import org.xml.sax.Attributes;

final class ColumnLayoutHandler extends SectPrHandler2
{

	private final DocxImportContext context;

	ColumnLayoutHandler(DocxImportContext context)
	{
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs)
	{

		TableColumns column = new TableColumns();

		ParagraphProperties2 axmlModel = (ParagraphProperties2) context.sectPropsStack
				.peek();

		// The layout is attached before any attribute is read, so a section with no recognised
		// attributes still gets an empty layout.
		axmlModel.setBorder(column);

		int size = attrs.getLength();
		for (int i = 0; i < size; i++)
		{
			String name = attrs.getLocalName(i);
			String value = attrs.getValue(i);

			if (name.equals("equalWidth"))
			{
				boolean columnEqualWidth = ST_OnOff.parse(value).isOn();
				column.setEqualWidth(columnEqualWidth);
			}
			else if (name.equals("num"))
			{
				// num goes through Integer.parseInt, so a non-numeric value throws
				// NumberFormatException.
				int columnNum = Integer.parseInt(value);
				column.setNum(columnNum);

			}
			else if (name.equals("sep"))
			{
				boolean columnSeparator = ST_OnOff.parse(value).isOn();

				column.setSeparator(columnSeparator);

			}
			else if (name.equals("space"))
			{
				int columnSpace = TwipsMeasureParser.parse(value);
				column.setSpace(columnSpace);

			}

		}

	}
}
