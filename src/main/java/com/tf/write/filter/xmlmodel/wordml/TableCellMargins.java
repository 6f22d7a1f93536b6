/*
 * Writes a w:tblCellMar element containing the inherited left, right, top and bottom entries in
 * that order, skipping any whose type is -1; all four must be non-null.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * tblCellMar  (Table Cell Margin)
 */
public final class TableCellMargins extends Borders implements XmlWriter {

	@Override
	public final void write(DocumentContext dc, TagTrackingSerializer sz) {
			sz.beginTag("w:tblCellMar");
		
			if (left.getType() != -1) {
			    left.write(dc, sz);
			}
			if (right.getType() != -1) {
			    right.write(dc, sz);
			}
			if (top.getType() != -1) {
			    top.write(dc, sz);
			}
			if (bottom.getType() != -1) {
			    bottom.write(dc, sz);
			}
			sz.closeLastTag();
	}

}
