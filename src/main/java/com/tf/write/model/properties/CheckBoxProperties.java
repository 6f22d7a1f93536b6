package com.tf.write.model.properties;

public final class CheckBoxProperties extends FieldTypeProperties {

    /**
     * Incremented by every constructor call and never reset here.
     */
    public static int instanceCount = 0;

    /** {@code Boolean.TRUE} when the field is checked, {@code Boolean.FALSE} when
     * unchecked, or null when the state is unknown. */
    public Boolean checkedState;

    /**
     * fromFormField fills this from the form's statusId.
     */
    public Integer size;

    public Boolean autoSize;

    /** {@code Boolean.TRUE} when the field is checked by default,
     * {@code Boolean.FALSE} when its unchecked by default or null when
     * unspecified. */
    public Boolean defaultChecked;

    public CheckBoxProperties() {
        instanceCount++;
    }
}
