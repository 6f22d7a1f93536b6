package com.tf.write.model.field;

import com.tf.write.model.Story;

/**
 * A field that refers to a bookmark and may carry a hyperlink switch to it.
 */
public abstract class FlaggedField extends FormulaField {

    protected FlaggedField(Story story, String name, FieldCode range, int pos) {
        super(story, name, range, pos);
    }

    /**
     * The hyperlink target kept with the field's mark: the bookmark name, without the quotes and
     * the \l switch it may be written with.
     */
    public static String parseTarget(String target) {
        if (target == null) {
            return null;
        }
        String t = target.trim();
        if (t.startsWith("\\l")) {
            t = t.substring(2).trim();
        }
        if (t.length() >= 2 && t.charAt(0) == '"' && t.charAt(t.length() - 1) == '"') {
            t = t.substring(1, t.length() - 1);
        }
        return t;
    }

    /** The \\p switch text: where the bookmark lies relative to this field. */
    protected final String computeBookmarkValue(FieldContext context, com.tf.write.model.bookmark.Bookmark bookmark) {
        return bookmark.getStart() < getStartPosition() ? "above" : "below";
    }

    /** The hyperlink target kept with the field's mark, which {@link #parseTarget} reads back. */
    protected final String formatResult(String bookmarkName) {
        return "\\l \"" + bookmarkName + "\"";
    }
}
