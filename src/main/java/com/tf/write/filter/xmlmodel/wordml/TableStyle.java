/*
 * Writes a table-type w:style element from the base style content plus one optional paragraph
 * property block. init strips inherited properties from that block.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;

/**
 * This class is a definition of the "style" elements for Table.
 * 
 *
 */
public final class TableStyle extends BaseStyle {
	public ParagraphProperties props = null;
	
	public TableStyle(){
        super(3);
	}
	
	/* (Style) */
	@Override
    public final void init() {
		// Inherited properties are removed from the block so that only values specific to this
		// style remain.
		if(props != null){
			props.removeInheritedProperties();
		}
	}
	
	/* (XmlWriter) */
	@Override
    public final void write(DocumentContext cxt, TagTrackingSerializer ser) {
		if(DebugLog.DEBUG) {
			DebugLog.checkMessageTrace(
					getName() != null && getStyleId() != null,
					"Style's name & id must not be null...",	//$NON-NLS-1$
					true);
		}
		
		ser.beginTag("w:style");

		ser.attributeWithoutNamespace("w:type", getStyleTypeName());
		
		if(getDefault() != null && getDefault().booleanValue()){
			ser.attributeWithoutNamespace("w:default", "on");
		}
		if(getStyleId() != null) {
			ser.attributeWithoutNamespace("w:styleId", getStyleId());
		}
		
		// Base content is written after the attributes and before the paragraph properties.
		super.write(cxt, ser);
		
		// The single-argument write is used here, unlike the character and list styles, which pass
		// a null section.
		if(props != null) {
			props.write(cxt, ser);
		}
		
		ser.closeLastTag();
	}

}
