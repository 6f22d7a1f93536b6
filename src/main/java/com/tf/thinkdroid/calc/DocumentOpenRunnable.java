package com.tf.thinkdroid.calc;

import com.tf.cvcalc.doc.CVSheet;

/**
 * A runnable that receives the {@link CVSheet} instance and sets it to the editor.
 * 
 */
final class DocumentOpenRunnable implements Runnable {

    private final CalcViewerActivity activity;
    private final CVSheet document;
    
    /**
     * @param activity is a {@link CalcViewerActivity} instance.
     * @param document is a {@link CVSheet} instance.
     */
    DocumentOpenRunnable(CalcViewerActivity activity, CVSheet document) {
        this.activity = activity;
        this.document = document;
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Set the sheet before refreshing, so the refresh works on the newly opened document
        // rather than the previous one.
        activity.getBookView().applySheet(document);
        
        activity.getBookView().relayout();
    }
}
