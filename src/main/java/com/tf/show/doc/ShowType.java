package com.tf.show.doc;

/** How a slide show is shown: by a speaker, in a window, or at a kiosk. */
public enum ShowType {
    PRESENTER, BROWSE, KIOSK
}
