package com.tf.write.model.field;

import java.util.HashMap;

/**
 * The switches a field kind knows, each with whether a text argument follows it.
 */
public final class FieldFlags {
    /** Lower-case switch letter to Boolean: true when the switch takes a text argument. */
    final HashMap flagMap = new HashMap();

    public FieldFlags(char[] switches, boolean[] takesText) {
        for (int i = 0; i < switches.length; i++) {
            boolean text = i < takesText.length && takesText[i];
            flagMap.put(Character.valueOf(Character.toLowerCase(switches[i])), Boolean.valueOf(text));
        }
    }
}
