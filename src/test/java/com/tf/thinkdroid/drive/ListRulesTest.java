/*
 * Checks two rules the lists depend on. First, every NameComparator order puts a folder ahead of
 * the files. Second, RecentDocListFragment.matchesFilter accepts or rejects online files by the
 * filter's format type and source key. The sort checks use real temp files wrapped as LocalFile
 * items, so the comparators read actual names, sizes and modification times. The filter checks
 * build TFOnlineFile objects by hand.
 */
package com.tf.thinkdroid.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.util.NameComparator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.tf.thinkdroid.manager.file.LocalFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the lists rest on: the local sort orders and the recent list's source and format filters. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

	/**
	 * Sorts a copy, so the fixed-size list from Arrays.asList keeps its order for the next
	 * comparator; only the names come back, to compare with the expected lists.
	 */
	private static List<String> sorted(List<ListItem> items, NameComparator order) {
		List<ListItem> copy = new ArrayList<ListItem>(items);
		Collections.sort(copy, order);
		List<String> names = new ArrayList<String>();
		for (ListItem item : copy) {
			names.add(item.file.getName());
		}
		return names;
	}

	/**
	 * Only the file field is set, which is all the comparators need here.
	 */
	private static ListItem item(File f) {
		ListItem item = new ListItem();
		item.file = new LocalFile(f.getPath());
		return item;
	}

	@Test
	public void foldersComeFirstInEverySortOrder() throws Exception {
		// The files differ in every key: b.txt is newer (2000000 ms) and smaller (10 bytes), and
		// A.docx is older and larger (30 bytes). So by date b.txt leads (newest first), by size
		// A.docx leads (largest first), and the folder zeta leads in all four orders though its
		// name sorts last.
		File dir = Files.createTempDirectory("sort").toFile();
		File folder = new File(dir, "zeta");
		folder.mkdir();
		File small = new File(dir, "b.txt");
		Files.write(small.toPath(), new byte[10]);
		small.setLastModified(2000000L);
		File big = new File(dir, "A.docx");
		Files.write(big.toPath(), new byte[30]);
		big.setLastModified(1000000L);
		List<ListItem> items = Arrays.asList(item(small), item(folder), item(big));

		assertEquals(Arrays.asList("zeta", "A.docx", "b.txt"), sorted(items, NameComparator.BY_NAME));
		assertEquals(Arrays.asList("zeta", "b.txt", "A.docx"), sorted(items, NameComparator.BY_DATE));
		assertEquals(Arrays.asList("zeta", "A.docx", "b.txt"), sorted(items, NameComparator.BY_SIZE));
		assertEquals(Arrays.asList("zeta", "A.docx", "b.txt"), sorted(items, NameComparator.BY_TYPE));
	}

	/**
	 * The source key goes into the thumbnail URL field; with sourceKey "Dropbox:2" below, only
	 * letter.docx, which was given that value, is accepted.
	 */
	private static TFOnlineFile online(String name, String source) {
		TFOnlineFile f = new TFOnlineFile();
		f.setName(name);
		f.setThumbnailUrl(source);
		return f;
	}

	@Test
	public void recentListFiltersBySourceAndFormat() {
		// The fragment is never attached; its filter is built directly so matchesFilter can be
		// called without a screen.
		RecentDocListFragment recent = new RecentDocListFragment();
		recent.filter = new SourceFilterItem(recent);
		TFOnlineFile sheet = online("q3.xlsx", "MyStorage:1");
		TFOnlineFile letter = online("letter.docx", "Dropbox:2");
		TFOnlineFile archive = online("photos.zip", "MyStorage:1");
		// A fresh filter lets any file through.
		assertTrue(recent.matchesFilter(letter));

		recent.filter.sourceType = 2; // spreadsheets
		assertTrue(recent.matchesFilter(sheet));
		assertFalse(recent.matchesFilter(letter));

		recent.filter.sourceType = 7; // other files
		assertTrue(recent.matchesFilter(archive));
		assertFalse(recent.matchesFilter(sheet));

		// Type 0 drops the format test, so the source key alone decides: letter (Dropbox:2)
		// passes, sheet (MyStorage:1) does not.
		recent.filter.sourceType = 0;
		recent.filter.sourceKey = "Dropbox:2";
		assertTrue(recent.matchesFilter(letter));
		assertFalse(recent.matchesFilter(sheet));
	}
}
