package com.tf.show.doc.text;

/**
 * Text reading helpers of the show viewer's text views.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /**
     * The text of the given range, taken out of the document without changing it. The document's
     * implied end-of-text mark (one past getLength(), which the last paragraph element covers) can
     * be read, so a paragraph's text always ends with its break character. A range past that mark
     * is cut there; an invalid one gives "".
     */
    public static String removeText(DefaultStyledDocument document, int offset, int length) {
        if (document == null || offset < 0) {
            return "";
        }
        int end = Math.min(offset + Math.max(0, length), document.getLength() + 1);
        if (end <= offset) {
            return "";
        }
        try {
            return document.getText(offset, end - offset);
        } catch (BadLocationException e) {
            return "";
        }
    }

    /** The style kind of the paragraph: none, image or number bullet. */
    public static int getStyleKind(AttributeSet2 attributes) {
        return ShowTextUtils.getStyleKind(attributes);
    }
}
