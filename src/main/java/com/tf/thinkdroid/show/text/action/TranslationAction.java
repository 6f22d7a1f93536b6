/*
 * Builds an intent that opens Google Translate with the trimmed selected text, using the device
 * language as the target. The action is enabled only while a text is being edited.
 */
package com.tf.thinkdroid.show.text.action;

import android.content.Intent;
import android.net.Uri;

import com.tf.show.doc.text.TextUtil;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.text.SelectionRange;

/**
 * Translates the selected text into the device language.
 */
public final class TranslationAction extends ShowAction {
    public TranslationAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final boolean isEnabled(PropertyMap properties) {
        return getActivity().getFlowController().isTextEditing();
    }

    @Override
    protected final Intent createIntent() {
        RootView rootView = getActivity().getFlowController().getTextRootView();
        SelectionRange range = rootView.getSelection().getCurrentRange();
        // A selection from 4 to 9 gives a length of 5. The trimmed string from removeText is what
        // gets translated.
        String selected = TextUtil.removeText(rootView.getDocument(), range.getStart(), range.getEnd() - range.getStart()).trim();
        // An empty or whitespace-only selection returns null instead of an intent.
        if (selected.length() == 0) {
            return null;
        }
        String language = getActivity().getResources().getConfiguration().locale.getLanguage();
        // The locale's language code fills the tl parameter. Uri.encode escapes the text for the
        // text parameter, so spaces or ampersands in it cannot break the query.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("http://translate.google.com/?tl=" + language + "&text=" + Uri.encode(selected)));
    }
}
