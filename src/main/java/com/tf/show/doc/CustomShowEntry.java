package com.tf.show.doc;

/**
 * The transition the slide show plays into one slide, as kept in a CustomShowRegistry under the
 * slide id: its type (0 for none), duration and direction.
 */
public class CustomShowEntry {
    /** the registry holding this entry */
    public final CustomShowRegistry registry;
    public int slideId;
    /** the transition type; 0 means the slide has no transition */
    public int type;
    public float duration;
    /** the direction (variant) of the transition */
    public int direction;

    public CustomShowEntry(CustomShowRegistry registry) {
        this.registry = registry;
    }
}
