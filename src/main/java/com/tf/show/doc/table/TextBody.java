/*
 * Holds a cell's text as a styled document, prints that text in the debug XML dump, and copies the
 * body with or without its text.
 */
package com.tf.show.doc.table;

import com.tf.base.TFLog;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.ShowTextUtils;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TextBody extends TableElement{
	public DefaultStyledDocument doc = null;
	
	public TextBody(String name) {
		super(name);
	}

	@Override
	protected void appendXMLString(StringBuilder buffer, int indent) {
		
		buffer.append('\n');
		appendXMLStartTag(buffer, indent);
		buffer.append('>');
		if(doc != null) {
			try {
				buffer.append("\n");
				appendIndent(buffer, indent + 1);
				buffer.append("[Text Content : \"");
				// Read failures are logged, and the end tag is still written.
				buffer.append(this.doc.getText(0,this.doc.getLength()));
				buffer.append("\"]");
			} catch (Exception e) {
				TFLog.warning(TFLog.Category.SHOW, e.getMessage(), e);
			}
		}
		buffer.append('\n');
		appendXMLEndTag(buffer, indent);
	}

	@Override
	public Object clone() {
		TextBody body = new TextBody(this.getName());
		// doc must be set, since copyDocument is called on it without a null check.
		body.doc = this.doc.copyDocument();
		return body;
	}
	
	public Object cloneWithOutText() {
		// Clones first so only the copy loses its text; an empty document skips removal.
		TextBody body = (TextBody)this.clone();
		
		if(body.doc.getLength() > 0) {
			ShowTextUtils.removeText(body.doc, 0, body.doc.getLength());
		}
		
		return body;
	}
	
}
