/*
 * Reader registered for WordML input that keeps only a handle to the source binary. load stores
 * the binary from the context without adding anything to the document, and openStream reads from
 * that stored binary. Calls must therefore go load first, then openStream, because data is null
 * until load has run.
 */
package com.tf.write.filter;

import com.tf.common.util.ContextProvider;
import com.tf.drawing.DrawingModel;
import com.tf.io.CachedZipFile;
import com.tf.write.model.TextDocument;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.InputStream;

public class WordMLReader implements Importer {
    private DocumentSession source;
    private RoBinary data;

    public WordMLReader(DocumentSession source) {
        this.source = source;
    }

    @Override
    public final ContextKeySet getOutput() {
        return null;
    }

    @Override
    public final void load(ContextProvider context, TextDocument document, Named named) {
        // The document and name are not used; only the context's binary is kept.
        this.data = context.getBinary();
    }

    @Override
    public final InputStream openStream() {
        return this.data.openStream();
    }

    @Override
    public final DrawingModel getDrawingContext() {
        return null;
    }

    @Override
    public final boolean isPlainText() {
        return false;
    }

    @Override
    public final CachedZipFile getFileInfo() {
        return null;
    }
}
