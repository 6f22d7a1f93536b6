package com.tf.thinkdroid.pdf.pdf;

/** Size of a page's visible box and of the document's default page, in hundredths of a point. */
public final class PageDimensions {
	public final int left;
	public final int bottom;
	public final int width;
	public final int height;
	public final int defaultWidth;
	public final int defaultHeight;

	PageDimensions(PdfRect box, PdfRect defaultBox) {
		PdfRect b = box != null ? box : defaultBox;
		left = b.left;
		bottom = b.bottom;
		width = b.right - b.left;
		height = b.top - b.bottom;
		defaultWidth = defaultBox.right - defaultBox.left;
		defaultHeight = defaultBox.top - defaultBox.bottom;
	}

	/** The page width in points. */
	public final float getWidthPoints() {
		return width / 100f;
	}

	public final float getHeightPoints() {
		return height / 100f;
	}
}
