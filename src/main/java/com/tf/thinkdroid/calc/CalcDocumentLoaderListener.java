/*
 * Hooks document loading for the calc viewer. Before a workbook is read, it makes sure a workbook
 * context exists, hands the workbook to the activity and sets the progress state to 1. The two
 * after-load callbacks do nothing.
 */
package com.tf.thinkdroid.calc;

import com.tf.common.api.Element;
import com.tf.common.framework.documentloader.DocumentLoadListener;
import com.tf.common.framework.documentloader.ImportResult;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.spreadsheet.doc.WorkbookContext;

public final class CalcDocumentLoaderListener
  implements DocumentLoadListener
{
  private CalcViewerActivity activity;
  
  public CalcDocumentLoaderListener(CalcViewerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void beforeLoad(Element element)
  {
    // A new metrics context is created only when none is active, so an existing context is kept.
    if (WorkbookContext.getActive() == null) {
      WorkbookContext.setActive(new CalcDocumentMetrics("CMCalc"));
    }
    this.activity.initWorkbook((CVWorkbook)element);
    this.activity.setProgressState(1);
  }
  
  @Override
  public final void afterLoad(Element element, ImportResult result) {}
  
  @Override
  public final void afterBinaryLoad(Element element) {}
}
