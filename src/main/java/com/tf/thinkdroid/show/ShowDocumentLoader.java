/*
 * Adapts the activity to the document import interface. Neither import entry point parses anything
 * itself: each posts a runnable that starts loading the navigator's document session, then
 * immediately reports success with result code 0. Format detection is delegated to
 * ShowFormat.codeForFile, while getFormat always answers 304. A single ShowDocumentLoadListener,
 * created at construction, is the only entry in both lists returned by getListeners and
 * getOptions.
 */
package com.tf.thinkdroid.show;

import com.tf.common.api.Element;
import com.tf.common.framework.documentloader.DocumentImportSource;
import com.tf.common.framework.documentloader.ImportProperties;
import com.tf.common.framework.documentloader.ImportResult;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.ShowFormat;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.util.ArrayList;
import java.util.List;

/**
 * A <code>DocumentImportSource</code> implementation.
 */
public final class ShowDocumentLoader implements DocumentImportSource {
    ShowActivity      activity;
    private List      documentLoaders;
    private List      loaderHandlers;

    /**
     * Constructor.
     * 
     * @param owner the owner object for this loader
     */
    public ShowDocumentLoader(ShowActivity owner) {
        activity = owner;
        documentLoaders = new ArrayList();
        loaderHandlers = new ArrayList();
        // Both lists hold this same listener instance, and the getters return the live lists
        // rather than copies.
        ShowDocumentLoadListener l = new ShowDocumentLoadListener(owner);
        documentLoaders.add(l);
        loaderHandlers.add(l);
    }

    @Override
    public final int getFormat() {
        return 304;
    }

    @Override
    public final int detectFormat(String path, RoBinary binary, DocumentSession session) {
        return ShowFormat.codeForFile(path, binary);
    }

    /**
     * The result is built before the posted task runs, so the success flag does not reflect the
     * load outcome.
     */
    @Override
    public final ImportResult createEmptyDocument(Element referer, int threadPriority) {
        Integer result = 0;

        activity.postOnUi(new ReloadTaskFirst(this));

        // The result is fixed at 0, so the success flag is always true.
        return new ImportResult(result.intValue() == 0, referer, threadPriority, result, null);
    }

    @Override
    public final ImportResult importBinary(Element referer, String path, RoBinary binary, DocumentSession import_session, int threadPriority) {
        Integer result = 0;

        activity.postOnUi(new ReloadTaskSecond(this));

        return new ImportResult(result.intValue() == 0, referer, threadPriority, result, null);
    }

    /**
     * No import settings are supplied; callers always get null.
     */
    @Override
    public final ImportProperties createSettings(RoBinary binary, DocumentSession session, int threadPriority) {
        return null;
    }

    @Override
    public final String resolvePath(String path) {
        return path;
    }

    /**
     * Each call returns a new empty ShowDoc.
     */
    @Override
    public final Element getDocument() {
        return new ShowDoc();
    }

    @Override
    public final List getListeners() {
        return documentLoaders;
    }

    @Override
    public final List getOptions() {
        return loaderHandlers;
    }
}
