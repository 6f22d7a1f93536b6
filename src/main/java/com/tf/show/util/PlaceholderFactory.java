/*
 * Builds placeholder auto-shapes for masters and slides, each carrying placeholder client data and
 * a styled text document whose transaction type is the kind derived from the placeholder type and
 * index. createMasterPlaceholder links the shape to the master's shape of the same type and seeds
 * per-level text styles from the master. createSlidePlaceholder reads type, index, order and size
 * from an existing shape and delegates to createPlaceholderShape. For content-group types it then
 * copies that shape's text and its first field. createPlaceholderShape fills non-slide
 * placeholders with localized prompt text from getPlaceholderText.
 */
package com.tf.show.util;

import com.tf.drawing.IShape;
import com.tf.show.common.ShowResources;
import com.tf.show.doc.Master;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.PlaceholderProperty;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.Content;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.FieldData;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributeListener;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.doc.text.TextCodes;
import com.tf.show.doc.text.ShowTextUtils;

/**
 * The Class PlaceholderFactory.
 */
public final class PlaceholderFactory {

	/**
	 * Creates the master placeholder.
	 * 
	 * @param master
	 *            the master
	 * @param type
	 *            the type
	 * @param index
	 *            the index
	 * 
	 * @return the {@link ShowAutoShape}
	 */
	public static ShowAutoShape createMasterPlaceholder(Master master,
			int type, int index) {        
        ShowAutoShape showShape = new ShowAutoShape();		
				
	    // append text
        DefaultStyledDocument bind = new DefaultStyledDocument();
        bind.setTransactionType(PlaceholderUtil.toKind(type, index));
        ShowClientTextbox clientTextbox = new ShowClientTextbox(bind);
        showShape.setClientTextbox(clientTextbox);        
        
		// phProp
		ShowClientData clientData = new ShowClientData();
        clientData.phProp = new PlaceholderProperty(type, index, -3);
        showShape.setClientData(clientData);
        
        // resolve parent
        IShape parentShape = PlaceholderUtil.findMasterShape(master, type);
        // The resolve parent is set only when the master has a shape of this type; otherwise the
        // new shape has none.
        if (parentShape != null) {
        	showShape.setResolveParent(parentShape);
        }

		// default text attribute		
        int level = TextCodes.toLevel(type);
        // Level 1 copies only style level 0, while any other level copies levels 0 through 8, so
        // maxLvl is 1 or 9.
        int maxLvl = level != 1 ? 9 : 1; 
        for (int lvl = 0; lvl < maxLvl; lvl++) {
        	TextAttributeListener pStyle = master.getTextStyle(level, lvl);
        	TextAttributeListener textStyle = bind.getLevelStyle(level, lvl);
        	// A missing level style is filled with the master's style object itself, while an
        	// existing one has the master style merged into it through mergeFrom.
        	if (textStyle == null) {
        		bind.setLevelStyle(level, lvl, pStyle);
        	} else {
        		textStyle.mergeFrom(pStyle);
        	}
        }       
        
        return showShape;
    }

	/**
	 * Creates the slide placeholder.
	 * 
	 * @param page
	 *            the page
	 * @param targetShape
	 *            the shape
	 * 
	 * @return the {@link ShowAutoShape}
	 */
	public static ShowAutoShape createSlidePlaceholder(Slide page,
			IShape targetShape) {
		int type = PlaceholderUtil.getPlaceholderType(targetShape);
		int index = PlaceholderUtil.getPlaceholderIndex(targetShape);
		int order = PlaceholderUtil.getPlaceholderOrder(targetShape);
		int size = PlaceholderUtil.getPlaceholderSize(targetShape);
		int kind = PlaceholderUtil.toKind(type, index);
		
		ShowAutoShape showShape = createPlaceholderShape(page,
				new PlaceholderProperty(type, index, order, size), kind);

		// Only content-group types get copied text, a field and a slot; other types return the
		// bare shape from createPlaceholderShape.
		if (PlaceholderUtil.isContentGroup(type)) {
			// text
			DefaultStyledDocument targetTextDoc = ShowTextUtils.getTextDocument(showShape);
			DefaultStyledDocument sourceTextDoc = ShowTextUtils.getTextDocument(targetShape);
			ShowTextUtils.insertText(targetTextDoc, 0,
					ShowTextUtils.getTextRange((Content) sourceTextDoc, 0, sourceTextDoc.getLength()), null);
			// copy the first field found in the source text
			for (int i = 0, l = sourceTextDoc.getLength(); i < l; i++) {
				// The text was inserted at offset 0, so source offset i maps to the same offset in
				// the target document.
				Element root = sourceTextDoc.getCharacterElement(i);
				FieldData fieldData = TextAttributes.getFieldData(root.getAttributes());
				if (fieldData == null) {
					continue;
				}
				SimpleAttributeSet bind = AttributeSetCache.obtain();
				TextAttributes.setFieldData(bind, new FieldData(fieldData.type, fieldData.dateType));
				// The run length is measured from the element's start offset, so a field run
				// starting before i would be applied past its source end in the target.
				targetTextDoc.setCharacterAttributes(i,
						sourceTextDoc.getRunEnd(root.getStartOffset(), null) - root.getStartOffset(), bind, false);
				AttributeSetCache.release(bind);
				// Only the first field found is copied; later fields keep the plain attributes
				// from the text copy.
				break;
			}
			
			// slot
			if (page.isLayout()) {
				// Slots are assigned only on layout pages and only for types 3, 4 and 5; other
				// types keep the shape's default slot.
				switch (type) {
				case 3 :
					PlaceholderUtil.setPlaceholderSlot(showShape, 10);
					break;
				case 4 :
					PlaceholderUtil.setPlaceholderSlot(showShape, 12);
					break;
				case 5 :
					PlaceholderUtil.setPlaceholderSlot(showShape, 11);
					break;
				}
			}				
		}

        return showShape;
    }

	/**
	 * Creates the placeholder shape.
	 * 
	 * @param page
	 *            the page
	 * @param phProp
	 *            the phProp
	 * @param kind
	 *            the kind
	 * 
	 * @return the {@link ShowAutoShape}
	 */
	public static ShowAutoShape createPlaceholderShape(Slide page,
			PlaceholderProperty phProp, int kind) {

		ShowAutoShape shape = new ShowAutoShape();
		shape.setContainer(page);

		// phProp
		ShowClientData clientData = new ShowClientData(phProp);
		shape.setClientData(clientData);

		// Outside layouts, a non-standard type gets no client textbox at all.
		if (page.isLayout() || PlaceholderUtil.isStandardType(phProp.getType())) {
			// The type is read back from the client data just attached to the shape.
			int type = PlaceholderUtil.getPlaceholderType(shape);

			// text
			DefaultStyledDocument bind = new DefaultStyledDocument();
			bind.setTransactionType(kind);
			// Only non-slide placeholders get prompt text; slide placeholders keep an empty
			// document.
			if (!PlaceholderUtil.isSlidePlaceholder(shape)) {
				switch (type) {
				case 1:
				case 7:
				case 8:
					String str = getPlaceholderText(type, 0);
					ShowTextUtils.insertText(bind, 0, str);
					break;
				case 2:
				case 9:
					// one paragraph per outline level
					int offset = 0;
					// Each pass appends one paragraph and sets its level to i, giving levels 0 to
					// 4. The last string has no trailing newline, so no empty sixth paragraph is
					// created.
					for (int i = 0; i < 5; i++) {
						str = getPlaceholderText(type, i);
						if (i != 4) {
							str += "\n";
						}
						ShowTextUtils.insertText(bind, offset, str);
						Element root = bind.getParagraphElementAt(offset);
						root.setLevel(i);
						// Moving offset to the document length makes the next insert append after
						// the paragraph just added.
						offset = bind.getLength();
					}
				}
				
			}
			// The shape is attached only after the prompt text and levels are in place.
			bind.setShape(shape);
			ShowClientTextbox clientTextbox = new ShowClientTextbox(bind);
			shape.setClientTextbox(clientTextbox);
		}
		
		return shape;
	}

	private static String getPlaceholderText(int type, int level) {
		String str = null;
		switch (type) {
		case 1:
		case 7:
			str = "IDS_TEMPLATE_CLICKTOEDITMASTERTITLE";
			break;
		case 8:
			str = "IDS_TEMPLATE_CLICKTOEDITMASTERSUBTITLE";
			break;
		case 2:
		case 9:
			switch (level) {
			case 0:
				str = "IDS_TEMPLATE_CLICKTOEDITMASTERTEXT";
				break;
			case 1:
				str = "IDS_TEMPLATE_SECONDLEVEL";
				break;
			case 2:
				str = "IDS_TEMPLATE_THIRDLEVEL";
				break;
			case 3:
				str = "IDS_TEMPLATE_FORTHLEVEL";
				break;
			case 4:
				str = "IDS_TEMPLATE_FIFTHLEVEL";
				break;
			}
		}
		// Types other than 1, 2, 7, 8 and 9, or levels outside 0 to 4, leave str null, and null is
		// returned without a resource lookup.
		if (str != null) {
			str = ShowResources.getString(str);
		}
		return str;
	}
}
