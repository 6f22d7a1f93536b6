/*
 * Holds the runs of a ruby base in the order visit receives them, and writes them inside a
 * w:rubyBase element. When FilterTrace is enabled, write first checks that at least one run
 * exists. It then walks the runs before any output, tracking whether a field is open from the type
 * of each run's last FieldChar content. getRunCount and getRun give indexed read access to the
 * same list.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.xmlmodel.ModelVisitor;
import com.tf.write.filter.xmlmodel.XmlWriter;
import java.util.Vector;

public final class RubyBase implements ModelVisitor, XmlWriter {
    
    /**
     * Filled by visit; every read casts the entry to ContainerElement.
     */
    protected Vector runs = new Vector();
    
    public final int getRunCount(){
        return runs.size();
    }
    
    public final ContainerElement getRun(int idx){
        if(DebugLog.DEBUG) DebugLog.checkMessageTrace(idx < runs.size(),	"run 갯수보다 index가 크면 안됩니다!!!!", true);
        // An index at or past the end returns null instead of throwing, but a negative index still
        // reaches Vector.elementAt, which throws ArrayIndexOutOfBoundsException.
        return idx < runs.size() ? (ContainerElement)runs.elementAt(idx) : null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void write(DocumentContext context, TagTrackingSerializer serializer) {
        boolean inField = false; 
        FieldChar lastFld;
        
        if( FilterTrace.enabled) FilterTrace.checkMessageTrace(runs.size() != 0, "HRubyBase must have at least one run or more...", true);
        if( FilterTrace.enabled){
        	inField = false;
        	for(int ii = 0;ii < runs.size();ii++){
        		ContainerElement obj = (ContainerElement)runs.elementAt(ii);
        		if( obj instanceof Run){
        			Run r = (Run)obj;
        			
        			if(r.getLastContent() instanceof FieldChar){
        				lastFld = (FieldChar)(r.getLastContent());
        				// Type 0 must find no field open and then opens one, type 2 must find one
        				// open and closes it, and type 1 only requires one to be open.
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
        
        //Ruby Base Element Begin
        serializer.beginTag("w:rubyBase");
        // Runs are written in insertion order, each by its own write, between the w:rubyBase open
        // and close.
        for (int i = 0; i < runs.size(); i++) {
            ((ContainerElement)runs.elementAt(i)).write(context, serializer);
        }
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
