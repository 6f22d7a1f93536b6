package com.tf.thinkdroid.calc.action;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.DocProperty;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.thinkdroid.drawing.view.PaintFactory;

import java.util.Vector;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TextLayoutState {
	private DocProperty[] runs = null;
	private int verticalAlign = -1;
	private int horizontalAlign = -1;
    
    private CVWorkbook sheet = null;
    
//    transient so that it is not serialized.
    private transient FontTable formatStore = null;
    
	private Vector lines = new Vector();
	private int totalHeight = 0;
	
	private KitkatPrintAction host = null;
	private int availableWidth = 0;
	private int availableHeight = 0; 
	
	private Canvas canvas = null;
	private Paint.FontMetrics metrics = new Paint.FontMetrics();
	private Paint paint = PaintFactory.createPaint();
    
    public TextLayoutState(CVSheet sheet, KitkatPrintAction host) {
        this.sheet = sheet.getWorkbook();
        // The owning workbook must be a SpreadsheetDocument or this cast fails.
        this.formatStore = ((SpreadsheetDocument) this.sheet).formats;
        this.host = host;
    }
}
