/*
 * Signs in off the UI thread in two stages. A password login against the OAuth service yields an
 * access token, which is then used to log in to the drive service. Progress is shown before the
 * work starts, and the fragment's wake lock is held during it. On the UI thread, a null account
 * dismisses the progress and shows a toast picked by the error code. It is still passed to
 * onLoginResult.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.SeltaTecOAuth;
import com.tf.thinkdroid.drive.util.ToastUtil;

final class SessionLoginTask extends AsyncTask<String, Void, ContentRequest> {
    final SignInFragment fragment;

    private Context context;
    protected int errorCode;

    public SessionLoginTask(SignInFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        this.fragment.showProgress(this.context.getString(R.string.msg_login));
    }

    @Override
    protected ContentRequest doInBackground(String[] params) {
        return login(params);
    }

    @Override
    protected void onPostExecute(ContentRequest account) {
        if (fragment.isAdded()) {
            if (account == null) {
                this.fragment.dismissProgress();

                switch (errorCode) {
                case 1000:
                    ToastUtil.showToast(this.context, this.context.getString(R.string.msg_connection_refused));
                    break;

                case 10:
                case 11:
                    ToastUtil.showToast(this.context, this.context.getString((R.string.msg_invalid_logininfo)));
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

    private ContentRequest login(String[] params) {
        boolean result = false;

        AndroidUtils.acquireWakeLock(fragment.wakeLock);

        String email = params[0];
        String password = params[1];

        // Sign in with the password to obtain a token
        SeltaTecOAuth oauth = new SeltaTecOAuth();
        try {
            result = oauth.loginWithPassword(email, password);
        } catch (SeltaTecException te) {
            te.printStackTrace();

            // Unlike the credential task, the exception goes to no ErrorHandler; only its code is
            // kept for the toast.
            this.errorCode = te.mErrorCode;
        }

        ContentRequest account = null;
        // A failed or thrown first stage skips the drive login and the cache check, releases the
        // wake lock and returns null.
        if (!result) {
            AndroidUtils.releaseWakeLock(this.fragment.wakeLock);
        } else {
            // Log in with the obtained token
            String accessToken = oauth.getAccessToken();

            try {
                account = SeltaTecDriveApi.loginUsingSeltatec(accessToken);
            } catch (SeltaTecException te) {
                te.printStackTrace();
                // Reached only after a successful first stage, so this is the only code that can
                // be set on this path.
                errorCode = te.mErrorCode;
            }

            // Runs even when the drive login failed and account is null.
            fragment.clearCacheIfAccountChanged(this.context, account);

            AndroidUtils.releaseWakeLock(this.fragment.wakeLock);
        }

        return account;
    }
}
