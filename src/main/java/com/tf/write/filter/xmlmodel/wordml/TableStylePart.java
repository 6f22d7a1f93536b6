/*
 * Writes one conditional part of a table style as w:tblStylePr. The numeric type picks the w:type
 * attribute. Then each of the five property objects that is non-null is written in a fixed order.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.XmlNamespaces;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * 테이블 스타일의 조건부 서식(w:tblStylePr)을 wordml로 출력
 */

public final class TableStylePart implements XmlNamespaces, XmlWriter {

    /**
     * Selects the w:type name; only 1 to 12 have a name.
     */
    public int type;
	public ParagraphProperties style = null;
	public RunProperties paragraphProps = null;
	public TableProperties2 tableProps = null;
	public TableRowProperties shading = null;
	public TableCellProperties2 borders = null;

	@Override
	public final void write(DocumentContext context, TagTrackingSerializer serializer) {
		serializer.beginTag("w:tblStylePr");

		// Each number maps to one name; for example, 5 gives band1Vert. Any other value reports
		// "Invalid Value" through FilterTrace without a DEBUG check and writes no w:type, and the
		// children are still written after it.
		switch (type) {
		case 1:
			serializer.attributeWithoutNamespace("w:type", "firstRow");
			break;
		case 2:
			serializer.attributeWithoutNamespace("w:type", "lastRow");
			break;
		case 3:
			serializer.attributeWithoutNamespace("w:type", "firstCol");
			break;
		case 4:
			serializer.attributeWithoutNamespace("w:type", "lastCol");
			break;
		case 5:
			serializer.attributeWithoutNamespace("w:type", "band1Vert");
			break;
		case 6:
			serializer.attributeWithoutNamespace("w:type", "band2Vert");
			break;
		case 7:
			serializer.attributeWithoutNamespace("w:type", "band1Horz");
			break;
		case 8:
			serializer.attributeWithoutNamespace("w:type", "band2Horz");
			break;
		case 9:
			serializer.attributeWithoutNamespace("w:type", "neCell");
			break;
		case 10:
			serializer.attributeWithoutNamespace("w:type", "nwCell");
			break;
		case 11:
			serializer.attributeWithoutNamespace("w:type", "seCell");
			break;
		case 12:
			serializer.attributeWithoutNamespace("w:type", "swCell");
			break;
		default:
			FilterTrace.checkMessageTrace(false, "Invalid Value", true);
		}

		// Children are written in field order, by type: ParagraphProperties in style (with no
		// SectionProperties), RunProperties in paragraphProps, TableProperties2 in tableProps,
		// TableRowProperties in shading and TableCellProperties2 in borders.
		if (style != null)			
			style.write(context, serializer, (SectionProperties) null);

		if (paragraphProps != null)
			paragraphProps.write(context, serializer);

		if (tableProps != null)
			tableProps.write(context, serializer);
		
		if (shading != null)
			shading.write(context, serializer);		
		
		if (borders != null)
			borders.write(context, serializer);
		
		// end <w:tblStylePr>
        serializer.closeLastTag();
	}
}
