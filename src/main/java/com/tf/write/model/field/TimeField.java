package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;

import java.util.Date;

public final class TimeField extends FormattedField {

	private static final FieldFlags flags = null;

	private TimeField(Story story, FieldCode range, int identifier) {
		super(story, "Time", range, identifier);
	}

	/**
	 * Construct an TIME field from its field code.
	 * 
	 * @param range
	 *            the field code
	 * @param story
	 *            the story that the field resides in
	 * @param codeItem
	 *            the begin marker of the field
	 * @param identifier
	 *            the field identifier
	 * @return the parsed field
	 */
	public static FieldBase create(FieldCursor range, Story story, StatusProperties codeItem, int identifier) {
		TimeField result = new TimeField(story, range.range, identifier);

		result.beginMarker = codeItem;
		result.parseFormula(range);

		return result;
	}

	/**
	 * Evaluate the field.
	 * 
	 * @return the string representation of the field's value
	 */
	@Override
	public final String evaluate(FieldContext context, boolean update) {
		return super.format(context, new Date(), update);
	}

	@Override
	protected final FieldFlags getFieldFactory() {
		return flags;
	}

	@Override
	public final String getFormat() {
		return "";
	}

}
