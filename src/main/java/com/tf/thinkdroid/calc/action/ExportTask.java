package com.tf.thinkdroid.calc.action;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.calc.util.CalcLog;
import com.tf.thinkdroid.common.concurrent.EmptyTaskListener;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.RecentFileRegistrar;

import java.io.File;

/**
 * Export Task
 */

public final class ExportTask extends EmptyTaskListener {

    /**
     * Listener that reflects an export's progress and result in ExportAction's progress dialog and
     * messages.
     */
    final ExportAction context;

    String fileName;
    String filePath;
    boolean attachToMail;

	public ExportTask(ExportAction context, String fileName, String filePath, boolean attachToMail) {
		this.context = context;
		this.fileName = fileName;
		this.filePath = filePath;
		this.attachToMail = attachToMail;
	}

	@Override
	public void onStart() {
         // Dialog work is posted to the activity's handler rather than run on the calling thread.
         context.activity.getHandler().post(new Runnable() {
            /* (non-Javadoc)
             * @see java.lang.Runnable#run()
             */
            public final void run() {
                // Output format 0 gets a fixed PDF message; other formats name the file. Both use
                // a horizontal bar so onProgressUpdate can fill it.
                if (context.exportTask.getOutputFormat() == 0) {
                	String msg = context.activity.getString(R.string.calc_message_printing_pdf);
					context.progressDialog.setMessage(msg);
                    context.progressDialog.setIndeterminate(false);
                    context.progressDialog.setCanceledOnTouchOutside(false);
                    context.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    context.progressDialog.show();
                } else {
                    context.progressDialog.setIndeterminate(false);
                    context.progressDialog.setCanceledOnTouchOutside(false);
                    context.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                    String str = String.format(context.activity.getString(R.string.calc_message_exporting_file), fileName);

                    context.progressDialog.setMessage(str);
                    context.progressDialog.show();
                }
            }
        });
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onResult(final Object obj) {
		context.activity.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Dismissed first, on both the failure and the success path.
				context.progressDialog.dismiss();
				// A Throwable result means failure; any other object counts as success.
				if (obj instanceof Throwable) {
					String msg = context.activity.getString(R.string.calc_message_export_failed);
					context.activity.showMessage(msg);
				} else {
					context.activity.showMessage(String.format(context.activity.getString(R.string.calc_message_export_success), fileName));
	                // Once the action has finished, the file is only added to the recent list and
	                // no share intent is built.
	                if (context.finished) {
	                	RecentFileRegistrar.addToRecent(context.activity, filePath);
	                    return;
	                } 
	                
	                // A mail attachment is offered for every output format except 2.
	                if ( attachToMail && context.exportTask.getOutputFormat() != 2) {


						File file = null;
                        String fileUrl = filePath;
						Uri uri = null;
						file = new File(fileUrl);
						uri = Uri.fromFile(file);

						Intent intent;
						try {
							// No share intent is built when the export produced no pages or the
							// action finished in the meantime.
							if (context.exportTask.getPageCount() <= 0 || context.finished)
		                        return;

							intent = IntentUtils
		                            .createShareFileIntent(context.activity, uri, fileName);
						} catch (Exception e) {
							e.printStackTrace();
							CalcLog.e("failed to send mail", e);
							return;
						}
						IntentUtils.startActivitySafely(context.activity, intent);

					}
				}
			}

		});
	}

	@Override
	public void onProgress(Object... args) {
		// Arguments are expected as Integer[] {max, progress}; any other array type fails the
		// cast.
		Integer[] values = (Integer[]) args;
        final int max = values[0];
        final int progress = values[1];
        context.progressDialog.setMax(max);
        context.progressDialog.setProgress(progress);
	}
}
