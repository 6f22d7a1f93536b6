/*
 * Maps the chosen font name to its index in the presentation's font table and sets it as the Latin
 * font of the selected characters, then relays out the text. The action is enabled only while a
 * text is edited and the selected value is a String.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributes;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.text.SelectionRange;

/**
 * Sets the font (the selected value, a font name) of the selected text.
 */
public final class TextFontAction extends ShowAction {
    public TextFontAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final boolean isEnabled(PropertyMap properties) {
        return getActivity().getFlowController().isTextEditing()
                && properties != null && properties.get("thinkdroid.action.selected") instanceof String;
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        // The cast matches the String check in isEnabled.
        String fontName = (String) properties.get("thinkdroid.action.selected");
        // The font index comes from the presentation document held by the session, not from the
        // edited text document, so two documents are involved.
        ShowDoc doc = getActivity().getSlideState().getDocument().session.doc;
        RootView rootView = getActivity().getFlowController().getTextRootView();
        SelectionRange range = rootView.getSelection().getCurrentRange();
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        // Only the Latin font slot is set, since the attribute set carries nothing else.
        TextAttributes.setFontIndexLatin(attrs, doc.getFontIndex(fontName));
        rootView.getDocument().applyCharAttributes(range.getStart(), range.getEnd() - range.getStart(), attrs, false);
        rootView.relayout();
    }
}
