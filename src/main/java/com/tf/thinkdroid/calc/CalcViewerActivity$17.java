/*
 * Handles a pick in the share dialog, choosing one of three paths by the item index. Sharing the
 * original sends the intent's data and the document name to the registered send action, or to a
 * new SendMailAction when none is registered. Sharing as PDF runs a SheetPrintTask with output
 * format 1 into a PDF beside the source file. Sharing with options opens ShareOptionsDialog, whose
 * OK starts an export.
 */
package com.tf.thinkdroid.calc;

import com.tf.thinkdroid.amlite.R;
import android.content.DialogInterface;

import com.tf.common.framework.context.DocumentContext;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.thinkdroid.calc.action.ExportAction;
import com.tf.thinkdroid.calc.action.ExportTask;
import com.tf.thinkdroid.calc.action.SheetPrintTask;
import com.tf.thinkdroid.calc.action.SendMailAction;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.dialog.ShareOptionsDialog;

final class CalcViewerActivity$17
  implements DialogInterface.OnClickListener
{
  final CalcViewerActivity activity;

  CalcViewerActivity$17(CalcViewerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    CalcViewerActivity viewer = this.activity;
    ExportAction exportAction = new ExportAction(viewer);
    if (which == CalcViewerActivity.SHARE_ORIGINAL)
    {
      PropertyMap properties = new PropertyMap(2);
      properties.put("thinkdroid.action.data", this.activity.getIntent().getData());
      properties.put("thinkdroid.action.filename", DocumentContext.get(this.activity.getWorkbook()).getDocumentName());
      if (this.activity.hasAction(R.id.calc_menu_send)) {
        this.activity.getAction(R.id.calc_menu_send).perform(properties);
      } else {
        new SendMailAction(viewer, R.id.calc_menu_send, this.activity.actionRunner).perform(properties);
      }
    }
    else if (which == CalcViewerActivity.SHARE_AS_PDF)
    {
      String fileName = exportAction.getFileName();
      int dot = fileName.lastIndexOf(".");
      // Only the last dot is cut: "Budget.xlsx" becomes "Budget.pdf" and "a.b.xls" becomes
      // "a.b.pdf". A name without a dot, such as "notes", becomes "notes.pdf".
      String pdfName = (dot >= 0 ? fileName.substring(0, dot) : fileName) + ".pdf";
      // The PDF goes in the workbook file's parent directory. For example, "/docs/Budget.xlsx"
      // gives "/docs/Budget.pdf".
      String pdfPath = new java.io.File(DocumentContext.get(exportAction.activity.getWorkbook()).getFilePath()).getParent() + "/" + pdfName;
      CVWorkbook workbook = exportAction.activity.getWorkbook();
      workbook.getActiveSheet2().getHeaderModel().prepare();
      exportAction.exportTask = new SheetPrintTask(workbook);
      SheetPrintTask task = exportAction.exportTask;
      task.setOutputFormat((short)1);
      // The listener is attached before execute, so it is already in place when the task starts.
      // execute receives the activity, the target path, true, two zeros and the progress dialog.
      exportAction.exportTask.addListener(new ExportTask(exportAction, pdfName, pdfPath, true));
      exportAction.exportTask.execute(new Object[] { exportAction.activity, pdfPath, true, 0, 0, exportAction.progressDialog });
    }
    else if (which == CalcViewerActivity.SHARE_WITH_OPTIONS)
    {
      ShareOptionsDialog optionsDialog = new ShareOptionsDialog(viewer);
      optionsDialog.setOkListener(new CalcViewerActivity$17$1(this, exportAction));
      optionsDialog.show();
    }
  }
}
