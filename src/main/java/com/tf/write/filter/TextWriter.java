/*
 * Text exporter that adds only constructors over SectionedExporter. Each one passes its output,
 * source and window or ranges on to the matching superclass constructor.
 */
package com.tf.write.filter;

import com.tf.write.export.SectionedExporter;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Range2;
import com.tf.write.model.TextDocument;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class TextWriter extends SectionedExporter {
    public TextWriter(OutputStream stream, TextDocument doc) {
        // The stream is wrapped in an OutputStreamWriter with the platform default charset.
        super(new OutputStreamWriter(stream), doc);
    }

    public TextWriter(Writer out, ModelNode node) {
        super(out, node);
    }

    public TextWriter(Writer out, ModelNode node, int offset, int length) {
        super(out, node, offset, length);
    }

    public TextWriter(Writer out, TextDocument doc) {
        super(out, doc);
    }

    /**
     * Takes an end offset rather than a length and converts it, so start 4 with end 10 gives
     * length 6.
     */
    public TextWriter(Writer out, TextDocument doc, int start, int end) {
        super(out, doc, start, end - start);
    }

    public TextWriter(Writer out, TextDocument doc, Range2[] ranges) {
        super(out, doc, ranges);
    }
}
