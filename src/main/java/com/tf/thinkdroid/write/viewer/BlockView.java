/*
 * Lays out and paints one table cell. Layout walks the cell's paragraphs and nested tables from
 * top to bottom, places nested tables by their table style, and sets the cell height from its
 * content, the row height rule and any text-wrapping shapes. Painting draws, in order, the shapes
 * behind the text, the background shading, the clipped content, the shapes in front and two cell
 * borders. Shapes anchored in the cell are kept in a behind list or a front list chosen by wrap
 * type, and those lists feed hit testing, range queries and a cached wrap region that refresh
 * rebuilds. The parent view is always cast to TableRowView, and layout, hit testing, bounds and
 * painting push the cell node onto the TableCellStateTracker and pop it before returning.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.base.TFLog;
import com.tf.thinkdroid.write.viewer.formatting.DirtyRegions;
import com.tf.thinkdroid.write.viewer.formatting.FormattingModel;
import com.tf.thinkdroid.write.viewer.formatting.LayoutUtils;
import com.tf.write.model.ElementKind;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Direction;
import com.tf.write.model.Range2;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.BorderPropertyAccess;
import com.tf.write.model.properties.PropertiesResolver;
import com.tf.write.model.properties.TableCellPropertyResolver;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.properties.TableProperties2;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.Shading;
import com.tf.write.util.UnitConverter;
import com.tf.thinkdroid.write.rendering.RenderUtils;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

public final class BlockView extends FlowBlockView implements FormattingModel {
    /**
     * hasBorders is computed once here from borders 6 and 7, the only two kinds paint draws, so
     * paint can skip both lookups for cells that have neither.
     */
    public BlockView(ViewerElement parent, ModelNode node, float availableWidth) {
        super(parent, node);
        this.availableWidth = availableWidth;
        this.hasBorders = TableCellPropertyResolver.getCellBorder(node, 6) != null
                || TableCellPropertyResolver.getCellBorder(node, 7) != null;
    }

    /**
     * Holds viewers passed to removeViewer; createViewer looks viewers up here by model node. Null
     * until the first removeViewer call.
     */
    private ArrayList pendingItems = null;
    boolean enabled = true;

    private boolean hasBorders = false;

    /**
     * Shifts the origin by this cell's position and paints each non-null child whose box meets the
     * clip; width and height are raised to at least 1 so zero-size shapes are still tested.
     * Example: cell x 50, child x 100, origin 0 tests at x 150.
     */
    private void drawChildren(TextRenderer renderer, Rectangle clipBounds,
            ArrayList children, float xOrigin, float yOrigin) {
        xOrigin += getXPosition();
        yOrigin += yPosition;

        for (int i = 0, size = children.size(); i < size; i++) {
            ViewerElement child = (ViewerElement) children.get(i);
            if (child != null) {
                if (clipBounds.intersects(xOrigin + child.getXPosition(), yOrigin
                        + child.yPosition, java.lang.Math.max(1.0F, child
                                .getWidth()), java.lang.Math.max(1.0F,
                                child.getHeight()))) {
                    child.paint(renderer, clipBounds, xOrigin, yOrigin);
                }
            }
        }
    }

    /**
     * Returns false only when this exact viewer is already listed. A viewer whose model node has
     * the same start as a listed one takes that one's index, so its place in the list is kept and
     * maxFloatBottom is not touched; otherwise it is appended, and a text-wrapping shape raises
     * maxFloatBottom to its bottom edge, e.g. y 200 and height 300 give at least 500.
     */
    private boolean addItem(ArrayList list, ShapeView item) {
        boolean added = false;

        if (list.contains(item) == false) {
            boolean replaced = false;

            for (int i = 0; i < list.size(); i++) {
                ShapeView cur = (ShapeView) list.get(i);

                if (cur.getModelRoot().getStart() == item.getModelRoot().getStart()) {
                    list.remove(i);
                    list.add(i, item);
                    replaced = true;
                    break;
                }
            }

            if (replaced == false) {
                if (LayoutUtils.isTextWrapping(item.shape)) {
                    maxFloatBottom = Math.max(maxFloatBottom, item.yPosition + item.getHeight());
                }
                list.add(item);
            }

            added = true;
        }

        return added;
    }

    /**
     * Adds up the heights of all non-null children, skipping null slots; layoutAtPosition adds
     * spacing to this to get the cell's content height.
     */
    private int sumChildHeights() {
        int h = 0;

        for (int i = 0, nChildren = getChildCount(); i < nChildren; i++) {
            ViewerElement cur = getChildAt(i);

            if (cur != null) {
                h += cur.getHeight();
            }
        }

        return h;
    }

    /**
     * Passed to ShadingRenderer.drawShading on each paint and replaced by its return value; starts
     * at Integer.MIN_VALUE.
     */
    private int drawState = Integer.MIN_VALUE;
    /**
     * Filled on the first paint from properties.resolveWidth() when still null, then reused on
     * later paints.
     */
    private Shading backgroundFill;

    /**
     * Lowest bottom edge among text-wrapping shapes added through addItem; layout keeps the cell
     * at least this tall when the row height rule is applied.
     */
    private float maxFloatBottom;
    private ArrayList frontShapes;
    private ArrayList behindShapes;

    /**
     * Set by refresh and returned by getPageLayout when no rebuild is forced.
     */
    private DirtyRegions cachedRegion;

    /**
     * Lays out children from model position pos and returns a flow state: 3 when page layout is
     * paused, 2 when a header story runs out, otherwise the last child state. A state of 4
     * restarts the cell once; any other nonzero state stops the loop. The finally block pops the
     * pushed node on every exit, including the early return of 3.
     */
    @Override
    public final int layoutAtPosition(int pos, float width, float offY, boolean isGlobalLayout) {
        final TableCellStateTracker properties = this.context.getLayoutContext().getFormatter().getProperties();

        try {
            properties.pushBlock(this.modelNode);
            Margins spacing = ((TableRowView) this.getParent()).getCellSpacing();
            Margins shading = TableCellPropertyResolver.getCellShading(getModelRoot());
            Margins margin2 = new Margins();

            // Shading margins give the left and right insets, then each side is raised to at least
            // half of that side's border width plus one pixel in twips. Example: if the margin is
            // 10 and half the border plus a pixel comes to 25, 25 is used; a margin of 40 is kept.
            if (shading != null) {
                margin2.marginValues[1] = shading.getLeft();
                margin2.marginValues[3] = shading.getRight();
            }
            margin2.marginValues[1] = java.lang.Math.max(margin2.getLeft(), java.lang.Math.round(RenderUtils.getBorderWidth(TableCellPropertyResolver.getCellBorder(modelNode, 1)) / 2 + UnitConverter.pixelsToTwipsInt(1)));
            margin2.marginValues[3] = java.lang.Math.max(margin2.getRight(), java.lang.Math.round(RenderUtils.getBorderWidth(TableCellPropertyResolver.getCellBorder(modelNode, 3)) / 2 + UnitConverter.pixelsToTwipsInt(1)));

            // Content starts at the left inset, with the working width reduced by both insets,
            // e.g. width 2000 and insets 100 and 100 leave 1800.
            int xPos = margin2.getLeft();
            int spacingTop = spacing.getTop();
            float workingWidth = width - (margin2.getRight() + xPos);
            TableRowView row = (TableRowView) this.getParent();
            int maxCellWidth = row.getMaxCellWidth();
            // The height available to children is offY less the top spacing, row.getRowWidth() and
            // maxCellWidth; children start below the top spacing and maxCellWidth.
            float cellHeight = offY - spacingTop - (row.getRowWidth() + maxCellWidth);
            float currentPos = spacingTop + maxCellWidth;
            int flowState = 0;
            PageStackView pageStack = this.context.getLayoutContext();
            ModelNode node = this.getModelRoot();
            int limit = node.getChildCount();
            // The loop starts at the child that holds pos; Math.max gives that first child pos as
            // its start, and every later child its own start.
            int typePos = node.findChildIndex(pos);
            FlowBlockView container = ViewFactory.getBodyView(this);
            // Captured so that after each child the remaining height can also be reduced by any
            // growth in the body view's leftFloatWidth during this layout.
            float previousLeftFloat = container.leftFloatWidth;
            int restarts = 0;
            float workingHeight = cellHeight;

            for (int i = typePos; i < limit; i++) {
                ModelNode child = node.getChild(i);
                int startPos = Math.max(pos, child.getStart());
                ElementKind childElementKind = child.getKind();

                if (childElementKind == WordElementTag.p) {
                    flowState = layoutBlock(child, startPos, xPos, currentPos, workingWidth, workingHeight, isGlobalLayout);
                } else if (childElementKind == WordElementTag.tbl) {
                    // A new TableView is built on every pass, and it is added only when it
                    // produced at least one child.
                    TableView newTableView = new TableView(this, child);
                    flowState = newTableView.layoutAtPosition(startPos, workingWidth, workingHeight, isGlobalLayout);

                    if (newTableView.getChildCount() > 0) {
                        final int tableStyleIdx = PropertiesResolver.getTableStyleIndex(child);

                        // With a table style, indent modes 0 and 2 measure the table inside the
                        // cell insets; alignment 1 centres and 2 right-aligns. Example: outline
                        // 5000, table 3000, offset 100 gives x 1100 when centred and 2100 when
                        // right-aligned.
                        if (tableStyleIdx != -1) {
                            final TableProperties2 tableStyle = getDocument().propertyStore.getTableProperties(tableStyleIdx);
                            int xOffset = 0;
                            float outlineWidth = getWidth();
                            int indentMode = tableStyle.getHeight();
                            int marginLeft, marginRight;

                            if (margin2 != null) {
                                marginLeft = margin2.getLeft();
                                marginRight = margin2.getRight();
                            } else {
                                marginLeft = 0;
                                marginRight = 0;
                            }

                            // Only these indent modes measure the table inside the cell margins.
                            if (indentMode == 0 || indentMode == 2) {
                                outlineWidth = getWidth() - marginLeft - marginRight;
                                xOffset = marginLeft;
                            }

                            float tableX;

                            switch (tableStyle.getAlignment()) {
                                case -1:
                                case 0: {
                                    tableX = xOffset;
                                    break;
                                }
                                case 1: {
                                    tableX = (outlineWidth - newTableView.getWidth()) / 2.0f + xOffset;
                                    break;
                                }
                                case 2: {
                                    tableX = outlineWidth + xOffset - newTableView.getWidth();
                                    break;
                                }
                                default: {
                                    // Unknown alignment values are logged and the table is placed
                                    // at the left offset.
                                    TFLog.warn(TFLog.Category.GENERAL, new Throwable().getMessage());
                                    tableX = xOffset;
                                    break;
                                }
                            }

                            // The vertical mode comes from getWidth and the base offset from
                            // getSpacing: modes 0 and 2 add the top cell spacing, 1 adds the
                            // current pen position, 3 keeps the style value, and unknown modes are
                            // logged and reset to 0. Example: spacing 120 and top spacing 60 give
                            // 180 in mode 0.
                            int yMode = tableStyle.getWidth();
                            float yOffset = tableStyle.getSpacing();
                            int spacingTopValue = 0;

                            if (spacing != null) {
                                spacingTopValue = spacing.getTop();
                            }

                            switch (yMode) {
                                case 0:
                                case 2: {
                                    yOffset += (float) spacingTopValue;
                                    break;
                                }
                                case 1: {
                                    yOffset += currentPos;
                                    break;
                                }
                                case 3: {
                                    break;
                                }
                                default: {
                                    TFLog.warn(TFLog.Category.GENERAL, new Throwable().getMessage());
                                    yOffset = 0.0F;
                                    break;
                                }
                            }

                            newTableView.setXPosition(tableX);
                            newTableView.yPosition = yOffset;
                        } else { // No table style...
                            // Without a table style the table is shifted by the left inset and
                            // placed at the current pen position.
                            newTableView.setXPosition(xPos + newTableView.getXPosition());
                            newTableView.yPosition = currentPos;
                        }

                        setChild(newTableView);
                    }
                }

                // Checked after each child so a paused layout stops at once; the finally block
                // still pops the node.
                if (pageStack.isLayoutPaused()) {
                    return 3;
                }

                if (flowState != 0) {
                    if (flowState != 4) {
                        break;
                    }

                    // Lay the cell out again from its start, at most once.
                    if (++restarts < 2) {
                        refresh();

                        // Children from the first pass are dropped by swapping in a fresh one-slot
                        // array, and i is set one below typePos because continue runs the i++
                        // before the next pass.
                        children = new ViewerElement[1];
                        childCount = 0;
                        currentPos = spacingTop + maxCellWidth;
                        i = typePos - 1;
                        continue;
                    }

                    // On a second state 4 in a header story, the cell ends with state 2 when its
                    // last position reaches the story end and the body view has no next flow;
                    // otherwise the state is cleared and layout goes on. In other stories the 4 is
                    // kept and the next child overwrites it.
                    if (node.story.kind == WordElementTag.hdr) {
                        if (getLastPosition() + 1 >= node.story.getLength() && //
                                ViewFactory.getBodyView(this).getNextFlow() == null) {
                            flowState = 2;
                            break;
                        }
                        flowState = 0;
                    }
                }

                // The pen moves to the bottom of the last laid-out child, and the remaining height
                // shrinks by that amount and by any new left float width.
                ViewerElement lastChild = getChildAt(getChildCount() - 1);

                currentPos = lastChild.yPosition + lastChild.getHeight();

                workingHeight = cellHeight - currentPos -
                        (container.leftFloatWidth - previousLeftFloat);
            }

            // Content height is the children's heights plus top and bottom spacing plus
            // maxCellWidth. When the parent view's model is the cell's parent node, rule 0 treats
            // the row height as a minimum and rule 1 as an exact value, and then maxFloatBottom is
            // a floor. The result is capped at the page height. Example: content 800 with rule 0
            // and height 1000 gives 1000, or 900 on a 900-high page.
            float pageHeight = ViewFactory.getPageView(this).computeAvailableHeight(isGlobalLayout);
            spacing = ((TableRowView) getParent()).getCellSpacing();
            RowHeight rowProperty = BorderPropertyAccess.getShading(getModelRoot().parent);
            int contentHeight = sumChildHeights();

            contentHeight += (spacing != null ? spacing.getTop() + spacing.getBottom() : 0) + ((TableRowView) getParent()).getMaxCellWidth();

            float cellContentHeight = contentHeight;

            if (getParent().getModelRoot() == getModelRoot().parent) {
                switch (rowProperty.rule) {
                    case 0: {
                        cellContentHeight = Math.max(cellContentHeight, rowProperty.height);
                        break;
                    }

                    case 1: {
                        cellContentHeight = rowProperty.height;
                        break;
                    }

                    default: {
                        break;
                    }
                }

                cellContentHeight = Math.max(this.maxFloatBottom, cellContentHeight);
            }

            this.currentY = Math.min(pageHeight, cellContentHeight);

            // Both shape lists are sorted by z order once layout is done, so painting, hit testing
            // and the wrap region walk them in that order.
            if (this.frontShapes != null) {
                LayoutUtils.sortByZOrder(this.frontShapes, getDocument());
            }

            if (this.behindShapes != null) {
                LayoutUtils.sortByZOrder(this.behindShapes, getDocument());
            }

            return flowState;
        } finally {
            properties.popBlock();
        }
    }

    /**
     * Builds the wrap region from front shapes only: wrap type 6 adds its bounding rectangle,
     * types 3 and 4 add nothing, and others add their exact area. Returns null when there are no
     * front shapes, when no shape adds anything, or when layout pauses mid-build. When no rebuild
     * is forced and a cached region exists, that is returned unchanged; this method never stores
     * its result itself.
     */
    @Override
    public final DirtyRegions getPageLayout(boolean forceRebuild) {
        DirtyRegions region = null;

        if (this.frontShapes != null) {
            if (forceRebuild || (this.cachedRegion == null)) {
                PageStackView pageStack = this.context.getLayoutContext();

                for (int i = 0; i < this.frontShapes.size(); i++) {
                    if (pageStack.isLayoutPaused()) {
                        return null;
                    }

                    java.awt.geom.Area bounds = ((ShapeView) this.frontShapes.get(i)).getWrappedBounds();

                    if (bounds != null) {
                        if (this.frontShapes == null) {
                            break;
                        }

                        int type = LayoutUtils.getWrapType(((ShapeView) this.frontShapes.get(i)).shape);

                        if (type == 6) {
                            if (region == null) {
                                region = new DirtyRegions();
                            }

                            region.addRect(bounds.getBounds());
                        } else if ((type != 3) && (type != 4)) {
                            if (region == null) {
                                region = new DirtyRegions();
                            }

                            region.addArea(bounds);
                        }
                    }
                }
            } else {
                region = this.cachedRegion;
            }
        }

        return region;
    }

    /**
     * Matches by identity of the model node, searching the front list before the behind list; null
     * when neither has a match.
     */
    @Override
    public final ShapeView getViewerFor(ModelNode node) {
        if (this.frontShapes != null) {
            for (Iterator iterator = this.frontShapes.iterator(); iterator.hasNext();) {
                ShapeView viewer = (ShapeView) iterator.next();

                if (viewer.getModelRoot() == node) {
                    return viewer;
                }
            }
        }

        if (this.behindShapes != null) {
            for (Iterator iterator = this.behindShapes.iterator(); iterator.hasNext();) {
                ShapeView viewer = (ShapeView) iterator.next();

                if (viewer.getModelRoot() == node) {
                    return viewer;
                }
            }
        }

        return null;
    }

    /**
     * Front shapes are tried first: each one whose box holds (tx, ty) is hit tested, and the
     * result of the last such shape is kept, even if it is null. Only when that gives null is the
     * cell content tried through super, and after that the behind shapes in the same way. The push
     * and pop here are not in a finally block.
     */
    @Override
    public final Range2 hitTest(TableCellStateTracker properties, float x, float y, float tx, float ty) {
        Range2 type = null;
        properties.pushBlock(getModelRoot());

        float xOffset;
        float yOffset;
        float width;
        float height;

        if (frontShapes != null) {
            ShapeView cur;
            for (Iterator cs = frontShapes.iterator(); cs.hasNext();) {
                cur = (ShapeView) cs.next();

                if (cur != null) {
                    xOffset = getXPosition() + (cur.getXPosition() + x);
                    yOffset = yPosition + (cur.yPosition + y);
                    width = cur.getWidth();
                    height = cur.getHeight();

                    if (AbstractCompositeView.Axis.topToBottom.isVertical() && (yOffset <= ty) && ((yOffset + height) > ty) && (xOffset <= tx) && ((xOffset + width) > tx)) {
                        type = cur.hitTest(properties, x + getXPosition(), y + yPosition, tx, ty);
                    }
                }
            }
        }

        if ((type == null) && (type = super.hitTest(properties, x, y, tx, ty)) == null && (behindShapes != null)) {
            ShapeView cur;
            for (Iterator cs = behindShapes.iterator(); cs.hasNext();) {
                cur = (ShapeView) cs.next();

                if (cur != null) {
                    xOffset = getXPosition() + (cur.getXPosition() + x);
                    yOffset = yPosition + (cur.yPosition + y);
                    width = cur.getWidth();
                    height = cur.getHeight();

                    if (AbstractCompositeView.Axis.topToBottom.isVertical() && (yOffset <= ty) && ((yOffset + height) > ty) && (xOffset <= tx) && ((xOffset + width) > tx)) {
                        type = cur.hitTest(properties, x + getXPosition(), y + yPosition, tx, ty);
                    }
                }
            }
        }

        properties.popBlock();

        return type;
    }

    /**
     * Wraps the inherited bounds calculation so the cell's properties are pushed while it runs.
     */
    @Override
    public final Rectangle computeBounds(TableCellStateTracker properties, float x, float y, int direction, int rightLeft, Direction dir) {
        properties.pushBlock(getModelRoot());
        Rectangle bounds = super.computeBounds(properties, x, y, direction, rightLeft, dir);
        properties.popBlock();

        return bounds;
    }

    /**
     * Collects shapes from the given section whose model node lies in min up to but not including
     * max, front shapes first. Example: min 10 and max 50 accept a node spanning 10 to 49 but not
     * 10 to 50. Returns null, not an empty list, when nothing matches.
     */
    @Override
    public final ArrayList getViewersInRange(int min, int max, int section) {
        ArrayList result = null;

        if (this.frontShapes != null) {
            for (Iterator i = this.frontShapes.iterator(); i.hasNext();) {
                ShapeView view = (ShapeView) i.next();
                ModelNode node = view.getModelRoot();

                if ((node.story.sectionIndex == section) && (min <= node.getStart()) && (node.getEnd() < max)) {
                    if (result == null) {
                        result = new ArrayList();
                    }

                    result.add(view);
                }
            }
        }

        if (this.behindShapes != null) {
            for (Iterator i = this.behindShapes.iterator(); i.hasNext();) {
                ShapeView view = (ShapeView) i.next();
                ModelNode node = view.getModelRoot();

                if ((node.story.sectionIndex == section) && (min <= node.getStart()) && (node.getEnd() < max)) {
                    if (result == null) {
                        result = new ArrayList();
                    }

                    result.add(view);
                }
            }
        }

        return result;
    }

    /**
     * Shapes are painted only when drawMode is not 3. Positions and sizes are converted with
     * twipsToPixels for the shading, clip and borders, while drawChildren gets the unconverted
     * origin because it adds the positions itself.
     */
    @Override
    public final void paint(TextRenderer renderer, Rectangle clipBounds, float xOrigin, float yOrigin) {
        TableCellStateTracker properties = renderer.properties;

        properties.pushBlock(modelNode);

        float xFinal = UnitConverter.twipsToPixels(this.getXPosition() + xOrigin);
        float yFinal = UnitConverter.twipsToPixels(this.yPosition + yOrigin);
        float wfinal = UnitConverter.twipsToPixels(this.getWidth());
        float hFinal = UnitConverter.twipsToPixels(this.getHeight());

        boolean paintAll = renderer.drawMode != 3;

        if (paintAll && (this.behindShapes != null)) {
            drawChildren(renderer, clipBounds, this.behindShapes, xOrigin, yOrigin);
        }

        // The fill is resolved only while still null; the assignment inside the else-if stores it
        // for later paints.
        if (backgroundFill != null) {
            this.drawState = ShadingRenderer.drawShading(renderer, new Rectangle(Math.round(xFinal), Math.round(yFinal), Math.round(wfinal), Math.round(hFinal)), this.backgroundFill, true, this.drawState);
        } else if ((backgroundFill = properties.resolveWidth()) != null) {
            this.drawState = ShadingRenderer.drawShading(renderer, new Rectangle(Math.round(xFinal), Math.round(yFinal), Math.round(wfinal), Math.round(hFinal)), this.backgroundFill, true, this.drawState);
        }

        // Content is painted only when there are children and pushClip returns true, and popClip
        // runs only in that case, so the pushes and pops stay matched.
        if ((this.childCount > 0) && (renderer.pushClip((int) xFinal, (int) yFinal, (int) wfinal, (int) hFinal))) {
            super.paint(renderer, clipBounds, xOrigin, yOrigin);

            renderer.popClip();
        }

        if (paintAll && (this.frontShapes != null)) {
            drawChildren(renderer, clipBounds, this.frontShapes, xOrigin, yOrigin);
        }

        // Borders 6 and 7 are drawn after the content and the shapes, on the same rounded
        // rectangle used for the shading.
        if (this.hasBorders) {
            BorderLine border = TableCellPropertyResolver.getCellBorder(this.getModelRoot(), 6);
            BorderLine border2 = TableCellPropertyResolver.getCellBorder(this.getModelRoot(), 7);
            Rectangle bounds = new Rectangle(Math.round(xFinal), Math.round(yFinal), Math.round(wfinal), Math.round(hFinal));
            RenderUtils.drawBorder(renderer, 6, border, bounds);
            RenderUtils.drawBorder(renderer, 7, border2, bounds);
        }

        properties.popBlock();
    }

    /**
     * Adds the viewer rather than testing for it: wrap type 3 goes to the behind list and any
     * other type to the front list, each list being created on first use. Returns what addItem
     * returns.
     */
    @Override
    public final boolean containsViewer(ShapeView viewer) {
        boolean added;

        if (LayoutUtils.getWrapType(viewer.shape) == 3) {
            if (this.behindShapes == null) {
                this.behindShapes = new ArrayList();
            }

            added = addItem(this.behindShapes, viewer);
        } else {
            if (this.frontShapes == null) {
                this.frontShapes = new ArrayList();
            }

            added = addItem(this.frontShapes, viewer);
        }

        return added;
    }

    /**
     * Returns the pending viewer whose model node is this exact node, or null; the viewer stays in
     * the pending list.
     */
    @Override
    public final ShapeView createViewer(ModelNode node) {
        if (this.pendingItems != null) {
            for (Iterator i = this.pendingItems.iterator(); i.hasNext();) {
                ShapeView viewer = (ShapeView) i.next();

                if (viewer.getModelRoot() == node) {
                    return viewer;
                }
            }
        }

        return null;
    }

    /**
     * Adds the viewer to the pending list once, comparing by identity; it is not removed from the
     * front or behind list.
     */
    @Override
    public final void removeViewer(ShapeView oldViewer) {
        if (this.pendingItems == null) {
            this.pendingItems = new ArrayList();
        }

        for (Iterator i = this.pendingItems.iterator(); i.hasNext();) {
            ShapeView viewer = (ShapeView) i.next();

            if (viewer == oldViewer) {
                return;
            }
        }

        this.pendingItems.add(oldViewer);
    }

    @Override
    public final AbstractCompositeView.Axis getFlowAxis() {
        return AbstractCompositeView.Axis.topToBottom;
    }

    /**
     * An empty cell reports its model start, so callers get a position even before layout.
     */
    @Override
    public final int getFirstPosition() {
        if (getChildCount() <= 0) {
            return getModelRoot().getStart();
        }

        return super.getFirstPosition();
    }

    /**
     * An empty cell reports its model end; layoutAtPosition relies on this for its header-story
     * end test.
     */
    @Override
    public final int getLastPosition() {
        if (getChildCount() > 0) {
            return super.getLastPosition();
        }

        return getModelRoot().getEnd();
    }

    /**
     * Adds up the children's content heights rather than their full heights, so unlike
     * sumChildHeights it counts no cell spacing.
     */
    @Override
    public final float getContentHeight() {
        float contentHeight = 0;
        int nChildren = getChildCount();

        for (int i = 0; i < nChildren; i++) {
            ViewerElement childViewer = getChildAt(i);

            if (childViewer != null) {
                contentHeight += childViewer.getContentHeight();
            }
        }

        return contentHeight;
    }

    /**
     * When the document's current section is the cell's own section, returns the node at the cell
     * start; otherwise returns the node in the current section's story at the start of the
     * enclosing page view's model.
     */
    @Override
    public final ModelNode getOwnModel() {
        ModelNode root = getModelRoot();
        int section = getDocument().currentSection;

        return ((section == root.story.sectionIndex) ? root.story.getNodeAt(root.getStart()) : getDocument().getSection(section).story.getNodeAt(ViewFactory.getPageView(this).getModelRoot().getStart()));
    }

    /**
     * Forces a rebuild of the wrap region and caches it; the cache may become null if layout
     * pauses or no front shape adds anything.
     */
    @Override
    public final void refresh() {
        cachedRegion = getPageLayout(true);
    }

    /**
     * Takes the inherited available width less the left and right cell spacing, e.g. 3000 less 50
     * and 50 gives 2900; with null spacing the width is unchanged.
     */
    final float getAvailableWidth2() {
        float result = super.getAvailableWidth();
        Margins spacing = ((TableRowView) getParent()).getCellSpacing();

        if (spacing != null) {
            result -= (spacing.getLeft() + spacing.getRight());
        }

        return result;
    }

    /**
     * Moves children down by the cell property: 1 centres them and 2 puts them at the bottom, and
     * other values leave them alone. Runs only when the cell has children and its first position
     * is the cell's model start. Example for 1: height 1000 with the last child at y 200 and
     * content 400 gives a shift of (1000 - 600) / 2 = 200.
     */
    public final void distributeSpace() {
        int children = getChildCount();
        if (children > 0 && getFirstPosition() == getModelRoot().getStart()) {
            switch (TableCellPropertyResolver.getCellIntProperty(getModelRoot())) {
                case 1: {
                    ViewerElement lastChild = getChildAt(children - 1);
                    float pad = (getHeight() - (lastChild.getContentHeight() + lastChild.yPosition)) * 0.5f;

                    for (int i = 0; i < children; ++i) {
                        ViewerElement child = getChildAt(i);

                        // With a negative shift, children before the one that would go above 0
                        // have already moved and stay moved.
                        if (child.yPosition + pad < 0) { // Bail out.
                            break;
                        }

                        child.yPosition += pad;
                    }
                    break;
                }

                case 2: {
                    ViewerElement lastChild = getChildAt(children - 1);
                    // The bottom case shifts every child by the full leftover height and does not
                    // check for a negative shift.
                    float pad = (getHeight() - (lastChild.getContentHeight() + lastChild.yPosition));

                    for (int i = 0; i < children; ++i) {
                        ViewerElement child = getChildAt(i);
                        child.yPosition += pad;
                    }
                    break;
                }

                default: {
                    break;
                }
            }
        }
    }
}
