/*
 * Holds style contexts and per-element font attribute sets that callers put in one at a time,
 * refusing duplicates. Construction still runs the base init against a new DefaultStyledDocument,
 * so Whole_Table is registered before any put. setMasterTextStyle must come after the puts: it
 * turns each stored font set into a nine-level text style and installs it on the matching context,
 * once only.
 */
package com.tf.show.doc.table.style.template;

import com.tf.drawing.MSOColor;
import com.tf.show.doc.DocumentContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.MasterStyleContext;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributes;

import java.util.HashMap;
import java.util.Set;

/**
 * A table style whose style contexts and font styles are put in by the caller.
 */
public class TemporaryTableStyle extends DefaultTableStyle {

	/**
	 * Set after the first setMasterTextStyle run; later calls return at once, even with a
	 * different document.
	 */
	private boolean isInitiallization = false;

	private HashMap fontStyles;

	public TemporaryTableStyle() {
		super(new DefaultStyledDocument());
		fontStyles=new HashMap();
	}

	public void clear(){
		super.clear();
		if (fontStyles != null && fontStyles.size() > 0) {
			fontStyles.clear();
			fontStyles=null;
		}
	}

	public SimpleAttributeSet getFontStyleContext(TableStyleElement type){
		return (SimpleAttributeSet)fontStyles.get(type);
	}

	public boolean hasFontStyleContext(TableStyleElement type){
		return fontStyles.containsKey(type);
	}

	protected void initWholeTableStyle(DocumentContext doc) {
		super.initWholeTableStyle(doc);
	}

	public void putFontStyleContext(TableStyleElement type,SimpleAttributeSet attr){
		if(hasFontStyleContext(type)){
			throw new IllegalArgumentException("Can`t put duplicate style element..");
		}
		fontStyles.put(type, attr);
	}

	public void putTableStyleContext(TableStyleElement type, TableStyleContext context) {
		// Whole_Table is registered by the constructor, so putting it here always throws.
		if(hasTableStyleContext(type)){
			throw new IllegalArgumentException("Can`t put duplicate style element..");
		}
		styles.put(type, context);
	}

	public void setBackgroundFillColor(MSOColor fillColor){
		this.backgroundFillColor = fillColor;
	}

	public void setBackgroundFillRef(Integer fillRef){
		this.backgroundFillRef = fillRef;
	}

	public void setMasterTextStyle(DocumentContext doc){
		if(!isInitiallization){
			for(TableStyleElement type : (Set<TableStyleElement>) styles.keySet()){
				SimpleAttributeSet style=(SimpleAttributeSet)fontStyles.get(type);
				// Elements with a context but no font set keep their current style; only
				// attributes present in the set are applied over the document's defaults, so a set
				// holding just Bold gives bold text in the document's color.
				if(style!=null){
					MasterStyleContext masterStyle=initTextStyle(doc);

					// Attribute keys: 38 text fill, 3 bold, 4 italic.
					if(style.getAttribute(TextAttributes.TextFillFormat)!=null)
						initTextColor(masterStyle, TextAttributes.getTextFillFormat(style).getColor());
					if(style.getAttribute(TextAttributes.Bold)!=null)
						initTextBoldStyle(masterStyle, TextAttributes.isBold(style));
					if(style.getAttribute(TextAttributes.Italic)!=null)
						initTextItalicStyle(masterStyle, TextAttributes.isItalic(style));
					getTableStyleContext(type).style=masterStyle;
				}
			}
			isInitiallization = true;
		}
	}
}
