package com.tf.write.model.field;

/**
 * What an EQ field with a heading level and a relative position describes: the label and block
 * text spans, the heading level and the text format of the label.
 */
public class FieldSpec {
    /** Offset, size and font of the label. */
    public final Format format = new Format();
    public int labelStart;
    public int labelEnd;
    public int blockStart;
    public int blockEnd;
    private int level;

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return level;
    }

    /** The text format of the label. */
    public static final class Format {
        public int offset;
        public Integer fontSize;
        public String fontName;
    }
}
