/*
 * Opens a bookmark for each bookmark start element that carries a w:id. A bookmark is created in
 * the document's bookmarkManager, given a revision annotation of type Word.Bookmark.Start whose id
 * is the manager index, and the XML id is mapped to that index in bookmarkIndices so
 * BookmarkEndHandler can close it. When a paragraph is open, a marker run is appended and the
 * start position is taken from its story; otherwise only the index is queued for later.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.util.algo.ArrayStack;
import com.tf.write.constant.BorderConstants;
import com.tf.write.model.Story;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

final class BookmarkStartHandler extends BodyElementsHandler {

	private final DocxImportContext context;

	BookmarkStartHandler(DocxImportContext context) {
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {

		// ---- bookmark start ----
		String bookid = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		if (bookid != null) {

			int bookmarkid = context.document.bookmarkManager.createBookmark();
			final Bookmark bookmark = context.document.bookmarkManager
					.getBookmark(bookmarkid);

			RevisionProperties bookmarkannot = new RevisionProperties();
			bookmarkannot.setType("Word.Bookmark.Start");
			bookmarkannot.setId("" + bookmarkid);
			bookmark.properties = bookmarkannot;

			// bookmarkCount rises for every start with an id, whether or not an end with the same
			// id follows.
			context.bookmarkIndices.put(bookid, bookmarkid);
			context.bookmarkCount++;

			String name = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
			if (name != null) {
				bookmarkannot.setTarget(name);
			}

			ArrayStack paragraphs = context.paragraphStack;

			// Outside any paragraph, the bookmark id is only pushed onto pendingBookmarkIds. Inside
			// one, a bookmark run is appended and the start position is recorded.
			if (paragraphs.isEmpty()) {
				context.pendingBookmarkIds.push(Integer.valueOf(bookmarkid));
			} else {
				final ModelNode frame = (ModelNode) paragraphs
						.peek();

				CharacterProperties charprops = new CharacterProperties();
				charprops.setRunType(14);
				charprops.setBookmark(bookmark);

				final Story story = frame.story;
				final PositionedRange run = story.createRange(frame);
				run.index = context.documentModel.addCharacterProperties(charprops);

				// Order matters here: storyIndex and startOffset are read only after the marker
				// run has been appended to the story.
				context.appendTextRun(frame, run, BorderConstants.MARK_TEXT);

				bookmark.storyIndex = story.id;
				bookmark.startOffset = story.getLength();
			}

		}
		// ---- end of bookmark ----
	}
}
