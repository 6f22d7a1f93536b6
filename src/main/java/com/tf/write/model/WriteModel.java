/*
 * A read-only document model that ties a SelectionTracker to the document and refreshes the cached
 * character properties each time the selection moves. initialize creates the tracker, listens to
 * its Selection and registers it as a model listener, so edits move the caret and caret moves call
 * onSelectionChanged. That callback finds the nearest paragraph and, from its character
 * properties, updates the PropertyPool: the current properties, the active paragraph node, a dirty
 * flag and the script type at the caret. A ReentrantReadWriteLock guards formatting; readLock and
 * readUnlock must be called in pairs by the same thread.
 */
package com.tf.write.model;

import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.CharacterPropertiesUtil;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.undo.WriteAndroidUndoManager;
import com.tf.write.model.undo.WriteUndoManager;
import com.tf.write.model.util.TextUtils2;

public final class WriteModel extends TextDocument implements SelectionListener {

    public SelectionTracker tracker; // Tracker of selection ranges
    /** Index of the section being laid out. */
    public int currentSection;

    private final java.util.concurrent.locks.ReentrantReadWriteLock lock = new java.util.concurrent.locks.ReentrantReadWriteLock();

    /** Editing through the viewer is allowed; this viewer model is read-only. */
    public final boolean isEnabled() {
        return false;
    }

    /** Taken around formatting, so that the text does not change while it is laid out. */
    public final void readLock() {
        lock.readLock().lock();
    }

    public final void readUnlock() {
        lock.readLock().unlock();
    }

    /** The word at a touched position (see findWordRange); null where there is none, or no position. */
    public final Range2 resolveRange(Range2 r) {
        return r != null ? findWordRange(r) : null;
    }

    /** The list manager, which numbers the list paragraphs. */
    public final com.tf.write.model.list.ListManager getNumbering() {
        return getListManager();
    }

    /** Section i of the main story (a child of its root), or null. */
    public final ModelNode getSection(int i) {
        // A negative mainStoryId means there is no main story, so the method returns null.
        Story main = mainStoryId < 0 ? null : getStory(mainStoryId);
        if (main == null || i < 0 || i >= main.getRoot().getChildCount()) {
            return null;
        }
        return main.getRoot().getChild(i);
    }

    public final void resetAnchor(int point) {
        tracker.position = point;
    }

    @Override
    public final void onSelectionChanged(Selection s) {
        Range2 r = tracker.getSelection().getRange();

        // Without a range there is nothing to look up and the pool is left untouched.
        if (r == null) {
            return;
        }

        PropertyPool pool = this.propertyStore;
        int storyId = r.story;
        int rangeStart = r.getStart();
        int rangeEnd = r.getEnd();

        // The first selection change after the cache was turned off only turns it on again and
        // skips the lookup.
        if (pool.cacheEnabled) {
            Story story = this.getStory(storyId);
            ModelNode paragraph = TextUtils2.findNearestParagraph(this, storyId, rangeStart, rangeEnd);

            CharacterProperties paragraphProperties = null;
            if (paragraph != null) {
                // The pool's node is updated only when a paragraph is found; otherwise it keeps
                // the previous one.
                pool.modelNode = paragraph;
                paragraphProperties = CharacterPropertiesUtil.getPropertiesAt(paragraph);
            }

            if (paragraphProperties != null) {
                CharacterProperties prev = pool.characterProperties;
                // A copy without transient values is cached, so later changes to the paragraph's
                // own properties do not leak into the pool.
                pool.characterProperties = paragraphProperties.copyWithoutTransient();

                StatusProperties field = paragraphProperties.getFieldProp();
                if (field != null) {
                    String str = field.getFieldPart();
                    // Field properties are kept only for the result part; other field parts are
                    // not copied.
                    if (str != null && str.equals("result")) {
                        pool.characterProperties.setFieldProp(field);
                    }
                }

                // dirty is computed before the run-type check, so a run of type 5 can still mark
                // the pool dirty even though its previous properties are put back.
                pool.dirty = !pool.characterProperties.equals(prev);
                int runType = paragraphProperties.getRunType();
                if (runType == 5) {
                    pool.characterProperties = prev;
                }

                try {
                    // The script of the character at the range start also sets dirty, e.g. moving
                    // from one script to another with equal properties still marks the pool dirty.
                    byte ch = com.tf.common.i18n.ScriptUtils.getScriptType(story.getCharAt(rangeStart));
                    if (!pool.dirty) {
                        pool.dirty = pool.pendingFlag != ch;
                    }
                    pool.pendingFlag = ch;
                } catch (BadLocationException ble) {
                    // A bad offset skips only the script update; the properties already cached
                    // stay in place.
                    ble.printStackTrace();
                }
            }
        } else {
            pool.cacheEnabled = true;
        }
    }

    public final void updateRange(Range2 current, Range2 permanent, boolean b) {
        // The flag is ignored and false is passed, so the selection is always replaced after an
        // undo flush, never extended.
        tracker.updateSelection(current, permanent, false);
    }

    @Override
    protected final void initialize() {
        SelectionTracker t = new SelectionTracker(this);
        Selection s = t.getSelection();

        // The listener and the model listener are registered before super.initialize, while the
        // tracker field is set only after it returns, so code run inside super.initialize cannot
        // reach the tracker through that field.
        s.addListener(this);
        this.addModelListener(t);
        super.initialize();

        this.tracker = t;
    }

    @Override
    protected final WriteUndoManager createUndoManager() {
        // Supplies the undo manager that SelectionTracker flushes before replacing the selection.
        return new WriteAndroidUndoManager(this);
    }

    public final boolean isInRegion() {
        Range2 r = this.tracker.getSelection().getRange();

        if (r != null) {
            Story s = this.getStory(r.story);
            // True only when the selected story is a TextStory; false when there is no selection.
            return s instanceof TextStory;
        } else {
            return false;
        }
    }
}
