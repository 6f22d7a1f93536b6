package com.tf.write.filter.rtf;

/**
 * An RTF control word as RtfKeywords lists it: the word, its numeric id, the group of properties
 * it belongs to, its kind (0 destination, 1 flag, 2 symbol, 3 toggle, 4 value) and, for value
 * words, the value it takes when the parameter is omitted.
 */
public final class ControlToken {
    private final String keyword;
    private final int id;
    /** the group of properties the word belongs to */
    final int group;
    private final int kind;
    private final int defaultValue;
    private final boolean hasDefault;

    public ControlToken(String keyword, int id, int group, int kind) {
        this.keyword = keyword;
        this.id = id;
        this.group = group;
        this.kind = kind;
        this.defaultValue = 0;
        this.hasDefault = false;
    }

    public ControlToken(String keyword, int id, int group, int kind, int defaultValue) {
        this.keyword = keyword;
        this.id = id;
        this.group = group;
        this.kind = kind;
        this.defaultValue = defaultValue;
        this.hasDefault = true;
    }

    public String getKeyword() {
        return keyword;
    }

    /** the text of the control word, as written in the file */
    public String getText() {
        return keyword;
    }

    /** the numeric id the destinations switch on; -1 for a word no table knows */
    public int getId() {
        return id;
    }

    public int getCode() {
        return id;
    }

    public int getControlCode() {
        return id;
    }

    public int getControlId() {
        return id;
    }

    public int getControlWord() {
        return id;
    }

    /** the kind of the word; 0 marks a destination */
    public int getParam() {
        return kind;
    }

    public boolean hasDefaultValue() {
        return hasDefault;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return "\\" + keyword + "(" + id + ")";
    }
}
