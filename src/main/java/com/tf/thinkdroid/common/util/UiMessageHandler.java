/*
 * Drives a toast and three dialogs for one activity from message codes in what: 1 and 2 show and
 * cancel the toast, 3 and 4 the progress dialog, 5 to 7 the list dialog and 8 to 10 the option
 * dialog. The public methods only post messages, so the UI work runs on the thread of the looper
 * the handler was created on. Each widget is created on its first show and then reused, so later
 * updates and dismissals act on that same instance.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.tf.thinkdroid.common.dialog.OneLineProgressDialog;
import com.tf.thinkdroid.common.dialog.TwoLineProgressDialog;
import com.tf.thinkdroid.common.widget.MessageProgressDialog;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class UiMessageHandler extends Handler {

	protected Activity activity;

	/**
	 * Show and update cases check this, so nothing is shown once the activity is finishing.
	 */
	private boolean isActivityValid(){
		boolean valid = true;
		valid = !this.activity.isFinishing();
		return valid;
	}
	protected Toast toast; 

	protected ProgressDialog progressDialog;

	protected OneLineProgressDialog optionDialog;

	protected TwoLineProgressDialog listDialog;

	public UiMessageHandler(Activity activity){
		this.activity = activity;
	}

	/**
	 * Resource id goes in arg1; case 1 turns it into text.
	 */
	public final void showToastResId(int resId){
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = resId;
		sendMessage(msg);
	}

	/**
	 * arg1 stays 0, so case 6 reads obj as ProgressParams.
	 */
	public final void updateListDialog(ProgressParams params){
		Message msg = new Message();
		msg.what = 6;
		msg.obj = params;
		sendMessage(msg);
	}

	public final void showToast(String text){
		Message msg = new Message();
		msg.what = 1;
		msg.obj = text;
		sendMessage(msg);
	}

	@Override
	public final void handleMessage(Message msg) {
		String message = "";
		switch(msg.what){
		// Shown only while the window is active. A positive arg1 is loaded as a string resource,
		// but a non-null obj replaces it; with neither, the text is empty. Reusing one toast means
		// new text replaces what is on screen.
		case 1:	{ // show toast
			Log.i(this.activity.getPackageName(), "MessageHandler.handleMessage : " + msg.what + " (" + this.activity.getLocalClassName() + ")");

			if(isActivityValid()){
				boolean activated = false;
				Window window = activity.getWindow();
				activated = (window != null && window.isActive());

				if(activated){
					if(msg.arg1 > 0){
						message = this.activity.getString(msg.arg1);
					} 
					if(msg.obj != null){
						message = (String)msg.obj;
					}
					if(null == toast){
						toast = Toast.makeText(this.activity.getApplicationContext(),message, Toast.LENGTH_SHORT);
					}
					else{
						toast.setText(message);
					}
					toast.show();
				}
			}
			break;
		} 
		case 2: { // dismiss toast
			if(toast != null) {
				toast.cancel();
			}
			break;
		}
		// arg1 is an optional string resource for the message, with 0 giving empty text. obj is
		// cast to the cancel listener and set again on every show.
		case 3 : { // show progress dialog
			Log.i(this.activity.getPackageName(), "MessageHandler.handleMessage : " + msg.what + " (" + this.activity.getLocalClassName() + ")");

			if(isActivityValid()){
				message = "";
				if(msg.arg1 > 0){
					message = this.activity.getString(msg.arg1);
				}

				if(null == progressDialog){ 
					progressDialog = new MessageProgressDialog((activity)); 
				}
				progressDialog.setOnCancelListener((DialogInterface.OnCancelListener)msg.obj);
				progressDialog.setMessage(message);
				progressDialog.show();
			}
			break;
		}
		case 4: { // dismiss progress dialog
			Log.i(this.activity.getPackageName(), "MessageHandler.handleMessage : " + msg.what + " (" + this.activity.getLocalClassName() + ")");
			// Only a showing dialog is dismissed; exceptions from dismiss are logged and dropped.
			if(progressDialog != null && progressDialog.isShowing()){
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
					Log.i("PROGRESS", e.getMessage(), e);
				}
			}
			break;
		}

		// With arg1 11 the option dialog is shown with an indeterminate bar and buttonText as its
		// progress text. Otherwise the list dialog shows only an indeterminate second bar. In
		// both, the indeterminate field is passed to configureCancelable.
		case 5: { // show list dialog
			if(isActivityValid()){
				DialogParams params = (DialogParams)msg.obj;	
				if (msg.arg1 == 11) {
					if(this.optionDialog == null) {
						this.optionDialog = new OneLineProgressDialog(this.activity);
					}
					this.optionDialog.setTitle(params.title);
					this.optionDialog.setIcon(params.icon);
					this.optionDialog.setName(params.message);
					this.optionDialog.setOnCancelListener(params.cancelListener);
					this.optionDialog.setProgressVisible(true);
					this.optionDialog.setIndeterminateMode(true);
					this.optionDialog.setProgressText(params.buttonText);
					this.optionDialog.configureCancelable(params.indeterminate);
					this.optionDialog.show();

				} else {
					if(this.listDialog == null) {
						this.listDialog = new TwoLineProgressDialog(this.activity);
					}
					this.listDialog.setName(params.message);
					this.listDialog.setOnCancelListener(params.cancelListener);
					this.listDialog.setFirstProgressVisible(false);
					this.listDialog.setSecondProgressVisible(true);
					this.listDialog.setSecondIndeterminate(true);
					this.listDialog.setSecondProgressText(params.buttonText);
					this.listDialog.configureCancelable(params.indeterminate);
					this.listDialog.show();
				}
			}
			break;
		} 
		case 6: { // update list dialog
			if(isActivityValid() && msg.obj != null){	
				//msg.arg1 == 11 selects the option dialog, otherwise the list dialog is updated
				if (msg.arg1 == 11) {
					// obj must be a FileInfo here, and case 5 or 8 must have run first, because
					// only those cases create optionDialog. Its width and height become the
					// progress values.
					FileInfo fileInfo = (FileInfo)msg.obj;	
					this.optionDialog.setProgressVisible(true);
					this.optionDialog.setIndeterminateMode(fileInfo.indeterminate);
					this.optionDialog.setProgress(fileInfo.width, fileInfo.height);
					this.optionDialog.setProgressText(fileInfo.format);
				} else {
					// A show through case 5 must have created listDialog first.
					ProgressParams params = (ProgressParams)msg.obj;	
					// Each bar is hidden when its flag is false. For example, hasProgress false
					// and hasSecondary true with secondaryProgress 3 and secondaryMax 10 shows
					// only the second bar, at 3 of 10.
					if(params.hasProgress) {
						this.listDialog.setFirstProgressVisible(true);
						this.listDialog.setFirstProgress(params.progress, params.maxProgress);
						this.listDialog.setFirstProgressText(params.progressText);
					} else {
						this.listDialog.setFirstProgressVisible(false);
					}
					if(params.hasSecondary) {
						this.listDialog.setSecondProgressVisible(true);
						this.listDialog.setSecondProgress(params.secondaryProgress, params.secondaryMax);
						this.listDialog.setSecondProgressText(params.secondaryText);
					} else {
						this.listDialog.setSecondProgressVisible(false);
					}
				}
			}
			break;
		} 
		case 7: { // dismiss list dialog
			//msg.arg1 == 11 selects the option dialog, otherwise the list dialog is dismissed
			if (msg.arg1 == 11) {
				if(this.optionDialog != null && this.optionDialog.isShowing()){
					this.optionDialog.dismiss();
				}
			} else if(this.listDialog != null && this.listDialog.isShowing()){
				this.listDialog.dismiss();
			}
			break;
		}

		// Same settings as the arg1 11 branch of case 5, but with the progress bar hidden.
		case 8: { // show option dialog
			if(isActivityValid()){
				if( null == this.optionDialog){ 
					this.optionDialog = new OneLineProgressDialog(this.activity); 
				}
				DialogParams params = (DialogParams)msg.obj;
				this.optionDialog.setTitle(params.title);
				this.optionDialog.setIcon(params.icon);
				this.optionDialog.setName(params.message);
				this.optionDialog.setOnCancelListener(params.cancelListener);
				this.optionDialog.setProgressVisible(false);
				this.optionDialog.configureCancelable(params.indeterminate);
				this.optionDialog.show();

			}
			break;
		}

		case 9: { // update option dialog
			if(isActivityValid() && msg.obj != null){
				// Same update as case 6 with arg1 11, and case 5 or 8 must have created
				// optionDialog first.
				FileInfo args = (FileInfo)msg.obj;	
				this.optionDialog.setProgressVisible(true);
				this.optionDialog.setIndeterminateMode(args.indeterminate);
				this.optionDialog.setProgress(args.width, args.height);
				this.optionDialog.setProgressText(args.format);
			}

			break;
		} 

		case 10: { // dismiss option dialog
			if(this.optionDialog != null && this.optionDialog.isShowing()){
				this.optionDialog.dismiss();
			}
			break;
		}		
		}
	}

}
