/*
 * Evaluates the first child as a document property name and maps it, case-insensitively, to a
 * value from the document summary, a context counter or a constant. Date-valued properties are
 * converted to text and reformatted unless a date-time switch is present. Every failure is
 * recorded in fieldException, whose message then replaces the value before the general switches
 * are applied. The result is written back to the field on update unless the help listing has been
 * printed.
 */
package com.tf.write.model.field;

import com.tf.common.manager.MacroManager;
import com.tf.common.util.format.TFFormatException;
import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.model.util.FormatUtil.FieldException;

import java.util.Date;

public final class DocPropertyField extends FormulaField {

	/**
	 * Set by the 'DocProperty -HELP' switch; the field is then not updated.
	 */
	private boolean helpPrinted;

	private DocPropertyField(Story story, FieldCode range, int len) {
		super(story, "DocProperty", range, len);
	}

	public final static FieldBase create(FieldCursor ch, Story story, StatusProperties top, int len) {
		DocPropertyField  field = new DocPropertyField(story, ch.range, len);
		field.beginMarker = top;
		field.parseFormula(ch);
		return field;
	}

	@Override
	public final String evaluate(FieldContext context, boolean update) {
		Date _date = null;
		String id = null;
		// If the name child throws, its error message becomes the property name, which then
		// normally falls through to the unknown-property branch.
		if(nodes.size() > 0){
			try {
				id = nodes.get(0).evaluate(context, update);
			} catch (FieldException e) {
				id = e.getMessage();
			}
		}

		// The remaining children are evaluated only for their side effects. Their failures are
		// printed and do not set this field's error.
		for(int i=1 ; i<nodes.size() ; i++){
			try {
				nodes.get(i).evaluate(context, update);
			} catch (FieldException e) {
			    e.printStackTrace();
			}
		}

		String value;
		if(id == null) {
			fieldException = new FieldException(1, "IDMS_ES017");
			value = "";
		}
		else if(id.equalsIgnoreCase("Author")) {
			value = context.getDocument().getSummary().getAuthor();
		} else if(id.equalsIgnoreCase("Bytes")) {
			// The byte count is taken from the context's serial value, not from the summary.
			value = String.valueOf(context.getSerial());
		} else if(id.equalsIgnoreCase("Category")) {
			value = context.getDocument().getSummary().getCategory();
		} else if(id.equalsIgnoreCase("Characters")) {
			value = String.valueOf(context.getDocument().getSummary().getCharacterCount());
		} else if(id.equalsIgnoreCase("CharactersWithSpaces")) {
			value = String.valueOf(context.getDocument().getSummary().getCharacterCountWithSpaces());
		} else if(id.equalsIgnoreCase("Comments")) {
			value = context.getDocument().getSummary().getComments();
		} else if(id.equalsIgnoreCase("Company")) {
			value = context.getDocument().getSummary().getCompany();
		} else if(id.equalsIgnoreCase("CreateTime")) {
			_date = context.getDocument().getSummary().getCreateTime();
			// A document without a creation time shows the current date and time instead.
			if(_date == null) {
				_date = new Date();
				value = "";
			} else {
				value = "";
			}
		} else if(id.equalsIgnoreCase("HyperlinkBase")) {
			value = context.getDocument().getSummary().getHyperlinkBase();
		} else if(id.equalsIgnoreCase("Keywords")) {
			value = context.getDocument().getSummary().getKeywords();
		} else if(id.equalsIgnoreCase("LastPrinted")) {
			// When the summary has no last-printed or last-saved date, _date stays null and the
			// value stays empty, with no formatting and no error.
			_date = context.getDocument().getSummary().getLastPrinted();
			value="";
		} else if(id.equalsIgnoreCase("LastSavedBy")) {
			value = context.getDocument().getSummary().getLastSavedBy();
		} else if(id.equalsIgnoreCase("LastSavedTime")) {
			_date = context.getDocument().getSummary().getLastSavedTime();
			value="";
		} else if(id.equalsIgnoreCase("Lines")) {
			// Lines, Paragraphs, TotalEditingTime and Words always yield 0 here.
			value = String.valueOf(0);
		} else if(id.equalsIgnoreCase("Manager")) {
			value = context.getDocument().getSummary().getManager();
		} else if(id.equalsIgnoreCase("NameofApplication")) {
			value = MacroManager.expandMacros("@@TFWRITE@@");
		} else if(id.equalsIgnoreCase("")) {
			fieldException = new FieldException(1, "IDMS_ES018");
			value = "";
		} else if(id.equalsIgnoreCase("Pages")) {
			// The page count is taken from the context's type code.
			value = String.valueOf(context.getTypeCode());
		} else if(id.equalsIgnoreCase("Paragraphs")) {
			value = String.valueOf(0);
		} else if(id.equalsIgnoreCase("RevisionNumber")) {
			value = String.valueOf(context.getDocument().getSummary().getRevisionNumber());
		} else if(id.equalsIgnoreCase("Security")) {
			value = "0";
		} else if(id.equalsIgnoreCase("Subject")) {
			value = context.getDocument().getSummary().getSubject();
		} else if(id.equalsIgnoreCase("Title")) {
			value = context.getDocument().getSummary().getTitle();
		} else if(id.equalsIgnoreCase("TotalEditingTime")) {
			value = String.valueOf(0);
		} else if(id.equalsIgnoreCase("Words")) {
			value = String.valueOf(0);
		}
		// Print help
		else if(id.equalsIgnoreCase("-HELP")) {
			StringBuffer _buf = new StringBuffer();
			_buf.append("Author\n");
			_buf.append("Bytes\n");
			_buf.append("Category\n");
			_buf.append("Characters\n");
			_buf.append("CharactersWithSpaces\n");
			_buf.append("Comments\n");
			_buf.append("Company\n");
			_buf.append("CreateTime\n");
			_buf.append("HyperlinkBase\n");
			_buf.append("Keywords\n");
			_buf.append("LastPrinted\n");
			_buf.append("LastSavedBy\n");
			_buf.append("LastSavedTime\n");
			_buf.append("Lines\n");
			_buf.append("Manager\n");
			_buf.append("NameofApplication\n");
			_buf.append("");
			_buf.append("Pages\n");
			_buf.append("Paragraphs\n");
			_buf.append("RevisionNumber\n");
			_buf.append("Security\n");
			_buf.append("Subject\n");
			_buf.append("Template\n");
			_buf.append("Title\n");
			_buf.append("TotalEditingTime\n");
			_buf.append("Words\n");
			System.out.println(_buf.toString());
			helpPrinted = true;
			value = "";
		}
		// Unknown property
		else{
		    fieldException = new FieldException(1, "IDMS_ES009");
		    value = "";
		}

		// The date goes through its default string form and is then re-parsed and formatted with
		// the field's locales and language type. A formatting failure is recorded only if no
		// earlier error exists, so the first error wins.
		if (_date != null) {
			value = _date.toString();
			if (hasDateTimeSwitch() == false) {
				try {
					value = FormatUtil.parseAndFormatDate(null, value, locales, languageType);
				}
				catch (TFFormatException e) {
					if (hasError()==false) {
						fieldException = new FieldException(e.getErrorCode(), e.getReason());
					}
				}
			}
		}

		value = applySwitches(context, hasError()?fieldException.getMessage():value, switches, update);

		if (update && ! helpPrinted) {
			updateField(context, value, hasError());
		}

		return value;
	}
}
