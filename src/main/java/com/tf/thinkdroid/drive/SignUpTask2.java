/*
 * Registers a new account in the background and, on success, logs in with the same email and
 * password. onPreExecute shows the fragment's progress indicator. doInBackground calls signUp,
 * which keeps the credentials and any error code in fields. onPostExecute hides the progress and
 * either shows an error toast or starts CredentialLoginTask.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

final class SignUpTask2 extends AsyncTask<String, Void, Boolean> {

  private String email;
  private String password;

  private int errorCode;
  final SignUpFragment fragment;
  private Context context;

  public SignUpTask2(SignUpFragment fragment, Context context)
  {
    this.fragment = fragment;
    this.context = context;
  }

  /**
   * Expects the email at index 0 and the password at index 1. On SeltaTecException the error code
   * is stored and false is returned.
   */
  private Boolean signUp(String[] credentials) {
    this.email = credentials[0];
    this.password = credentials[1];

    try {
      SeltaTecDriveApi.createUser(this.email, this.password);
    } catch (SeltaTecException e) {
      e.printStackTrace();
      this.errorCode = e.mErrorCode;

      return Boolean.valueOf(false);
    }

    return Boolean.valueOf(true);
  }

  protected final void onPreExecute()
  {
    this.fragment.showProgress(this.context.getString(R.string.msg_processing));
  }

  protected final void onPostExecute(Boolean result) {
    this.fragment.dismissProgress();

    if (!result.booleanValue()) {
      // Each listed code picks its own message resource, and any other code falls back to the
      // login-failed message.
      switch (this.errorCode) {
        case 1000:
          ToastUtil.showToast(this.context, this.context.getString(R.string.msg_connection_refused));
          break;
        case 52:
          ToastUtil.showToast(this.context, this.context.getString(R.string.msg_signup_duplicated_email));
          break;
        case 54:
          ToastUtil.showToast(this.context, this.context.getString(R.string.msg_signup_passwork_too_short));
          break;
        case 51:
          ToastUtil.showToast(this.context, this.context.getString(R.string.msg_signup_failed));
          break;
        default:
          ToastUtil.showToast(this.context, this.context.getString(R.string.msg_login_failed));
          break;
      }

      return;
    }

    // Signed up: log in with the same credentials
    new CredentialLoginTask(this.fragment, this.context).execute(new String[] { this.email, this.password });
  }

  protected final Boolean doInBackground(String[] credentials) {
    return signUp(credentials);
  }
}
