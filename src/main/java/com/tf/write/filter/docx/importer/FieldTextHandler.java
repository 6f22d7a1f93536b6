package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.StatusProperties;
import org.xml.sax.Attributes;

/**
 * {@link ElementPathHandler} implementation to handle the field text.
 *
 */
final class FieldTextHandler extends ElementPathHandler {

	private final DocxImportContext context;
	private final PropertyPool registry;

	FieldTextHandler(DocxImportContext ctx) {
		// onStart picks its branch from the name on top of the state stack, not from localName.
		super(new String[] { "t", "fldData", "instrText", "delText" });
		this.context = ctx;
		this.registry = this.context.documentModel;
	}

	/*
	 * (non-Javadoc)
	 * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public final void onStart(String localName, Attributes attribs) {
		// name of the element being handled
		String myname = getParentName(context.stateStack);

		// For property changes
		CharacterProperties propChg = context.defaultProps;

		/*
		 * <t></t> or <t/> with field.
		 */
		if (myname.equals("t")) {
			// add Field instruction property
			if (context.inFieldResult) {
				// In a field result, t text is always tagged as a field result, whatever
				// inFieldInstruction says.
				StatusProperties fieldProp = new StatusProperties();
				fieldProp.setFieldPart("result");
				fieldProp.setVisible(true);
				// This changes the shared defaultProps object itself, so the field setting stays
				// on it for later elements.
				propChg.setFieldProp(fieldProp);
			} else {
				// Outside a field result, t text is tagged as an instruction only while inFieldInstruction is
				// set.
				if (this.context.inFieldInstruction) {
					StatusProperties fieldProp = new StatusProperties();
					fieldProp.setFieldPart("instruction");
					fieldProp.setVisible(false);
					propChg.setFieldProp(fieldProp);
				}
			}
			// A pending revision is consumed, so it attaches to this text alone.
			if(!this.context.annotationStack.isEmpty()){
				RevisionProperties revision = (RevisionProperties) context.annotationStack.pop();
				propChg.setAnnotationProp(revision);
			}
			// Each handled element takes one entry off paragraphStack as its parent.
			ModelNode parent = (ModelNode) context.paragraphStack.peek();
			// Equal property sets share one pool index.
			int charIdx = registry.addCharacterPropertiesCopy(propChg);
			context.appendText(parent, localName, charIdx);
		} else if (myname.equals("instrText")) { // <instrText></instrText> or <instrText/>
			// add Field instruction property
			StatusProperties fieldProp = new StatusProperties();
			fieldProp.setFieldPart("instruction");
			fieldProp.setVisible(false);
			propChg.setFieldProp(fieldProp);
			if(!this.context.annotationStack.isEmpty()){
				RevisionProperties revision = (RevisionProperties) context.annotationStack.pop();
				propChg.setAnnotationProp(revision);
			}
			ModelNode parent = (ModelNode) context.paragraphStack.peek();
			PositionedRange range = parent.story.createRange(parent);
			range.index = registry.addCharacterPropertiesCopy(propChg);
			context.appendTextRun(parent, range, localName);
		} else if (myname.equals("delText")) {
			// Unlike t and instrText, this pops without checking, so a revision must already be
			// pending.
			RevisionProperties revision = (RevisionProperties) context.annotationStack.pop();
			propChg.setAnnotationProp(revision);
			ModelNode parent = (ModelNode) context.paragraphStack.peek();
			PositionedRange range = parent.story.createRange(parent);
			range.index = registry.addCharacterPropertiesCopy(propChg);
			context.appendTextRun(parent, range, localName);
		} else if (myname.equals("delInstrText")) {
			RevisionProperties revision = (RevisionProperties) context.annotationStack.pop();
			propChg.setAnnotationProp(revision);
			StatusProperties fieldProp = new StatusProperties();
			fieldProp.setFieldPart("instruction");
			fieldProp.setVisible(false);
			propChg.setFieldProp(fieldProp);
			ModelNode parent = (ModelNode) context.paragraphStack.peek();
			PositionedRange range = parent.story.createRange(parent);
			range.index = registry.addCharacterPropertiesCopy(propChg);
			context.appendTextRun(parent, range, localName);
		} else if (myname.equals("fldData")) {
			// field data is not imported
		}
	}
}
