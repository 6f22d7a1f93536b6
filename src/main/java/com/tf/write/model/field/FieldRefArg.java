package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.util.CharClasses;

/**
 * A word or quoted text argument of a field code. A plain word is literal; its text may also name
 * a bookmark.
 */
public class FieldRefArg extends FieldBase {
    /** True for a plain word, false for quoted text. */
    public boolean isLiteral;
    private final String text;

    FieldRefArg(Story story, FieldCode range, String text, boolean literal, int start, int end) {
        super(story, "ARGUMENT", range, start);
        this.text = text;
        this.isLiteral = literal;
        setEndPosition(end);
    }

    /**
     * Reads the argument at the cursor: text in double quotes (quotes dropped, a backslash keeps
     * the next character), or a word up to white space, a quote or a field mark.
     */
    public static FieldBase parse(FieldCursor cursor, Story story, int mainFieldType, boolean isNested) {
        StringBuilder sb = new StringBuilder();
        int start = cursor.getOffset() + 1;
        if (!cursor.hasNext()) {
            return null;
        }
        char c = cursor.nextChar();
        if (c == '"') {
            while (cursor.hasNext()) {
                c = cursor.nextChar();
                if (c == '"') {
                    break;
                }
                if (c == '\\' && cursor.hasNext()) {
                    c = cursor.nextChar();
                }
                sb.append(c);
            }
            return new FieldRefArg(story, cursor.range, sb.toString(), false, start, cursor.getOffset() + 1);
        }
        sb.append(c);
        while (cursor.hasNext()) {
            c = cursor.nextChar();
            if (CharClasses.isWhitespaceLike(c) || c == '"' || c == 0x0001
                    || (mainFieldType != 0 && (TextArg.isOperatorChar(c) || TextArg.isSymbolChar(c) || c == ','))) {
                cursor.previousChar();
                break;
            }
            sb.append(c);
        }
        return new FieldRefArg(story, cursor.range, sb.toString(), true, start, cursor.getOffset() + 1);
    }

    /** An argument always belongs to the switch or function before it. */
    @Override
    public boolean isNested() {
        return true;
    }

    @Override
    public String evaluate(FieldContext context, boolean update) {
        return text;
    }
}
