/*
 * Writes a border-style element in the wx namespace under the name given at construction, as an
 * empty tag carrying only the shared border attributes.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;

public final class WxTag extends Border{

    public WxTag(String wxName){
        super(wxName);
    }
    
	public final void write(DocumentContext cxt, TagTrackingSerializer ser) {
		ser.beginTag("wx:"+tagName);	 //$NON-NLS-1$
		
		writeAttributes(ser);
		ser.closeLastTag();
	}

}
