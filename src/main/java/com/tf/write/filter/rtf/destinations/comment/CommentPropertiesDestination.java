/*
 * Creates a comment start run with a fresh annotation id and hands every text chunk of the group
 * to the reader as a text element tied to that run.
 */
package com.tf.write.filter.rtf.destinations.comment;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.annotation.CommentStartRun;

public final class CommentPropertiesDestination extends AbstractDestination {
    public CommentStartRun properties = new CommentStartRun();

    
    public CommentPropertiesDestination(RTFReader reader) {
        super(reader);

        this.properties.id = reader.newAnnotationId();
    }

    @Override
    public final void handleText(String txt) {
        // Text is not buffered here; each chunk goes to the reader as soon as it arrives.
        reader.addTextElement(txt, properties);
    }
}
