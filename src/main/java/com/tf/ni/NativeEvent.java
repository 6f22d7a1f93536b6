/*
 * Declares the int codes for events the native part reports, plus two values telling how a layout
 * finished; as interface fields they are implicitly public static final, so they work as switch
 * case labels.
 */
package com.tf.ni;

/**
 * Interface which defines the events reported by the Native part.
 * 
 */
public interface NativeEvent {
    /**
     * These two values reuse 0 and 1, which are also the codes of the first two events below, so a
     * number must be read as whichever kind of constant its source carries.
     */
    int EVENT_VALUE_LAYOUT_ENDED_BY_INTERRUPT  = 0;
    int EVENT_VALUE_LAYOUT_ENDED  = 1;
    /**
     * Event codes run from 0 to 43 with no gaps or repeats, so a new event takes 44.
     */
    int EVENT_DOCUMENT_BEGIN_OPENING  = 0;
    int EVENT_DOCUMENT_OPENING  = 1;
    int EVENT_DOCUMENT_OPENED  = 2;
    int EVENT_DOCUMENT_CLOSED  = 3;
    int EVENT_DOCUMENT_RENDERED  = 4;
    int EVENT_DOCUMENT_MOVED_BY  = 5;
    int EVENT_DOCUMENT_MOVED_TO  = 6;
    int EVENT_FRAME_RESIZED  = 7;
    int EVENT_ZOOM_CHANGED  = 8;
    int EVENT_SHEET_CHANGED  = 9;
    int EVENT_DOCUMENT_CALCULATING  = 10;
    int EVENT_DOCUMENT_CALCULATED  = 11;
    int EVENT_DOCUMENT_MOVED  = 12;
    int EVENT_DOCUMENT_TEXT_SEARCH_SUCCEED  = 13;
    int EVENT_DOCUMENT_TEXT_SEARCH_FAILED  = 14;
    int EVENT_DOCUMENT_NEXT_SEARCH_ITEM  = 15;
    int EVENT_DOCUMENT_PREVIOUS_SEARCH_ITEM  = 16;
    int EVENT_LAYOUT_STARTED  = 17;
    int EVENT_LAYOUTING  = 18;
    int EVENT_LAYOUT_ENDED  = 19;
    int EVENT_PAGE_CHANGED  = 20;
    int EVENT_POSITION_SELECTED  = 21;
    int EVENT_DOCUMENT_MODIFIED  = 22;
    int EVENT_DOCUMENT_BEGIN_SAVING = 23;
    int EVENT_DOCUMENT_SAVING = 24;
    int EVENT_DOCUMENT_SAVED  = 25;
    int EVENT_DRAWING_CACHING  = 26;
    int EVENT_DRAWING_CACHED  = 27;
    int EVENT_FIND_STARTED  = 28;
    int EVENT_FIND_ENDED  = 29;
    int EVENT_CHART_INSERTED  = 30;
    int EVENT_CHART_CLONED  = 31;
    int EVENT_CHART_LOADING  = 32;
    int EVENT_CHART_LOADED  = 33;
    int EVENT_ACTION_ERROR_HAPPENED  = 34;
    int EVENT_UNDO_REDO  = 35;
    int EVENT_READY_INTERNAL_CLIP  = 36;
    int EVENT_SHAPE_INSERTED  = 37;
    int EVENT_SHAPE_CHANGED  = 38;
    int EVENT_SHAPE_GROUPED  = 39;
    int EVENT_SHAPE_UNGROUPED  = 40;
    int EVENT_SHAPE_SELECTED  = 41;
    int EVENT_PASTED  = 42;
    int EVENT_HYPERLINK_REMOVED  = 43;
}
