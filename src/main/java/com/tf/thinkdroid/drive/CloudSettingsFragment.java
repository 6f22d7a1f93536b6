/*
 * Builds the cloud account settings screen, which has two grids: cloud services the user can
 * connect, and accounts already connected that the user can disconnect. onCreateView lays the
 * fixed services array out in rows of columnCount cells. onStart calls loadAccounts, which runs a
 * FileListTask with a SettingsViewListener when the network is up and a storage exists.
 * showConnectedAccounts rebuilds the connected grid from StorageRegistry. Clicking a service
 * starts a ConnectAccountTask, or offers sign-up when no storage exists; clicking an account asks
 * for confirmation and runs a DisconnectAccountTask. The web dialog helpers must run in order,
 * createWebDialog before setupWebView, and dismissing that dialog reloads the accounts.
 */
package com.tf.thinkdroid.drive;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.UserInfo;
import com.tf.thinkdroid.drive.dialog.MessageDialogFragment;
import com.tf.thinkdroid.drive.dialog.ProgressDialogFragment;
import com.tf.thinkdroid.drive.task.FileListTask;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.FileIcons;
import com.tf.thinkdroid.drive.util.NetworkUtil;
import com.tf.thinkdroid.drive.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;

public class CloudSettingsFragment extends AbstractContentFragment {

	public static final String TAG = CloudSettingsFragment.class.getSimpleName();

	OnCloseListener listener;

	/**
	 * One connectable service: name is the identifier passed to ConnectAccountTask and tested
	 * against "SugarSync", while titleRes and iconRes are the label and icon shown in its cell.
	 */
	private class SettingsItem {
		public String name;
		public int titleRes;
		public int iconRes;

		public SettingsItem(String name, int titleRes, int iconRes) {
			this.name = name;
			this.titleRes = titleRes;
			this.iconRes = iconRes;
		}
	}

	private SettingsItem boxNet = new SettingsItem("BoxNet", R.string.cloud_box,
			R.drawable.ic_cloud_box);
	private SettingsItem dropbox = new SettingsItem("Dropbox", R.string.cloud_dropbox,
			R.drawable.ic_cloud_dropbox);
	private SettingsItem evernote = new SettingsItem("Evernote", R.string.cloud_evernote,
			R.drawable.ic_cloud_evernote);
	private SettingsItem facebook = new SettingsItem("Facebook", R.string.cloud_facebook,
			R.drawable.ic_cloud_facebook);
	private SettingsItem google = new SettingsItem("Google", R.string.cloud_google,
			R.drawable.ic_cloud_gdrive);
	private SettingsItem instagram = new SettingsItem("Instagram", R.string.cloud_instagram,
			R.drawable.ic_cloud_instagram);
	private SettingsItem picasaWeb = new SettingsItem("Picasaweb", R.string.cloud_picasa,
			R.drawable.ic_cloud_picasa);
	private SettingsItem skyDrive = new SettingsItem("SkyDrive", R.string.cloud_skydrive,
			R.drawable.ic_cloud_skydrive);
	private SettingsItem sugarSync = new SettingsItem("SugarSync", R.string.cloud_sugarsync,
			R.drawable.ic_cloud_sugarsync);
	private SettingsItem fourShared = new SettingsItem("4shared", R.string.cloud_4shared,
			R.drawable.ic_cloud_4shared);
	private SettingsItem seltaTec = new SettingsItem("SeltaTec", R.string.cloud_seltatec,
			R.drawable.ic_cloud_seltatec);
	private SettingsItem tCloud = new SettingsItem("TCloud", R.string.cloud_tcloud,
			R.drawable.ic_cloud_tworld);
	/**
	 * The order of this array is the order in which cells fill the service grid, row by row.
	 */
	private SettingsItem[] services = {boxNet, dropbox, evernote, facebook, google, instagram,
			picasaWeb, skyDrive, sugarSync, fourShared, seltaTec, tCloud};

	/**
	 * Cells per grid row, read from a resource in onCreateView, so the value can differ between
	 * configurations.
	 */
	int columnCount;

	int displayWidth = 0;
	int displayHeight = 0;

	LayoutInflater inflater;

	LinearLayout connectedList;
	ProgressBar progressBar;

	WebView webView;

	Dialog dialog;

	ProgressDialogFragment progressFragment;
	int maxSize = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment instance is kept across configuration changes, but onCreateView still runs
		// again for each new view and rebuilds both grids.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		columnCount = getResources().getInteger(R.integer.cloud_account_column_count);
		// The parameter shadows this field; the field is refreshed here because createServiceView,
		// createAccountView and the filler cells below all inflate through it.
		this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.cloud_account_settings, container, false);
		connectedList = (LinearLayout) v.findViewById(R.id.account_settings_connected_list);
		progressBar = (ProgressBar) v.findViewById(R.id.account_settings_progress);

		LinearLayout serviceList = (LinearLayout) v.findViewById(R.id.account_settings_service_list);
		LinearLayout rowLayout = null;
		// A full row is set to null, and then the second check creates a new row for the same
		// service, so no service is skipped; with columnCount 5 the twelve services give rows of
		// 5, 5 and 2.
		for (SettingsItem service : services) {
			if (rowLayout != null) {
				if (rowLayout.getChildCount() < columnCount) {
					rowLayout.addView(createServiceView(service));
				} else {
					rowLayout = null;
				}
			}

			if (rowLayout == null) {
				rowLayout = new LinearLayout(getActivity());
				rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				serviceList.addView(rowLayout);
				rowLayout.addView(createServiceView(service));
			}
		}

		// fill the empty space.
		if (rowLayout.getChildCount() < columnCount) {
			// rowLayout is non-null here because services always has twelve entries; in the
			// 5-column example the last row holds 2 cells, so 3 fillers are added.
			int fillCount = columnCount - rowLayout.getChildCount();
			for (int i = 0; i < fillCount; i++) {
				View item = this.inflater.inflate(R.layout.cloud_account_item, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						0, LayoutParams.WRAP_CONTENT);
				params.weight = 1;
				item.setLayoutParams(params);
				// INVISIBLE rather than GONE, so each filler keeps its weight-1 share of the row
				// and the real cells keep the same width as in full rows.
				item.setVisibility(View.INVISIBLE);
				rowLayout.addView(item);
			}
		}
		return v;
	}

	@Override
	public void loadContent() {
		ActionBar actionBar = getActivity().getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setTitle(R.string.cloud);
	}

	@Override
	public void onStart() {
		super.onStart();

		Activity activity = getActivity();
		AnalyticsTracker.trackPage("Cloud Settings");
		loadAccounts();
	}

	/**
	 * Builds a weight-1 cell for a connected account, with a cancellation action icon, the display
	 * name, and an icon chosen by the account name.
	 */
	private View createAccountView(final UserInfo drive) {
		View item = inflater.inflate(R.layout.cloud_account_item, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		item.setLayoutParams(params);
		ImageView action = (ImageView) item.findViewById(R.id.cloud_item_action);
		action.setImageResource(R.drawable.ic_cancellation);
		TextView text = (TextView) item.findViewById(R.id.cloud_item_title);
		text.setText(drive.displayName);
		int resId = FileIcons.getCloudIcon(drive.name);
		Drawable cloudIcon = getResources().getDrawable(resId);
		text.setCompoundDrawablesWithIntrinsicBounds(cloudIcon, null, null, null);

		item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disconnecting happens only after the user confirms; Cancel has an empty handler,
				// so the dialog simply closes.
				new AlertDialog.Builder(getActivity())
						.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								new DisconnectAccountTask(CloudSettingsFragment.this, getActivity(), drive).execute();
							}
						})
						.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
						.setMessage(getString(R.string.cloud_confirm_disconnect, drive.displayName))
						.show();
			}
		});

		return item;
	}

	/**
	 * The SettingsItem is stored as the view tag, and the click handler reads it back from the
	 * clicked view instead of capturing it.
	 */
	private View createServiceView(final SettingsItem service) {
		View item = inflater.inflate(R.layout.cloud_account_item, null);
		TextView text = (TextView) item.findViewById(R.id.cloud_item_title);
		text.setText(getString(service.titleRes));
		Drawable cloudIcon = getResources().getDrawable(service.iconRes);
		text.setCompoundDrawablesWithIntrinsicBounds(cloudIcon, null, null, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		item.setLayoutParams(params);
		item.setTag(service);
		item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SettingsItem item = (SettingsItem) v.getTag();
				// SugarSync cannot be connected from here
				if ("SugarSync".equals(item.name)) {
					ToastUtil.showToast(getActivity(), getString(R.string.err_sugarsync_not_connect));
					return;
				}

				// If the fragment is no longer attached, getActivity returns null and the click
				// does nothing.
				Activity activity = getActivity();
				if (activity != null) {
					StorageManager sm = StorageManager.getInstance(activity);
					if (!sm.hasStorage()) {
						FragmentManager fm = activity.getFragmentManager();
						// The dialog is looked up by tag first, so quick repeated clicks don't
						// stack several sign-up prompts; a new one is shown only if none is
						// currently added.
						MessageDialogFragment confirmLoginDlg = (MessageDialogFragment) fm
								.findFragmentByTag("confirm_login_dlg_for_cloud");
						if (confirmLoginDlg == null || !confirmLoginDlg.isAdded()) {
							confirmLoginDlg = new MessageDialogFragment();
							confirmLoginDlg.setListener(new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Only OK opens IntroActivity; the connect attempt is not
									// retried after that.
									if (which == DialogInterface.BUTTON_POSITIVE) {
										Intent intent = new Intent(getActivity(), IntroActivity.class);
										startActivity(intent);
									}
								}
							});
							Bundle args = new Bundle();
							args.putString("title", activity.getString(R.string.signup_title));
							args.putString("message",
									activity.getString(R.string.signup_to_connect_cloud));
							args.putString("positive", activity.getString(R.string.ok));
							args.putString("negative", activity.getString(R.string.cancel));
							confirmLoginDlg.setArguments(args);
							confirmLoginDlg.show(fm, "confirm_login_dlg_for_cloud");
						}

						return;
					}

					// Passes both the service identifier and its localized title to the task.
					new ConnectAccountTask(CloudSettingsFragment.this, activity, item.name,
							getString(item.titleRes)).execute();
				}
			}
		});

		return item;
	}


	static String parseHost(String url) {
		if (url == null) {
			return "";
		}
		try {
			String[] domains = url.split("//");
			if (domains != null && domains[1] != null) {
				return domains[1].split("/")[0];
			}
		} catch (Exception ex) {
		}
		return "";
	}

	/**
	 * Called, from any thread, after a connect or disconnect attempt with the state the service
	 * should have; the server's service list is the truth, so it is loaded again.
	 */
	void setConnected(String serviceName, boolean connected) {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The runnable can run after the fragment has been detached, so the view
					// rebuild is skipped in that case.
					if (isAdded()) {
						loadAccounts();
					}
				}
			});
		}
	}

	void showResult(String message, boolean success) {
		// no result message is displayed
		if (TextUtils.isEmpty(message)) {
		}
	}

	void loadAccounts() {
		Activity activity = getActivity();
		// Without a network the user only sees a toast and the connected grid is left as it is.
		if (!NetworkUtil.isConnected(activity)) {
			ToastUtil.showToast(getActivity(),
					getActivity().getString(R.string.msg_connection_refused));
			return;
		}

		StorageManager sm = StorageManager.getInstance(activity);
		// With no storage no list request is made.
		if (sm.hasStorage()) {
			FileListTask task = new FileListTask(activity, new SettingsViewListener(this, (byte) 0));
			ThreadPoolExecutor executor = DriveConfig.threadPool;
			DriveUtils.executeTask(task, new Void[] {null });
		}
	}

	/**
	 * Rebuilds the connected grid from the current StorageRegistry contents, sorted by
	 * StorageRegistry.storageOrder, using the same row filling as the service grid.
	 */
	void showConnectedAccounts() {
		// Returns early when the fragment is not attached, since the views and resources below
		// would be unavailable.
		if (!isAdded()) {
			return;
		}

		progressBar.setVisibility(View.GONE);
		// Removes the old rows first, so repeated loads replace the grid instead of appending to
		// it.
		connectedList.removeAllViews();
		ArrayList<UserInfo> accounts = StorageRegistry.getInstance().getAll();
		Collections.sort(accounts, StorageRegistry.storageOrder);

		LinearLayout rowLayout = null;
		for (UserInfo drive : accounts) {
			// the built-in storage is not listed as a cloud account
			if ("MyStorage".equals(drive.name)) {
				continue;
			}

			if (rowLayout != null) {
				if (rowLayout.getChildCount() < columnCount) {
					rowLayout.addView(createAccountView(drive));
				} else {
					rowLayout = null;
				}
			}

			// rowLayout can remain null when the registry is empty or holds only "MyStorage", so
			// both later steps check it.
			if (rowLayout == null) {
				rowLayout = new LinearLayout(getActivity());
				rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				connectedList.addView(rowLayout);
				rowLayout.addView(createAccountView(drive));
			}
		}

		// fill the empty space.
		if (rowLayout != null && rowLayout.getChildCount() < columnCount) {
			int fillCount = columnCount - rowLayout.getChildCount();
			for (int i = 0; i < fillCount; i++) {
				View item = inflater.inflate(R.layout.cloud_account_item, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						0, LayoutParams.WRAP_CONTENT);
				params.weight = 1;
				item.setLayoutParams(params);
				item.setVisibility(View.INVISIBLE);
				rowLayout.addView(item);
			}
		}

		// hide the divider of the last item in a single column
		if (columnCount == 1 && rowLayout != null && rowLayout.getChildCount() > 0) {
			rowLayout.getChildAt(rowLayout.getChildCount() - 1)
					.findViewById(R.id.cloud_item_divider_horizontal).setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the dialog field, so createWebDialog must have been called first. All cookies are
	 * removed, so the page starts without cookies from earlier sessions, and the display size is
	 * stored in displayWidth and displayHeight.
	 */
	WebView setupWebView() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		displayWidth = display.getWidth();
		displayHeight = display.getHeight();
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		CookieManager.getInstance().removeAllCookie();
		webView = (WebView) dialog.findViewById(R.id.dialog_web_viewer_webview);
		webView.setKeepScreenOn(true);
		webView.setScrollContainer(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setBuiltInZoomControls(true);
		// setEnableSmoothTransition exists only from API level 11, hence the version check.
		if (Build.VERSION.SDK_INT >= 11) {
			webView.getSettings().setEnableSmoothTransition(true);
		}
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		return webView;
	}

	public Dialog createWebDialog() {
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_web_viewer);
		LinearLayout titleContainer = (LinearLayout) dialog
				.findViewById(R.id.dialog_web_viewer_container_title);
		titleContainer.setVisibility(View.GONE);

		LinearLayout viewContainer = (LinearLayout) dialog
				.findViewById(R.id.dialog_web_viewer_container_view);
		// The content area is the display size minus 30 by 60 pixels; a 1080 x 1920 display gives
		// 1050 x 1860.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				display.getWidth() - 30, display.getHeight() - 60);
		viewContainer.setLayoutParams(layoutParam);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// On every dismissal cookies are cleared again and the account list is reloaded,
				// so the connected grid shows whatever the web session changed.
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
				loadAccounts();
			}
		});

		return dialog;
	}

	public void setListener(OnCloseListener listener) {
		this.listener = listener;
	}
}
