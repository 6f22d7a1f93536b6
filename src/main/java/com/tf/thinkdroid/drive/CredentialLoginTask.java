/*
 * Signs in with an email and password off the UI thread and reports the outcome to the sign-in
 * fragment. A progress dialog is shown first. The background step holds the fragment's wake lock
 * around the server login, records any error code, and clears cached data when the account
 * differs. On the UI thread, a null account dismisses the progress and shows a toast chosen by the
 * error code. The account, null or not, is then passed to onLoginResult.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

final class CredentialLoginTask extends AsyncTask<String, Void, ContentRequest> {
    final SignInFragment fragment;

    private Context context;
    /**
     * Stays 0 unless the login throws, so a null result without an exception falls to the default
     * login-failed toast.
     */
    protected int errorCode;

    public CredentialLoginTask(SignInFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        this.fragment.showProgress(this.context.getString(R.string.msg_login));
    }

    @Override
    protected ContentRequest doInBackground(String[] params) {
        return authenticate(params);
    }

    @Override
    protected void onPostExecute(ContentRequest account) {
        // If the fragment has been detached, nothing is shown and onLoginResult is not called.
        if (fragment.isAdded()) {
            if (account == null) {
                fragment.dismissProgress();

                // Codes 12, 13 and any unlisted code all show the same login-failed message; 1000
                // and 10/11 get their own.
                switch (errorCode) {
                case 1000:
                    ToastUtil.showToast(this.context, this.context.getString(R.string.msg_connection_refused));
                    break;

                case 10:
                case 11:
                    ToastUtil.showToast(this.context, this.context.getString(R.string.msg_invalid_logininfo));
                    break;

                case 12:
                case 13:
                    ToastUtil.showToast(this.context, this.context.getString(R.string.msg_login_failed));
                    break;

                default:
                    ToastUtil.showToast(this.context, this.context.getString(R.string.msg_login_failed));
                    break;
                }
            }

            fragment.onLoginResult(account);
        }
    }

    private ContentRequest authenticate(String[] params) {
        AndroidUtils.acquireWakeLock(fragment.wakeLock);

        // params must hold the email at index 0 and the password at index 1.
        String email = params[0];
        String password = params[1];

        ContentRequest account = null;
        try {
            account = SeltaTecDriveApi.login(email, password);
        } catch (SeltaTecException te) {
            te.printStackTrace();
            ErrorHandler.handleError(te, this.context);
            this.errorCode = te.mErrorCode;
        }
        // Called even when the login failed, with a null account.
        this.fragment.clearCacheIfAccountChanged(this.context, account);

        AndroidUtils.releaseWakeLock(fragment.wakeLock);
        return account;
    }
}
