/*
 * Tests the settings, cache-clearing and activation screens under Robolectric against the server
 * DriveServerRule starts for each test. Each test first signs an account in through the rule,
 * using an activity that is only created to serve as a Context. It then builds the screen under
 * test with setup(), so the screen sees the signed-in storage, and acts on it. waitFor runs the
 * main looper while the app's tasks finish on their own threads. Results are checked both on
 * screen and in the server's own account record.
 */
package com.tf.thinkdroid.drive;

import com.tf.thinkdroid.drive.stub.DriveStubServer;
import java.lang.reflect.Field;
import static com.tf.thinkdroid.drive.DriveServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.drive.common.activity.CacheManagementActivity;
import com.tf.thinkdroid.drive.dialog.PromotionDialogFragment;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.task.UpgradeListener;
import com.tf.thinkdroid.drive.task.UpgradeToProTask;
import com.tf.thinkdroid.drive.util.DriveSettings;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Settings, cache clearing, and activation: a PRO account activates, another is refused. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivationTest {
	/**
	 * JUnit needs the rule field to be public; the rule resets the app's singletons and starts a
	 * new server before each test, then stops it after.
	 */
	@Rule
	public DriveServerRule drive = new DriveServerRule();

	@Test
	@SuppressWarnings("deprecation")
	public void settingsShowStorageAndKeepOptions() throws Exception {
		// Created but not set up: it only supplies the Context that signIn needs.
		Activity first = Robolectric.buildActivity(DrivePreferenceActivity.class).get();
		drive.signIn(first, "fay@example.com", "fay-password");
		// Puts 4096 bytes into the account's MyStorage folder on the server, so the storage
		// summary has used space to report as a percentage.
		Files.write(new File(drive.server.getStorageDir("fay@example.com", "MyStorage"), "big.pdf").toPath(), new byte[4096]);
		final DrivePreferenceActivity prefs = Robolectric.buildActivity(DrivePreferenceActivity.class).setup().get();
		final Preference storage = prefs.findPreference("pref_cloud_storage_info");
		// The summary is filled in after a server call, so the test polls until it is set.
		waitFor(() -> storage.getSummary() != null);
		assertTrue(storage.getSummary().toString().contains("%"));

		CheckBoxPreference confirm = (CheckBoxPreference) prefs.findPreference("confirm_deletion");
		// Confirm deletion starts on for a fresh account; unchecking the preference changes
		// DriveSettings at once, with no wait.
		assertTrue(DriveSettings.getInstance(prefs).isConfirmDeletion());
		confirm.setChecked(false);
		assertFalse(DriveSettings.getInstance(prefs).isConfirmDeletion());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void clearingTheCacheDeletesDownloadsButKeepsTemplates() throws Exception {
		Activity first = Robolectric.buildActivity(CacheManagementActivity.class).get();
		ContentRequest account = drive.signIn(first, "gus@example.com", "gus-password");
		// A file at the cache path DriveUtils gives for this account and remote path, which
		// clearing must delete; the template folder is created so the test can check that clearing
		// leaves it in place.
		File download = DriveUtils.getDownloadFile(first, account, "/MyStorage/a.docx", "a.docx");
		Files.write(download.toPath(), new byte[] {1});
		File templates = new File(FileUtils.getTemplateDirectory());
		templates.mkdirs();

		CacheManagementActivity cache = Robolectric.buildActivity(CacheManagementActivity.class).setup().get();
		final Preference external = cache.findPreference("external_cache");
		assertTrue(external.isEnabled());
		// The click only opens a confirmation; its positive button starts the clearing, and the
		// preference turns disabled once that is done, which is what waitFor watches for.
		cache.onPreferenceClick(external);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !external.isEnabled());
		assertFalse(download.exists());
		assertTrue(templates.isDirectory());
	}

	@Test
	public void aRefusedUpgradeClosesItsProgressDialog() throws Exception {
		Activity first = Robolectric.buildActivity(DriveActivationActivity.class).get();
		drive.signIn(first, "joe@example.com", "joe-password");
		final DriveActivationActivity activity = Robolectric.buildActivity(DriveActivationActivity.class).setup().get();
		PromotionDialogFragment promotion = new PromotionDialogFragment();
		// show() commits the fragment later; executePendingTransactions makes getDialog() non-null
		// on the next line.
		promotion.show(activity.getFragmentManager(), "promotion");
		activity.getFragmentManager().executePendingTransactions();
		promotion.getDialog().findViewById(R.id.promotion_upgrade).performClick();
		activity.getFragmentManager().executePendingTransactions();
		final android.app.Dialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		((android.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the progress dialog opens and, once the server refuses, closes again
		waitFor(() -> ShadowDialog.getLatestDialog() != confirm && !ShadowDialog.getLatestDialog().isShowing());
		// The server refused the upgrade, so the account stays FREEMIUM.
		assertEquals("FREEMIUM", drive.server.getAccountType("joe@example.com"));
	}

	@Test
	public void activationNeedsAProAccountAndUpgradesAreNotGranted() throws Exception {
		// a free account is refused, and its upgrade to PRO is not granted (nothing is paid)
		Activity first = Robolectric.buildActivity(DriveActivationActivity.class).get();
		drive.signIn(first, "hal@example.com", "hal-password");
		DriveActivationActivity refused = Robolectric.buildActivity(DriveActivationActivity.class).setup().get();
		// Activating a free account opens the dialog tagged message_dlg, and the activity stays
		// open.
		refused.findViewById(R.id.activation_btn_activate).performClick();
		waitFor(() -> refused.getFragmentManager().findFragmentByTag("message_dlg") != null);
		assertFalse(refused.isFinishing());

		// result[0] starts true so that assertFalse can only pass once onResult has stored false;
		// result[1] records that onResult ran at all.
		final boolean[] result = {true, false};
		UpgradeToProTask upgrade = new UpgradeToProTask(refused);
		upgrade.setListener(new UpgradeListener() {
			@Override
			public void onResult(boolean ok, String type) {
				result[0] = ok;
				result[1] = true;
			}

			@Override
			public void onStart() {
			}
		});
		upgrade.execute();
		waitFor(() -> result[1]);
		assertFalse(result[0]);
		assertEquals("FREEMIUM", drive.server.getAccountType("hal@example.com"));

		// a PRO account activates
		drive.server.addAccount("ida@example.com", "ida-password");
		// the server never makes a paid account; the test sets it to PRO in the server's own record
		Field accounts = DriveStubServer.class.getDeclaredField("accounts");
		// The reflection depends on DriveStubServer's private accounts map, keyed by e-mail, and
		// on the record's type field; renaming either breaks this test only at run time.
		accounts.setAccessible(true);
		Object account = ((java.util.Map<?, ?>) accounts.get(drive.server)).get("ida@example.com");
		Field type = account.getClass().getDeclaredField("type");
		type.setAccessible(true);
		type.set(account, "PRO");
		// Switches the app to ida's session directly, without loading its cloud services through
		// signIn.
		StorageManager.getInstance(refused).setStorage(SeltaTecDriveApi.login("ida@example.com", "ida-password"));
		DriveActivationActivity ok = Robolectric.buildActivity(DriveActivationActivity.class).setup().get();
		// A PRO account finishes the activity within the click itself, so no waitFor is used, and
		// it finishes with RESULT_OK.
		ok.findViewById(R.id.activation_btn_activate).performClick();
		assertTrue(ok.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(ok).getResultCode());
	}
}
