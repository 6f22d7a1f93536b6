package com.tf.write.model.util;

import com.tf.write.model.ElementKind;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Walks, in document order, the elements of one kind in the main story of a document.
 */
public final class ParagraphIterator implements Iterator {
    private final ArrayList stack = new ArrayList();
    private final ElementKind kind;
    private ModelNode next;

    public ParagraphIterator(TextDocument document, ElementKind kind) {
        this.kind = kind;
        Story story = document.getStory(document.mainStoryId);
        if (story != null) {
            stack.add(story.root);
        }
        advance();
    }

    private void advance() {
        next = null;
        while (!stack.isEmpty()) {
            ModelNode node = (ModelNode) stack.remove(stack.size() - 1);
            for (int i = node.getChildCount() - 1; i >= 0; i--) {
                stack.add(node.getChild(i));
            }
            if (node.getKind() == kind) {
                next = node;
                return;
            }
        }
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    /** The next element, or null past the last one (the search reads one element ahead). */
    @Override
    public Object next() {
        if (next == null) {
            return null;
        }
        ModelNode result = next;
        advance();
        return result;
    }
}
