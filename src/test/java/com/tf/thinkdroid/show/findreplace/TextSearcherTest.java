/*
 * Builds a find index from the loaded deck and runs TextSearcher over it three times: forward from
 * slide 0, backward from slide 1, and for a word the deck does not hold. The index has one
 * TextItem for each slide, made of the text of every ShowClientTextbox on that slide. A match
 * reports the slide's id in index and character offsets within that slide's text.
 */
package com.tf.thinkdroid.show.findreplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.tf.drawing.ShapeList;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.extra.simple.TextItem;
import com.tf.show.extra.simple.TextItemList;
import com.tf.thinkdroid.show.ShowDeck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Find on the slides: forward from the first slide, backward from the last, and a word that is
 * not there gives no match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextSearcherTest {

    /** One text item a slide, as the viewer's find index holds them. */
    private static TextItemList index(ShowDoc doc) throws Exception {
        TextItemList list = new TextItemList();
        for (int s = 0; s < doc.getSlideCount(); s++) {
            TextItem item = new TextItem(s);
            ShapeList shapes = doc.getSlideAt(s).getShapes();
            for (int i = 0; i < shapes.size(); i++) {
                // Only shapes whose client textbox is a ShowClientTextbox add text. instanceof is
                // false for null, so shapes without a textbox are skipped.
                if (shapes.takeAt(i).getClientTextbox() instanceof ShowClientTextbox) {
                    DefaultStyledDocument text = ((ShowClientTextbox) shapes.takeAt(i).getClientTextbox()).getTextDoc();
                    // A space follows each textbox's text, so the last word of one box and the
                    // first word of the next do not run together into one word.
                    String words = text.getText(0, text.getLength()) + " ";
                    for (int c = 0; c < words.length(); c++) {
                        item.appendText(words.charAt(c));
                    }
                }
            }
            // The item is added even when the slide has no text, so item s stays at slide s.
            list.addItem(item);
        }
        return list;
    }

    @Test
    public void findsForwardBackwardAndReportsAMissingWord() throws Exception {
        ShowDoc doc = ShowDeck.load();
        TextSearcher searcher = new TextSearcher(new FindReplaceTextManager(index(doc), doc));

        FindResult next = searcher.find("steps", 0, -1, FindTextDirection.ON_NEXT, false, false);
        assertNotNull(next);
        // The result's index is the slide id, not the slide's position. "steps" therefore lies on
        // the second slide, at characters 5 to 10, after "Next ".
        assertEquals(doc.getSlideAt(1).slideId, next.index);
        assertEquals("Next ".length(), next.startOffset);
        assertEquals("Next steps".length(), next.endOffset);

        // Each search gets its own searcher and index, so no search depends on state left by an
        // earlier find.
        FindResult back = new TextSearcher(new FindReplaceTextManager(index(doc), doc))
                .find("north", 1, Long.MAX_VALUE, FindTextDirection.ON_PREVIOUS, false, false);
        assertNotNull(back);
        assertEquals(doc.getSlideAt(0).slideId, back.index);

        assertNull(new TextSearcher(new FindReplaceTextManager(index(doc), doc))
                .find("revenue", 0, -1, FindTextDirection.ON_NEXT, false, false));
    }
}
