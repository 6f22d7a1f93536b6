/*
 * Handles a child of rPr that records a formatting revision. onStart creates a Word.Formatting
 * RevisionProperties, fills it from the element's attributes, chains it to the run's existing
 * revision, attaches it to context.defaultProps and pushes a duplicate2 of the result onto
 * savedRunPropsStack. onEnd pops annotationStack and restores defaultProps from
 * savedRunPropsStack.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

/**
 * This handler is to support setting CharacterProperties when meeting opening
 * tag 'rPr'.
 * 
 */
final class RunPropertiesHandler2 extends RunPrHandler
{

	/**
	 * The import context
	 */
	private final DocxImportContext context;

	/**
	 * Creates {@code RunPropertiesHandler2}
	 * 
	 * @param context
	 *            the import context
	 */
	RunPropertiesHandler2(DocxImportContext context)
	{
		this.context = context;
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    public void onEnd(String ns)
    {
        // Precondition: annotationStack holds an entry to pop here, because onStart does not push
        // one. The savedRunPropsStack pop pairs with the push in onStart for the same rPr parent.
        if(getParentName(context.stateStack).equals("rPr"))
        {
            context.annotationStack.pop();
            context.defaultProps = (CharacterProperties)context.savedRunPropsStack.pop();
        }
    }

    /**
	 * {@inheritDoc}
	 */
    @Override
    public void onStart(String ns, Attributes attrs)
    {
		String parentName = getParentName(context.stateStack);
		if (parentName.equals("rPr"))
		{
			CharacterProperties prop = context.defaultProps;

			// insert revision
			RevisionProperties ann = new RevisionProperties();
			ann.setType("Word.Formatting");
			context.readRevisionInfo(ann, attrs);
			RevisionProperties prevRev = prop.getAnnotationProp();
			// Chaining keeps an earlier revision on the run reachable as the parent of the new
			// one.
			if (prevRev != null)
				ann.setParentRevision(prevRev);
			prop.setAnnotationProp(ann);

			CharacterProperties propCopy = prop
					.duplicate2();
			context.savedRunPropsStack.push(propCopy);
		}
    }
}
