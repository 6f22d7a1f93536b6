package com.seltatec.android.excanvas;

import android.graphics.Canvas;

/**
 * The delegating canvas under the name the print canvas extends; ExCanvas does the forwarding.
 */
public class DelegatingCanvas extends ExCanvas {
    public DelegatingCanvas(Canvas delegate) {
        super(delegate);
    }
}
