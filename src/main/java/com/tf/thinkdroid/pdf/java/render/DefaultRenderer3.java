/*
 * Adds no behavior; its constructor passes an empty string to BaseRenderer.
 */
package com.tf.thinkdroid.pdf.java.render;

public final class DefaultRenderer3 extends BaseRenderer {

    public DefaultRenderer3() {
        super("");
    }

}
