/*
 * Handles OK from the share-options dialog by starting an export with the chosen value. Options 0
 * and 1 are passed through as the export mode, and any other option does nothing.
 */
package com.tf.thinkdroid.calc;

import android.content.DialogInterface;

import com.tf.thinkdroid.calc.action.ExportAction;
import com.tf.thinkdroid.common.dialog.ShareOptionsListener;

final class CalcViewerActivity$17$1
  implements ShareOptionsListener
{
  final CalcViewerActivity$17 parent;
  final ExportAction exportAction;

  CalcViewerActivity$17$1(CalcViewerActivity$17 parent, ExportAction exportAction)
  {
    this.parent = parent;
    this.exportAction = exportAction;
  }

  public final void onOk(DialogInterface dialog, int option, int value)
  {
    if (option == 0) {
      this.exportAction.startExport(0, value);
    } else if (option == 1) {
      this.exportAction.startExport(1, value);
    }
  }
}
