/*
 * Callback that receives formatting progress as an int and a completion notice.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import java.util.EventListener;

public interface FormattingListener extends EventListener {
   void onProgress(int progress);

   void onFinished();
}
