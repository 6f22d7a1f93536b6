/*
 * Appends a break run to the current paragraph for a break element. The w:type attribute is mapped
 * through ST_BrType to a run type. A duplicate of defaultProps is tagged with that type and with
 * the innermost open annotation, if any, and the run is then appended to the paragraph on top of
 * paragraphStack.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.constant.BorderConstants;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.docx.types.ST_BrType;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

final class BreakHandler extends RunHandler2 {

	private final DocxImportContext context;

	BreakHandler(DocxImportContext context) {
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {

		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		Integer v = ST_BrType.fromString(value).getValue();
		// Run type 4 stays when the parsed value is null or 1; 0 gives 6, 2 gives 8, and any other
		// value logs a trace and keeps 4.
		int split = 4; 

		if (v != null) {
			switch (v) {
			case 0:
				split = 6;
				break;
			case 1:
				break;
			case 2:
				split = 8;
				break;
			default:
				DebugLog.checkTrace(false, true);
				break;
			}
		}

        CharacterProperties charProp = context.defaultProps.duplicate2();
		charProp.setRunType(split);
		
		if (!context.annotationStack.isEmpty()) {
			charProp.setAnnotationProp((RevisionProperties) context.annotationStack.peek());
		}
		
		ModelNode frame = (ModelNode) context.paragraphStack.peek();
		final PositionedRange r = frame.story.createRange(frame);
		r.index = context.documentModel.addCharacterProperties(charProp);
		context.appendTextRun(frame, r, BorderConstants.BREAK_TEXT);

	}
}
