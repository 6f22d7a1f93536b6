/*
 * Holds what every exporter shares: the document being exported, a tree iterator over the source,
 * the target Writer and a start/end offset window into the text. The node constructors take the
 * document from the node's story. The document constructors default to the whole main story. Only
 * the document is exposed to subclasses, through getDocument.
 */
package com.tf.write.export;

import com.tf.base.TFLog;
import com.tf.write.model.ModelNode;
import com.tf.write.model.TextDocument;
import com.tf.write.util.ModelTreeIterator;

import java.io.Writer;

public abstract class BaseExporter {
    private TextDocument doc = null;
    private int start = 0;
    private int end = 0;
    private ModelTreeIterator helper;
    private Writer out;

    protected BaseExporter(Writer out, ModelNode node) {
        // Exports the node from offset 0 up to its end offset, so the window is 0 to
        // node.getEnd().
        this(out, node, 0, node.getEnd());
    }

    protected BaseExporter(Writer out, ModelNode node, int offset, int length) {
        this.doc = node.story.document;
        this.helper = new ModelTreeIterator(node);
        this.out = out;
        this.start = offset;
        // The window end is offset plus length, so offset 5 with length 10 gives start 5 and end
        // 15.
        this.end = offset + length;
    }

    protected BaseExporter(Writer out, TextDocument doc) {
        // The default length is the length of the main story, looked up through mainStoryId.
        this(out, doc, 0, doc.getStory(doc.mainStoryId).getLength());
    }

    protected BaseExporter(Writer out, TextDocument doc, int offset, int length) {
        this.doc = doc;
        this.helper = new ModelTreeIterator(doc);
        this.out = out;
        this.start = offset;
        this.end = offset + length;

        try {
            System.getProperty("line.separator");
        } catch (SecurityException e) {
            TFLog.error(TFLog.Category.DEFAULT, e.getMessage(), e);
        }

    }

    protected TextDocument getDocument() {
        return this.doc;
    }

}
