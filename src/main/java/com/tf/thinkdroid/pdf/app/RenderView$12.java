/*
 * Runs on the handler's thread and shows the progress of a document operation, driven by the what
 * code of each message. Code 1 creates the dialog, 2 switches it to a 0 to 100 bar, 3 updates the
 * bar, and 4, 5 and 6 finish with a toast. Codes 2, 3 and 6 always use the stored dialog, so a
 * code 1 message must come first.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.text.NumberFormat;

/**
 * An implementation of {@code Handler} to handle document operations
 */
final class RenderView$12 extends Handler
{
	final RenderView this$0;
	/**
	 * This is set only by message 1 and is read by the later steps.
	 */
	private ProgressDialog dialog;


	RenderView$12(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		Resources r = this.this$0.context.getResources();
		if(message.what == 1)
		{
			// The dialog is indeterminate and cannot be cancelled. Its title and message come from
			// string resources.
			this.dialog = ProgressDialog.show(this.this$0.context, r.getString(2131493229), r.getString(2131493221), 
					true, false);
		}
		else if(message.what == 2)
		{
			this.dialog.setIndeterminate(false);
			this.dialog.setMax(100);
			this.dialog.setMessage(r.getString(2131493223));
			this.dialog.setProgress(0);
		}
		else if(message.what == 3)
		{
			// arg1 is a percentage from 0 to 100. For example, arg1 = 45 gives 0.45, which the
			// percent format shows as 45%, and the bar moves to 45.
			this.dialog.setMessage(r.getString(2131493223) + NumberFormat.getPercentInstance().format(
					message.arg1 / 100.0f));
			this.dialog.setProgress(message.arg1);
		}
		else if(message.what == 4)
		{
			// arg1 == 1 says a dialog is open and should be dismissed. arg2 is a string resource
			// id, and its text is shown in the toast.
			if(message.arg1 == 1)
			{
				this.dialog.dismiss();
			}
			Toast.makeText(this.this$0.context, r.getString(message.arg2), Toast.LENGTH_SHORT).show();
		}
		else if(message.what == 5)
		{
			// Uses the same dismiss rule as code 4, but with a fixed string resource for the
			// toast.
			if(message.arg1 == 1)
			{
				this.dialog.dismiss();
			}
			Toast.makeText(this.this$0.context, r.getString(2131493224), Toast.LENGTH_SHORT).show();
		}
		else if(message.what == 6)
		{
			this.dialog.dismiss();
			Toast.makeText(this.this$0.context, r.getString(2131493222), Toast.LENGTH_SHORT).show();
		}
	}
	
}
