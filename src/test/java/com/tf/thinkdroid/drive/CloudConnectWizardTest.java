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
		for (UserInfo u : SeltaTecDriveApi.getServices(account, org.robolectric.RuntimeEnvironment.getApplication())) {
			if (u.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void connectAndDisconnectDropboxInTheWizard() throws Exception {
		final StartUpCloudActivity first = Robolectric.buildActivity(StartUpCloudActivity.class).get();
		final ContentRequest account = drive.signIn(first, "eve@example.com", "eve-password");
		final StartUpCloudActivity wizard = Robolectric.buildActivity(StartUpCloudActivity.class).setup().get();
		final CloudSettingsFragment settings = (CloudSettingsFragment) wizard.getFragmentManager().findFragmentById(R.id.startup_wizard_content);
		waitFor(() -> settings.progressBar.getVisibility() == View.GONE);
		assertFalse(wizard.findViewById(R.id.startup_wizard_next).isEnabled());

		// choosing Dropbox opens the server's authorization page in the web dialog
		cell((ViewGroup) settings.getView().findViewById(R.id.account_settings_service_list), wizard.getString(R.string.cloud_dropbox))
				.performClick();
		waitFor(() -> settings.webView != null && Shadows.shadowOf(settings.webView).getLastLoadedUrl() != null);
		String page = Shadows.shadowOf(settings.webView).getLastLoadedUrl();

		// the user allows it on the page; the page then moves on to the app's callback
		HttpURLConnection post = (HttpURLConnection) new URL(page.substring(0, page.indexOf('?'))).openConnection();
		post.setInstanceFollowRedirects(false);
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			out.write(("state=" + page.substring(page.indexOf("state=") + 6) + "&decision=allow").getBytes("UTF-8"));
		}
		assertEquals(302, post.getResponseCode());
		Shadows.shadowOf(settings.webView).getWebViewClient().onPageFinished(settings.webView, post.getHeaderField("Location"));
		assertTrue(connected(account, "Dropbox"));
		final ViewGroup connectedList = (ViewGroup) settings.getView().findViewById(R.id.account_settings_connected_list);
		waitFor(() -> cell(connectedList, "Dropbox") != null);
		assertTrue(wizard.findViewById(R.id.startup_wizard_next).isEnabled());

		// the wizard's next step picks recent documents
		wizard.findViewById(R.id.startup_wizard_next).performClick();
		Intent next = Shadows.shadowOf(wizard).getNextStartedActivity();
		assertEquals(StartUpRecentActivity.class.getName(), next.getComponent().getClassName());

		// disconnect it again
		cell(connectedList, "Dropbox").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !connected(account, "Dropbox"));
		waitFor(() -> cell(connectedList, "Dropbox") == null);
		assertFalse(wizard.findViewById(R.id.startup_wizard_next).isEnabled());
	}
}
