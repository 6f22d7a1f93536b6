/*
 * Evaluates the Page field to the page number of the field's start position in the main story.
 * Without a numeric switch, the number is reformatted by the number format named through the
 * enclosing section's paragraph properties. The general switches are applied next. Only after that
 * are the argument nodes evaluated, so their failures cannot alter the returned text. On update
 * the result is written back into the document.
 */
package com.tf.write.model.field;

import com.tf.write.constant.BorderNames;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;

/**
 * Class implementing the Page field.
 */
public final
class PageField extends FormulaField {   
   
    private PageField(Story st, FieldCode range, int pi) {
        super(st, "Page", range, pi);
    }

    public static FieldBase create(FieldCursor fc, Story st, final 
            StatusProperties beginMarker, int pi) {
        PageField rv = new PageField(st, fc.range, pi);
        rv.beginMarker = beginMarker;

        rv.parseFormula(fc);
        
        return rv;
    }
    
	@Override
	public final String evaluate(FieldContext fc, boolean update) {
        int page = fc.getMainStoryPageNumber(getStartPosition());
		String result = Integer.toString(page);
        // With a numeric switch present, the plain decimal text is left for applySwitches to
        // format, so the section format is skipped.
        if (!hasNumericSwitch(fc)) {
            ModelNode node = story.findElement(getStartPosition(), WordElementTag.sect);
            if (node != null) {
                ParagraphProperties2 props = node.getLayout().getParagraphProperties2(node.index);
                try {
                    // The format name is the BorderNames.NAMES entry at the index given by
                    // getOrientation(). That name and the page number go to
                    // FormatUtil.formatNumber.
                    result = FormatUtil.formatNumber(BorderNames.NAMES[props.getOrientation()], page);
                } catch (FormatUtil.FieldException e) {
                    // Only the first error is kept, so an error from parsing stays ahead of a
                    // formatting failure.
                    if (!hasError()) {
                        fieldException = e;
                    }
                }
            }
        }

		if (hasError())
			result = fieldException.getMessage();
        
        result = applySwitches(fc, result, switches, update);
		
        // Argument nodes run after the result is fixed; they are evaluated only for side effects.
        for (int i = 0; i < nodes.size(); ++i) {
			try {
                nodes.get(i).evaluate(fc, update);
            } catch (FormatUtil.FieldException e) {
                e.printStackTrace();
            }
        }
        if (update)
            updateField(fc, result, hasError());
        
        return result;
    }
}
