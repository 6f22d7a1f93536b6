package com.tf.thinkdroid.show.findreplace;

import com.tf.show.doc.ShowDoc;
import com.tf.show.extra.simple.TextItemList;

/**
 * The find context of an open presentation.
 */
public final class FindReplaceTextManager extends FindContext {
    public FindReplaceTextManager(TextItemList textModel, ShowDoc showDoc) {
        super(textModel, showDoc);
    }
}
