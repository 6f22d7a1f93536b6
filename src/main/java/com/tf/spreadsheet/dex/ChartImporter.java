/*
 * Contract for importing one chart: it is given a chart document and a theme, and doImport reports
 * success as a boolean.
 */
package com.tf.spreadsheet.dex;

import com.tf.cvchart.doc.ChartDocument;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;

public interface ChartImporter {

	boolean doImport();

	void setChartDoc(ChartDocument chartDoc);

	void setTheme(ThemeCore theme);
}
