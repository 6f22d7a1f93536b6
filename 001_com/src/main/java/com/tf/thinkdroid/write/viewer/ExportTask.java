package com.tf.thinkdroid.write.viewer;

import com.tf.common.framework.context.DocumentContext;

/**
 * One export of the open document: to PDF for sending or printing (run by onActivityResult and
 * the email-send dialog), or to page images (export with an image type from the share options).
 */
public final class ExportTask {

    public final WriteViewerActivity activity;

    /** The running task; set by the caller before execute. */
    public ExportAsyncTask task;

    /** Third execute argument: the scale pages are rendered at. */
    public final Float taskArgument = Float.valueOf(1.0F);

    public ExportTask(WriteViewerActivity activity) {
        this.activity = activity;
    }

    /** Name of the open document, e.g. "report.docx". */
    public final String getFileName() {
        return DocumentContext.get(activity.getDocument2()).getDocumentName();
    }

    /**
     * Exports every page as an image and sends them. imageType is the share dialog's type index
     * (0 PNG, 1 JPEG), quality its quality index (0 high, 1 medium, 2 low).
     */
    public final void export(int imageType, int quality) {
        String name = getFileName();
        int dot = name.lastIndexOf('.');
        String baseName = dot > 0 ? name.substring(0, dot) : name;
        String dir = DocumentContext.get(activity.getDocument2()).getDocumentSession().getTransientPath();
        task = new ExportAsyncTask(this);
        task.setMode(imageType == 1 ? ExportAsyncTask.MODE_JPEG : ExportAsyncTask.MODE_PNG);
        task.setQuality(quality);
        task.setListener(new ExportCallback(this, baseName, dir, true));
        task.execute(new Object[]{activity, dir, taskArgument});
    }
}
