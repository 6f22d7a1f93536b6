/*
 * Creates an account on the server from a Facebook or Google token off the UI thread, then chains
 * into a token login. accountType 0 uses the Facebook sign-up call and 1 the Google one. Any other
 * value, or an empty token, yields FALSE with no error code. On the UI thread the progress is
 * dismissed and a toast is picked from the error code. The task then either clears the session or
 * starts a TokenLoginTask with the same type and token.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.SessionUtil;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

import java.util.concurrent.ThreadPoolExecutor;

public final class SignUpTask extends AsyncTask<String, Void, Boolean> {
    final SignInFragment fragment;

    private Context context;
    private int errorCode;
    private int accountType;
    private String token;

    public SignUpTask(SignInFragment fragment, Context context, int accountType, String token) {
        this.fragment = fragment;
        this.context = context;
        this.accountType = accountType;
        this.token = token;
    }

    @Override
    protected void onPreExecute() {
        this.fragment.showProgress(this.context.getString(R.string.msg_processing));
    }

    @Override
    protected Boolean doInBackground(String[] params) {
        return verifyCredentials();
    }

    @Override
    protected void onPostExecute(Boolean signupSuccess) {
        boolean displayErrorMessage = false;

        this.fragment.dismissProgress();

        if (!signupSuccess) {
            switch (this.errorCode) {
            case 1000:
                ToastUtil.showToast(this.context, this.context.getString(R.string.msg_connection_refused));
                break;

            // Code 52 shows no toast and, like a success, still leads to the token login below.
            case 52:
                displayErrorMessage = true;
                break;

            case 51:
                ToastUtil.showToast(this.context, this.context
                        .getString(R.string.msg_signup_failed));
                break;

            default:
                ToastUtil.showToast(this.context, this.context
                        .getString(R.string.msg_signup_failed));
                break;
            }
        }

        // Success goes to the login, and so does a failure with code 52. A failure with 51, 1000,
        // 0 or any other code clears the session instead.
        if (!signupSuccess && !displayErrorMessage) {
            SessionUtil.clear(this.context);
        } else  {
            TokenLoginTask task = new TokenLoginTask(this.fragment, this.context, this.accountType, this.token);
            ThreadPoolExecutor executor = DriveConfig.threadPool;
            // The empty string argument is not read, since TokenLoginTask takes its type and token
            // from its constructor.
            DriveUtils.executeTask(task, new String[] { "" });
        }
    }

    private Boolean verifyCredentials() {
        if (TextUtils.isEmpty(this.token)) {
            return Boolean.FALSE;
        }
        Boolean signupSuccess = Boolean.FALSE;
        try {
            if (this.accountType == 0) {
                signupSuccess = Boolean.valueOf(SeltaTecDriveApi.signupUsingFacebook(this.token));
            } else if (this.accountType == 1) {
                signupSuccess = Boolean.valueOf(SeltaTecDriveApi.createUserFromGoogle(this.token));
            }
        } catch (SeltaTecException te) {
            // The exception is not logged; only its code is kept for onPostExecute.
            this.errorCode = te.mErrorCode;
            signupSuccess = Boolean.FALSE;
        }
        return signupSuccess;
    }
}
