/*
 * Buffers the group's text and, when the group closes, stores it in the document settings as the
 * set of characters that may not start a line. The language is taken from the reader's
 * document-properties state.
 */
package com.tf.write.filter.rtf.destinations.docprops;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.DocumentPropertiesDestination;
import com.tf.write.filter.xmlmodel.wordml.DocumentSettings;
import com.tf.write.filter.xmlmodel.wordml.KinsokuProperty;

public final class DocPropsAppDestination extends AbstractDestination {
	private DocumentSettings target;
	
	public DocPropsAppDestination(RTFReader reader, DocumentSettings docPropObj) {
		super(reader);
		this.target = docPropObj;
	}
	
	@Override
	public final void handleText(String text) {
		appendText(text);
	}
	
	@Override
	public final void onLastClose() {
		// Empty text leaves the settings untouched, so an empty group does not replace an earlier
		// value.
		if (!text.toString().equals("")) {
        	KinsokuProperty prop = new KinsokuProperty();
            prop.value = text.toString();
            
            DocumentPropertiesDestination props = reader.getState().documentProperties;
            
            // A non-zero columnCount sets the language; otherwise noteDepth is used. Both values
            // are read when the group closes, so they must already be set in the document
            // properties by then.
            if (props.columnCount != 0) {
                prop.setLang(props.columnCount);
            } else {
                prop.setLang(props.noteDepth);
            }
            this.target.noLineBreaksBeforeChars = prop;
        } 
	}
}
