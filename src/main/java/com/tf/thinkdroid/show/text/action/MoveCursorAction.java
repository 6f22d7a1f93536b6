/*
 * Moves the caret or changes the selection in response to direction keys. execute reads the
 * KeyEvent from the action's property map, maps its key code to a direction, works out a new range
 * from the current one, hands it to the selection and then to the view, and keeps a previous range
 * for vertical moves. Left, right, Home and End are resolved here from paragraph bounds and
 * BreakIterator word boundaries, while up and down go to the view's navigate. The Shift state
 * travels with the new range into updateRange.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.thinkdroid.amlite.R;
import android.view.KeyEvent;

import com.tf.show.doc.text.AbstractDocument;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.Direction;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.TextAttributes;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.text.Selection;
import com.tf.thinkdroid.show.text.SelectionRange;

import java.text.BreakIterator;
import java.util.Locale;

public final class MoveCursorAction extends ShowAction {

    /**
     * Registers under the fixed caret-move action id.
     */
    public MoveCursorAction(ShowActivity showActivity, int preTaskIds) {
        super(showActivity, R.id.show_action_text_move_caret);
    }

    /**
     * Returns the next word boundary after offset within its paragraph, in document coordinates.
     * For a paragraph "hello world" starting at 100, offset 102 gives 105 and offset 105 gives
     * 106, just past the space. An offset at or past the paragraph's last boundary is first pulled
     * back one position so following still finds one. A result inside a field moves to the field's
     * end, so a field is skipped whole; an empty paragraph leaves the offset as is.
     */
    private static int findWordStart(AbstractDocument doc, int offset) {
        Element element = doc.getParagraphElement(offset);

        if (element != null) {
            int start = element.getStartOffset();
            // The paragraph end is capped at the document length before its text is read.
            int length = Math.min(element.getEndOffset(), doc.getLength()) - start;
            String str = null;
            try {
                str = doc.getText(start, length);
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
            if ((str != null) && (str.length() > 0)) {
                BreakIterator boundary = BreakIterator.getWordInstance(Locale
                        .getDefault());
                boundary.setText(str);
                offset -= start;
                if (offset >= boundary.last()) {
                    offset = boundary.last() - 1;
                }
                offset = start + boundary.following(offset);
            }
            if (TextAttributes.getFieldData(doc.getCharacterElement(offset)) != null) {
                offset = doc.getFieldEnd(offset, null);
            }
        }

        return offset;
    }

    /**
     * Returns the word boundary before offset within its paragraph, moving left.
     * following(offset-1) finds the first boundary at or after offset and previous steps one
     * boundary back: in "hello world" at 100, offset 108 gives 106, 106 gives 105 and 105 gives
     * 100. At a paragraph's first position it steps to start-1, clamped to 0. A result inside a
     * field moves to the field's start.
     */
    private static int findWordEnd(AbstractDocument doc, int offset) {
        Element element = doc.getParagraphElement(offset);

        if (element != null) {
            int start = element.getStartOffset();
            int length = Math.min(element.getEndOffset(), doc.getLength()) - start;
            String str = null;
            try {
                str = doc.getText(start,  length);
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
            if ((str != null) && (str.length() > 0)) {
                BreakIterator boundary = BreakIterator.getWordInstance(Locale
                        .getDefault());
                boundary.setText(str);
                offset -= start;
                if (offset >= boundary.last()) {
                    offset = boundary.last() - 1;
                }
                if (offset > 0) {
                    boundary.following(offset-1);
                    offset = start + boundary.previous();
                } else {
                    offset = Math.max(start - 1, 0);
                }
            }
            if (TextAttributes.getFieldData(doc.getCharacterElement(offset)) != null) {
                offset = doc.getFieldStart(offset, null);
            }
        }

        return offset;
    }

    @Override
    protected final void execute(PropertyMap arg) {
        KeyEvent keyEvent = null;
        if(arg != null)
            keyEvent = (KeyEvent) arg.get("thinkdroid.action.keyevent");

        if(keyEvent != null) {
            try {
                int direction = getDirection(keyEvent.getKeyCode());
                boolean isShiftSelection = keyEvent.isShiftPressed();
                RootView view = getActivity().getFlowController().getTextRootView();
                Selection selection = view.getSelection();
                SelectionRange currentRange = selection.getCurrentRange();
                if (currentRange == null) {
                    return;
                }
                // With no stored previous range, the current range serves as the reference passed
                // to navigate and saved for vertical moves.
                SelectionRange prevRange = selection.getPreviousRange();
                if (prevRange == null) {
                    prevRange = currentRange;
                }
                SelectionRange rangeToSet = null;
                // Branch order matters: a selection without Shift collapses first, so Ctrl+Home or
                // Ctrl+End on a selection collapses it instead of jumping to the document edges.
                // Left or Home collapses to the selection start, moved to the previous word
                // boundary when Ctrl is held.
                if (currentRange.hasSelection() && !isShiftSelection
                        && direction == 0) {
                    int offset = currentRange.getStart();
                    if (keyEvent.isCtrlPressed()) {
                        // modify it to find actual location
                        offset = findWordEnd(view.getDocument(), offset);
                    }
                    rangeToSet = new SelectionRange(offset, Direction.FORWARD,
                            offset, Direction.FORWARD, 0, 0);
                } else if (currentRange.hasSelection() && !isShiftSelection
                        && direction == 1) {
                    // Right or End collapses to the selection end, or with Ctrl to the next word
                    // boundary.
                    int offset = currentRange.getEnd();
                    if (keyEvent.isCtrlPressed()) {
                        // modify it to find actual location
                        offset = findWordStart(view.getDocument(), offset);
                    }
                    // handle pointing at end of document
                    if (offset == view.getDocument().getLength() + 1) {
                        // e.g. document length 50 and offset 51 leaves the caret at 50.
                        offset--;
                        rangeToSet = new SelectionRange(offset,
                                Direction.FORWARD, offset, Direction.FORWARD,
                                0, 0);
                    } else {
                        rangeToSet = new SelectionRange(offset,
                                Direction.FORWARD, offset, Direction.FORWARD,
                                0, 0);
                    }
                } else if (keyEvent.isCtrlPressed()) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MOVE_HOME) {
                        rangeToSet = new SelectionRange(0, Direction.FORWARD, 0,
                                Direction.FORWARD, 0, 0);
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MOVE_END) {
                        int end = view.getDocument().getLength();
                        rangeToSet = new SelectionRange(end, Direction.FORWARD,
                                end, Direction.FORWARD, 0, 0);
                    } else if (direction == 0) {
                        int offset = currentRange.getStart();
                        offset = findWordEnd(view.getDocument(), offset);
                        rangeToSet = new SelectionRange(offset,
                                Direction.FORWARD, offset, Direction.FORWARD, 0,
                                0);
                    } else if (direction == 1) {
                        int offset = currentRange.getEnd();
                        offset = findWordStart(view.getDocument(), offset);

                        if (offset == view.getDocument().getLength() + 1) {
                            offset--;
                            rangeToSet = new SelectionRange(offset,
                                    Direction.FORWARD, offset, Direction.FORWARD,
                                    0, 0);
                        } else {
                            rangeToSet = new SelectionRange(offset,
                                    Direction.FORWARD, offset, Direction.FORWARD,
                                    0, 0);
                        }
                    } else {
                        rangeToSet = view.navigate(direction, currentRange,
                                prevRange);
                    }
                } else {
                    // Plain keys: Home goes to the start of the paragraph holding the range start,
                    // End to one before the end offset of the paragraph holding the range end, and
                    // other keys go to navigate.
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MOVE_HOME) {
                        int start = currentRange.getStart();
                        Element line = view.getDocument().getParagraphElement(start);
                        if (line != null) {
                            start = line.getStartOffset();
                        }
                        rangeToSet = new SelectionRange(start,
                                Direction.FORWARD, start, Direction.FORWARD, 0,
                                0);
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MOVE_END) {
                        int end = currentRange.getEnd();
                        Element line = view.getDocument().getParagraphElement(end);
                        if (line != null) {
                            // e.g. a paragraph whose end offset is 35 puts the caret at 34, unless
                            // the document length is smaller.
                            end = Math.min(view.getDocument().getLength(), line.getEndOffset() - 1);
                        }
                        rangeToSet = new SelectionRange(end, Direction.FORWARD,
                                end, Direction.FORWARD, 0, 0);
                    } else {
                        rangeToSet = view.navigate(direction, currentRange,
                                prevRange);
                    }
                }

                // A null result from navigate leaves both the selection and the view unchanged.
                if (rangeToSet != null) {
                    // dispatch first to selection
                    selection.updateRange(currentRange, rangeToSet,
                            isShiftSelection);
                    // then to view
                    view.onCursorChanged(rangeToSet);
                }

                // if moving vertically then update cached state so we can know
                // if we've retreated
                // based on prev position
                if (direction == 2 || direction == 3) {
                    // Only up and down store prevRange; left, right, Home and End leave the stored
                    // previous range as it was.
                    selection.setPreviousRange(prevRange);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Right and End both map to 1 and left and Home both to 0, so Home and End share the collapse
     * branches with the arrows in execute; up is 2, down is 3.
     */
    private int getDirection(int keyCode) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_MOVE_END:
            return 1;
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_MOVE_HOME:
            return 0;
        case KeyEvent.KEYCODE_DPAD_UP:
            return 2;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            return 3;
        }

        throw new IllegalArgumentException(
                "this is not direction key(dpad left, right, up, down) code : "
                        + keyCode);
    }

}
