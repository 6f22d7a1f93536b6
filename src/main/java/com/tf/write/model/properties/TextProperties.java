package com.tf.write.model.properties;

/**
 * This object specifies the properties of a Text form field.
 */
public final class TextProperties extends FieldTypeProperties {

    public static int instanceCount = 0;

    /**
     * Six names, so valid indices are 0 to 5.
     */
    public static final String[] typeNames = new String[]
            { "regular", "number", "date", "currentTime", "currentDate", "calculated" };

    /** The type of Text Form Field.  Null when unspecified. */
    public Integer typeIndex;

    /** Text form field format.  Null when unspecified. */
    public String format;

    /**
     * fromFormField fills this from the form's helpId, and calculation from its text field.
     */
    public Integer calculationIndex;

    public String calculation;

    public TextProperties() {
        instanceCount++;
    }

}
