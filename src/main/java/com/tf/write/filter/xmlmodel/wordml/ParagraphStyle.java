/*
 * Writes a paragraph-type w:style element from the base style content plus one optional run
 * property block. init trims redundant run values first.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;

public final class ParagraphStyle extends BaseStyle {
	
	public RunProperties props = null;

	public ParagraphStyle(){
        super(0);
	}
	
	/* (Style) */
	public final void init() { 
		// Redundant run values are dropped before writing, but only when a run block is present.
		if(props != null){
			props.removeRedundantValues();
		}
	}
	
	/* (XmlWriter) */
	public final void write(DocumentContext cxt, TagTrackingSerializer ser) {
		if(DebugLog.DEBUG) {
			DebugLog.checkMessageTrace(
					getName() != null && getStyleId() != null,
					"Style's name & id must not be null...",	//$NON-NLS-1$
					true);
		}
		
		ser.beginTag("w:style");
		
		ser.attributeWithoutNamespace("w:type", getStyleTypeName());
		
		if(getDefault() != null && getDefault().booleanValue()) {
			ser.attributeWithoutNamespace("w:default", "on");
		}
		if(getStyleId() != null) {
			ser.attributeWithoutNamespace("w:styleId", getStyleId());
		}
		
		// Base content is written after the attributes and before the run properties, all inside
		// w:style.
		super.write(cxt, ser);
		
		if(props != null) {
			props.write(cxt, ser);
		}
		
		ser.closeLastTag();
	}

	
}
