/*
 * Sends the text of a comment author group to the shared comment run's initials. Decoded bytes,
 * plain text and single characters all go there, except a binary chunk, which goes to this
 * destination's own text buffer instead.
 */
package com.tf.write.filter.rtf.destinations.comment;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.util.CodePage;
import com.tf.write.filter.xmlmodel.annotation.CommentRun;

public final class CommentAuthorDestination extends AbstractDestination {
    private CommentRun annotation;

    
    public CommentAuthorDestination(RTFReader reader, CommentRun annotation) {
        super(reader);

        this.annotation = annotation;
    }

    @Override
    public final void appendBytes(byte[] b) {
        String s = CodePage.decode(b, reader.getCodePage());
        
        // In binary mode the first decoded character is dropped and the rest goes to the local
        // text buffer, not the run. The flag is then cleared, so only this one chunk is treated
        // that way.
        if (isBinary()) {
            appendText(s.substring(1));
            setBinary(false);
        } else {
            annotation.appendInitials(s);
        }
    }

    @Override
    public final void handleText(String txt) {
        annotation.appendInitials(txt);
    }
    
    @Override
    public final void appendChar(int c) {
        // The code point is narrowed to a char, so values above 0xFFFF lose their high bits.
        annotation.appendInitials(Character.toString((char) c));
    }
}
