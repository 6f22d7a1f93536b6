/*
 * Models the text box inside a VML shape. It collects paragraph-level writers, optional inset and
 * fit-to-text settings, and an optional border group that new children are routed into. write
 * emits v:textbox with its attributes, then writeContent emits w:txbxContent with the children in
 * the order they were added. toXmlString runs the same write into memory and returns the result as
 * a string.
 */
package com.tf.write.filter.xmlmodel.vml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.wordml.ContainerElement;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;
import com.tf.write.filter.xmlmodel.wordml.ElementWriter;
import com.tf.write.filter.xmlmodel.wordml.FieldChar;
import com.tf.write.filter.xmlmodel.wordml.FieldInstr;
import com.tf.write.filter.xmlmodel.wordml.Paragraph;
import com.tf.write.filter.xmlmodel.wordml.Run;
import com.tf.write.filter.xmlmodel.wx.BdrGroup;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A VML shapes textbox.
 */
public final class TextBox {

	/**
	 * private Hashtable properties
	 */
	private Hashtable properties = new Hashtable();

	/**
	 * protected Vector <code>children</code>
	 */
	protected Vector children = new Vector();

	/**
	 * public BdrGroup <code>bdrGroup</code>
	 */
	public BdrGroup bdrGroup = null;

	/*-----------------------------------------------------------------------------*/
	public void writeContent(DocumentContext dc, TagTrackingSerializer dest){
		dest.beginTag("w:txbxContent"); //$NON-NLS-1$
		if(DebugLog.DEBUG){
			// field begin (0), separate (1) and end (2) characters must be balanced
			boolean fieldStarted = false;
			// Only top-level paragraphs are checked, and in each run only its last content counts.
			// A begin needs no field open, while separate and end need one open, and end closes
			// it. For example, begin, separate, end passes, while two begins in a row fail.
			for (int i = 0; i < children.size(); i++) {
				ElementWriter obj = (ElementWriter) children.elementAt(i);
				if (obj instanceof Paragraph) {
					for (final Enumeration e = ((Paragraph)obj).getRuns(); e.hasMoreElements();) {
						ContainerElement objInRun = (ContainerElement)e.nextElement();
						if (objInRun instanceof Run) {
							Run run = (Run) objInRun;
							if (run.getLastContent() instanceof FieldChar) {
								FieldChar fcObj = (FieldChar) run.getLastContent();
								if (fcObj.getFldCharType().intValue() == 0) {
									if(DebugLog.DEBUG){
										DebugLog.check(!fieldStarted);
									}
									fieldStarted = true;
								} else if (fcObj.getFldCharType().intValue() == 2) {
									if(DebugLog.DEBUG){
										DebugLog.check(fieldStarted);
									}
									fieldStarted = false;
								} else if (fcObj.getFldCharType().intValue() == 1) {
									if(DebugLog.DEBUG){
										DebugLog.check(fieldStarted);
									}
								}
							}
						}
						else if ((Object) objInRun instanceof FieldInstr) {
							// A field instruction outside an open field fails the check.
							if(DebugLog.DEBUG){
								DebugLog.check(fieldStarted);
							}
						}

					}
				}
			}
			// A field still open after the last paragraph also fails the check.
			if(DebugLog.DEBUG){
				DebugLog.check(!fieldStarted);
			}
		}
		for(int i=0;i<children.size();i++){
			((ElementWriter)children.elementAt(i)).write(dc, dest);
		}
		dest.closeLastTag();
	}

	/*-----------------------------------------------------------------------------*/
	private Integer getInsetLeft(){
		// Null until setInsets is called, and write uses this to decide whether the inset
		// attribute is written.
		return (Integer) properties.get("inset_left"); //$NON-NLS-1$
	}

	/*-----------------------------------------------------------------------------*/
	public final String toXmlString(DocumentContext wdc){
		try {
	        // The output goes into a byte buffer, is flushed from both the serializer and the
	        // stream, and is then decoded as UTF-8.
	        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	        TagTrackingSerializer xs = new TagTrackingSerializer(bytes);
	        write(wdc, xs);
	        xs.flush();
			bytes.flush();
	        byte[] bytes_array = bytes.toByteArray();
	        if (com.tf.base.DebugLog.isDebugEnabled()) {
				com.tf.base.DebugLog.printTagged("V_textbox.getTextBoxXML", //$NON-NLS-1$
						"allocating byte[" + bytes_array.length + "]"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return new String(bytes_array,"UTF-8"); //$NON-NLS-1$
		} catch (Throwable t) {
			// Any failure, checked or not, is rethrown unchanged rather than wrapped.
			throw rethrow(t);
		}
	}

	/*-----------------------------------------------------------------------------*/
	public final Vector getChildren(){
		// Returns the live vector, so changes made through it affect what is written. Children
		// added while a border group is open are not in it.
		return children;
	}

	/*-----------------------------------------------------------------------------*/
	public final void setInsets(int left, int top, int right, int bottom){
		// All four keys are set together, so once inset_left exists, write can read the other
		// three without a null check.
		properties.put("inset_left", new Integer(left)); //$NON-NLS-1$
		properties.put("inset_top", new Integer(top)); //$NON-NLS-1$
		properties.put("inset_right", new Integer(right)); //$NON-NLS-1$
		properties.put("inset_bottom", new Integer(bottom)); //$NON-NLS-1$
	}

	/*-----------------------------------------------------------------------------*/
	public final void write(DocumentContext wdc, TagTrackingSerializer dest){
		if(DebugLog.DEBUG){
			// In debug builds, writing while a border group is still open fails a check.
			DebugLog.checkMessageTrace(!this.isInBdrGroup(), "The last pBdrGroup is not closed...", true); //$NON-NLS-1$
		}

		dest.beginTag("v:textbox"); //$NON-NLS-1$
		if(this.getInsetLeft() != null){
			// The values are joined with commas and end with one, so setInsets(5, 2, 5, 2) gives
			// "5,2,5,2,".
			dest.attributeWithoutNamespace("inset", this.getInsetLeft().intValue()+","+((Integer)properties.get("inset_top")).intValue()+","+((Integer)properties.get("inset_right")).intValue()+","+((Integer)properties.get("inset_bottom")).intValue()+","); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}

		Boolean fitShapeToText = (Boolean) properties.get("mso_fit_shape_to_text"); //$NON-NLS-1$
		// A missing flag counts as false, so the style attribute appears only after
		// setFitShapeToText(true).
		if(fitShapeToText != null ? fitShapeToText.booleanValue() : false){
			dest.attributeWithoutNamespace("style", "mso-fit-shape-to-text:t"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		this.writeContent(wdc, dest);

		dest.closeLastTag();
	}

	/*-----------------------------------------------------------------------------*/
	public final void addChild(ElementWriter e){
		if(DebugLog.DEBUG){
			DebugLog.checkMessageTrace(!(e instanceof BdrGroup), "HPBdrGroup instances cannot " //$NON-NLS-1$
	                    + "be inserted into the HParagraphVector directly, though they implement IParaElt. " //$NON-NLS-1$
	                    + "Use method beginBdrGroup in order to insert a new HPBdrGroup instance...", true);	 //$NON-NLS-1$
		}
		// While a border group is open, new children go into it rather than into this text box's
		// own list.
		if(this.isInBdrGroup()){
			bdrGroup.addChild(e);
		}else{
			children.addElement(e);
		}
	}

	/*-----------------------------------------------------------------------------*/
	public final void setFitShapeToText(boolean mso_fit_shape_to_text){
		this.properties.put("mso_fit_shape_to_text", new Boolean(mso_fit_shape_to_text)); //$NON-NLS-1$
	}

	/*-----------------------------------------------------------------------------*/
	public final boolean isInBdrGroup(){
		return bdrGroup != null;
	}

	/*-----------------------------------------------------------------------------*/
	// Rethrows any throwable, including checked exceptions, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to a type parameter is not checked at run time, and callers infer T as
		// RuntimeException, so checked exceptions pass through without a throws clause. The method
		// never returns normally.
		throw (T) thrown;
	}
}
