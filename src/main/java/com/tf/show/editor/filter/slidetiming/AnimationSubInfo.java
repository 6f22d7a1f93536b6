package com.tf.show.editor.filter.slidetiming;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

/** What plays along with an effect: its sound (id and volume) or the stopping of sounds. */
public class AnimationSubInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum Key {
        Sound_ID, Sound_Volume, Stop_Sound
    }

    public boolean hasSound;

    public final Map<Key, Object> properties = new Hashtable<Key, Object>();
}
