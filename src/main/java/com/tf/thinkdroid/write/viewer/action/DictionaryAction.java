/*
 * Looks up the selected text on Wiktionary by opening a view intent, using the language of the
 * device locale as the site's subdomain; selections of 200 or more characters only show a warning
 * message.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.amlite.R;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Range2;
import com.tf.write.model.Story;
import com.tf.write.model.WriteModel;

/**
 * Dictionary action.
 */
public class DictionaryAction extends WriteAction
{
	/**
	 * DictionaryAction Constructor.
	 *
	 * @param activity the activity
	 * @param actionType the action type
	 */
	public DictionaryAction(WriteActivity activity, int actionType) {
		super(activity, 2131230899);
	}

	/**
	 * Looks the selected range string.
	 *
	 * @param params the params
	 */
	protected final void doAction(PropertyMap params) {
		WriteActivity activity = getActivity();

		WriteModel document = activity.getDocument2();
		Range2 selectRange = document.tracker.getSelection().getRange();
   	    
		Story story = document.getStory(selectRange.story);
		String selectedString = null;
		try {
			// The length passed is end minus start, so the whole primary selection range is read
			// from its story.
			selectedString = story.getText(selectRange.getStart(), selectRange.getEnd() - selectRange.getStart());
		} catch (BadLocationException ex) {
			Log.e(DictionaryAction.class.toString(), ex.getMessage());
			ex.printStackTrace();
		}

		// The string can be very large -> too many words
		if (selectedString.length() >= 200) {
			String message = activity.getResources().getString(R.string.msg_dictionary_too_many_selection);
			activity.showMessage(message);
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW);
			// Uri.encode percent-encodes the selection, so a space becomes %20 in the page name,
			// while the locale's language code forms the first label of the host.
			i.setData(Uri.parse("http://" + activity.getResources().getConfiguration().locale.getLanguage()
					+ ".wiktionary.org/wiki/" + Uri.encode(selectedString)));
			activity.startActivity(i);
		}
	}
}
