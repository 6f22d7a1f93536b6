package com.tf.show.filter.event;

import java.util.EventObject;

import com.tf.show.doc.ShowDoc;

/**
 * A step of reading or writing a presentation. type: -1 failed (error), 1 the document exists and
 * can be drawn (doc), 2 the slide count is known (slideCount), 3 parsing started, 5 a slide was
 * read (slideIndex), 6 reading ended, 9 saving started, 10 saving ended.
 */
public class FilterEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public static final int ERROR = -1;
    public static final int DOCUMENT_CREATED = 1;
    public static final int SLIDE_COUNT = 2;
    public static final int PARSING = 3;
    public static final int SLIDE_LOADED = 5;
    public static final int LOADED = 6;
    public static final int SAVING = 9;
    public static final int SAVED = 10;

    public final int type;
    public ShowDoc doc;
    public int slideIndex = -1;
    public int slideCount;
    public Throwable error;

    public FilterEvent(Object source, int type) {
        super(source);
        this.type = type;
    }
}
