package com.tf.show.util;

import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.PlatformInfo;
import com.tf.drawing.AutoShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.ShowHeaderFooter;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.DefaultShapeConstants;
import com.tf.show.doc.drawingmodel.PlaceholderBoundsTemplate;
import com.tf.show.doc.drawingmodel.PlaceholderProperty;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.ShowTextUtils;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * A class for managing the placeholder shapes of slides.
 */
public final class SlidePlaceholders {

	/** 
	 * Placeholder bounds templates for each layout; {@code null} where a layout has none.
	 */
	private static final PlaceholderBoundsTemplate[][] placeholderBoundsTable = {
	    { PlaceholderBoundsTemplate.CENTER_TITLE, PlaceholderBoundsTemplate.SUBTITLE },

	    { PlaceholderBoundsTemplate.TITLE, PlaceholderBoundsTemplate.BODY },

	    { PlaceholderBoundsTemplate.CENTER_TITLE, PlaceholderBoundsTemplate.SUBTITLE,
	      PlaceholderBoundsTemplate.DATE, PlaceholderBoundsTemplate.FOOTER, PlaceholderBoundsTemplate.SLIDE_NUMBER },

	    { PlaceholderBoundsTemplate.TITLE, PlaceholderBoundsTemplate.BODY,
	      PlaceholderBoundsTemplate.DATE, PlaceholderBoundsTemplate.FOOTER, PlaceholderBoundsTemplate.SLIDE_NUMBER },

	    null,
	    null,
	    null,

	    { PlaceholderBoundsTemplate.TITLE },

	    { PlaceholderBoundsTemplate.TITLE, PlaceholderBoundsTemplate.LEFT_COLUMN, PlaceholderBoundsTemplate.RIGHT_COLUMN },
	    { PlaceholderBoundsTemplate.TITLE, PlaceholderBoundsTemplate.TOP_ROW, PlaceholderBoundsTemplate.BOTTOM_ROW },
	    { PlaceholderBoundsTemplate.TITLE, PlaceholderBoundsTemplate.LEFT_COLUMN,
	      PlaceholderBoundsTemplate.TOP_RIGHT, PlaceholderBoundsTemplate.BOTTOM_RIGHT },
	    { PlaceholderBoundsTemplate.TITLE, PlaceholderBoundsTemplate.TOP_LEFT,
	      PlaceholderBoundsTemplate.BOTTOM_LEFT, PlaceholderBoundsTemplate.RIGHT_COLUMN },
	    { PlaceholderBoundsTemplate.TITLE, PlaceholderBoundsTemplate.TOP_ROW,
	      PlaceholderBoundsTemplate.BOTTOM_LEFT, PlaceholderBoundsTemplate.BOTTOM_RIGHT },
	    { PlaceholderBoundsTemplate.TITLE, PlaceholderBoundsTemplate.TOP_LEFT,
	      PlaceholderBoundsTemplate.TOP_RIGHT, PlaceholderBoundsTemplate.BOTTOM_ROW },
	    { PlaceholderBoundsTemplate.TITLE, PlaceholderBoundsTemplate.TOP_LEFT,
	      PlaceholderBoundsTemplate.TOP_RIGHT, PlaceholderBoundsTemplate.BOTTOM_LEFT, PlaceholderBoundsTemplate.BOTTOM_RIGHT },

	    { PlaceholderBoundsTemplate.BIG_OBJECT },
	    null,
	    { PlaceholderBoundsTemplate.VERTICAL_TITLE, PlaceholderBoundsTemplate.VERTICAL_BODY },
	    { PlaceholderBoundsTemplate.VERTICAL_TITLE, PlaceholderBoundsTemplate.VERTICAL_BODY_TOP, PlaceholderBoundsTemplate.VERTICAL_BODY_BOTTOM }
	};
	
		
    /**
     * Adds to the specified {@code slide} a placeholder of the specified type, inheriting from the
     * matching placeholder of the slide's counterpart or else from a placeholder created on the master.
     *
     * @param slide an instance of {@link Slide}.
     * @param type  a type of placeholder.
     * @return the added {@link IShape}.
     */
    public static IShape findPlaceholderShape(Slide slide, int type) {

    	ShowDoc doc = slide.showDoc;
    	Slide counterpart = doc.getCounterpart(slide);
    	IShape found = null;
    	if (counterpart != null) {
    		ShapeList children = counterpart.getShapes();
    		for (int i = 0; i < children.size(); ++i) {
    			found = children.takeAt(i);
    			// Content-group types must match exactly; other types match any shape in the same
    			// group. The first match in the counterpart's order wins.
    			if (PlaceholderUtil.isContentGroup(type)) {
    				if (PlaceholderUtil.getPlaceholderType(found) == type) {
    					// Returns a new shape inheriting from the counterpart's shape, not that
    					// shape itself.
    					return addPlaceholderShape(slide, found); 
    				}
    			} else {
    				if (PlaceholderUtil.getPlaceholderGroup(found) == PlaceholderUtil.toGroup(type)) {
    					return addPlaceholderShape(slide, found); 
    				}
    			}
    		}
    	} 
    	Master master = ShapeStyleUtil.getMaster(doc, slide);
    	// Fallback with index 0 when the counterpart has no match or there is no counterpart.
    	found = PlaceholderFactory.createMasterPlaceholder(master, type, 0);
    	found = addPlaceholderShape(slide, found);
    	// If the master already holds a shape of this type, the inherited bounds stay; otherwise
    	// default bounds are applied below.
    	if (PlaceholderUtil.findMasterShape(master, type) != null) {
    		return found;
    	}
    	
    	// apply a default shape bounds
    	DefaultShapeConstants criteria = null;
    	// Title and body groups are tested before the single date (3), footer (5) and slide number
    	// (4) types.
    	if (PlaceholderUtil.isTitleGroup(type)) {
    		criteria = DefaultShapeConstants.TITLE;
    	} else if (PlaceholderUtil.isBodyGroup(type)) {
    		criteria = DefaultShapeConstants.BODY;
    	} else if (type == 3) {
    		criteria = DefaultShapeConstants.DATEANDTIME;
    	}  else if (type == 5) {
    		criteria = DefaultShapeConstants.FOOTER;
    	} else if (type == 4) {
    		criteria = DefaultShapeConstants.SLIDENUMBER;
    	} 
    	
    	if (criteria != null) {
    		// Scaled to the page setup. Types matching no criteria keep the bounds the factory
    		// gave them.
    		found.setBounds(new FloatRectangularBounds(criteria.getScaledBounds(doc.getPageSetup())));
    	}
    	return found;
    }

	/**
	 * Appends to the slide a placeholder that inherits from the specified {@code inShape}.
	 *
	 * @param slide a slide to insert into.
	 * @param inShape the placeholder shape to inherit from.
	 * @return the inserted shape.
	 */
    public static IShape insertShape(Slide slide, IShape inShape) {
	    ShapeList shapeList = slide.getShapes();
	    return insertShapeAt(slide, inShape, shapeList.size());
	}

	/**
	 * Inserts into the slide, at the specified position, a placeholder that inherits from the specified {@code inShape}.
	 *
	 * @param slide a slide to insert into.
	 * @param inShape the placeholder shape to inherit from.
	 * @param pos the position in the slide's shapes.
	 * @return the inserted shape.
	 */
	private static IShape insertShapeAt(Slide slide, IShape inShape, int pos) {
	    int type = PlaceholderUtil.getPlaceholderType(inShape);
		ShowAutoShape output = PlaceholderFactory.createSlidePlaceholder(slide, inShape);
		// The new shape resolves unset properties through inShape.
		output.setResolveParent(inShape);
		// Only standard types take their style from inShape's text document, so inShape must have
		// a ShowClientTextbox.
		if (PlaceholderUtil.isStandardType(type)) {
			ShowClientTextbox clientTextbox = (ShowClientTextbox) inShape.getClientTextbox();
			DefaultStyledDocument theDoc = clientTextbox.getTextDoc();
			ShowTextUtils.applyShapeStyle(output, theDoc, theDoc, true);
		}
		ShapeList shapeList = slide.getShapes();
					
		// pos may equal the list size, since insertShape passes it, so this call must accept the
		// end position.
		shapeList.set(pos, output);		
		// The ID is set only after the shape is placed in the slide.
		output.setShapeID(slide.getId());		
		return output;
	}

	/**
	 * Returns a shape corresponding to a specified {@code type} from the placeholder shapes.
	 * 
	 * @param shapes the collection of placeholder shapes.
	 * @param type a placeholder type to be found in the shapes.
	 * @return a shape corresponding to a specified {@code type}, or {@code null}.
	 */
	private static IShape findShapeInList(ArrayList<IShape> shapes, int type) {
		IShape shape = null;
		for (int i=0; i<shapes.size(); i++) {
			shape = shapes.get(i);
			int placeholdetType = PlaceholderUtil.getPlaceholderType(shape);
			if (type == placeholdetType ) {
				// Returns the first match. With lists from getSortedShapes, that is the lowest
				// placeholder order.
				return shape;
			}
		}
		return null;
	}

	/**
	 * Makes {@code targetShape} inherit from {@code sourceShape}: an own placeholder takes the source's
	 * placeholder property and text style, any other shape may take bounds derived from the source.
	 *
	 * @param targetShape the shape to be updated.
	 * @param sourceShape the shape to inherit from.
	 * @param ani whether to remove the target's animation-related property and reset its bounds.
	 * @param custom passed on when applying the text style.
	 */
	private static void applyLayoutProperties(IShape targetShape, IShape sourceShape, boolean ani, boolean custom) {

		if (PlaceholderUtil.isOwnPlaceholder(targetShape)) {
			if (ani) {
				// Removing this property is the only effect of ani on own placeholders.
				if (targetShape.isDefined(IShape.BOUNDS)) {
					targetShape.remove(IShape.BOUNDS);
				}
			}
			targetShape.isAdditionalPropertyDefined(IShape.extendedKey13);
			PlaceholderProperty phProp = PlaceholderUtil.getPlaceholderProperty(sourceShape);
			ShowClientData clientdata = (ShowClientData) targetShape.getClientData();
			// Clones before changing phProp, so the target's previous client data object is left
			// unchanged. Own placeholders must carry ShowClientData.
			ShowClientData newClientData = (ShowClientData) clientdata.clone();
			newClientData.phProp = phProp;

			targetShape.setClientData(newClientData);
			DefaultStyledDocument srcDoc = ShowTextUtils.getTextDocument(sourceShape);
			DefaultStyledDocument tgtDoc = ShowTextUtils.getTextDocument(targetShape);
			
			// The transaction type is copied only when both shapes have a text document.
			if (tgtDoc != null && srcDoc != null) {
				tgtDoc.setTransactionType(srcDoc.getTransactionType());
			}
			
			ShowTextUtils.applyShapeStyle(targetShape, srcDoc, srcDoc, custom);
		} else if (ani) {
			Rectangle rect = ShapeInheritance.getBoundsRect(sourceShape);				
			RectangularBounds bound = null;

			if (targetShape.getShapeType() == 75 || targetShape instanceof ShowMediaShape) {
				// fit the picture into the source bounds, centered
				bound = new RectangularBounds();
				int blipId = targetShape.getBlipFormat().getBlipId();
				TFPicture picture = targetShape.getContainer().getPage().getPictureTable().getPicture(blipId);
				Dimension imageDim = new Dimension(picture.getWidth(), picture.getHeight());

				int im2PtsDpi = 72;
				int pt2SlideDpi = 96;			
				// For example, an image 300 wide becomes 300 * 96 / 72 = 400, then 400 * 20 = 8000
				// in the converted unit.
				double imageWidth = imageDim.width * pt2SlideDpi / (double) im2PtsDpi;
				double imageHeight = imageDim.height * pt2SlideDpi / (double) im2PtsDpi;
				int width =(int) UnitConverter.convertUnits(imageWidth, 4, 2);
				int height = (int) UnitConverter.convertUnits(imageHeight, 4, 2);

				// Shrinks only along the axis that overflows more, keeping the aspect ratio;
				// images are never enlarged. For example, rect 4000x3000 and image 8000x3000 give
				// r1 = 2 and r2 = 1, so the result is 4000x1500.
				double r1 = (double) width / rect.width;
				double r2 = (double) height / rect.height;
				if(r1 > 1.0 && r1 >= r2){
					width = rect.width;
					height = (int) Math.round(height/r1);
				}else if(r2 > 1.0 && r2 > r1){
					height = rect.height;
					width = (int) Math.round(width/r2);
				}
				// Centers inside rect. In the example above, x = rect.x and y = rect.y + 750.
				int x = rect.x + (rect.width - width) / 2;				
				int y = rect.y + (rect.height - height) / 2;
				bound.setX(x);
				bound.setY(y);
				bound.setWidth(width);
				bound.setHeight(height);
			} else if (targetShape instanceof GroupShape) {
				bound = new RectangularBounds(rect);
			} else if (PlatformInfo.isDalvik() && (targetShape instanceof AutoShape)) {
				bound = new RectangularBounds(rect);
			}

			// Shapes matching no branch keep their current bounds.
			if (bound != null) {
				targetShape.setBounds(bound);
			}		
		}				
		// Both branches end with the target inheriting from the source.
		targetShape.setResolveParent(sourceShape);
	}

	/**
	 * Synchronize the shape placeholders contained in a layout
	 * with the same kind of placeholder contained in the related master slide.
	 *
	 * @param layout a layout slide to be synchronized.
	 * @param master a master slide for synchronization.
	 */
	public static void syncLayoutWithMaster(Layout layout, Master master) {

		layout.setMasterId(master.slideId);
		ShapeList shapeList = layout.getShapes();
		ShapeList drawingShapes = DrawingUtil.getAllShapes(shapeList, false);
		for (int i = 0; i < drawingShapes.size(); i++) {
			IShape childShape = drawingShapes.takeAt(i);
			if (PlaceholderUtil.isOwnPlaceholder(childShape)) {
				int type = PlaceholderUtil.getPlaceholderType(childShape);

				// Sync child shape with master slide.
				IShape masterShape = PlaceholderUtil.findMasterShape(master, type);
				if (masterShape != null) {
					childShape.setResolveParent(masterShape);
				} else {
					// Writes the bounds back before the parent is cleared, so the value read while
					// the master shape is still the parent is the one kept.
					childShape.setBounds(childShape.getBounds());
					childShape.setResolveParent(null);
				}
				
				// Synch texts.
				DefaultStyledDocument doc = ShowTextUtils.getTextDocument(childShape);
				// Text is synced with the master before the style is applied, so the style sees
				// the synced text.
				ShowTextUtils.mergeStyles(doc, master, master.showDoc, type);
				ShowTextUtils.applyShapeStyle(childShape, doc, doc, true);
			} else{
				// Non-placeholder shapes are restyled only when they hold text.
				if(ShowTextUtils.getTextDocument(childShape) != null){
					ShowDoc theDoc = master.showDoc;
					ShowTextUtils.applyShapeStyle(childShape, theDoc, theDoc, true);
				}
			}
		}
	}

	/**
	 * Applies text styles to the shapes of a master slide: own placeholders from the master,
	 * other shapes with text from the document.
	 *
	 * @param master a master slide for synchronization.
	 */
	public static void syncMasterShapes(Master master) {
		ShowDoc doc = master.showDoc;
		
		ShapeList shapeList = master.getShapes();
		ShapeList drawingShapes = DrawingUtil.getAllShapes(shapeList, false);
		for (int i = 0; i < drawingShapes.size(); i++) {
			IShape childShape = drawingShapes.takeAt(i);			
			if (PlaceholderUtil.isOwnPlaceholder(childShape)) {
				// Own placeholders take their style from the master; other text shapes take it
				// from the document.
				ShowTextUtils.applyShapeStyle(childShape, master, doc, true);
			} else{
				if(ShowTextUtils.getTextDocument(childShape) != null){
					ShowTextUtils.applyShapeStyle(childShape, doc, doc, true);
				}
			}
		}
	}
	
	/**
	 * Inserts into the specified {@code slide} the placeholders of its counterpart, except the date,
	 * footer and slide number placeholders that the counterpart's header/footer settings hide.
	 *
	 * @param slide a slide to be inserted the missing placeholders.
	 */
	public static void refreshHeaderFooter(Slide slide) {
		ShowDoc document = slide.showDoc;
		Slide counterpart = document.getCounterpart(slide);
		if (counterpart != null) {
			ShowHeaderFooter settings = counterpart.buildHeadersFooters();
			ShapeList childList = counterpart.getShapes();
			for (int i = 0; i < childList.size(); ++i) {
				IShape shape = childList.takeAt(i);
				boolean visible = false;
				if (PlaceholderUtil.isOwnPlaceholder(shape)) {
					// Own placeholders that are not content shapes are always inserted. Content
					// shapes are inserted only when they are date (3), footer (5) or slide number
					// (4) with the matching flag set.
					if (!PlaceholderUtil.isContentShape(shape)) {
						visible = true;
					} else if (
						    (PlaceholderUtil.getPlaceholderType(shape) == 3 && settings.dateVisible)	
						 || (PlaceholderUtil.getPlaceholderType(shape) == 5 && settings.footerVisible)
						 || (PlaceholderUtil.getPlaceholderType(shape) == 4 && settings.slideNumberVisible)	
					) {
						visible = true;
					}
				}
				if (visible) {
					// Inserted at the end, in the counterpart's order.
					insertShape(slide, shape);
				}
			}
		}
	}
	
	/**
	 * Apply the specified {@code layout} to the specified {@code slide}.
	 *
	 * @param slide a slide.
	 * @param layout a layout.
	 */
	public static void applyLayout(Slide slide, Layout layout) {	
		slide.setMasterId(layout.slideId);								
		ArrayList<IShape> ownShapes = getSortedShapes(slide);
		ArrayList<IShape> popShapes = getSortedShapes(layout);
		for (IShape ownShape : ownShapes) {
			IShape inputShape = null;
			int ownPlaceholderType = PlaceholderUtil.getPlaceholderType(ownShape);
			// Only content shapes look for a layout shape by type; the others always get a new
			// master placeholder of their own type and index.
			if (PlaceholderUtil.isContentShape(ownShape)) {
				inputShape = findShapeInList(popShapes, ownPlaceholderType);
			}
			if (inputShape == null) {
				Master master = layout.showDoc.getMasterForLayout(layout);
				inputShape = PlaceholderFactory.createMasterPlaceholder(master, ownPlaceholderType, PlaceholderUtil.getPlaceholderIndex(ownShape));
			}
			// With ani false, shapes that are not own placeholders keep their bounds.
			applyLayoutProperties(ownShape, inputShape, false, false);
		}
		// Runs after all inheritance is set, because it restyles only shapes that have no resolve
		// parent.
		refreshSlideShapes(slide, layout, false);
	}
	
	/**
	 * Applies the document's text styles to the slide's group shapes and to its shapes
	 * without a resolve parent, including their children.
	 *
	 * @param slide a slide.
	 * @param layout a layout slide.
	 * @param compact passed on when applying the text style.
	 */
	private static void refreshSlideShapes(Slide slide, Layout layout, boolean compact) {
		ShapeList topLevels = new ShapeRange();
		ShapeList children = slide.getShapes();
		for (int i = 0; i < children.size(); ++i) {
			IShape shape = children.takeAt(i);			
			// Group shapes are always restyled, even when inherited, along with their children.
			if (shape instanceof GroupShape) {
				topLevels.add(shape);
			} else if (shape.getResolveParent() == null) {
				// refresh only the shapes which are not inherited
				topLevels.add(shape);
			}
		}
		
		ShapeList refreshShapes = DrawingUtil.getAllShapes(topLevels, false);
		ShowDoc doc = layout.showDoc;		
		for (int i = 0; i < refreshShapes.size(); i++) {
			IShape shape = refreshShapes.takeAt(i);			
			if (ShowTextUtils.getTextDocument(shape) != null) {
				ShowTextUtils.applyShapeStyle(shape, doc, doc, compact);
			}
		}
	}
	
	/**
	 * Apply the specified {@code layout} to the specified {@code slide}, matching placeholders
	 * by type first and then by placeholder group.
	 *
	 * @param slide a slide.
	 * @param layout a layout.
	 * @param shouldDelete not used.
	 * @param shouldKeepBounds not used.
	 */
	public static void applyLayoutWithMatching(Slide slide, Layout layout, boolean shouldDelete, boolean shouldKeepBounds) {
		slide.setMasterId(layout.slideId);
		ArrayList<IShape> ownShapes = getSortedShapes(slide);
		ArrayList<IShape> popShapes = getSortedShapes(layout);
		
		// Deals with 1 vs 1 placeholders with the same placeholder type.
		ArrayList<IShape> unmatchedShapes = new ArrayList<IShape>();
		for (IShape ownShape : ownShapes) {
			// Uses the type the shape currently inherits, falling back to its own type.
			IShape inputShape = findShapeInList(popShapes, ownShape.getResolveParent() != null ? 
					PlaceholderUtil.getPlaceholderType((IShape)ownShape.getResolveParent()) : PlaceholderUtil.getPlaceholderType(ownShape));
			if (inputShape != null) {
				applyLayoutProperties(ownShape, inputShape, false, false);
				// Removed so each layout shape is matched at most once.
				popShapes.remove(inputShape);
			} else {
				unmatchedShapes.add(ownShape);
			}
		}
		
		// Deals with 1 vs 1 placeholders with the same placeholder group.
		for (IShape ownShape : unmatchedShapes) {
			int ownPlaceholderType = ownShape.getResolveParent() != null ?
					PlaceholderUtil.getPlaceholderType((IShape)ownShape.getResolveParent()) : PlaceholderUtil.getPlaceholderType(ownShape);
			IShape inputShape = null;
			ArrayList<IShape> list = filterShapesByType(popShapes, ownPlaceholderType);
			for (IShape candidate : list) {
				// An own placeholder takes a candidate if it is empty or the candidate is
				// standard. Any other shape takes only extended candidates.
				if ((PlaceholderUtil.isOwnPlaceholder(ownShape) 
							&& (PlaceholderUtil.isPlaceholderEmpty(ownShape) || PlaceholderUtil.isStandardPlaceholder(candidate)))
						|| (!PlaceholderUtil.isOwnPlaceholder(ownShape) && PlaceholderUtil.isExtendedPlaceholder(candidate))) {
					inputShape = candidate;
					break;
				}
			}
			if (inputShape == null) {
				Master master = layout.showDoc.getMasterForLayout(layout);
				inputShape = PlaceholderFactory.createMasterPlaceholder(master, ownPlaceholderType, PlaceholderUtil.getPlaceholderIndex(ownShape));
			}
			// This pass applies the text style with custom true, unlike the first pass.
			applyLayoutProperties(ownShape, inputShape, false, true);
			if (false) {
				ownShape.setBounds(null);
			}
			// Has no effect when inputShape was created from the master.
			popShapes.remove(inputShape);
		}		
		refreshSlideShapes(slide, layout, false);
	}
	
	/**
	 * Inserts into the slide a placeholder inheriting from the specified {@code shape}: a content
	 * placeholder at the position of the last matching body-group shape, any other placeholder just
	 * after the last matching shape, or at the end if there is none.
	 * 
	 * @param slide a slide to insert into.
	 * @param shape the placeholder shape to inherit from.
	 * @return the inserted shape.
	 */
	private static IShape addPlaceholderShape(Slide slide, IShape shape) {

		IShape ret = null;
		// A content shape goes to position 0 when the slide has no group-2 match.
		int addedPos = 0;
		if (PlaceholderUtil.isContentShape(shape)) {
			ShapeList group = null;
			ShapeList cmpShapes = collectMatchingShapes(slide);
			if (cmpShapes != null && cmpShapes.size() > 0) {
				group = new ShapeRange();
				ShapeList shapeList = cmpShapes; 
				for (int i = 0; i < shapeList.size(); i++) {
					IShape next = shapeList.takeAt(i);
					if (PlaceholderUtil.getPlaceholderGroup(next) == 2) {
						group.add(next);
					}
				}
			}
			if (group != null && group.size() > 0) {
				IShape last = group.takeAt(group.size() - 1);
				// A content shape takes the index of the last matching shape in group 2.
				addedPos = slide.getShapes().indexOf(last);
			}
			ret = insertShapeAt(slide, shape, addedPos);
		} else {
			ShapeList cmpShapes = slide.getShapes();
			addedPos = cmpShapes.size();
			cmpShapes = collectMatchingShapes(slide);
			if (cmpShapes != null && cmpShapes.size() > 0) {
				IShape last = cmpShapes.takeAt(cmpShapes.size() - 1);
				// Any other shape goes right after the last matching shape, or at the end when
				// there is none.
				addedPos = slide.getShapes().indexOf(last) + 1;
			}
			ret = insertShapeAt(slide, shape, addedPos);
		}
		return ret;
	}
	
	/**
	 * Returns the shapes of the specified {@code slide} that are own placeholders or have a resolve
	 * parent, sorted by placeholder order, followed by those without an order.
	 *
	 * @param slide a slide.
	 * @return the sorted list of shapes.
	 */
	private static ArrayList<IShape> getSortedShapes(Slide slide) {
		ArrayList<IShape> orderList = new ArrayList<IShape>();
		ArrayList<IShape> unplacedList = new ArrayList<IShape>();
		ShapeList shapeList = slide.getShapes();
		for (int i = 0; i < shapeList.size(); i++) {
			IShape shape = shapeList.takeAt(i);
			if (PlaceholderUtil.isOwnPlaceholder(shape) || shape.getResolveParent() != null) {
				// Layouts sort by their own placeholder order; slides sort by the order of the
				// shape they inherit from.
				int order = slide.isLayout() ? 
						PlaceholderUtil.getPlaceholderOrder(shape) : 
						PlaceholderUtil.getPlaceholderOrder((IShape)shape.getResolveParent());
				if (order >= 0) {
					int pos = 0;
					// Scans from the end and inserts after the last entry whose order is not
					// greater, so equal orders keep their source order. For example, orders 2, 0,
					// 2, 1 come out as 0, 1, 2, 2, with the first 2 still ahead of the second.
					for (int j = orderList.size()-1; j>=0; j--) {
						IShape prev = orderList.get(j);
						int prevOrder = slide.isLayout() ? 
								PlaceholderUtil.getPlaceholderOrder(prev) : 
								PlaceholderUtil.getPlaceholderOrder((IShape)prev.getResolveParent());
						if (order >= prevOrder) {
							pos = j+1;
							break;
						}
					}
					orderList.add(pos, shape);
				} else {
					// Shapes with a negative order go after all ordered shapes, in their original
					// order.
					unplacedList.add(shape);
				}
			} 
		}
		orderList.addAll(unplacedList);
		return orderList;
	}
	
	/**
	 * Filters the elements of a specified {@code shapes} list by the placeholder group of a specific {@code type}.
	 *
	 * @param shapes a list of shapes to be filtered.
	 * @param type   a placeholder type.
	 * @return the list of filtered shapes.
	 */
	private static ArrayList<IShape> filterShapesByType(ArrayList<IShape> shapes, int type) {
		ArrayList<IShape> sublist = new ArrayList<IShape>();
		for (int i=0; i<shapes.size(); i++) {
			IShape shape = shapes.get(i);
			int shapeGroup = PlaceholderUtil.getPlaceholderGroup(shape);
			// Compares groups, so any type in the same group as type matches.
			if (shapeGroup == PlaceholderUtil.toGroup(type)) {
				sublist.add(shape);
			}
		}
		return sublist;
	}
	

	/**
	 * Returns the shapes of the specified {@code slide} that match the placeholder criteria.
	 * 
	 * @param slide a slide.
	 * @return          the matching shapes; empty if there is none.
	 */
	private static ShapeList collectMatchingShapes(Slide slide) {
		// Never null; it is empty when the slide has no shapes.
		ShapeList ret = new ShapeRange();
		ShapeList list = slide.getShapes();
		if (list != null) {  
			for (int i = 0; i < list.size(); i++) {
				IShape shape = list.takeAt(i);
				if (PlaceholderUtil.matchesPlaceholder(shape, Integer.MIN_VALUE + 1, 
						Integer.MIN_VALUE, Integer.MIN_VALUE)) {

					ret.add(shape);
				}
			}
		}
		return ret;
	}
}
