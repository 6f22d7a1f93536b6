package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

import java.util.Enumeration;
import java.util.Vector;

/** List of latent styles that shall follow the specified properties. */
public final class LatentStyles implements XmlWriter
{
	/** Count of latent styles (default: 156). */
	public int latentStyleCount;
		
	/** Designates whether all latent style settings shall be locked. */
	public boolean defLockedState;
	
	/** List of exceptions to the default settings listed in this element. */
	private Vector exceptions;	// Vector of LockedStyleException instances.
	
	public LatentStyles()
	{
		// Defaults are a count of 156 and unlocked. Both attributes are always written.
		this.latentStyleCount = 156;
		this.defLockedState = false;
		this.exceptions = new Vector();
	}
	
	private void writeExceptions(DocumentContext context, 
			TagTrackingSerializer serializer)
	{
		Enumeration en = this.exceptions.elements();
		// Write all the exceptions.
		while(en.hasMoreElements())
			((LockedStyleException)en.nextElement()).write(context, serializer);
	}
	
	public final void write(DocumentContext context, TagTrackingSerializer serializer)
	{
		// Both attributes must follow beginTag directly and come before any child exception
		// element.
		serializer.beginTag("w:latentStyles");
			
		// defLockedState
   	   	if(this.defLockedState == true)
   	   		serializer.attributeWithoutNamespace("w:defLockedState", "on");
   	   	else
   	   		serializer.attributeWithoutNamespace("w:defLockedState", "off");

   	   	// latentStyleCount
   	   	serializer.attributeWithoutNamespace("w:latentStyleCount", this.latentStyleCount + "");
   	   		
       		// Either way the tag is closed exactly once. With no exceptions it closes before the
       		// empty writeExceptions call; otherwise the exceptions become children and the tag
       		// closes after them.
       		if(this.exceptions.size() == 0)
       			serializer.closeLastTag();
       	 	
       	 	// Write all the exceptions and end the tag.
    		this.writeExceptions(context, serializer);
    		
    		if(this.exceptions.size() != 0)
    			serializer.closeLastTag();
	}
}
