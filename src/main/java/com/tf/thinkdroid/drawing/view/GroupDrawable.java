/*
 * Renders a group shape by lazily building one child drawable per child shape and drawing each one
 * inside the group's translated, flipped and rotated canvas space. The first draw sets this
 * group's bounds from the shape bounds it is given, unless setBounds already ran, and captures the
 * canvas matrix. It then creates the children, giving each bounds scaled into the group. Nested
 * groups recurse the same way and link back through parent. The bounds, matrix and transform
 * queries walk up the parent chain, so they depend on bounds having been filled by a draw or by
 * setBounds.
 */
package com.tf.thinkdroid.drawing.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.common.imageutil.DrawingRenderingCanceledException;
import com.tf.common.imageutil.ImageOptions;
import com.tf.drawing.Bounds;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.Positionable;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.TransformUtil;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;

/**
 * GroupShape's Drawables. GroupDrawable make ShapeRange be ShapeDrawables.
 */
public final class GroupDrawable implements BoundedDrawable, ShapeDrawable {
    /**
     * Enclosing group drawable, set by the parent's initChildren; null for a top-level group,
     * which is where every upward walk stops.
     */
    protected GroupDrawable parent;
    
    /**
     * Child drawables keyed by their IShape; empty until the first draw calls initChildren, and an
     * empty map is what lets initChildren run.
     */
    private final HashMap drawables;
    private final ShapeRendererFactory drawableFactory;
    private final GroupShape group;
    
    /**
     * Viewport size from the latest clip bounds; a negative value sends drawChildren to
     * updateSize, which takes the size from the group's own rectangle instead.
     */
    protected int viewWidth = -1;
    protected int viewHeight = -1;
    /**
     * Canvas matrix captured on the first draw, before this group's translate and rotation are
     * applied; getMatrix returns it, and it stays null until that draw.
     */
    protected Matrix matrix;
    
    /**
     * This group's box in its parent's coordinates, set by the parent through setBounds or,
     * failing that, from the first shape bounds drawn.
     */
    protected Rectangle bounds;
    
    /**
     * Polled before each child is drawn and handed down to every child drawable.
     */
    protected ImageOptions canceler;
    
    /**
     * Handed to each child drawable when initChildren creates it.
     */
    private RenderContext context;
    
    public GroupDrawable(GroupShape group, ShapeRendererFactory drawableFactory) {
        // Only sizes the map; no child drawable exists until the first draw.
        int size = group.getChildCount();
        this.drawables = new HashMap(size);
        this.drawableFactory = drawableFactory;
        this.group = group;
    }
    
    /**
     * Maps a child's bounds into a box of the given width and height; any bounds type other than
     * the two below gives a fixed 0,0,100,100 box.
     */
    private RectF getScaledBounds(IShape shape, float left, float top, float width, float height) {
        float innerRight = 100f;
        float innerLeft = 0f;
        float innerTop = 0f;
        float innerBottom = 100f;
        
        Bounds bounds = shape.getBounds();
        if (bounds instanceof ChildBounds) {
            // Ratio bounds are fractions of the box: with left 10, width 200 and a ratio left of
            // 0.25, innerLeft is 10 + 0.25 * 200 = 60.
            RatioBounds ratioBounds = ((ChildBounds) bounds).ratioBounds;
            innerLeft = (float) (left + ratioBounds.left * width);
            innerTop = (float) (top + ratioBounds.top * height);
            innerRight = (float) (left + ratioBounds.right * width);
            innerBottom = (float) (top + ratioBounds.bottom * height);
        } else if (bounds instanceof Positionable) {
            Positionable parentBounds = (Positionable) group.getBounds();
            Rectangle parentRect = parentBounds.getRect(group);
            Positionable innerPositionBounds = (Positionable) bounds;
            Rectangle innerRect = innerPositionBounds.getRect(shape);
            // Absolute bounds are offset from the group's rectangle and scaled by width over the
            // group's width, without adding left or top: with a group width of 400, a width of 200
            // and the child 100 units right of the group, innerLeft is 50.
            float scaleWidth = width / parentRect.width;
            float scaleHeight = height / parentRect.height;
            innerLeft = (innerRect.x - parentRect.x) * scaleWidth;
            innerTop = (innerRect.y - parentRect.y) * scaleHeight;
            innerRight = innerLeft + innerRect.width * scaleWidth;
            innerBottom = innerTop + innerRect.height * scaleHeight;
        }
        
        return new RectF(innerLeft, innerTop, innerRight, innerBottom);
    }

    /**
     * Collects the bounds of all the child drawables.
     */
    private Rectangle collectBounds(BoundedDrawable drawable, Rectangle bounds, AffineTransform transform) {
        // A group recurses into its children. Each child's transform is built about the center of
        // its own bounds, and the accumulated ancestor transform is pre-concatenated onto it, so
        // points pass through the child's rotation first and then through the ancestors'. A child
        // with no drawable in the map, or whose drawable has no bounds, is skipped.
        if (drawable instanceof GroupDrawable) {
            GroupDrawable gDrawable = ((GroupDrawable) drawable);
            ShapeList children = gDrawable.group.getChildren();
            for (int i = 0; i < children.size(); i++) {
                IShape child = children.takeAt(i);
                ShapeDrawable childDrawable = (ShapeDrawable)gDrawable.drawables.get(child);
                if (childDrawable instanceof BoundedDrawable) {
                    BoundedDrawable bDrawable = (BoundedDrawable)childDrawable;
                    Rectangle rect = bDrawable.getBounds();
                    AffineTransform trans = TransformUtil.createTransform(child, rect.getCenterX(), rect.getCenterY());
                    
                    if(transform != null) {
                        trans.preConcatenate(transform);
                    }
                    bounds = collectBounds(bDrawable, bounds, trans);
                }
            }
        } else {
            // A leaf maps its bounds through the accumulated transform and takes the enclosing
            // integer rectangle; the first such rectangle becomes the accumulator, and later
            // leaves grow it in place with add.
            Rectangle rect = transform.createTransformedShape(drawable.getBounds()).getBounds();
            if (bounds == null) {
                bounds = rect;
            } else {
                bounds.add(rect);
            }
        }
        
        return bounds;
    }
    
    /**
     * Shared body of every draw. It translates the canvas to dx, dy and applies the group's flip
     * and rotation for a box the size of the shape bounds. It then draws each child at its scaled
     * position relative to a 0,0 origin. The canvas is restored in finally, including when
     * cancellation throws.
     */
    private void drawChildren(Canvas canvas, Rect clipBounds, RectF shapeBounds, float dx, float dy, float alpha) {
        
        int vw = clipBounds.width();
        int vh = clipBounds.height();
        // Recorded on every call; it sizes the clip rectangle handed to each child.
        if (vw != viewWidth || vh != viewHeight) {
            // view port is changed
            viewWidth = vw;
            viewHeight = vh;
        }
        
        // Values are truncated: left 10.7, top 20.2, right 110.9 and bottom 70.5 give x 10, y 20,
        // width 100 and height 50.
        if (bounds == null) {
            //lazy loading
            bounds = new Rectangle();
            bounds.x = (int) shapeBounds.left;
            bounds.y = (int) shapeBounds.top;
            bounds.width = (int) (shapeBounds.right - shapeBounds.left);
            bounds.height = (int) (shapeBounds.bottom - shapeBounds.top);
        }
        
        float width = shapeBounds.width();
        float height = shapeBounds.height();
        
        // Saved before any transform so that the finally block undoes the translate and the concat
        // below.
        int saveCount = canvas.save();
        
        //get an appropriate matrix
        if(matrix == null) {
            // store the matrix very first
            matrix = canvas.getMatrix();
        }
        
        //make a transformation matrix
        canvas.translate(dx, dy);
        
        // Flip and rotation about the center of the width-by-height box; this local shadows the
        // field that holds the first canvas matrix.
        Matrix matrix = ShapeMatrices.getShapeMatrix(group, width, height);
        canvas.concat(matrix);
        
        //set data for the children transformation
        initChildren();
        
        ShapeRange children = group.getChildren();
        int childCount = children.size();
        try {
        for (int i = 0; i < childCount; i++) {
            // Checked between children, so a child that is already drawing finishes before the
            // exception is thrown.
            if (canceler != null && canceler.isCanceled()) {
                throw new DrawingRenderingCanceledException();
            }
            
            IShape child = children.takeAt(i);
            ShapeDrawable drawable = (ShapeDrawable) drawables.get(child);
            if(drawable != null) {
                drawable.setCanceler(canceler);
                
                // Reached only when the recorded clip width or height is negative; updateSize then
                // replaces both with the group's own size.
                if (viewWidth < 0) {
                	updateSize();
                }
                float w = viewWidth;
                
                if (viewHeight < 0) {
                	updateSize();
                }
        		float h = viewHeight;
                
                // set a rect to be validated and a rect to be drawn
                RectF sizetemp = getScaledBounds(child, 0f, 0f, w, h);
                // The child's clip rect is scaled to the viewport size and rounded, while its
                // drawing bounds use the shape size; both start at 0,0 because the canvas is
                // already translated.
                Rect clipBound = new Rect();
                sizetemp.round(clipBound);
                RectF actualBounds = getScaledBounds(child, 0f, 0f, width, height);
                
                // invoke child's draw().
                drawable.draw(canvas, clipBound, actualBounds, alpha);
            }
        }
        
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }
    
    /**
     * Creates the child drawables and sets the bounds of each child.
     */
    private void initChildren() {
        // Runs while the map is empty and needs bounds already set, because each child's bounds
        // are this group's bounds scaled by getScaledBounds and truncated to integers. A nested
        // group is initialized right after its own bounds are set, so a single pass reaches every
        // level. A group with no children finds the map empty each time and loops over nothing.
        if (drawables.size() == 0) {
            ShapeRange children = group.getChildren();
            int childCount = children.size();
            for (int i = 0; i < childCount; i++) {
                IShape child = children.takeAt(i);
                ShapeDrawable drawable = drawableFactory.createRenderer(child);
                drawable.setContext(context);
                drawables.put(child, drawable);
                
                if (drawable instanceof BoundedDrawable) {
                    BoundedDrawable bDrawable = (BoundedDrawable) drawable;
                    bDrawable.setParent(this);
                    
                    RectF rect = getScaledBounds(child, bounds.x, bounds.y, bounds.width, bounds.height);
                    Rectangle newBounds = new Rectangle();
                    newBounds.x = (int) rect.left;
                    newBounds.y = (int) rect.top;
                    newBounds.width = (int) (rect.right - rect.left);
                    newBounds.height = (int) (rect.bottom - rect.top);
                    
                    bDrawable.setBounds(newBounds);
                }
                
                if (drawable instanceof GroupDrawable) {
                    GroupDrawable gDrawable = (GroupDrawable) drawable;
                    gDrawable.initChildren();
                }
            }
        }
    }
    
    /**
     * Uses the group's positioned rectangle, or else its coordinate space, then truncates the
     * width and height and clamps negatives to 0.
     */
    private void updateSize() {
        Rectangle2D bounds = null;
        IShape shape = (IShape) group;
        Bounds fStyleBounds = shape.getBounds();
        if (fStyleBounds instanceof Positionable) {
            bounds = ((Positionable) fStyleBounds).getRect(shape);
        } else  {
            bounds = shape.getCoordinateSpace().toRectangle2D(); 
        }
        
        viewWidth = Math.max(0, (int) bounds.getWidth());
        viewHeight = Math.max(0, (int) bounds.getHeight());
    }

    @Override
    public final GroupDrawable getParent() {
        return parent;
    }
    
    /**
     * Gets the group's total bounds.
     */
    public final Rectangle getGroupBounds(boolean includeAll) {
        // Climbs while the fill type is 12 and a parent exists. The ancestor's transform chain is
        // applied when includeAll is set. Otherwise it is applied unless the fill is a type-10
        // gradient rendered as an image, or the fill has another type and the blip has an image.
        // The result is the union of all leaf bounds under that ancestor.
        GroupDrawable common = this; // the most common parent drawable
        FillFormat fill = null;
        while (true) {
            fill = common.group.getFillFormat();
            if (fill.getFillType() == 12 && common.parent != null) {
                common = common.parent;
            } else {
                break;
            }
        }
        
        boolean isGradient = false;
        if (fill.getFillType() == 10) {
            isGradient = fill.getGradient().isRenderedAsImage();
        } else if (common.group.getBlipFormat().hasImage()) {
            isGradient = true;
        }
        
        AffineTransform trans = null;
        if (includeAll || !isGradient) {
            trans = common.getTransform(common, null);
        }
        Rectangle bounds = common.collectBounds(common, null, trans);
        return bounds;
    }
    
    protected final AffineTransform getTransform(BoundedDrawable drawable, AffineTransform trans) {
        // Recurses to the root first, so each lower group's transform is concatenated on the right
        // and acts on points before those of its ancestors. Each transform is built about the
        // center of that group's bounds, and a drawable that is not a group adds nothing.
        if (drawable.getParent() != null) {
            trans = getTransform(drawable.getParent(), trans);
            
        }
        if (drawable instanceof GroupDrawable) {
            GroupDrawable gDrawable = (GroupDrawable) drawable;
            Rectangle rect = gDrawable.getBounds();
            AffineTransform currentTrans =  TransformUtil.createTransform(gDrawable.group, rect.getCenterX(), rect.getCenterY());
            if(trans == null) {
                trans = currentTrans;
            } else {
                trans.concatenate(currentTrans);
            }
        }
        return trans;
    }
    
    @Override
    public final void draw(Canvas canvas, Rect clipBounds) {
        // Uses the clip rectangle itself as the shape bounds, so the group is drawn at the clip's
        // origin and size.
        draw(canvas, clipBounds, new RectF(clipBounds), 1f);
    }
    
    @Override
    public final void draw(Canvas canvas, Rect clipBounds, float alpha) {
        draw(canvas, clipBounds, new RectF(clipBounds), 1f);
    }
    
    /**
     * Draws the child drawables only in a specific canvas.
     * 
     * @param canvas
     * @param clipBounds clip bounds
     * @param x the x-coordinate to start drawing the group shape
     * @param y the y-coordinate to start drawing the group shape  
     * @param alpha alpha value
     */
    public final void drawAt(Canvas canvas, Rect clipBounds, float x, float y, float alpha) {
        // The offset comes from x and y rather than from a left and top, while the clip
        // rectangle's size still sets the group's box.
        drawChildren(canvas, clipBounds, new RectF(clipBounds), x, y, 1f); // don't change the alpha value of child shapes
    }
    
    @Override
    public final void draw(Canvas canvas, Rect clipBounds, RectF shapeBounds) {
        draw(canvas, clipBounds, shapeBounds, 1f);
    }
    
    @Override
    public final void draw(Canvas canvas, Rect clipBounds, RectF shapeBounds, float alpha) {
        // Translates to the top-left corner of the shape bounds, and the children are placed
        // relative to that point.
        drawChildren(canvas, clipBounds, shapeBounds, shapeBounds.left, shapeBounds.top ,alpha);
    }
    
    @Override
    public final void setCanceler(ImageOptions canceler) {
        // Only stored; drawChildren passes it to each child as that child is reached.
        this.canceler = canceler;
    }
    
    /**
     * Sets a parent drawable.
     */
    @Override
    public final void setParent(GroupDrawable parent) {
        this.parent = parent;
    }
    
    /**
     * Sets a render context.
     * @param context
     */
    @Override
    public final void setContext(RenderContext context) {
        this.context = context;
    }
    
    /**
     * Sets a bounds.
     */
    @Override
    public final void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }
    
    /**
     * Gets the bounds.
     */
    @Override
    public final Rectangle getBounds() {
        return bounds;
    }
    
    /**
     * Gets the Group's bounds by rendering bounds.
     */
    public final Rectangle getInnerBounds(Rectangle imageRect) {
        GroupDrawable common = this; // the most common parent drawable
        while (true) {
            FillFormat fill = common.group.getFillFormat();
            if (fill.getFillType() == 12 && common.parent != null) {
                common = common.parent;
            } else {
                break;
            }
        }
        
        // Keeps imageRect's position and mirrors its left and top margin inside the ancestor's
        // bounds onto the right and bottom. For example, bounds x 10 with width 100 and an
        // imageRect x of 5 give width 20 + 100 - 10 = 110, spanning 5 to 115. The ancestor's
        // bounds must already be set.
        Rectangle innerBounds = new Rectangle(imageRect);
        innerBounds.width = (common.bounds.x * 2) + common.bounds.width - (innerBounds.x * 2);
        innerBounds.height = (common.bounds.y * 2) + common.bounds.height - (innerBounds.y * 2);
        
        // For an ancestor that has a parent, the result is moved into the parent's coordinates by
        // subtracting the parent's origin.
        if (common.parent != null) {
            Rectangle parentBounds = common.parent.bounds;
            innerBounds.x = innerBounds.x - parentBounds.x;
            innerBounds.y = innerBounds.y - parentBounds.y;
        }
        
        return innerBounds;
    }

    /**
     * Gets the matrix for the current drawable.
     * @return matrix for the current drawable.
     */
    public final Matrix getMatrix() {

        GroupDrawable common = this; // the most common parent drawable
        FillFormat fill = null;

        while (true) {

            fill = common.group.getFillFormat();
            if (fill.getFillType() == 12 && common.parent != null) {
                common = common.parent;
            } else {
                break;
            }
        }

        boolean isGradient = false;
        if (fill.getFillType() == 10) {
            isGradient = fill.getGradient().isRenderedAsImage();
        } else if (common.group.getBlipFormat().hasImage()) {
            isGradient = true;
        }

        // Returns the ancestor's own captured matrix when its fill is rendered as an image or it
        // has no parent; that matrix is null if the drawable was never drawn.
        if (isGradient || common.parent == null) {
            return common.matrix;
        }

        // otherwise the matrix of the topmost drawable is used
        while (common.parent != null) {
            common = common.parent;
            while (common.parent != null) {
                common = common.parent;
            }
        }

        return common.matrix;
    }
}
