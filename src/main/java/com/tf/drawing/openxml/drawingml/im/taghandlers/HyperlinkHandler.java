/*
 * Reads a hyperlink element into a DrawingMLCTHyperlink. r:id is wrapped in a StringHolder;
 * invalidUrl, action, tgtFrame and tooltip are copied as raw strings; history, highlightClick and
 * endSnd are converted with stringToBoolean. Children snd and extLst each get a handler once, and
 * notifyElementEnd stores the result when the child closes. start must run before any child is
 * stored, because it creates the model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEmbeddedWAVAudioFile;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHyperlink;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.StringHolder;

import org.xml.sax.Attributes;

/**
 * Handles &lt;(prefix):hlinkClick&gt; or &lt;(prefix):hlinkMouseOver&gt; tag.
 */
public final class HyperlinkHandler extends TagHandler {

	/** Flag to check if snd tag added */
	private boolean sndAdded = false;

	/** Flag to check if extLst tag added */
	private boolean extLstAdded;
	
	/**
	 * @see TagHandler#TagHandler(DrawingMLImportContext)
	 */
	public HyperlinkHandler(DrawingMLImportContext context) {
		super(context);
		// Starts false, so the first extLst is accepted.
		extLstAdded = false;
	}	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final TagHandler getNewHandler(final String name) {
		TagHandler handler = null;
		// Only the first snd is parsed; later ones, and any unknown name, get null.
		if (name.equals("snd")) {
			if (!sndAdded) {
				handler = new EmbeddedWavAudioHandler(getContext());
				handler.setParent(this);
				sndAdded = true;
			}
		}
		else if(name.equals("extLst")){
			// A second extLst gets no handler; only the first one reaches notifyElementEnd.
			if(!extLstAdded){
				handler = new OfficeArtExtensionListHandler(getContext());
				handler.setParent(this);
				extLstAdded = true;
			}
		}
		return handler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void notifyElementEnd(String qname, TagHandler childHandler) {
		// The casts match the handler types given out in getNewHandler: EmbeddedWavAudioHandler
		// for snd, OfficeArtExtensionListHandler for extLst.
		if (qname.equals("snd")) {
			((DrawingMLCTHyperlink)object).snd = (DrawingMLCTEmbeddedWAVAudioFile)childHandler.getObject();	
		}
		else if(qname.equals("extLst")){
			((DrawingMLCTHyperlink)object).extLst = (DrawingMLCTOfficeArtExtensionList)childHandler.getObject();	
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void start(final String elementName, final Attributes atts) {
		super.start(elementName, atts);
		
		object = new DrawingMLCTHyperlink();
		
		// SAX's getValue(String) looks up by qualified name, so only an attribute written with the
		// r prefix matches here.
		String attrValue = atts.getValue("r:id");
	    if(attrValue != null){
	    	((DrawingMLCTHyperlink)object).rid = StringHolder.wrap(attrValue);
	    }

		// Absent attributes leave the model's field untouched, and no value is checked or
		// normalised.
		attrValue = atts.getValue("invalidUrl");
	    if(attrValue != null){
	    	((DrawingMLCTHyperlink)object).invalidUrl = attrValue;
	    }

		attrValue = atts.getValue("action");
	    if(attrValue != null){
	    	((DrawingMLCTHyperlink)object).action = attrValue;
	    }

		attrValue = atts.getValue("tgtFrame");
	    if(attrValue != null){
	    	((DrawingMLCTHyperlink)object).tgtFrame = attrValue;
	    }

		attrValue = atts.getValue("tooltip");
	    if(attrValue != null){
	    	((DrawingMLCTHyperlink)object).tooltip = attrValue;
	    }		
	    
		attrValue = atts.getValue("history");
	    // Each flag is set only when its attribute is present, and the text goes through
	    // stringToBoolean.
	    if(attrValue != null){
	    	((DrawingMLCTHyperlink)object).history = stringToBoolean(attrValue);
	    }

		attrValue = atts.getValue("highlightClick");
	    if(attrValue != null){
	    	((DrawingMLCTHyperlink)object).highlightClick = stringToBoolean(attrValue);
	    }

		attrValue = atts.getValue("endSnd");
	    if(attrValue != null){
	    	((DrawingMLCTHyperlink)object).endSnd = stringToBoolean(attrValue);
	    }
	}
}
