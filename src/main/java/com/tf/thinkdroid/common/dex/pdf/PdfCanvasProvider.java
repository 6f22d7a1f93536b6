package com.tf.thinkdroid.common.dex.pdf;

import android.graphics.Canvas;

/**
 * PdfFactory.createWriter casts the writer it creates by reflection to this type.
 */
public interface PdfCanvasProvider {
    /** Return a {@link Canvas} instance on which drawing can be rendered. */
    public Canvas getCanvas();
}
