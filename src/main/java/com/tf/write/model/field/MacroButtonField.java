package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil.FieldException;
import com.tf.write.util.CharClasses;

/**
 * The MacroButton field.
 */
public final class MacroButtonField extends FormulaField {
    private String macroName = null;
    private String macroArgs = null;

    private MacroButtonField(Story story, FieldCode range, int pos) {
        super(story, "MacroButton", range, pos);
    }

    /**
     * Factory method to create a MacroButton field from given range and style
     * marker.
     *
     * @param cursor
     *            the field range.
     * @param story
     *            the story instance holds this field.
     * @param beginMarker
     *            the style marker of this field.
     * @return the MacroButtonField.
     */
    public static FieldBase create(FieldCursor cursor, Story story, StatusProperties beginMarker, int pos) {
        MacroButtonField field = new MacroButtonField(story, cursor.range, pos);
        field.beginMarker = beginMarker;

        field.parseFormulaFully(cursor, 0, true);

        return field;
    }

    /* @inheritedDoc */
    @Override
    public final String evaluate(FieldContext context, boolean flag) {
        String name = null;
        if (nodes.size() > 0) {
            try {
                name = nodes.get(0).evaluate(context, flag);
            } catch (FieldException e) {
                name = e.getMessage();
            }
        }

        if (name != null) {
            // find whitespace
            int whitespaceIndex = -1;

            for (int i = 0; i < name.length(); i++) {
                if (CharClasses.isWhitespaceLike(name.charAt(i))) {
                    whitespaceIndex = i;
                    break;
                }
            }

            // split macro and argument
            if (whitespaceIndex >= 0) {
                macroName = name.substring(0, whitespaceIndex + 1);
                if (name.length() > whitespaceIndex + 1) {
                    macroArgs = name.substring(whitespaceIndex + 1);
                }
            } else {
                macroName = name;
            }
        }

        String result = macroArgs != null ? macroArgs : "";

        // update result
        if (flag) {
            updateFieldResult(context, result, hasError(), false);
        }

        return result;
    }
}
