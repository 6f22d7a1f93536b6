/*
 * Writes the w:body element by emitting each collected section in turn as a wx:sect wrapper around
 * its elements. In debug builds it also checks each section's invariants before writing. Section
 * properties are placed differently for the last section than for the others. Each section's
 * content is released as soon as it has been written, so one Body can be serialized only once.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.filter.xmlmodel.wx.SectionElement;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <b>Body</b> element
 * 
 */
public final class Body implements XmlWriter {

	/** section은 2개 이상이 될 수 있다. **/
	protected Vector sections;
	
	public Body() {
		sections = new Vector();
	}

	
	/**
	 * elementAt throws if no section has been added, so at least one section must exist before
	 * this is called.
	 */
	public final SectionElement getFirstSection() {
		return (SectionElement) sections.elementAt(0);
	}

	public final SectionElement getSection(int idx) {
		return (SectionElement) sections.elementAt(idx);
	}
	
	/* (XmlWriter) */
	public final void write(DocumentContext cxt, TagTrackingSerializer ser) {
		// The document context's counter is reset before any section is written, so every body
		// write starts counting from zero.
		cxt.counter = 0;
		
		ser.beginTag("w:body");
		
		for(int i=0; i<sections.size(); i++){
			SectionElement now = (SectionElement) sections.elementAt(i);
			// The section count is read on every pass and is used below to recognise the final
			// section.
			int size = sections.size();
			
			// A section flagged as a fragment start gets a StartFragment processing instruction
			// just before its wx:sect tag.
			if(now.startFragment){
				ser.writeInstruction("StartFragment");
			}
			ser.beginTag("wx:sect");
			
			if(DebugLog.DEBUG) {
				DebugLog.checkTrace(now.sectionProperties != null, true);
				DebugLog.checkTrace(now.elements.size() > 0, true);
				DebugLog.checkMessageTrace(
						now.isBorderGroupOpen() == false,
						"The last pBdrGroup is not closed...",	//$NON-NLS-1$
						true);
			}
			
			// field char 사이에서 page break 되면 안된다.
			if(DebugLog.DEBUG) {
				// Debug-only check that field markers inside this section are balanced. A type-0
				// field char must not appear while already inside a field, and it opens one. A
				// type-2 field char must appear inside a field, and it closes it. A type-1 field
				// char or a FieldInstr must appear inside a field. Only the last content of each
				// run is inspected.
				boolean inField = false;
				
				for(int j=0; j<now.elements.size(); j++) {
					ElementWriter ew = (ElementWriter) now.elements.elementAt(j);
					
					if(ew instanceof Paragraph) {
						Paragraph p = (Paragraph) ew;
						
						for(Enumeration e = p.getRuns(); e.hasMoreElements(); ) {
							ContainerElement ce = (ContainerElement) e.nextElement();
							
							if(ce instanceof Run) {
								Run run = (Run) ce;
								
								if(run.getLastContent() instanceof FieldChar) {
									FieldChar fc = (FieldChar) run.getLastContent();
									
									if(fc.getFldCharType().intValue() == 0) {
										if(DebugLog.DEBUG) {
											DebugLog.check(inField == false);
										}
										
										inField = true;
									}
									else if(fc.getFldCharType().intValue() == 2) {
										if(DebugLog.DEBUG) {
											DebugLog.check(inField == true);
										}
										
										inField = false;
									}
									else if(fc.getFldCharType().intValue() == 1) {
										if(DebugLog.DEBUG) {
											DebugLog.check(inField == true);
										}
									}
								}
							}
							else if((Object) ce instanceof FieldInstr) {
								if(DebugLog.DEBUG) {
									DebugLog.check(inField == true);
								}
							}
						}
					}
				}
				
				// A field that is still open at the end of the section means a section break would
				// fall inside a field.
				DebugLog.check(inField == false);
			}
			
			// Only the final section is true here. For example, with 3 sections, i=2 gives 3 ==
			// 2+1.
			boolean addSbr = (size == i+1)?true:false;
			
			for(int j=0; j<now.elements.size(); j++) {
				ElementWriter ew = (ElementWriter) now.elements.elementAt(j);
				
				// For a non-final section, the section properties are handed to its last element
				// so that they are written inside that element. Every other element is written
				// without them.
				if(addSbr == false && (j+1) == now.elements.size()) {
					ew.write(cxt, ser, now.sectionProperties);
				} else {
					ew.write(cxt, ser);
				}
			}
			
			// The final section instead writes its properties directly after its elements, still
			// inside wx:sect.
			if(addSbr){
				if(DebugLog.DEBUG) {
					DebugLog.check(now.sectionProperties != null);
				}
				if(now.sectionProperties != null) {
					now.sectionProperties.write(cxt, ser);
				}
			}
			
			ser.closeLastTag();
			
			// Each section's element list and properties are dropped once written. Calling write
			// again would find null elements, so this method must run at most once per Body.
			now.elements.clear();
			now.elements = null;
			now.sectionProperties = null;
			now.currentGroup = null;
		}
		
		ser.closeLastTag();
	}

	public final void addSection(SectionElement section) {
		sections.addElement(section);
	}
	
	public final int getSectionCount() {
		return sections.size();
	}
	
}
