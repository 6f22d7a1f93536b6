/*
 * Turns one annotation marker from a Word document into model state on the current story, choosing
 * by ann.type: 1 opens a bookmark, 2 closes it, 3 opens a comment story and 4 closes it. Each
 * start marker appends a character-properties range to the document's story list and records a key
 * under ann.parent: the field map holds bookmark ids and the list map holds comment story indexes.
 * The matching end marker looks that key up and sets the end to the current story length, so a
 * start must be handled before its end; an end with no recorded start changes nothing.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.Annotation2;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.IndexedStory;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.bookmark.BookmarkTable;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.constant.BorderConstants;

import java.util.ArrayList;
import java.util.HashMap;

public final class AnnotationFilter{

	public static void handleAnnotation(Annotation2 ann, CompositeElement prsr, WordDoc doc) {


		Story curStory = prsr.story;
		HashMap hm = doc.getFieldMap();
		BookmarkTable bookTable = prsr.story.document.bookmarkManager; 
		ArrayList sa = doc.getStoryList();
		PositionedRange ppr = null;

		switch (ann.type) {
			case 1:
				RevisionProperties rp = new RevisionProperties();
				rp.setId(Integer.toString(ann.parent));
				rp.setTarget(ann.text);
				rp.setType("Word.Bookmark.Start");
				
				int bookId = bookTable.createBookmark();
				Bookmark bkmk = bookTable.getBookmark(bookId);
				bkmk.properties = rp;
				bkmk.storyIndex = prsr.story.storyIndex;

				CharacterProperties cprops = new CharacterProperties();			
				cprops.setRunType(14);
				cprops.setBookmark(bkmk);
				ppr = curStory.createRange((ModelNode) null);
				ppr.index = ppr.getLayout().addCharacterProperties(cprops);	
				sa.add(ppr);
				// The start adds the run marker's length to the current story length, so the
				// bookmark begins after the marker for the range just appended rather than at it.
				bkmk.startOffset = ppr.story.getLength()+BorderConstants.RUN_MARKER.length();
				hm.put(ann.parent, bookId);
				break;

			case 2:
				// The id recorded by the type 1 case for this parent; null when no start was seen
				// or the bookmark was already closed.
				Integer bks = (Integer)hm.get(ann.parent);
				if (bks != null) {
					bkmk = bookTable.getBookmark(bks.intValue());
					bkmk.endOffset = curStory.getLength();
					int start = bkmk.getStart();
					// Clamps the end up to the start so the bookmark never ends before it begins,
					// e.g. start 41 with story length 40 gives end 41.
					if (start>bkmk.getEnd())
						bkmk.endOffset = start;
					prsr.story.document.addBookmark(bkmk);
					// Dropping the key makes a repeated end marker for the same parent a no-op.
					hm.remove(new Integer(ann.parent));
				}
				break;
				
			case 3:
				RevisionProperties rp3 = new RevisionProperties();
				int id = ann.parent;
				
				rp3.setId(Integer.toString(id));				
				rp3.setType("Word.Comment");
				
				int index = prsr.story.document.createStory(WordElementTag.content);
								
				IndexedStory istory = (IndexedStory)prsr.story.document.getStory(index);
				// Links the new comment story back to the story that holds its anchor.
				istory.index = prsr.story.storyIndex;
				istory.properties = rp3;
				
				CharacterProperties cp = new CharacterProperties();
				cp.setRunType(13);
				cp.setStoryId(index);
				ppr = curStory.createRange((ModelNode) null);
				ppr.index = ppr.getLayout().addCharacterProperties(cp);
				istory.start = curStory.getLength();
				sa.add(ppr);
				doc.getListMap().put(id, index);
				break;
				
			case 4:
				id = ann.parent;
				CommentHandler handler = new CommentHandler(doc);
				RevisionProperties properties=new RevisionProperties();
				handler.writeComment(doc, properties, Integer.toString(id),2, prsr.story.document.annotationManager);

				// The lookup key is the id read back from the properties after writeComment fills
				// them, matched against what the type 3 case stored.
				int rpId = Integer.parseInt(properties.getId());
				if (doc.getListMap().get(rpId) != null) {
					Integer iID = (Integer)doc.getListMap().get(rpId);
					istory = (IndexedStory)prsr.story.document.getStory(iID.intValue());
					istory.end = curStory.getLength();
				}
				break;

			default:
				if(FilterTrace.enabled)
					FilterTrace.checkMessageTrace(false, "annotation type\uc774 \uc801\uc808\ud558\uc9c0 \uc54a\uc544\uc694", true);
		}
	}

}
