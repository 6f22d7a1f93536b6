/*
 * Evaluates a bookmark-based sequence field and inserts its result with field-result character
 * properties. evaluate resolves the bookmark named by the first argument and requires a run of
 * type 11 or 12 inside it. computeSeqValue then formats the value and, as side effects, sets
 * formatSwitch for 'p' and resultProps for 'f'. Those two fields carry state from evaluate to
 * insertResult, which reads them when it inserts the result text. Each is set only when its switch
 * is present.
 */
package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.write.constant.BorderNames;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Direction;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Range2;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.bookmark.BookmarkTable;
import com.tf.write.model.properties.BaseProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.CharacterPropertiesUtil;
import com.tf.write.model.properties.OptionProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;

public final
class SeqField2 extends FlaggedField {

	/**
	 * Default flags with three false entries, handed out by getFieldFactory.
	 */
	private static final FieldFlags defaultFlags = new FieldFlags(new char[]{}, new boolean[]{false, false, false});

	/** Text appended after the result when the 'p' switch is set, {@code null} otherwise */
	private String formatSwitch;

	/** Properties of the result text when the 'f' switch is set */
	private CharacterProperties resultProps;

	private SeqField2(Story story, FieldCode range, String name, int startPosition) {
		super(story, name, range, startPosition);
	}

	public static FieldBase create(FieldCursor fc, Story st,
	        final StatusProperties beginMarker, final String name, int propertyIndex) {
		SeqField2 rv = new SeqField2(st, fc.range, name, propertyIndex);
		rv.beginMarker = beginMarker;

		rv.parseFormula(fc);

		return rv;
	}

	/**
	 * Formats the sequence value with the number format taken from the first section.
	 * The 'p' switch sets the text appended after the result, the 'f' switch the
	 * properties of the result.
	 * @param fieldContext
	 * @param aBookmark
	 * @return a string representation of the sequence value.
	 */
	private String computeSeqValue(FieldContext fieldContext, Bookmark aBookmark) {
		String result;
		try {
            Story story = super.story;
			// The number format comes from the section at position 0 of this story. The run type
			// comes from the character at the bookmark's start, in the bookmark's own story.
			ModelNode sectNode = story.findElement(0, WordElementTag.sect);
			PropertyPool propertyPool = sectNode.getLayout();
			ParagraphProperties2 sectPrL = propertyPool.getParagraphProperties2(sectNode.index);

			CharacterProperties cp = CharacterPropertiesUtil.getPropertiesAt(
					story.document.getStory(aBookmark.storyIndex).getCharacterElement(aBookmark.getStart()));

			final int num_format_type = cp.getRunType();

            String originFormat = null;

			// The run type selects which section property index leads to the format name. Any type
			// other than 11 or 12 leaves originFormat null, so it becomes "decimal".
			switch (num_format_type) {
				case 11:
					// A missing base properties entry falls back to a new instance, whose
					// getIntSlot3 value then picks the name.
					BaseProperties sectPS = propertyPool.getBaseProperties(sectPrL.getKeepNext());
					if (sectPS == null) {
						sectPS = new BaseProperties();
					}

					originFormat = BorderNames.NAMES[sectPS.getIntSlot3()];
					break;
				case 12:
					sectPS = propertyPool.getBaseProperties(sectPrL.getPageBreakBefore());
					if (sectPS == null) {
						sectPS = new OptionProperties();
					}

					originFormat = BorderNames.NAMES[sectPS.getIntSlot3()];
					break;
			}

            if (originFormat == null) {
                originFormat = "decimal";
            }

			result = FormatUtil.formatNumber(originFormat, 0);

            // switch 'p' : text appended after the result
            if (super.specificSwitches.hasSwitch('p')) {
                formatSwitch = computeBookmarkValue(fieldContext, aBookmark);
            }

			// switch 'f' : the result gets its own properties, marked as field result
			if (super.specificSwitches.hasSwitch('f')) {
				// resultProps is a copy of the bookmark-start character properties without
				// transient data, marked as a visible field result. insertResult uses it in place
				// of the properties passed to it.
				resultProps = cp.copyWithoutTransient();
				StatusProperties fieldProp = new StatusProperties();
				fieldProp.setFieldPart("result");
				fieldProp.setVisible(true);
				resultProps.setFieldProp(fieldProp);
			}
		} catch (FormatUtil.FieldException fieldException) {
			// A formatting failure is logged and yields "0". A failure before the switch checks
			// leaves formatSwitch and resultProps untouched for this call.
			TFLog.d(TFLog.Category.WRITE, fieldException.getMessage(), fieldException);
			result = String.valueOf(0);
		}

		return result;
	}


	@Override
	@SuppressWarnings("unchecked")
	public final String evaluate(FieldContext fieldContext, boolean smalog) {
		BookmarkTable bookmarkTable = fieldContext.getDocument().bookmarkManager;

		String bookmarkName = null;
		if (super.nodes.size() == 0) {
			if (!super.hasError()) {
				fieldException = new FormatUtil.FieldException(1, "IDMS_ES006");
			}
		} else {
			try {
                bookmarkName = super.nodes.get(0).evaluate(fieldContext, smalog);
			} catch (FormatUtil.FieldException fieldException) {
				if (!super.hasError()) {
					this.fieldException = fieldException;
				}
			}
		}

		for (int i = 1; i < super.nodes.size(); ++i) {
			try {
				super.nodes.get(i).evaluate(fieldContext, smalog);
			} catch (FormatUtil.FieldException fieldException) {
				fieldException.printStackTrace();
			}
		}

		String result = null;
		if (!super.hasError()) {
			Bookmark bm = bookmarkTable.getBookmark(bookmarkName);
			if (bm == null) {
				fieldException = new FormatUtil.FieldException(1, "IDMS_ES008");
			} else {
				// Look for a run in the bookmark whose number format type is 11 or 12
				boolean hasChapterProps = false;

				// The scan moves from run to run by each run's end, stepping one position where no
				// run is found, until it sees a run of type 11 or 12. Example: a bookmark from 5
				// to 14 with runs ending at 9 and 14 is checked at positions 5 and 9.
				for (int pos = bm.getStart(); pos < bm.getEnd(); ) {
					final ModelNode r = super.story.findElement(pos, WordElementTag.r);

					if (r != null) {
						final int numberFormatType = r.getLayout().getCharacterProperties(r.index).getRunType();
						if ((numberFormatType == 11) ||
								(numberFormatType == 12)) {
							hasChapterProps = true;
							break;
						}

						pos = r.getEnd();
					} else {
						++pos;
					}
				}

				if (!hasChapterProps) {
					// A bookmark without such a run gives the same IDMS_ES008 as a missing
					// bookmark.
					fieldException = new FormatUtil.FieldException(1, "IDMS_ES008");
				} else {
					result = computeSeqValue(fieldContext, bm);
				}
			}
		}

		String msg = "";
		if (super.hasError()) {
			msg = fieldException.getMessage();
		}

		if (smalog) {
			if (super.hasError()) {
				updateField(fieldContext, msg, true);
			} else { // No error
				// On a successful update, the 'h' switch decides the begin marker's field data
				// before the result is written.
				if (super.specificSwitches.hasSwitch('h')) {
					this.beginMarker.setFieldData(this.formatResult(bookmarkName));
				} else {
					this.beginMarker.setFieldData((String)null);
				}

				updateField(fieldContext, result, false);
				// After the update, the returned text is read back with getResultText instead of
				// being taken from result.
				msg = getResultText();
			}
		}

		// Without update, the return is the error message or the empty string, and the computed
		// value is not returned.
		return msg;
	}

	@Override
	protected final void insertResult(String text, CharacterProperties charAttr, int replaceStartPosition) {
		// A null text inserts nothing, including no 'p' suffix.
		if (text != null) {
			if (charAttr == null) {
				charAttr = new CharacterProperties();
			} else {
				charAttr.copyWithoutTransient();
			}

			// The passed properties, or new ones when null, are marked as a visible field result,
			// but resultProps from the 'f' switch wins for the main text.
			final StatusProperties fieldProp = new StatusProperties();
			fieldProp.setFieldPart("result");
			fieldProp.setVisible(true);
			charAttr.setFieldProp(fieldProp);
            CharacterProperties attr = resultProps == null ? charAttr : resultProps;

			try {
                Story story = super.story;
                TextDocument part = story.document;
                final int attrId = part.propertyStore.addCharacterProperties(attr);
                part.insertStoryText(new Range2(story.id, replaceStartPosition, Direction.FORWARD,
                        replaceStartPosition, Direction.FORWARD), text, attrId);

				// formatSwitch is not null if the 'p' switch is specified
				if (formatSwitch != null) {
                    // The suffix starts right after the inserted text and uses charAttr. For
                    // example, text "3" inserted at 40 puts " " plus formatSwitch at 41.
                    int startIndex1 = replaceStartPosition + text.length();
                    part.insertStoryText(new Range2(story.id, startIndex1, Direction.FORWARD, startIndex1, Direction.FORWARD),
                            " " + formatSwitch, part.propertyStore.addCharacterProperties(charAttr));
				}
			} catch (BadLocationException e) {
				TFLog.d(TFLog.Category.WRITE, e.getMessage(), e);
			}
		}
	}

	@Override
	protected final FieldFlags getFieldFactory() {
		return defaultFlags;
	}
}
