/*
 * Hooks the document engine calls around loading and saving. Export is bracketed by onBeforeExport
 * and then either onExported or onExportError. The import hooks carry the document, its path, the
 * filter and the error where they apply.
 */
package com.tf.thinkdroid.common.app;

import com.tf.common.api.Element;
import com.tf.common.framework.context.DocumentContext;

public interface ImportExportCallback {
    void onPreviewShown();

    void onBeforeImport(Element document);

    void onImportError(Element document, String importPath, int importFilter, Throwable t);

    void onBeforeExport(Element document, String exportPath, String displayName, boolean openAfterSave);

    void onExported(DocumentContext documentContext, String exportPath, String displayName, int filter, boolean openAfterSave, boolean sameFile);

    void onExportError();

    void onFirstShown(Element document);

    /**
     * Called when the model loading is completed.
     *
     * @param document the document
     */
    void onModelLoadCompleted(Element document);
}
