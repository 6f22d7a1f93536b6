package com.tf.write.model.field;

import com.tf.common.util.format.TFFormatException;
import com.tf.write.model.Story;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.model.util.FormatUtil.FieldException;

import java.util.Date;

/**
 * Base class of fields whose result is formatted with a format setting and switches.
 */
public abstract class FormattedField extends FormulaField {

    public FormattedField(Story story, String name, FieldCode range, int beginTypeId) {
        super(story, name, range, beginTypeId);
    }

    /**
     * Evaluates the nested elements and formats the date with the format setting and switches.
     *
     * @param context - context information of the field
     * @param date - date value
     *
     * @return formatted string
     */
    public final String format(FieldContext context, Date date, boolean toUpdate) {
        // The date's toString() text is what gets formatted, and a null date passes null on.
        String result = date != null ? date.toString() : null;

        int size = nodes.size();
        // Nested fields are evaluated before formatting. An error in one is only printed and does
        // not stop the others.
        for (int i = 0; i < size; i++) {
            try {
                nodes.get(i).evaluate(context, toUpdate);
            } catch (FieldException e) {
                e.printStackTrace();
            }
        }
        // When hasDateTimeSwitch() is true, the format setting is not applied.
        if (!hasDateTimeSwitch()) {
            try {
                result = FormatUtil.formatDate(getFormat(), date, locales, languageType);
            } catch (TFFormatException e) {
                // An error that is already recorded is kept rather than overwritten.
                if (!hasError()) {
                    fieldException = new FieldException(e.getErrorCode(), e.getReason());
                }
            }
        }
        // When an error is recorded, its message replaces the result and still goes through the
        // switches.
        String applySwitches = applySwitches(context, hasError() ? fieldException.getMessage()
                : result, switches, toUpdate);
        if (toUpdate){
            updateField(context, applySwitches, hasError());
        }

        return applySwitches;
    }

    /** @return formatting setting string */
    public abstract String getFormat();

    /**
     * @return switch flags of formatted fields
     */
    @Override
    protected FieldFlags getFieldFactory() {
        return defaultFlags;
    }

    private static final FieldFlags defaultFlags = new FieldFlags(new char[] { 'h', 's' },
            new boolean[] { false, false });
}
