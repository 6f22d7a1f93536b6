package com.lordedor.office;

/**
 * What the viewer hands over to the activity instance that replaces it after a configuration
 * change: the open engine and the state that goes with it.
 */
class KeepedInfo {
    LordedorOfficeEngine engine;
    LordedorOfficeViewerActivity.History history;
    String title;
    String path;
    boolean isLocalFile;

    /**
     * The activity is not kept: this object outlives it.
     */
    KeepedInfo(LordedorOfficeViewerActivity activity) {
    }
}
