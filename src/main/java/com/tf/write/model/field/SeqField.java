/*
 * Numbers a named sequence. evaluate reads the sequence name, and a second name, from the first
 * child nodes, then findSequenceNumber picks a number according to the first r, n, c or s switch
 * and otherwise falls back to countSequence. countSequence walks the story backwards from the
 * field's start, parsing and evaluating earlier SEQ fields until it finds one with the same name,
 * and adds one to that field's value. Evaluation is refused outside body and footnote stories.
 */
package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.PropertyResolver2;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.model.util.FormatUtil;

/**
 * This class illustrates the properties of a SEQ field.
 *
 */
public final class SeqField extends FormulaField {

	private static final FieldFlags flags = new FieldFlags(
		new char[]{},
		new boolean[]{false, false, false, true, true}
	);

	private String identifier = null;
	private String secondIdentifier = null;

	/**
	 * Last number computed by evaluate. countSequence reads it from earlier fields, so it stays 0
	 * until evaluate has run on that field.
	 */
	private int value = 0;

	private SeqField(Story story, FieldCode range, int identifier) {
		super(story, "Seq", range, identifier);
	}

	// Walks backwards from the boundary to the previous SEQ field with the same name and returns its value plus one.
	private static int countSequence(String seqName, int boundary, FieldContext context) throws FormatUtil.FieldException
	{
		Story story = context.getStory();
		int candidate = boundary;
		int result = 0;

		while (true)
		{
			// A negative boundary means the walk has passed the start of the story; the loop then
			// ends with result 0, so the first field of a name gets 1.
			if (boundary < 0)
			{
				break;
			}

			ModelNode node = story.findNode(boundary, WordElementTag.r);

			RevisionProperties revProps = null;

			if (node.getLayout().getCharacterProperties(node.index) != null)
			{
				revProps = node.getLayout().getCharacterProperties(node.index).getAnnotationProp();
			}
			else
			{
				revProps = null;
			}

			// Text marked as a deleted revision is stepped over, so deleted SEQ fields do not
			// count.
			if ((revProps != null) && (revProps.isDeletion()))
			{
				boundary = node.getStart() - 1;
			}
			else
			{
				StatusProperties statusProps = null;

				if (node.getLayout().getCharacterProperties(node.index) != null)
				{
					statusProps = node.getLayout().getCharacterProperties(node.index).getFieldProp();
				}
				else
				{
					statusProps = null;
				}

				if ((statusProps != null) && (statusProps.getFieldPart() == "start"))
				{
					// At a field start, the whole field range is located and parsed so that its
					// type and name can be checked.
					FieldCode fieldCode = findFieldRange(boundary, story);

					try
					{
						FieldBase field = FieldBase.parse(new FieldCursor(fieldCode, story), story, null);
						if (field.fieldName == "Seq")
						{
							SeqField sqf = (SeqField)field;

							// The field that starts at the original boundary is the calling field
							// itself, so it is not re-evaluated. Every other earlier SEQ field is
							// evaluated first so that its value is current, and that evaluation
							// runs its own backward walk.
							if (sqf.getStartPosition() != candidate)
							{
								sqf.evaluate(context, false);
							}

							// Names are compared without regard to case; on a match the walk stops
							// and that field's value becomes the base.
							if (seqName.equalsIgnoreCase(sqf.identifier))
							{
								result = sqf.value;
								break;
							}
						}
					}
					catch (BadLocationException e)
					{
						TFLog.d(TFLog.Category.WRITE, e.getMessage(), e);
					}
					// Jumping to just before the field code's start steps over the rest of that
					// field, so its content is not visited again.
					boundary = fieldCode.start - 1;
				}
				else
				{
					boundary = node.getStart() - 1;
				}
			}
		}

		// Example: if the nearest earlier field with the same name holds 3, this returns 4; with
		// none found it returns 1.
		return (result + 1);
	}

	private static int findSequenceNumber(String seqName, int boundary, ArgList switches, FieldContext context, boolean isUpdate)
		throws FormatUtil.FieldException
	{
		int result = 0;
		boolean applied = false;

		// A missing or empty name is an error; evaluate catches it and stores it as the field
		// exception.
		if (seqName == null || seqName.length() == 0)
		{
			throw new FormatUtil.FieldException(1, "IDMS_ES015");
		}

		if (switches != null)
		{
			// Only the first r, n, c or s switch in order is applied, because the loop breaks
			// after any of them.
			for (int i = 0; i < switches.args.size(); i++)
			{
				FieldArg arg = switches.get(i);

				// r sets the number to the parsed switch value; a missing or unparsable value
				// leaves 0 instead of raising an error.
				if (arg.ch == 'r')
				{
					try
					{
						String value = arg.value != null ? arg.value.evaluate(context, isUpdate) : null;
						result = (int)FormatUtil.parseNumber(value);
					}
					catch (Exception e)
					{
						// Null result.
					}

					applied = true;
					break;
				}

				// n gives the next number in the sequence, the same as having none of these
				// switches.
				if (arg.ch == 'n')
				{
					try
					{
						result = countSequence(seqName, boundary, context);
					}
					catch (Exception e)
					{
						// Null result.
					}

					applied = true;
					break;
				}

				// c repeats the current number: the count minus one.
				if (arg.ch == 'c')
				{
					try
					{
						result = (countSequence(seqName, boundary, context) - 1);
					}
					catch (Exception e)
					{
						// Null result.
					}

					applied = true;
					break;
				}

				// s restarts at 1 when the paragraph found just after this field's start has the
				// style named "heading N", where N is the switch value. A value that is not a
				// single digit from 1 to 9 falls back to counting. Example: s 2 placed in a
				// paragraph styled "heading 2" gives 1.
				if (arg.ch == 's')
				{
					String str = arg.value != null ? arg.value.evaluate(context, isUpdate) : null;

					if (!isSingleDigit(str))
					{
						result = countSequence(seqName, boundary, context);
						applied = true;
						break;
					}

					int chapterNumber = Integer.parseInt(str);
					ModelNode chapterNode = context.getStory().findNode(boundary + 1, WordElementTag.p);
					boolean treatAsFirst = false;

					if (chapterNode != null)
					{
						IndexedProperties chapterStyles = PropertyResolver2.getParagraphStyle(chapterNode);

						if (chapterStyles != null && (chapterStyles.getName() != null) && (chapterStyles.getName().equals("heading " + chapterNumber)))
						{
							treatAsFirst = true;
						}
					}

					if (treatAsFirst)
					{
						result = 1;
					}
					else
					{
						result = countSequence(seqName, boundary, context);
					}

					applied = true;
					break;
				}
			}
		}

		try
		{
			// A counting failure here returns 0 instead of propagating.
			return applied ? result : countSequence(seqName, boundary, context);
		}
		catch (FormatUtil.FieldException e)
		{

		}

		return 0;
	}

	/**
	 * Construct an SEQ field from its field code.
	 * @param	range		the field code
	 * @param	story		the story that the field resides in
	 * @param	codeItem	the begin marker of the field
	 * @param	identifier	the field identifier
	 * @return	the parsed SEQ field
	 */
	public static FieldBase create(FieldCursor range, Story story, StatusProperties codeItem, int identifier) {
		SeqField result = new SeqField(story, range.range, identifier);
		result.beginMarker = codeItem;
		result.parseFormula(range);
		return result;
	}

	private static boolean isSingleDigit(String value)
	{
		if (value == null)
		{
			return false;
		}
		// Leading zeros are rejected, so "05" is not taken as 5.
		if (value.startsWith("0"))
		{
			return false;
		}
		try
		{
			int num = Integer.parseInt(value);
			if (num <= 0 || num > 9)
			{
				return false;
			}
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		return true;
	}

	/**
	 * Evaluate the field.
	 * @return the string representation of the field's value
	 */
	@Override
	public final String evaluate(FieldContext context, boolean update) {
		// check story type. This field only can be use in BodyText and Footnotes
		if (context.getStory().kind != WordElementTag.body &&
			context.getStory().getRoot().getKind() != WordElementTag.footnote) {
			// error!
			fieldException =  new FormatUtil.FieldException(1, "IDMS_ES025");
			// The error is written into the field and returned at once; no child node is
			// evaluated.
			updateField(context, fieldException.getMessage(), hasError());
			return fieldException.getMessage();
		}

		int pos = 0;
		String result = null;

		if (nodes.size() > 0)
		{
			try
			{
				FieldBase n = nodes.get(0);

				// A nested SEQ child supplies its stored result text instead of being evaluated,
				// so reading the name here does not start another backward walk.
				if (n.fieldName.equals("Seq"))
				{
					identifier = ((FormulaField)n).getResultText();
				}
				else
				{
					identifier = nodes.get(0).evaluate(context, update);
				}
			}
			catch (FormatUtil.FieldException e)
			{
				// Do nothing.
			}

			// pos counts the name nodes already consumed, so the later loop skips them.
			pos++;
		}

		if (nodes.size() > 1)
		{
			try {
				FieldBase n = nodes.get(1);

				if (n.fieldName.equals("Seq"))
				{
					secondIdentifier = ((FormulaField)n).getResultText();
				}
				else
				{
					secondIdentifier = nodes.get(1).evaluate(context, update);
				}
			}
			catch (FormatUtil.FieldException e)
			{
				// Null result.
			}

			pos++;
		}

		try {
			// Counting starts at this field's own start position, and the number is kept in value
			// for later fields to read.
			value = findSequenceNumber(identifier, getStartPosition(), this.specificSwitches, context, update);

			result = String.valueOf(value);
		} catch (FormatUtil.FieldException e) {
			if (!hasError()) {
				fieldException = e;
			}
		}

		// The remaining children are evaluated for their side effects; SEQ children are skipped
		// and any failures are ignored.
		for (int i = pos; i < nodes.size(); i++) {
			try {
				FieldBase n = nodes.get(i);

				if (!n.fieldName.equals("Seq"))
				{
					nodes.get(i).evaluate(context, update);
				}
			} catch (FormatUtil.FieldException fe) {
				// Keep iterating.
			}
		}

		if (hasError()) {
			result = fieldException.getMessage();
		}
		else{
			result = applySwitches(context, result, this.switches, update);
		}

		if (update) {
			// With the h switch the result is not written into the document; only
			// findPropertyIndex runs.
			if (!this.specificSwitches.hasSwitch('h')) {
				updateField(context, result, hasError());
			} else {
				findPropertyIndex(beginMarker, story);
			}
		}

		return result;
	}

	@Override
	protected final FieldFlags getFieldFactory() {
		return flags;
	}
}
