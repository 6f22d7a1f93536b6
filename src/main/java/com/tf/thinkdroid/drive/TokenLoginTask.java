/*
 * Logs in off the UI thread with a Facebook or Google token, chosen by loginType 0 or 1, and
 * reports the resulting account to the sign-in fragment. Progress is shown first. On the UI
 * thread, a null account dismisses it and shows a toast picked by the error code. onLoginResult is
 * called with the account either way.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.SessionUtil;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

public final class TokenLoginTask extends AsyncTask<String, Void, ContentRequest> {
    final SignInFragment fragment;

    private Context context;
    private int errorCode;
    private int loginType;
    private String token;

    public TokenLoginTask(SignInFragment fragment, Context context, int loginType, String token) {
        this.fragment = fragment;
        this.context = context;
        this.loginType = loginType;
        this.token = token;
    }

    private ContentRequest loginWithToken() {
        ContentRequest account = null;

        // Only a masked placeholder is logged, never the token value.
        DriveUtils.log("SignInFragment", "LoginUsingOAuthTokenTask) user token=***");

        // An empty or null token skips the server entirely and returns null with errorCode 0,
        // which ends in the default login-failed toast.
        if (!TextUtils.isEmpty(this.token)) {
            try {
                if (loginType == 0) {
                    account = SeltaTecDriveApi.loginUsingFacebook(this.token);
                } else if (loginType == 1) {
                    account = SeltaTecDriveApi.loginUsingGoogle(this.token);
                }
            } catch (SeltaTecException te) {
                // On failure the progress is dismissed and the stored session cleared here, before
                // onPostExecute dismisses the progress again.
                this.errorCode = te.mErrorCode;

                this.fragment.dismissProgress();
                SessionUtil.clear(this.context);
            }

            // Runs for any non-empty token, even when the login failed or loginType was neither 0
            // nor 1, in which case it passes null.
            this.fragment.clearCacheIfAccountChanged(this.context, account);
        }

        return account;
    }

    @Override
    protected ContentRequest doInBackground(String[] params) {
        return loginWithToken();
    }

    @Override
    protected void onPostExecute(ContentRequest account) {
        // With loginType 2, for example, no server call is made, the account stays null, and the
        // default toast appears.
        if (account == null) {
            this.fragment.dismissProgress();

            switch (this.errorCode) {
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

    @Override
    public void onPreExecute() {
        this.fragment.showProgress(this.context.getString(R.string.msg_login));
    }

}
