/*
 * Signs in, writes two files into the account's storage folder on the server side, and shows them
 * in a CloudDocListFragment. File operations are then verified by looking at that folder directly.
 * One test downloads on a tap, renames through onResult and deletes through runSelectedItemsTask,
 * with selectedPositions marking the row each acts on. The other uploads a local file with
 * ShareUrlTask and reads the returned link, then opens a gdoc in WebViewerActivity and reads the
 * URL it loads.
 */
package com.tf.thinkdroid.drive;

import static com.tf.thinkdroid.drive.DriveServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.DriveLocalFile;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.data.UserInfo;
import com.tf.thinkdroid.drive.task.ShareUrlListener;
import com.tf.thinkdroid.drive.task.ShareUrlTask;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Download, rename, delete, upload with a quick-share link, and view online, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CloudFilesTest {
	@Rule
	public DriveServerRule drive = new DriveServerRule();

	/**
	 * Assigned in openCloud, so each test must call that first.
	 */
	private File root;

	private CloudDocListFragment openCloud() throws Exception {
		// This activity only supplies the context for signing in; a second one is set up to host
		// the list.
		DriveActivity first = Robolectric.buildActivity(DriveActivity.class).get();
		drive.signIn(first, "cy@example.com", "cy-password");
		root = drive.server.getStorageDir("cy@example.com", "MyStorage");
		Files.write(new File(root, "plan.docx").toPath(), "plan".getBytes("UTF-8"));
		Files.write(new File(root, "old.txt").toPath(), "old".getBytes("UTF-8"));
		DriveActivity activity = Robolectric.buildActivity(DriveActivity.class).setup().get();
		final CloudDocListFragment cloud = new CloudDocListFragment();
		Bundle args = new Bundle();
		UserInfo mine = StorageRegistry.getInstance().getMyStorage();
		args.putString("service_key", mine.name + ":" + mine.kind);
		cloud.setArguments(args);
		activity.getFragmentManager().beginTransaction().replace(R.id.layout_content, cloud).commit();
		// Two rows: the two files written above.
		waitFor(() -> cloud.adapter != null && cloud.adapter.getCount() == 2);
		return cloud;
	}

	/**
	 * Positions shift after every change, so rows are looked up by title each time; -1 means
	 * absent.
	 */
	private static int position(CloudDocListFragment cloud, String name) {
		for (int i = 0; i < cloud.adapter.getCount(); i++) {
			if (name.equals(cloud.adapter.getItem(i).title)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void downloadRenameAndDelete() throws Exception {
		final CloudDocListFragment cloud = openCloud();

		// a tap downloads the document and opens it in the viewer
		cloud.onItemClick(null, null, position(cloud, "plan.docx"), 0);
		// The download runs in the background; the viewer intent appears only once it is done.
		waitFor(() -> Shadows.shadowOf(cloud.getActivity()).peekNextStartedActivity() != null);
		Intent open = Shadows.shadowOf(cloud.getActivity()).getNextStartedActivity();
		assertEquals(StartViewerActivity.class.getName(), open.getComponent().getClassName());
		// The intent's data is a local file path whose bytes must match the server's copy.
		assertArrayEquals("plan".getBytes("UTF-8"), Files.readAllBytes(new File(open.getData().getPath()).toPath()));

		// rename
		cloud.selectedPositions.add(position(cloud, "old.txt"));
		// onResult renames the row held in selectedPositions to the given name.
		cloud.onResult(true, "older.txt");
		waitFor(() -> new File(root, "older.txt").isFile());
		assertFalse(new File(root, "old.txt").exists());

		// delete
		cloud.selectedPositions.clear();
		cloud.selectedPositions.add(position(cloud, "plan.docx"));
		cloud.runSelectedItemsTask();
		waitFor(() -> !new File(root, "plan.docx").exists());
		// The server-side file goes first, then the list is expected to drop the row.
		waitFor(() -> position(cloud, "plan.docx") < 0);
	}

	@Test
	public void uploadAndQuickShareThenViewOnline() throws Exception {
		final CloudDocListFragment cloud = openCloud();
		File local = new File(cloud.getActivity().getCacheDir(), "memo.txt");
		Files.write(local.toPath(), "shared memo".getBytes("UTF-8"));

		// A one-slot array lets the anonymous listener hand back its result; null is mapped to ""
		// so that the wait also ends on failure.
		final String[] url = new String[1];
		ShareUrlTask share = new ShareUrlTask(cloud.getActivity());
		share.setListener(new ShareUrlListener() {
			@Override
			public void onResult(String u) {
				url[0] = u == null ? "" : u;
			}

			@Override
			public void onStart() {
			}
		});
		// The upload lands in the storage root under the file's own name.
		share.execute(new IMetaContent[] {new DriveLocalFile(local.getPath())});
		waitFor(() -> url[0] != null);
		assertTrue(new File(root, "memo.txt").isFile());
		// Reading the returned link yields the uploaded bytes.
		assertEquals("shared memo", read(url[0]));

		// a Google document is viewed online in the drive's web viewer
		Files.write(new File(root, "minutes.gdoc").toPath(), "minutes of the meeting".getBytes("UTF-8"));
		// fileId is the document's path within the account, starting at the storage name.
		Intent view = new Intent().putExtra("fileId", "/MyStorage/minutes.gdoc").putExtra("fileName", "minutes.gdoc")
				.putExtra("filePath", "minutes.gdoc");
		WebViewerActivity viewer = Robolectric.buildActivity(WebViewerActivity.class, view).setup().get();
		final WebView web = (WebView) viewer.findViewById(R.id.fr_detail_web_viewer_webview);
		// The viewer loads its URL in the background.
		waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(read(Shadows.shadowOf(web).getLastLoadedUrl()).contains("minutes of the meeting"));
	}

	private static String read(String url) throws Exception {
		// readAllBytes needs Java 9 or later, and the body is decoded as UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
