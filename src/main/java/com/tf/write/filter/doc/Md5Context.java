/*
 * Working storage for one MD5 computation: four chaining words, a two-word length count, a 64-byte
 * block buffer and the 16-byte digest.
 */
package com.tf.write.filter.doc;

final class Md5Context {

    long state[];
    long count[];
    byte buffer[];
    byte digest[];

    Md5Context() {
        state = new long[4];
        count = new long[2];
        buffer = new byte[64];
        digest = new byte[16];
    }
}
