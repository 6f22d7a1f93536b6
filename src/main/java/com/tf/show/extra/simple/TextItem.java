/*
 * Holds one text entry keyed by an id, growing its text one character at a time and searching it
 * for a string; the text buffer and annotation are created on first use, so both stay null until
 * appendText or setAnnotation runs.
 */
package com.tf.show.extra.simple;

import java.util.ArrayList;

public final class TextItem extends IdentifiedNode {

    public StringBuffer text = null;
    public Annotation2 annotation = null;
    private ArrayList children = new ArrayList();

    public TextItem(int tocId) {
        this.id = tocId;
    }

    public final void appendText(char c) {
        if (text == null) {
            this.text = new StringBuffer();
        }
        text.append(c);
    }

    public final void setAnnotation(String annotation) {
        if (this.annotation == null) {
            this.annotation = new Annotation2();
        }
        this.annotation.value = annotation;
    }

    /**
     * With wholeWord, a substring hit must also equal one space-separated word, compared
     * lowercased and trimmed whatever matchCase says: in "Hello world", "wor" fails and "world"
     * passes.
     */
    public final boolean containsText(String string, boolean matchCase, boolean wholeWord) {
        if (text == null) {
            return false;
        }
        
        boolean result;
        String str = text.toString();
        if (matchCase) {
            result = str.contains(string);
        } else {
            result = str.toLowerCase().contains(string.toLowerCase());
        }

        
        if (result && wholeWord) {
            String[] arr = str.split(" ");
            for (String word : arr) {
                result = word.toLowerCase().trim().equals(string.toLowerCase().trim());
                if (result) {
                    break;
                }
            }
        }
        
        return  result;
    }
}
