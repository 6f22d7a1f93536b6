package com.tf.write.model.annotation;

import com.tf.write.model.struct.WordColor;

import java.util.Hashtable;

/**
 * Assigns colors from a fixed palette, one per key.
 */
public final class AnnotationColors {
    /**
     * An eight-color palette.
     */
    private static final WordColor[] COLORS = new WordColor[] {
        new WordColor(0xFF0101), new WordColor(0x0101FF),
        new WordColor(0x008000), new WordColor(0x800080),
        new WordColor(0xC85100), new WordColor(0x008380),
        new WordColor(0xA4A000), new WordColor(0x808080) };

    // colors assigned so far, by key
    private static Hashtable assignedColors = new Hashtable(3);

    /**
     * Assigns the next palette color to the key if it has none yet.
     */
    static synchronized void assignColor(String userName) {
        if (!assignedColors.containsKey(userName)) {
            // The color is picked by the number of keys assigned so far. Example: the first key
            // gets COLORS[0], and the ninth gets 8 % 8 = 0, reusing the first color.
            assignedColors.put(userName, COLORS[assignedColors.size() % COLORS.length]);
        }
    }
}
