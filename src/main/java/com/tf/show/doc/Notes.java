package com.tf.show.doc;

import com.tf.base.TFLog;
import com.tf.show.common.ShowResources;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;

import java.io.Serializable;

/**
 * A note object.
 */
public class Notes implements Serializable {

    private static final long serialVersionUID = -9169491992752634827L;

    /** Cluster order number */
    public int clusterNumber = -1;

    /** point to slide id */
    public int _slideId;

    /**
     * Set to true only when setNoteText replaces the text without an exception.
     */
    boolean modified;

    /** the default string when not set anything. */
    private String initString = ShowResources.getString("IDS_ETC_NOTEPANE_CLICKTONOTE");

    public DefaultStyledDocument noteDocument = new DefaultStyledDocument();

    /**
     * Returns the note text, but returns null if the note is not present or empty.
     * @return the note text
     */
    public final String getNoteText() {
        String uiText = null;
        // An empty document returns null without reading any text.
        if (noteDocument.getLength() != 0) {
            try {
                uiText = noteDocument.getText(0, noteDocument.getLength());
            } catch (BadLocationException e) {
                TFLog.warning(TFLog.Category.SHOW, e.getMessage(), e);
            }

            // The placeholder text counts as no note.
            if (uiText != null && uiText.equals(initString)) {
                uiText = null;
            }
        }
        return uiText;
    }

    /**
     * Sets the note text.
     * @param text the text; null or empty sets the default text
     */
    public final void setNoteText(String text) {
        try {
            // Null or empty input stores the placeholder, so after a successful call the document
            // is never empty.
            if (text == null || text.equals("")) {
                text = initString;
            }
            noteDocument.remove(0, noteDocument.getLength());
            noteDocument.insertString(0, text, null);
            modified = true;
        } catch (BadLocationException e) {
            TFLog.warning(TFLog.Category.SHOW, e.getMessage(), e);
        }
    }

    /**
     * Returns the note text, or an empty string if only the default text is set.
     * @return the note text
     */
    public final String getText() {
        // Returns "" where getNoteText returns null, including when the document is empty.
        String uiText = "";
        try {
            uiText = noteDocument.getText(0, noteDocument.getLength());
        } catch (BadLocationException e) {
            TFLog.warning(TFLog.Category.SHOW, e.getMessage(), e);
        }

        if (uiText.equals(initString)) {
            uiText = "";
        }

        return uiText;
    }

    /**
     * Makes the copy of this Note object.
     * 
     * @return a copy of this object
     */
    public final Notes copy() {
        Notes notes = new Notes();

        notes._slideId = this._slideId;
        // getText turns the placeholder into "", which setNoteText turns back into the
        // placeholder; clusterNumber is not copied.
        notes.setNoteText(this.getText());
        return notes;
    }
}
