/*
 * Holds one opened document with its I/O source, path, open options and a state code, and tells
 * SlideArrangeListeners about each state change. Loading starts through startLoad, which runs a
 * DocumentLoadTask whose callback drives setState as filter events arrive. Slide queries return
 * safe defaults while the document is missing. Saves run through fileTask, and isSaving reflects
 * its status.
 */
package com.tf.thinkdroid.show.doc;

import android.content.Context;

import com.tf.common.framework.context.DocumentContext;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowLog;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.event.SlideArrangeListener;
import com.tf.thinkdroid.show.event.StateChangeEvent;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * DocumentSession manages single document editing session. It provides
 * session-modal states.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class DocumentSession {
    public static final int NONE = 0;
    public static final int LOADING = 1;
    public static final int RENDERING = 2;
    public static final int PARSING = 3;
    public static final int LOADING_SLIDE = 4;
    public static final int LOADED = 5;

    public static final int REFRESH_LAYOUT = 7;

    public static final int SAVING = 8;
    public static final int RENAMING = 10;

    public final static int CANCELED = -2;
    public static final int ERROR = -1;

    public ShowDoc doc;                        // opened document
    public Throwable error;
    /**
     * Elements are cast to SlideArrangeListener in dispatch, so anything added here must implement
     * it.
     */
    public final List listeners = new ArrayList(4);

    public DocumentLoadTask loadTask;
    public DocumentFileTask fileTask;

    public com.seltatec.io.DocumentSession source;
    public int state = NONE;
    public String path;
    private boolean readOnly;
    private boolean secured;
    private Context context;
    /**
     * Slide total reported by the loader, used for display before loading completes.
     */
    int totalSlides;

    public String password;

    /**
     * Boolean flags by key, read through getFlag, e.g. "drm_file" for saves.
     */
    private Hashtable settings;

    /**
     * Constructs a DocumentSession with the given parameter.
     */
    public DocumentSession(com.seltatec.io.DocumentSession source,
            String path, boolean readOnly, boolean secured, Context context,
            ShowDoc doc) {

        this.source = source;
        this.path = path;
        this.readOnly = readOnly;
        this.secured = secured;
        this.context = context;
        settings = new Hashtable();
        this.doc = doc;
    }

    private void dispatch(StateChangeEvent event) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            SlideArrangeListener listener = (SlideArrangeListener)it.next();
            listener.onStateChanged(event);
        }
    }

    /**
     * Returns null when the index is at or past the slide count or there is no document.
     */
    public final Slide getSlide(int slideNo) {
        Slide slide = null;
        if (slideNo < getSlideCount() && doc != null) {
            slide = doc.getSlideAt(slideNo);
        }
        return slide;
    }

    /**
     * Returns 0x0 until the state reaches RENDERING or beyond; otherwise the paper size is
     * converted to pixels, scaled and rounded, e.g. 960 px at zoom 0.5 gives 480.
     */
    public final Dimension getScaledPaperSize(float zoom) {
        Dimension scaled = new Dimension(0, 0);
        if (state >= DocumentSession.RENDERING) {
            Dimension paperSize = doc.getPageSetup()._paperSize;
            int width = Math.round(ShowUnits.toPixels(paperSize.width)
                    * zoom);
            int height = Math.round(ShowUnits.toPixels(paperSize.height)
                    * zoom);
            scaled.setSize(width, height);
        }
        return scaled;
    }

    /**
     * Ignored entirely while doc is null. SAVING is dispatched to listeners but never stored, so
     * the previous state stays current during a save.
     */
    final void setState(int newState, int param) {
        if (doc != null) {
            int oldState = state;
            if (newState != SAVING) {
                state = newState;
            }
            if (newState != oldState) {
                ShowLog.info("STATE_CHANGED: " + oldState + " --> " + newState);
            }
            if (newState == LOADING_SLIDE) {
                ShowLog.info("LOADED_SLIDES: " + getSlideCount() + "/"
                        + getDisplaySlideCount());
            }
            dispatch(new StateChangeEvent(this, oldState, newState, param));
        }
    }

    /**
     * Adds the given SlideArrangeListener to the listener list.
     * @param l The <code>SlideArrangeListener</code> to add.
     */
    public final void addListener(SlideArrangeListener l) {
        listeners.add(l);
    }

    /**
     * Returns whether if the ShowDoc has modifications.
     * @return The modification exists.
     */
    public final boolean hasChanges() {
        DocumentContext docContext = DocumentContext.get(doc);
        return docContext != null ? docContext.isModified() : false;
    }

    public final boolean getFlag(String key, boolean defaultValue) {
        Boolean v = (Boolean)settings.get(key);
        return v != null ? v.booleanValue() : defaultValue;
    }

    public final int getDisplaySlideCount() {
        // Until LOADED or 6, the loader's reported total is shown instead of the count of slides
        // read so far.
        return (state == LOADED || state == 6) ? getSlideCount()
                : totalSlides;
    }

    /**
     * Returns -1 when the slide is missing or the lookup throws.
     */
    public final int getSlideId(int slideIndex) {
        try {
            Slide slide = doc.getSlideAt(slideIndex);
            if (slide != null) {
                return slide.slideId;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    public final int getSlideCount() {
        return (doc != null && doc.getSlides() != null) ? doc.getSlideCount()
                : 0;
    }

    /**
     * Scans every slide and keeps the last index whose id matches; returns -1 with no match or no
     * document.
     */
    public final int indexOfSlide(int slideId) {
        int index = -1;
        if (doc != null) {
            try {
                ArrayList slides = doc.getSlides();
                for (int i = 0; i < slides.size(); i++) {
                    index = slideId == ((Slide)slides.get(i)).slideId ? i
                            : index;
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        return index;
    }

    public final boolean isLoaded() {
        return state == LOADED;
    }

    public final boolean isSlideAvailable(int index) {
        return index < getSlideCount();
    }

    /**
     * The document is able to load,to edit and to save if usable.
     */
    public final boolean isUsable() {
        return state != LOADED && state != ERROR && state != CANCELED && state != 9 && state != 6;
    }

    /**
     * Only runs from NONE; the loader receives source, path, readOnly, secured and context in that
     * order.
     */
    public final void startLoad() {
        if (state == NONE) {
            loadTask = new DocumentLoadTask(this);
            loadTask.setListener(new DocumentLoadCallback(this));
            loadTask.execute(source, path, readOnly, secured, context);
            // With no document yet this call is ignored, so state stays NONE until the loader
            // reports a document.
            setState(LOADING, -1);
        }
    }

    /** A save of the document is running. */
    public final boolean isSaving() {
        // True from when fileTask is set until the AsyncTask reports FINISHED.
        return fileTask != null && fileTask.getStatus() != android.os.AsyncTask.Status.FINISHED;
    }

    /** The flow view can show the document: all its slides are read. */
    public final boolean supportsFlowView() {
        return state == LOADED && getSlideCount() > 0;
    }
}
