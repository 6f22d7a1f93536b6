/*
 * Finishes opening the first view once the model is ready. It builds the first view when action 1
 * is absent, then sets up the action bar and widgets, enables actions, clears the indeterminate
 * progress and the finder, refreshes state and content, and runs queued actions. When debug
 * logging is on, each stage is bracketed by checkpoints under the INIT_OPEN label so the stages
 * can be timed.
 */
package com.tf.thinkdroid.calc;

import java.text.NumberFormat;

import com.tf.base.DebugLog;
import com.tf.base.measure.TimeChecker;

final class CalcViewerActivity$6
  implements Runnable
{
  final CalcViewerActivity activity;

  CalcViewerActivity$6(CalcViewerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (DebugLog.isDebugEnabled()) {
      TimeChecker.addCheckpoint("INIT_OPEN", CalcViewerActivity.class.getName() + ".initFirstViewWithModel.handler-start");
    }
    // When action 1 is registered, the first view and view 1 are not created here.
    if (!this.activity.hasAction(1))
    {
      this.activity.initFirstView();
      this.activity.createView(1);
    }
    if (DebugLog.isDebugEnabled()) {
      TimeChecker.addCheckpoint("INIT_OPEN", CalcViewerActivity.class.getName() + ".initFirstViewWithModel.handler.initActionBar-start");
    }
    this.activity.initActionBar();
    if (DebugLog.isDebugEnabled()) {
      TimeChecker.addCheckpoint("INIT_OPEN", CalcViewerActivity.class.getName() + ".initFirstViewWithModel.handler.initActionBar-end, initWidgets.start");
    }
    this.activity.initWidgets();
    if (DebugLog.isDebugEnabled()) {
      TimeChecker.addCheckpoint("INIT_OPEN", CalcViewerActivity.class.getName() + ".initFirstViewWithModel.handler.initWidgets-end, enableActions.start");
    }
    // Actions are enabled before pending actions run, so queued actions find them ready.
    this.activity.enableActions();
    if (DebugLog.isDebugEnabled()) {
      TimeChecker.addCheckpoint("INIT_OPEN", CalcViewerActivity.class.getName() + ".initFirstViewWithModel.handler.enableActions.end");
    }
    this.activity.setProgressBarIndeterminateVisibility(false);
    this.activity.setFinderShown(false);
    // State and content are refreshed before pending actions run, so the queued actions act on the
    // refreshed view.
    this.activity.refreshState();
    this.activity.refreshContent();
    this.activity.actionRunner.runPending();
    // The progress toast is skipped entirely when the percent display is hidden.
    if (!CalcViewerActivity.isPercentHidden()) {
      // The progress is shown as a locale percent; for example, 0.42 formats as 42% in an English
      // locale.
      this.activity.showToast(CalcViewerActivity.formatPercent(this.activity, NumberFormat.getPercentInstance().format(this.activity.getLoadProgress())));
    }
    if (DebugLog.isDebugEnabled()) {
      TimeChecker.addCheckpoint("INIT_OPEN", CalcViewerActivity.class.getName() + ".initFirstViewWithModel.handler-end");
    }
  }
}
