/*
 * Keeps drawing state for one sheet: setDocument binds the sheet, its workbook and format state,
 * empties the cache map, and sets start row and column, grid visibility and paint color, while the
 * setters store margins, start offset and the viewport listener.
 */
package com.tf.thinkdroid.calc.view;

import android.graphics.Paint;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.spreadsheet.doc.format.CellFormatState;
import com.tf.thinkdroid.calc.view.data.LargeElementPool;
import com.tf.thinkdroid.calc.view.data.SmallElementPool;
import com.tf.thinkdroid.drawing.view.PaintFactory;

import java.util.AbstractMap;
import java.util.HashMap;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SheetDisplay {
	// begin fields 
	protected CellFormatState styleTable;
	protected CVWorkbook document;
	protected CVSheet chartDoc;
	protected SheetViewport listener;

	protected int firstIndex;
	protected int lineCount;
	protected int startRow;
	protected int startColumn;
	protected int leftMargin;
	protected int topMargin;
	protected int startOffset;
	
	public SmallElementPool smallElements;
	public LargeElementPool largeElements;
	private AbstractMap cache;
	public int scale;
	protected Paint paint = PaintFactory.createPaint();
	protected int selectedIndex = -1;
	protected int gridColor = 0xFFE7E7E7;
	public boolean showGrid;
	/** The pane (area bits) the display draws; the viewport offsets rectangles by it. */
	public int paneIndex;
	protected int backgroundColor = 0xFFFFFFFF;
	// end fields
	
	public SheetDisplay() {
		// Starts as a translucent gray; stroke width 0 makes Android draw one-pixel hairlines at
		// any scale.
		paint.setColor(0xFF888888);
		paint.setAlpha(96);
		paint.setStrokeWidth(0.f);
	}
	
	public final int getLineCount() {
		return lineCount;
	}

	public final void setStartOffset(final int value) {
		this.startOffset = value;
	};
	
	public final void setDocument(final CVSheet aDocument) {
		this.chartDoc = aDocument;
		this.document = chartDoc.getWorkbook();
		this.styleTable = document.getCellFormat();
		// getLineCount returns whatever indexInBook reports for the bound sheet.
		this.lineCount = aDocument.indexInBook();
		
		
		// The existing map is reused and emptied, so entries from a previously bound sheet never
		// survive a rebind.
		final AbstractMap map = (cache == null)
				? new HashMap()
				: cache;
		map.clear();
        cache = map;

		this.startRow = aDocument.getStartRow();
		this.startColumn = aDocument.getSheetModel().getFirstIndex();
		
		byte defaultCharWidth = aDocument.getDefaultCharWidth();
		// Any other value takes an RGB from the workbook's format table, forced opaque by the OR
		// and then set to alpha 128.
		if (defaultCharWidth != 0x38) {
			int defaultCharColor = document.getCellFormat().getHeight(defaultCharWidth) | 0xFF000000;
			this.paint.setColor(defaultCharColor);
			this.paint.setAlpha(128);
		} else {
			this.paint.setColor(0xFFCCCCCC);
		}
		this.showGrid = aDocument.isGridVisible();
	}

	public final void setListener(final SheetViewport aListener) {
		this.listener = aListener;
	}

	public final void setLeftMargin(final int aLeftMargin) {
		this.leftMargin = aLeftMargin;
	}

	public final void setTopMargin(final int aTopMargin) {
		this.topMargin = aTopMargin;
	}

	public final void resetSelection(final int anIndex) {
		// The argument is ignored; the selection always becomes -1.
		this.selectedIndex = -1;
	}
}
