package com.tf.show.editor.filter.slidetiming.type;

/**
 * Motion path effects. A path is played from the path data the file gives, so every preset id
 * reads as a custom path.
 */
public enum MotionPaths {
    Custom_Path("CUSTOMPATH", 0x00000000);

    private int presetID;

    private String name;

    private MotionPaths(String name, int presetID) {
        this.name = name;
        this.presetID = presetID;
    }

    public static int getPresetId(MotionPaths type) {
        return type == null ? -1 : type.presetID;
    }

    public static MotionPaths fromPresetId(int presetID) {
        return Custom_Path;
    }

    public static MotionPaths fromName(String name) {
        for (MotionPaths path : values()) {
            if (name.equals(path.getName())) {
                return path;
            }
        }
        return null;
    }

    public final String getName() {
        return name;
    }

    /** Paths have no subtype to choose. */
    public static PropertyType getPropertyType(int presetID) {
        return PropertyType.None;
    }
}
