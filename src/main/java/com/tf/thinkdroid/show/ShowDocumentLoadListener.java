/*
 * Connects document loading to the slide activity. Before a load it flushes the bitmap pool, then
 * on the UI thread it rebuilds the views and, for an existing file only, tells the monitor that an
 * import is starting. After the binary load it wraps the loaded ShowDoc and its load context into
 * a DocumentSession. It registers the navigator's slide-arrange listeners and a SlideStateListener
 * on that session, then hands it to the navigator's document. afterLoad does nothing.
 */
package com.tf.thinkdroid.show;

import com.tf.common.api.Element;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.documentloader.DocumentLoadListener;
import com.tf.common.framework.documentloader.ImportResult;
import com.tf.show.doc.ShowDoc;
import com.tf.thinkdroid.show.event.SlideArrangeListener;
import com.tf.common.api.DocumentSource;

import java.util.ArrayList;

/**
 * Listens document loading events.
 */
public final class ShowDocumentLoadListener implements DocumentLoadListener {
    
    /**
     * Current Activity
     */
    ShowActivity activity;
    
    /**
     * Constructor
     * @param activity
     */
    public ShowDocumentLoadListener(ShowActivity activity) {
        this.activity = activity;
    }
    
    /**
     * @see com.tf.common.framework.documentloader.DocumentLoadListener#beforeLoad(com.tf.common.api.Element)
     */
    @Override
    public void beforeLoad(Element ele) {
        // Held in a final local so the Runnable posted below can still read it when it runs later.
        final DocumentContext context = DocumentContext.get(ele);

        ShowActivity.isRecordingNotes();

        // Cached bitmaps are flushed before anything of the new document is drawn, so no image
        // from the previous document is reused.
        BitmapPool.flush(activity);

        ShowActivity.isSecureMode();

        // The view work goes through postOnUi rather than running on the calling thread.
        activity.postOnUi(new Runnable() {
            public void run() {
                activity.initializeView();
                activity.restartSlideView();
                
                // A new file has nothing to import, so only existing files reach onBeforeImport.
                if (!context.isNewFile()) {
                    activity.getMonitor().onBeforeImport(ele);
                }
            }
        });
    }
    
    /**
     * @see com.tf.common.framework.documentloader.DocumentLoadListener#afterLoad(com.tf.common.api.Element, com.tf.common.framework.documentloader.LoadResult)
     */
    @Override
    public void afterLoad(Element ele, ImportResult binaryData) {
        
    }

    /**
     * @see com.tf.common.framework.documentloader.DocumentLoadListener#afterBinaryLoad(com.tf.common.api.Element)
     */
    @Override
    public void afterBinaryLoad(Element ele) {
        final DocumentContext context = DocumentContext.get(ele);
        
        String binaryPath = context.getBinaryFilePath();
        final boolean newFile = context.isNewFile();
        final boolean templateFile = context.isTemplateFile();
        
        final SlideNavigator navigator = activity.getSlideState();
                
        // set document state
        com.seltatec.io.DocumentSession state = context.getDocumentSession();
        final ShowDoc doc = (ShowDoc)ele;
        // The session takes the document state, binary path and new or template flags from the
        // context, so it must be built after the binary load has filled them in.
        com.tf.thinkdroid.show.doc.DocumentSession docSession = new com.tf.thinkdroid.show.doc.DocumentSession(state, binaryPath, newFile, templateFile, activity, doc);
        
        // add listeners
        ArrayList<SlideArrangeListener> dataListeners = (ArrayList<SlideArrangeListener>) navigator.dataListeners;
        // Every listener already registered on the navigator is copied onto the new session, so
        // they follow the loaded document.
        for (int i = 0, size = dataListeners.size(); i < size; i++) {
            docSession.addListener(dataListeners.get(i));
        }
        docSession.addListener(new SlideStateListener(navigator));
        
        // The session is attached only after all its listeners are added, so the navigator never
        // sees it without them.
        navigator.getDocument().session = docSession;
    }
}
