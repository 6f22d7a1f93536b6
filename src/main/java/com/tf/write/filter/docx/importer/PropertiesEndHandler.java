/*
 * Collects one set of run properties in the shared context.defaultProps buffer. onStart clears it,
 * other run-property handlers fill it while the element is open, and onEnd stores it in the
 * property pool and records the returned index on whatever owner the parent element names. The
 * buffer is reset after storing, so the next element starts empty. Under an r parent, onEnd
 * returns at once and neither stores nor resets the buffer.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RowIndexProperties;
import com.tf.write.model.properties.CellLayoutProperties;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

/**
 * This handler is to support setting CharacterProperties when meeting closing tag 'rPr'.
 *
 */
final class PropertiesEndHandler extends ElementPathHandler
{
	/** The document model */
	private final PropertyPool model;

	/** The context */
	private final DocxImportContext context;

	/**
	 * Creates {@code PropertiesEndHandler}
	 *
	 * @param context		the import context
	 */
	PropertiesEndHandler( DocxImportContext context)
	{
        super(new String[]{"r", "pPr", "style", "lvl", "tblStylePr", "rPrChange",
            "sdtPr", "sdtEndPr", "rPrDefault", "del","ins", "ctrlPr"});
        this.context = context;
		this.model = context.documentModel;
	}

    /**
	 * {@inheritDoc}
	 */
    @Override
    public void onEnd(String ns)
    {
        // The parent element's name picks the owner of the collected properties; the spelling
        // patentName is kept as it stands.
        String patentName = getParentName(context.stateStack);
        if(patentName.equals("r"))
            return;

        CharacterProperties prop = context.defaultProps;

        if(patentName.equals("pPr"))
        {
            // Run type 5 is set only for properties under pPr; onStart always sets 0, so other
            // owners keep run type 0.
            prop.setRunType(5);
            int pos = model.addCharacterPropertiesCopy(prop);
            ((ParagraphProperties)context.paraPropsStack.peek()).setRPrId(pos);
        }
        else if(patentName.equals("style"))
        {
            // No current style, or style type 3, is rejected as a parse error.
            if (context.currentStyle == null ||
                context.currentStyle.getStyleType() == 3)
            {
                throw new IllegalStateException();
            }

            int pos = model.addCharacterPropertiesCopy(prop);
            // Style types 0, 1 and 2 each store the pool index under a different key of the
            // current style. Type 3 was rejected above, and any other type adds the entry to the
            // pool without recording its index.
            switch (context.currentStyle.getStyleType())
            {
                case 0:
                    context.currentStyle.setInt(IndexedProperties.secondIndex, pos);
                    break;
                case 1:
                    context.currentStyle.setInt(RowIndexProperties.INDEX, pos);
                    break;
                case 2:
                    context.currentStyle.setInt(CellLayoutProperties.HEIGHT_INDEX, pos);
                    break;
            }
        }
        else if(patentName.equals("lvl"))
        {
            int pos = model.addCharacterPropertiesCopy(prop);
            context.listLevelProps.setLeftIndent(pos);
        }
        else if(patentName.equals("tblStylePr"))
        {
            int pos = model.addCharacterPropertiesCopy(prop);
            context.styleOverrideProps.setLeft(pos);
        }
        else if(patentName.equals("rPrChange"))
            ((RevisionProperties)context.annotationStack.peek()).setRevisionData(prop);
        else if(patentName.equals("rPrDefault"))
        {
            // For document-default run properties the pool index goes to model.colorStyleIndex
            // rather than to a style or paragraph.
            int pos = model.addCharacterPropertiesCopy(prop);
            model.colorStyleIndex = pos;
        }

        // The parents sdtPr, sdtEndPr, del, ins and ctrlPr match none of the branches and reach
        // this line directly, so their collected values are discarded.
        prop.reset();
    }

    /**
	 * {@inheritDoc}
	 */
    @Override
    public void onStart(String ns, Attributes attrs)
    {
        // Clearing before any child handler runs drops values left over from an earlier element,
        // such as one under r that onEnd did not reset.
        CharacterProperties prop = context.defaultProps;
        prop.reset();
        prop.setRunType(0);
    }
}
