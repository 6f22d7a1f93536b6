/*
 * Holds the runs of a ruby annotation text and writes them inside a w:rt element, in the order
 * visit added them. With FilterTrace enabled, write first requires at least one run. Before any
 * output, it scans the runs and follows whether a field is open, using the FieldChar type found as
 * each run's last content. getRunCount and getRun read from that same list by index.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.xmlmodel.ModelVisitor;
import com.tf.write.filter.xmlmodel.XmlWriter;
import java.util.Vector;

public final class RubyText implements ModelVisitor, XmlWriter {
    
    /**
     * Appended to by visit; entries are cast to ContainerElement whenever they are read.
     */
    protected Vector runs = new Vector();
    
    public final int getRunCount(){
        return runs.size();
    }
    
    public final ContainerElement getRun(int idx){
        if(DebugLog.DEBUG) DebugLog.checkMessageTrace(idx < runs.size(),	"run 갯수보다 index가 크면 안됩니다!!!!", true);
        // Returns null for an index equal to or beyond the size; a negative index is not guarded
        // and makes elementAt throw ArrayIndexOutOfBoundsException.
        return idx < runs.size() ? (ContainerElement)runs.elementAt(idx) : null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void write(DocumentContext context, TagTrackingSerializer serializer) {
        boolean inField = false; 
        FieldChar lastFld;
        
        if( FilterTrace.enabled) FilterTrace.checkMessageTrace(runs.size() != 0, "HRt must have at least one run or more...", true);
        if( FilterTrace.enabled){
        	inField = false;
        	for(int ii = 0;ii < runs.size();ii++){
        		ContainerElement obj = (ContainerElement)runs.elementAt(ii);
        		if( obj instanceof Run){
        			Run r = (Run)obj;
        			
        			if(r.getLastContent() instanceof FieldChar){
        				lastFld = (FieldChar)(r.getLastContent());
        				// A type 0 entry requires no open field and opens one, a type 2 entry
        				// requires an open field and closes it, and a type 1 entry only requires
        				// an open field.
        				if(lastFld.getFldCharType().intValue() == 0){
        					if( FilterTrace.enabled) FilterTrace.check(!inField);
        					inField = true;
        				}
        				else if(lastFld.getFldCharType().intValue() == 2){
        					if( FilterTrace.enabled) FilterTrace.check(inField);
        					inField = false; 
        				}
        				else if(lastFld.getFldCharType().intValue() == 1){
        					if( FilterTrace.enabled) FilterTrace.check(inField);
        				}
        			}
        		}
        		else if((Object) obj instanceof FieldInstr){
        			if( FilterTrace.enabled) FilterTrace.check(inField);
        		}
        		if( FilterTrace.enabled) FilterTrace.check(!inField);
        	}
        }
        //Ruby Element Begin
        serializer.beginTag("w:rt");
        
        // Each run writes itself in list order while w:rt is open.
        for (int i = 0; i < runs.size(); i++) {
            ((ContainerElement)runs.elementAt(i)).write(context, serializer);
        }
        
        //Ruby Element End
        serializer.closeLastTag();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void visit(ContainerElement object) {	
        runs.addElement(object);
    }

}
