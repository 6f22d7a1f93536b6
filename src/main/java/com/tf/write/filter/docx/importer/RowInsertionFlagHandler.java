package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.CellBorderProperties;

import org.xml.sax.Attributes;

final class RowInsertionFlagHandler extends TrPrHandler {

	private final DocxImportContext context;

	RowInsertionFlagHandler(DocxImportContext context) {
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");

		boolean tableHeader = ST_OnOff.parse(value).isOn();
		// The top of rowPropsStack must be CellBorderProperties; the on/off value is stored as its
		// visible flag.
		CellBorderProperties row = (CellBorderProperties) context.rowPropsStack.peek();

		row.setVisible(tableHeader);

	}
}
