/*
 * Drives the drive screens under Robolectric. The first test writes files to external storage,
 * goes offline from the intro, opens the local list from the side menu, searches it, and follows a
 * tap through StartViewerActivity on to TFLauncherActivity. The second seeds an account's storage
 * through the rule's server and signs in. It then checks the recent list and its filter, folder
 * navigation in the cloud list (including a listing that fails) and cloud search. Results of
 * background work are awaited with DriveServerRule.waitFor.
 */
package com.tf.thinkdroid.drive;

import static com.tf.thinkdroid.drive.DriveServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.TFLauncherActivity;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.drive.data.UserInfo;
import com.tf.thinkdroid.drive.task.FileListTask;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.DriveSettings;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Browse local documents, search them, and open one into its viewer through TFLauncherActivity. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	/**
	 * JUnit builds a new instance for each test method, so each test gets its own rule object.
	 */
	@Rule
	public DriveServerRule drive = new DriveServerRule();

	@Test
	public void browseSearchAndOpenLocalDocument() throws Exception {
		// Two files and one folder; together with the way-up entry the local list should count
		// four.
		File dir = new File(android.os.Environment.getExternalStorageDirectory(), "docs");
		dir.mkdirs();
		Files.write(new File(dir, "report.docx").toPath(), new byte[] {1, 2, 3});
		Files.write(new File(dir, "budget.xlsx").toPath(), new byte[] {4, 5});
		new File(dir, "old").mkdir();

		// Set before any activity starts, so that the local list opens on this folder.
		DriveSettings.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setSdcardInitDir(dir.getPath());
		// from the launcher, without an account: the intro offers to go on offline
		Robolectric.buildActivity(StartActivity.class).setup();
		// next returns the activity that the previous one started; the offline button leads to
		// DriveActivity without signing in.
		DriveServerRule.next(IntroActivity.class).findViewById(R.id.intro_btn_try_offline).performClick();
		final DriveActivity drive = DriveServerRule.next(DriveActivity.class);
		final LocalDocListFragment local = (LocalDocListFragment) drive.getFragmentManager().findFragmentById(R.id.layout_content);

		// the side menu starts closed; the home button opens it and choosing a page closes it again
		View menu = drive.findViewById(R.id.layout_menu);
		assertFalse(menu.isShown());
		Shadows.shadowOf(drive).clickMenuItem(android.R.id.home);
		assertTrue(menu.isShown());
		android.widget.ExpandableListView groups = (android.widget.ExpandableListView) drive.findViewById(R.id.side_menu_listview);
		// Expandable lists take flat positions, so group 5 is converted first; that group is the
		// one expected to show the local list.
		groups.performItemClick(null, groups.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(5)), 0);
		assertFalse(menu.isShown());
		assertTrue(local.isVisible());
		// Four rows: the way up, the folder and the two files.
		waitFor(() -> local.adapter.getCount() == 4);
		// the way up, then folders first, then by name
		assertEquals("..", local.adapter.getItem(0).title);
		assertEquals("old", local.adapter.getItem(1).title);
		// Folders come before files and names sort within each kind, so budget.xlsx precedes
		// report.docx.
		assertEquals("budget.xlsx", local.adapter.getItem(2).title);

		// Only report.docx contains the text searched for.
		LocalDocListFragment.search(local, "rep");
		waitFor(() -> local.adapter.getCount() == 1);
		ListItem found = local.adapter.getItem(0);
		assertEquals("report.docx", found.title);

		GridView grid = (GridView) local.getView().findViewById(R.id.content_gridview_grid);
		// The clicked view is passed as null, so only the grid and position 0, the single hit,
		// identify the row.
		local.onItemClick(grid, null, 0, 0);
		Intent view = Shadows.shadowOf(drive).getNextStartedActivity();
		assertEquals(StartViewerActivity.class.getName(), view.getComponent().getClassName());
		assertEquals(Uri.fromFile(new File(dir, "report.docx")), view.getData());

		// StartViewerActivity is expected to pass the same data on to TFLauncherActivity and
		// finish itself.
		StartViewerActivity forward = Robolectric.buildActivity(StartViewerActivity.class, view).setup().get();
		Intent launch = Shadows.shadowOf(forward).getNextStartedActivity();
		assertEquals(TFLauncherActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals(view.getData(), launch.getData());
		assertTrue(forward.isFinishing());
	}

	@Test
	public void browseRecentAndCloudDocumentsAndSearch() throws Exception {
		drive.server.addAccount("bob@example.com", "bob-secret");
		File root = drive.server.getStorageDir("bob@example.com", "MyStorage");
		new File(root, "work").mkdir();
		// Modification times rise from notes to plan to deep, so the newest-first recent list
		// reads deep, plan, notes.
		write(new File(root, "notes.txt"), 1000000000000L);
		write(new File(root, "plan.docx"), 1100000000000L);
		write(new File(root, "work/deep.pptx"), 1200000000000L);
		// The account's description holds the address that later listings use, as the
		// failing-folder step below shows by changing it.
		ContentRequest account = SeltaTecDriveApi.login("bob@example.com", "bob-secret");

		// An unstarted DriveActivity serves only as the context for storing the account and
		// running FileListTask.
		DriveActivity start = Robolectric.buildActivity(DriveActivity.class).get();
		StorageManager.getInstance(start).setStorage(account);
		new FileListTask(start, null).execute();
		// MyStorage must be registered before the next drive opens, or the recent list and the
		// cloud storage key would have nothing to read.
		waitFor(() -> StorageRegistry.getInstance().getMyStorage() != null);

		// signed in, the drive opens on the recent documents, newest first
		final DriveActivity activity = Robolectric.buildActivity(DriveActivity.class).setup().get();
		final RecentDocListFragment recent = (RecentDocListFragment) activity.getFragmentManager().findFragmentById(R.id.layout_content);
		// names skips rows without a file, so three means every file, including the one inside the
		// work folder.
		waitFor(() -> names(recent.items).size() == 3);
		assertEquals(java.util.Arrays.asList("deep.pptx", "plan.docx", "notes.txt"), names(recent.items));
		// a format filter that none of them passes leaves no date header behind
		recent.filter.sourceType = 2;
		recent.applyFilter();
		assertEquals(0, recent.adapter.getCount());
		recent.filter.sourceType = 0;

		// the cloud storage lists its root folder, and a folder opens
		final CloudDocListFragment cloud = new CloudDocListFragment();
		Bundle args = new Bundle();
		UserInfo mine = StorageRegistry.getInstance().getMyStorage();
		// The key is the storage's name and kind joined by a colon.
		args.putString("service_key", mine.name + ":" + mine.kind);
		cloud.setArguments(args);
		activity.getFragmentManager().beginTransaction().replace(R.id.layout_content, cloud).commit();
		// The adapter is created in the background, so it is null-checked first. The three root
		// rows are the work folder and the two files.
		waitFor(() -> cloud.adapter != null && cloud.adapter.getCount() == 3);
		assertEquals("work", cloud.adapter.getItem(0).title);
		assertEquals("notes.txt", cloud.adapter.getItem(1).title);
		// a folder that could not be listed (server unreachable) is asked for again on the next visit
		String url = account.description;
		// An unreachable address makes listing the work folder fail, and the list then holds one
		// row.
		account.description = "http://127.0.0.1:1";
		cloud.navigateTo(cloud.adapter.getItem(0).file);
		waitFor(() -> cloud.adapter.getCount() == 1);
		account.description = url;
		// null returns to the root. Opening work again with the right address must fetch it anew,
		// which now gives two rows with deep.pptx second.
		cloud.navigateTo(null);
		waitFor(() -> cloud.adapter.getCount() == 3);
		cloud.navigateTo(cloud.adapter.getItem(0).file);
		waitFor(() -> cloud.adapter.getCount() == 2);
		assertEquals("deep.pptx", cloud.adapter.getItem(1).title);

		// search the cloud by name
		cloud.setContentKeywords("pla");
		// The wait compares file names, since only plan.docx contains the keyword.
		waitFor(() -> cloud.adapter.getCount() == 1 && "plan.docx".equals(cloud.adapter.getItem(0).file.getName()));
	}

	private static void write(File f, long modified) throws Exception {
		// The contents are just the file's own name; only the modification time matters here.
		Files.write(f.toPath(), f.getName().getBytes("UTF-8"));
		f.setLastModified(modified);
	}

	/**
	 * Gives file names in list order, skipping rows without a file; a null list yields an empty
	 * one.
	 */
	private static java.util.List<String> names(java.util.List<?> items) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		if (items != null) {
			for (Object o : items) {
				ListItem item = (ListItem) o;
				if (item.file != null) {
					names.add(item.file.getName());
				}
			}
		}
		return names;
	}
}
