package com.tf.thinkdroid.print;

import android.graphics.Canvas;

/**
 * A abstract printing interface which will print each pages afterwards. Any subclass has to depend on this interface and decide how
 * to write.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class PrintPage {

	/** Name of the job to be handled */
	protected String jobName;

	/** Canvas for the next page */
	private Canvas pageCanvas;

	/**
	 * @param jobName
	 *            Name of the job to be handled
	 */
	public PrintPage(String jobName) {
		this.jobName = jobName;
	}

	/**
	 * Page type: 0 for PDF, 1 for PNG, 2 for TFMP
	 */
	protected abstract byte getPageType();

	/**
	 * Creates a canvas
	 * 
	 * @param widthPt
	 *            The page width
	 * @param heightPt
	 *            The page height
	 */
	protected abstract Canvas createCanvas(int widthPt, int heightPt);

	/**
	 * Ends a page
	 * 
	 * @param canvas
	 *            The canvas which have create by {@link #createCanvas(int, int)}
	 */
	public final void endPage(Canvas canvas) {
		// The canvas is unregistered before the identity check, so a mismatched canvas still
		// leaves the registry even though this call then throws.
		CanvasRegistry.unregister(canvas);
		if (pageCanvas != canvas) {
			throw new IllegalArgumentException("pageCanvas differs from one from startPage()");
		}
		onEndPage(canvas);
	}

	/**
	 * Creates a page canvas
	 * 
	 * @param widthPt
	 *            Page width to create
	 * @param heightPt
	 *            Page height to create
	 * @return Canvas for the next page
	 */
	public final Canvas startPage(int widthPt, int heightPt) {
		// Only the latest canvas is kept, so starting a second page before ending the first makes
		// endPage reject the earlier canvas.
		pageCanvas = createCanvas(widthPt, heightPt);
		// Until endPage, CanvasRegistry answers queries about this canvas using this subclass's
		// page type.
		CanvasRegistry.register(getPageType(), pageCanvas);
		return pageCanvas;
	}

	/** Finalizes printing */
	public final void finish() {
		onFinish();
	}

	protected abstract void onEndPage(Canvas pageCanvas);

	protected abstract void onFinish();
}
