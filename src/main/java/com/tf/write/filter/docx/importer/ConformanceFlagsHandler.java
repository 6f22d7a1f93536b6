/*
 * Checks a conformance-flags value and stores it on the properties of its parent element. The
 * parent name taken from stateStack picks the target: under pPr it sets the paragraph tag, and
 * under tcPr or trPr it sets a style name on the cell or row properties. An invalid value raises
 * SAXException, and rethrow lets that checked exception escape onStart without being declared.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class ConformanceFlagsHandler extends ElementPathHandler
{

	private final DocxImportContext context;

	ConformanceFlagsHandler(DocxImportContext context)
	{
		super(new String[] { "pPr", "tcPr", "trPr" });
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs)
	{

		try
		{
			final String state = getParentName(context.stateStack);
			final String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
			// The value must be exactly twelve characters, each 0 or 1, such as 010000000000; a
			// null, shorter or non-binary value is rejected.
			if (value == null || !value.matches("[01]{12}"))
			{
				throw new SAXException("invalid ST_Cnf value : " + value);
			}

			if (state.equals("pPr"))
			{
				((ParagraphProperties) context.paraPropsStack.peek()).setTag(value);
			}
			else if (state.equals("tcPr"))
			{
				((TableCellProperties) context.cellPropsStack.peek())
						.setStyleName(value);
			}
			else if (state.equals("trPr"))
			{
				((CellBorderProperties) context.rowPropsStack.peek()).setStyleName(value);
			}

		}
		catch (SAXException e)
		{
			throw rethrow(e);
		}
	}

	// throws the checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
