/*
 * Records where a connector starts and ends. On stCxn or endCxn it copies the id and idx
 * attributes into the document's shared connection info as start or end values. An absent
 * attribute leaves the earlier value in place, and any other tag is ignored.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.show.filter.xml.im.ConnectionInfo;

import org.xml.sax.Attributes;

final class ConnectionHandler extends DrawingMLHandler {
    /**
     * Initializes a new instance of ConnectionHandler.
     */
    public ConnectionHandler(ParserContext context) {
        super(context, new String[0]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void startElement(String tag, Attributes attributes) {
        ConnectionInfo conInfo = context.document.getConnectionInfo();
        if (tag.equals("stCxn")) {
            // Integer.parseInt throws NumberFormatException if the attribute is not a plain
            // decimal integer, for id and idx alike.
            if(attributes.getValue("id") != null)
                conInfo.stId = Integer.parseInt(attributes.getValue("id"));
            if(attributes.getValue("idx") != null)
                conInfo.stIdx = Integer.parseInt(attributes.getValue("idx"));
        } else if(tag.equals("endCxn")) {
            if(attributes.getValue("id") != null)
                conInfo.endId = Integer.parseInt(attributes.getValue("id"));
            if(attributes.getValue("idx") != null)
                conInfo.endIdx = Integer.parseInt(attributes.getValue("idx"));
        }
    }
}
