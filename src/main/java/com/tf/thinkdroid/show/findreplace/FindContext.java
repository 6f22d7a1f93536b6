package com.tf.thinkdroid.show.findreplace;

import com.tf.show.doc.ShowDoc;
import com.tf.show.extra.simple.TextItemList;

/**
 * What a text search runs over: the document and its text, one item per slide in slide order.
 */
public abstract class FindContext {
    public final ShowDoc showDoc;
    public final TextItemList textModel;

    protected FindContext(TextItemList textModel, ShowDoc showDoc) {
        this.textModel = textModel;
        this.showDoc = showDoc;
    }
}
