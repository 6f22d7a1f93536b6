/*
 * Converts the text of a comment date group into the shared comment run's creation date. It tries
 * a packed DOS date-time integer first and then epoch milliseconds.
 */
package com.tf.write.filter.rtf.destinations.comment;

import com.tf.base.TFLog;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.util.DosDateTime;
import com.tf.write.filter.xmlmodel.annotation.CommentRun;
import com.tf.write.filter.xmlmodel.wordml.DateValue;

import java.util.Date;

public final class CommentDateDestination extends AbstractDestination {
    private CommentRun annotation;

    
    public CommentDateDestination(RTFReader reader, CommentRun annotation) {
        super(reader);
        
        this.annotation = annotation;
    }

    @Override
    public final void handleText(String txt) {
        try {
            // Values that fit in an int are read as DOS date-time. Values that do not fit, such as
            // "3000000000", fall through to the long parse.
            annotation.createDate = new DateValue(DosDateTime.fromDosDateTime(Integer.parseInt(txt)));
            
        } catch (NumberFormatException nfe1) {
            try {
                // A long value is taken as milliseconds since the epoch, as java.util.Date defines
                // it.
                annotation.createDate = new DateValue(new Date(Long.parseLong(txt)));
            } catch (NumberFormatException nfe2) {
                // Text that parses as neither clears any date already set and is only logged.
                annotation.createDate = null;
                TFLog.verbose(TFLog.Category.RTF, "RTF DST_ATNDATE에서 날따 변환 오류");
            }
        }
    }
}
