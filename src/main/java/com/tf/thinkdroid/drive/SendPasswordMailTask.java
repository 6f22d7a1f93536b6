/*
 * Asks the drive service in the background to send a password reset mail for the given address,
 * while the fragment's progress dialog is shown. Afterwards it tells the fragment the task is done
 * and shows a toast for success or failure.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

final class SendPasswordMailTask extends AsyncTask<String, Void, Boolean> {

  final FindPasswordFragment passwordFragment;
  Context context;

  SendPasswordMailTask(FindPasswordFragment passwordFragment, Context context) {
    this.passwordFragment = passwordFragment;
    this.context = context;
  }

  @Override
  protected final Boolean doInBackground(String... params) {
    // Only the first parameter, the address, is used.
    final String email = params[0];
    boolean result = false;

    try {
      // A SeltaTecException leaves result false, so it is reported as a failure.
      result = SeltaTecDriveApi.resetPassword(email);
    } catch (SeltaTecException e) {
      e.printStackTrace();
    }

    return result;
  }

  @Override
  protected final void onPostExecute(Boolean result) {
    // The fragment is notified first, whatever the outcome; result is never null, because
    // doInBackground always returns a boxed primitive.
    passwordFragment.onTaskFinished();

    if (result) {
      ToastUtil.showToast(context, context.getString(R.string.forgot_password_send_mail));
    }
    else {
      ToastUtil.showToast(context, context.getString(R.string.msg_failed));
    }
  }

  @Override
  protected final void onPreExecute() {
    passwordFragment.showProgressDialog();
  }
}
