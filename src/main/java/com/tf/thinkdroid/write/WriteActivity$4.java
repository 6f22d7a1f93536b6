/*
 * Click listener that runs the callback registered under write_util_word_count with a new, empty
 * PropertyMap. The looked-up callback is used without a null check.
 */
package com.tf.thinkdroid.write;

import android.view.View;

import com.tf.thinkdroid.common.app.PropertyMap;

public final class WriteActivity$4 implements View.OnClickListener {

    final WriteActivity activity;

    public WriteActivity$4(WriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PropertyMap properties = new PropertyMap();
        activity.getCallback(R.id.write_util_word_count).perform(properties);
    }
}
