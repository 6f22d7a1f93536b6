/*
 * Produces the value of a SectionPages field through the same flow as SectionField. evaluate sets
 * a fixed value of 0 and evaluates every child node for its side effects only. It then runs
 * applySwitches on the value or the stored error message and calls updateField when update is
 * true.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;

public final class SectionPagesField extends FormulaField
{
    private SectionPagesField(Story story, FieldCode range,
            int identifier)
    {
        super(story, "SectionPages", range, identifier);
    }
    
    public static FieldBase create(FieldCursor range, Story story, StatusProperties codeItem, int identifier)
    {
        SectionPagesField result = new SectionPagesField(story, range.range, identifier);
        
        result.beginMarker = codeItem;
        result.parseFormula(range);
        
        return result;
    }
    
    @Override
    public final String evaluate(FieldContext context, boolean update) 
    {
        String value = null;
        
        findPropertyIndex(this.beginMarker, this.story);
        value = String.valueOf(0);
        
        for (int i = 0; i < this.nodes.size(); i++)
        {
            try
            {
                FieldBase n = this.nodes.get(i);
                
                n.evaluate(context, update);
            }
            catch (FormatUtil.FieldException fe)
            {
                // A failing child is printed and skipped; the loop goes on and the field's value
                // is unaffected.
                fe.printStackTrace();
            }
        }
        // hasError decides whether the computed value or the stored exception message is the text
        // handed to applySwitches.
        String string = applySwitches(
                context, this.hasError() ? this.fieldException.getMessage() : value, this.switches, update);
        if (update)
        {
            this.updateField(context, string, this.hasError());
        }
        
        return string;
    }
}
