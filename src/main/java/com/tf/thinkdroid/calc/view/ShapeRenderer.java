/*
 * Draws a spreadsheet sheet's floating objects (shapes, pictures, embedded charts and auto-filter
 * buttons) onto an Android Canvas. setViewSettings must run first: it binds the sheet and viewport
 * and decides whether the page-layout branch is used. setViewportSize supplies the width and
 * height that drawSheet culls against. drawSheet either paints the sheet's own chart over the
 * whole page, or walks every shape, skips those outside the visible cell range or the view, and
 * turns each cell anchor into a pixel rectangle. It then draws the shape directly or through
 * recordings cached per chart or per shape, adding leader arrows for cell-attached text boxes and
 * the selected shape. Scratch Rect, RectF, Matrix and Path fields are shared across calls and
 * overwritten by each drawSheet.
 */
package com.tf.thinkdroid.calc.view;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Display;
import android.view.WindowManager;

import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.AutoFilterCondition;
import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellBoundsData;
import com.tf.cvcalc.doc.CellKey;
import com.tf.cvcalc.doc.Copyable;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.cvcalc.doc.util.SheetSizeUtil;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.Bounds;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.PictureTable;
import com.tf.drawing.ShapeList;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.util.UnitConverter;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.util.CalcUtil;
import com.tf.thinkdroid.calc.view.data.LargeElement;
import com.tf.thinkdroid.calc.view.data.SmallElement;
import com.tf.thinkdroid.calcchart.view.chart.CanvasRenderer;
import com.tf.thinkdroid.calcchart.view.chart.ChartView;
import com.tf.thinkdroid.common.image.ImageManager;
import com.tf.thinkdroid.drawing.image.ImageCache;
import com.tf.thinkdroid.drawing.view.PaintFactory;
import com.tf.thinkdroid.drawing.view.ShapeDrawable;
import com.tf.thinkdroid.print.CanvasRegistry;
import com.seltatec.android.replay2d.PictureRendering;
import com.seltatec.android.replay2d.ReplayFactory;

import java.awt.Rectangle;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles drawing of grouped and non-grouped shapes of a sheet.
 */
// associated with findbugs
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ShapeRenderer {

    /**
     * Sheet and viewport are both assigned in setViewSettings; drawSheet dereferences them without
     * null checks, so it needs that call first.
     */
    private CVSheet sheet;
    private SheetViewport viewSettings;
    private Context context;
    /**
     * Sheet index passed to the viewport's pixel lookups and to BookView.getSheetWidth for
     * right-to-left mirroring.
     */
    private int sheetIndex;
    /**
     * View extents set by setViewportSize; a shape whose pixel rectangle lies wholly beyond
     * 0..viewWidth or 0..viewHeight is skipped.
     */
    private int viewHeight;
    private int viewWidth;
    /**
     * When showSelection is true and this is non-null, drawSheet re-anchors this shape to
     * defaultAnchor and draws it last, with a leader arrow.
     */
    private CVAutoShape selectedShape = null;
    /**
     * Cell used to anchor the selected shape, and used in drawLeaderArrow when a shape carries no
     * legacyKey36 cell.
     */
    private CellKey defaultAnchor = null;
    boolean showSelection = false;
    /**
     * Scratch objects reused on every drawSheet call so the per-shape loop does not allocate;
     * their contents are only valid within one shape's iteration.
     */
    private Rect pictureBounds = new Rect();
    private Rect destRect = new Rect();
    private RectF shapeBounds = new RectF();
    private RectF rotatedBounds = new RectF();
    private Matrix rotationMatrix = new Matrix();
    /**
     * Created lazily the first time an auto-filter button is drawn, then reused; its style, colour
     * and anti-alias flag are reset on each use.
     */
    private Paint fillPaint = null;
    /**
     * Chosen in setViewSettings from HeaderView.isPageLayoutView(); when true, drawSheet draws
     * only the sheet's chart and ignores the shape list.
     */
    private boolean isPageLayout;
    /**
     * A picture cache for host control drawing
     */
    private AbstractMap pictureCache;
    /**
     * A picture cache for normal shape drawing
     */
    AbstractMap replayCache;
    
    /** This factory will create drawers for us.
     */
    private ShapeViewFactory drawerCache;
    
    /** Paint for the outlines of pictures drawn while flinging.
     */
    private Paint strokePaint;
    /** This path should be used when we draw shape paths to reduce the number of objects.
     */
    private Path scratchPath;

    /**
     * Page-layout surface size in pixels, computed once from the display in setViewSettings and
     * then kept while both values stay positive.
     */
    private int cachedHeight;
    private int cachedWidth;

    /**
     * When set, shape positions are computed relative to the first displayed cell.
     */
    public boolean pixelAligned = false;

    private transient SortKey origin = new SortKey(0, 0);

    private List pendingShapes = new ArrayList();

    private List secondaryShapes = new ArrayList();

    /**
     * Constructor
     * 
     * @param context
     * @param sheetIndex
     */
    public ShapeRenderer(Context context, int sheetIndex)
    {
        // The context is later cast to CalcViewerActivity in the right-to-left and auto-filter
        // paths, so it must be that activity whenever those paths run.
        this.context = context;
        this.sheetIndex = sheetIndex;

        // Both caches map a document object (a chart, or a shape) to its recorded Picture or
        // PictureRendering, so a later frame can replay it without redrawing.
        pictureCache = new HashMap();
        replayCache = new HashMap();
        drawerCache = new ShapeViewFactory(this);

        // Anti-aliased stroke-only paint used to outline image shapes while the viewport is
        // flinging, in place of drawing the image.
        strokePaint = PaintFactory.createPaint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        scratchPath = new Path();
    }


    /**
     * Records the chart into a new Picture whose coordinates start at 0,0 and whose size matches
     * bounds; callers position it by passing bounds to drawPicture.
     */
    private static Picture renderChartPicture(CVSheet sheet, ChartDocument chart, Rect bounds) {
        final Picture picture = new Picture();
        drawChartToCanvas(picture.beginRecording(bounds.width(), bounds.height()), sheet,
                chart, new Rect(0, 0, bounds.width(), bounds.height()));
        picture.endRecording();
        return picture;
    }
    

    /**
     * Writes ret, which is in pixels, into rect converted to twips and returns rect, so a caller
     * can pass a reused Rect and use the result inline.
     */
    private static Rect convertRect(Rect ret, Rect rect)
    {
        rect.left = UnitConverter.pixelsToTwips(ret.left);
        rect.right = UnitConverter.pixelsToTwips(ret.right);
        rect.top = UnitConverter.pixelsToTwips(ret.top);
        rect.bottom = UnitConverter.pixelsToTwips(ret.bottom);
        return rect;
    }
    
    /**
     * Builds the pixel rectangle for a cell-anchored shape; bounds must be a ShapeBounds. Each
     * corner is the anchor cell's position from the viewport plus a fraction of that cell: column
     * offsets are in 1024ths of the width and row offsets in 256ths of the height. For example, a
     * 80 px column with startColOffset 512 adds 80*512>>10 = 40 px, and a 20 px row with
     * startRowOffset 128 adds 20*128>>8 = 10 px.
     */
    private Rect toScreenRect(Bounds bounds)
    {
        Rect rect = new Rect();
        CellBoundsData bound = ((ShapeBounds) bounds).getAnchor();
        int startRow = bound.startRow;
        int startColumn = bound.startCol;
        int endRow = bound.endRow;
        int endColumn = bound.endCol;
        int startX = viewSettings.columnFromPixel(sheetIndex, startColumn);
        int startY = viewSettings.rowFromPixel(sheetIndex, startRow);
        int columnWidth = viewSettings.columnWidth(startColumn, false);
        int rowHeight = viewSettings.rowHeight(startRow, false);
        rect.left = startX + ((columnWidth * bound.startColOffset) >> 10 ); 
        rect.top = startY + ((rowHeight * bound.startRowOffset) >> 8); 
        startX = viewSettings.columnFromPixel(sheetIndex, endColumn);
        startY = viewSettings.rowFromPixel(sheetIndex, endRow);
        columnWidth = viewSettings.columnWidth(endColumn, false);
        rowHeight = viewSettings.rowHeight(endRow, false);
        rect.right = startX + ((columnWidth * bound.endColOffset) >> 10);
        rect.bottom = startY + ((rowHeight * bound.endRowOffset) >> 8);
        
        return rect;
    }

    /**
     * Builds a fresh ChartView on every call, so nothing from an earlier chart render is reused by
     * this path.
     */
    private static void drawChartToCanvas(
            final Canvas canvas,
            final CVSheet sheet,
            final ChartDocument chart,
            final Rect drawBounds) {
        ChartView chartView = new ChartView(chart, sheet, sheet);
        chartView.refresh();
        chartView.drawChart(canvas, drawBounds);
    }


    
    /**
     * Draws a black line with a filled arrowhead from the nearest corner of the shape to the
     * top-right corner of its attached cell. It returns early when that corner already lies inside
     * the shape's rectangle. shapeRect is tested in right-to-left sheets and screenRect otherwise.
     */
    private void drawLeaderArrow(Canvas canvas, IShape shape, RectF shapeRect, RectF screenRect, int indentX, int indentY)
    {
        // get the sheet from engine.
        CVSheet sheet = viewSettings.getSheet();

        // get the cell range.
        CellKey anchor = (CellKey) shape.get(IShape.legacyKey36);
        // Shapes without their own attached cell fall back to defaultAnchor, which then has to be
        // set.
        if (anchor == null) {
            anchor = defaultAnchor;
        }

        // convert sheet coordinates to pixels.
        int endx = 0;
        int endy = 0;
        int row = anchor.row;
        int col = anchor.col;

        // Align with a right (or left in RTL) cell of the merged cells.
        CellRange cellRange = sheet.getMergedRange(row, col);
        // For a merged range, the column is moved to the range's last column, so the arrow points
        // at the merged block's edge rather than its first cell.
        if (cellRange != null) {
            col = cellRange.getLastCol();
        }

        // toPixelX measures from the first visible column to col at offset 0; adding that column's
        // own pixel start gives the absolute x. The increment before it puts the point at the
        // right edge of the anchor column.
        int startx = viewSettings.getFirstVisibleColumn();
        // Line end is at the right edge of this cell.
        col++;
        endx = ShapeBounds.toPixelX(startx, col, 0, sheet, viewSettings.getZoom());
        int leftOffset = viewSettings.columnFromPixel(sheetIndex, viewSettings.getFirstVisibleColumn());
        endx = endx + leftOffset;
        
        int starty = viewSettings.getFirstVisibleRow();
        // The y target is the top of the anchor row, offset 0, found the same way as x.
        endy = ShapeBounds.toPixelY(starty, row, 0, sheet, viewSettings.getZoom());
        int topOffset = viewSettings.rowFromPixel(sheetIndex, viewSettings.getFirstVisibleRow());
        endy = endy + topOffset;
        
        // The starting point of the shape is the point closest to the export point(endx,endy)
        Paint paint = PaintFactory.createPaint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);

        // find the exact point  of the shape in 4 points.
        Bounds shBounds = shape.getBounds();
        // The shape's four corners come from toScreenRect in unmirrored coordinates, in the same
        // space as endx and endy, so distances compare correctly before any right-to-left flip.
        java.awt.geom.Point2D[] shapePts = new java.awt.geom.Point2D[4];
        Rect shRect = toScreenRect(shBounds);
        shapePts[0] = new java.awt.geom.Point2D.Float(shRect.left, shRect.top);
        shapePts[1] = new java.awt.geom.Point2D.Float(shRect.left, shRect.top+shRect.height());
        shapePts[2] = new java.awt.geom.Point2D.Float(shRect.left+shRect.width(), shRect.top+shRect.height());
        shapePts[3] = new java.awt.geom.Point2D.Float(shRect.left+shRect.width(), shRect.top);
        // Of the four corners of the shape, the one with the smallest distance(endx, endy) becomes the
        // line start.
        java.awt.geom.Point2D min = shapePts[0];
        double minDist = min.distance(endx, endy);
        for (int i=1; i<4; i++)
        {
            double dist = shapePts[i].distance(endx, endy);
            if (dist < minDist)
            {
                min = shapePts[i];
                minDist = dist;
            }
        }

        // if the export point is in the shape rect, then don't draw leader line.
        if (sheet.isRightToLeft()) {
            BookView bookView = ((CalcViewerActivity)(context)).getBookView();
            if (shapeRect.contains(bookView.getWidth() - bookView.getRowHeaderWidth() - endx, endy)) {
                return;
            }
        }
        else {
            if (screenRect.contains(endx, endy)) {
                return;
            }
        }

        // draw a leader line.
        int minx = (int)min.getX();
        int miny = (int)min.getY();
        int lineEndX = endx;
        // Right-to-left sheets mirror both line ends about the sheet width, e.g. width 1000 and x
        // 250 becomes 750.
        if (sheet.isRightToLeft()) {
            BookView bookView = ((CalcViewerActivity)(context)).getBookView();
            minx = bookView.getSheetWidth(sheetIndex) - minx;
            lineEndX = bookView.getSheetWidth(sheetIndex) - endx; 
        }
        canvas.drawLine(minx, miny, lineEndX, endy, paint);
        
        // calculate radian. y-coordinate should be reversed to make it left-hand coord system.
        double sharpAngle = Math.toRadians(20);
        double dy = -(endy - min.getY());
        double dx = endx - min.getX();
        double radian = Math.asin(Math.abs(dy) / Math.sqrt(dy * dy + dx * dx)); 
        if (dx < 0) 
        {
            radian = Math.PI - radian;
        }
        if (dy < 0)
        {
            radian = Math.PI * 2 - radian;
        }

        // draw the leader arrow.
        int[] xpts = new int[3], ypts = new int[3];
        Path arrowPath = new Path();
        paint.setStyle(Paint.Style.FILL);
        xpts[0] = endx; ypts[0] = endy;
        // endx is mirrored only after the angle and first point are taken, so the arrow tip lands
        // on the mirrored line end.
        if (sheet.isRightToLeft()) {
            endx = ((CalcViewerActivity)(context)).getBookView().getSheetWidth(sheetIndex) - endx;
        }
        arrowPath.moveTo(endx, endy);
        // Each barb is 15 px long at the line angle plus or minus 20 degrees. The x component is
        // negated in right-to-left sheets because the whole picture has been mirrored
        // horizontally.
        double sinx = -Math.cos(radian+sharpAngle);
        double siny = Math.sin(radian+sharpAngle);
        xpts[1] = (int) Math.round(endx+15*sinx);
        ypts[1] = (int) Math.round(endy+15*siny);
        if (sheet.isRightToLeft()) {
            arrowPath.lineTo((int) Math.round(endx-15*sinx), (int) Math.round(endy+15*siny));
        }
        else {
            arrowPath.lineTo((int) Math.round(endx+15*sinx), (int) Math.round(endy+15*siny));
        }

        sinx = -Math.cos(radian-sharpAngle);
        siny = Math.sin(radian-sharpAngle);
        xpts[2] = (int) Math.round(endx+15*sinx);
        ypts[2] = (int) Math.round(endy+15*siny);
        if (sheet.isRightToLeft()) {
            arrowPath.lineTo((int) Math.round(endx-15*sinx), (int) Math.round(endy+15*siny));
        }
        else {
            arrowPath.lineTo((int) Math.round(endx+15*sinx), (int) Math.round(endy+15*siny));
        }
        
        canvas.drawPath(arrowPath, paint);

    }
    
    /**
     * A shape can be recorded into the replay cache only if it, and every child of a group, passes
     * all checks. It fails on a picture fill of type 2 or 7 while ImageManager native mode is on,
     * or on a shadow. On SDK versions below 18 it also fails when its fill type is 12.
     */
    private boolean canDrawNatively(IShape shape)
    {
        if ( shape instanceof GroupShape) {
            GroupShape grpShape = (GroupShape) shape;
            ShapeList lst = grpShape.getShapes();
            int len = lst.size();
            for (int i = 0; i < len; i++)
            {
                IShape s = lst.takeAt(i);
                // A group also runs the remaining checks on itself after all children pass, so its
                // own fill and shadow count too.
                if (!canDrawNatively(s)) {
                    return false;
                }
            }
        }
        if (ImageManager.isNativeEnabled() && hasPictureFill(shape))
            return false;
        
        if (ShapeTypeUtil.hasShadow(shape))
            return false;

        return android.os.Build.VERSION.SDK_INT >= 18 || shape.getFillFormat().getFillType() != 12;
    }
    
    /**
     * True if the shape, or any descendant of a group, has fill type 12; a group's own fill type
     * is not checked.
     */
    private boolean hasPatternFill(IShape shape)
    {
        if (shape instanceof GroupShape)
        {
            GroupShape grpShape = (GroupShape) shape;
            for (int i = 0, len = grpShape.getChildCount(); i < len; i++)
            {
                if (hasPatternFill(grpShape.getChild(i)))
                    return true;
            }
            return false;
        }
        return shape.getFillFormat().getFillType() == 12;
    }
    
    /**
     * True when the shape, or any descendant of a group, resolves to a TFPicture of type 2 or 7.
     * Picture shapes look it up through their blip format. Other shapes need an enabled fill of
     * type 3 with a positive blip index. A missing table, a blip id of 0 or below, or a missing
     * picture all give false.
     */
    private boolean hasPictureFill(IShape shape)
    {
        if (shape instanceof GroupShape)
        {
            GroupShape grpShape = (GroupShape) shape;
            for (int i = 0, len = grpShape.getChildCount(); i < len; i++)
            {
                if (hasPictureFill(grpShape.getChild(i))) {
                    return true;
                }
            }
            return false;
        }
        
        boolean result = false;
        if (ShapeTypeUtil.isPictureType(shape.getShapeType()))
        {
            BlipFormat blipFormat = shape.getBlipFormat();
            PictureTable table = ImageCache.getShapeImageHolder(shape);
            if (blipFormat != null && table != null)
            {
                int blip = blipFormat.getBlipId();
                if (blip > 0)
                {
                    TFPicture picture = table.getPicture(blip);
                    if (picture != null)
                    {
                        int pictureType = picture.getType();
                        result = pictureType == 2 || pictureType == 7;
                    }
                }
            }
        }
        else
        {
            FillFormat fillFormat = shape.getFillFormat();
            if (fillFormat != null && fillFormat.isFillEnabled() && fillFormat.getFillType() == 3)
            {
                PictureTable shapeImageHolder = ImageCache.getShapeImageHolder(shape);
                if (shapeImageHolder != null)
                {
                    int blip = fillFormat.getBlipIndex();
                    if (blip > 0)
                    {
                        TFPicture picture = shapeImageHolder.getPicture(blip);
                        if (picture != null)
                        {
                            int pictureType = picture.getType();
                            result = pictureType == 2 || pictureType == 7;
                        }
                    }
                }
            }
        }
        return result;
    }


    /**
     * Clears the chart picture cache and the shape replay cache if they hold entries.
     */
    public final void clearAllCaches() {
        
        // Shaders and image cache are cleared only when the matching map held entries, so repeated
        // calls on empty caches are cheap.
        if (!pictureCache.isEmpty()) {
            pictureCache.clear();
            CanvasRenderer.clearShaders();
        }
        if (!replayCache.isEmpty()) {
            replayCache.clear();
            ImageCache.clearCache();
        }
    }

    public final void setViewportSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Draws for on-screen display, i.e. not for SVG export, so cached recordings may be used.
     */
    public final void draw(Canvas canvas, SheetDisplay display) {
        drawSheet(canvas, display, false);
    }

    /**
     * isSVGExport forces direct drawing into canvas and bypasses both caches. Drawing into a
     * canvas that CanvasRegistry reports as recording, or one it will not draw into directly, has
     * the same effect.
     */
    public final void drawSheet(Canvas canvas, SheetDisplay display, boolean isSVGExport) {
        final CVSheet sheet = this.sheet;
        final SheetViewport viewSettings = this.viewSettings;
        if (isPageLayout) {
            final ChartDocument chart = sheet.getChart();
            if (chart != null) {
                
                final float zoom = viewSettings.getZoom();
                // The page-layout surface uses cachedHeight for width and cachedWidth for height,
                // scaled by zoom; e.g. cachedHeight 2160 at zoom 0.5 gives w 1080.
                final int w = (int) (cachedHeight * zoom);
                final int h = (int) (cachedWidth * zoom);

                final Rect bounds = pictureBounds;
                bounds.set(0, 0, w, h);
                
                /* Directly draw using the native canvas, if possible and not in batch draw */
                if (!CanvasRegistry.isPictureRecording(canvas) && CanvasRegistry.canDrawDirectly(canvas)) {
                    // The chart recording is cached by chart document and made at the current
                    // size; later calls reuse it until clearPictureCache runs, which
                    // setViewSettings does in page-layout mode.
                    Picture picture = (Picture) pictureCache.get(chart);
                    
                    if (picture == null) {
                        picture =
                                renderChartPicture(sheet, chart, bounds);
                        pictureCache.put(chart, picture);
                    }
                    final int scrollX = viewSettings.getScrollOffsetX();
                    final int scrollY = viewSettings.getScrollOffsetY();
    
                    // Drawing is skipped only when both scroll offsets exceed the picture's size;
                    // scrolling past it on one axis alone still draws.
                    if (scrollX > picture.getWidth() && scrollY > picture.getHeight()) {
                        // we've scrolled too far so return.
                        return;
                    }
    
                    canvas.save(Canvas.MATRIX_SAVE_FLAG);
                    canvas.translate(-scrollX, -scrollY);
                    canvas.drawPicture(picture, bounds);
                    canvas.restore();
                    
                } else { /* Draw the chart into the given canvas */
                    
                    final int scrollX = viewSettings.getScrollOffsetX();
                    final int scrollY = viewSettings.getScrollOffsetY();
                    
                    canvas.save(Canvas.MATRIX_SAVE_FLAG);
                    canvas.translate(-scrollX, -scrollY);
                    drawChartToCanvas(canvas, sheet, chart, new Rect(0, 0, bounds.width(), bounds.height()));
                    canvas.restore();
                }
            }
        } else {
            final ShapeList shapes = sheet.getShapes();
            final int len = shapes.size();
            if (len <= 0) {
                return;
            }
    
            final Map replayCache = this.replayCache;
            final Map pictureCache = this.pictureCache;
    
            final SheetViewport vs = viewSettings;
            final boolean isFling = vs.isFlinging();
            final ShapeViewFactory drawerCache = this.drawerCache;
            // The visible cell range is the first and current entries of the display's row (large)
            // and column (small) element lists. Every shape anchor is compared against it before
            // any pixel work.
            final int startRow = ((LargeElement) display.largeElements.elements[0]).offset;
            final int endRow = ((LargeElement) display.largeElements.getCurrent()).offset;
            final int startColumn = ((SmallElement) display.smallElements.elements[0]).offset;
            final int endColumn = ((SmallElement) display.smallElements.getCurrent()).offset;
    
            
            final Rect ret = new Rect();
            // screenRect and drawRect are the same shapeBounds object, so setting one changes the
            // other; both are handed to drawLeaderArrow for attached text boxes.
            final RectF screenRect = shapeBounds;
            final RectF drawRect = shapeBounds;
            final RectF rotationSpareRect = rotatedBounds;
            final Rect rect = destRect;
            final Matrix rotationMatrix = this.rotationMatrix;
            
            final float zoom = vs.getZoom();
            final int sheetIndex = this.sheetIndex;
    
            for (int i = 0; i < len; i++) {
                final IShape shape = shapes.takeAt(i);
    
                //If shape is an attached textbox, ignore it
                CellKey attached = (CellKey) shape.get(IShape.legacyKey36);
                boolean attachedTextbox = (attached != null) ? true : false;
                if (attachedTextbox && shape.isHidden()) {
                    if (!((CVAutoShape)shape).getBooleanFlag()) {
                        continue;
                    }
                }
    
                boolean hasRotation = shape.getRotation() != 0.0;
    
                final Bounds bounds = shape.getBounds();
                if (bounds instanceof ShapeBounds) {
                    final CellBoundsData cellBounds = ((ShapeBounds) bounds).getAnchor();
                    int startRow1 = 0;
                    int startColumn1 = 0;
                    int endRow1 = 0;
                    int endColumn1 = 0;
                    // A rotated shape can stick out past its anchor, so its range is widened on
                    // every side by half its larger span before testing. For rows 10..14 and
                    // columns 2..10, diff = max(4,8)/2 = 4, giving rows 6..18 and columns 0..14,
                    // as the start is clamped at 0.
                    if (hasRotation) {
                        startRow1 = cellBounds.startRow;
                        startColumn1 = cellBounds.startCol;
                        endRow1 = cellBounds.endRow;
                        endColumn1 = cellBounds.endCol;
                        
                        int diff = Math.max(endRow1 - startRow1, endColumn1 - startColumn1) / 2;
                        int sr = Math.max(0, startRow1 - diff);
                        int sc = Math.max(0, startColumn1 - diff);
                        if (sr > endRow || sc > endColumn) {
                            continue;
                        }
                        
                        int er = endRow1 + diff;
                        int ec = endColumn1 + diff;
                        if (er < startRow || ec < startColumn) {
                            continue;
                        }
    
                    } else {
                        // Unrotated shapes are skipped when their anchor starts after, or ends
                        // before, the visible range on either axis.
                        startRow1 = cellBounds.startRow;
                        startColumn1 = cellBounds.startCol;
                        if (startRow1 > endRow || startColumn1 > endColumn) {
                            continue;
                        }
    
                        endRow1 = cellBounds.endRow;
                        endColumn1 = cellBounds.endCol;
                        if (endRow1 < startRow || endColumn1 < startColumn) {
                            continue;
                        }
                    }
    
                    int x;
                    int y;
                    // With pixelAligned, positions come from pixelDelta and columnSpanPixels
                    // relative to the first displayed column and row rather than from the
                    // viewport's absolute lookups.
                    if (pixelAligned) {
                        x = vs.pixelDelta(startColumn1, startColumn, 0);
                        y = vs.columnSpanPixels(startRow1, startRow, 0);
                    } else {
                        x = vs.columnFromPixel(sheetIndex, startColumn1);
                        y = vs.rowFromPixel(sheetIndex, startRow1);
                    }
                    int columnWidth = vs.columnWidth(startColumn1, false);
                    int rowHeight = vs.rowHeight(startRow1, false);
                    // Same fraction rule as toScreenRect: column offsets in 1024ths of the width,
                    // row offsets in 256ths of the height.
                    ret.left = x + ((columnWidth * cellBounds.startColOffset) >> 10); 
                    ret.top = y + ((rowHeight * cellBounds.startRowOffset) >> 8);
    
                    if (pixelAligned) {
                        x = vs.pixelDelta(endColumn1, startColumn, 0);
                        y = vs.columnSpanPixels(endRow1, startRow, 0);
                    } else {
                        x = vs.columnFromPixel(sheetIndex, endColumn1);
                        y = vs.rowFromPixel(sheetIndex, endRow1);
                    }
                    columnWidth = vs.columnWidth(endColumn1, false);
                    rowHeight = vs.rowHeight(endRow1, false);
                    ret.right = x + ((columnWidth * cellBounds.endColOffset) >> 10);
                    ret.bottom = y + ((rowHeight * cellBounds.endRowOffset) >> 8);
                    
                    // drawRect keeps the unmirrored rectangle for the leader-arrow test, taken
                    // before the right-to-left flip below.
                    drawRect.set(ret);
    
                    // Mirrors the rectangle horizontally about the sheet width, swapping edges so
                    // left stays below right. With width 1000, left 100 and right 300, it becomes
                    // left 700 and right 900.
                    if (sheet.isRightToLeft()) {
                        BookView bookView = ((CalcViewerActivity)(context)).getBookView();
                        int tmprect_l = ret.left;
                        int tmprect_r = ret.right;
                        ret.left = bookView.getSheetWidth(sheetIndex) - (tmprect_r + 0);
                        ret.right = bookView.getSheetWidth(sheetIndex) - (tmprect_l + 0);
                    }
    
                    // Test the rotation to obtain the bounding shape/box of the image. For that
                    // we will use a smaller matrix and a reset to avoid allocation.
                    if (hasRotation) {
    
                        // The rotated bounding box is computed in the scratch rect with a reset
                        // matrix around the rectangle's centre. The shape is culled when that box
                        // is entirely outside the view.
                        rotationSpareRect.set(ret);
                        rotationMatrix.reset();
                        rotationMatrix.postRotate((float) shape.getRotation(), rotationSpareRect.centerX(),
                                rotationSpareRect.centerY());
    
                        rotationMatrix.mapRect(rotationSpareRect);
                        if (rotationSpareRect.right < 0 || rotationSpareRect.bottom < 0
                                || rotationSpareRect.left > viewWidth || rotationSpareRect.top > viewHeight) {
                            continue;
                        }
                    }
    
                    // Attached text boxes skip the unrotated view test, so they and their leader
                    // arrows are processed even when the box itself is off-screen.
                    if (!attachedTextbox) {
                        if (ret.right < 0 || ret.bottom < 0 || ret.left > viewWidth || ret.top > viewHeight) {
                            continue;
                        }
                    }
                    // Buffer drawing means the canvas is recording a Picture or cannot be drawn
                    // into directly; then shapes and charts are drawn straight into it rather than
                    // through cached recordings.
                    final boolean drawOnBuffer = CanvasRegistry.isPictureRecording(canvas) || !CanvasRegistry.canDrawDirectly(canvas); 
                    if (shape instanceof CVHostControlShape)
                    {
                        final Copyable hostControl = ((CVHostControlShape) shape).getHostControl();
                        if (hostControl != null) {
                            if (hostControl instanceof ChartDocument) {
                                
                                final ChartDocument chart = (ChartDocument) hostControl;
                                if (drawOnBuffer || isSVGExport) { // draw directly on buffer when drawing onto buffer or during SVG export
                                    drawChartToCanvas(canvas, sheet, chart, ret);
                                    
                                } else {
                                    // Charts are cached by document and only recorded when ret has
                                    // a positive size. A cached picture is later scaled into
                                    // whatever ret is current.
                                    Picture picture = (Picture) pictureCache.get(chart);
                                    if (picture == null && ret.width() > 0 && ret.height() > 0) {
                                        picture = renderChartPicture(sheet, chart, ret);
                                        pictureCache.put(chart, picture);
                                    }
                                    if (picture != null) {
                                        canvas.drawPicture(picture, ret);
                                    }
                                }
                            } else if (hostControl instanceof AutoFilterCondition) {
                                final CalcViewerActivity ac = (CalcViewerActivity) this.context;
                                // Auto-filter buttons are drawn only while the activity reports
                                // auto-filter enabled and not suspended.
                                if (ac.isAutoFilterEnabled() && !ac.isAutoFilterSuspended()) {
                                    final AutoFilterCondition ctl = (AutoFilterCondition) hostControl;
                                    if (fillPaint == null) {
                                        fillPaint = PaintFactory.createPaint();
                                    }
                                    Paint paint = fillPaint;
                                    paint.setStyle(Paint.Style.FILL);
                                    paint.setColor(this.context.getResources().getInteger(R.integer.calc_header_color_background));
                                    // The button is a square at the cell's right edge, or left
                                    // edge in right-to-left sheets, whose side is the cell height
                                    // capped at arrow_button_max_size. A 60 px tall cell with a 40
                                    // px cap gives a 40×40 square at the bottom.
                                    int autoFilterHeight = ret.bottom - ret.top; 
                                    int maxAutoFilterHeight = display.listener.getView().getResources()
                                            .getDimensionPixelSize(R.dimen.arrow_button_max_size);
                                    if (autoFilterHeight > maxAutoFilterHeight){
                                        ret.top = ret.bottom - maxAutoFilterHeight;
                                    }
                                    if(ctl.sheetHost.getSheet().isRightToLeft()) {
                                        ret.right = ret.left + (ret.bottom - ret.top);
                                    } else {
                                        ret.left = ret.right - (ret.bottom - ret.top);
                                    }
                                    canvas.drawRect(ret, paint);
    
                                    // draw outline
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setColor(Color.BLACK);
                                    // The outline is drawn one pixel left of the fill on both
                                    // sides.
                                    canvas.drawRect(ret.left - 1, ret.top, ret.right - 1, ret.bottom, paint);
    
                                    // draw the drop-down arrow
                                    Path circle = new Path();
                                    int cellWidth = ret.right - ret.left;
                                    int cellHeight = ret.bottom - ret.top;
                                    // The triangle spans half the button width and half its height
                                    // and is shifted by a quarter width and a third of the height.
                                    // For a 40×40 button at (0,0), it runs from (10,13) to (30,13)
                                    // with its apex at (20,33).
                                    circle.moveTo(0, 0);
                                    circle.lineTo(cellWidth / 2, 0);
                                    circle.lineTo(cellWidth / 4, cellHeight / 2);
                                    circle.close();
    
                                    paint.setStyle(Paint.Style.FILL);
    
                                    paint.setAntiAlias(true);
                                    // An active filter condition gets a blue arrow; otherwise it
                                    // keeps the header background colour set above.
                                    if (ctl.isActive()) {
                                        paint.setColor(Color.BLUE);
                                    }
                                    int offsetX = ret.left + cellWidth / 4;
                                    int offsetY = ret.top + cellHeight / 3;
                                    circle.offset(offsetX, offsetY);
    
                                    canvas.drawPath(circle, paint);
                                }
                            }
                        }
                    } else {
    
                        final boolean isImage = ShapeTypeUtil.isPictureType(shape.getShapeType());
                        // While flinging, image shapes are drawn only as a stroked outline of
                        // their rectangle, and the rest of the loop is skipped for them.
                        if (isFling && isImage) {
                            final Path scratchPath = this.scratchPath;
                            scratchPath.reset();
                            scratchPath.moveTo(ret.left, ret.top);
                            scratchPath.lineTo(ret.right, ret.top);
                            scratchPath.lineTo(ret.right, ret.bottom);
                            scratchPath.lineTo(ret.left, ret.bottom);
                            scratchPath.close();
                            canvas.drawPath(scratchPath, strokePaint);
                            continue;
                        }
    
                        boolean isNative = canDrawNatively(shape);
    
                        screenRect.set(ret);
                        // Zero-size images are skipped. Other shapes with zero width or height are
                        // widened to zoom pixels so thin lines still show.
                        boolean isZero = screenRect.width() == 0 || screenRect.height() == 0;
                        
                        if (isImage && isZero)
                            continue;
                        
                        screenRect.right = screenRect.width() > 0 ? screenRect.right : screenRect.left + zoom;
                        screenRect.bottom = screenRect.height() > 0 ? screenRect.bottom : screenRect.top + zoom;
    
                        // The cached path records the shape once at origin into a PictureRendering
                        // keyed by the shape, then offsets the rect back and replays it scaled
                        // into screenRect. Later frames reuse the recording whatever the current
                        // size.
                        if (isNative && !isSVGExport && !drawOnBuffer) {
                            PictureRendering replay = (PictureRendering) replayCache.get(shape);
    
                            if (replay == null) {
                                float l = screenRect.left;
                                float t = screenRect.top;

                                final int width = (int) (screenRect.right - l);
                                final int height = (int) (screenRect.bottom - t);
                                
                                screenRect.offsetTo(0f, 0f);
    
                                final ShapeDrawable drawer =  drawerCache.createViewFor(shape);
                                
                                // The recording size is clamped to at least 1 pixel on each axis.
                                replay = ReplayFactory.create(shape.toString(), (width == 0 ? 1 : width), (height == 0 ? 1
                                                : height));
                                // The drawable gets the twips version of ret as its document
                                // bounds and the origin-based screenRect as its pixel area.
                                drawer.draw(replay.canvas, convertRect(ret, rect), screenRect, zoom);
                                replay.finish();
                                
                                replayCache.put(shape, replay);
    
                                screenRect.offsetTo(l, t);
                            }
                            canvas.drawPicture(replay.picture, screenRect);
                        } else {
    
                            ShapeDrawable shapeDrawable = drawerCache.createViewFor(shape);
                            // On SDK versions below 18, shapes with fill type 12 anywhere in them
                            // are always drawn directly.
                            if (android.os.Build.VERSION.SDK_INT < 18 && hasPatternFill(shape)) {
                                shapeDrawable.draw(canvas, convertRect(ret, rect), screenRect, zoom);
                            } else { // drawing onto a buffer or for SVG
                                if (isSVGExport || drawOnBuffer) {
                                    shapeDrawable.draw(canvas, convertRect(ret, rect), screenRect, zoom);
                                } else { // Drawing this shape on buffer using picture clipping it to the correct
                                         // cell bounds
    
                                    final CellBoundsData shapeBound = ((ShapeBounds) shape.getBounds()).getAnchor();
                                    final int anchorStartRow = shapeBound.startRow;
                                    final int anchorStartColumn = shapeBound.startCol;
                                    final int anchorEndRow = shapeBound.endRow;
                                    final int anchorEndColumn = shapeBound.endCol;
    
                                    final int startRectX = SheetSizeUtil.getColumnPosition(sheet, anchorStartColumn);
                                    int startRectY = SheetSizeUtil.getRowPosition(sheet, anchorStartRow);
                                    final int startColumnWidth = SheetSizeUtil.getColumnWidth(sheet, anchorStartColumn, true);
                                    final int startRowHeight = sheet.getRowHeight(anchorStartRow);
                                    final int startWidth = (startColumnWidth * shapeBound.startColOffset) >> 10;
                                    final int startHeight = (startRowHeight * shapeBound.startRowOffset) >> 8;
                                    final int startX = startRectX + startWidth;
                                    int startY = startRectY + startHeight;
    
                                    startRectY = SheetSizeUtil.getRowPosition(sheet, anchorEndRow);
                                    int endRectX = SheetSizeUtil.getColumnPosition(sheet, anchorEndColumn);
                                    endRectX = endRectX + ((SheetSizeUtil.getColumnWidth(sheet, anchorEndColumn, true) * shapeBound.endColOffset) >> 10);
                                    int endRectY = startRectY + ((sheet.getRowHeight(anchorEndRow) * shapeBound.endRowOffset) >> 8);
                                    
                                    // Width and height are the end corner minus the start corner,
                                    // each corner being the cell position plus the offset fraction
                                    // in sheet units.
                                    int width = endRectX - startX;
                                    int height = endRectY - startY;
    
                                    final Rectangle imgBounds = new Rectangle(startX, startY, width, height);
                                    
                                    final Rect clipRect = new Rect(0, 0, imgBounds.width, imgBounds.height);
                                    final Picture drawAnchoredPicture = new Picture();
                                    final Canvas anchoredPictureCanvas = drawAnchoredPicture.beginRecording(imgBounds.width,
                                            imgBounds.height);
                                    shapeDrawable.draw(anchoredPictureCanvas, convertRect(clipRect, rect), new RectF(clipRect), 1);
                                    drawAnchoredPicture.endRecording();
                                    canvas.drawPicture(drawAnchoredPicture, screenRect);
    
                                }
                            }
                        }
    
                        // After drawing, an attached text box gets a leader arrow back to its
                        // cell.
                        if (attachedTextbox) {
                            drawLeaderArrow(canvas, shape, screenRect, drawRect, 20, 15);
                        }
    
                    }
                }
            }
            // leaderRect and the shRect below both alias shapeBounds, so the second set call
            // replaces the unmirrored rectangle with the mirrored one.
            RectF leaderRect = shapeBounds;
    
            // The selected shape is drawn after all others, so it appears on top.
            if (showSelection && selectedShape != null) {
                {
                    PictureRendering replay = (PictureRendering) replayCache.get(selectedShape);
                    BookView bookView = ((CalcViewerActivity)(context)).getBookView();
                    Rectangle anchorRect = bookView.getRectForCell((ShapeBounds)selectedShape.getBounds());
                    Bounds newBounds = null;
                    // The selected shape's bounds are rebuilt at its current size and anchored to
                    // defaultAnchor, or to the merged range's last column. The new bounds are
                    // written back into the shape before drawing.
                    CellRange cellRange = sheet.getMergedRange(defaultAnchor.row, defaultAnchor.col);
                    if (cellRange != null) {
                        newBounds = CalcUtil.getCellAnchoredBounds(bookView, bookView.getBook().getCell(
                                defaultAnchor.row, cellRange.getLastCol()), anchorRect.width,
                                anchorRect.height);
                    }
                    else {
                        newBounds = CalcUtil.getCellAnchoredBounds(bookView, bookView.getBook().getCell(
                                defaultAnchor.row, defaultAnchor.col), anchorRect.width, anchorRect.height);
                    }    
                    selectedShape.setBounds(newBounds);
                    Rect anchoredRect = toScreenRect(selectedShape.getBounds());
                    RectF shRect = shapeBounds;
                    leaderRect.set(anchoredRect);
    
                    if (sheet.isRightToLeft()) {
                        int tmprect_l = anchoredRect.left;
                        int tmprect_r = anchoredRect.right;
                        anchoredRect.left = bookView.getSheetWidth(sheetIndex) - (tmprect_r + 0);
                        anchoredRect.right = bookView.getSheetWidth(sheetIndex) - (tmprect_l + 0);
                    }
                    shRect.set(anchoredRect);
    
                    // A zero width or height is widened by the sheet's zoom ratio, as for ordinary
                    // shapes.
                    shRect.right = shRect.width() > 0 ? shRect.right : shRect.left + (float) sheet.getZoomRatio();
                    shRect.bottom = shRect.height() > 0 ? shRect.bottom : shRect.top + (float) sheet.getZoomRatio();
                    // The selected shape's recording is cached by shape like the others. Once
                    // made, it is reused even after its bounds change above.
                    if (replay == null ) {
                        shRect.offsetTo(0f, 0f);
                        final ShapeDrawable drawer =  drawerCache.createViewFor(selectedShape);
                        replay = ReplayFactory.create(selectedShape.toString(), anchoredRect.width(), anchoredRect.height());
                        drawer.draw(replay.canvas, convertRect(anchoredRect, destRect), shRect, viewSettings.getZoom());
                        replay.finish();
                        replayCache.put(selectedShape, replay);
                        shRect.offsetTo(anchoredRect.left, anchoredRect.top);
                    }
                    canvas.drawPicture(replay.picture, shRect);
                    drawLeaderArrow(canvas, selectedShape, shRect, leaderRect, 20, 15);
                }
            }
        }
    }

    /**
     * Must be called before drawSheet; it supplies both the viewport and the sheet.
     */
    public final void setViewSettings(SheetViewport vs) {
        this.viewSettings = vs; 
        final CVSheet sheet = vs.getSheet();
        this.sheet = sheet;
        final boolean pageLayoutMode = HeaderView.isPageLayoutView();
        this.isPageLayout = pageLayoutMode;
        if (pageLayoutMode) {
            int h = cachedHeight;
            int w = cachedWidth;
            // The page-layout size is computed only when no positive size is cached yet, so later
            // calls keep the first result.
            if (h <= 0 || w <= 0) {
                // Size the page layout from the display.
                final Context c = this.context;
                final Display d = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                w = d.getWidth();
                h = d.getHeight();
                // Swaps w and h without a temporary so that w is the smaller side, then doubles
                // both. A 1920×1080 display becomes w 1080 and h 1920, then 2160 and 3840.
                if (w >= h) { // We always use landscape mode.
                    h = h + w;
                    w = h - w;
                    h = h - w;
                }
                h <<= 1;
                w <<= 1;
                this.cachedHeight = h;
                this.cachedWidth = w;
            }
            // Chart recordings are dropped each time page-layout settings are applied, so the next
            // drawSheet records the chart again at the new size.
            clearPictureCache();
        }
    }

    /**
     * Clears unconditionally, unlike clearAllCaches, and leaves the shape replay cache untouched.
     */
    public final void clearPictureCache() {
        pictureCache.clear();
        CanvasRenderer.clearShaders();
    }

}
