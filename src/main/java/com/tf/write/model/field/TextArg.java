package com.tf.write.model.field;

import com.tf.write.model.Story;

/**
 * An operator, comparison or parenthesis token of a formula-like field code.
 */
public final class TextArg extends FieldBase {
    private static final String OPERATORS = "+-*/^=<>&%";
    private static final String SYMBOLS = "()";

    public final String text;

    public TextArg(Story story, String text, FieldCursor cursor, int offset) {
        super(story, "TEXT", cursor != null ? cursor.range : null, offset);
        this.text = text;
        setEndPosition(offset + text.length());
    }

    public static boolean isOperatorChar(char c) {
        return OPERATORS.indexOf(c) >= 0;
    }

    public static boolean isSymbolChar(char c) {
        return SYMBOLS.indexOf(c) >= 0;
    }

    /** Parentheses steer the parse of the code around them. */
    @Override
    public final boolean isUpdatable() {
        return text.length() == 1 && isSymbolChar(text.charAt(0));
    }

    @Override
    public final String evaluate(FieldContext context, boolean update) {
        return text;
    }
}
