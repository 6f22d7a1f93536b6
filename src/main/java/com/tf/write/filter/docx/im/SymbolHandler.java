/*
 * Turns the font and char attributes into a PropertyChar. When the context holds a note reference
 * run, the symbol is set on that run's character properties and nothing more happens. Otherwise a
 * new run starting from defaultProps is appended to the paragraph on top of paragraphStack, and
 * the kind of story picks its run type and text.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.write.constant.BorderConstants;
import com.tf.write.filter.docx.types.ShortHexNumberParser;
import com.tf.write.model.ElementKind;
import com.tf.write.model.ModelNode;
import com.tf.write.model.NumberedStory;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.struct.PropertyChar;

import org.xml.sax.Attributes;

public final class SymbolHandler extends RunHandler2 {

    private final DocxImportContext _context;

    public SymbolHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onStart(String elementName, final Attributes attrs) {
        elementName = "font";
        String font = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", elementName);

        elementName = "char";
        // Casting to char keeps only the low 16 bits of the parsed number.
        char charCode = (char) ShortHexNumberParser.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", elementName));

        final PropertyChar symbol = new PropertyChar(font, charCode);

        // With a note reference run, the symbol goes onto that run's existing properties and no run
        // is appended.
        if (_context.noteReferenceRun != null) {
            _context.documentModel.getCharacterProperties(_context.noteReferenceRun.index).setSymbol(symbol);
        } else {
            CharacterProperties chProps;
            String symbolStr;

            chProps = _context.defaultProps.duplicate2();
            chProps.setSymbol(symbol);

            final ModelNode parent = (ModelNode) _context.paragraphStack.peek();

            final Story story = parent.story;

            if (story instanceof NumberedStory) {
                final NumberedStory numberedStroy = (NumberedStory) story;

                // In a NumberedStory that is still empty, the run becomes the note's reference
                // mark. It gets run type 9 under a footnote root and 10 under any other root, with
                // BorderConstants.NOTE_REFERENCE as its text instead of the character.
                if (0 == numberedStroy.getLength()) {
                    final ElementKind kind = numberedStroy.root.getKind();

                    if (WordElementTag.footnote == kind) {
                        chProps.setRunType(9);
                    } else {
                        chProps.setRunType(10);
                    }

                    symbolStr = BorderConstants.NOTE_REFERENCE;
                } else {
                    // Once the story has content, the symbol is an ordinary run of type 1 whose
                    // text is the character itself.
                    chProps.setRunType(1);

                    if (_context.inFieldResult) {
                        // mark the run as part of a field result
                        StatusProperties status = new StatusProperties();

                        status.setFieldPart("result");
                        status.setVisible(true);

                        chProps.setFieldProp(status);
                    }

                    symbolStr = String.valueOf(charCode);
                }
            } else {
                // A story that is not a NumberedStory always takes the ordinary run path.
                chProps.setRunType(1);

                if (_context.inFieldResult) {
                    // mark the run as part of a field result
                    StatusProperties status = new StatusProperties();

                    status.setFieldPart("result");
                    status.setVisible(true);

                    chProps.setFieldProp(status);
                }

                symbolStr = String.valueOf(charCode);
            }

            // A revision on top of annotationStack is attached to the run's properties.
            if (false == _context.annotationStack.isEmpty()) {
                chProps.setAnnotationProp((RevisionProperties) _context.annotationStack.peek());
            }

            // The range takes the index of the registered properties before appendTextRun adds it,
            // with its text, to the parent.
            final PositionedRange range = story.createRange(parent);
            range.index = _context.documentModel.addCharacterPropertiesCopy(chProps);

            _context.appendTextRun(parent, range, symbolStr);
        }
    }

}
