/*
 * Writes the binary data of an embedded OLE object as a w:docOleData element holding one w:binData
 * child, or writes nothing when no OleData is set.
 */
package com.tf.write.filter.xmlmodel.vml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;

/**
 * Reference to an embedded OLE object.
 */
public final class DocOleData implements XmlWriter {
	public OleData oleData;

	/*-----------------------------------------------------------------------------*/
	@Override
	public final void write(DocumentContext dc, TagTrackingSerializer dest){
		if(oleData != null){
			dest.beginTag("w:docOleData"); //$NON-NLS-1$

			OleData ole_data = oleData;

            dest.beginTag("w:binData"); //$NON-NLS-1$
            String name = ""; //$NON-NLS-1$
            switch (ole_data.type) {
                case 1:
                    name = "wordml://" + ole_data.binId; //$NON-NLS-1$
                    break;
                case 2:
                    name = "oledata.mso"; //$NON-NLS-1$
                    break;
                default:
        			if(FilterTrace.DEBUG){
        				FilterTrace.checkMessageTrace(false, "Invalid Value", true); //$NON-NLS-1$
        			}
            }
            dest.attributeWithoutNamespace("w:name", name); //$NON-NLS-1$
            // The data text is passed to the serializer as held, with no encoding step here.
            dest.writeText(ole_data.data);
            dest.closeLastTag();

			dest.closeLastTag();
		}
	}
}
