/*
 * Deferred scroll posted by WriteActivity$2 when smooth is set. It moves the captured scroll view
 * so that its scroll origin sits at the top-left corner of the captured bounding box.
 */
package com.tf.thinkdroid.write;

import android.graphics.Rect;

import com.tf.thinkdroid.common.widget.TFScrollView;

final class WriteActivity$2$1 implements Runnable {
        
    final WriteActivity$2 this$1;
    
    private final TFScrollView val$scroller;
    
    private final Rect val$bbox;
    
    WriteActivity$2$1(WriteActivity$2 this$1, TFScrollView scroller, Rect pbbox) {
        this.this$1 = this$1;
        val$scroller = scroller;
        val$bbox = pbbox;
    }

    @Override
    public final void run() {
        val$scroller.scrollTo(val$bbox.left, val$bbox.top);
    }

}
