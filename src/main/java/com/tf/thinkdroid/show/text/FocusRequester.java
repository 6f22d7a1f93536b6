/*
 * Posted task that gives the host's current text view input focus, if one exists and lacks focus.
 */
package com.tf.thinkdroid.show.text;

final class FocusRequester implements Runnable {
    final ViewHost owner;

    FocusRequester(ViewHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.rootView != null && !owner.rootView.isFocused()) {
            owner.rootView.requestFocus();
        }
    }
}
