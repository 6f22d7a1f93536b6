/*
 * Places an editable text view over a slide shape or table cell so the shape's document can be
 * edited in place. show works out the text rectangle and insets, for table cells from cell margins
 * or from the shape's text format, and hands them to layoutAndShow. layoutAndShow builds a
 * SelectableRootView, scales and offsets it, rotates it for vertical text, adds it to a container
 * layout and schedules a FocusRequester. The created view, its container and the cell info stay in
 * fields until dispose removes and releases them. hide, showContainer, suspendInput and
 * resumeInput act on that live view.
 */
package com.tf.thinkdroid.show.text;

import android.view.View;
import android.widget.LinearLayout;

import com.tf.drawing.Bounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.Positionable;
import com.tf.drawing.TextFormat;
import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.show.R;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.action.TextLayoutUtils;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;
import com.tf.thinkdroid.show.graphics.TableLayout;
import com.tf.thinkdroid.show.table.CellGraphicsCache;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public final class ViewHost {
    /**
     * Read by layoutAndShow and show for zoom, views and the handler; the no-argument constructor
     * leaves it null, so those calls need the other constructor.
     */
    protected  ShowActivity activity;
    
    /**
     * Set by layoutAndShow: the full-screen layout in portrait editable flow mode, otherwise the
     * normal one. It is null before the first successful layout and after dispose.
     */
    protected LinearLayout container;
    /**
     * Replaced by a new view on each layoutAndShow that gets past the empty-document check, set to
     * null when the hit test misses or on dispose, and left as it was for an empty document.
     */
    protected SelectableRootView rootView;
    
    /**
     * Set only by show for table shapes, either from the caller's info or from the cell that owns
     * the document.
     */
    protected CellInfo cellInfo = null;
    
    public ViewHost() {
    }
    
    public ViewHost(ShowActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Returns false without creating a view when the document is empty, or when a given location
     * hits no text; otherwise it shows the view and returns true. textDirection feeds only the
     * offset computation, because it is overwritten further down.
     */
    private boolean layoutAndShow(DefaultStyledDocument document, Rectangle bounds, Insets inset, int textDirection, Point location) {
        if (document.getLength() == 0) {
            return false;
        }

        float inset_horizon = inset.left + inset.right;
        float inset_vertical = inset.top + inset.bottom;
        
        float zoom;
        // In portrait editable flow mode, zoom is the flow view's width over the unscaled page
        // width, so 1080 px over a 720-wide page gives 1.5; elsewhere the zoom controller's value
        // is used.
        if(activity.isPortrait() && activity.getFlowState().editable) {
        	FlowSlideView flowSlideView = (FlowSlideView)activity.findViewById(R.id.fullscreen_flow_view);
        	Dimension pageSize = activity.getSlideState().getDocument().session.getScaledPaperSize(1f);
        	
        	int flowSlideWidth = flowSlideView.getWidth();
        	zoom = (float)flowSlideWidth / (float)pageSize.width;
        } else {
            zoom = activity.getZoomController().getZoom();
        }
        
        // Layout size is the bounds minus both insets, converted to pixels but not zoomed; the
        // zoom is passed to attachDocument separately.
        float componentWidth = ShowUnits.toPixels(bounds.width - inset_horizon);
        float componentHeight = ShowUnits.toPixels(bounds.height - inset_vertical);

        rootView = new SelectableRootView(activity);
        rootView.attachDocument(document, componentWidth, componentHeight, zoom, this);
        rootView.computeTextBounds();

        TextFormat textFormat = document.getShape().getTextFormat();

        // compute offset
        float[] offset = TextLayoutUtils.computeTextOffsets(rootView, inset, textDirection, componentWidth, componentHeight, textFormat.getIntValueJ());
        // Position is the shape origin in pixels plus the computed text offset, all multiplied by
        // zoom, and x is then reduced by the view's scrollX.
        float x = (ShowUnits.toPixels(bounds.x) + offset[0]) * zoom;
        float y = (ShowUnits.toPixels(bounds.y) + offset[1]) * zoom;

        x -= rootView.scrollX;

        if (location != null) {
            SelectionRange range = null;

            if (location != null) {
                // The tap point is made relative to the view's origin before hit testing. On a
                // miss the new view is released and false is returned before anything is added to
                // a container.
                Point locationTemp = new Point(Math.round(location.x - x), Math.round(location.y - y));
                range = rootView.hitTest(locationTemp.x, locationTemp.y, true);
            }

            if (range == null) {
                rootView.release();
                rootView = null;
                return false;
            }
        }
        
        if(activity.isPortrait() && activity.getFlowState().editable) {
        	container = (LinearLayout) activity.findViewById(R.id.thinkdroid_container_fullscreen);
        } else {
        	container = (LinearLayout) activity.findViewById(R.id.thinkdroid_container);
        }

        // The view is sized to its content and placed only through its top and left margins inside
        // the container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Math.round(x), Math.round(y), 0, 0);

        // From here textDirection holds the text format's value instead of the passed anchor, and
        // that value picks the rotation.
        textDirection = textFormat.getIntValueJ();

        // Vertical text is rotated about the point at the view's scroll offsets. For 90 degrees
        // the view is moved right by its zoomed width, for 270 degrees it is moved down by its
        // zoomed height, and any other value keeps rotation 0.
        if (textFormat.isVertical()) {
            float rotation = 0;
            float rotationX = rootView.getX();
            float rotationY = rootView.getY();
            switch (textDirection) {
            case 1:
            case 6:
            case 8:
            case 9:
            case 10:
                rotation = 90;
                rotationX += componentWidth * rootView.getZoom();
                rootView.setX(rotationX);
                break;
            case 7:
                rotation = 270;
                rotationY += componentHeight * rootView.getZoom();
                rootView.setY(rotationY);
                break;
            default:
                break;
            }

            rootView.setPivotX(rootView.scrollX);
            rootView.setPivotY(rootView.scrollY);
            rootView.setRotation(rotation);
        }
        
        container.addView(rootView, params);
        container.setVisibility(View.VISIBLE);

        final Selection selection = rootView.getSelection();
        if (location != null) {
            // A second hit test at the same point, now with the view attached, selects the whole
            // word under it when one is found; otherwise the selection is left unchanged.
            Point locationTemp = new Point(Math.round(location.x - x), Math.round(location.y - y));
            final SelectionRange range = rootView.hitTest(locationTemp.x, locationTemp.y);
            if (range != null) {
                SelectionRange wordRange = range.getWordRange(rootView.getDocument());
                if (wordRange != null) {
                    selection.updateRange(selection.getCurrentRange(), wordRange, true);
                }
            }
        }

        // Focus is requested through FocusRequester after 500 ms, which does nothing if by then
        // the view is gone or already focused.
        activity.getHandler().postDelayed(new FocusRequester(this), 500);

        return true;
    }

    /** Puts the keyboard away while the view is rearranged; the edit stays open. */
    public final void suspendInput() {
        // Has no effect when no view is shown or no input method manager is available.
        if (rootView != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    rootView.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
    }

    /** Brings the keyboard back to the edited text. */
    public final void resumeInput() {
        if (rootView != null) {
            // Focus is requested first, so the soft keyboard is shown for this view.
            rootView.requestFocus();
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    rootView.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(rootView, 0);
            }
        }
    }

    public final void hide() {
    	// Only hides the container; the view and its document stay attached, and showContainer
    	// makes them visible again.
    	if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false for a null document, otherwise whatever layoutAndShow returns. For a table
     * cell, info may be null and is then rebuilt from the table layout.
     */
    public final boolean show(DefaultStyledDocument document, CellInfo info, Point location) {
        if (document == null) {
            return false;
        }

        boolean result = false;
        IShape shape = document.getShape();

        if (shape instanceof ShowTableShape) {
            if (info == null) {
                // find TableRow and TableCell
            	ShowTableShape tableShape = (ShowTableShape) shape;

            	ShowActivity showAct = activity;
            	// Table layouts are cached by shape id; a missing entry is laid out now and stored
            	// so later calls reuse it.
            	int shapeId = (int) tableShape.getShapeID();
            	TableLayout tableGraphics = CellGraphicsCache.getGraphics(shapeId);
                if(tableGraphics == null) {
            	    tableGraphics = new TableLayout();
                    tableGraphics.layout(showAct, tableShape);
                    CellGraphicsCache.putGraphics(shapeId, tableGraphics);
                }
                
                TableElementList rowList = tableShape.getTableRowList();
                int selectedRowIndex = -1;
                int selectedCellIndex = -1;
                
                // Scans every cell and matches by identity of the cell's document; if several
                // matched, the last one found would be used.
                for (int r = 0; r < rowList.size(); ++r) {
                    final TableRow row = (TableRow) rowList.get(r);
                    TableElementList cellList = row.getTableCellList();

                    for (int c = 0; c < cellList.size(); ++c) {
                        final TableCell cell = (TableCell) cellList.get(c);
                        if (cell.getTextBody().doc == document) {
                            selectedRowIndex = r;
                            selectedCellIndex = c;
                        }
                    }
                }
                
                // Cell info is built only when a match is found. The code below reads
                // cellInfo.selectedCell, so info has to come either from the caller or from this
                // match.
                if (selectedRowIndex != -1 && selectedCellIndex != -1) {
                	info = TableLayout.createCellInfo(rowList, selectedRowIndex, selectedCellIndex, 0, tableGraphics.getCellBounds(tableShape, selectedRowIndex, selectedCellIndex));
                }
            }
            
            cellInfo = info;

            Long textLeft;
            Long textTop;
            Long textRight;
            Long textBottom;

            TableCellProperties cellProperties = cellInfo.selectedCell.getTableCellProperties();
            STCoordinate marL = cellProperties.getLeftMargin();
            STCoordinate marR = cellProperties.getRightMargin();
            STCoordinate marT = cellProperties.getTopMargin();
            STCoordinate marB = cellProperties.getBottomMargin();
            // If any single margin is unset, all four come from the shape's text format, so cell
            // margins and format values are never mixed.
            if (marL == null || marR == null || marT == null || marB == null) {
                // get from textFormat 
                TextFormat textFormat = shape.getTextFormat();
                textLeft = (long) textFormat.getIntValueF();
                textTop = (long) textFormat.getIntValueE();
                textRight = (long) textFormat.getIntValueH();
                textBottom = (long) textFormat.getIntValueG();
            } else {
                textLeft = marL.getValue();
                textTop = marT.getValue();
                textRight = marR.getValue();
                textBottom = marB.getValue();
            }

            // java.awt.Insets takes top, left, bottom and right, so E, F, G and H map to those
            // sides here and in the non-table branch.
            Insets inset = new Insets(textTop.intValue(), textLeft.intValue(), textBottom.intValue(), textRight.intValue());

            Rectangle2D tempBounds = cellInfo.cellBounds;
            // Cell bounds are converted with ShowUnits.toTwips and truncated to int before being
            // handed to layoutAndShow, which converts them with toPixels.
            final float textBounds_x = ShowUnits.toTwips((float) tempBounds.getX());
            final float textBounds_y = ShowUnits.toTwips((float) tempBounds.getY());
            final float textBounds_width = ShowUnits.toTwips((float) tempBounds.getWidth());
            final float textBounds_height = ShowUnits.toTwips((float) tempBounds.getHeight());

            Rectangle textBounds = new Rectangle((int) textBounds_x, (int) textBounds_y, (int) textBounds_width, (int) textBounds_height);
            // The cell's anchor is passed as textDirection and is used only for the text offset.
            int anchor = cellInfo.selectedCell.getTableCellProperties().getAnchor();
            result = layoutAndShow(document, textBounds, inset, anchor, location);
        } else {
            TextFormat textFormat = shape.getTextFormat();
            Insets inset = new Insets(textFormat.getIntValueE(), textFormat.getIntValueF(), textFormat.getIntValueG(), textFormat.getIntValueH());

            Rectangle bounds = new Rectangle();
            Bounds orefBounds = shape.getBounds();
            // Shape bounds stay an empty rectangle unless they are Positionable. The text
            // rectangle is derived from them, with a separate calculation for shapes inside a
            // group.
            if (orefBounds instanceof Positionable) {
                bounds = ((Positionable) orefBounds).getRectangle(shape);
            }
            Rectangle textBounds;
            /*@formatter:off*/
	            if(shape.getContainer() instanceof GroupShape) {
	            	textBounds = shape.getTextboxRect().getTextRectInGroup(shape, new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height));
	            } else {
	            	textBounds = shape.getTextboxRect().getTextRect(shape, new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height));
	            }
	        /*@formatter:on*/

            int anchor = textFormat.getIntValueI();
            // The format's anchor value drives the offset, as it does for table cells.
            result = layoutAndShow(document, textBounds, inset, anchor, location);
        }

        return result;
    }
    
    public final void showContainer() {
    	// Reverses hide; does nothing before any layout and after dispose.
    	if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public final void dispose() {
        // Removes the view from the container, reflows and releases it, then hides and drops the
        // container. Nothing happens unless both exist, so a second call does nothing.
        if (rootView != null && container != null) {
            rootView.setVisibility(View.GONE);
            container.removeView(rootView);
            rootView.reflow();
            rootView.release();
            rootView = null;

            container.setVisibility(View.GONE);
            container = null;
        }
    }

    public final SelectableRootView getRootView() {
        // Null when no view is shown, after a failed hit test and after dispose.
        return rootView;
    }
}
