/*
 * Appends a one-character mark run with run type 9 to the paragraph at the top of paragraphStack.
 * Its properties are a duplicate of the current defaults with only the run type set. That
 * duplicate is added to the pool and the run stores the new index, while the defaults stay
 * unchanged for the runs that follow.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.constant.BorderConstants;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Story;
import com.tf.write.model.properties.CharacterProperties;

import org.xml.sax.Attributes;

/**
 * Appends a special-character run with run type 9 to the current story.
 */

final class SimpleBreakHandler extends RunHandler2 {
    
    private final DocxImportContext context;
    
    SimpleBreakHandler(DocxImportContext context) {
        this.context = context;
    }

    @Override
    public void onStart(String uri, Attributes attributes) {
        ModelNode parent = (ModelNode) context.paragraphStack.peek();
        Story story = parent.story;
        PositionedRange run = story.createRange(parent);
                
        CharacterProperties copyProps = context.defaultProps.duplicate2();
        copyProps.setRunType(9);
        run.index = context.documentModel.addCharacterPropertiesCopy(copyProps);
        context.appendTextRun(parent, run, BorderConstants.MARK_CHAR);
    }

}
