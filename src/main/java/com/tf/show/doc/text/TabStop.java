package com.tf.show.doc.text;

import java.io.Serializable;

/** A tab position of a paragraph: where it is, how text aligns on it, and its leader. */
public class TabStop implements Serializable {
    private static final long serialVersionUID = 1L;

    private final float position;
    private final int alignment;
    private final int leader;

    public TabStop(float position, int alignment, int leader) {
        this.position = position;
        this.alignment = alignment;
        this.leader = leader;
    }

    public final float getPosition() {
        return position;
    }

    public final int getAlignment() {
        return alignment;
    }

    public final int getLeader() {
        return leader;
    }

    @Override
    public String toString() {
        return "tab @" + position + " align " + alignment + " leader " + leader;
    }
}
