package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

/**
 * Marks the text inside the element as field instruction and closes the ruby field
 * text with ")" at its end.
 *
 */
final class RubyTextHandler extends ElementPathHandler
{

	/** The context */
	private final DocxImportContext context;

	/** The document model */
	private final PropertyPool model;

	/**
	 * Create {@code RubyTextHandler}
	 *
	 * @param context		the import context
	 */
	RubyTextHandler( DocxImportContext context)
	{
		super(new String[]{"ruby"});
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

        // Inside a revision, the field instruction properties are duplicated before the revision
        // is attached, so the pooled entry is not changed.
        if(!context.annotationStack.isEmpty())
        {
            CharacterProperties prop = model.getCharacterProperties(context.fieldInstructionIndex).duplicate2();
            prop.setAnnotationProp((RevisionProperties)context.annotationStack.peek());
            range.index = model.addCharacterPropertiesCopy(prop);
        }
        else
            range.index = context.fieldInstructionIndex;
        // Closes the ruby text with ")", and content is read again afterwards.
        context.appendText(node, range, ")");

        context.inFieldInstruction = false;
    }

    /**
	 * {@inheritDoc}
	 */
    @Override
    public void onStart(String ns, Attributes attrs)
    {
        // Text inside the element is a field instruction until the matching end.
        context.inFieldInstruction = true;
    }
}
