/*
 * Appends a paragraph-mark run (run type 4) to the paragraph on top of paragraphStack, carrying
 * the current character properties and any open revision.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Story;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.constant.BorderConstants;

import org.xml.sax.Attributes;

/**
 * Appends a mark run to the current node.
 */
final class ParagraphMarkHandler
	extends RunHandler2 {

	private final DocxImportContext context;
	
	ParagraphMarkHandler(DocxImportContext ctx) {
		context = ctx;
	}

	@Override
	public final void onStart(String uri, Attributes atts) {
        
        // Works on duplicate2 of the shared defaultProps instead of resetting them the way the
        // comment handlers do, so the run keeps the current formatting.
        CharacterProperties cProps = context.defaultProps.duplicate2();

        cProps.setRunType(4);
        if (! context.annotationStack.isEmpty()) {
            // Only the innermost open revision on annotationStack is attached; with an empty stack
            // the mark carries none.
            cProps.setAnnotationProp((RevisionProperties)context.annotationStack.peek());
        }
        // Requires a non-empty paragraphStack.
        ModelNode node = (ModelNode)context.paragraphStack.peek();
        Story story = node.story;
        PositionedRange positionRange = story.createRange(node);
        
		positionRange.index = context.documentModel.addCharacterProperties(cProps);
		context.appendTextRun(node, positionRange, BorderConstants.MARK_RUN);
    }
}
