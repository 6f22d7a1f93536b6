/*
 * Pairs a blend mode name with the index that GraphicsState.parseBlendMode returns for it.
 */
package com.tf.thinkdroid.pdf.pdf;

final class BlendModeEntry {
    String name;
    int value;

    BlendModeEntry(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
