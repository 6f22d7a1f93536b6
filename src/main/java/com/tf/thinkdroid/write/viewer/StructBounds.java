/*
 * Pairs a Shading struct with its own Rectangle, which starts empty (all zero) when constructed.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.struct.Shading;

import java.awt.Rectangle;

final class StructBounds {
    
    Shading struct;
    Rectangle bounds;

    StructBounds(Shading struct) {
        this.struct = struct;
        this.bounds = new Rectangle();
    }
}
