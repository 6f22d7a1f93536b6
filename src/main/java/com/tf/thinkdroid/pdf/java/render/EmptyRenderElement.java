/*
 * Final BaseRenderer subclass with no members beyond a constructor passing an empty string upward.
 */
package com.tf.thinkdroid.pdf.java.render;

public final class EmptyRenderElement extends BaseRenderer {

    public EmptyRenderElement ( ) {
        super("");
    }

}
