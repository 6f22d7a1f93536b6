package com.tf.thinkdroid.calc.view;

import android.graphics.Picture;

/**
 * A marker class for header/footer pictures.
 * 
 *
 */
class SectionPicture extends Picture {
    
    private SectionPicture() {
        super();
    }

    // package-level entry point to the private constructor
    SectionPicture(byte ignored) {
        this();
    }
    
    /**
     * Both checks return false here, and each subclass overrides exactly one of them.
     */
    boolean isHeader() {
        return false;
    }

    boolean isFooter() {
        return false;
    }
}
