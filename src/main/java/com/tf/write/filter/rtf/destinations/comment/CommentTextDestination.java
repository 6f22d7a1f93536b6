/*
 * Sends the text of its group to the shared comment run's author. Decoded bytes, plain text and
 * single characters all go there, except a binary chunk, which goes to this destination's own text
 * buffer instead.
 */
package com.tf.write.filter.rtf.destinations.comment;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.util.CodePage;
import com.tf.write.filter.xmlmodel.annotation.CommentRun;

public final class CommentTextDestination extends AbstractDestination {
    private CommentRun annotation;

    
    public CommentTextDestination(RTFReader reader, CommentRun annotation) {
        super(reader);
        
        this.annotation = annotation;
    }

    @Override
    public final void appendBytes(byte[] b) {
        String s = CodePage.decode(b, reader.getCodePage());
        
        // In binary mode the first decoded character is dropped and the rest goes to the local
        // text buffer. The flag is then cleared, so only one chunk is affected.
        if (isBinary()) {
            appendText(s.substring(1));
            setBinary(false);
        } else {
            annotation.appendAuthor(s);
        }
    }

    @Override
    public final void handleText(String txt) {
        annotation.appendAuthor(txt);
    }
    
    @Override
    public final void appendChar(int c) {
        annotation.appendAuthor(Character.toString((char) c));
    }
}
