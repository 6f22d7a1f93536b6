package com.tf.thinkdroid.calc.view;

/**
 * A marker class for header pictures.
 * 
 *
 */
final class HeaderPicture extends SectionPicture {
    
    private HeaderPicture() {
        // The byte argument is ignored; it only reaches the parent's private constructor.
        super((byte) 0);
    }

    // package-level entry point to the private constructor
    HeaderPicture(byte ignored) {
        this();
    }
    
    @Override
    final boolean isHeader() {
        // This is the only override, so isFooter stays false.
        return true;
    }
}
