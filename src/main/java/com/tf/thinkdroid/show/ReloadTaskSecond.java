/*
 * A Runnable that importBinary posts through activity.postOnUi; it starts loading the session of
 * the navigator's current document.
 */
package com.tf.thinkdroid.show;

final class ReloadTaskSecond implements Runnable {
    final ShowDocumentLoader loader;

    ReloadTaskSecond(ShowDocumentLoader owner) {
        loader = owner;
    }

    @Override
    public final void run() {
        loader.activity.getSlideState().getDocument().session.startLoad();
    }
}
