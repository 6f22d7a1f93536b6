/*
 * Fills each row of the comments list from the shared static CommentsScreen.comments vector. The
 * count, the items and the rows all read that vector at call time, so the list shows whatever it
 * holds when it is redrawn. The screen supplies the inflater and the page label.
 */
package com.tf.thinkdroid.pdf.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tf.thinkdroid.pdf.cpdf.Annotation2;

/**
 * Rows of the comments list: the page and author of each annotation over its text.
 */
final class CommentAdapter extends BaseAdapter {
	private final CommentsScreen screen;

	CommentAdapter(CommentsScreen screen) {
		this.screen = screen;
	}

	public int getCount() {
		// The count is read fresh on each call, so it follows any change to the shared vector.
		return CommentsScreen.comments.size();
	}

	public Object getItem(int position) {
		return CommentsScreen.comments.elementAt(position);
	}

	public long getItemId(int position) {
		// Ids are just positions, so they change when the vector is reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; every field is set again below, so no old text or color
		// stays.
		View row = convertView != null ? convertView
				: LayoutInflater.from(screen).inflate(android.R.layout.simple_list_item_2, parent, false);
		Annotation2 annotation = (Annotation2) getItem(position);
		TextView title = (TextView) row.findViewById(android.R.id.text1);
		TextView text = (TextView) row.findViewById(android.R.id.text2);
		// The %1 marker in the page string is replaced by the annotation's page number.
		String heading = AppUtils.replaceText(screen.getString(R.string.page), "%1", Integer.toString(annotation.getPageNumber()));
		// A null or empty author leaves the heading as the page label alone.
		if (annotation.author != null && annotation.author.length() > 0) {
			heading += " - " + annotation.author;
		}
		title.setText(heading);
		text.setText(annotation.contents != null ? annotation.contents : "");
		// The row shows the annotation's color as a bar on its side.
		title.setCompoundDrawablesWithIntrinsicBounds(new android.graphics.drawable.ColorDrawable(annotation.getColor().intValue()) {
			// A plain ColorDrawable has no intrinsic size, so without these overrides the bar
			// would get empty bounds and not show; here it is 12 by 12 pixels.
			public int getIntrinsicWidth() {
				return 12;
			}

			public int getIntrinsicHeight() {
				return 12;
			}
		}, null, null, null);
		return row;
	}
}
