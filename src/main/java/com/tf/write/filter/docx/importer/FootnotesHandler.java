package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.ST_FtnEdn;
import com.tf.write.model.NumberedStory;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;

import org.xml.sax.Attributes;

/**
  <complexType name="CT_Notes">
    <sequence>
      <element name="footnote" type="w:CT_FtnEdn" minOccurs="1" maxOccurs="unbounded"/>
    </sequence>
  </complexType>
 */

final class FootnotesHandler extends ElementPathHandler {
    
    private final DocxImportContext context;

    FootnotesHandler(DocxImportContext context) {
        super(new String[]{"footnotePr", "footnotes", "endnotes"});
        this.context = context;
    }

    /**
     * Each footnote (endnote) under footnotes (endnotes) gets a new story, registered in footnoteStories (endnoteStories) under its w:id for the
     * reference handlers. The story stays on storyStack until the element closes, so its content
     * lands there. A footnotePr parent is ignored.
     */
    @Override
    public void onStart(String name, Attributes attributes) {
        String parentTag = getParentName(context.stateStack);
        if (parentTag.equals("footnotes") || parentTag.equals("endnotes")) {
            boolean endnote = parentTag.equals("endnotes");
            TextDocument document = context.document;
            int id = document.createStory(endnote ? WordElementTag.endnote : WordElementTag.footnote);
            NumberedStory fn = (NumberedStory) document.getStory(id);
            
            String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
            // From here on, id holds the w:id value rather than the new story's index.
            id = Integer.parseInt(val);
            (endnote ? context.endnoteStories : context.footnoteStories).put(id, fn);

            val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
            // type is optional. When it is absent, referenceNumber keeps the story's initial
            // value.
            if (val != null) {
                fn.referenceNumber = ST_FtnEdn.parse(val).getValue();
            }

            context.storyStack.push(fn);
        }
    }

    @Override
    public void onEnd(String name) {
        String parentTag = getParentName(context.stateStack);
        if ("footnotes".equals(parentTag) || "endnotes".equals(parentTag)) {
            context.storyStack.pop();
        }
    }

}
