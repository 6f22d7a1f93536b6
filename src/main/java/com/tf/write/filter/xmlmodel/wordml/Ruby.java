/*
 * Serializes a ruby annotation as a w:ruby element, delegating in order to its properties, its
 * annotation text and its base text, which all write into the same open element.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;

public final class Ruby implements XmlNode {
   
    public RubyProperties rubyProperties;
    public RubyBase       rubyBase;
    public RubyText       rubyText;

    //Constructor...
    public Ruby() {
        // Creating all three parts here lets write skip null checks, unless a caller replaces one
        // of the public fields.
        rubyProperties = new RubyProperties();
        rubyBase = new RubyBase();
        rubyText = new RubyText();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void write( DocumentContext context, TagTrackingSerializer ser){
        //Ruby Element Start...
    	ser.beginTag("w:ruby");
        rubyProperties.write( context, ser);
        rubyText.write( context, ser);
        rubyBase.write( context, ser);
        
        //Ruby Element End...
    	ser.closeLastTag();
    }

}
