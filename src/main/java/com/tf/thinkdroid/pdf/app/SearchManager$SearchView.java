/*
 * Vertical two-line view for one search result: a bold title above a description in which one
 * range of characters is drawn bold. Both lines fill the width and share a padding of 4 dp, with
 * no gap between them.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

class SearchManager$SearchView extends
		LinearLayout {
	final SearchManager manager;
	private TextView desc;
	private TextView title;
	public SearchManager$SearchView(SearchManager manager,
			Context context, String titleStr,
			String descStr, int i, int j) {
		super(context);
		this.manager = manager;

		this.setOrientation(LinearLayout.VERTICAL);

		// 내부 패딩 설정
		int padding = AppUtils.dpToPx(context, 4);

		// title
		this.title = new TextView(context);
		this.title.setPadding(padding, padding, padding, 0);

		this.setTitle(titleStr);
		this.addView(title, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// body
		this.desc = new TextView(context);
		this.desc.setPadding(padding, 0, padding, padding);

		this.setDesc(descStr, i, j);
		this.addView(this.desc, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * i and j are the start and end offsets of the bold range in str; they must satisfy 0 <= i <=
	 * j <= str.length(), or setSpan throws IndexOutOfBoundsException.
	 */
	public void setDesc(String str, int i, int j)
	{
		desc.setText(str, TextView.BufferType.SPANNABLE);
		((Spannable) this.desc.getText()).setSpan(new StyleSpan(
				Typeface.BOLD), i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public void setTitle(String str) {
		// Keeps the current typeface family and only forces the bold style.
		title.setTypeface(title.getTypeface(), Typeface.BOLD);
		title.setText(str);
	}
}
