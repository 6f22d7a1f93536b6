/*
 * Applies the chosen ARGB colour as a text fill over the current selection, then relays out the
 * text view so the change shows. The action is enabled only while a text is edited and the
 * selected value is an Integer.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributes;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.text.SelectionRange;

/**
 * Sets the colour (the selected value, an ARGB Integer) of the selected text.
 */
public final class TextColorAction extends ShowAction {
    public TextColorAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final boolean isEnabled(PropertyMap properties) {
        return getActivity().getFlowController().isTextEditing()
                && properties != null && properties.get("thinkdroid.action.selected") instanceof Integer;
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        // The cast relies on the Integer under the same key that isEnabled checks for.
        int color = ((Integer) properties.get("thinkdroid.action.selected")).intValue();
        RootView rootView = getActivity().getFlowController().getTextRootView();
        SelectionRange range = rootView.getSelection().getCurrentRange();
        // The colour goes into a fill format on a fresh attribute set that holds just this fill.
        FillFormat fill = new FillFormat();
        fill.setColor(new MSOColor(color));
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        TextAttributes.setTextFillFormat(attrs, fill);
        // The length is end minus start, so a caret without a selection passes 0. The relayout
        // afterwards makes the line breaks and the drawing reflect the new attributes.
        rootView.getDocument().applyCharAttributes(range.getStart(), range.getEnd() - range.getStart(), attrs, false);
        rootView.relayout();
    }
}
