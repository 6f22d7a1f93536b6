/*
 * Records a bookmark change as an undoable edit that is also a DocumentEvent2, so one object can
 * both sit on the undo stack and be reported as a document event. It keeps the bookmark from
 * before and after the change, along with the document and the event type, and getType returns
 * that type as it was given.
 */
package com.tf.write.model.undo.event;

import com.tf.write.model.Direction;
import com.tf.write.model.Range2;
import com.tf.write.model.TextDocument;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.event.DocumentEvent2;
import com.tf.write.model.event.EventType;

import javax.swing.undo.AbstractUndoableEdit;

public class BookMarkUndoableEdit extends AbstractUndoableEdit implements DocumentEvent2 {
	private static final long serialVersionUID = 1L;

	private Bookmark oldBookMark; 
	private Bookmark newBookMark; 
	private TextDocument document;
	private EventType eventType;
	
	/**
	 * Constructor
	 * 
	 * @param oldBookMark the previous bookmark.
	 * @param newBookMark the new bookmark.
	 * @param document a document.
	 * @param eventType the event type.
	 */
	public BookMarkUndoableEdit(Bookmark oldBookMark, Bookmark newBookMark,
			TextDocument document, EventType eventType) {
		this.oldBookMark = oldBookMark;
		this.newBookMark = newBookMark;
		this.document = document;
		this.eventType = eventType;
	}
	
	@Override
	public final Range2 getRange() {
	    // The range comes from the new bookmark alone and spans its story, start and end, so
	    // newBookMark must not be null when this runs.
	    return new Range2(
	            newBookMark.storyIndex,
	            newBookMark.getStart(),
	            Direction.FORWARD,
	            newBookMark.getEnd(),
	            Direction.FORWARD);
	}
	
	@Override
	public final EventType getType() {
	    return eventType;
	}
}
