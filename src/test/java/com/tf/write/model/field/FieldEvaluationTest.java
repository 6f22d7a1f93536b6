package com.tf.write.model.field;

import static org.junit.Assert.assertEquals;

import com.seltatec.io.FileDocumentSession;
import com.tf.common.framework.context.DocumentContext;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.StatusProperties;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Field codes stored in a story as Word stores them (begin mark, instruction, separator, old
 * result, end mark) are evaluated by the model's field engine, and the result between the
 * separator and the end mark is replaced with the shown text.
 */
public class FieldEvaluationTest {

    private static final String MARK = "\u0001";

    private TextDocument doc;
    private Story story;
    private CompositeElement paragraph;
    private int plainRun;

    @Before
    public void setUp() {
        doc = new TextDocument();
        DocumentContext.create(doc, new FileDocumentSession("file:///tmp/field-test.txt"));
        story = doc.getStory(doc.createStory(WordElementTag.body));
        story.prepare();
        ModelNode body = story.getBody();
        // The section's page settings give the page number format (0 = decimal).
        body.index = doc.propertyStore.addParagraphProperties2(new ParagraphProperties2());
        paragraph = story.createElement(WordElementTag.p, body);
        paragraph.index = doc.propertyStore.addParagraphProperties(new ParagraphProperties());
        body.appendChild(paragraph);
        plainRun = doc.propertyStore.addCharacterProperties(new CharacterProperties());
    }

    @After
    public void tearDown() {
        DocumentContext.close(doc);
    }

    private int markerRun(String kind) {
        StatusProperties status = new StatusProperties();
        status.setFieldPart(kind);
        CharacterProperties props = new CharacterProperties();
        props.setFieldProp(status);
        return doc.propertyStore.addCharacterProperties(props);
    }

    private void run(String text, int propsIndex) throws Exception {
        int start = story.getLength();
        PositionedRange range = story.createRange(paragraph);
        range.index = propsIndex;
        story.append(text);
        range.startOffset = start;
        range.endOffset = start + text.length();
        paragraph.appendChild(range);
    }

    /** Builds "{instruction}old" followed by a paragraph mark and evaluates the story's fields. */
    private String evaluate(String instruction, FieldContext context) throws Exception {
        run(MARK, markerRun("start"));
        run(instruction, plainRun);
        run(MARK, markerRun("separate"));
        run("old", plainRun);
        run(MARK, markerRun("end"));
        run("\n", plainRun);
        story.finish();
        FormulaField.evaluateFieldsInRange(story, 0, story.getLength() - 2, context);
        String text = story.getText(0, story.getLength());
        int separator = text.indexOf(MARK, text.indexOf(MARK) + 1);
        return text.substring(separator + 1, text.lastIndexOf(MARK));
    }

    private FieldContext context(final int page, final int pages) {
        return new FieldContext() {
            public int getOffset() {
                return 0;
            }

            public long getSerial() {
                return 0;
            }

            public String getLabel() {
                return "";
            }

            public int getTypeCode() {
                return pages;
            }

            public TextDocument getDocument() {
                return doc;
            }

            public Story getStory() {
                return story;
            }

            public int getPageNumber(int offset, int storyId) {
                return page;
            }

            public int getMainStoryPageNumber(int offset) {
                return page;
            }
        };
    }

    @Test
    public void pageShowsThePageTheFieldIsOn() throws Exception {
        assertEquals("3", evaluate(" PAGE ", context(3, 7)));
    }

    @Test
    public void numPagesShowsThePageCount() throws Exception {
        assertEquals("7", evaluate(" NUMPAGES ", context(3, 7)));
    }

    @Test
    public void dateUsesItsPictureSwitch() throws Exception {
        String shown = evaluate(" DATE \\@ \"yyyy-MM-dd\" ", context(1, 1));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), shown);
    }

    /** No field code builds a FunctionField yet, so ROUND is given its two arguments directly. */
    @Test
    public void roundTakesNegativeValuesAwayFromZero() throws Exception {
        story.append("-2.7");
        FunctionField round = FunctionField.create(story, "ROUND", new FieldCursor(new FieldCode(story.id, 0, -1, 4), story), 0);
        Expression value = new Expression();
        value.addPart(new TextArg(story, "-2.7", null, 0));
        Expression digits = new Expression();
        digits.addPart(new TextArg(story, "0", null, 0));
        round.addArgument(value);
        round.addArgument(digits);
        assertEquals("-3.0", round.evaluate(context(1, 1), false));
    }

    @Test
    public void docPropertyCompanyShowsTheCompany() throws Exception {
        doc.propertyStore.documentProperties.setCompany("Harbour Ltd");
        doc.propertyStore.documentProperties.setDescription("draft");
        assertEquals("Harbour Ltd", evaluate(" DOCPROPERTY Company ", context(1, 1)));
    }

    @Test
    public void pageRefShowsTheBookmarksPage() throws Exception {
        run("Target", plainRun);
        doc.bookmarkManager.addBookmark(story, "target", 0, 6);
        assertEquals("2", evaluate(" PAGEREF target ", context(2, 3)));
    }

    @Test
    public void seqCountsTheSeqFieldsBeforeIt() throws Exception {
        run(MARK, markerRun("start"));
        run(" SEQ Figure ", plainRun);
        run(MARK, markerRun("separate"));
        run("1", plainRun);
        run(MARK, markerRun("end"));
        // What evaluate returns starts at the first field's result: "1", then the second field's "2".
        assertEquals("1" + MARK + MARK + " SEQ Figure " + MARK + "2", evaluate(" SEQ Figure ", context(1, 1)));
    }

    @Test(timeout = 5000)
    public void seqAfterADeletedRunIsCounted() throws Exception {
        RevisionProperties deletion = new RevisionProperties();
        deletion.setType("Word.Deletion");
        CharacterProperties deleted = new CharacterProperties();
        deleted.setAnnotationProp(deletion);
        run("gone", doc.propertyStore.addCharacterProperties(deleted));
        assertEquals("1", evaluate(" SEQ Figure ", context(1, 1)));
    }
}
