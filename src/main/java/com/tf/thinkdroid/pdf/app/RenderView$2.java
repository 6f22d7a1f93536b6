/*
 * Opens a document on a background thread and reports the result through the view state's progress
 * listener. Progress code 2 is sent at the start. Each kind of failure is turned into a string
 * resource id and sent with code 1. A password prompt is sent as code 4 and reports no error. The
 * load-thread reference is cleared on every exit path before any error is reported.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.pdf.pdf.BadCatalogException;
import com.tf.thinkdroid.pdf.pdf.DamagedException;
import com.tf.thinkdroid.pdf.pdf.EncryptedException;
import com.tf.thinkdroid.pdf.pdf.OpenFileException;
import com.tf.thinkdroid.pdf.pdf.ErrorLog;

final class RenderView$2 extends Thread
{
	final RenderView this$0;
	final String val$documentPath;
	final String val$password;


	RenderView$2(final RenderView renderView, final String documentPath, final String password)
	{
		super();
		this.this$0 = renderView;
		this.val$documentPath = documentPath;
		this.val$password = password;
	}


	@Override
	public final void run()
	{
		// -1 means no error to report. A successful open leaves it at -1, so only code 2 is sent
		// from here.
		int error = -1;
		this.this$0.viewState.loaded = false;
		try
		{
			this.this$0.viewState.progressListener.onProgress(2, 0);
			if(this.val$documentPath != null)
			{
				this.this$0.viewState.document.openDocumentPath(this.val$documentPath, this.val$password, 
						this.this$0.viewState.progressListener);
			}
			else
			{
				// A null path reports the same resource id as running out of memory.
				error = 2131493084;
			}
		}
		catch(BadCatalogException e)
		{
			error = 2131493080;
		}
		catch(DamagedException e)
		{
			error = 2131493081;
		}
		catch(EncryptedException e)
		{
			// ErrorLog.pending is used once and then cleared, so the next encrypted failure can
			// prompt for a password again if promptPassword is set.
			if(ErrorLog.pending)
			{
				error = 2131493085;
				ErrorLog.pending = false;
			}
			else if(this.this$0.viewState.promptPassword)
			{
				this.this$0.viewState.progressListener.onProgress(4, 0);
			}
			else
			{
				error = 2131493085;
			}
		}
		catch(OpenFileException e)
		{
			error = 2131493082;
		}
		catch(Exception e)
		{
			// A general exception is reported only while a document object exists. Otherwise the
			// load ends without a message.
			if(this.this$0.viewState.document != null)
			{
				error = 2131493083;
			}
		}
		catch(OutOfMemoryError e)
		{
			// OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
			error = 2131493084;
		}
		finally
		{
			// The load thread is cleared before the error is reported, so the listener no longer
			// sees this thread as running.
			RenderView.setLoadThread(this.this$0, null);
			if(error != -1)
			{
				this.this$0.viewState.progressListener.onProgress(1, error);
			}
		}
		
	}
	
}
