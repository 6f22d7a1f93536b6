package com.tf.write.model.field;

/**
 * Where a field lies in a story: the offsets of its begin mark, its separator mark (-1 when it
 * has none) and the end of its end mark.
 */
public class FieldCode {
    public int storyId = -1;
    public int start = -1;
    public int separator = -1;
    public int end = -1;

    public FieldCode() {
    }

    public FieldCode(int storyId, int start, int separator, int end) {
        this.storyId = storyId;
        this.start = start;
        this.separator = separator;
        this.end = end;
    }

    @Override
    public String toString() {
        return "FieldCode[" + storyId + ":" + start + "," + separator + "," + end + "]";
    }
}
