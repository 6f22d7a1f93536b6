/*
 * Names the play and pause media commands with preset IDs, with lookups by ID or by exact name
 * that return null when nothing matches.
 */
package com.tf.show.editor.filter.slidetiming.type;

/**
 * An enumeration which contains all the types of the media call.
 */
public enum MediaCall {
    Play("PLAY", 0x00000001), Pause("PAUSE", 0x00000002);

    private int presetID;

    private String name;

    private MediaCall(String name, int presetID) {
        this.name = name;
        this.presetID = presetID;
    }

    /**
     * With no instance getter for the ID, this reads the field directly and gives -1 for null.
     */
    public static int getPresetId(MediaCall type) {
        return type == null ? -1 : type.presetID;
    }

    public static MediaCall fromPresetId(int presetID) {
        for (MediaCall type : values()) {
            if (presetID == type.presetID) {
                return type;
            }
        }
        return null;
    }

    /**
     * Matching is exact and case-sensitive, e.g. "PLAY", and a null name throws
     * NullPointerException.
     */
    public static MediaCall fromName(String name) {
        for (MediaCall exit : values()) {
            if (name.equals(exit.getName())) {
                return exit;
            }
        }
        return null;
    }

    public final String getName() {
        return name;
    }
}
