/*
 * Copies the current text selection to the clipboard as styled text. toStyledText walks the
 * document's character runs that overlap the selection, appends each run's text and covers it with
 * spans for font, style, size, color and super- or subscript; execute then annotates the result,
 * puts it on the system clipboard and shows a confirmation toast. Nothing is copied when there is
 * no selection or the document rejects an offset.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.Toast;

import com.tf.show.doc.text.AttributeSet2;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.ShowTextUtils;
import com.tf.show.doc.text.TextAttributes;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.util.ClipboardUtils;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.text.SelectionRange;

public class CopyTextAction extends ShowAction {

    public CopyTextAction(ShowActivity showActivity, int preTaskIds) {
        super(showActivity, preTaskIds);
    }

    /**
     * Builds the styled copy of the selection, or returns null when the range is missing or empty
     * or a BadLocationException occurs. Each loop pass handles one character element clipped to
     * the selection: selection 3..10 over elements 0..5 and 5..12 copies 3..5 into builder 0..2,
     * then 5..10 into builder 2..7.
     */
    protected static SpannableStringBuilder toStyledText(
            RootView rootView) {
        try {
            SelectionRange range = rootView.getSelection().getCurrentRange();
            if ((range != null) && (range.hasSelection())) {
                DefaultStyledDocument doc = rootView.getDocument();
                SpannableStringBuilder styledString = new SpannableStringBuilder();

                // Write position in the builder, kept apart from pos, which is a document offset.
                int start = 0;
                for (int pos = range.getStart(); pos < range.getEnd(); ) {
                    Element elem = doc.getCharacterElement(pos);
                    AttributeSet2 attr = elem.getAttributes();
                    int segmentStart = Math.max(range.getStart(), elem.getStartOffset());
                    int segmentEnd = Math.min(range.getEnd(), elem.getEndOffset());
                    String str = doc.getText(segmentStart, segmentEnd - segmentStart);
                    styledString.append(str);

                    int fontIndex = TextAttributes.getFontIndex(attr);
                    String fontFamily =
                            doc.getFontCollection().getFontName(fontIndex);
                    // Style bits start from Typeface BOLD and ITALIC, which TextAppearanceSpan
                    // takes as its style argument.
                    int style = 0;
                    if (TextAttributes.isBold(attr)) { style |= Typeface.BOLD; }
                    if (TextAttributes.isItalic(attr)) { style |= Typeface.ITALIC; }
                    // extra style flags for shadow and emboss
                    if (TextAttributes.isShadow(attr)) { style |= 0x1000000; }
                    if (TextAttributes.isEmboss(attr)) { style |= 0x2000000; }
                    // Font size is rounded to whole units and the color is resolved against the
                    // document's shape before the span is built.
                    int fontSize = Math.round(TextAttributes.getFontSize(attr));
                    int fontColor = ShowTextUtils.getTextColor(
                            attr, doc.getShape()).getRGB();
                    TextAppearanceSpan fontSpan = new TextAppearanceSpan(fontFamily,
                            style, fontSize, ColorStateList.valueOf(fontColor), null);
                    // INCLUSIVE_EXCLUSIVE spans cover exactly this run's characters in the
                    // builder.
                    styledString.setSpan(fontSpan, start, start + str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (TextAttributes.isSuperscript(attr)) {
                        styledString.setSpan(new SuperscriptSpan(), start,
                                start + str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else if (TextAttributes.isSubscript(attr)) {
                        styledString.setSpan(new SubscriptSpan(), start,
                                start + str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // Jumps to the next element; the last element was clipped by segmentEnd, so
                    // nothing past the selection is copied.
                    pos = elem.getEndOffset();
                    start = start + str.length();
                }

                return styledString;
            }

        } catch (BadLocationException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void execute(PropertyMap arg) {
        SpannableStringBuilder selectedText =
                toStyledText(getActivity().getFlowController().getTextRootView());
        if (selectedText != null) {
            ClipboardUtils.addClipboardAnnotation(selectedText);
            ClipboardManager clipboardManager = (ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(selectedText);
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_copy_completed), Toast.LENGTH_SHORT).show();
        }
    }

}
