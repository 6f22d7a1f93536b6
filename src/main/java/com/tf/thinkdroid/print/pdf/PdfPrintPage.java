/*
 * Writes each page into a PDF document: the page size is set before the page canvas is made, and
 * the page is appended when it ends. Type 0 makes CanvasRegistry report these canvases as
 * printable PDF pages.
 */
package com.tf.thinkdroid.print.pdf;

import android.graphics.Canvas;

import com.tf.thinkdroid.pdf.export.TfPdfDocument;
import com.tf.thinkdroid.print.PrintPage;

public final class PdfPrintPage extends PrintPage {

	private TfPdfDocument pdfWriter = new TfPdfDocument();

	public PdfPrintPage(String jobName) {
		super(jobName);
	}

	@Override
	protected final byte getPageType() {
		return 0;
	}

	@Override
	protected final Canvas createCanvas(int widthPt, int heightPt) {
		pdfWriter.setPageInformation(widthPt, heightPt);
		return pdfWriter.newPageCanvas();
	}

	public final void addText(String text) {
		pdfWriter.saveAsPdf(text);
	}

	@Override
	protected final void onEndPage(Canvas pageCanvas) {
		pdfWriter.addPage();
	}

	@Override
	protected final void onFinish() {

	}
}
