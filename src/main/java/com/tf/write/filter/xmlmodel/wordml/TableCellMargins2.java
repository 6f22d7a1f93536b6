/*
 * Writes table cell margins as w:tcMar, treating a side whose value is -1 as unset.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

public final class TableCellMargins2 extends Borders implements XmlWriter, Cloneable {

	@Override
	public final void write(DocumentContext context, TagTrackingSerializer serializer) {
		// Only sides whose value is not -1 are written, in the order left, top, right, bottom.
		// With all four unset, an empty w:tcMar is still emitted.
		serializer.beginTag("w:tcMar");
		
		// 값이 설정된(-1이 아닌) 마진만 출력한다.
		if (left.value != -1)
			left.write(context, serializer);
		if (top.value != -1)
			top.write(context, serializer);
		if (right.value != -1)
			right.write(context, serializer);		
		if (bottom.value != -1)
			bottom.write(context, serializer);
		
		// end <w:tcMar>
        serializer.closeLastTag();
	}

	@Override
	public final Object clone() {

		// Value and type are copied separately, each only when it is not -1, so an unset part
		// keeps the new instance's initial setting.
		TableCellMargins2 ret = new  TableCellMargins2();
		
		if (left.value != -1)  ret.left.setValue(left.value);
		if (left.type != -1)  ret.left.setType(left.type);
		
		if (right.value != -1)  ret.right.setValue(right.value);
		if (right.type != -1)  ret.right.setType(right.type);
		
		if (top.value != -1)  ret.top.setValue(top.value);
		if (top.type != -1)  ret.top.setType(top.type);
		
		if (bottom.value != -1)  ret.bottom.setValue(bottom.value);
		if (bottom.type != -1)  ret.bottom.setType(bottom.type);		
		
		return ret;
	}
}
