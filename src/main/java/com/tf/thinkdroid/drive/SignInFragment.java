/*
 * Runs the login screen in one of two modes, picked by the "thinkfreeonline" argument read in
 * onCreate: a username and password form, or a chooser with Facebook, Google and a button that
 * opens the form. Clicks go to onClick, which validates input and calls confirmAndHandleClick. If
 * the content provider already holds local content, that method asks whether to keep or delete it
 * and records the answer in transferData before calling handleClick, which starts a login task or
 * an OAuth flow. The Google path runs through chooseGoogleAccount, onActivityResult,
 * requestAuthToken and run before a SignUpTask starts. onLoginResult takes the resulting account,
 * stores it and ends in finishLogin or resetLoginState.
 */
package com.tf.thinkdroid.drive;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.dialog.MessageDialogFragment;
import com.tf.thinkdroid.drive.dialog.ProgressDialogFragment;
import com.tf.thinkdroid.drive.provider.CollectionProvider;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.util.ActivityStack;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;
import com.tf.thinkdroid.drive.util.DriveSettings;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.FacebookOAuth;
import com.tf.thinkdroid.drive.util.GoogleOAuth;
import com.tf.thinkdroid.drive.util.NetworkUtil;
import com.tf.thinkdroid.drive.util.OAuthListener;
import com.tf.thinkdroid.drive.util.ToastUtil;

import java.util.concurrent.ThreadPoolExecutor;

public class SignInFragment extends Fragment implements AccountManagerCallback, View.OnClickListener {

    /**
     * Used as the tag of the partial wake lock made in onCreate.
     */
    public static final String TAG = SignInFragment.class.getSimpleName();

    protected View topLogo;

    protected Button signinButton;

    protected Button signupButton;

    protected TextView findPasswordView;

    protected TextView policyView;

    protected LinearLayout facebookButton;
    protected LinearLayout googleButton;
    protected LinearLayout seltatecButton;
    protected View otherAccountContainer;
    protected View seltatecContainer;

    protected EditText usernameInput, passwordInput;

    PowerManager.WakeLock wakeLock;
    /**
     * needsWizard is set true in onCreate and may be cleared in onLoginResult; finishLogin reads
     * it to choose the next activity. transferData starts true, is overwritten by the
     * keep-or-delete dialog and is read by clearCacheIfAccountChanged.
     */
    boolean needsWizard, transferData = true;
    /**
     * Set from the "thinkfreeonline" argument. It chooses the form layout over the chooser, and
     * SessionLoginTask over CredentialLoginTask.
     */
    private boolean seltatecOnline;
    /**
     * Set from the "activation" argument. It makes onLoginResult hand a result back to the host
     * activity instead of opening the drive screens.
     */
    private boolean activation;

    private InputMethodManager inputMethodManager;

    /**
     * Screen name reported to AnalyticsTracker on every onStart; SignUpFragment overrides it.
     */
    protected String getScreenName() {
        return "Login";
    }

    /**
     * Only the latest dialog from showProgress is kept, so dismissProgress can close only that
     * one.
     */
    protected ProgressDialogFragment progressDialog;

    /**
     * Puts the message and an indeterminate flag into the dialog's arguments and shows it under
     * the tag "progress_dlg".
     */
    protected final void showProgress(String message) {
        new ProgressDialogFragment();
        ProgressDialogFragment progress = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putBoolean("indeterminate", true);
        progress.setArguments(bundle);
        progressDialog = progress;
        progressDialog.show(getFragmentManager(), "progress_dlg");
    }

    /**
     * Needs the view from onCreateView and the manager from onCreate, because it uses the username
     * field's window token.
     */
    protected final void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(usernameInput.getWindowToken(), 0);
    }

    protected final void dismissProgress() {
        // Does nothing before the first showProgress, or once the dialog is no longer added.
        if (progressDialog != null && progressDialog.isAdded()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Skips the keep-or-delete question when there is nothing local to lose. Any content found in
     * the collections or files tables shows the dialog, and handleClick runs only after the user
     * answers.
     */
    protected final void confirmAndHandleClick(final View view) {
        final Activity activity = getActivity();
        if (activity != null) {
            final FragmentManager fm = activity.getFragmentManager();
            boolean hasContents = false;
            Uri uri = CollectionProvider.getCollectionsUri(activity);
            Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
            // Collections count as content only above two rows: a count of 2 gives false, so the
            // files table is checked next, while 3 gives true.
            hasContents = cursor != null && cursor.getCount() > 2;
            if (cursor != null) {
                cursor.close();
            }
            if (!hasContents) {
                uri = CollectionProvider.getFilesUri(activity);
                cursor = activity.getContentResolver().query(uri, null, null, null, null);
                // In the files table, a single row is enough to count as content.
                hasContents = cursor != null && cursor.getCount() > 0;
                if (cursor != null) {
                    cursor.close();
                }
            }
            // With no local content, the flow goes straight on and transferData keeps its current
            // value, true unless an earlier dialog changed it.
            if (!hasContents) {
                handleClick(view);
                return;
            }

            final String tag = "confirm_login_dlg";
            MessageDialogFragment f = (MessageDialogFragment) fm.findFragmentByTag(tag);
            // A dialog already on screen under this tag means the user has not answered yet, so
            // the repeated tap is dropped instead of stacking a second dialog.
            if (f != null && f.isAdded()) {
                return;
            }

            MessageDialogFragment confirm = new MessageDialogFragment();
            DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button is "transfer data". Any other button, including
                    // "delete", sets true. Sign-in proceeds for both choices.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        transferData = false;
                    } else {
                        transferData = true;
                    }
                    handleClick(view);
                }
            };
            // The listener keeps the original view, so handleClick takes the same branch the tap
            // would have taken.
            confirm.setListener(onClick);
            Bundle args = new Bundle();
            args.putString("message", activity.getString(R.string.signup_confirm_desc));
            args.putString("positive", activity.getString(R.string.transfer_data));
            args.putString("negative", activity.getString(R.string.delete));
            confirm.setArguments(args);
            confirm.show(fm, tag);
        }
    }

    /**
     * Views exist by this point. In form mode the username field gets focus and the keyboard
     * opens; in chooser mode the keyboard is hidden.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        updateTitle();
        updateViews();

        if (seltatecOnline) {
            usernameInput.requestFocus();
            inputMethodManager.showSoftInput(usernameInput, 0);
        } else {
            hideKeyboard();
        }
    }

    protected void updateTitle() {
        // Guards against a detached fragment, where getActivity() would be null.
        if (isAdded()) {
            ActionBar actionBar = getActivity().getActionBar();
            if (null != actionBar) {
                actionBar.setTitle(R.string.login);
            }
        }
    }

    /**
     * Form mode shows the credential container and hides the find-password link, the other-account
     * buttons and the logo. Chooser mode does the reverse. Both modes hide sign-up and the policy
     * link, which SignUpFragment shows.
     */
    protected void updateViews() {
        if (seltatecOnline) {
            signinButton.setVisibility(View.VISIBLE);
            findPasswordView.setVisibility(View.GONE);
            otherAccountContainer.setVisibility(View.GONE);
            seltatecContainer.setVisibility(View.VISIBLE);
            topLogo.setVisibility(View.GONE);
        } else {
            signinButton.setVisibility(View.VISIBLE);
            findPasswordView.setVisibility(View.VISIBLE);
            otherAccountContainer.setVisibility(View.VISIBLE);
            seltatecContainer.setVisibility(View.GONE);
            topLogo.setVisibility(View.VISIBLE);
        }
        signupButton.setVisibility(View.GONE);
        policyView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments leave seltatecOnline and activation false.
        wakeLock = AndroidUtils.newPartialWakeLock(getActivity(), TAG);
        // A sign-in asks for the first-run wizard; onLoginResult keeps it for the first one only.
        needsWizard = true;

        Bundle arguments = getArguments();
        if (arguments != null) {
            seltatecOnline = arguments.getBoolean("thinkfreeonline", false);
            activation = arguments.getBoolean("activation", false);
        }
        // Fetched here so that hideKeyboard and onActivityCreated have it before they use it.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Canceled results are ignored. Request 0 comes from the account chooser in
        // chooseGoogleAccount. Request 1 comes from the permission intent launched in run, so its
        // result retries the token request for the same account.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                String accountName = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                AccountManager am = AccountManager.get(getActivity());
                am.invalidateAuthToken("com.google", null);
                requestAuthToken(accountName);
            } else if (requestCode == 1) {
                String accountName = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                requestAuthToken(accountName);
            }
        }
    }

    private void requestAuthToken(String name) {
        // The scope is "oauth2:" followed by GoogleOAuth.SCOPES joined with spaces; two scopes a
        // and b give "oauth2:a b".
        final String SCOPE = "oauth2:" + TextUtils.join(" ", GoogleOAuth.SCOPES);

        AccountManager am = AccountManager.get(getActivity());
        Account[] accounts = am.getAccountsByType("com.google");

        Account account = null;
        // Matches by exact account name; if no Google account matches, account stays null.
        for (int i = 0; i < accounts.length; i++) {
            if (accounts[i].name.equals(name)) {
                account = accounts[i];
                break;
            }
        }
        // This fragment is the callback, so the result arrives in run, posted through a Handler on
        // the calling thread.
        am.getAuthToken(account, SCOPE, null, getActivity(), this, new Handler());
    }

    /**
     * Receives the getAuthToken result. A KEY_INTENT means the user must still approve access. It
     * is started with request code 1, so onActivityResult asks for the token again.
     */
    @Override
    public void run(AccountManagerFuture result) {
        try {
            Bundle bundle = (Bundle) result.getResult();
            Intent intent = (Intent) bundle.get(AccountManager.KEY_INTENT);
            if (intent != null) {
                startActivityForResult(intent, 1);
            } else {
                String accessToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                // Type 1 marks a Google token; the Facebook path passes 0.
                SignUpTask task = new SignUpTask(this, getActivity(), 1, accessToken);
                ThreadPoolExecutor executor = DriveConfig.threadPool;
                DriveUtils.executeTask(task, "");
            }
        } catch (OperationCanceledException e) {
        } catch (Exception e) {
            if (isAdded()) {
                ToastUtil.showToast(getActivity(), getString(R.string.msg_connection_refused));
            }
        }
    }

    /**
     * Reached from onClick or from the confirm dialog. It checks input again and checks the
     * network before starting any work.
     */
    protected void handleClick(View view) {
        if (view == signinButton) {
            String id = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            final Activity activity = getActivity();

            if (TextUtils.isEmpty(id)) {
                ToastUtil.showToast(activity, activity.getString(R.string.msg_enter_username));
            } else if (TextUtils.isEmpty(password)) {
                ToastUtil.showToast(activity, activity.getString(R.string.msg_enter_passwd));
            } else if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity, activity.getString(R.string.msg_connection_refused));
            } else {
                // Both login tasks receive the username and password as their execute arguments.
                if (seltatecOnline) {
                    new SessionLoginTask(this, activity).execute(id, password);
                } else {
                    new CredentialLoginTask(this, activity).execute(id, password);
                }
            }
        } else if (view == facebookButton) {
            getActivity();
            AnalyticsTracker.track("Login - Facebook");
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                ToastUtil.showToast(getActivity(), getString(R.string.msg_connection_refused));
            } else {
                final FacebookOAuth facebookOAuth = new FacebookOAuth();
                // After authorization, the Facebook access token is sent to SignUpTask with type
                // 0.
                facebookOAuth.authorize(getActivity(), new OAuthListener() {
                    @Override
                    public void onAuthorized() {
                        SignUpTask task = new SignUpTask(SignInFragment.this, getActivity(), 0, facebookOAuth.getAccessToken());
                        ThreadPoolExecutor executor = DriveConfig.threadPool;
                        DriveUtils.executeTask(task, "");
                    }
                });
            }
        } else if (view == googleButton) {
            getActivity();
            AnalyticsTracker.track("Login - Google");
            // This branch does no network check; chooseGoogleAccount checks the network only when
            // it falls back to the web flow.
            chooseGoogleAccount();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. Every clickable view shares this fragment as its listener,
        // and onClick tells them apart by identity.
        View view = inflater.inflate(R.layout.signin, null);

        seltatecContainer = view.findViewById(R.id.signin_seltatec_container);
        otherAccountContainer = view.findViewById(R.id.signin_other_account_container);

        facebookButton = (LinearLayout) view.findViewById(R.id.signin_facebook);
        googleButton = (LinearLayout) view.findViewById(R.id.signin_google);
        seltatecButton = (LinearLayout) view.findViewById(R.id.signin_seltatec);

        facebookButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        seltatecButton.setOnClickListener(this);

        usernameInput = (EditText) view.findViewById(R.id.signin_input_id);
        passwordInput = (EditText) view.findViewById(R.id.signin_input_password);

        signinButton = (Button) view.findViewById(R.id.signin_btn_signin);
        signupButton = (Button) view.findViewById(R.id.signin_btn_signup);
        findPasswordView = (TextView) view.findViewById(R.id.signin_btn_find_password);
        policyView = (TextView) view.findViewById(R.id.signin_btn_policy);

        signinButton.setOnClickListener(this);
        signupButton.setOnClickListener(this);
        findPasswordView.setOnClickListener(this);
        passwordInput.setOnClickListener(this);
        policyView.setOnClickListener(this);

        TextView other = (TextView) view.findViewById(R.id.signin_other_account_title);
        other.setText("< " + getString(R.string.signin_other_account) + " >");

        topLogo = view.findViewById(R.id.signin_top_logo);

        // The bottom padding is shown only in form mode.
        if (seltatecOnline) {
            view.findViewById(R.id.signin_seltatec_bottom_padding).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.signin_seltatec_bottom_padding).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Empty fields are rejected here, before the keyboard is hidden and the confirm dialog can
     * appear. Clicks on passwordInput, signupButton and policyView match no branch in this class.
     */
    @Override
    public void onClick(View view) {
        if (view == signinButton) {
            String id = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            final Activity activity = getActivity();

            if (TextUtils.isEmpty(id)) {
                ToastUtil.showToast(activity, activity.getString(R.string.msg_enter_username));
            } else if (TextUtils.isEmpty(password)) {
                ToastUtil.showToast(activity, activity.getString(R.string.msg_enter_passwd));
            } else {
                hideKeyboard();
                confirmAndHandleClick(view);
            }
        } else if (view == facebookButton) {
            confirmAndHandleClick(view);
        } else if (view == googleButton) {
            confirmAndHandleClick(view);
        } else if (view == findPasswordView) {
            FragmentManager fm = getFragmentManager();
            FindPasswordFragment f = (FindPasswordFragment) fm.findFragmentByTag(FindPasswordFragment.tag);
            // Adds the find-password screen over the content area only if none exists under its
            // tag. It is pushed on the back stack, so Back removes it.
            if (f == null) {
                FindPasswordFragment findPassword = new FindPasswordFragment();
                FragmentTransaction trans = fm.beginTransaction();
                trans.add(android.R.id.content, findPassword, FindPasswordFragment.tag);
                trans.addToBackStack(null);
                trans.commit();
            }
        } else if (view == seltatecButton) {
            FragmentManager fm = getFragmentManager();
            // The tag is spelled "SingInSeltatec" in both the lookup and the add; the two must
            // match. The activation flag is passed on to the new fragment.
            SignInFragment f = (SignInFragment) fm.findFragmentByTag("SingInSeltatec");
            // The new instance opens in form mode on the back stack, so Back returns to this
            // chooser.
            if (f == null) {
                SignInFragment signin = new SignInFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("thinkfreeonline", true);
                bundle.putBoolean("activation", activation);
                signin.setArguments(bundle);

                FragmentTransaction trans = fm.beginTransaction();
                trans.add(android.R.id.content, signin, "SingInSeltatec");
                trans.addToBackStack(null);
                trans.commit();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the keyboard as the view is torn down.
        hideKeyboard();
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity();
        // Runs on every start, so returning to the screen reports it again.
        AnalyticsTracker.track(getScreenName());
    }

    /**
     * A detached fragment only resets state. The account is stored before any null check, so even
     * a null result reaches StorageManager. In activation mode, mimeType "PRO" returns RESULT_OK
     * and finishes the host, any other type shows an error, and a null account does nothing more
     * than reset.
     */
    public final void onLoginResult(ContentRequest storage) {
        if (!isAdded()) {
            resetLoginState();
            return;
        }

        if (getActivity() == null) {
            resetLoginState();
            return;
        }

        StorageManager.getInstance(getActivity()).setStorage(storage);
        if (activation) {
            Activity activity = getActivity();
            if (activity != null && storage != null) {
                if ("PRO".equals(storage.mimeType)) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    DriveActivationActivity.showAccountTypeError(activity);
                }
            }
            resetLoginState();
        } else if (storage == null) {
            resetLoginState();
        } else {
            // On a fresh install the "startWizard" flag defaults to true. It is cleared, and
            // CheckAccountLimitTask takes over with needsWizard still true, so this call does not
            // reach finishLogin. On a later login the flag is false, needsWizard becomes false,
            // and finishLogin opens DriveActivity.
            if (needsWizard) {
                boolean firstEnter = DriveSettings.getInstance(getActivity()).getFlag("startWizard", true);
                if (firstEnter) {
                    DriveSettings.getInstance(getActivity()).setFlag("startWizard", false);
                    CheckAccountLimitTask task = new CheckAccountLimitTask(this, getActivity(), storage);
                    ThreadPoolExecutor executor = DriveConfig.threadPool;
                    DriveUtils.executeTask(task, (Void) null);
                    return;
                } else {
                    needsWizard = false;
                }
            }
            finishLogin();
        }
    }

    /**
     * Closes the progress dialog and resets shared state before starting StartUpCloudActivity,
     * while needsWizard is true, or DriveActivity, then finishes the host. With no activity it
     * only resets.
     */
    final void finishLogin() {
        dismissProgress();
        Activity activity = getActivity();
        if (activity == null) {
            resetLoginState();
            return;
        }

        resetLoginState();
        Intent intent;
        if (needsWizard) {
            intent = new Intent(activity, StartUpCloudActivity.class);
        } else {
            intent = new Intent(activity, DriveActivity.class);
        }
        startActivity(intent);

        activity.finish();
    }

    /**
     * Calls ActivityStack.finishAll and drops the cached DocListState items; both are static, so
     * this affects every screen.
     */
    private static void resetLoginState() {
        ActivityStack.finishAll();
        DocListState state = DocListState.getInstance();
        state.items = null;
    }

    /**
     * A null account changes nothing. With an account already stored, provider data is cleared
     * only when its query differs from the new one; for example, old "x" against new "y" clears,
     * whatever transferData says. With no stored account, data is cleared only while transferData
     * is true.
     */
    public final void clearCacheIfAccountChanged(Context context, ContentRequest storage) {
        if (storage != null) {
            if (StorageManager.getInstance(context).hasStorage()) {
                ContentRequest oldAccount = StorageManager.getInstance(context).getStorage();
                if (!oldAccount.query.equals(storage.query)) {
                    CollectionProviderUtils.clearAll(context);
                }
            } else {
                if (transferData) {
                    CollectionProviderUtils.clearAll(context);
                }
            }
        }
    }

    protected final void chooseGoogleAccount() {
        boolean failed = false;
        // The system chooser is limited to "com.google" accounts; its result comes back with
        // request code 0.
        Intent chooseAccount = AccountManager.newChooseAccountIntent(null, null, new String[] { "com.google" }, false, null, null, null, null);
        if (chooseAccount != null) {
            try {
                startActivityForResult(chooseAccount, 0);
            } catch (ActivityNotFoundException e) {
                failed = true;
            }
        } else {
            failed = true;
        }

        // fall back to the web OAuth flow when no account chooser is available
        if (failed) {
            // The network is checked only on this fallback path.
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                ToastUtil.showToast(getActivity(), getString(R.string.msg_connection_refused));
            } else {
                final GoogleOAuth googleOAuth = new GoogleOAuth();
                googleOAuth.authorize(getActivity(), new OAuthListener() {
                    @Override
                    public void onAuthorized() {
                        // Uses the same type 1 as the AccountManager token path in run.
                        SignUpTask task = new SignUpTask(SignInFragment.this, getActivity(), 1, googleOAuth.getAccessToken());
                        ThreadPoolExecutor executor = DriveConfig.threadPool;
                        DriveUtils.executeTask(task, "");
                    }
                });
            }
        }
    }
}
