package com.tf.write.model.undo;

import com.tf.write.model.BadLocationException;
import com.tf.write.model.Range2;
import com.tf.write.model.TextDocument;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent2;
import com.tf.write.model.event.EventType;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.undo.event.AttributedUndoableEditEvent;
import com.tf.write.model.undo.event.UndoGroupEndEvent;
import com.tf.write.model.undo.event.UndoGroupMarker;
import com.tf.write.model.undo.event.UndoGroupStartEvent;
import com.tf.write.model.undo.event.UndoableEditEvent;
import com.tf.write.util.CharClasses;

import javax.swing.undo.UndoableEdit;

public class WriteAndroidUndoManager extends WriteUndoManager {
    private static final long serialVersionUID = 1L;

    public WriteAndroidUndoManager(TextDocument doc) {
        super(doc, 30);
    }

    /**
     * Range に対して直前にあたる1つの文字が文字であるかどうかを調べる
     */
    @Override
    protected final boolean isWordCharBefore(Range2 r) {
        try {
            char ch = doc.getStory(r.story).charAt(r.dot - 1);
            if (ch == '\u000b' || ch == '\t' || ch == '\n') resetFontLocale();
            return (CharClasses.isWhitespaceLike(ch) || CharClasses.isSeparatorOrPunctuation(ch)
                    && "_+-*/^=&\\".indexOf(ch) < 0);
        } catch (BadLocationException blex) {
        }
        return false;
    }

    @Override
    protected final void handleUndoEvent(UndoableEditEvent e) {
        UndoableEdit ue = e.getEdit();
        int flag = -1;

        if (ue instanceof UndoGroupStartEvent) {
            groupEdits =
                    new DefaultDocumentEvent(((UndoGroupStartEvent) ue).getRange(), EventType.CHANGE, doc);
        }
        else if (!(ue instanceof UndoGroupMarker) && groupEdits != null) {
            groupEdits.addEdit(ue);

            if (e instanceof AttributedUndoableEditEvent
                    && ((AttributedUndoableEditEvent) e).getAttributes() != -1) {
                groupEdits.attr = ((AttributedUndoableEditEvent) e).getAttributes();
            }
        } else {
            if (ue instanceof UndoGroupEndEvent) {
                groupEdits.end();

                if (groupEdits.canCollapse()) {
                    ue = groupEdits.collapse();
                    flag = groupEdits.attr;
                } else {
                    ue = groupEdits;
                    flag = groupEdits.attr;
                }
                groupEdits = null;
            }
            if (e instanceof AttributedUndoableEditEvent) {
                flag = ((AttributedUndoableEditEvent) e).getAttributes();
            }

            if (flag != -1) {
                CharacterProperties ca = doc.propertyStore.getCharacterProperties(flag);
                if (ca.getComposedText() != null) {
                    int _ifontLocale = ca.getFontLocale();
                    if (_ifontLocale != -1) {
                        if (lastFontLocale != _ifontLocale) {
                            lastFontLocale = _ifontLocale;
                            addEdit(new DummySignificantMark());
                        }
                    }
                    ue = wrap(ue);
                    DocumentEvent2 de = ((DocumentEvent2) ue);
                    Range2 range = de.getRange();
                    if (de.getType() == EventType.INSERT && isWordCharBefore(range)) {
                        addEdit(new DummySignificantMark());
                    }
                } else if (ue instanceof DocumentEvent2
                        && ((DocumentEvent2) ue).getType().equals(EventType.INSERT)) {
                    ue = wrap(ue);
                    DocumentEvent2 de = ((DocumentEvent2) ue);
                    Range2 range = de.getRange();
                    EventType type = de.getType();
                    if (ca.getRunType() == 2) {
                        addEdit(new DummySignificantMark());
                        addEdit(ue);
                        resetFontLocale();
                        return;
                    }
                    if (type == EventType.INSERT && isWordCharBefore(range)) {
                        if (lastFontLocale < 0) addEdit(new DummySignificantMark());
                        else resetFontLocale();
                    } else {
                        int _ifntl = ca.getFontLocale();
                        if (_ifntl != -1) {
                            if (lastFontLocale != _ifntl) {
                                lastFontLocale = _ifntl;
                                addEdit(new DummySignificantMark());
                            }
                        }
                    }
                } else if (ue instanceof DocumentEvent2
                        && ((DocumentEvent2) ue).getType().equals(EventType.REMOVE)) {
                    if (lastFontLocale == -1) {
                        lastFontLocale = ca.getFontLocale();
                    } else {
                        ue = wrap(ue);
                    }
                }
            }
            if (ue instanceof DocumentEvent2
                    && ((DocumentEvent2) ue).getType().equals(EventType.CHANGE)) {
                resetFontLocale();
            }

            addEdit(ue);
        }
    }
}
