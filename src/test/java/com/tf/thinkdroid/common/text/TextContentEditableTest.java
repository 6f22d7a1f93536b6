package com.tf.thinkdroid.common.text;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.Spanned;

import org.junit.Test;

/**
 * Typing over a selection in the show viewer's editable: the text goes to the content, the
 * removal runs first through onTextChanging, and the spans move as the keyboard expects.
 */
public class TextContentEditableTest {

    /** A document held in a StringBuilder. */
    static final class BufferContent implements TextContent {
        final StringBuilder text = new StringBuilder();

        BufferContent(String s) {
            text.append(s);
        }

        public char charAt(int index) {
            return text.charAt(index);
        }

        public int length() {
            return text.length();
        }

        public CharSequence subSequence(int start, int end) {
            return text.substring(start, end);
        }

        public void replace(int start, CharSequence tb, int tbstart, int tbend) {
            text.insert(start, tb.subSequence(tbstart, tbend));
        }

        public void delete(int start, int end) {
            text.delete(start, end);
        }

        public String toString() {
            return text.toString();
        }
    }

    @Test
    public void replacingASelectionMovesCursorAfterTheNewTextAndKeepsMarks() {
        BufferContent content = new BufferContent("hello world");
        final StringBuilder removedBeforeInsert = new StringBuilder();
        TextContentEditable e = new TextContentEditable(content) {
            @Override
            protected void onTextChanging(int start, int end) {
                removedBeforeInsert.append(getContent().subSequence(start, end));
                super.onTextChanging(start, end);
            }
        };
        Object cursor = new Object();
        Object word = new Object();
        Object tail = new Object();
        e.setSpan(cursor, 6, 11, Spanned.SPAN_POINT_POINT);
        e.setSpan(word, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        e.setSpan(tail, 6, 6, Spanned.SPAN_MARK_MARK);

        Editable result = e.replace(6, 11, "there!");

        assertEquals("hello there!", content.toString());
        assertEquals("hello there!", result.toString());
        assertEquals("world", removedBeforeInsert.toString());
        // The point-point span (like the selection) ends after the typed text.
        assertEquals(12, e.getSpanStart(cursor));
        assertEquals(12, e.getSpanEnd(cursor));
        // Spans before the edit do not move; a mark at the edit point stays in front.
        assertEquals(0, e.getSpanStart(word));
        assertEquals(5, e.getSpanEnd(word));
        assertEquals(6, e.getSpanStart(tail));

        e.delete(0, 6);
        assertEquals("there!", content.toString());
        assertEquals(0, e.getSpanStart(word));
        assertEquals(0, e.getSpanEnd(word));
        assertEquals(6, e.getSpanEnd(cursor));
    }
}
