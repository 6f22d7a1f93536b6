/*
 * Dark 2 variant with accent1 as the main background color and accent2 behind the first row; all
 * else is inherited.
 */
package com.tf.show.doc.table.style.template.dark;

import com.tf.drawing.ColorSchemeKey;
import com.tf.show.doc.DocumentContext;

public class TableStyle_Dark2_Accent12 extends TableStyle_Dark2 {

	public TableStyle_Dark2_Accent12(DocumentContext doc) {
		super(doc);
	}

	protected ColorSchemeKey getFirstRowBackgroundColor() {
		return ColorSchemeKey.accent2;
	}

	protected ColorSchemeKey getMainColor() {
		return ColorSchemeKey.accent1;
	}
}
