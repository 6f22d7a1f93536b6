/*
 * Links a section to a footer story and loads the footer part the first time its relationship id
 * is seen. footerRefs maps relationship ids to story ids, so a footer referenced by several
 * sections is parsed once and shared. On a first reference the new story is pushed on storyStack
 * while the related part is parsed into it, and the pending flag makes onEnd pop it again. The
 * type attribute decides which of three section property slots receives the story id.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.OpenXmlPackage;
import com.tf.common.openxml.types.PartRelationships;
import com.tf.common.util.GzipDetector;
import com.tf.write.filter.docx.DocxConstants;
import com.tf.write.filter.docx.types.ST_HdrFtr;
import com.tf.write.model.TextStory;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.util.TextUtils2;

import java.io.InputStream;

import lombok.SneakyThrows;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles a footer reference: links an already loaded footer story to the section, or creates the
 * story and parses the referenced footer part into it.
 */
final class FooterReferenceHandler extends SectPrHandler2 {
    
    private final DocxImportContext context;
    /**
     * Set only when onStart pushed a story, so onEnd pops exactly what onStart pushed and nothing
     * for an already loaded footer.
     */
    private boolean pending = false;
    
    FooterReferenceHandler(DocxImportContext context) {
        this.context = context;
    }

    @Override
    @SneakyThrows
    public void onStart(String uri, Attributes attributes) {
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
        int style = ST_HdrFtr.parse(val).getValue();

        val = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
        if (val == null) {
            throw new SAXException("footerReference requires id.");
        }

        ParagraphProperties2 props = (ParagraphProperties2) context.sectPropsStack.peek();

        Integer storyId = (Integer) context.footerRefs.get(val);
        if (storyId != null) {
            // Types 1, 2 and 4 each have their own slot; any other type is parsed but nothing is
            // stored on the section.
            switch (style) {
            case 1:
                props.setSpaceBefore(storyId);
                break;
            case 2:
                props.setSpaceAfter(storyId);
                break;
            case 4:
                props.setLineSpacing(storyId);
                break;
            }
        } else {
            pending = true;
            storyId = context.document.createStory(WordElementTag.ftr);
            TextStory footer = (TextStory) context.document.getStory(storyId);
            // The story records the footer type as its number, for example 2 for the type stored
            // through setSpaceAfter.
            footer.number = style;

            switch (style) {
            case 1:
                props.setSpaceBefore(storyId);
                break;
            case 2:
                props.setSpaceAfter(storyId);
                break;
            case 4:
                props.setLineSpacing(storyId);
                break;
            }

            // Pushed before the part is parsed, so the parsed footer content lands in this story.
            context.storyStack.push(footer);
            // Registered before parsing, so a later reference with the same id takes the first
            // branch instead of loading the part again.
            context.footerRefs.put(val, storyId);

            OpenXmlPackage pkg = context.importer.getOpenXmlPackage();
            PartRelationships rels = context.importer.getDocumentPart();
            try {
                InputStream stream = pkg.openRelatedStream(rels, val, DocxConstants.REL_FOOTER,
                        DocxConstants.CT_FOOTER);
                String encoding = GzipDetector.detectEncoding(stream);
                java.net.URI name = rels.getRelationship(val).resolve(rels);
                context.importer.parseDocument(stream, name, encoding);
                TextUtils2.ensureTrailingParagraph(footer);
            } catch (Exception e) {
                throw new SAXException(e);
            }
        }
    }

    @Override
    public void onEnd(String uri) {
        if (pending) {
            pending = false;
            context.storyStack.pop();
        }
    }

}
