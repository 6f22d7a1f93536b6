/*
 * Reuses the sign-in screen for account creation. It overrides the title, the view visibility and
 * the click handling, and inherits the confirm dialog, the Google token flow and the login-result
 * handling. onClick validates input and calls the inherited confirmAndHandleClick, which calls
 * back into this class's handleClick. That method starts SignUpTask2 with the username and
 * password, or an OAuth sign-up through Facebook or Google. The policy link opens the URL read in
 * onActivityCreated.
 */
package com.tf.thinkdroid.drive;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.FacebookOAuth;
import com.tf.thinkdroid.drive.util.NetworkUtil;
import com.tf.thinkdroid.drive.util.OAuthListener;
import com.tf.thinkdroid.drive.util.ToastUtil;

import java.util.concurrent.ThreadPoolExecutor;

public class SignUpFragment extends SignInFragment {

    @Override
    protected final String getScreenName() {
        return "Signup";
    }

    /**
     * Static, so every instance shares it; it stays null until the first onActivityCreated.
     */
    private static String privacyUrl;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        privacyUrl = getResources().getString(R.string.url_privacy);
    }

    @Override
    protected final void updateTitle() {
        // Unlike the parent, it does not check isAdded, so it must run while the fragment is
        // attached.
        ActionBar actionBar = getActivity().getActionBar();
        if (null != actionBar) {
            actionBar.setTitle(R.string.signup);
        }
    }

    @Override
    protected final void updateViews() {
        signinButton.setVisibility(View.GONE);
        facebookButton.setVisibility(View.VISIBLE);
        googleButton.setVisibility(View.VISIBLE);
        signupButton.setVisibility(View.VISIBLE);
        findPasswordView.setVisibility(View.GONE);
        policyView.setVisibility(View.VISIBLE);
        seltatecButton.setVisibility(View.GONE);
        seltatecContainer.setVisibility(View.GONE);
        topLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Does not call super, so taps on the find-password link and the form-mode button do nothing
     * here. Passwords under 8 characters are rejected before the dialog; "abc1234" (7) fails and
     * "abc12345" (8) passes.
     */
    @Override
    public void onClick(View view) {
        if (view == signupButton) {
            String id = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            final Context activity = getActivity();

            if (TextUtils.isEmpty(id)) {
                ToastUtil.showToast(activity, activity.getString(R.string.msg_enter_username));
            } else if (TextUtils.isEmpty(password)) {
                ToastUtil.showToast(activity, activity.getString(R.string.msg_enter_passwd));
            } else if (password.length() < 8) {
                ToastUtil.showToast(activity, activity.getString(R.string.msg_signup_passwork_too_short));
            } else {
                hideKeyboard();
                confirmAndHandleClick(view);
            }
        } else if (view == facebookButton) {
            confirmAndHandleClick(view);
        } else if (view == googleButton) {
            confirmAndHandleClick(view);
        } else if (view == policyView) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(privacyUrl));
            startActivity(intent);
        }
    }

    @Override
    protected final void handleClick(View view) {
        if (view == signupButton) {
            String id = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            final Context activity = getActivity();

            if (TextUtils.isEmpty(id)) {
                ToastUtil.showToast(activity, activity.getString(R.string.msg_enter_username));
            } else if (TextUtils.isEmpty(password)) {
                ToastUtil.showToast(activity, activity.getString(R.string.msg_enter_passwd));
            } else if (password.length() < 8) {
                ToastUtil.showToast(activity, activity.getString(R.string.msg_signup_passwork_too_short));
            } else if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity, activity.getString(R.string.msg_connection_refused));
            } else {
                SignUpTask2 task = new SignUpTask2(this, activity);
                ThreadPoolExecutor executor = DriveConfig.threadPool;
                DriveUtils.executeTask(task, id, password);
                // Posted to the username field, so it runs on the UI thread after the task has
                // been submitted and the current click has finished.
                usernameInput.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(usernameInput.getWindowToken(), 0);
                    }
                });
            }
        } else if (view == facebookButton) {
            // Same flow as the parent's Facebook branch, but sends no analytics event.
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                ToastUtil.showToast(getActivity(), getString(R.string.msg_connection_refused));
            } else {
                final FacebookOAuth facebookOAuth = new FacebookOAuth();
                facebookOAuth.authorize(getActivity(), new OAuthListener() {
                    @Override
                    public void onAuthorized() {
                        SignUpTask task = new SignUpTask(SignUpFragment.this, getActivity(), 0, facebookOAuth.getAccessToken());
                        ThreadPoolExecutor executor = DriveConfig.threadPool;
                        DriveUtils.executeTask(task, "");
                    }
                });
            }
        } else if (view == googleButton) {
            // Unlike the parent, no analytics event is sent before the chooser opens.
            chooseGoogleAccount();
        }
    }
}
