package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;

/**
 * Field registered as "SaveDate", formatted from the document's last saved time.
 */
public final class SaveDateField extends FormattedField {

    /**
     *
     * @param story the story of this field
     * @param cur the field code of this field
     * @param flags the flags of this field
     */
    private SaveDateField(Story story, FieldCode cur, int flags) {
        super(story, "SaveDate", cur, flags);
    }

    public static FieldBase create(FieldCursor cur, Story story, StatusProperties beginMarker, int flags) {
        SaveDateField f = new SaveDateField(story, cur.range, flags);
        f.beginMarker = beginMarker;
        f.parseFormula(cur);
        return f;
    }

    /**
     * SaveDate 필드의 기본 날짜 포맷 (월/일/년).
     */
    @Override
    public final String getFormat() {
    	// The pattern carries the time as well as the date, in 12-hour form with an AM/PM marker.
    	return "M/d/yyyy h:mm:ss AM/PM";
    }

    @Override
    public final String evaluate(FieldContext ctx, boolean fupdate) {
        java.util.Date modiTime = ctx.getDocument().getSummary().getLastSavedTime();
        // Formatting and the update step are left to FormattedField.format.
        return super.format(ctx, modiTime, fupdate);
    }
}
