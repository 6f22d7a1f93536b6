/*
 * Writes a list-type w:style element. It holds several optional property blocks plus a per-level
 * map of table style parts. init normalizes each block that is present, and write emits the base
 * style, then the blocks in a fixed order, then levels 1 to 12.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import java.util.Hashtable;

public final class ListStyle extends BaseStyle {
	
	public ParagraphProperties props = null;
	public RunProperties extraProps = null;
	public TableProperties2 numberProps = null;
	public TableRowProperties paraProps = null;
	public TableCellProperties2 runProps = null;
	
	/**
	 * Maps boxed level numbers to TableStylePart; only keys 1 to 12 are ever written.
	 */
	private Hashtable levels = new Hashtable(13);
	
	public ListStyle(){
        super(2);
	}
	
	/**
	 * Returns null when no part is stored for that level.
	 */
	public final TableStylePart getLevel(int l){
		Integer level = new Integer(l);
		return (TableStylePart) levels.get(level);
	}
	
	/* (Style) */
	public final void init() { 
		if(numberProps != null){
			numberProps.normalizeIndent();
		}
		if(paraProps != null){
			paraProps.removeDefaults();
		}
		if(runProps != null){
			runProps.removeRedundant();
		}
		if(props != null){
			props.removeInheritedProperties();
		}
		if(extraProps != null){
			extraProps.removeRedundantValues();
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
		
		super.write(cxt, ser);
		
		if(props != null) {
			props.write(cxt, ser, (SectionProperties) null);
		}
		if(extraProps != null){
			extraProps.write(cxt, ser);
		}
		if(numberProps != null){
			// The width flag is set on the shared block before it is written, so it stays set
			// afterwards.
			numberProps.widthSuppressed = true;
			numberProps.write(cxt, ser);
		}
		if(paraProps != null){
			paraProps.write(cxt, ser);
		}
		if(runProps != null){
			runProps.write(cxt, ser);
		}
		
		// Levels are emitted in ascending order, and gaps are skipped.
		for(int i=1;i<13;i++){
			if(getLevel(i) != null){
				getLevel(i).write(cxt, ser);
			}
		}
		
		ser.closeLastTag();
	}

}
