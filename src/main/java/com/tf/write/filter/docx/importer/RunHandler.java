/*
 * Brackets each r element with two field marks in the current paragraph. onStart appends a mark
 * whose properties carry a hidden field-start status. onEnd appends a mark with the properties
 * stored at fieldEndIndex. When a revision is on top of annotationStack, that revision is attached
 * to the mark's properties and stored as a new pool entry.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.constant.BorderConstants;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.StatusProperties;

import org.xml.sax.Attributes;

/**
 * Handles the r element by writing the field start and end marks.
 */
final class RunHandler extends ElementPathHandler
{

	/** The context */
	private final DocxImportContext context;

	/** The document model */
	private final PropertyPool model;

	/**
	 * create {@code RunHandler}.
	 *
	 * @param context		the import context
	 */
	RunHandler( DocxImportContext context)
	{
		super(new String[]{"r"});
        this.context = context;
		this.model = context.documentModel;
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    public void onEnd(String ns)
    {
        ModelNode node = (ModelNode)context.paragraphStack.peek();
        PositionedRange range = node.story.createRange(node);

        if(!context.annotationStack.isEmpty())
        {
            RevisionProperties prop = (RevisionProperties)context.annotationStack.peek();

            // The end mark never uses defaultProps. It always takes the entry at fieldEndIndex, or
            // a duplicate2 of it that carries the current revision.
            CharacterProperties charPro = model.getCharacterProperties(context.fieldEndIndex).duplicate2();
            charPro.setAnnotationProp(prop);
            range.index = model.addCharacterPropertiesCopy(charPro);
        }
        else
            range.index = context.fieldEndIndex;

        context.appendText(node, range, BorderConstants.FIELD_MARK);
    }

    /**
	 * {@inheritDoc}
	 */
    @Override
    public void onStart(String ns, Attributes attrs)
    {
        context.flushText();
        context.ensureFieldCharProps();

        ModelNode node = (ModelNode)context.paragraphStack.peek();
        PositionedRange range = node.story.createRange(node);

        // The field status is set on the shared defaultProps buffer itself, so it stays there
        // after this method returns.
        CharacterProperties charPro = context.defaultProps;

        StatusProperties statusProp = new StatusProperties();
        statusProp.setFieldPart("start");
        statusProp.setVisible(false);
        charPro.setFieldProp(statusProp);

        if(!context.annotationStack.isEmpty())
        {
            RevisionProperties prop = (RevisionProperties)context.annotationStack.peek();

            if(charPro == null)
                charPro = model.getCharacterProperties(context.fieldStartIndex).duplicate2();

            charPro.setAnnotationProp(prop);
            // With a revision, the revision is set on the same defaultProps buffer before it is
            // stored, so it also remains on the buffer.
            range.index = model.addCharacterPropertiesCopy(charPro);
        }
        else
        {
            if(charPro == null)
                range.index = context.fieldStartIndex;
            else
                range.index = model.addCharacterPropertiesCopy(charPro);
        }

        context.appendText(node, range, BorderConstants.FIELD_MARK);
    }
}
