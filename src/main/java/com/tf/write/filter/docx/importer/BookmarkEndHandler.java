/*
 * Closes a bookmark when a bookmark end element arrives. The w:id is looked up in bookmarkIndices,
 * which BookmarkStartHandler fills, and the matching bookmark takes its end offset from the length
 * of the story on top of storyStack before it is added to the document.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.Story;
import com.tf.write.model.bookmark.Bookmark;

import org.xml.sax.Attributes;

final class BookmarkEndHandler extends BodyElementsHandler {

	private final DocxImportContext context;

	BookmarkEndHandler(DocxImportContext context) {
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {
		final String bookid = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");

		if (bookid != null) {
			final Story story = (Story) context.storyStack.peek();

			Bookmark bookmark = null;
			// bookmarkIndices holds the bookmark index recorded at the matching start; an end whose id
			// has no start is ignored.
			final Integer index = (Integer) context.bookmarkIndices.get(bookid);
			if (index != null) {
				bookmark = context.document.bookmarkManager
						.getBookmark(index.intValue());
				// Pending text is flushed first so that the story length used as the end offset
				// already includes it.
				context.flushText();
				bookmark.endOffset = story.getLength();
				context.document.addBookmark(bookmark);
			}
		}
	}

}
