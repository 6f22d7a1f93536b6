package com.tf.ni;

/**
 * Interface for a document whose state and events come from the native part.
 * 
 */
public interface NativeDocument {
    
    // Load states
    
    int DOCUMENT_EMPTY  = 0;
    /**
     * Load-state, filter-kind and document-type values overlap (0 appears in all three groups), so
     * an int alone does not tell which group it belongs to; keep each value tied to the member
     * that uses it.
     */
    int DOCUMENT_OPENING  = 1;
    int DOCUMENT_OPENED  = 2;
    int DOCUMENT_REOPEN  = 3;
    
    // Filter kinds
    
    int FILTER_OPEN  = 0;
    int FILTER_SAVE  = 1;
    
    // Document types
    
    int TYPE_WRITE  = 0;
    int TYPE_CALC  = 1;
    int TYPE_SHOW  = 2;
    
    int getDocId();
    void setDocId(int id);

    /**
     * There is no setter for the type here; compare its result with the TYPE_ constants.
     */
    int getDocType();

    int getLoadState();
    void setLoadState(int loadState);

    Position getPosition();

    void setPosition(Position position);
    
    /**
     * Triggered when a movement occurs.
     */
    void onMoved();

    /**
     * Unlike onMoved, this callback carries the offsets of the move as floats.
     */
    void onMovedBy(final float moveX, final float moveY);

    /**
     * Triggered when a doc is rendered.
     */
    void onRendered();

    /**
     * Triggered when moving to the next text search item.
     */
    void onNextTextSearchItem(final boolean allowToJump);
    
    /**
     * Triggered when moving to the previous text search item.
     */
    void onPreviousTextSearchItem(final boolean allowToJump);
    
    /**
     * Triggered when a text search fails.
     */
    void onTextSearchFailed();
    
    /**
     * Triggered when a text search succeeds.
     */
    void onTextSearchSucessed();
    
    /**
     * Triggered when the new position is selected.
     */
    void onPositionSelected();
    
    /**
     * Triggered when a zoom change.
     */
    void onZoomChanged();
    
    /**
     * Triggered when an action ends with an error.
     */
    void onActionErrorHappened(final int errorCode, final int jumpCount);
    
    /**
     * Triggered when the chart view is loading.
     */
    void onChartLoading();
    
    /**
     * Triggered when the chart view is loaded.
     */
    void onChartLoaded();
    
    /**
     * Triggered when the document is modified.
     */
    void onDocumentModified();
    
    /**
     * Triggered after an undo or redo.
     */
    void onUndoRedo(final boolean isCommandAction, final int pageCount);
    
    /**
     * Triggered when a doc is pasted.
     */
    void onPasted();
    
    /**
     * Triggered when a hyperlink is removed.
     */
    void onHyperlinkRemoved();
    
    /**
     * Triggered when filtering starts, progresses and ends.
     */
    void onFilterStarted(final int filterStage, final int sheetCount,
            final int cellCount, final int embedCount);
    
    /**
     * Progress and end reports take the same four counts as onFilterStarted, so all three
     * signatures must change together.
     */
    void onFiltering(final int filterStage, final int sheetCount,
            final int cellCount, final int embedCount);
    
    void onFilterEnded(final int filterStage, final int sheetCount,
            final int cellCount, final int embedCount);

    void onDrawingCached();
}
