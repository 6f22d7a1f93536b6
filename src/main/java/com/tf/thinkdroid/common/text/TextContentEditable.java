/*
 * Keeps an Editable's characters in a TextContent and its spans (watchers, selection, styles) in a
 * list of Span records held here. Every edit method funnels into replace(boolean, ...). That
 * method runs the input filters, tells the TextWatchers beforehand, snapshots all span positions,
 * deletes through onTextChanging, then inserts and shifts the spans. After that it copies any
 * spans carried by the source, finishes the TextWatcher callbacks, and reports each span that
 * moved. Subclasses can hook the deletion step and span changes by overriding onTextChanging and
 * onSpanChanged.
 */
package com.tf.thinkdroid.common.text;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpanWatcher;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * An Editable whose characters live in a {@link TextContent}; the spans (selection, composing
 * text, watchers) are kept here and move with the edits as in SpannableStringBuilder.
 */
public class TextContentEditable implements Editable {

    /**
     * Shared empty array, so by default the filter loop in replace runs zero times.
     */
    private static final InputFilter[] NO_FILTERS = new InputFilter[0];

    private final TextContent content;
    /**
     * Spans are matched by identity (==), one record per object, and kept in insertion order;
     * sendMoved pairs this list with a positions() snapshot by index.
     */
    private final ArrayList<Span> spans = new ArrayList<Span>();
    private InputFilter[] filters = NO_FILTERS;

    private static final class Span {
        final Object what;
        int start;
        int end;
        int flags;

        Span(Object what, int start, int end, int flags) {
            this.what = what;
            this.start = start;
            this.end = end;
            this.flags = flags;
        }
    }

    public TextContentEditable(TextContent content) {
        this.content = content;
    }

    public final TextContent getContent() {
        return content;
    }

    // CharSequence / GetChars

    @Override
    public char charAt(int index) {
        return content.charAt(index);
    }

    @Override
    public int length() {
        return content.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        SpannableStringBuilder copy = new SpannableStringBuilder(content.subSequence(start, end));
        for (Span s : new ArrayList<Span>(spans)) {
            // Only spans lying wholly inside [start, end) are copied, shifted by start, and
            // TextWatcher and SpanWatcher spans are left out; e.g. span [2,5] in subSequence(1,6)
            // becomes [1,4] in the copy.
            if (s.start >= start && s.end <= end && !(s.what instanceof TextWatcher) && !(s.what instanceof SpanWatcher)) {
                copy.setSpan(s.what, s.start - start, s.end - start, s.flags);
            }
        }
        return copy;
    }

    @Override
    public void getChars(int start, int end, char[] dest, int destoff) {
        // Reads one char at a time through content.charAt, so bounds errors come from the content.
        for (int i = start; i < end; i++) {
            dest[destoff++] = content.charAt(i);
        }
    }

    @Override
    public String toString() {
        return content.subSequence(0, content.length()).toString();
    }

    // Editable

    @Override
    public Editable replace(int st, int en, CharSequence source, int start, int end) {
        return replace(true, st, en, source, start, end);
    }

    @Override
    public Editable replace(int st, int en, CharSequence text) {
        return replace(true, st, en, text, 0, text.length());
    }

    @Override
    public Editable insert(int where, CharSequence text, int start, int end) {
        return replace(true, where, where, text, start, end);
    }

    @Override
    public Editable insert(int where, CharSequence text) {
        return replace(true, where, where, text, 0, text.length());
    }

    @Override
    public Editable delete(int st, int en) {
        // An empty source makes newLen 0, so replace only deletes.
        return replace(true, st, en, "", 0, 0);
    }

    @Override
    public Editable append(CharSequence text) {
        int len = length();
        return replace(true, len, len, text, 0, text.length());
    }

    @Override
    public Editable append(CharSequence text, int start, int end) {
        int len = length();
        return replace(true, len, len, text, start, end);
    }

    @Override
    public Editable append(char text) {
        return append(String.valueOf(text));
    }

    @Override
    public void clear() {
        replace(true, 0, length(), "", 0, 0);
    }

    @Override
    public void clearSpans() {
        // Iterates over a copy because removeSpan changes the list.
        for (Span s : new ArrayList<Span>(spans)) {
            removeSpan(s.what);
        }
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        if (filters == null) {
            throw new IllegalArgumentException();
        }
        this.filters = filters;
    }

    @Override
    public InputFilter[] getFilters() {
        return filters;
    }

    /**
     * Replaces [st, en) by source[start, end). filter tells whether the input filters see the
     * new text first. The removal runs in onTextChanging, the insertion after it.
     */
    public Editable replace(boolean filter, int st, int en, CharSequence source, int start, int end) {
        if (filter) {
            for (InputFilter f : filters) {
                // Filters are chained: each sees the previous filter's output, and a null result
                // keeps the current text. After a replacement the range is reset to the whole new
                // sequence.
                CharSequence repl = f.filter(source, start, end, this, st, en);
                if (repl != null) {
                    source = repl;
                    start = 0;
                    end = repl.length();
                }
            }
        }
        int oldLen = en - st;
        int newLen = end - start;
        // An empty replacement of an empty range returns without calling any watcher.
        if (oldLen == 0 && newLen == 0) {
            return this;
        }
        // Watchers are fetched once, over the old range, before anything changes. For an insert
        // the range is empty, so a TextWatcher whose span contains st is included. The same array
        // receives all three callbacks.
        TextWatcher[] watchers = getSpans(st, st + oldLen, TextWatcher.class);
        for (TextWatcher w : watchers) {
            w.beforeTextChanged(this, st, oldLen, newLen);
        }
        // Positions are taken before the deletion so sendMoved can compare old and new ranges
        // afterwards.
        int[][] before = positions();
        if (oldLen > 0) {
            onTextChanging(st, en);
        }
        if (newLen > 0) {
            content.replace(st, source, start, end);
            for (Span s : spans) {
                // The start's point/mark type sits in bits 4-5 and the end's in bits 0-1. For
                // SPAN_MARK_POINT (0x12), an insert of 2 chars at 3 on span [3,3] gives start type
                // 1 (stays 3) and end type 2 (moves to 5).
                s.start = insertShift(s.start, st, newLen, (s.flags & Spanned.SPAN_POINT_MARK_MASK) >> 4);
                s.end = insertShift(s.end, st, newLen, s.flags & 0x0F);
            }
        }
        if (source instanceof Spanned && newLen > 0) {
            Spanned sp = (Spanned) source;
            for (Object what : sp.getSpans(start, end, Object.class)) {
                // The source span is clipped to [start, end) and moved to st; e.g. source span
                // [0,10], start 2, end 6, st 20 gives [20,24].
                int ss = Math.max(sp.getSpanStart(what), start) - start + st;
                int se = Math.min(sp.getSpanEnd(what), end) - start + st;
                setSpan(what, ss, se, sp.getSpanFlags(what));
            }
        }
        // Every watcher gets onTextChanged before any gets afterTextChanged.
        for (TextWatcher w : watchers) {
            w.onTextChanged(this, st, oldLen, newLen);
        }
        for (TextWatcher w : watchers) {
            w.afterTextChanged(this);
        }
        // Span move reports go out only after all TextWatcher callbacks.
        sendMoved(before);
        return this;
    }

    /** Moves a span point for an insertion of len chars at where; a point-type end at where moves past it. */
    private static int insertShift(int p, int where, int len, int type) {
        // A point strictly after where always shifts. A point at where shifts only for type 2
        // (point), so a mark stays before inserted text.
        if (p > where || (p == where && type == 2)) {
            return p + len;
        }
        return p;
    }

    private int[][] positions() {
        int[][] pos = new int[spans.size()][];
        for (int i = 0; i < pos.length; i++) {
            Span s = spans.get(i);
            pos[i] = new int[] {s.start, s.end};
        }
        return pos;
    }

    private void sendMoved(int[][] before) {
        ArrayList<Span> list = new ArrayList<Span>(spans);
        // The snapshot index i is paired with list index i. Spans appended during the edit lie
        // beyond before.length and are not reported here; setSpan already reported their addition.
        for (int i = 0; i < list.size() && i < before.length; i++) {
            Span s = list.get(i);
            if (before[i][0] != s.start || before[i][1] != s.end) {
                onSpanChanged(true, (s.flags & Spanned.SPAN_INTERMEDIATE) == 0, s.what, s.start, s.end, s.flags);
                // SpanWatchers are looked up over the union of the old and new ranges.
                for (SpanWatcher w : getSpans(Math.min(before[i][0], s.start), Math.max(before[i][1], s.end), SpanWatcher.class)) {
                    w.onSpanChanged(this, s.what, before[i][0], before[i][1], s.start, s.end);
                }
            }
        }
    }

    /**
     * Called before [start, end) leaves the content: removes it and pulls the spans in, so what
     * listens to the spans sees the removal with the removed text's state still at hand.
     */
    protected void onTextChanging(int start, int end) {
        content.delete(start, end);
        int len = end - start;
        for (Span s : spans) {
            // Points after the removed range shift left by len, and points inside it collapse to
            // start. Deleting [4,7) (len 3) turns [2,5] into [2,4], [8,10] into [5,7] and [5,6]
            // into [4,4].
            s.start = s.start >= end ? s.start - len : Math.min(s.start, start);
            s.end = s.end >= end ? s.end - len : Math.min(s.end, start);
        }
    }

    /**
     * Called when a span is set or moved to [start, end). notify is false for a change marked
     * SPAN_INTERMEDIATE, after which a final change follows.
     */
    protected void onSpanChanged(boolean changed, boolean notify, Object what, int start, int end, int flags) {
    }

    // Spannable / Spanned

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        // The range must lie within the current length; an empty span at length() is allowed.
        if (start < 0 || end < start || end > length()) {
            throw new IndexOutOfBoundsException("setSpan (" + start + " ... " + end + ") of " + length());
        }
        // Setting an object that already has a span moves it and overwrites its flags instead of
        // adding a second record.
        for (Span s : spans) {
            if (s.what == what) {
                int ostart = s.start;
                int oend = s.end;
                s.start = start;
                s.end = end;
                s.flags = flags;
                // A flags-only change still calls onSpanChanged with changed false, but no
                // SpanWatcher is told.
                boolean changed = ostart != start || oend != end;
                onSpanChanged(changed, (flags & Spanned.SPAN_INTERMEDIATE) == 0, what, start, end, flags);
                if (changed) {
                    for (SpanWatcher w : getSpans(Math.min(ostart, start), Math.max(oend, end), SpanWatcher.class)) {
                        w.onSpanChanged(this, what, ostart, oend, start, end);
                    }
                }
                return;
            }
        }
        // New spans go to the end of the list, which keeps the snapshot indices in sendMoved valid
        // for older spans.
        spans.add(new Span(what, start, end, flags));
        onSpanChanged(true, (flags & Spanned.SPAN_INTERMEDIATE) == 0, what, start, end, flags);
        for (SpanWatcher w : getSpans(start, end, SpanWatcher.class)) {
            w.onSpanAdded(this, what, start, end);
        }
    }

    @Override
    public void removeSpan(Object what) {
        for (int i = 0; i < spans.size(); i++) {
            Span s = spans.get(i);
            if (s.what == what) {
                spans.remove(i);
                // The span is removed before watchers are looked up, so a SpanWatcher being
                // removed is not told of its own removal.
                for (SpanWatcher w : getSpans(s.start, s.end, SpanWatcher.class)) {
                    w.onSpanRemoved(this, what, s.start, s.end);
                }
                return;
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        ArrayList<Span> found = new ArrayList<Span>();
        for (Span s : spans) {
            if (type != null && !type.isInstance(s.what)) {
                continue;
            }
            // The overlap test is inclusive at both ends.
            if (s.start > end || s.end < start) {
                continue;
            }
            // A non-empty span that only touches a non-empty query range is excluded: span [2,5]
            // is not found for [5,8] but is found for [5,5].
            if (s.start != s.end && start != end && (s.start == end || s.end == start)) {
                continue;
            }
            int at = found.size();
            int priority = s.flags & Spanned.SPAN_PRIORITY;
            // An insertion sort by SPAN_PRIORITY, highest first. Equal priorities keep list order
            // because the walk stops at the first entry that is not lower.
            while (at > 0 && (found.get(at - 1).flags & Spanned.SPAN_PRIORITY) < priority) {
                at--;
            }
            found.add(at, s);
        }
        // A null type means every span matches, and an Object[] is returned.
        T[] out = (T[]) Array.newInstance(type == null ? Object.class : type, found.size());
        for (int i = 0; i < out.length; i++) {
            out[i] = (T) found.get(i).what;
        }
        return out;
    }

    private Span find(Object what) {
        for (Span s : spans) {
            if (s.what == what) {
                return s;
            }
        }
        return null;
    }

    @Override
    public int getSpanStart(Object what) {
        Span s = find(what);
        return s == null ? -1 : s.start;
    }

    @Override
    public int getSpanEnd(Object what) {
        Span s = find(what);
        return s == null ? -1 : s.end;
    }

    @Override
    public int getSpanFlags(Object what) {
        Span s = find(what);
        // An object with no span gets flags 0, and -1 from getSpanStart and getSpanEnd.
        return s == null ? 0 : s.flags;
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        // Returns the nearest span start or end strictly after start and before limit, or limit if
        // there is none; a null type considers every span.
        for (Span s : spans) {
            if (type != null && !type.isInstance(s.what)) {
                continue;
            }
            if (s.start > start && s.start < limit) {
                limit = s.start;
            }
            if (s.end > start && s.end < limit) {
                limit = s.end;
            }
        }
        return limit;
    }
}
