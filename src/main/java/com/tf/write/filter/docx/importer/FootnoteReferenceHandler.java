package com.tf.write.filter.docx.importer;

import com.tf.write.constant.BorderConstants;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.ModelNode;
import com.tf.write.model.NumberedStory;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Story;
import com.tf.write.model.properties.CharacterProperties;

import org.xml.sax.Attributes;

/**
  <complexType name="CT_FtnEdnRef">
    <attribute name="id" type="w:ST_DecimalNumber" use="required"/>
    <attribute name="customMarkFollows" type="s:ST_OnOff" use="optional" default="false"/>
  </complexType>
 */

final class FootnoteReferenceHandler extends RunHandler2 {
    
    private final DocxImportContext context;
    
    FootnoteReferenceHandler(DocxImportContext context) {
        this.context = context;
    }

    /**
     * The id must be present and numeric, and a footnote with that id must already be in footnoteStories
     * from FootnotesHandler. Otherwise parseInt or the dereference of fn throws.
     */
    @Override
    public void onStart(String uri, Attributes attributes) {
        int id = Integer.parseInt(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id"));
        NumberedStory fn = (NumberedStory) context.footnoteStories.get(id);
        
        CharacterProperties copyProps = context.defaultProps.duplicate2();
        copyProps.setRunType(11);
        copyProps.setStoryId(fn.id);

        ModelNode parent = (ModelNode) context.paragraphStack.peek();
        Story story = parent.story;
        PositionedRange run = story.createRange(parent);
        
        run.index = context.documentModel.addCharacterPropertiesCopy(copyProps);
        context.appendTextRun(parent, run, BorderConstants.MARK_CHAR);
        
        // The length is read after the mark is appended, so the mark spans [l - 1, l). For
        // example, a length of 12 gives start 11 and end 12.
        int l = story.getLength();

        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customMarkFollows");
        // customMarkFollows is optional. When it is absent, suppressed keeps whatever value the
        // story already had.
        if (val != null) {
            fn.suppressed = ST_OnOff.parse(val).isOn();
        }

        fn.startOffset = l - 1;
        fn.endOffset = l;
        context.noteReferenceRun = run;
    }

}
