/*
 * Final renderer whose only behavior is passing an empty string to BaseRenderer.
 */
package com.tf.thinkdroid.pdf.java.render;

public final class DefaultRenderer2 extends BaseRenderer {
    public DefaultRenderer2() {
        super("");
    }
}
