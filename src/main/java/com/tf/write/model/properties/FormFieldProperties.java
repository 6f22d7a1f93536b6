package com.tf.write.model.properties;

import com.tf.write.model.formfield.FormFieldData;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level container for the properties of a single form field.
 *
 * <p>An instance of this class is created from a
 * {@link com.tf.write.model.formfield.FormFieldData FormFieldData} by the static
 * factory {@link #fromFormField}. The result exposes the field-type-specific
 * sub-properties (e.g. {@link TextProperties}) via the {@link #type} field,
 * the common properties and the entry/exit macro descriptors.
 */
public final class FormFieldProperties {
    /** Per-type properties (Text, CheckBox or DropDown). Null when the
     *  input form field has no recognized type set. */
    public FieldTypeProperties type;

    /** {@code Boolean.TRUE} when the field is enabled; {@code Boolean.FALSE} otherwise. */
    public Boolean enabled;

    public Boolean editable;

    /** Help text associated with the field. */
    public String helpText;

    /** Status text associated with the field. */
    public String statusText;

    /** Macro to run on entry of the field. */
    public EntryMacroProperties entryMacro;

    /** Macro to run on exit of the field. */
    public ExitMacroProperties exitMacro;

    /** The title of this object. */
    public String title;

    /**
     * Creates a FormFieldProperties from a form field.
     * @param form FormFieldData
     * @return FormFieldProperties
     */
    public static final FormFieldProperties fromFormField(FormFieldData form) {
        // The form is read without null checks: form, form.bits and every text field with its
        // content must be non-null.
        FormFieldProperties p = new FormFieldProperties();
        int formType = form.bits.fieldType;
        FieldTypeProperties fieldTypeProperties = null;

        // Field type 0 builds TextProperties, 1 CheckBoxProperties and 2 DropDownProperties. Any
        // other value leaves type null and skips every type-specific step below.
        switch (formType) {
            case 0:
                fieldTypeProperties = new TextProperties();
                ((TextProperties) fieldTypeProperties).typeIndex = form.bits.justification;
                break;
            case 1:
                fieldTypeProperties = new CheckBoxProperties();
                // A check box state of 0 maps to FALSE, 1 to TRUE, and any other value to null
                // (unknown).
                if (form.bits.fieldCode == 0) {
                    ((CheckBoxProperties) fieldTypeProperties).checkedState = false;
                } else if (form.bits.fieldCode == 1) {
                    ((CheckBoxProperties) fieldTypeProperties).checkedState = true;
                } else {
                    ((CheckBoxProperties) fieldTypeProperties).checkedState = null;
                }
                // autoSize is the inverse of fixedSize.
                if (form.bits.readOnly) {
                    ((CheckBoxProperties) fieldTypeProperties).autoSize = false;
                } else {
                    ((CheckBoxProperties) fieldTypeProperties).autoSize = true;
                }
                break;
            case 2:
                fieldTypeProperties = new DropDownProperties();
                break;
            default:
                fieldTypeProperties = null;
                break;
        }
        p.type = fieldTypeProperties;

        // enabled is the inverse of the disabled bit.
        if (form.bits.fillIn) {
            p.enabled = false;
        } else {
            p.enabled = true;
        }
        p.editable = form.bits.locked;

        // Each cast below is guarded by the same formType test that chose the class in the switch,
        // so it always matches the instance created there.
        if (formType == 0) {
            ((TextProperties) fieldTypeProperties).calculationIndex = form.helpId;
        }

        if (formType == 1) {
            ((CheckBoxProperties) fieldTypeProperties).size = form.statusId;
        }

        p.title = form.nameField.text.text;

        if (formType == 0) {
            ((TextProperties) fieldTypeProperties).format = form.entryField.text.text;
        }

        if (formType == 1) {
            if (form.dropdownIndex != null) {
                // Any non-zero index, e.g. 2, counts as checked by default. A null index leaves
                // defaultChecked null.
                if (form.dropdownIndex.intValue() == 0) {
                    ((CheckBoxProperties) fieldTypeProperties).defaultChecked = false;
                } else {
                    ((CheckBoxProperties) fieldTypeProperties).defaultChecked = true;
                }
            }
        } else if (formType == 2) {
            // A null index leaves selectedIndex null.
            if (form.dropdownIndex != null) {
                ((DropDownProperties) fieldTypeProperties).selectedIndex = form.dropdownIndex.intValue();
            }
        }

        if (formType == 0) {
            ((TextProperties) fieldTypeProperties).calculation = form.textField.text.text;
        }

        EntryMacroProperties ntf = new EntryMacroProperties();
        ntf.macroName = form.defaultField.text.text;
        // mode is 1 when the entry macro flag is set, else 0.
        if (form.bits.hasDefault) {
            ntf.mode = 1;
        } else {
            ntf.mode = 0;
        }
        p.entryMacro = ntf;

        ExitMacroProperties itm = new ExitMacroProperties();
        itm.macroName = form.tooltipField.text.text;
        if (form.bits.calcOnExit) {
            itm.mode = 1;
        } else {
            itm.mode = 0;
        }
        p.exitMacro = itm;

        p.helpText = form.exitField.text.text;
        p.statusText = form.enterField.text.text;

        // drop down menu items
        if (formType == 2) {
            // A new list is built, so a dropdown always gets a non-null items list. It is empty
            // when the entries are null.
            List items = new ArrayList();
            if (form.dropDownList.strings != null) {
                for (String item : form.dropDownList.strings) {
                    items.add(item);
                }
            }
            ((DropDownProperties) fieldTypeProperties).items = items;
        }

        return p;
    }
}
