package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphProperties2;

import org.xml.sax.Attributes;

final class ParagraphSectionFlagHandler extends ElementPathHandler {

	private final DocxImportContext context;

	ParagraphSectionFlagHandler(DocxImportContext context) {
		super(new String[] { "pPr", "sectPr" });
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {

		// The parent element picks the target: under pPr the value sets bidi on the top of
		// paraPropsStack, and under sectPr it sets page break on the top of sectPropsStack. Under any
		// other parent it is dropped.
		String state = getParentName(context.stateStack);

		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		boolean val = ST_OnOff.parse(value).isOn();

		if (state.equals("pPr")) {
			((ParagraphProperties) context.paraPropsStack.peek()).setBidi(val);
		} else if (state.equals("sectPr")) {
			ParagraphProperties2 pshape = (ParagraphProperties2) context.sectPropsStack.peek();
			pshape.setPageBreak(val);
		}
	}

}
