/*
 * Pairs an int index with a Rectangle that starts empty (all zero) when constructed.
 */
package com.tf.thinkdroid.write.viewer;

import java.awt.Rectangle;

final class IndexedBounds {
    
    int    index;
    Rectangle bounds;

    IndexedBounds(int index) {
        this.index = index;
        this.bounds = new Rectangle();
    }
}
