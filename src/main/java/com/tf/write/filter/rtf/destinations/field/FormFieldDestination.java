/*
 * Collects form-field properties into one FormFieldProperties object and attaches it to the
 * field's begin character. Text-bearing sub-groups are passed to child destinations that share the
 * same properties object. Numeric controls set flags directly, and the type-specific ones only
 * take effect after the control handled by case 453 has created the type object and set groupType.
 * On last close the object is stored under "ffData" on the run's last content.
 */
package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.field.formfield.FormFieldEntryMacroDestination;
import com.tf.write.filter.rtf.destinations.field.formfield.FormFieldHelpDestination;
import com.tf.write.filter.rtf.destinations.field.formfield.FormFieldHelpTextDestination;
import com.tf.write.filter.rtf.destinations.field.formfield.FormFieldListEntryDestination;
import com.tf.write.filter.rtf.destinations.field.formfield.FormFieldNameDestination;
import com.tf.write.filter.rtf.destinations.field.formfield.FormFieldStatusTextDestination;
import com.tf.write.filter.rtf.destinations.field.formfield.FormFieldStringDestination;
import com.tf.write.filter.rtf.destinations.field.formfield.FormFieldTextDestination;
import com.tf.write.filter.xmlmodel.wordml.FieldChar;
import com.tf.write.filter.xmlmodel.wordml.Run;
import com.tf.write.model.properties.CheckBoxProperties;
import com.tf.write.model.properties.DropDownProperties;
import com.tf.write.model.properties.FormFieldProperties;
import com.tf.write.model.properties.TextProperties;

public final class FormFieldDestination extends AbstractDestination {
	private FormFieldProperties properties;
	private Run run = null;
	/**
	 * Holds the last value seen by case 453. It starts at 0, so before any type control the
	 * text-field branches are the ones selected.
	 */
	private int groupType;

	/**
	 * Ctor.
	 */
	public FormFieldDestination(RTFReader reader, Run run) {
		super(reader);
		this.run = run;
		properties = new FormFieldProperties();
		// Enabled stays TRUE until a control says otherwise.
		properties.enabled = Boolean.TRUE;
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#handleControl(com.tf.write.filter.rtf.ControlToken)
	 */
	@Override
	public boolean handleControl(ControlToken token) {

		boolean processed = true;

		switch (token.getId()) {
		case 436:
			reader.pushDestination(new FormFieldNameDestination(reader, properties));
			break;
		case 437:
			reader.pushDestination(new FormFieldStatusTextDestination(reader, properties));
			break;
		case 438:
			reader.pushDestination(new FormFieldHelpTextDestination(reader, properties));
			break;
		case 439:
			reader.pushDestination(new FormFieldHelpDestination(reader, properties));
			break;
		case 441:
			reader.pushDestination(new FormFieldEntryMacroDestination(reader, properties));
			break;
		case 443:
			reader.pushDestination(new FormFieldListEntryDestination(reader, properties));
			break;
		case 445:
			reader.pushDestination(new FormFieldTextDestination(reader, properties));
			break;
		case 452:
			reader.pushDestination(new FormFieldStringDestination(reader, properties));
			break;
		default:
			processed = false;
			break;
		}

		return processed;
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#handleControlValue(com.tf.write.filter.rtf.ControlToken,
	 *      int)
	 */
	@Override
	public boolean handleControlValue(ControlToken token, int c1) {

		boolean processed = true;

		switch (token.getId()) {
		case 435:
			// The same control means different things by type: a check box is checked by default
			// when the value is 1, and a drop-down takes the value as its selected index.
			if (groupType == 1) {
				((CheckBoxProperties) properties.type).defaultChecked = c1 == 1;
			} else if (groupType == 2) {
				((DropDownProperties) properties.type).selectedIndex = c1;
			}
			break;
		case 442:
			if (groupType == 1) {
				((CheckBoxProperties) properties.type).size = c1;
			}
			break;
		case 444:
			if (groupType == 0) {
				((TextProperties) properties.type).calculationIndex = c1;
			}
			break;
		case 448:
			properties.enabled = c1 == 1;
			// falls through: reported as not processed
		default:
			processed = false;
			break;
		case 449:
			properties.editable = c1 == 1;
			break;
		case 450:
			// For a drop-down, a value of 25 is stored as default index 0; any other value, e.g.
			// 3, is stored as is.
			if (groupType == 2) {
				((DropDownProperties) properties.type).defaultIndex = c1 == 25 ? 0 : c1;
			}
			break;
		case 451:
			// Auto-size is true only when the value is 0, the reverse of the other boolean
			// controls.
			if (groupType == 1) {
				((CheckBoxProperties) properties.type).autoSize = c1 == 0;
			}
			break;
		case 453:
			switch (c1) {
			case 2:
				properties.type = new DropDownProperties();
				break;
			case 1:
				properties.type = new CheckBoxProperties();
				break;
			case 0:
				properties.type = new TextProperties();
				break;
			default:
				break;
			}
			// groupType records the value even when it matches none of 0, 1 or 2; in that case
			// properties.type keeps its previous object.
			groupType = c1;
			break;
		case 454:
			if (groupType == 0) {
				((TextProperties) properties.type).typeIndex = c1;
			}
			break;
		}

		return processed;
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.AbstractDestination#onLastClose()
	 */
	@Override
	public void onLastClose() {

		// set formfield properties
		FieldChar fieldChar = (FieldChar) run.getLastContent();
		// The run is the field begin run passed to the constructor, and its last content is cast
		// to FieldChar to carry the properties.
		fieldChar.properties.put("ffData", properties);
	}
}
