package com.tf.thinkdroid.write.viewer;

import com.tf.common.framework.context.DocumentContext;
import com.tf.write.util.UnitConverter;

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

    /** Name of the open document without its extension, e.g. "report": the exported files' prefix. */
    public final String getBaseName() {
        String name = getFileName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Exports every page as a PNG image and sends them, with the share dialog's indices as the
     * other viewers read them: imageType 0 sends the images, 1 the images in one zip; quality 0
     * renders them at 72 dpi, 1 at 150 dpi.
     */
    public final void export(int imageType, int quality) {
        String baseName = getBaseName();
        String dir = DocumentContext.get(activity.getDocument2()).getDocumentSession().getTransientPath();
        task = new ExportAsyncTask(this);
        task.setMode(imageType == 1 ? ExportAsyncTask.MODE_ZIP : ExportAsyncTask.MODE_PNG);
        task.setListener(imageType == 1 ? new ExportCallback(this, baseName + ".zip", dir + "/" + baseName + ".zip", true)
                : new ExportCallback(this, baseName, dir, true));
        float dpi = quality == 1 ? 150 : 72;
        task.execute(new Object[]{activity, dir, Float.valueOf(dpi / UnitConverter.screenDpi)});
    }
}
