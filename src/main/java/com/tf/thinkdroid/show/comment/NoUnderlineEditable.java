/*
 * Text buffer that keeps no UnderlineSpan: underlines are stripped from the initial copy and from
 * each replacement source before it is inserted.
 */
package com.tf.thinkdroid.show.comment;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;

/**
 * {@code Editable} class that removes all Underlines.
 */
final class NoUnderlineEditable extends SpannableStringBuilder {

    public NoUnderlineEditable(final CharSequence source) {
        this(source, 0, source.length());
    }

    private NoUnderlineEditable(final CharSequence source, final int start, final int end) {
        // Copies characters 0 to end; start is not read, and the public constructor passes the
        // full length.
        super(source, 0, end);
        final UnderlineSpan[] underlines = getSpans(0, length(), UnderlineSpan.class);
        for (int index = 0; index < underlines.length; index++) {
            removeSpan(underlines[index]);
        }
    }

    @Override
    public SpannableStringBuilder replace(final int st, final int en, final CharSequence source, final int start, final int end) {

        if (source instanceof Spannable) {
            final Spannable reader = (Spannable) source;
            // Only spans overlapping start..end are removed, and they are removed from the
            // caller's source object itself.
            final UnderlineSpan[] underlines = reader.getSpans(start, end, UnderlineSpan.class);
            for (int index = 0; index < underlines.length; index++) {
                reader.removeSpan(underlines[index]);
            }
        }
        return super.replace(st, en, source, start, end);
    }

}
