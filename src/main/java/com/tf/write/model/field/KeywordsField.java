package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil.FieldException;

/**
 * The Keyword field.
 */
public final class KeywordsField extends FormulaField {

    private KeywordsField(Story story, FieldCode range, int pos) {
        super(story, "Keywords", range, pos);
    }

    /**
     * Factory method to create a Keyword field from given range and style
     * marker.
     *
     * @param cursor
     *            the field range.
     * @param story
     *            the story instance holds this field.
     * @param beginMarker
     *            the style marker of this field.
     * @return the KeywordField.
     */
    public static FieldBase create(FieldCursor cursor, Story story, StatusProperties beginMarker, int pos) {
        KeywordsField field = new KeywordsField(story, cursor.range, pos);
        field.beginMarker = beginMarker;

        field.parseFormula(cursor);

        return field;
    }

    /* @inheritedDoc */
    @Override
    public final String evaluate(FieldContext context, boolean flag) {
        String result = null;

        if (nodes.size() == 0) {
            result = context.getDocument().getSummary().getKeywords();
        } else {
            try {
                result = nodes.get(0).evaluate(context, flag);
            } catch (FieldException e) {
                if (!hasError()) {
                    fieldException = e;
                    result = fieldException.getMessage();
                }
            }
        }

        for (int i = 1; i < nodes.size(); i++) {
            try {
                nodes.get(i).evaluate(context, flag);
            } catch (FieldException e) {
                e.printStackTrace();
            }
        }

        // apply switches
        result = applySwitches(context, hasError() ?
                fieldException.getMessage() : result, switches, flag);

        // update result
        if (flag) {
            updateField(context, result, hasError());
        }

        return result;
    }

    /**
     * Overridden to update the keywords document property.
     */
    @Override
    protected final void onFieldUpdated(FieldContext context, String newValue) {
        if (nodes.size() != 0) {
            context.getDocument().getSummary().setKeywords(newValue);
        }
    }
}
