package com.tf.thinkdroid.write.viewer;

import android.graphics.Paint;

import com.tf.thinkdroid.write.viewer.formatting.DirtyRegions;
import com.tf.thinkdroid.write.viewer.formatting.FormattingModel;
import com.tf.thinkdroid.write.viewer.formatting.IndexTriple;
import com.tf.thinkdroid.write.viewer.formatting.LayoutUtils;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Range2;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.util.UnitConverter;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lays out and paints the floating and anchored shapes of a story.
 * 
 */
public final class FloatingObjectView extends StoryView implements FormattingModel {

    /*
     * Alpha values for normal and dimmed painting of floating objects.
     */
    private final int                     opaqueAlpha              = 0xff;
    /**
     * Used while the document is not enabled. paintAll always resets the renderer to opaqueAlpha
     * when it finishes.
     */
    private final int                     dimmedAlpha              = 100;

    /** floating shapes */
    private ArrayList                     floatingItems            = null;

    /** anchored shapes */
    private ArrayList                     anchoredItems            = null;

    /**
     * Viewers kept for later lookup by their model node.
     */
    private ArrayList                     cachedItems              = null;

    /** This object's model node */
    private ModelNode                     position;

    /** content height, used by LayoutItem */
    private float                         contentHeight;

    /**
     * this holds the floating shape area cache for proper word wrap/hit detection
     */
    private DirtyRegions                  formattingCache;

    /**
     * Set from the textbox insets when a TextboxView is built, and left unchanged when the shape
     * has no text format.
     */
    public float                          insetLeft;
    public float                          insetTop;
    boolean                               marked;


    /**
     * FloatingObjectView constructors
     * 
     * @param parent
     *            ViewerElement
     * @param story
     *            Story
     * @param position
     *            ModelNode
     */
    public FloatingObjectView(ViewerElement parent, Story story, ModelNode position) {
        super(parent, story);
        this.position = position;
    }


    /** The paragraph list view passed to the last call of paintAll. */
    static ParagraphListView sharedRenderState;


    /**
     * The Floating Shapes are non line type items. So these items have their own bounds which is not
     * consider automatically by the line height. It will be painted with the paragraph offset
     * 
     * @param tr
     * @param clip
     * @param shapes
     * @param inset
     * @param yPos
     * @param state
     */
    private void paintItems(TextRenderer tr, Rectangle clip, ArrayList shapes, float inset,
            float yPos, ParagraphListView state) {

        // Every shape in the list shares this x offset. Only the vertical origin differs per
        // shape.
        float x = inset + getXPosition();
        float y = yPos + this.yPosition;

        // paint in the arraylist
        int ssize = shapes.size();
        for (int x1 = 0; x1 < ssize; x1++) {

            ShapeView sv = (ShapeView) shapes.get(x1);
            if (sv != null) {
                // Clipped shapes are placed relative to this view's y. Unclipped shapes ignore
                // yPos and use the y of the paragraph list view passed in, or 0 when there is
                // none.
                if (sv.clipped) {
                    sv.paint(tr, clip, x, y);
                } else {
                    sv.paint(tr, clip, x, state != null ? state.yPosition : 0);
                }
            }
        }
    }


    /**
     * Adds a shape to the list, replacing an item that starts at the same offset.
     * 
     * @param list
     * @param sv
     * @return true if sv was inserted, false otherwise.
     */
    private static boolean insertItem(ArrayList list, ShapeView sv) {

        boolean inserted = false;
        // Returns false only when this exact instance is already in the list. A different viewer
        // with the same start offset is not rejected.
        if (!list.contains(sv)) {
            for (int i = 0; i < list.size(); i++) {
                ShapeView temp = (ShapeView) list.get(i);
                // Items are matched by the start offset of their model root. The new viewer takes
                // the old one's index, so list order stays the same.
                if (temp.getModelRoot().getStart() == sv.getModelRoot().getStart()) {
                    list.remove(i);
                    list.add(i, sv);
                    inserted = true;
                    break;
                }
            }
            if (!inserted) {
                list.add(sv);
                inserted = true;
            }
        }
        return inserted;
    }


    /**
     * compute the height of this item
     * 
     * @return int
     */
    private int computeContentHeight() {

        ParagraphProperties2 pa = getDocument().propertyStore.getParagraphProperties2(position.index);
        // Header stories derive the height from a different pair of paragraph values than other
        // stories.
        if (WordElementTag.hdr == getStory().kind) {
            return pa.getShading() - pa.getFrameWidth();
        }
        return pa.getSpacing() - pa.getColumns();
    }


    /**
     * apply the floating shape specific formatting. This is to be invoked after layout items have
     * been updated.
     */
    private void applyFormatting() {
        // order the items based on z-order
        if (floatingItems != null) {
            // The hit testing loops let a later list entry override an earlier one, so this sort
            // decides which shape wins on overlap.
            LayoutUtils.sortByZOrder(floatingItems, getDocument());
        }
        if (anchoredItems != null) {
            LayoutUtils.sortByZOrder(anchoredItems, getDocument());
        }
    }


    /**
     * A Method to ask the object to layout at a given position and Y position
     * 
     * @param offset
     * @param xpos
     * @param ypos
     * @param ignorePage
     * @return cp (or String index where the layout should start next)
     */
    @Override
    public final int layoutAtPosition(int offset, float xpos, float ypos, boolean ignorePage) {

        int cp = super.layoutAtPosition(offset, xpos, ypos, ignorePage);
		// a result of 4 continues the layout from the end of the last child
		if (cp == 4) {
			cp = layoutAtPosition(getChildAt(getChildCount() - 1).getEndOffset(), xpos, ypos,
					ignorePage);
		}
        // set the height
        contentHeight = Math.max(computeContentHeight(), getCurrentY());

        // apply formatting
        applyFormatting();
        return cp;
    }


    /**
     * This method will prompt the Layout Item to Layout all embedded SuperLayoutViews contained
     * within it
     */
    @Override
    public final int layoutInView(int offset, float xpos, float ypos, boolean showPara,
            IndexTriple track, AbstractCompositeView pV) {

        // Shapes removed below are also removed from the children of this view.
        if (this.floatingItems != null) {
            boolean delete = false;
            // Walks backwards so removing entries does not shift indexes that are still to be
            // visited.
            for (int i = floatingItems.size() - 1; i >= 0; i--) {
                ShapeView sv = (ShapeView) floatingItems.get(i);
                ModelNode model = sv.getModelRoot();
                int start = model.getStart();
                int end = model.getEnd();
                // Shapes starting before the new layout offset are dropped, and so are shapes with
                // an empty model range.
                if (start < offset) {
                    floatingItems.remove(sv);
                    removeChild(sv);
                    delete = true;
                    continue;
                }
                if (start == end) {
                    floatingItems.remove(sv);
                    removeChild(sv);
                    delete = true;
                }
            }
            if (delete) {
                // rebuild the wrap area cache after removing items
                refresh();
                if (floatingItems.size() == 0) {
                    floatingItems = null;
                }
            }
        }

        if (this.anchoredItems != null) {
            boolean remove = false;
            for (int i = anchoredItems.size() - 1; i >= 0; i--) {
                ShapeView sv = (ShapeView) anchoredItems.get(i);
                ModelNode model = sv.getModelRoot();
                int start = model.getStart();
                int end = model.getEnd();
                if (start < offset) {
                    anchoredItems.remove(sv);
                    removeChild(sv);
                    remove = true;
                    continue;
                }
                if (start == end) {
                    anchoredItems.remove(sv);
                    removeChild(sv);
                    remove = true;
                }
            }
            if (remove) {
                if (anchoredItems.size() == 0) {
                    anchoredItems = null;
                }
            }
        }

        // Stale shapes are pruned first, so the superclass lays out only the remaining children.
        int cp = super.layoutInView(offset, xpos, ypos, showPara, track, pV);

        // set the height
        contentHeight = Math.max(computeContentHeight(), getCurrentY());

        // apply formatting
        applyFormatting();
        return cp;
    }


    /**
     * Gets the associated area layout for the FormattingModel interface
     * 
     * @param reload
     *            boolean
     * @return DirtyRegions
     */
    @Override
    public final DirtyRegions getPageLayout(boolean reload) {

        // Returns null when there are no floating items, or when none of them contributes an area.
        DirtyRegions air = null;
        if (this.floatingItems != null) {
            // A non-reload call with no cache recomputes the result without storing it. Only
            // refresh writes formattingCache.
            if (reload || formattingCache == null) {
                for (int i = 0; i < this.floatingItems.size(); i++) {
                    java.awt.geom.Area area = ((ShapeView) floatingItems.get(i)).getWrappedBounds();
                    if (area != null) {
                        int type = LayoutUtils
                                .getWrapType(((ShapeView) floatingItems.get(i)).shape);
                        // wrap type 6 adds only its rectangle, types 3 and 4 add nothing
                        if (type == 6) {
                            if (air == null)
                                air = new DirtyRegions();
                            air.addRect(area.getBounds());
                            continue;
                        }
                        if (type != 3
                                && type != 4) {
                            if (air == null)
                                air = new DirtyRegions();
                            air.addArea(area);
                        }
                    }
                }
            } else {
                // The cached regions may be out of date until refresh is called.
                air = formattingCache;
            }
        }
        return air;
    }


    /**
     * return the viewer that the model node cached
     * 
     * @param rt
     *            ModelNode
     * @return ShapeView
     */
    @Override
    public final ShapeView getViewerFor(ModelNode rt) {

        if (this.floatingItems != null) {
            for (Iterator it = floatingItems.iterator(); it.hasNext();) {
                ShapeView sv = (ShapeView) it.next();
                if (sv.getModelRoot() == rt) {
                    return sv;
                }
            }
        }
        if (this.anchoredItems != null) {
            for (Iterator it = anchoredItems.iterator(); it.hasNext();) {
                ShapeView sv = (ShapeView) it.next();
                if (sv.getModelRoot() == rt) {
                    return sv;
                }
            }
        }
        return null;
    }


    /**
     * A Mouse Down selection event to ask if a mouse point x and y is located inside a SuperLayout
     * View
     * 
     * @param tracker
     * @param left
     * @param rightMargin
     * @param width
     * @param ysize
     * @param selX
     * @param selY
     * @param state
     * @return Range2
     */
    public final Range2 findItemAt(TableCellStateTracker tracker, float left, float rightMargin,
            float width, float ysize, float selX, float selY, ParagraphListView state) {

        Range2 hash = null;
        boolean enabled = getDocument().isEnabled();
        // With the document disabled, shape hit testing is skipped and only the superclass lookup
        // below can answer.
        if (enabled && this.floatingItems != null) {
            for (Iterator it = floatingItems.iterator(); it.hasNext();) {
                ShapeView sv = (ShapeView) it.next();
                if (sv == null) {
                    continue;
                }
                float inset = getXPosition();
                float yPos = this.yPosition;

                inset += sv.getXPosition();
                // Unclipped floating shapes are offset by the list view's y. Unclipped anchored
                // shapes below use their own y alone.
                if (sv.clipped) {
                    yPos += sv.yPosition + 0;
                } else {
                    yPos = sv.yPosition + state.yPosition;
                }
                float sx = sv.getWidth();
                float sy = sv.getHeight();
                if (AbstractCompositeView.Axis.topToBottom.isVertical()) {
                    // The bounds test includes the top and left edges but excludes the bottom and
                    // right edges. Every match overwrites hash, so the last match in list order
                    // wins.
                    if ((yPos <= selY) && (yPos + sy > selY) && (inset <= selX)
                            && (inset + sx > selX)) {
                        // overlapping - pass to object view
                        hash = sv.hitTest(tracker, getXPosition(), this.yPosition, width, ysize);
                    }
                }
            }
        }
        // not found in floating candidate, go with default behaviour
        if ((hash == null) && (ysize > 0)) {
            // Falls back to normal text hit testing only when no floating shape matched and ysize
            // is positive.
            hash = super.hitTest(tracker, 0, 0, width, ysize);
        }
        // Anchored shapes are tested only when nothing was found yet or the result is flexible. An
        // anchored match then replaces that result.
        if (enabled && this.anchoredItems != null
                && (hash == null || hash.flexible)) {
            Range2 r = null;
            for (Iterator it = anchoredItems.iterator(); it.hasNext();) {
                ShapeView sv = (ShapeView) it.next();
                if (sv == null) {
                    continue;
                }
                float inset = getXPosition();
                float yPos = this.yPosition;
                inset += sv.getXPosition();
                if (sv.clipped) {
                    yPos += sv.yPosition + 0;
                } else {
                    yPos = sv.yPosition;
                }
                float sx = sv.getWidth();
                float sy = sv.getHeight();
                if (AbstractCompositeView.Axis.topToBottom.isVertical()) {
                    if ((yPos <= selY) && (yPos + sy > selY) && (inset <= selX)
                            && (inset + sx > selX)) {
                        // overlapping - pass to object view
                        r = sv.hitTest(tracker, getXPosition(), this.yPosition, width, ysize);
                    }
                }
            }
            if (r != null) {
                hash = r;
            }
        }
        return hash;
    }


    /**
     * Returns the viewers whose model range lies within start and end
     * 
     * @param start
     *            startPos for search
     * @param end
     *            endPos for search
     * @param id
     *            int
     * @return return array list or null
     */
    @Override
    public final ArrayList getViewersInRange(int start, int end, int id) {
        ArrayList items = null;
        if (this.floatingItems != null) {
            for (Iterator it = floatingItems.iterator(); it.hasNext();) {
                ShapeView sv = (ShapeView) it.next();
                ModelNode r = sv.getModelRoot();
                if (r.story.id == id) {
                    // The start is inclusive and the end exclusive. For example, with start 10 and
                    // end 20, a shape spanning 10..19 is returned but one spanning 12..20 is not.
                    if (start <= r.getStart() && r.getEnd() < end) {
                        if (items == null) {
                            items = new ArrayList();
                        }
                        items.add(sv);
                    }
                }
            }
        }
        if (this.anchoredItems != null) {
            for (Iterator it = anchoredItems.iterator(); it.hasNext();) {
                ShapeView sv = (ShapeView) it.next();
                ModelNode r = sv.getModelRoot();
                if (r.story.id == id) {
                    if (start <= r.getStart() && r.getEnd() < end) {
                        if (items == null) {
                            items = new ArrayList();
                        }
                        items.add(sv);
                    }
                }
            }
        }
        // Returns null rather than an empty list when nothing matches.
        return items;
    }


    /**
     * A Method to paint everything belonging to the LayoutView
     * 
     * @param renderer
     * @param drawArea
     * @param inset
     * @param yPos
     */
    @Override
    public final void paint(TextRenderer renderer, Rectangle drawArea, float inset,
            float yPos) {
        // state is null on this path.
        paintAll(renderer, drawArea, inset, yPos, null);
    }


    /**
     * A Method to paint everything belonging to the SuperLayoutView
     * 
     * @param renderer
     * @param displayArea
     * @param leftMargin
     * @param rightMargin
     * @param state
     */
    public final void paintAll(TextRenderer renderer, Rectangle displayArea, float leftMargin,
            float rightMargin, ParagraphListView state) {

        sharedRenderState = state;
        // floating objects are painted dimmed when the document is not enabled
        boolean fEditable = getDocument().isEnabled();
        // Dimming is skipped when the renderer's italic flag is set.
        if (!fEditable && !renderer.italic) {
            renderer.alpha = dimmedAlpha;
        }

        // Anchored shapes are painted before the text and floating shapes after it, so floating
        // shapes sit on top of the text.
        if (this.anchoredItems != null) {
            paintItems(renderer, displayArea, this.anchoredItems, leftMargin, rightMargin, state);
        }
        // paint content
        float stateLeft = state != null ? state.leftMargin : 0;
        super.paint(renderer, displayArea, leftMargin + stateLeft, rightMargin);

        if (this.floatingItems != null) {
            paintItems(renderer, displayArea, this.floatingItems, leftMargin, rightMargin, state);
        }

        // paint rectangle for the floating object view
        if (fEditable && !renderer.italic) {

            float xPos = leftMargin + stateLeft;
            float yPos = rightMargin;

            Paint paint = renderer.strokePaintWithStyle(0xff000000, 1.0f, 1.0f, Paint.Join.BEVEL,
                    Paint.Cap.SQUARE, new float[] { 3, 3, }, 0.0f);
            // The outline grows by one pixel on the left and top, and the width grows by two
            // pixels so the right edge is also one pixel out.
            float x = UnitConverter.twipsToPixels(xPos + this.getXPosition()) - 1;
            float y = UnitConverter.twipsToPixels(yPos + this.yPosition) - 1;
            float w = UnitConverter.twipsToPixels(getWidth()) + 2;
            float h = UnitConverter.twipsToPixels(contentHeight);
            renderer.canvas.drawRect(x, y, w + x, h + y, paint);
        }

        // Runs on every path, so dimming never carries over to later painting.
        renderer.alpha = opaqueAlpha;
    }


    /**
     * Instance method called by on the retrieved parent view in order to insert this view into the
     * list.
     * 
     * @param sv
     * @return if the item was successfully inserted
     */
    @Override
    public final boolean containsViewer(ShapeView sv) {

        boolean inserted = false;
        // Wrap type 3 goes to the anchored list and every other type goes to the floating list.
        // Lists are created lazily, so null means empty.
        if (LayoutUtils.getWrapType(sv.shape) == 3) {
            if (anchoredItems == null) {
                anchoredItems = new ArrayList();
            }
            inserted = insertItem(anchoredItems, sv);
        } else {
            if (floatingItems == null) {
                floatingItems = new ArrayList();
            }
            inserted = insertItem(floatingItems, sv);
        }
        return inserted;
    }


    /**
     * Method to return the content height of this layout View
     * 
     * @return float
     */
    @Override
    public final float getHeight() {
        return contentHeight;
    }


    /**
     * Returns the cached viewer which is associated with model node rt
     * 
     * @param rt
     *            ModelNode
     * @return ShapeView a shape view which can map to model node rt or null if not available
     */
    @Override
    public final ShapeView createViewer(ModelNode rt) {

        // Only viewers added through removeViewer are found here, matched by model node identity.
        if (this.cachedItems != null) {
            for (Iterator it = cachedItems.iterator(); it.hasNext();) {
                ShapeView sv = (ShapeView) it.next();
                if (sv.getModelRoot() == rt) {
                    return sv;
                }
            }
        }
        return null;
    }


    /**
     * Adds the shape view to the cached viewers unless it is already there
     * 
     * @param sv
     *            ShapeView
     */
    @Override
    public final void removeViewer(ShapeView sv) {
        if (this.cachedItems == null) {
            this.cachedItems = new ArrayList();
        }
        // Uses an identity check, so each viewer instance is kept at most once.
        for (Iterator it = cachedItems.iterator(); it.hasNext();) {
            ShapeView ctsv = (ShapeView) it.next();
            if (ctsv == sv) {
                return;
            }
        }
        cachedItems.add(sv);
    }


    /**
     * Returns the associated model node
     * 
     * @return ModelNode
     */
    @Override
    public final ModelNode getOwnModel() {
        return position;
    }


    /**
     * Rebuilds the cached area layout for the FormattingModel interface
     */
    @Override
    public final void refresh() {
        formattingCache = getPageLayout(true);
    }
}
