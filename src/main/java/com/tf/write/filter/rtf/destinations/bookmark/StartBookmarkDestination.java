/*
 * Matches a bookmark-end group to an earlier annotation by name and copies that annotation's id
 * and column range into its own run. Text builds up over the group, and the lookup happens only
 * when the group closes.
 */
package com.tf.write.filter.rtf.destinations.bookmark;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import com.tf.write.filter.xmlmodel.annotation.BookmarkEndRun;

public final class StartBookmarkDestination extends AbstractDestination {
	public BookmarkEndRun annotation = new BookmarkEndRun();

	public StartBookmarkDestination(RTFReader reader) {
		super(reader);
	}

	@Override
	public final void handleText(String txt) {
		appendText(txt);
	}

	@Override
	public final void onLastClose() {
		String annotationId = text.toString().trim();
		AmlAnnotation annot = reader.findAnnotation(annotationId);
		// If no annotation has that name, a debug trace is the only effect, and the run keeps its
		// default id.
		if (annot == null) {
			DebugLog.checkMessageTrace(!DebugLog.DEBUG, "대응하는 start bookmark annotation 이 없다.", true);
		} else {
			annotation.id = annot.id;

			// Only non-negative columns are copied. A negative value leaves the run's own default
			// in place.
			if (annot.startColumn >= 0) {
				annotation.startColumn = annot.startColumn;
			}
			if (annot.endColumn >= 0) {
				annotation.endColumn = annot.endColumn;
			}
		}
	}
}
