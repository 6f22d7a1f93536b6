/*
 * Reads comment dimensions from the static resources field, which must be assigned before any
 * getter runs or any CommentRenderer or RoundRectDrawable is constructed.
 */
package com.tf.thinkdroid.show.comment;

import com.tf.thinkdroid.amlite.R;
import android.content.res.Resources;

public final class CommentDimens {

    public static Resources resources;

    public static float getCommentTextPadding() {
        return resources.getDimension(R.dimen.show_comment_btn_padding);
    }

    public static float getCommentMargin() {
        return resources.getDimension(R.dimen.show_comment_btn_text_size);
    }

    public static float getCommentRadius() {
        return resources.getDimension(R.dimen.show_comment_content_width);
    }
}
