/*
 * Exports the viewer's workbook. startExport builds the output name from the document name, puts
 * it in the document session's transient path, prepares the active sheet's header model and starts
 * a SheetPrintTask whose ExportTask listener gets the name, the path and whether the output is
 * zipped. The constructor builds the progress dialog passed to the task; its back key cancels
 * exportTask, which only startExport sets.
 */
package com.tf.thinkdroid.calc.action;

import android.app.ProgressDialog;

import com.tf.common.framework.context.DocumentContext;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Performs the export action.
 */
public final class ExportAction {

    public CalcViewerActivity activity;
    public ProgressDialog progressDialog;
    
    /** The {@link SheetPrintTask} instance that performs the export. */
    public SheetPrintTask exportTask;
    
    public boolean finished;
    
    public final String getFileName() {
        return DocumentContext.get(activity.getWorkbook()).getDocumentName();
    }

    public final void startExport(int writer, int DPImode) {
        String originalFileName = getFileName();
        String exportFileName = originalFileName;
        if( writer == 1){
            // zipped output replaces the extension with ".zip"
            int dot = exportFileName.lastIndexOf(".");
            // lastIndexOf keeps inner dots, so "a.b.xlsx" becomes "a.b.zip", and a name with no
            // dot, such as "report", becomes "report.zip".
            exportFileName = (dot >= 0 ? exportFileName.substring(0, dot) : exportFileName)+".zip";
        }

        String exportPath = DocumentContext.get(activity.getWorkbook()).getDocumentSession().getTransientPath()+"/"+exportFileName;
        
        CVWorkbook workbook = activity.getWorkbook();
        workbook.getActiveSheet2().getHeaderModel().prepare();
        
        exportTask = new SheetPrintTask(workbook);
        exportTask.setOutputFormat((short) 0);
        exportTask.setOutputMode(writer);
        exportTask.setDpiMode(DPImode);
        exportTask.addListener(new ExportTask(this, exportFileName, exportPath, writer == 1));
        // do start exporting
        exportTask.execute(new Object[]{activity,exportPath,true,0,0,progressDialog});
        
    }
    
    public ExportAction(CalcViewerActivity activity) {
        this.activity = activity;
        progressDialog = new ExportAction$1(this, activity, activity);
        // Non-cancelable, so the back key is handled only by the dialog's onBackPressed override,
        // which cancels the export.
        progressDialog.setCancelable(false);
    }
}
