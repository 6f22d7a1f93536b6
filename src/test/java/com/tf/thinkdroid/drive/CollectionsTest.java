package com.tf.thinkdroid.drive;

import static com.tf.thinkdroid.drive.DriveServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.tf.thinkdroid.drive.data.Collection2;
import com.tf.thinkdroid.drive.data.CollectionContent;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.FileSelection;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.service.DriveSyncService;
import com.tf.thinkdroid.drive.sync.SyncManager;
import com.tf.thinkdroid.drive.task.AddFileTask;
import com.tf.thinkdroid.drive.task.AddOnlineFileToCollectionTask;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Collections: create, rename, colour, add and remove files, and sync them with the server. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
	@Rule
	public DriveServerRule drive = new DriveServerRule();

	private CollectionSettingsActivity activity;

	/** Runs the sync service the way the app starts it, and waits for the sync to end. */
	private void sync() throws Exception {
		Intent start = Shadows.shadowOf(activity).getNextStartedService();
		assertNotNull("the change starts the sync service", start);
		Robolectric.buildService(DriveSyncService.class, start).create().startCommand(0, 1);
		Thread.sleep(50);
		waitFor(() -> !SyncManager.getInstance().isRunning());
	}

	private static Collection2 drawer(ContentRequest account, String name) throws Exception {
		for (Collection2 c : SeltaTecDriveApi.getDrawers(account)) {
			if (c.name.equals(name)) {
				return c;
			}
		}
		return null;
	}

	private CollectionRecord local(String name) {
		for (CollectionRecord r : CollectionProviderUtils.getAvailableCollections(activity)) {
			if (name.equals(r.name)) {
				return r;
			}
		}
		return null;
	}

	@Test
	public void createFillRenameAndSyncCollection() throws Exception {
		activity = Robolectric.buildActivity(CollectionSettingsActivity.class).setup().get();
		ContentRequest account = drive.signIn(activity, "dee@example.com", "dee-password");
		CollectionSettingsFragment settings = (CollectionSettingsFragment) activity.getFragmentManager()
				.findFragmentById(android.R.id.content);

		// create "Trip" and put a local document in it
		new CollectionCreateListener(settings, (byte) 0).onNameColorChosen("Trip", 0xFFE51400);
		final CollectionRecord trip = local("Trip");
		File doc = new File(activity.getCacheDir(), "itinerary.docx");
		Files.write(doc.toPath(), "day 1".getBytes("UTF-8"));
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(trip.databaseId);
		AddFileTask.addFromUri(activity, Uri.fromFile(doc), ids, null);
		waitFor(() -> CollectionProviderUtils.getAvailableFilesOnCollection(activity, null, trip.databaseId).size() == 1);

		// sync: the collection becomes a drawer, the document is uploaded into new folders and added to it
		sync();
		Collection2 remote = drawer(account, "Trip");
		assertNotNull(remote);
		ArrayList<CollectionContent> items = SeltaTecDriveApi.getDrawerItems(account, remote.onlineId);
		assertEquals(1, items.size());
		assertEquals("itinerary.docx", items.get(0).file.getName());
		File root = drive.server.getStorageDir("dee@example.com", "MyStorage");
		assertTrue(new File(root, "Documents/Inbox").isDirectory());

		// rename and recolour
		new CollectionEditListener(settings, local("Trip")).onNameColorChosen("Holiday", 0xFF008A00);
		sync();
		remote = drawer(account, "Holiday");
		assertNotNull(remote);
		assertEquals(0xFF008A00, remote.color);

		// add a cloud document, then take it out again
		Files.write(new File(root, "agenda.pdf").toPath(), "agenda".getBytes("UTF-8"));
		TFOnlineFile agenda = new TFOnlineFile();
		agenda.setOnlineId("/MyStorage/agenda.pdf");
		agenda.setName("agenda.pdf");
		FileSelection add = new FileSelection();
		add.file = agenda;
		add.items.add(local("Holiday"));
		new AddOnlineFileToCollectionTask(activity, add).execute();
		final String drawerId = remote.onlineId;
		waitFor(() -> SeltaTecDriveApi.getDrawerItems(account, drawerId).size() == 2);
		FileSelection remove = new FileSelection();
		remove.file = agenda;
		remove.children.add(local("Holiday"));
		new AddOnlineFileToCollectionTask(activity, remove).execute();
		waitFor(() -> SeltaTecDriveApi.getDrawerItems(account, drawerId).size() == 1);
	}
}
