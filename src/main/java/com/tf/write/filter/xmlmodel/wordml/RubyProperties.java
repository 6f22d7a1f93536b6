/*
 * Writes the ruby settings held in a string-keyed table as a w:rubyPr element. It has up to five
 * children in a fixed order: rubyAlign, hps, hpsRaise, hpsBaseText, lid. Each getter casts its
 * table entry to the expected type. A missing key yields null, and write then skips that child
 * after a FilterTrace check.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.xmlmodel.XmlWriter;
import java.util.Hashtable;

public final class RubyProperties implements XmlWriter {
    /**
     * Read under the keys hps, hpsRaise, hpsBaseText, lid and rubyAlign; a value of another type
     * under one of these keys makes the matching getter's cast throw ClassCastException.
     */
    private Hashtable properties = new Hashtable();

    public final Float getHps() {
        return (Float)properties.get("hps");
    }

    @Override
    public final void write( DocumentContext context, TagTrackingSerializer ser){
        ser.beginTag("w:rubyPr");
        
        if( FilterTrace.enabled) FilterTrace.checkMessageTrace(getRubyAlign() != null, "rubyAlign must be assigned...",	true);
        if (getRubyAlign() != null) {
        	ser.beginTag("w:rubyAlign");
            String val = null;
            // Codes 0 to 5 map to the names below; any other code leaves val null.
            switch (getRubyAlign().intValue()) {
                case 0 : val = "center"; break;
                case 1 : val = "distributeLetter"; break;
                case 2 : val = "distributeSpace"; break;
                case 3 : val = "left"; break;
                case 4 : val = "right"; break;
                case 5 : val = "rightVertical"; break;
                default : if( FilterTrace.enabled) FilterTrace.checkMessageTrace(false, "Invalid rubyAlign...", true);
                	break;
            }
            ser.attributeWithoutNamespace("w:val", val);
            ser.closeLastTag();
        }
        
        if( FilterTrace.enabled) FilterTrace.checkMessageTrace(getHps() != null, "hps must be assigned...",	true);
        if (getHps() != null) {
        	ser.beginTag("w:hps");
        	// The stored Float is doubled and truncated toward zero, so 10.5 writes 21 and 10.3
        	// writes 20 (10.3 * 2 = 20.6).
        	ser.attributeWithoutNamespace("w:val", Integer.toString((int)(getHps().floatValue() * 2.0f)));
        	ser.closeLastTag();
        }
        
        if( FilterTrace.enabled) FilterTrace.checkMessageTrace(getHpsRaise() != null, "hpsRaise must be assigned...",	true);
        if (getHpsRaise() != null) {
        	ser.beginTag("w:hpsRaise");
        	// Same doubling and truncation as hps: a hpsRaise of 3.25 writes 6.
        	ser.attributeWithoutNamespace("w:val", Integer.toString((int)(getHpsRaise().floatValue() * 2.0f)));
        	ser.closeLastTag();
        }
        
        if( FilterTrace.enabled) FilterTrace.checkMessageTrace(getHpsBaseText() != null, "hps must be assigned...",	true);
        if (getHpsBaseText() != null) {
        	ser.beginTag("w:hpsBaseText");
        	ser.attributeWithoutNamespace("w:val", Integer.toString((int)(getHpsBaseText().floatValue() * 2.0f)));
        	ser.closeLastTag();
        }
        
        if( FilterTrace.enabled) FilterTrace.checkMessageTrace(getLid() != null, "lid must be assigned...",	true);
        if (getLid() != null) {
        	ser.beginTag("w:lid");
        	// The lid string is written as stored, with no conversion.
        	ser.attributeWithoutNamespace("w:val", getLid());
        	ser.closeLastTag();
        }
        
        // Closes w:rubyPr, which stays open while every child element above is written.
        ser.closeLastTag();
    }

    public final Float getHpsBaseText() {
        return (Float)properties.get("hpsBaseText");
    }

    public final Float getHpsRaise() {
        return (Float)properties.get("hpsRaise");
    }

    public final String getLid() {
        return (String)properties.get("lid");
    }

    public final Integer getRubyAlign() {
        return (Integer)properties.get("rubyAlign");
    }
}
