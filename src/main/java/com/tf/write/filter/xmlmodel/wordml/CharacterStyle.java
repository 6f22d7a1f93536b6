/*
 * Writes a character-type w:style element. Common style content comes from the base class,
 * followed by optional paragraph and run property blocks.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;

public final class CharacterStyle extends BaseStyle {
	
	/**
	 * Both property blocks are optional and written only when non-null, paragraph properties
	 * before run properties.
	 */
	public ParagraphProperties props = null;
	public RunProperties extraProps = null;
    
	public CharacterStyle(){
        super(1);
	}
	
	/* (Style) */
	public final void init() {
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
		
		// The base class writes after the type, default and styleId attributes are set, so its
		// output lands inside w:style and ahead of the property blocks.
		super.write(cxt, ser);
		
		if(props != null) {
			// No section properties apply inside a style, so null is passed.
			props.write(cxt, ser, (SectionProperties) null);
		}
		if(extraProps != null){
			extraProps.write(cxt, ser);
		}
		
		ser.closeLastTag();
	}
	
}
