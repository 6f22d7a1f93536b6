/*
 * Produces a formula field whose value is the document summary's revision number as text, run
 * through the field's parsed nodes, error state and switches, and written back into the field when
 * an update is requested.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;

public final class TempFiles extends FormulaField {

    /**
    *
    * @param story the story of this field
    * @param cur the field code of this field
    * @param flags the flags of this field
    */
   private TempFiles(Story story, FieldCode cur, int flags) {
       super(story, "RevNum", cur, flags);
   }

    public static FieldBase create(FieldCursor cur, Story story, StatusProperties beginMarker, int flags) {
        TempFiles f = new TempFiles(story, cur.range, flags);
        f.beginMarker = beginMarker;
        f.parseFormula(cur);
        return f;
    }

    @Override
    public final String evaluate(FieldContext ctx, boolean fupdate) {
        String result = String.valueOf(ctx.getDocument().getSummary().getRevisionNumber());

        for (int i = 0; i < nodes.size(); i++) {
            try {
                nodes.get(i).evaluate(ctx, fupdate);
            } catch (FormatUtil.FieldException e) {

                // A failing node is only printed, so the remaining nodes still run and the
                // revision number stays the result.
                e.printStackTrace();
            }
        }

        // An error recorded on the field replaces the number by its message, which then still
        // passes through the switches.
        if (hasError())
            result = fieldException.getMessage();
        result = applySwitches(ctx, result, switches, fupdate);

        if (fupdate)
            updateField(ctx, result, hasError());

        return result;
    }
}
