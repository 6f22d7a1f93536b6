/*
 * Handles an element that can sit under rPr or framesetSplitbar, choosing by the parent name on
 * stateStack. Under rPr, the hex w:val is parsed into a WordColor and stored on defaultProps as an
 * opaque colour; under framesetSplitbar nothing is done.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.HexColorParser;
import com.tf.write.model.struct.WordColor;

import org.xml.sax.Attributes;

final class RunPropertiesHandler extends ElementPathHandler
{

	private final DocxImportContext context;

	RunPropertiesHandler(DocxImportContext context)
	{
        super(new String[] { "rPr", "framesetSplitbar" });
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs)
	{
		
		String parentName = getParentName(context.stateStack);
		
		if (parentName.equals("rPr"))
		{
			WordColor color = WordColor.AUTO;
			color = HexColorParser.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					"val"));

			context.defaultProps
					.setColor(context.toOpaqueColor(color));

		}
		else if (parentName.equals("framesetSplitbar"))
		{

		}
	}

}
