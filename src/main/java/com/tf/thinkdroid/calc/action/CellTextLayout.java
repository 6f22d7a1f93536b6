package com.tf.thinkdroid.calc.action;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.DocProperty;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;
import com.tf.thinkdroid.calcchart.view.util.TextMeasurer;
import com.tf.thinkdroid.drawing.view.PaintFactory;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CellTextLayout {
	int pageNumber;
	int pageCount;
	private DocProperty[] runs = null;
	int horizontalAlign = -1;
	int verticalAlign = -1;
	
    CVWorkbook sheet = null;
    
//    transient so that it is not serialized.
    transient FontTable formatStore = null;
    
	private Vector lines = new Vector();
	private int totalHeight = 0;
	
	SheetPrintTask viewMetrics = null;
	private int availableWidth = 0;
	private int availableHeight = 0; 
	
	Canvas canvas = null;
	Paint.FontMetrics metrics = new Paint.FontMetrics();
	Paint paint = PaintFactory.createPaint();
    
    public CellTextLayout(CVSheet sheet, SheetPrintTask viewMetrics) {
        this.sheet = sheet.getWorkbook();
        // The workbook must be a SpreadsheetDocument or this cast fails.
        this.formatStore = ((SpreadsheetDocument) this.sheet).formats;
        this.viewMetrics = viewMetrics;
	}

	/**
	 * Splits a run that does not fit availableWidth across several TextLines. Each full line and
	 * the final partial line are appended to lines.
	 */
	private final void wrapLine(TextLine currentLine){
    	Paint.FontMetrics metrics = currentLine.metrics;
    	TextMeasurer measurer = new TextMeasurer();
    	int start = 0;
    	int lineWidth = currentLine.lineWidth;
    	int lineLimitX = lineWidth;
    	FontFormat fontFormat = currentLine.fontFormat;
    	Font font = currentLine.font;
    	byte decoration = currentLine.decoration;
    	int lineCharWidth = 0;
    	String text = currentLine.text;
    	int j;
    	TextLine aLineOfRun = currentLine;
    	for(j = 0; j < text.length(); j ++){
			measurer.setPaint(this.paint);
			lineCharWidth = (int) measurer.measure(text.substring(j, j + 1));
			if(lineLimitX + lineCharWidth > this.availableWidth){
				String substr = text.substring(start, j);
				
				// An empty piece adds no run, but the line is still appended.
				if (substr.length() != 0) {
					aLineOfRun.addRun(substr, decoration, lineLimitX - lineWidth,
							fontFormat, font, metrics);
				}
				lines.addElement(aLineOfRun);
				aLineOfRun = new TextLine(this);
				lineWidth = 0;
				lineLimitX = lineCharWidth;
				start = j;
			} else {
				lineLimitX += lineCharWidth;
			}
    	}
    	
    	// Reached only with empty text: j ends at text.length(), and start stays below it for any
    	// non-empty text.
    	if(j == start)
    		return;
    	else{
    		aLineOfRun.addRun(text.substring(start, j), decoration, 
    				lineLimitX - lineWidth, fontFormat, font, metrics);
    		lines.addElement(aLineOfRun);
    	}
    }
    
    /**
     * Lays out the runs for the given canvas.
     * @param canvas
     */
    final void layoutText(Canvas canvas) {
        // Cleared so repeated calls rebuild the lines from scratch.
        this.lines.removeAllElements();

        double headerMargin = viewMetrics.getHeaderMargin();
		this.availableWidth  = (int) ( canvas.getWidth() - headerMargin);
		this.availableHeight = (int) ( canvas.getHeight() - viewMetrics.getPageWidth() - viewMetrics.getPageHeight());
		
		TextLine currentLine = new TextLine(this);
		if(runs != null){
			boolean searchComplete = false;
            for (int i = 0; i < runs.length; i++) {
            	// Newline runs come from setRuns; each one closes the current line and starts a
            	// new one.
            	if(runs[i].value.equals("\n")){
            		lines.addElement(currentLine);
            		currentLine = new TextLine(this);
            	} else {
            		DocProperty run = runs[i];
            		int limit = this.availableWidth;
            		this.metrics = new Paint.FontMetrics();
            		TextMeasurer measurer = new TextMeasurer();
            		this.paint = viewMetrics.getPaint();
            		currentLine.fontFormat = (FontFormat) formatStore.get(run.id);
            		PaintUtils.applyFont(this.paint, currentLine.fontFormat, (float) viewMetrics.getZoomFactor());
            		this.paint.getFontMetrics(this.metrics);
            		measurer.setPaint(this.paint);
            		Object value = run.value;
            		// Page number and page count fields take the values set on this layout; other
            		// non-string values go through DocProperty.toText.
            		currentLine.text = value instanceof String ? value.toString()
            				: value.equals(DocProperty.TYPE_ZERO) ? String.valueOf(pageNumber)
            				: value.equals(DocProperty.TYPE_ONE) ? String.valueOf(pageCount)
            				: DocProperty.getDisplayText(sheet, run, true);
            		currentLine.metrics = this.metrics;
            		measurer.setPaint(this.paint);
            		currentLine.textWidth = (int) measurer.measure(currentLine.text);
            		// A run fits when the line width plus the text width stays within
            		// availableWidth; otherwise wrapLine appends its own lines.
            		searchComplete = limit >= currentLine.lineWidth + currentLine.textWidth;
            		if(searchComplete){
            			currentLine.addRun(
               				 currentLine.text, 
               				 currentLine.decoration, 
               				 currentLine.textWidth, 
               				 currentLine.fontFormat, 
               				 currentLine.font,
               				 currentLine.metrics);
            		} else {
//            			split to multiple lines
            			int linesBefore = lines.size();
            			wrapLine(currentLine);
            			if(lines.size() > linesBefore)
            				currentLine = (TextLine) lines.remove(lines.size() - 1);
            			searchComplete = true;
            		}
            	}
            }
            
            // searchComplete is set once a non-newline run has been laid out; only then is the
            // trailing line appended.
            if(searchComplete)
            	lines.addElement(currentLine);

            // drawText uses totalHeight for vertical centering and bottom alignment.
            this.totalHeight = 0;
            for(int i = 0; i < this.lines.size(); i += 1)
            	totalHeight += ((TextLine)this.lines.elementAt(i)).height;
            
        }
	}

	/**
	 * Splits each run at newlines into clones that keep the run's formatting, so "A\nB" becomes
	 * "A", "\n", "B". Null input gives an empty array.
	 */
	public void setRuns(DocProperty[] runs){
    	List list = new ArrayList();
    	
    	if(runs == null){
    	} else {
	    	for (int i = 0; i < runs.length; i++) {
	    		DocProperty run = runs[i];
	    		String newStr = run.value.toString();
	    		DocProperty clonedProp;
	    		for(;;){
	    			int index = newStr.indexOf("\n");
	    			
	    			clonedProp = (DocProperty) run.clone();
	    			if(index == -1){
	    				break;
	    			} else {
	    				clonedProp.value = newStr.substring(0, index);
	    				list.add(clonedProp);
	    				
	    				clonedProp = (DocProperty) run.clone();
	    				clonedProp.value = "\n";
	    				list.add(clonedProp);
	    				
	    				newStr = newStr.substring(index + 1);
	    			}
	    		}
	    		
	    		// A non-String value stays as the original object in the last clone, so the
	    		// PAGE_NUMBER and PAGE_COUNT checks in layoutText still match.
	    		if (run.value instanceof String)
					clonedProp.value = newStr;
				
				list.add(clonedProp);
	    	}
	    }

        this.runs = new DocProperty[list.size()]; 
        for (int i = 0; i < this.runs.length; i++) {
            this.runs[i] = (DocProperty) list.get(i);
        }
	}
	
	/**
	 * 
	 * @param canvas
	 */
	final void drawText(Canvas canvas) {
		int pageHeight = (int) viewMetrics.getPageWidth();
		int pageWidth  = (int) viewMetrics.getPageHeight();
		int headerMargin = (int) viewMetrics.getHeaderMargin();
		int x = pageHeight, y = 0;
		metrics = new Paint.FontMetrics();
		TextMeasurer measurer = new TextMeasurer();
		// 0 centers vertically, 1 aligns to the bottom
		switch(verticalAlign){
		case 0:
			// Shift binds looser than minus, so this is (height / scale - totalHeight) / 2; with
			// 200 and 60 the text starts at 70.
			x = (int) ( canvas.getHeight()  / viewMetrics.getScale() ) - totalHeight >>1;
			break;
		case 1:
			x = (int) (canvas.getHeight() / viewMetrics.getScale() - pageWidth - totalHeight );
			break;
		default:
			break;
		}
		
		int lineNumber = this.lines.size();
		// With no lines nothing is drawn.
		if(lineNumber == 0)
			return;
		
		for (int i = 0; i < lineNumber; i++) {
			TextLine currentLine = (TextLine) this.lines.elementAt(i);
			// -1 left, 0 centered, 1 right
			switch(horizontalAlign){
				case -1:
					y = headerMargin;
					break;
				case 0:
					// Centers the line: (width / scale - lineWidth) / 2; with 300 and 100 the line
					// starts at 100.
					y = (int) ( canvas.getWidth() / viewMetrics.getScale() ) - currentLine.lineWidth >>1;
					break;
				case 1:
					y = (int) ( canvas.getWidth() / viewMetrics.getScale() - headerMargin - currentLine.lineWidth);
					break;
				default:
					break;
			}
			
			// The vertical position advances by the line's height before its runs are drawn, so
			// the first baseline sits one line height below the start.
			x += currentLine.height;
			
			for (int j = 0; j < currentLine.runs.size(); j++){
				TextRun currentRun = (TextRun) currentLine.runs.elementAt(j);
				FontFormat fontFormat = currentRun.format;
				com.tf.thinkdroid.calcchart.view.util.PaintUtils.applyFont(
						this.paint, fontFormat, (float) this.viewMetrics.getZoomFactor());
				paint.getFontMetrics(metrics);
				measurer.setPaint(paint);
				
				if(fontFormat.isAutoFit()){
					// An auto-fit font moves up by one font line height (descent - ascent +
					// leading).
					x -= (int) (metrics.descent - metrics.ascent + metrics.leading);
				}
				
				canvas.drawText(currentRun.text, y, x, paint);
				
				int currentRunWidth = currentRun.width;
				Paint.FontMetrics metrics = this.metrics;
//				draw strikethrough
				if(fontFormat.isStrikeout()){
					int strikeX = x - (int) (metrics.ascent / 2.5);
					
					if(fontFormat.isAutoFit())
						strikeX -= metrics.ascent * 0.3333;;
					canvas.drawLine(y, strikeX, y + currentRunWidth, strikeX, this.viewMetrics.getPaint());
				}
				
				// Underline codes 1 and 33 draw one line at the descent; 2 and 34 draw an extra
				// line at the baseline.
				switch(fontFormat.getUnderline()){
				case 1:
				case 33:
				{	int underlineX = (int) (x + metrics.descent);
					canvas.drawLine(y, underlineX, y + currentRunWidth , underlineX, this.viewMetrics.getPaint());
				}
					break;
				case 2:
				case 34:
				{
					int underlineX = (int) (x + metrics.descent);
					canvas.drawLine(y, underlineX, y + currentRunWidth , underlineX, this.viewMetrics.getPaint());
					canvas.drawLine(y, x, y + currentRunWidth, x, this.viewMetrics.getPaint());// top line
				}	
					break;
				default:
					break;
				}
				
				if(fontFormat.isAutoFit())
					x += (int) (metrics.descent - metrics.ascent + metrics.leading);
				
				// Runs on a line are placed side by side, each starting where the previous one
				// ended.
				y += currentRun.width;
			}
		}

	}
}
