/*
 * Shows one drawing shape in the layout, with its position and size taken in twips from the
 * shape's bounds and a quarter turn applied when the shape is rotated. Setting the bounds walks
 * the shape tree, groups included, and for each leaf that holds a textbox story it builds a
 * TextboxView and registers it in the page stack's side table under that story id. Painting draws
 * the shape and then looks those textbox views up again and paints them at the shape's origin.
 * computeBounds answers only through the textbox of a selected shape, and getWrappedBounds gives
 * the area that text flows around.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Canvas;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.AutoShape;
import com.tf.drawing.ClientTextbox;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.PictureTable;
import com.tf.drawing.ShapePath;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.thinkdroid.common.image.ImageManager;
import com.tf.thinkdroid.drawing.image.ImageCache;
import com.tf.thinkdroid.write.viewer.formatting.LayoutUtils;
import com.tf.write.drawing.ShapeFactory;
import com.tf.write.model.Direction;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Range2;
import com.tf.write.model.ShapeHolder;
import com.tf.write.model.Story;
import com.tf.write.model.WriteModel;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.util.UnitConverter;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;

/**
 * A view that paints a drawing shape and its textboxes.
 */
public final class ShapeView extends AbstractCompositeView {

    public IShape shape;
    /**
     * Size in twips, taken after the quarter turn for rotated shapes; getWidth and getHeight
     * return these values.
     */
    private int shapeWidth, shapeHeight;
    public boolean needsRedraw;
    public boolean clipped;

    public ShapeView(ViewerElement parent, ModelNode range, IShape shape) {
        super(parent, range);

        this.shape = shape;
        // Calling setShapeBounds here also attaches the textboxes, so building a view already
        // registers them with the page stack.
        final Rectangle bounds = ShapeFactory.getBounds(this.shape);
        setShapeBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * Hit testing always yields the whole range of this view.
     */
    @Override
    public Range2 hitTest(final TableCellStateTracker properties, float parentOffsetX, float parentOffsetY,
            float eventX, float eventY) {
        // Any point in the shape selects its whole range, both ends forward, whatever the event
        // coordinates.
        final ModelNode root = getModelRoot();
        return new Range2(root.story.id, root.getStart(), Direction.FORWARD,
                root.getEnd(), Direction.FORWARD);
    }

    /**
     * Returns the story's node at this view's start offset, unless this view's range is empty.
     */
    @Override
    public ModelNode getModelRoot() {
        // Swaps the inherited root for the story node found at its start offset; an empty range,
        // or a lookup that returns the same node, keeps the inherited root.
        ModelNode modelRoot = super.getModelRoot();
        ModelNode range = modelRoot.story
                .getNodeAt(modelRoot.getStart());

        if (modelRoot.getStart() == modelRoot.getEnd()
                || modelRoot == range) {
            return modelRoot;
        }

        return range;
    }

    private void attachTextboxes(IShape childShape, ViewerElement parent) {
        // Groups are walked depth first, and only leaf shapes can carry a textbox.
        if (childShape instanceof GroupShape) {
            GroupShape group = (GroupShape) childShape;

            for (int i = 0, length = group.getChildCount(); i < length; i++) {
                IShape child = group.getChild(i);
                attachTextboxes(child, parent);
            }
        } else {
            ClientTextbox textbox = childShape.getClientTextbox();
            if (textbox != null && textbox instanceof ShapeHolder) {
                ShapeHolder info = (ShapeHolder) textbox;
                // A value of -1 is skipped; any other value is used both as the textbox's story id
                // and as its side-table key.
                if (info.zIndex != -1) {
                    WriteModel doc = getDocument();
                    Story textStory = doc
                            .getStory(info.zIndex);

                    // The textbox rectangle is resolved against the bounds of the leaf shape that
                    // owns it.
                    Rectangle textboxRect = childShape.getTextboxRect().toRectangle(childShape,
                            ShapeFactory.getBounds(childShape));
                    float width = (float) textboxRect.getWidth();
                    float height = (float) textboxRect.getHeight();
                    Insets insets = null;

                    TextFormat textFormat = childShape.getTextFormat();

                    if (textFormat != null) {
                        // The margins shrink the text area; for example, a width of 2880 with left
                        // and right margins of 144 leaves 2592.
                        insets = new Insets(textFormat.getMarginTop(),
                                textFormat.getMarginLeft(),
                                textFormat.getMarginBottom(),
                                textFormat.getMarginRight());
                        insets = ShapeFactory.adjustInsets(childShape,
                                Math.round(insets.left), Math
                                        .round(insets.right), Math
                                        .round(insets.top), Math
                                        .round(insets.bottom));
                        width -= (insets.left + insets.right);
                        height -= (insets.top + insets.bottom);
                    }

                    TextboxView textboxView = new TextboxView(parent,
                            textStory, width, height);
                    textboxView.setWidth(width);

                    // Positions are taken relative to the outer shape, so a textbox inside a group
                    // lands inside this view; for example, a textbox at x 1500 in a shape at x
                    // 1000 sits at x 500.
                    Rectangle bounds = ShapeFactory.getBounds(shape);
                    textboxView.setXPosition(textboxRect.x - bounds.x);
                    textboxView.yPosition = textboxRect.y - bounds.y;
                    if (insets != null) {
                        textboxView.insetLeft = insets.left;
                        textboxView.insetTop = insets.top;
                    }

                    // Only one textbox view per story is kept in use: an earlier one, if present,
                    // is removed before the new view is added.
                    PageStackView stack = context.getLayoutContext();
                    StoryView view = stack.getFirstItemAt(info.zIndex);

                    if (view != null) {
                        stack.removePageItem(view);
                    }

                    stack.addPageItem(info.zIndex, textboxView);

                }
            }
        }
    }

    /**
     * The offsets are this view's own origin, and the textbox is clipped to this shape's box
     * placed at that origin.
     */
    private void drawTextboxes(final ViewHost context, IShape childShape, float offsetX, float offsetY,
            TextRenderer painter) {
        if (childShape instanceof GroupShape) {
            GroupShape group = (GroupShape) childShape;

            for (int i = 0, length = group.getChildCount(); i < length; i++) {
                IShape child = group.getChild(i);
                drawTextboxes(context, child, offsetX, offsetY, painter);
            }
        } else {
            ClientTextbox textbox = childShape.getClientTextbox();
            if (textbox != null && textbox instanceof ShapeHolder) {
                ShapeHolder info = (ShapeHolder) textbox;
                if (info.zIndex != -1) {
                    PageStackView stack = context.getLayoutContext();
                    TextboxView view = (TextboxView) stack.getFirstItemAt(info.zIndex);

                    if (view != null) {
                        Rectangle visible = new Rectangle(Math.round(offsetX), Math.round(offsetY), Math
                                .round(getWidth()), Math.round(getHeight()));
                        view.paint(painter, visible, offsetX, offsetY);
                    }
                }
            }
        }
    }

    /**
     * Returns the first selected leaf found in depth-first order; a group's own selection state is
     * never checked.
     */
    private IShape findSelectedShape(IShape childShape) {
        IShape selectedShape = null;
        if (childShape instanceof GroupShape) {
            GroupShape group = (GroupShape) childShape;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                selectedShape = findSelectedShape(group.getChild(i));
                if (selectedShape != null) {
                    return selectedShape;
                }
            }
        } else if (childShape.isSelected()) {
            selectedShape = childShape;
        }

        return selectedShape;
    }

    @Override
    public Rectangle computeBounds(TableCellStateTracker properties, final float offsetX, final float offsetY,
            int section, int offset, Direction direction) {
        // Only the textbox of a selected shape can give bounds; with no selection, or a selected
        // shape that has no textbox view, the result is null.
        IShape selectedShape = findSelectedShape(shape);
        if (selectedShape != null) {
            ClientTextbox textbox = selectedShape.getClientTextbox();
            if (textbox != null && textbox instanceof ShapeHolder) {
                ShapeHolder info = (ShapeHolder) textbox;
                if (info.zIndex != -1) {
                    PageStackView stack = context.getLayoutContext();
                    TextboxView view = (TextboxView) stack.getFirstItemAt(info.zIndex);

                    if (view != null) {
                        return view.computeBounds(properties, offsetX + getXPosition(),
                                offsetY + yPosition, section, offset, direction);
                    }
                }
            }
        }

        return null;
    }

    /**
     * The position is set before the size and before the textboxes are attached, because
     * attachTextboxes reads this view's size when it paints later.
     */
    void setShapeBounds(int x, int y, int width, int height) {

        setXPosition(x);
        this.yPosition = y;

        if (ShapeFactory.isRotated(shape)) {
            Rectangle r2 = new Rectangle(x, y, width, height);
            // A rotated shape is turned a quarter turn, and the size of the turned rectangle is
            // stored.
            ShapeFactory.rotate(r2, Math.PI / 2);
            shapeWidth = r2.width;
            this.shapeHeight = r2.height;
        } else {
            shapeWidth = width;
            this.shapeHeight = height;
        }

        // Each call builds new textbox views and replaces the ones registered before.
        attachTextboxes(shape, this);
    }

    @Override
    public final void paint(final TextRenderer renderer, final Rectangle region,
            final float offsetX, final float offsetY) {
        // A hidden shape paints neither itself nor its textboxes.
        if (shape.isHidden()) {
            return;
        }
        final ViewHost context = this.context;

        float ox = offsetX + getXPosition();
        float oy = offsetY + yPosition;
        // Position and size move from twips to pixels, with at least 1 pixel of size so that a
        // tiny shape still shows.
        float sx = UnitConverter.twipsToPixels(ox);
        float sy = UnitConverter.twipsToPixels(oy);
        Rectangle r = ShapeFactory.getBounds(this.shape);
        float sw = Math.max(1, UnitConverter.twipsToPixels(r.width));
        float sh = Math.max(1, UnitConverter.twipsToPixels(r.height));

        // When the renderer's smallCaps flag is set, a solid black rectangle stands in for the
        // shape, and the textboxes are still painted afterwards.
        if (renderer.smallCaps) {
            renderer.canvas.drawRect(sx, sy, sx + sw, sy + sh, renderer
                    .blackPaint());
        } else {
            if (ShapeTypeUtil.isPictureType(shape.getShapeType())) {
                // When the activity reports isImageLoadCompleted() as true, the cache check is
                // skipped; otherwise a picture that is missing from the cache returns early and
                // skips the textboxes too.
                final boolean cancelled = ((AndroidRootView) context).getActivity().isImageLoadCompleted();
                if (!cancelled) {
                    TFPicture pic = null;
                    final PictureTable pictureTable = ImageCache
                            .getShapeImageHolder(shape);
                    if (pictureTable != null) {
                        pic = pictureTable.getPicture(shape.getBlipFormat()
                                .getImageIndex());
                    }

                    // pictures whose image is not cached yet are not painted
                    if (pic == null || ImageManager.getInstance().cache.get(pic) == null) {
                        return;
                    }
                }
            }
            Canvas c = renderer.canvas;
            float poxy = renderer.scale;
            // The canvas is scaled down by the renderer scale while the coordinates are scaled up
            // by the same factor, so the shape lands in the same place but is drawn at full
            // resolution; for example, a scale of 2 halves the canvas and doubles the coordinates.
            // Save and restore keep the scaling from leaking into later drawing.
            int s = c.save();
            c.scale(1 / poxy, 1 / poxy);
            renderer.drawShape(shape, r.width, r.height, sx * poxy, sy
                    * poxy, sw * poxy, sh * poxy, poxy);
            c.restoreToCount(s);
        }

        // Textboxes are painted after the shape, so they appear on top of it.
        drawTextboxes(context, shape, ox, oy, renderer);
    }

    /**
     * Counts any leaf with a ShapeHolder textbox, including one whose zIndex is -1, which
     * attachTextboxes skips.
     */
    boolean hasTextbox(IShape childShape) {
        if (childShape instanceof GroupShape) {
            GroupShape group = (GroupShape) childShape;

            for (int i = 0, length = group.getChildCount(); i < length; i++) {
                IShape child = group.getChild(i);
                if (hasTextbox(child)) {
                    return true;
                }
            }
        } else {
            ClientTextbox textbox = childShape.getClientTextbox();
            if (textbox != null && textbox instanceof ShapeHolder) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final float getHeight() {
        return shapeHeight;
    }

    @Override
    public final float getWidth() {
        return shapeWidth;
    }

    @Override
    public final Axis getFlowAxis() {
        return Axis.topToBottom;
    }

    /**
     * Area that text wraps around: wrap types 2 and 5 keep the outline bounds, and a null result
     * falls through to the default case. The default grows a top-level shape's box by its wrap
     * distances; for example, a box at (1000, 1000) sized 2000 by 1000 with 100 on each side
     * becomes (900, 900) sized 2200 by 1200. Shapes that are children keep their outline.
     */
    public java.awt.geom.Area getWrappedBounds() {
        java.awt.geom.Area result = null;

        switch (LayoutUtils.getWrapType(shape)) {
        // wrap types 2 and 5 use the outline bounds without wrap distance
        case 2:
        case 5:
            result = computeShapeBounds(shape, null);
            if (result != null) {
                break;
            }
        default:
            java.awt.geom.Area shapeBounds = computeShapeBounds(shape, null);

            if (!shape.isChild()) {
                Rectangle bounds = shapeBounds.getBounds();
                bounds.x -= shape.getWrapDistance().left;
                bounds.y -= shape.getWrapDistance().top;
                bounds.width += shape.getWrapDistance().left
                        + shape.getWrapDistance().right;
                bounds.height += shape.getWrapDistance().top
                        + shape.getWrapDistance().bottom;
                shapeBounds = new java.awt.geom.Area(bounds);
            }

            result = shapeBounds;
        }

        return result;
    }

    /**
     * Starts from this view's position with the shape's size, turns it a quarter turn about its
     * centre if the shape is rotated, and then builds the shape's transform around that centre.
     * Both callers shown pass null, so the else branch uses that transform directly. A non-null
     * argument is changed in place, because its concatenate call modifies it.
     */
    private java.awt.geom.Area computeShapeBounds(IShape worksheetShape, AffineTransform inverse) {
        Rectangle objBounds = ShapeFactory.getBounds(worksheetShape);

        objBounds = new Rectangle((int) getXPosition(), (int) yPosition,
                objBounds.width, objBounds.height);

        if (ShapeFactory.isRotated(worksheetShape)) {
            AffineTransform t = AffineTransform.getRotateInstance(Math.PI / 2,
                    objBounds.getCenterX(), objBounds.getCenterY());
            java.awt.geom.GeneralPath p = new java.awt.geom.GeneralPath(objBounds);
            p.transform(t);
            objBounds.setBounds(p.getBounds());
        }

        AffineTransform otherTx = TransformUtil.createTransform(worksheetShape,
                objBounds.getCenterX(), objBounds.getCenterY());

        if (inverse != null) {
            Point centerPoint = new Point(objBounds.x + objBounds.width / 2,
                    objBounds.y + objBounds.height / 2);

            try {
                inverse.createInverse().transform(centerPoint, centerPoint);
            } catch (NoninvertibleTransformException e) {
                e.printStackTrace();
            }

            objBounds = new Rectangle(centerPoint.x - objBounds.width / 2,
                    centerPoint.y - objBounds.height / 2, objBounds.width, objBounds.height);
            inverse.concatenate(otherTx);
        } else {
            inverse = otherTx;
        }

        java.awt.geom.Rectangle2D.Double shapeBounds = new Rectangle2D.Double();

        // AutoShapes, except those with type 202, are measured from their path; every other shape
        // uses the plain box.
        if (worksheetShape instanceof AutoShape && worksheetShape.getShapeType() != 202) {
            AutoShape autoshape = (AutoShape) worksheetShape;
            ShapePath path = autoshape.getPath();

            // An AutoShape with no path is measured as a rectangle.
            if (path == null) {
                path = ShapePath.rectangle;
            }

            java.awt.geom.GeneralPath fillPath = null;

            try {
                fillPath = path.getFillPath(worksheetShape, objBounds);
            } catch (Exception e) {
                TFLog.warning(TFLog.Category.DRAWING, e.getMessage(), e);
            }

            if (fillPath != null) {
                fillPath.transform(inverse);
                Rectangle2D fillBounds = fillPath.getBounds2D();
                if (!shapeBounds.contains(fillBounds)) {
                    // The first rectangle is set rather than added, because a union with the empty
                    // starting rectangle at (0, 0) would pull the bounds out to the origin.
                    if (shapeBounds.isEmpty()) {
                        shapeBounds.setRect(fillBounds);
                    } else {
                        shapeBounds.add(fillBounds);
                    }
                }
            }

            java.awt.geom.GeneralPath combinedPath = null;

            try {
                combinedPath = path
                        .getCombinedPath(worksheetShape, objBounds);
            } catch (Exception e) {
                TFLog.warning(TFLog.Category.DRAWING, e.getMessage(), e);
            }

            if (combinedPath != null) {
                combinedPath.transform(inverse);

                Rectangle2D combinedBounds = combinedPath.getBounds2D();

                if (worksheetShape.getLineFormat().getWidth() > 0.0) {
                    // Half the line width, times 20, is added on every side, since a stroke
                    // reaches half its width past the outline; for example, a width of 1.5 adds
                    // 15.
                    DrawingUtil.inflate(combinedBounds, worksheetShape
                            .getLineFormat().getWidth()
                            * 20.0 / 2.0);
                }

                if (!shapeBounds.contains(combinedBounds)) {
                    if (shapeBounds.isEmpty()) {
                        shapeBounds.setRect(combinedBounds);
                    } else {
                        shapeBounds.add(combinedBounds);
                    }
                }
            }
        } else {
            shapeBounds.setRect(objBounds);
        }

        // The union with the view's own box keeps the area from ever being smaller than the view.
        shapeBounds.add(new Rectangle((int) getXPosition(), (int) yPosition,
                (int) getWidth(), (int) getHeight()));

        return new java.awt.geom.Area(shapeBounds);
    }
}
