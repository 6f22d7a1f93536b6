/*
 * Wraps a drawing shape as a layout item whose box is the shape's size, and paints the shape with
 * the textboxes inside it. Construction walks the shape, including nested groups, to build a
 * TextboxView for each textbox story and register it in the page stack under that story's index.
 * Painting draws the shape centred in the item's box, then walks the shape again to paint each
 * registered textbox view over it, building any view it cannot find.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Canvas;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.ClientTextbox;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.PictureTable;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.thinkdroid.common.image.ImageManager;
import com.tf.thinkdroid.drawing.image.ImageCache;
import com.tf.write.drawing.ShapeFactory;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.ShapeHolder;
import com.tf.write.model.Story;
import com.tf.write.util.UnitConverter;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Lays out and paints a shape together with the textboxes it contains.
 *
 */
public final class ShapeTextboxView extends LayoutItem {

	/** 부모 context */
	private ViewerElement viewContext;
    /** 그려질 도형 */
	private IShape shape;
	/** 높이 */
	private float shapeHeight;

	/**
	 * The inherited height field takes the shape's width and shapeHeight takes its height, and
	 * paintShape reads them back in that order. super(model) must run first because
	 * layoutTextboxes reads the inherited model.
	 */
	public ShapeTextboxView(IShape shape, PositionedRange model, ViewerElement viewContext) {
		super(model);
		this.shape = shape;
		this.viewContext = viewContext;
		Dimension d = ShapeFactory.getSize(shape);
		shapeHeight = d.height;
		height = d.width;
		layoutTextboxes(shape, this.viewContext);
	}

	/**
	 * TextBoxView 를 layout context에 추가(생성) 시킨다.
	 *
	 * @param shape - textbox 를 찾아내기 위한 shape
	 * @param viewerElement - context
	 */
	private void layoutTextboxes(IShape shape, ViewerElement viewerElement) {
		// Groups are searched depth-first, so textboxes in nested groups are found; only leaf
		// shapes are checked for a client textbox.
		if (shape instanceof GroupShape) {
			GroupShape group = (GroupShape) shape;
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				layoutTextboxes(group.getChild(i), viewerElement);
			}
		} else {
			ClientTextbox ct = shape.getClientTextbox();
            if (ct != null) {
	            if( ct instanceof ShapeHolder) {
	                ShapeHolder sh = (ShapeHolder) ct;
	                // zIndex serves as the story index of the textbox text, and holders with -1
	                // are skipped.
	                if (sh.zIndex != -1) {
	                    Story textboxStory = model.story.document.getStory(sh.zIndex);
	                    Rectangle bounds = shape.getTextboxRect().computeRect(shape, ShapeFactory.getBounds(shape));
	                    float width = (float)bounds.getWidth();
	                    float height = (float)bounds.getHeight();

	                    TextFormat textFormat = shape.getTextFormat();
	                    Insets insets = null;
	                    if (textFormat != null) {
	                        insets = new Insets(textFormat.getTopInset(),
	                                textFormat.getLeftInset(),
	                                textFormat.getBottomInset(),
	                                textFormat.getRightInset());
	                        // The insets are recomputed for the shape and taken off the textbox
	                        // rectangle: a 2000-wide rectangle with left and right insets of 100
	                        // leaves 1800 for text. Without a text format, the full rectangle is
	                        // used and the view gets no insets.
	                        insets = ShapeFactory.computeInsets(shape, Math.round(insets.left), Math.round(insets.right), Math.round(insets.top), Math.round(insets.bottom));
	                        width -= (insets.left + insets.right);
	                        height -= (insets.top + insets.bottom);
	                    }

                        TextboxView tbv = new TextboxView(viewerElement, textboxStory, width, height);
                        tbv.setWidth(width);
                        if (insets != null) {
                            tbv.insetLeft = insets.left;
                            tbv.insetTop = insets.top;
                        }
                        
                        // replace the page item registered for this textbox story
                        PageStackView pageStack = viewerElement.context.getLayoutContext();
                        // Any item found first at this story index is removed before the new view
                        // is added under the same index.
                        StoryView pageItem = pageStack.getFirstItemAt(sh.zIndex);
                        if (pageItem != null) {
                            pageStack.removePageItem(pageItem);
                        }
                        pageStack.addPageItem(sh.zIndex, tbv);
                    }
	            }
            }
		}
	}

	private void paintTextboxes(ViewHost host, IShape shape, float x, float y, TextRenderer tr) {
		if (shape instanceof GroupShape) {
			GroupShape group = (GroupShape) shape;
			for (int i = 0; i < group.getChildCount(); i++) {
				paintTextboxes(host, group.getChild(i), x, y, tr);
			}
		} else {
			ClientTextbox ct = shape.getClientTextbox();
			if (ct != null) {
				if(ct instanceof ShapeHolder) {
                    ShapeHolder sh = (ShapeHolder)ct;
                    if (sh.zIndex != -1) {
                        // The item at this index is cast to TextboxView, so anything registered
                        // there must be one. If none is found, the shape is laid out again through
                        // the constructor's view context, and the lookup is repeated.
                        TextboxView pageItem = (TextboxView)host.getLayoutContext().getFirstItemAt(sh.zIndex);
                        if (pageItem == null) {
                            layoutTextboxes(shape, viewContext);
                            pageItem = (TextboxView)host.getLayoutContext().getFirstItemAt(sh.zIndex);
                        }

                        Rectangle bounds = shape.getTextboxRect().computeRect(shape, ShapeFactory.getBounds(shape));
                        // The clip rectangle is rounded to whole units, but the paint origin keeps
                        // the unrounded sum.
                        int _x = Math.round(bounds.x + x);
                        int _y = Math.round(bounds.y + y);
                        int w = bounds.width;
                        int h = bounds.height;
                        pageItem.paint(tr, new Rectangle(_x, _y, w, h), bounds.x + x, bounds.y + y);
                    }
                }
			}
		}
	}

	/** Height of the shape in twips; its width is the item's advance (height). */
	final float getShapeHeight() {
		return shapeHeight;
	}

	final ViewHost getHost() {
		return viewContext.context;
	}

	public final void paintShape(ViewHost host, TextRenderer tr, float x, float y) {
		// The item's box is width by shapeHeight, with its bottom edge at y. The smallCaps branch
		// draws a black rectangle over that box instead of the shape.
		float width = this.height;
		float height = this.shapeHeight;

		if (tr.smallCaps) {
			// paint a placeholder rectangle instead of the shape
			float r_x = UnitConverter.twipsToPixels(x);
			float r_y = UnitConverter.twipsToPixels(y-height);
			float r_w = UnitConverter.twipsToPixels(width);
			float r_h = UnitConverter.twipsToPixels(height);
			tr.canvas.drawRect(r_x, r_y, r_w+r_x, r_h+r_y, tr.blackPaint());
		} else {
            if(ShapeTypeUtil.isPictureType(this.shape.getShapeType())){
                // While the activity reports that image loading is incomplete, a picture shape
                // whose resource is not yet cached is skipped, textboxes included. The host must
                // be an AndroidRootView.
                if(!((AndroidRootView)host).getActivity().isImageLoadCompleted()) {
                    // a picture shape is not drawn until its image is available
                    PictureTable shapeImageHolder = ImageCache.getShapeImageHolder(shape);
                    TFPicture pict = shapeImageHolder != null ? shapeImageHolder.getPicture(shape.getBlipFormat().getBlipId()) : null;
                    if(ImageManager.getInstance().cache.getResource(pict) == null){
                        return;
                    }
                }
            }

			Rectangle bounds = ShapeFactory.getBounds(shape);

			// The bounds are centred in the box. With width 1440 and bounds width 1000, the left
			// edge is x plus 220. With height 1000 and bounds height 600, the top is y minus 800.
			float r_x = UnitConverter.twipsToPixels(x+(width-bounds.width)/2);
			float r_y = UnitConverter.twipsToPixels(y-(height+bounds.height)/2);
			float r_w = UnitConverter.twipsToPixels(bounds.width);
			float r_h = UnitConverter.twipsToPixels(bounds.height);

			Canvas canvas = tr.canvas;
			float scale = tr.scale;
			int save = canvas.save();
			// Coordinates are multiplied by scale while the canvas is scaled by 1/scale, so
			// positions land unchanged. restoreToCount undoes this before the textboxes are
			// painted from the shape's top-left converted back to twips.
			canvas.scale(1/scale, 1/scale);
			tr.drawShape(shape, (int) width, (int) height, r_x*scale, r_y*scale, r_w*scale, r_h*scale, scale);
			canvas.restoreToCount(save);

            // paint textboxes
			paintTextboxes(host, shape, UnitConverter.pixelsToTwips(r_x), UnitConverter.pixelsToTwips(r_y), tr);
        }
    }
}
