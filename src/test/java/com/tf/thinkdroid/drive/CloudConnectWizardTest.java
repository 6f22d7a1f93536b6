/*
 * Walks a first sign-in from the launcher through the startup wizard. It logs in, connects a cloud
 * service by answering the server's authorization page directly, and steps through the
 * recent-document and collection screens. It then disconnects the service again. Cells are found
 * by searching the view tree for a visible title, and the connection is checked against the
 * server's service list for the account as well as on screen. The wizard's next button is expected
 * to be enabled only while a service is connected.
 */
package com.tf.thinkdroid.drive;

import static com.tf.thinkdroid.drive.DriveServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.UserInfo;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** First-run wizard: connect a cloud storage through the server's OAuth page, disconnect it, go on. */
@RunWith(RobolectricTestRunner.class)
public class CloudConnectWizardTest {
	@Rule
	public DriveServerRule drive = new DriveServerRule();

	/** The cell (the title's parent) whose cloud_item_title reads title. */
	private static View cell(ViewGroup list, String title) {
		// Depth-first search; it returns null when no visible title matches, which lets the waits
		// below see a cell disappear.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			if (v.getId() == R.id.cloud_item_title && v.getVisibility() == View.VISIBLE
					&& title.equals(((TextView) v).getText().toString())) {
				return (View) v.getParent();
			}
			if (v instanceof ViewGroup) {
				View found = cell((ViewGroup) v, title);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static boolean connected(ContentRequest account, String name) throws Exception {
		// Queries the server on every call, so the result follows the server's state rather than
		// the screen.
		for (UserInfo u : SeltaTecDriveApi.getServices(account, org.robolectric.RuntimeEnvironment.getApplication())) {
			if (u.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void connectAndDisconnectDropboxInTheWizard() throws Exception {
		// the first sign-in from the launcher takes the first-run wizard
		drive.server.addAccount("eve@example.com", "eve-password");
		java.nio.file.Files.write(new java.io.File(drive.server.getStorageDir("eve@example.com", "MyStorage"), "minutes.docx").toPath(),
				new byte[] {1, 2, 3});
		Robolectric.buildActivity(StartActivity.class).setup();
		DriveServerRule.next(IntroActivity.class).findViewById(R.id.intro_btn_signin).performClick();
		final LoginActivity login = DriveServerRule.next(LoginActivity.class);
		((android.widget.EditText) login.findViewById(R.id.signin_input_id)).setText("eve@example.com");
		((android.widget.EditText) login.findViewById(R.id.signin_input_password)).setText("eve-password");
		login.findViewById(R.id.signin_btn_signin).performClick();
		// Login closes itself once sign-in succeeds, and the stored account is read only after
		// that.
		waitFor(() -> login.isFinishing());
		final ContentRequest account = StorageManager.getInstance(login).getStorage();
		final StartUpCloudActivity wizard = DriveServerRule.next(StartUpCloudActivity.class);
		final CloudSettingsFragment settings = (CloudSettingsFragment) wizard.getFragmentManager().findFragmentById(R.id.startup_wizard_content);
		// Services load in the background; the progress bar going away marks the list as ready,
		// and with nothing connected next stays disabled.
		waitFor(() -> settings.progressBar.getVisibility() == View.GONE);
		assertFalse(wizard.findViewById(R.id.startup_wizard_next).isEnabled());

		// choosing Dropbox opens the server's authorization page in the web dialog
		cell((ViewGroup) settings.getView().findViewById(R.id.account_settings_service_list), wizard.getString(R.string.cloud_dropbox))
				.performClick();
		// The web view is created by the click, so it is null-checked before its last loaded URL.
		waitFor(() -> settings.webView != null && Shadows.shadowOf(settings.webView).getLastLoadedUrl() != null);
		String page = Shadows.shadowOf(settings.webView).getLastLoadedUrl();

		// the user allows it on the page; the page then moves on to the app's callback
		HttpURLConnection post = (HttpURLConnection) new URL(page.substring(0, page.indexOf('?'))).openConnection();
		// Redirects are not followed, so the 302 and its Location header, the app's callback, stay
		// readable.
		post.setInstanceFollowRedirects(false);
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			// state is everything after "state=" in the page URL, so it must be the last query
			// parameter there; decision=allow grants access.
			out.write(("state=" + page.substring(page.indexOf("state=") + 6) + "&decision=allow").getBytes("UTF-8"));
		}
		assertEquals(302, post.getResponseCode());
		// Hands the callback address to the web view client as a finished page, which completes
		// the connection in the fragment.
		Shadows.shadowOf(settings.webView).getWebViewClient().onPageFinished(settings.webView, post.getHeaderField("Location"));
		assertTrue(connected(account, "Dropbox"));
		final ViewGroup connectedList = (ViewGroup) settings.getView().findViewById(R.id.account_settings_connected_list);
		waitFor(() -> cell(connectedList, "Dropbox") != null);
		assertTrue(wizard.findViewById(R.id.startup_wizard_next).isEnabled());

		// the wizard's next step picks recent documents and puts them in a new collection, the last
		// step shows the collections
		wizard.findViewById(R.id.startup_wizard_next).performClick();
		final StartUpRecentActivity recent = DriveServerRule.next(StartUpRecentActivity.class);
		final android.widget.ListView docs = (android.widget.ListView) recent.findViewById(android.R.id.list);
		// The list fills in the background, and only its first row is chosen.
		waitFor(() -> docs.getAdapter().getCount() > 1);
		docs.performItemClick(null, 0, 0);
		recent.findViewById(R.id.startup_wizard_collection).performClick();
		waitFor(() -> recent.getFragmentManager().findFragmentByTag("create_collection") != null);
		android.app.Dialog named = ((android.app.DialogFragment) recent.getFragmentManager().findFragmentByTag("create_collection")).getDialog();
		((android.widget.EditText) named.findViewById(R.id.enter_text)).setText("Minutes");
		((android.app.AlertDialog) named).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the name moves on to the last step, whose first row should be the new
		// collection.
		StartUpCollectionActivity last = DriveServerRule.next(StartUpCollectionActivity.class);
		assertEquals("Minutes", ((com.tf.thinkdroid.drive.data.CollectionRecord) ((android.widget.ListView) last
				.findViewById(android.R.id.list)).getAdapter().getItem(0)).name);

		// disconnect it again
		cell(connectedList, "Dropbox").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !connected(account, "Dropbox"));
		waitFor(() -> cell(connectedList, "Dropbox") == null);
		// With no service left connected, next is disabled again.
		assertFalse(wizard.findViewById(R.id.startup_wizard_next).isEnabled());
	}
}
