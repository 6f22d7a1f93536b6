/*
 * Holds an RC4 permutation and the i, j indices carried between rc4Block calls.
 */
package com.tf.write.filter.doc;

final class Rc4State {

    int i;
    int j;
    byte sbox[];

    Rc4State() {
        sbox = new byte[256];
    }
}
