package com.tf.write.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltatec.io.FileDocumentSession;
import com.tf.common.framework.context.DocumentContext;
import com.tf.write.model.event.DocumentEvent2;
import com.tf.write.model.event.DocumentListener;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.ParagraphProperties;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Editing the model through its own calls: inserting and removing text fires document events,
 * and undo puts the text back.
 */
public class TextDocumentEditTest {

    private TextDocument doc;
    private Story story;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        doc = new TextDocument();
        DocumentContext.create(doc, new FileDocumentSession("file:///tmp/edit-test.txt"));
        int id = doc.createStory(WordElementTag.body);
        story = doc.getStory(id);
        story.prepare();
        ModelNode body = story.getBody();
        CompositeElement paragraph = story.createElement(WordElementTag.p, body);
        paragraph.index = doc.propertyStore.addParagraphProperties(new ParagraphProperties());
        body.appendChild(paragraph);
        PositionedRange run = story.createRange(paragraph);
        run.index = doc.propertyStore.addCharacterProperties(new CharacterProperties());
        story.append("Hello world\n");
        run.startOffset = 0;
        run.endOffset = 12;
        paragraph.appendChild(run);
        story.finish();
        doc.addModelListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent2 e) {
                events.add("insert " + e.getType() + " " + e.getRange().getStart() + "-" + e.getRange().getEnd());
            }

            public void removeUpdate(DocumentEvent2 e) {
                events.add("remove " + e.getType() + " " + e.getRange().getStart() + "-" + e.getRange().getEnd());
            }

            public void changedUpdate(DocumentEvent2 e) {
                events.add("change " + e.getType());
            }
        });
    }

    private Range2 at(int start, int end) {
        return new Range2(story.id, start, Direction.FORWARD, end, Direction.FORWARD);
    }

    private String text() throws BadLocationException {
        return story.getText(0, story.getLength());
    }

    @After
    public void tearDown() {
        DocumentContext.close(doc);
    }

    @Test
    public void insertAndRemoveFireEventsAndUndoRestores() throws Exception {
        doc.insertText(at(5, 5), ",", 0);
        assertEquals("Hello, world\n", text());
        assertEquals("insert INSERT 5-6", events.get(0));
        // The run grew with the text inside it.
        ModelNode run = story.getCharacterElement(0);
        assertEquals(0, run.getStart());
        assertEquals(13, run.getEnd());

        doc.removeText(at(6, 12), false);
        assertEquals("Hello,\n", text());
        assertEquals("remove REMOVE 6-12", events.get(1));

        doc.getUndoManager().undo();
        assertEquals("Hello, world\n", text());
        assertTrue(events.get(2).startsWith("insert "));

        doc.getUndoManager().undo();
        assertEquals("Hello world\n", text());
        assertEquals(12, story.getCharacterElement(0).getEnd());
    }

    @Test
    public void insertingAParagraphMarkSplitsTheParagraph() throws Exception {
        doc.insertText(at(6, 6), "\n", 0);
        assertEquals("Hello \nworld\n", text());
        ModelNode first = story.getParagraphElement(0);
        ModelNode second = story.getParagraphElement(8);
        assertTrue(first != second);
        assertEquals(7, first.getEnd());
        assertEquals(7, second.getStart());
        assertEquals(13, second.getEnd());
    }

    @Test
    public void positionsFollowEditsBeforeThem() throws Exception {
        Position p = story.createPosition(6);
        story.insertString(0, "Say: ");
        assertEquals(11, p.getOffset());
        story.remove(0, 5);
        assertEquals(6, p.getOffset());
    }
}
