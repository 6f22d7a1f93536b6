/*
 * Copies the text of the current selection to the system clipboard as plain text. doAction takes
 * the selection's ranges and widens any range that starts inside a field code so that it covers
 * the field from its start. buildTextFromSelection then walks each range run by run and joins the
 * text of runs of the listed types. The result gets a clipboard annotation, becomes the primary
 * clip, and a confirmation message is shown; a null or empty selection leaves the clipboard
 * untouched.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.amlite.R;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.util.ClipboardUtils;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Range2;
import com.tf.write.model.Story;
import com.tf.write.model.WriteModel;
import com.tf.write.model.field.FieldCode;
import com.tf.write.model.field.FormulaField;
import com.tf.write.model.properties.CharacterPropertiesUtil;

/**
 * This action copies the current selection to the system's clipboard.
 */
public final class CopyAction2 extends WriteAction {

	/**
	 * Constructor
	 * 
	 * @param activity activity
	 * @param actionType action type
	 */
	public CopyAction2(WriteActivity activity, int actionType) {
		super(activity, 2131230900);
	}

	/**
	 * Converts a selection into string.
	 */
	private SpannableStringBuilder buildTextFromSelection(Range2[] roml) {
		WriteModel document = getActivity().getDocument2();
		SpannableStringBuilder buf = new SpannableStringBuilder();
		Story story = null;

		if (roml != null && roml.length > 0) {
			try {
				int start, end;
				for (int i = 0; i < roml.length; i++) {
					Range2 rom = roml[i];
					story = document.getStory(rom.story);
					start = rom.getStart();
					end = rom.getEnd();
					// Walks the range one run at a time: getRun returns the run that holds start,
					// and start then jumps to that run's end.
					while (start < end) {
						PositionedRange pr = (PositionedRange) story.getRun(start);
						// only these run types have their text copied
						switch (CharacterPropertiesUtil.getPropertiesAt(pr).getRunType()) {
							case 0:
							case 3:
							case 4:
							case 5:
								// The first and last runs can extend past the range, so they are
								// clipped to it; for a range 10..20 and a run 5..15, the text
								// 10..15 (five characters) is appended.
								int subStart = Math.max(rom.getStart(), pr.getStart());
								int subEnd = Math.min(rom.getEnd(), pr.getEnd());
								buf.append(story.getText(subStart, subEnd - subStart));
								break;
							default:
								break;
						}
						start = pr.getEnd();
					}
				}
			} catch(BadLocationException ex) {
				ex.printStackTrace();
			}
		}

		return buf;
	}

	/**
	 * Performs the current document.
	 * 
	 * @param params additional parameters
	 */
	protected final void doAction(PropertyMap params) {
		WriteModel document = getActivity().getDocument2();
		Range2 range = document.tracker.getSelection().getRange();
		if (range != null && range.isNonEmpty()) {
			// toArray gives a separate array, so replacing entries below widens only the copied
			// ranges and not the live selection.
			Range2[] roml = document.tracker.getSelection().getRanges().toArray(new Range2[0]);

			// If the selection is inside a field code,
			// modify selection to cover the whole field code
			{
				WriteModel docModel = getActivity().getDocument2();

				if (roml != null && roml.length > 0) {
					for (int i = 0; i < roml.length; i++) {
						Range2 selRange = roml[i];
						FieldCode fc = FormulaField.findFieldRange(selRange.getStart(), docModel.getStory(selRange.story));
						if (fc != null) {
							int newStart = fc.start;
							// The start moves back to the field's start, and the end is kept if it
							// already lies past the field: a field 30..50 with a selection 35..40
							// becomes 30..50, and with 35..60 it becomes 30..60.
							int newEnd = Math.max(fc.end, selRange.getEnd());
							roml[i] = new Range2(selRange.story, newStart, true, newEnd, true);
						}
					}
				}
			}

			ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			SpannableStringBuilder selectedText = new SpannableStringBuilder(buildTextFromSelection(roml));
			ClipboardUtils.addClipboardAnnotation(selectedText);
			ClipData clip = ClipData.newPlainText(null, selectedText);
			clipboard.setPrimaryClip(clip);
			
			WriteActivity activity = getActivity();
			String msg = activity.getResources().getString(R.string.msg_copy_completed);
			
			activity.showMessage(msg);
		}
	}
}
