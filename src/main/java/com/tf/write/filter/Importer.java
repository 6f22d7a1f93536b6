/*
 * The contract for format readers: load fills a TextDocument from a context, and the other methods
 * expose the source stream, drawing model, zip file info and whether the format is plain text.
 * ImporterFactory creates these readers by reflection through a constructor taking a
 * DocumentSession.
 */
package com.tf.write.filter;

import com.tf.common.util.ContextProvider;
import com.tf.drawing.DrawingModel;
import com.tf.io.CachedZipFile;
import com.tf.write.model.TextDocument;

import java.io.IOException;
import java.io.InputStream;

public interface Importer extends OutputProvider {
    void load(ContextProvider context, TextDocument document, Named named) throws ImportException;

    InputStream openStream() throws IOException;

    DrawingModel getDrawingContext();

    boolean isPlainText();

    CachedZipFile getFileInfo();
}
