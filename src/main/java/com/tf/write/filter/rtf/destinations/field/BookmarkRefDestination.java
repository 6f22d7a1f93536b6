/*
 * Builds a bookmark-reference switch for an index entry: onFirstOpen starts the buffer with " \r
 * ", handleText appends the name in quotes, and onLastClose hands the whole buffer to the owning
 * IndexEntryDestination as one unstyled instruction run. For a name Intro the run text is ` \r
 * "Intro"`.
 */
package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

/**
 * 북마크 ref.
 */
public final class BookmarkRefDestination extends AbstractDestination {
	private IndexEntryDestination index = null;


	/**
	 * Ctor.
	 */
	public BookmarkRefDestination(RTFReader reader, IndexEntryDestination index) {
		super(reader);
		this.index = index;
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#handleText(java.lang.String)
	 */
	@Override
	public void handleText(String text) {
		// An unknown name is only logged; the reference is still written.
		if (reader.findBookmark(text) == null) // 유효하지 않는 북마크
			DebugLog.checkMessage(DebugLog.DEBUG, text + "라는 이름의 북마크가 존재하지 않습니다..");
		appendText("\"" + text + "\"");
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#onFirstOpen()
	 */
	@Override
	public void onFirstOpen() {
		appendText(" \\r ");
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#onLastClose()
	 */
	@Override
	public void onLastClose() {
		index.addRun(text.toString(), null);
	}
}
