/*
 * Import listener that times document loading with the shared PerformanceTimer. The clock starts
 * before import and stops on an import error, or once both the first display and the model load
 * have been reported, in either order. Each hook records its timing before delegating to the
 * superclass.
 */
package com.tf.thinkdroid.common.tester.performance;

import android.content.Context;

import com.tf.common.api.Element;
import com.tf.thinkdroid.common.app.ImportExportListener;

public final class PerformanceTestCallbacks extends ImportExportListener {

    public PerformanceTestCallbacks(Context context) {
        super(context);
        // getInstance also stops any measurement still running on the shared timer.
        timer = PerformanceTimer.getInstance();
    }

    @Override
    public final void onBeforeImport(Element element) {
        timer.start("onBeforeImport");
        super.onBeforeImport(element);
    }
    
    @Override
    public final void onImportError(Element element, String file, int exceptionId, Throwable cause) {
        timer.lap("ImportError");
        timer.stop();
        super.onImportError(element, file, exceptionId, cause);
    }

    @Override
    public final void onFirstShown(Element element) {
        timer.lap("onFirstShown");
        shownFlags |= 0x01; // 0001b

        // Stops only once the flags reach 0x03. A lap is recorded on every call regardless.
        if(shownFlags == 0x03) { // 0011b
            timer.stop();
        }
        super.onFirstShown(element);
    }

    @Override
    public final void onModelLoadCompleted(Element element) {
        timer.lap("onModelLoadCompleted");
        shownFlags |= 0x02; // 0010b

        if(shownFlags == 0x03) { // 0011b
            timer.stop();
        }
        super.onModelLoadCompleted(element);
    }

    PerformanceTimer timer = null;
    /**
     * Never cleared, so once both bits are set, each later call stops the timer again; stop does
     * nothing when not running.
     */
    private byte shownFlags = 0x00; // 0000b
}
