/*
 * A white "+" label on a translucent black square for the one-finger zoom controls, which fades to
 * 40% opacity while disabled and keeps a reference to its controls.
 */
package com.tf.thinkdroid.common.widget.zoom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The zoom-in end of the one-finger zoom controls: a "+" that dims while disabled.
 */
final class ZoomInButton extends TextView {
    final OneFingerZoomControls owner;

    ZoomInButton(OneFingerZoomControls owner, Context context) {
        super(context);
        this.owner = owner;
        setText("+");
        setTextSize(28f);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // The 0x99 alpha is 153 of 255, so the black is about 60% opaque.
        setBackgroundColor(0x99000000);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }
}
