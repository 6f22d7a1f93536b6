package com.tf.thinkdroid.drive;

import static com.tf.thinkdroid.drive.DriveServerRule.next;
import static com.tf.thinkdroid.drive.DriveServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.Collection2;
import com.tf.thinkdroid.drive.data.CollectionContent;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.service.DriveSyncService;
import com.tf.thinkdroid.drive.sync.SyncManager;
import com.tf.thinkdroid.drive.task.AddFileTask;
import com.tf.thinkdroid.drive.util.DriveSettings;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.widget.ColorGridView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Collections from the screens that offer them: create one from the side menu, add a document to it in the
 * collection picker, rename and recolour it in the collection settings, and take the document out again in the
 * picker that a viewer opens, each change synced with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
	@Rule
	public DriveServerRule drive = new DriveServerRule();

	/** Runs the sync service that the change started, the way Android would, and waits for the sync to end. */
	private static void sync() throws Exception {
		Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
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

	/** Types the name into the collection dialog shown under the tag, picks the colour and presses OK. */
	private static void nameAndColour(Activity activity, String tag, String name, int colour) throws Exception {
		waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
		AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
		((EditText) dialog.findViewById(R.id.enter_text)).setText(name);
		ColorGridView colours = (ColorGridView) dialog.findViewById(R.id.edit_collection_color_gridview);
		colours.performItemClick(null, colour, colour);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	/** Taps the side menu's entry (a child, or the group itself when child is -1) after opening the menu. */
	private static void sideMenu(DriveActivity main, int group, int child) {
		Shadows.shadowOf(main).clickMenuItem(android.R.id.home);
		ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.side_menu_listview);
		if (child < 0) {
			menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
		} else {
			menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
		}
		main.getFragmentManager().executePendingTransactions();
	}

	/** Long-presses the row, as the list does on a long press. */
	private static void longPress(AdapterView<?> list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
	}

	/** The collection name that the page's drop-down shows in the action bar. */
	private static TextView shownName(Activity main) {
		return (TextView) main.getWindow().getDecorView().findViewById(R.id.collection_doc_spinner_name);
	}

	private static String shown(Activity main) {
		TextView name = shownName(main);
		return name == null ? null : name.getText().toString();
	}

	/** In the collection picker, taps the collection of that name and presses OK. */
	private static void pick(RemarkCollectionActivity picker, String name) throws Exception {
		ListView list = (ListView) picker.findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter().getCount() > 1);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((CollectionRecord) list.getAdapter().getItem(i)).name)) {
				list.performItemClick(null, i, 0);
			}
		}
		assertTrue(picker.findViewById(R.id.add_to_collection_main_ok).isEnabled());
		picker.findViewById(R.id.add_to_collection_main_ok).performClick();
		waitFor(() -> picker.isFinishing());
	}

	@Test
	public void createFillRenameRecolourAndEmptyCollection() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "docs");
		dir.mkdirs();
		Files.write(new File(dir, "itinerary.docx").toPath(), "day 1".getBytes("UTF-8"));
		DriveSettings.getInstance(RuntimeEnvironment.getApplication()).setSdcardInitDir(dir.getPath());
		ContentRequest account = drive.signIn(RuntimeEnvironment.getApplication(), "dee@example.com", "dee-password");
		int[] colours = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.colorchooser_standard_color_value);
		Robolectric.buildActivity(StartActivity.class).setup();
		DriveActivity main = next(DriveActivity.class);

		// the side menu's last collection entry creates one
		ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.side_menu_listview);
		sideMenu(main, 3, menu.getExpandableListAdapter().getChildrenCount(3) - 1);
		nameAndColour(main, "create_collection", "Trip", 1);
		sync();
		Collection2 remote = drawer(account, "Trip");
		assertNotNull(remote);
		assertEquals(colours[1], remote.color);

		// the SD card page: a long press on the document, then "add to collection" opens the picker
		sideMenu(main, 5, -1);
		final LocalDocListFragment local = (LocalDocListFragment) main.getFragmentManager().findFragmentById(R.id.layout_content);
		waitFor(() -> local.adapter != null && local.adapter.getCount() == 2);
		longPress((AdapterView<?>) local.getView().findViewById(R.id.content_gridview_grid), 1);
		local.actionMode.getMenu().performIdentifierAction(R.id.menu_add_to_collection, 0);
		pick(next(InternalRemarkCollectionActivity.class), "Trip");
		sync();
		final String drawerId = remote.onlineId;
		ArrayList<CollectionContent> items = SeltaTecDriveApi.getDrawerItems(account, drawerId);
		assertEquals(1, items.size());
		assertEquals("itinerary.docx", items.get(0).file.getName());
		assertTrue(new File(drive.server.getStorageDir("dee@example.com", "MyStorage"), "Documents/Inbox").isDirectory());
		assertTrue(new File(drive.server.getStorageDir("dee@example.com", "MyStorage"), "Documents/Inbox/Trip/itinerary.docx").isFile());

		// the collection's page offers its settings: a long press on it, then edit renames and recolours it
		sideMenu(main, 3, 0);
		final CollectionDocListFragment trip = (CollectionDocListFragment) main.getFragmentManager().findFragmentById(R.id.layout_content);
		Shadows.shadowOf(main).clickMenuItem(R.id.menu_manage_collection);
		CollectionSettingsActivity settingsScreen = next(CollectionSettingsActivity.class);
		CollectionSettingsFragment settings = (CollectionSettingsFragment) settingsScreen.getFragmentManager()
				.findFragmentById(android.R.id.content);
		longPress((AdapterView<?>) settings.getView().findViewById(android.R.id.list), 0);
		settings.actionMode.getMenu().performIdentifierAction(R.id.menu_rename, 0);
		nameAndColour(settingsScreen, "edit_collection", "Holiday", 2);
		sync();
		assertNull(drawer(account, "Trip"));
		assertEquals(colours[2], drawer(account, "Holiday").color);

		// back on the collection's page, its drop-down names it anew
		waitFor(() -> "Holiday".equals(shown(main)));
		// the document opens in its viewer, whose "add to collection" asks the drive (as TFLauncherActivity sets
		// it up) for the picker, where it is taken out of the collection
		waitFor(() -> trip.adapter.getCount() == 1);
		AdapterView<?> cards = (AdapterView<?>) trip.getView().findViewById(R.id.content_gridview_grid);
		cards.performItemClick(cards.getChildAt(0), 0, 0);
		Intent viewer = next(StartViewerActivity.class).getIntent();
		Intent addTo = new Intent("com.tf.intent.action.ADDTO_COLLECTION").setPackage(main.getPackageName())
				.putExtra(Intent.EXTRA_STREAM, viewer.getData());
		assertEquals(StartCollectionActivity.class.getName(),
				main.getPackageManager().resolveActivity(addTo, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
		Robolectric.buildActivity(StartCollectionActivity.class, addTo).setup();
		pick(next(RemarkCollectionActivity.class), "Holiday");
		sync();
		assertTrue(SeltaTecDriveApi.getDrawerItems(account, drawerId).isEmpty());
	}

	/** With one collection's page open, choosing another in the side menu shows that one: its name and files. */
	@Test
	public void sideMenuSwitchesTheOpenCollection() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		drive.signIn(app, "fay@example.com", "fay-password");
		int trip = CollectionProviderUtils.createCollection(app, "Trip");
		CollectionProviderUtils.createCollection(app, "Work");
		File doc = new File(Environment.getExternalStorageDirectory(), "plan.docx");
		Files.write(doc.toPath(), "plan".getBytes("UTF-8"));
		Robolectric.buildActivity(StartActivity.class).setup();
		DriveActivity main = next(DriveActivity.class);
		AddFileTask.addFromUri(main, Uri.fromFile(doc), new ArrayList<>(Arrays.asList(trip)), null);
		waitFor(() -> CollectionProviderUtils.getAvailableFilesOnCollection(app, null, trip).size() == 1);

		sideMenu(main, 3, 0);
		CollectionDocListFragment page = (CollectionDocListFragment) main.getFragmentManager().findFragmentById(R.id.layout_content);
		waitFor(() -> page.adapter.getCount() == 1 && "Trip".equals(shown(main)));
		sideMenu(main, 3, 1);
		waitFor(() -> page.adapter.getCount() == 0 && "Work".equals(shown(main)));
	}

	/** A document saved into a collection twice, overwriting, stays one document there. */
	@Test
	public void savingIntoACollectionAgainOverwrites() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		int trip = CollectionProviderUtils.createCollection(app, "Trip");
		File saved = new File(Environment.getExternalStorageDirectory(), "plan.docx");
		for (int i = 0; i < 2; i++) {
			Files.write(saved.toPath(), "plan".getBytes("UTF-8"));
			new SavedCollectionFileRecevier().onReceive(app, new Intent().putExtra("selected_dir", saved.getPath())
					.putExtra("collections", new ArrayList<>(Arrays.asList(trip))).putExtra("overwrite_collection_file", true));
		}
		assertEquals(1, CollectionProviderUtils.getAvailableFilesOnCollection(app, null, trip).size());
	}

	/** The collection page's drop-down draws the collection's name so that it stands out from the action bar. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void collectionNameReadsOnTheActionBar() throws Exception {
		drive.signIn(RuntimeEnvironment.getApplication(), "gil@example.com", "gil-password");
		CollectionProviderUtils.createCollection(RuntimeEnvironment.getApplication(), "Trip");
		Robolectric.buildActivity(StartActivity.class).setup();
		DriveActivity main = next(DriveActivity.class);
		sideMenu(main, 3, 0);
		waitFor(() -> "Trip".equals(shown(main)));
		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		TextView name = shownName(main);
		int[] at = new int[2];
		name.getLocationInWindow(at);
		// the bar's colour at the name's corner, against the most different pixel of the name
		int bar = luma(bitmap.getPixel(at[0], at[1]));
		int most = 0;
		for (int x = at[0]; x < at[0] + name.getWidth(); x++) {
			for (int y = at[1]; y < at[1] + name.getHeight(); y++) {
				most = Math.max(most, Math.abs(luma(bitmap.getPixel(x, y)) - bar));
			}
		}
		assertTrue("contrast " + most, most > 80);
	}

	private static int luma(int colour) {
		return (299 * Color.red(colour) + 587 * Color.green(colour) + 114 * Color.blue(colour)) / 1000;
	}
}
