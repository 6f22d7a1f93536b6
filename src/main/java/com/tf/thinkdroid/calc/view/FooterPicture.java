package com.tf.thinkdroid.calc.view;

/**
 * A marker class for footer pictures.
 * 
 *
 */
final class FooterPicture extends SectionPicture {
    
    private FooterPicture() {
        // The byte argument is ignored; it only reaches the parent's private constructor.
        super((byte) 0);
    }

    // package-level entry point to the private constructor
    FooterPicture(byte ignored) {
        this();
    }
    
    @Override
    final boolean isFooter() {
        // This is the only override, so isHeader stays false.
        return true;
    }
}
