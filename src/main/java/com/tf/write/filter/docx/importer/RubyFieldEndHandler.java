/*
 * Writes the opening and closing text of a ruby field instruction into the current paragraph.
 * onStart finishes the builder in context.rubyInstruction, which EquationHandler creates and
 * RubyAlignHandler appends to. It adds a font switch chosen from context.rubyLanguage, an
 * alignment switch and the raise amount, then appends the whole instruction as one range. onEnd
 * appends "),". The two ends turn context.inFieldInstruction on and off around the element's
 * content, and a revision on top of annotationStack is attached to each appended range.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.i18n.LocaleUtils;
import com.tf.common.openxml.ElementPathHandler;
import com.tf.common.util.algo.ArrayStack;
import com.tf.write.filter.docx.types.ST_Lang;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.struct.RunFonts;

import java.util.Locale;

import org.xml.sax.Attributes;

/**
 * Handles for the "ruby" element
 *
 */
final class RubyFieldEndHandler extends ElementPathHandler
{

	/** The context */
	private final DocxImportContext context;

	/**
	 * Create {@code RubyFieldEndHandler}
	 *
	 * @param context 		the import context
	 */
	RubyFieldEndHandler( DocxImportContext context)
	{
		super(new String[]{"ruby"});
        this.context = context;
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
            // With an open revision, the revision is set on the duplicate2 result, which is stored
            // as a new pool entry. The entry at fieldInstructionIndex itself is not given the
            // revision; without a revision that index is used directly.
            CharacterProperties prop = context.documentModel.getCharacterProperties(context.fieldInstructionIndex).duplicate2();
            prop.setAnnotationProp((RevisionProperties)context.annotationStack.peek());
            range.index = context.documentModel.addCharacterPropertiesCopy(prop);
        }
        else
            range.index = context.fieldInstructionIndex;
        context.appendText(node, range, "),");

        context.inFieldInstruction = false;
    }

    /**
	 * {@inheritDoc}
	 */
    @Override
    public void onStart(String ns, Attributes attrs)
    {
        PropertyPool model = context.documentModel;
        ArrayStack paraStack = context.savedRunPropsStack;

        // The properties come from the top of savedRunPropsStack when RunPropertiesHandler2 has
        // pushed any, and otherwise from the pool entry at fieldInstructionIndex. Only a stack
        // entry is marked as the instruction field part.
        CharacterProperties prop = (paraStack.isEmpty() ? model.getCharacterProperties(context.fieldInstructionIndex) : (CharacterProperties)paraStack.peek());
        if(!paraStack.isEmpty())
        {
            StatusProperties statusProp = new StatusProperties();
            statusProp.setFieldPart("instruction");
            prop.setFieldProp(statusProp);
        }

        if(!context.annotationStack.isEmpty())
        {
            // Only the pool entry goes through duplicate2 before the revision is set; a stack
            // entry is changed in place.
            if(paraStack.isEmpty())
                prop = prop.duplicate2();
            prop.setAnnotationProp((RevisionProperties)context.annotationStack.peek());
        }

        // Element text is a field instruction until the matching end.
        context.inFieldInstruction = true;

		RunFonts runFonts = model.getStyle(prop.getFonts());
		String langId = ST_Lang.normalizeTag(context.rubyLanguage);

		// The tag is split at the first '-', so "ja-JP" gives language "ja" and country "JP". A
		// tag without '-' is used whole as the language, with an empty country.
		final int index = langId.indexOf('-');
		String lang = index < 0 ? langId : langId.substring(0, index);
		String country = index < 0 ? "" : langId.substring(index + 1);

        final Locale locale = new Locale(lang, country);

        // When no RunFonts is registered for the id, the document default slot that RFontsHandler
        // fills under rPrDefault is used.
        if (runFonts == null)
            runFonts = model.contentProperties.getRefSlot0();
        // East Asian locales pick the fareast font, complex-script locales the complexScript font,
        // and all other locales ascii. A null name is appended as the text "null" by string
        // concatenation.
        final String fontName = (LocaleUtils.isEastAsian(locale) ? runFonts.fareast :
			(LocaleUtils.isComplexScript(locale) ? runFonts.complexScript : runFonts.ascii));

        StringBuilder sb = context.rubyInstruction;
        sb.append(" \\* \"Font:" + fontName + "\"");
        sb.append(" \\o");

		// rubyAlign holds the ruby alignment from RubyAlignHandler. 1 and 2 append \ad, 3 appends
		// \al, 4 appends \ar, and other values append nothing.
		switch (context.rubyAlign) {
			case 2:
			case 1:
				sb.append("\\ad"); break;
			case 3:
				sb.append("\\al"); break;
			case 4:
				sb.append("\\ar"); break;
        }

		sb.append("(\\s\\up ").append(context.rubyRaise + "(");

        ModelNode node = (ModelNode)context.paragraphStack.peek();
        PositionedRange range = node.story.createRange(node);
        // The instruction text gets its own pool entry, which carries the field-part and revision
        // settings made above.
        range.index = model.addCharacterPropertiesCopy(prop);

        context.appendText(node, range, sb.toString());
    }
}
