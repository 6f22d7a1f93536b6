/*
 * Writes a w:p element: an optional StartFragment instruction, then paragraph properties, then
 * each collected run in insertion order. Runs arrive through visit and are appended to runs, which
 * must be set before visit or write is called.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.ModelVisitor;
import java.util.Vector;

/**
 * A w:p paragraph with its properties and runs.
 */
public final class Paragraph2 implements ModelVisitor, ElementWriter {

	public ParagraphProperties properties;
	public Vector runs;
	
	private boolean hasStartFragment;
	private boolean used;

	@Override
	public final void write(DocumentContext dc, TagTrackingSerializer sz) {
	    write(dc, sz, null);
	}

	@Override
	public final void write(DocumentContext dc, TagTrackingSerializer sz, SectionProperties cb) {
	    
		// In debug builds a second write of the same instance is reported.
		if(DebugLog.DEBUG) {
			DebugLog.checkMessageTrace(!used, "이미 사용된 instance입니다." + this, true);
			used = true;
		}
		
		if (hasStartFragment) {
            sz.writeInstruction("StartFragment");
        }
        sz.beginTag("w:p");
        if (properties != null) {
            properties.write(dc, sz, cb);
        } else {
        	// With no properties but a section callback, an empty ParagraphProperties is created
        	// and kept in the field so the callback's output is still written.
        	if (cb != null) {
        		properties = new ParagraphProperties();
        		properties.write(dc, sz, cb);
        				
        	}
        }
        for (int i = 0; i < runs.size(); i++) {
			((ContainerElement)runs.elementAt(i)).write(dc, sz);
		}
        
		sz.closeLastTag();
	
	}
	
	@Override
	public final void visit(ContainerElement cells) {
		runs.addElement(cells);
	}
	
	@Override
	public final void setOption(boolean e) {
		hasStartFragment = true;
	}
}
