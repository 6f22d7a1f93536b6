/*
 * Carries a slide-level document change: a numeric type code, the affected slide and a from-index,
 * and, for type 9, a nested shape change event. Listeners call isRelevant to skip certain nested
 * shape or comment change codes.
 */
package com.tf.thinkdroid.show.event;

import com.tf.show.doc.Slide;

import java.util.EventObject;

/**
 * Event describing a change of the show document.
 */
public class DocumentChangeEvent extends EventObject {

private CommentChangeEvent _commentChangeEvent;
private int _toIndex, _fromIndex, _nType;
private ShapeChangeEvent _shapeChangeEvent;
private Slide _slide;

public DocumentChangeEvent(Object source, ShapeChangeEvent shapeChangeEvent, int index, Slide slide) {

	// Type 9 marks a shape change. The nested event is stored after chaining so that isRelevant
	// can read its type.
	this(source, 9, index, slide);
	_shapeChangeEvent = shapeChangeEvent;
}

private DocumentChangeEvent(Object source, int nType, Slide slide) {

	super(source);
	_slide = slide;
	_nType = nType;
}

public DocumentChangeEvent(Object source, int nType, int index, Slide slide) {
	
	this(source, nType, slide);
	_fromIndex = index;
}

public final Slide getSlide() {

	return _slide;
}

public final ShapeChangeEvent getShapeChangeEvent() {

	return _shapeChangeEvent;
}

public final int getType() {

	return _nType;
}

/**
 * Returns false for shape change types 1 and 7 and for comment change type 4, true otherwise.
 */
public final boolean isRelevant() {

	boolean isRelevant = true;
	
	if (_nType == 9) {
		
		// Type 9 events read the nested shape event without a null check, so they are expected to
		// come from the first constructor.
		int shapeChangeType = _shapeChangeEvent.getType();
		if (shapeChangeType == 1 || shapeChangeType == 7) {
			
			isRelevant = false;
		}
		
	} else if (_nType == 11){
		
		if (_commentChangeEvent != null && _commentChangeEvent.getTypeCode() == 4) {
			
			isRelevant = false;
		}
	}
	
	return isRelevant;
}
}
