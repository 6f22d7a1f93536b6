package com.tf.thinkdroid.show.comment;

import android.content.res.Resources;

public final class CommentDimens {

    /**
     * Must be assigned before any comment renderer or drawable is created, since they read it
     * during construction.
     */
    public static Resources resources;

    public static float getCommentTextPadding() {
        return resources.getDimension(2131296256);
    }

    public static float getCommentMargin() {
        return resources.getDimension(2131296261);
    }

    public static float getCommentRadius() {
        return resources.getDimension(2131296263);
    }
}
