package com.tf.thinkdroid.pdf.app;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tf.thinkdroid.pdf.pdf.PageTree;
import com.tf.thinkdroid.pdf.pdf.PdfDestination;
import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Lists the document outline (bookmarks), indented by level, and answers the picked one: the
 * page (page_num, from 1) and the point on it (x_scroll, y_scroll, hundredths of a point), or a
 * uri. The cookie extra keeps the list position between visits.
 */
public class BookmarksScreen extends ListActivity {
	private static PdfDocumentRenderer document;
	private final List<PageTree.Entry> entries = new ArrayList<PageTree.Entry>();

	/** Sets the document whose outline the next screen shows. */
	public static void init(PdfDocumentRenderer doc) {
		document = doc;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> titles = new ArrayList<String>();
		Vector bookmarks = document != null ? document.getBookmarks() : null;
		if (bookmarks != null) {
			for (Object o : bookmarks) {
				PageTree.Entry e = (PageTree.Entry)o;
				entries.add(e);
				StringBuilder indent = new StringBuilder();
				for (int i = 0; i < e.level; i++) {
					indent.append("    ");
				}
				titles.add(indent + (e.title != null ? e.title : ""));
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		String cookie = getIntent().getStringExtra("cookie");
		if (cookie != null) {
			try {
				int position = Integer.parseInt(cookie);
				if (position >= 0 && position < titles.size()) {
					setSelection(position);
				}
			} catch (NumberFormatException e) {
				// a cookie from another version; start at the top
			}
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		PageTree.Entry e = entries.get(position);
		Intent data = new Intent();
		data.putExtra("cookie", Integer.toString(position));
		if (e.uri != null) {
			data.putExtra("uri", e.uri);
		} else if (e.action != null) {
			PdfDestination dest = e.action.destination;
			if (dest == null && e.action.name != null && document != null) {
				dest = document.getNamedDestination(e.action.name);
			}
			if (dest == null) {
				setResult(RESULT_CANCELED);
				finish();
				return;
			}
			int page = dest.pageRef != null && document != null ? document.getObjectPage(dest.pageRef) : dest.pageNum;
			data.putExtra("page_num", page);
			data.putExtra("x_scroll", (int)(dest.left * 100));
			data.putExtra("y_scroll", (int)(dest.top * 100));
		}
		setResult(RESULT_OK, data);
		finish();
	}
}
