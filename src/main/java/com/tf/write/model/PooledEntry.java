/*
 * The Poolable type that ObjectPool creates, and the only type it takes back.
 */
package com.tf.write.model;

final class PooledEntry extends Poolable {
    private PooledEntry () {}

    PooledEntry(byte b) {
        this();
    }
}
