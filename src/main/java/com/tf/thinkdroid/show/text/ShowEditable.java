package com.tf.thinkdroid.show.text;

import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.MetaKeyKeyListener;

import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Direction;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.util.PlaceholderUtil;
import com.tf.thinkdroid.common.text.TextContentEditable;

public final class ShowEditable extends TextContentEditable implements SelectionListener {

    private static final String NEWLINE = String.valueOf('\n');
    private static final String VERTICAL_TAB = String.valueOf('\u000b');

    private boolean updatingSelection = false;
    private boolean composing = false;

    public ShowEditable(DocumentEditable e) {
        super(e);
        e.rootView.getSelection().addListener(this);
    }

    @Override
    public final Editable replace(boolean dstart, int st, int en, CharSequence source, int start, int end) {
        RootView rootView = ((DocumentEditable) getContent()).rootView;
        if (source != null && source.equals(NEWLINE) && PlaceholderUtil.isTitleShape(((DocumentEditable) getContent()).document.getShape())) {
            source = VERTICAL_TAB;
        }

        if (st != en) {
            DefaultStyledDocument document = ((DocumentEditable) getContent()).document;
            SelectionRange current = new SelectionRange(st, Direction.FORWARD, en, Direction.FORWARD, 0, 0);
            SelectionRange currentSelection;
            if (current.hasSelection() && document.getLength() == current.getEnd()) {
                currentSelection = new SelectionRange(current.getStart(), Direction.FORWARD, current.getEnd() - 1, Direction.FORWARD, 0, 0);
            } else {
                currentSelection = current;
            }

            if (!current.equals(currentSelection)) {
                st = currentSelection.getStart();
                en = currentSelection.getEnd();

                int caret;
                if (st != en) {
                    caret = st + 1;
                } else {
                    caret = st;
                }

                onSpanChanged(true, false, android.text.Selection.SELECTION_START, caret, caret, Spanned.SPAN_INTERMEDIATE | Spanned.SPAN_POINT_POINT);
                onSpanChanged(true, false, android.text.Selection.SELECTION_END, caret, caret, Spanned.SPAN_POINT_POINT);
            }
        }

        boolean composing = false;
        if (source instanceof Spannable) {
            Spannable spanBuffer = (Spannable) source;
            Object[] spans = spanBuffer.getSpans(0, spanBuffer.length(), Object.class);
            if (spans != null) {
                for (int i = spans.length - 1; i >= 0; --i) {
                    int flags = spanBuffer.getSpanFlags(spans[i]);
                    if (flags == (Spanned.SPAN_COMPOSING | Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)) {
                        composing = true;
                        break;
                    }
                }
            }
        }
        this.composing = composing;

        if (rootView.dirty && !this.composing) {
            return this;
        }

        int oldLength = en - st;
        int newLength = end - start;
        boolean sameLength = false;
        if ((newLength != 0 || oldLength <= 0) && (newLength <= 0 || oldLength != 0) && oldLength == newLength) {
            String oldStr = subSequence(st, st + oldLength).toString();
            String newStr = source.subSequence(start, end).toString();

            if (oldStr.equals(newStr)) {
                sameLength = true;
            } else {
                sameLength = false;
            }
        }

        rootView.setComposing(this.composing || sameLength);
        Editable newEditable = super.replace(dstart, st, en, source, start, end);
        rootView.setComposing(false);

        return newEditable;
    }

    public final void setSelection(int start, int end) {
        RootView rootView = ((DocumentEditable) getContent()).rootView;
        Selection selection = rootView.getSelection();

        if (start >= 0 && end >= 0) {
            selection.setPendingRange(new SelectionRange(start, Direction.FORWARD, end, Direction.FORWARD, 0, 0));
        } else {
            selection.setPendingRange(null);
        }
    }

    /**
     * This listener moves the span each time the selection is changed by
     * com.tf.thinkdroid.show.text.Selection
     */
    @Override
    public final void onSelectionChanged(Selection selection) {
        if (!updatingSelection) {
            updatingSelection = true;

            SelectionRange range = selection.getCurrentRange();
            setSpan(android.text.Selection.SELECTION_START, range.start, range.start, Spanned.SPAN_INTERMEDIATE | Spanned.SPAN_POINT_POINT);
            setSpan(android.text.Selection.SELECTION_END, range.end, range.end, Spanned.SPAN_POINT_POINT);
        }
        updatingSelection = false;
    }

    @Override
    protected final void onSpanChanged(boolean start, boolean before, Object what, int ostart, int oend, int nend) {
        super.onSpanChanged(start, before, what, ostart, oend, nend);

        RootView rootView = ((DocumentEditable) getContent()).rootView;
        Selection selection = rootView.getSelection();

        if (start && !updatingSelection) {
            if (what == android.text.Selection.SELECTION_START) {
                updatingSelection = true;

                SelectionRange range = selection.getCurrentRange();
                SelectionRange r = new SelectionRange(ostart, Direction.FORWARD, range.end, range.endBias, 0, range.endState);

                selection.setActive(before);
                selection.setCurrentRange(r);
                selection.setActive(true);
            } else if (what == android.text.Selection.SELECTION_END) {
                updatingSelection = true;

                SelectionRange currentRange = selection.getCurrentRange();
                SelectionRange nextRange = new SelectionRange(currentRange.start,
                        currentRange.startBias, ostart, Direction.FORWARD, currentRange.startState, 0);

                selection.setActive(before);
                selection.setCurrentRange(nextRange);
                selection.setActive(true);
            }
        }

        int shiftState = MetaKeyKeyListener.getMetaState(this, MetaKeyKeyListener.META_SHIFT_ON);
        int altState = MetaKeyKeyListener.getMetaState(this, MetaKeyKeyListener.META_ALT_ON);

        selection.setAnchorOffset(shiftState);
        selection.setFocusOffset(altState);
    }

    @Override
    protected final void onTextChanging(int start, int end) {
        Selection selection = ((DocumentEditable) getContent()).rootView.getSelection();
        DefaultStyledDocument document = ((DocumentEditable) getContent()).document;

        Element startEl = document.getCharacterElement(start);
        SimpleAttributeSet tmp = AttributeSetCache.obtain();
        tmp.addAttributes(startEl.getAttributes());

        selection.setAttributes(tmp);
        super.onTextChanging(start, end);
        selection.setAttributes(null);
    }

    @Override
    public final Editable delete(int st, int en) {
        RootView rootView = ((DocumentEditable) getContent()).rootView;
        Selection selection = rootView.getSelection();
        SelectionRange currentRange = selection.getCurrentRange();

        if (currentRange != null && !currentRange.hasSelection() && en - st == 1 && currentRange.getStart() == en) {
            Element par = rootView.getDocument().getParagraphElement(currentRange.getStart());
            if (par.getEndOffset() - par.getStartOffset() == 1 && TextAttributes.isBulletOn(par.getAttributes())) {
                currentRange = rootView.getSelection().getCurrentRange();
                boolean bullet = !TextAttributes.isBulletOn(rootView.getDocument().getParagraphElement(currentRange.getStart()).getAttributes());
                SimpleAttributeSet bulletAttrCur = AttributeSetCache.obtain();
                TextAttributes.setBulletOn(bulletAttrCur, bullet);

                rootView.getDocument().applyParagraphAttributes(currentRange.getStart(), currentRange.getEnd() - currentRange.getStart(), bulletAttrCur, false);
                AttributeSetCache.release(bulletAttrCur);
                selection.notifyChanged();

                return this;
            }
        }

        if (en - st == 1 && rootView.getDocument().getLength() == 1) {
            rootView.getDocument().applyAttributesToRange(en, 1, rootView.getDocument().getCharacterElement(st).getAttributes(), true);
        }

        return super.delete(st, en);
    }

    @Override
    public final void removeSpan(Object what) {
        super.removeSpan(what);

        Selection sel = ((DocumentEditable) getContent()).rootView.getSelection();
        int shiftState = MetaKeyKeyListener.getMetaState(this, MetaKeyKeyListener.META_SHIFT_ON);
        int altState = MetaKeyKeyListener.getMetaState(this, MetaKeyKeyListener.META_ALT_ON);

        sel.setAnchorOffset(shiftState);
        sel.setFocusOffset(altState);
    }
}
