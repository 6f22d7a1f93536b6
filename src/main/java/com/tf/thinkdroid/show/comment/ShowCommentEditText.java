/*
 * Text field for a slide comment that starts in a read-only viewing mode, strips underlines
 * through NoUnderlineEditable and rewrites certain pastes. While editing, Back first hides the
 * soft keyboard if it looks open and otherwise returns to viewing mode, which removes the key
 * listener and movement method, hides the keyboard, clears focus and notifies the
 * OnModeChangeListener. textChanged records any edit made while editing. Pastes of a clip of the
 * fixed cursor-item content type get vertical tabs turned into line breaks through a temporary
 * clip that is swapped back afterwards.
 */
package com.tf.thinkdroid.show.comment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.Editable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.common.widget.TFCommonEditText;

/**
 * Text field used for showing and editing a slide comment.
 */
public class ShowCommentEditText extends TFCommonEditText {

    /**
     * Called only when viewing mode is re-entered from another mode.
     */
    private OnModeChangeListener modeListener;
    /** Edit mode */
    private int mode;
    /**
     * Starts true and init clears it, so the paste rewrite is active once construction finishes.
     */
    private boolean pasteBlocked = true;
    /**
     * Makes init install the editable factory only once, even if it runs again.
     */
    private boolean factoryPending = true;
    /**
     * Set to true by onTextChanged while editing and read through isTextChanged.
     */
    private boolean textChanged;

    public ShowCommentEditText(final Context context) {
        this(context, null);
    }

    public ShowCommentEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowCommentEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public boolean onTextContextMenuItem(final int id) {

        boolean handled = false;
        // Any other menu item, or a paste while pasteBlocked is still true, goes straight to
        // TextView.
        if (android.R.id.paste == id && ! pasteBlocked) {

            final ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(
                    Context.CLIPBOARD_SERVICE);

            ClipData oldClip = null;
            ClipData newClip = null;
            // Clips that fail hasPlainTextClip are pasted unchanged.
            if (hasPlainTextClip(clipboard)) {

                oldClip = clipboard.getPrimaryClip();
                if (oldClip != null) {

                    // Only the first item of the clip is converted.
                    final CharSequence originalText = oldClip.getItemAt(0).coerceToText(getContext());

                    // vertical tabs are pasted as line breaks
                    final StringBuilder textBuilder = new StringBuilder();
                    final int length = originalText.length();
                    for (int i = 0; i < length; i++) {
                        char ch = originalText.charAt(i);
                        if (DebugLog.isDebugEnabled()) {
                            Log.d("ShowCommentEditText", "char: " + ch + "(0x" + Integer.toHexString(ch) + ")");
                        }
                        // Example: "a", 0x0B, "b" becomes "a\nb"; each other character is copied
                        // as is.
                        if (ch == 0x0B) {
                            textBuilder.append('\n');
                        } else {
                            textBuilder.append(ch);
                        }
                    }
                    final CharSequence removedLineChangeText = textBuilder;

                    newClip = ClipData.newPlainText("TemporaryClipForPasteAction", removedLineChangeText);
                }

                if (newClip != null) {
                    clipboard.setPrimaryClip(newClip);
                } else {
                    // Nothing was swapped, so nothing is restored after the paste.
                    oldClip = null;
                }
            }

            // super pastes from whatever is the primary clip now, which is the converted copy when
            // one was set.
            handled = super.onTextContextMenuItem(id);

            // restore the original clip after pasting
            if (oldClip != null) {
                clipboard.setPrimaryClip(oldClip);
            }
        } else {

            handled = super.onTextContextMenuItem(id);
        }
        return handled;
    }

    @Override
    public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {

        // Both the down and up of Back are consumed while editing, so the activity does not
        // receive them; only the up acts.
        if (isEditing() && keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {

                boolean shouldConsume = false;
                // Requires the view's context to be an Activity.
                final Activity activity = (Activity) getContext();
                final WindowManager.LayoutParams windowAttrs = activity.getWindow().getAttributes();
                final int inputStateSnapshot = windowAttrs.softInputMode
                        & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
                final int inputAdjustSnapshot = windowAttrs.softInputMode
                        & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
                if (DebugLog.isDebugEnabled()) {
                    Log.d("ShowCommentUtils", "[soft input] state: " + inputStateSnapshot
                            + ", adjust: " + inputAdjustSnapshot);
                }

                if ((inputAdjustSnapshot & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) == 0
                        || (inputAdjustSnapshot & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) == 0) {

                    // the soft keyboard is considered shown when the content area is clearly smaller than the window
                    View windowContent = activity.getWindow().getDecorView();
                    View screenContent = activity.findViewById(android.R.id.content);
                    final int windowContentHeight = windowContent.getHeight();
                    final int screenContentHeight = screenContent.getHeight();
                    // Heights are zero before layout; shouldConsume then stays false and Back
                    // leaves edit mode.
                    if (windowContentHeight > 0 && screenContentHeight > 0) {
                        final double soakingRatio = 0.75;
                        double virtualDesktopHeight = windowContentHeight * soakingRatio;

                        // With a window 1920 high the threshold is 1440, so content of 1000 counts
                        // as keyboard shown and content of 1800 does not.
                        shouldConsume = screenContentHeight < Math.round(virtualDesktopHeight);
                    }
                }

                // hide the keyboard first; otherwise leave the edit mode
                if (shouldConsume) {
                    setSoftInputVisible(false);
                } else {
                    setMode(MODE_VIEWING);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore,
            final int lengthAfter) {
        // Changes made in viewing mode, such as text set in code, are not counted.
        if (isEditing()) {
            if (DebugLog.isDebugEnabled()) {
                Log.d("ShowCommentEditText", "CharSequence(type): " + text.getClass().getSimpleName()
                        + ", length: " + text.length()
                        + ", start: " + start
                        + ", before: " + lengthBefore
                        + ", after: " + lengthAfter);
            }
            textChanged = true;
        }
    }

    public void setOnModeChangeListener(final OnModeChangeListener listener) {
        modeListener = listener;
    }

    public final boolean isTextChanged() {
        return textChanged;
    }

    private void init() {

        // mode is still 0 here, not MODE_VIEWING, so this first call runs the teardown branch; no
        // listener is registered yet.
        setMode(MODE_VIEWING);

        if (pasteBlocked) {
            pasteBlocked = false;
        }

        if (factoryPending) {
            // Every Editable the view creates becomes a NoUnderlineEditable, so underline spans in
            // set or inserted text are dropped.
            setEditableFactory(new Editable.Factory() {
                @Override
                public Editable newEditable(final CharSequence source) {
                    return new NoUnderlineEditable(source);
                }
            });
            factoryPending = false;
        }

        setBackgroundColor(0x00000000);
    }

    private boolean isEditing() {
        return mode == MODE_EDITING;
    }

    private void setMode(final int newMode) {

        if (MODE_VIEWING != mode) {
            final int oldMode = mode;
            mode = MODE_VIEWING;

            // Clearing the key listener and movement method stops the field from accepting typing
            // and caret movement.
            setKeyListener(null);

            setMovementMethod(null);
            setSoftInputVisible(false);

            clearFocus();
            if (null != modeListener) {
                modeListener.onModeChanged(oldMode, MODE_VIEWING);
            }
        }

        if (DebugLog.isDebugEnabled()) {
            Log.d("ShowCommentEditText", "Input Type: 0x" + Integer.toHexString(getInputType())
                    + ", IME Options: 0x" + Integer.toHexString(getImeOptions()));
        }
    }

    /**
     * Returns the input method manager's result, or false when the service is unavailable.
     */
    private boolean setSoftInputVisible(final boolean visible) {
        boolean executed = false;
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            if (DebugLog.isDebugEnabled()) {
                Log.d("ShowCommentEditText", "is active: " + imm.isActive(this));
            }

            if (visible) {
                executed = imm.showSoftInput(this, 0);
            } else {
                executed = imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
        return executed;
    }

    private boolean hasPlainTextClip(final ClipboardManager clipboard) {

        final ClipData clip = clipboard.getPrimaryClip();
        if (clip != null) {

            // A clip item with no URI, such as plain copied text, gives false, so ordinary text
            // pastes are not rewritten.
            final Uri uri = clip.getItemAt(0).getUri();
            if (null != uri) {
                final ContentResolver resolver = getContext().getContentResolver();
                // The URI's type must equal the fixed cursor-item type before its row is read.
                if (! "vnd.seltatec.cursor.item/vnd.tf.thinkdroid.copy".equals(resolver.getType(uri))) {
                    return false;
                }
                final Cursor cursor = resolver.query(uri, new String[] { "mime_type" }, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            final String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                            // True only when the first row's mime_type column equals "text"; an
                            // empty cursor or a query error gives false, and the cursor is closed
                            // in each case.
                            return "text".equals(mimeType);
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                        return false;
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
        return false;
    }

    private static final int MODE_VIEWING = 1;
    private static final int MODE_EDITING = 2;

    /**
     * TextView hooks: the field is not editable by default and gets no movement method.
     */
    @Override
    protected boolean getDefaultEditable() {
        return false;
    }

    @Override
    protected MovementMethod getDefaultMovementMethod() {
        return null;
    }
}
