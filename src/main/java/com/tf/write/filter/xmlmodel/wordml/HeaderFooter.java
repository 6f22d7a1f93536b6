package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.filter.xmlmodel.wx.BdrGroup;

import java.util.Enumeration;
import java.util.Vector;

/** 문서의 header-footer */
public class HeaderFooter implements XmlWriter
{
	/** whether this header/footer is a header or a footer */
	boolean isHeader = true;
	/** header-footer의 type (비트 조합: 1 = odd, 2 = even, 4 = first) */
	public int type;
	/** Vector of ElementWriter instances. */
	public Vector elements;
	// Currently open border group, if any.
	public BdrGroup m_pBdrGroup = null;
	
	/** HeaderFooter instance를 초기화한다. isHeader가 true이면 "w:hdr", 아니면 "w:ftr" */
	public HeaderFooter(boolean isHeader)
	{
		// A header or footer starts empty. The type bits stay 0 until set, and with no bits set no
		// w:type attribute is written.
		this.elements = new Vector();
		this.isHeader = isHeader;
	}
	
	public void write(DocumentContext context,
			TagTrackingSerializer serializer)
	{
		// While this header or footer is written, nested writers see footnoteRefType 1. The
		// previous value is put back after the closing tag.
		int oldFootnoteRefType 
			= context.footnoteRefType; // Get state information...
		context.footnoteRefType = 1; // Set new state information.
	
		if(DebugLog.DEBUG)
		{
			// Any open border group must be closed first, because addElement sends new elements
			// into the group and not into this list.
			DebugLog.checkMessageTrace(hasOpenBdrGroup() == false,
					"The last pBdrGroup is not closed...", true);
		}

		if(isHeader == true)
			serializer.beginTag("w:hdr"); //$NON-NLS-1$
		else
			serializer.beginTag("w:ftr"); //$NON-NLS-1$
		
		// Write the type.
		
		if((type & 1) == 1)
			serializer.attributeWithoutNamespace("w:type", "odd"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Only the first set bit is written, in the order odd, even, first.
		else if((type & 2) == 2)
			serializer.attributeWithoutNamespace("w:type", "even"); //$NON-NLS-1$ //$NON-NLS-2$
		
		else if((type & 4) == 4)
			serializer.attributeWithoutNamespace("w:type", "first"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Check all the runs of this header...
		if(DebugLog.DEBUG)
		{
			// This debug-only pass checks field nesting. Type 0 (begin) must not occur while a
			// field is open, types 1 (separate) and 2 (end) and FieldInstr only inside one, and no
			// field may be left open. Only the last content of each run is looked at.
			boolean fieldStarted = false;
			
			for(int index = 0; index < elements.size(); ++index)
			{
				ElementWriter currentWriter = (ElementWriter)elements.elementAt(index);
	
				if(currentWriter instanceof Paragraph)
				{
					Paragraph paragraph = (Paragraph)currentWriter;
					Enumeration en = paragraph.getRuns();
		
					while(en.hasMoreElements() == true)
					{
						ContainerElement currentContainer = (ContainerElement)en.nextElement();
						
						if(currentContainer instanceof Run)
						{
							Run run = (Run)currentContainer;

							if(run.getLastContent() instanceof FieldChar)
							{
								FieldChar currentElement = (FieldChar)run.getLastContent();
								
								// begin
								if(currentElement.getFldCharType().intValue() == 0)
								{
									if(DebugLog.DEBUG)
										DebugLog.check(fieldStarted == false);
									
									fieldStarted = true;
								}
								// end
								else if(currentElement.getFldCharType().intValue() == 2)
								{
									if(DebugLog.DEBUG)
										DebugLog.check(fieldStarted == true);
									
									fieldStarted = false;
								}
								// separate
								else if(currentElement.getFldCharType().intValue() == 1)
								{
									if(DebugLog.DEBUG)
										DebugLog.check(fieldStarted == true);
									
								}
							}
						}
						else if((Object)currentContainer instanceof FieldInstr)
						{
							if(DebugLog.DEBUG)
								DebugLog.check(fieldStarted == true);
						}
					}
				}
			}
			
			if(DebugLog.DEBUG)
				DebugLog.check(fieldStarted == false);
		}
		
		// Write all the elements.
		for(int index = 0; index < elements.size(); index++)
			((ElementWriter)elements.elementAt(index)).write(context, serializer);
		
		// Close the tag.
		serializer.closeLastTag();		
		context.footnoteRefType 
			= oldFootnoteRefType; // Restore the previous state information.
	}

	public final void addElement(ElementWriter element)
	{
		if(DebugLog.DEBUG)
		{
			DebugLog.checkMessageTrace(element instanceof BdrGroup == false,
				"HPBdrGroup instances cannot be inserted into the HParagraphVector directly, though they implement IParaElt. Use method beginBdrGroup in order to insert a new HPBdrGroup instance...", true);
		}

		// While a border group is open, new elements go into that group and not into this list.
		if(this.hasOpenBdrGroup() == true)
			m_pBdrGroup.addElement(element);
		else
			this.elements.addElement(element);
	}

	public final boolean hasOpenBdrGroup()
	{
		return m_pBdrGroup != null;
	}

}
