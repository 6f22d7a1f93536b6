package com.tf.spreadsheet.dex;

import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;

/** Reads a DrawingML theme part. */
public interface ThemeImporter {
    void doImport();

    ThemeCore getTheme();
}
