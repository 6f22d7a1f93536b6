/*
 * Holds a text body: public bodyPr and lstStyle fields plus an ordered paragraph list.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLCTTextBody extends DrawingMLObject {
	public DrawingMLCTTextBodyProperties bodyPr = null;
	public DrawingMLCTTextListStyle lstStyle = null;
	private ArrayList ps = null; // p
	{
		ps = new ArrayList();
	}
	
	public final Iterator getParagraphs() {return ps.iterator();}
	public final void addParagraph(DrawingMLCTTextParagraph p) {ps.add(p);}
}
