package com.tf.thinkdroid.pdf.app;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.speech.tts.TextToSpeech;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;
import com.tf.thinkdroid.pdf.blocker.BlockRegion;
import com.tf.thinkdroid.pdf.blocker.TextBlock;
import com.tf.thinkdroid.pdf.blocker.TextRange;
import com.tf.thinkdroid.pdf.pdf.PageList;
import com.tf.thinkdroid.pdf.render.PagePosition;
import com.tf.thinkdroid.pdf.render.PageRect;
import com.tf.thinkdroid.pdf.render.PageRenderer;
import java.util.Enumeration;

/**
 * A SurfaceView that draws document pages, selections, search and link highlights, handles and the
 * page-curl effect.
 */
public class RenderView extends SurfaceView implements TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener, SurfaceHolder.Callback
{

    public RenderLayer controller;
    ScrollAnimator scroller = new ScrollAnimator(this);
    private int maxBitmapBytes = 49152;
    RenderState viewState;
    private boolean dragging;
    private boolean busy;
    private GestureDetector gestureDetector;
    Bitmap curlBackBitmap;
    Bitmap bitmap;
    RectF curlBounds;
    /**
     * -1 means no link is selected.
     */
    int selectedIndex = -1;
    boolean navigating;
    TextRange dragSelection;
    private Point dragPoint = new Point();
    private TextRange findRange;
    private SearchNavigator blockerList;
    boolean curlEnabled;
    PageItems linkSet = new PageItems(this);
    private TextBlock annotSelection;
    /**
     * Rendering happens only while this is 0 and the view is not busy.
     */
    int pendingCount = 0;

    private Bitmap leftHandle;
    private Bitmap rightHandle;

    private Toast toast;

    Point cornerPoint = new Point();
    Point edgePoint = new Point();
    int touchMode = 0;

    Resources resources;

    
    /**
     * Layers are drawn in order: pages, controller and cached pages, overlay, highlights,
     * selection, finger cursor, curl.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        final int w = getWidth(),
                  h = getHeight();
        // do nothing when base view size is unknown
        if (w <= 0 || h <= 0)
            return;
        
        boolean fullDraw = false;

        // Until the document and renderer are ready, the view is painted black and nothing else is
        // drawn.
        if (viewState == null || !viewState.ready || viewState.pageRenderer == null)
        {
            Paint paint = new Paint();
            paint.setColor(0xFF000000);
            
            Rect bounds = new Rect(0, 0, w, h);
            canvas.drawRect(bounds, paint);

            if (viewState != null)
                if (viewState.reloadPending)
                {
                    // The flag is cleared before acting, so a pending reload is handled by one
                    // draw only.
                    viewState.reloadPending = false;
                    if (viewState.ready)
                        viewState.callback.postMessage(3, 0);
                    else
                        loadDoc(viewState.filePath, viewState.password);
                }
                else if (viewState.showEmptyMessage)
                {
                    PageRenderer
                        .drawCenteredMessage(canvas, bounds, resources.getString(2131493095));
                }
            return;
        }
        
        // --Check to see if the layout has changed
        {
            int layoutFlagValue = viewState.pageRenderer.getLayout();
            // A stored layout of 0 never counts as an orientation change.
            boolean orientationChanged = ((layoutFlagValue != 0) && (layoutFlagValue != resources
                .getConfiguration().orientation));
            viewState.pageRenderer.setLayout(resources.getConfiguration().orientation);
            int prevWidth = viewState.pageRenderer.getViewWidth(), prevHeight = viewState.pageRenderer.getViewHeight();
            fullDraw = (w != prevWidth) || (h != prevHeight);
            boolean rotated = viewState.rotation != viewState.pageRenderer.getRotation();

            if (orientationChanged || fullDraw || rotated)
            {
                // Read before the renderer is rotated and resized.
                boolean fitWidth = isZoomAtFit();

                // scroll offset inside the current page before the layout changes
                PageRect oldRect = viewState.pageRenderer.getPageRect(viewState.page);
                // Offset of the view inside the current page, taken before the relayout changes
                // page rectangles. Example: scrollPos.x 1300 on a page whose left is 1000 gives
                // 300.
                int fixedScrollX = viewState.scrollPos.x - oldRect.left;
                int fixedScrollY = viewState.scrollPos.y - oldRect.top;
                PagePosition fixedScroll = new PagePosition(fixedScrollX, fixedScrollY);

                if (rotated)
                    viewState.pageRenderer.setRotation(viewState.rotation);
                viewState.pageRenderer.setViewSize(w, h);

                viewState.pageRenderer.setBackground(getBackgroundDrawable());
                int newZoom;
                if (viewState.fixedMode)
                    newZoom = viewState.fixedZoom;
                else if (fitWidth)
                    newZoom =
                        (isFixedPageMode()) ? viewState.pageRenderer.getFitWidthZoomForPage(viewState.page)
                            : viewState.pageRenderer.getFitWidthZoom();
                else
                    newZoom =
                        (viewState.zoom > 3) ? (Math.max(viewState.zoom, 2500)) : viewState.zoom;

                calcView(viewState.fixedMode, newZoom, null, 0);
                if (viewState.pageRenderer.findPageAtPoint(null) != viewState.page)
                {
                    // Scroll the page to the center
                    PageRect pageRect = viewState.pageRenderer.getPageRect(viewState.page);
                    // Centers the page in the visible area. Example: page left 0 and width 1000 in
                    // a 600-wide view gives scrollPos.x 200. Height uses getVisibleHeight, not
                    // getHeight.
                    viewState.scrollPos.x = pageRect.left + pageRect.width / 2 - getWidth() / 2;
                    viewState.scrollPos.y = pageRect.top + pageRect.height / 2 - getVisibleHeight() / 2;
                }
                else if (viewState.fixedMode)
                {
                    // Keep the same relative scroll position after resizing
                    if (fullDraw)
                    {
                        PageRect pageRect = viewState.pageRenderer.getPageRect(viewState.page);
                        if (isHorizontalScroll())
                        {
                            // The long cast keeps width * offset from overflowing int. Example:
                            // old width 1000, new width 2000, offset 300 puts the view at new left
                            // + 600.
                            viewState.scrollPos.x =
                                pageRect.left + (int) ((long) pageRect.width * fixedScroll.x / oldRect.width);
                            viewState.scrollPos.y = 0;
                        }
                        else
                        {
                            viewState.scrollPos.x = 0;
                            viewState.scrollPos.y =
                                pageRect.top + (int) ((long) pageRect.height * fixedScroll.y / oldRect.height);
                        }
                    }
                }
                // Runs after every scroll adjustment above, so centered or proportional positions
                // are pulled back into range.
                clampScroll(null, false);
            }
        }

        // do render the current view
        boolean doRender = !busy && (pendingCount == 0);
        boolean clearOld;
        // clearOld is false while busy or with renders pending, and always true in fixed mode or
        // with hasPage. Otherwise it needs a cached current page or a document that is not
        // mobileBookmark.
        if (!doRender)
            clearOld = false;
        else if (viewState.fixedMode || viewState.hasPage)
            clearOld = true;
        else
        {
            int page = viewState.page;
            PageList pageList = viewState.document.pageList;
            boolean pageCached = page > 0 && page <= pageList.pages.length && pageList.pages[page] != null
                && pageList.getCachedPage(page) != null;
            clearOld = pageCached || !viewState.document.mobileBookmark;
        }
        // With the curl on, the frame depends only on fixedMode.
        boolean frame = curlEnabled ? viewState.fixedMode : clearOld;
        // The background flag is passed only once scrolling has stopped and the layout flag is
        // set.
        boolean bg = scroller.isFinished() && isLayoutFlagSet();
        // draw current view screen
        viewState.pageRenderer.scrollAndDraw(canvas, viewState.scrollPos, getPageMsg(), frame, bg);

        // draw UI controller
        if (controller.getZOrder() == 4) {
        	// At z-order 4 the controller is drawn beneath the cached pages; otherwise it is drawn
        	// above them.
        	controller.onDraw(canvas);
        	viewState.pageRenderer.drawCachedPages(canvas);
        } else {
        	viewState.pageRenderer.drawCachedPages(canvas);
        	controller.onDraw(canvas);
        }

        // draw controller overlay
        controller.onDrawOverlay(canvas);

        // While searching, every result is drawn and only the one at resultIndex is marked
        // current; findRange is then ignored.
        if (blockerList.searching)
        {
            int index = blockerList.resultIndex;
            for (int i = 0, size = blockerList.getResultCount(); i < size; i++)
            {
                drawBlockRegion(canvas, blockerList.getResult(i), maxBitmapBytes, i == index);
            }
        }
        else if (findRange != null)
        {
            BlockRegion location =
                viewState.document.getBlockBounds(findRange, false, viewState.fixedMode, viewState.page);
            if (location != null)
            {
                drawBlockRegion(canvas, location, maxBitmapBytes, true);
            }
        }

        // draw link highlight when selecting anchor
        int selectedLink = selectedIndex;
        boolean linkSelected = navigating;
        if (linkSet.hasItems() && (selectedLink != -1))
        {
            drawBlockRegion(canvas, linkSet.getItem(selectedLink), 0xE77921, linkSelected);
        }

        // An annotation selection hides the text selection; only one of the two is drawn.
        if (annotSelection != null)
        {
            Paint paint = new Paint();
            paint.setColor(0xFFA8CDF1);
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            PageRect pageRect;
            // Fixed mode uses the fixed coordinates; PageRect takes left, top, width, height.
            if (viewState.fixedMode)
                pageRect =
                    new PageRect(annotSelection.fixedLeft, annotSelection.fixedTop,
                        annotSelection.fixedRight - annotSelection.fixedLeft,
                        annotSelection.fixedBottom - annotSelection.fixedTop);
            else
                pageRect =
                    new PageRect(annotSelection.left, annotSelection.top, annotSelection.right
                        - annotSelection.left, annotSelection.bottom - annotSelection.top);
            Rect rect = getScreenRect(viewState.page, pageRect);
            canvas.drawRect(rect, paint);
        }
        else if (dragSelection != null)
        {
            BlockRegion location =
                viewState.document.getBlockBounds(dragSelection, false, viewState.fixedMode, viewState.page);
            // Only regions of type 1 are drawn as a text selection.
            if (location != null && location.type == 1)
            {
                int handleSize = 0;

                // The line rectangles are unioned into one region first. Otherwise overlapping
                // rectangles would get the MULTIPLY fill twice and show darker seams.
                Region region = new Region();
                for (Enumeration<?> e = location.rects.elements(); e.hasMoreElements();)
                {
                    PageRect block = (PageRect) e.nextElement();
                    region.union(new Rect(block.left, block.top, block.left + block.width, block.top + block.height));
                }
                Paint paint = new Paint();
                paint.setColor(0xFFFFBDE5);
                paint.setStyle(Paint.Style.FILL);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

                // draw entire selection
                Path path = region.getBoundaryPath();
                // The region is built in page coordinates; the page matrix maps its outline to
                // screen coordinates.
                path.transform(getPageMatrix(viewState.page));
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.STROKE);
                // The outline reuses the same color with normal blending, so the Xfermode is
                // cleared after the fill.
                paint.setXfermode(null);
                canvas.drawPath(path, paint);

                // Handles are hidden while touchMode is 5 or 7.
                if (viewState.showHandles && (touchMode != 5) && (touchMode != 7))
                {
                    // Bitmap handles need rightHandle loaded whenever leftHandle is; without
                    // leftHandle, circles are drawn instead.
                    if ((leftHandle != null))
                    {
                        Paint dragPaint = new Paint();
                        dragPaint.setStyle(Paint.Style.FILL);
                        dragPaint.setColor(0xFF2EA9FF);
                        dragPaint.setColor(0xFFC3008E);

                        // The horizontal handle offset depends on the handle bitmap's width.
                        int toLeft = 9;
                        if (leftHandle.getWidth() == 94)
                            toLeft = 19;
                        else if (leftHandle.getWidth() == 87)
                            toLeft = 13;

                        // location.rects must hold at least one rectangle, since firstElement and
                        // lastElement need one.
                        PageRect firstRect = (PageRect) location.rects.firstElement();
                        Point topLeft =
                            toPagePoint(viewState.page, firstRect.left, firstRect.top);
                        Point bottomLeft =
                            toPagePoint(viewState.page, firstRect.left,
                                firstRect.top + firstRect.height - 1);
                        // A 3-pixel bar runs 10 pixels below the text, down to where the handle
                        // bitmap hangs.
                        canvas.drawRect(topLeft.x - 1.5f, topLeft.y, topLeft.x + 1.5f,
                            bottomLeft.y + 10, dragPaint);
                        // Example: width 94 gives toLeft 19, so the bitmap starts at topLeft.x -
                        // 73.5.
                        canvas.drawBitmap(leftHandle, topLeft.x + 1.5f - leftHandle.getWidth()
                            + toLeft, bottomLeft.y, dragPaint);

                        PageRect lastRect = (PageRect) location.rects.lastElement();
                        Point topRight =
                            toPagePoint(viewState.page, lastRect.left + lastRect.width
                                - 1, lastRect.top);
                        Point bottomRight =
                            toPagePoint(viewState.page, lastRect.left + lastRect.width
                                - 1, lastRect.top + lastRect.height - 1);
                        canvas.drawRect(topRight.x - 1.5f, topRight.y, topRight.x + 1.5f,
                            bottomRight.y + 10, dragPaint);
                        canvas.drawBitmap(rightHandle, topRight.x - 1.5f - toLeft, bottomRight.y,
                            dragPaint);
                    }
                    else
                    {
                        // Example: 240 dpi gives a 10-pixel handle radius.
                        handleSize = getScreenDPI() / 24;
                        Paint dragPaint = new Paint();
                        dragPaint.setStyle(Paint.Style.FILL);
                        dragPaint.setColor(0xFFFF9900);

                        // draw start cursor line
                        Point handleLocation;
                        // In reflow mode a nonzero flag draws the cursor along the top edge with
                        // the handle to its right; otherwise a vertical bar with the handle above.
                        // The flags must hold Integer values.
                        if (!viewState.fixedMode && ((Integer) location.flags.firstElement()).intValue() != 0)
                        {
                            PageRect block = (PageRect) location.rects.firstElement();
                            Point topLeft =
                                toPagePoint(viewState.page, block.left, block.top);
                            Point topRight =
                                toPagePoint(viewState.page, block.left + block.width - 1,
                                    block.top);
                            canvas.drawRect(topLeft.x, topLeft.y - 1.5f, topRight.x,
                                topLeft.y + 1.5f, dragPaint);
                            handleLocation = new Point(topRight.x + handleSize, topRight.y);
                        }
                        else
                        {
                            PageRect block = (PageRect) location.rects.firstElement();
                            Point topLeft =
                                toPagePoint(viewState.page, block.left, block.top);
                            Point bottomLeft =
                                toPagePoint(viewState.page, block.left, block.top
                                    + block.height - 1);
                            canvas.drawRect(topLeft.x - 1.5f, topLeft.y, topLeft.x + 1.5f,
                                bottomLeft.y, dragPaint);
                            handleLocation = new Point(topLeft.x, topLeft.y - handleSize);
                        }

                        // draw start handle circle with subtle gradient
                        dragPaint.setShader(new RadialGradient(handleLocation.x, handleLocation.y - handleSize / 2,
                            (float) handleSize, 0xFFFFCC00, 0xFFFF9900, Shader.TileMode.CLAMP));
                        canvas.drawCircle(handleLocation.x, handleLocation.y, handleSize, dragPaint);
                        // The shader and shadow are removed so the white outline is not tinted and
                        // the next fill has no shadow.
                        dragPaint.setShader((Shader) null);
                        dragPaint.setColor(0xFFFFFFFF);
                        dragPaint.setStyle(Paint.Style.STROKE);
                        dragPaint.setShadowLayer(2.0f, 0, 2.0f, 0xFF888888);
                        dragPaint.setStrokeWidth(2.0f);
                        canvas.drawCircle(handleLocation.x, handleLocation.y, handleSize, dragPaint);
                        dragPaint.clearShadowLayer();

                        // The fill style and color are restored for the end cursor.
                        dragPaint.setStyle(Paint.Style.FILL);
                        dragPaint.setColor(0xFFFF9900);

                        // draw end cursor line
                        if (!viewState.fixedMode && ((Integer) location.flags.lastElement()).intValue() != 0)
                        {
                            PageRect block = (PageRect) location.rects.lastElement();
                            Point topLeft =
                                toPagePoint(viewState.page, block.left, block.top + block.height
                                    - 1);
                            Point bottomLeft =
                                toPagePoint(viewState.page, block.left + block.width - 1, block.top
                                    + block.height - 1);
                            canvas.drawRect(topLeft.x, topLeft.y - 1.5f, bottomLeft.x, topLeft.y + 1.5f,
                                dragPaint);
                            handleLocation = new Point(topLeft.x - handleSize, topLeft.y);
                        }
                        else
                        {
                            PageRect block = (PageRect) location.rects.lastElement();
                            Point topRight =
                                toPagePoint(viewState.page, block.left + block.width - 1, block.top);
                            Point bottomRight =
                                toPagePoint(viewState.page, block.left + block.width - 1, block.top
                                    + block.height - 1);
                            canvas.drawRect(topRight.x - 1.5f, topRight.y, topRight.x + 1.5f,
                                bottomRight.y, dragPaint);
                            handleLocation = new Point(bottomRight.x, bottomRight.y + handleSize);
                        }

                        // draw end handle circle with subtle gradient
                        dragPaint.setShader(new RadialGradient(handleLocation.x, handleLocation.y - handleSize / 2,
                            (float) handleSize, 0xFFFFCC00, 0xFFFF9900, Shader.TileMode.CLAMP));
                        canvas.drawCircle(handleLocation.x, handleLocation.y, handleSize, dragPaint);
                        dragPaint.setShader((Shader) null);
                        dragPaint.setColor(0xFFFFFFFF);
                        dragPaint.setStyle(Paint.Style.STROKE);
                        dragPaint.setShadowLayer(2.0f, 0, 2.0f, 0xFF888888);
                        dragPaint.setStrokeWidth(2.0f);
                        canvas.drawCircle(handleLocation.x, handleLocation.y, handleSize, dragPaint);
                        dragPaint.clearShadowLayer();
                    }
                }
            }
        }

        // draw finger cursor
        if (touchMode == 6 || touchMode == 7)
        {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, 2130838092);
            Point p = toPagePoint(viewState.page, dragPoint.x, dragPoint.y);
            int w2 = bitmap.getWidth();
            int h2 = bitmap.getHeight();
            int x2 = p.x - w2 / 2;
            int y2 = p.y - h2 / 2;
            // At 90 or 270 degrees the cursor bitmap is turned to match the page.
            if (viewState.rotation == 0 || viewState.rotation == 180)
            {
                canvas.drawBitmap(bitmap, x2, y2, null);
            }
            else
            {
                Matrix m = new Matrix();
                // Rotating about the bitmap's own center and then translating keeps its center on
                // p.
                m.postRotate(90, w2 / 2, h2 / 2);
                m.postTranslate(x2, y2);
                canvas.drawBitmap(bitmap, m, null);
            }
        }

        if (curlEnabled)
        {
            // keep the corner point inside the curl bounds
            if (cornerPoint.x >= curlBounds.right)
                cornerPoint.x = (int) curlBounds.right - 1;
            if (cornerPoint.y < curlBounds.top)
                cornerPoint.y = (int) curlBounds.top;
            else if (cornerPoint.y > curlBounds.bottom)
                cornerPoint.y = (int) curlBounds.bottom;

            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // The movement line tells us the slope of the fold line
            PointF movementLine = new PointF(curlBounds.right, edgePoint.y);
            PointF midPoint =
                new PointF((movementLine.x + cornerPoint.x) / 2,
                    (movementLine.y + cornerPoint.y) / 2);

            float yDiff = movementLine.y - cornerPoint.y;
            // A zero difference would make foldSlope zero or infinite, and refSlope infinite. The
            // leftY/rightY products would then turn infinite or NaN. Nudging to 0.001 keeps both
            // slopes finite.
            if (yDiff == 0)
            {
                yDiff = 0.001f;
            }
            // foldSlope and refSlope use y growing upward (yDiff is movement minus corner, xDiff
            // is corner minus movement), so in screen coordinates the fold line is y = midY -
            // refSlope * (x - midX). That is why every intersection formula below flips the sign
            // of the refSlope term. Example: movement (800,500), corner (600,400) gives foldSlope
            // -0.5 and refSlope 2.
            float xDiff = cornerPoint.x - movementLine.x;
            if (xDiff == 0)
            {
                xDiff = 0.001f;
            }
            float foldSlope = yDiff / xDiff;
            // reflection is perpendicular to movement slope
            float refSlope = -1 / foldSlope;

            // Find the points where the projected line will intersect each edge
            PointF topLineIntersect = null;
            // Each edge crossing stays null unless it lies within curlBounds. Example: midpoint
            // (700,450) and refSlope 2 in bounds 0..800 x 0..1000 give topX 925 (null), rightY 250
            // and bottomX 425, so the right+bottom case below is taken.
            float topX = midPoint.x + (midPoint.y - curlBounds.top) / refSlope;
            if (topX >= curlBounds.left && topX <= curlBounds.right)
            {
                topLineIntersect = new PointF(topX, curlBounds.top);
            }

            PointF bottomLineIntersect = null;
            float bottomX = midPoint.x + (midPoint.y - curlBounds.bottom) / refSlope;
            if (bottomX >= curlBounds.left && bottomX <= curlBounds.right)
            {
                bottomLineIntersect = new PointF(bottomX, curlBounds.bottom);
            }

            PointF leftLineIntersect = null;
            float leftY = midPoint.y + (midPoint.x - curlBounds.left) * refSlope;
            if (leftY >= curlBounds.top && leftY <= curlBounds.bottom)
            {
                leftLineIntersect = new PointF(curlBounds.left, leftY);
            }

            PointF rightLineIntersect = null;
            float rightY = (midPoint.y + (midPoint.x - curlBounds.right) * refSlope);
            if (rightY >= curlBounds.top && rightY <= curlBounds.bottom)
            {
                rightLineIntersect = new PointF(curlBounds.right, rightY);
            }

            boolean drawTopRight = false;
            boolean drawBottomRight = false;

            // reflect the page corners across the projected line
            PointF topLeftExtend =
                computeIntersection(midPoint.x, midPoint.y, curlBounds.left, leftY, curlBounds.left,
                    curlBounds.top);
            // Each page corner is mirrored through the point computeIntersection returns: result =
            // 2 * point - corner. The y line does the same, written as y - top + y. All four are
            // computed even when their draw flag stays false, because the flip matrix needs all of
            // them.
            topLeftExtend.x = topLeftExtend.x - (curlBounds.left - topLeftExtend.x);
            topLeftExtend.y = topLeftExtend.y - curlBounds.top + topLeftExtend.y;

            PointF topRightExtend =
                computeIntersection(midPoint.x, midPoint.y, topX, curlBounds.top, curlBounds.right,
                    curlBounds.top);
            topRightExtend.x = topRightExtend.x - (curlBounds.right - topRightExtend.x);
            topRightExtend.y = topRightExtend.y - curlBounds.top + topRightExtend.y;

            PointF bottomRightExtend =
                computeIntersection(midPoint.x, midPoint.y, bottomX, curlBounds.bottom,
                    curlBounds.right, curlBounds.bottom);
            bottomRightExtend.x =
                bottomRightExtend.x - (curlBounds.right - bottomRightExtend.x);
            bottomRightExtend.y =
                bottomRightExtend.y - curlBounds.bottom + bottomRightExtend.y;

            PointF bottomLeftExtend =
                computeIntersection(midPoint.x, midPoint.y, bottomX, curlBounds.bottom,
                    curlBounds.left, curlBounds.bottom);
            bottomLeftExtend.x =
                bottomLeftExtend.x - (curlBounds.left - bottomLeftExtend.x);
            bottomLeftExtend.y =
                bottomLeftExtend.y - curlBounds.bottom + bottomLeftExtend.y;

            if (leftLineIntersect != null || topLineIntersect != null)
            {
                if (topRightExtend.x <= curlBounds.right)
                {
                    drawTopRight = true;
                }
            }
            if ((leftLineIntersect != null || bottomLineIntersect != null)
                    && (bottomRightExtend.x <= curlBounds.right))
            {
                drawBottomRight = true;
            }

            boolean drawBottomLeft = false;
            boolean drawTopLeft = false;
            // When the fold reaches the left edge, the sign of foldSlope decides whether the
            // bottom-left or the top-left corner is the one folded over.
            if (leftLineIntersect != null)
            {
                if (foldSlope <= 0)
                {
                    drawBottomLeft = true;
                } 
                else 
                {
                    drawTopLeft = true;
                }
            }

            // Create the paths of the page below the fold and of the folded part
            PointF leftPoint = null;
            PointF rightPoint = null;
            Path path1 = null;
            Path path2 = null;
            // Only the first matching pair of edge crossings is used. path1 is the unfolded part
            // of the page, traced from the top-left corner of curlBounds. path2 starts as the fold
            // line and is closed later through the reflected corners.
            if ((topLineIntersect != null) && (bottomLineIntersect != null))
            {
                // left
                leftPoint = topLineIntersect;
                // right
                rightPoint = bottomLineIntersect;

                path1 = new Path();
                path1.moveTo(curlBounds.left, curlBounds.top);
                path1.lineTo(leftPoint.x, curlBounds.top);
                path1.lineTo(rightPoint.x, curlBounds.bottom);
                path1.lineTo(curlBounds.left, curlBounds.bottom);

                path2 = new Path();
                path2.moveTo(leftPoint.x, leftPoint.y);
                path2.lineTo(rightPoint.x, rightPoint.y);
            }
            else if ((topLineIntersect != null) && (rightLineIntersect != null))
            {
                // left
                leftPoint = topLineIntersect;
                // right
                rightPoint = rightLineIntersect;

                path1 = new Path();
                path1.moveTo(curlBounds.left, curlBounds.top);
                path1.lineTo(leftPoint.x, curlBounds.top);
                path1.lineTo(curlBounds.right, rightPoint.y);
                path1.lineTo(curlBounds.right, curlBounds.bottom);
                path1.lineTo(curlBounds.left, curlBounds.bottom);

                path2 = new Path();
                path2.moveTo(leftPoint.x, leftPoint.y);
                path2.lineTo(rightPoint.x, rightPoint.y);
            }
            else if ((topLineIntersect != null) && (leftLineIntersect != null))
            {
                // left
                leftPoint = topLineIntersect;
                // right
                rightPoint = leftLineIntersect;

                path1 = new Path();
                path1.moveTo(curlBounds.left, curlBounds.top);
                path1.lineTo(leftPoint.x, curlBounds.top);
                path1.lineTo(curlBounds.left, rightPoint.y);

                path2 = new Path();
                path2.moveTo(leftPoint.x, leftPoint.y);
                path2.lineTo(rightPoint.x, rightPoint.y);
            }
            else if ((rightLineIntersect != null) && (bottomLineIntersect != null))
            {
                // left
                leftPoint = rightLineIntersect;
                // right
                rightPoint = bottomLineIntersect;

                path1 = new Path();
                path1.moveTo(curlBounds.left, curlBounds.top);
                path1.lineTo(curlBounds.right, curlBounds.top);
                path1.lineTo(curlBounds.right, leftPoint.y);
                path1.lineTo(rightPoint.x, curlBounds.bottom);
                path1.lineTo(curlBounds.left, curlBounds.bottom);

                path2 = new Path();
                path2.moveTo(leftPoint.x, leftPoint.y);
                path2.lineTo(rightPoint.x, rightPoint.y);
            }
            else if ((leftLineIntersect != null) && (rightLineIntersect != null))
            {
                // which corner are we folding?
                if (drawBottomLeft)
                {
                    // left
                    leftPoint = rightLineIntersect;
                    // right
                    rightPoint = leftLineIntersect;

                    path1 = new Path();
                    path1.moveTo(curlBounds.left, curlBounds.top);
                    path1.lineTo(curlBounds.right, curlBounds.top);
                    path1.lineTo(curlBounds.right, leftPoint.y);
                    path1.lineTo(curlBounds.left, rightPoint.y);

                    path2 = new Path();
                    path2.moveTo(leftPoint.x, leftPoint.y);
                    path2.lineTo(rightPoint.x, rightPoint.y);
                }
                else
                {
                    // left
                    leftPoint = leftLineIntersect;
                    // right
                    rightPoint = rightLineIntersect;

                    path1 = new Path();
                    path1.moveTo(curlBounds.left, leftPoint.y);
                    path1.lineTo(curlBounds.right, rightPoint.y);
                    path1.lineTo(curlBounds.right, curlBounds.bottom);
                    path1.lineTo(curlBounds.left, curlBounds.bottom);

                    path2 = new Path();
                    path2.moveTo(leftPoint.x, leftPoint.y);
                    path2.lineTo(rightPoint.x, rightPoint.y);
                }
            }
            else if ((leftLineIntersect != null) && (bottomLineIntersect != null))
            {
                // left
                leftPoint = leftLineIntersect;
                // right
                rightPoint = bottomLineIntersect;

                path1 = new Path();
                path1.moveTo(curlBounds.left, leftPoint.y);
                path1.lineTo(rightPoint.x, curlBounds.bottom);
                path1.lineTo(curlBounds.left, curlBounds.bottom);

                path2 = new Path();
                path2.moveTo(leftPoint.x, leftPoint.y);
                path2.lineTo(rightPoint.x, rightPoint.y);
            }

            // If no pair of edges matched, both paths stay null and no curl is drawn at all.
            if ((path1 != null) && (path2 != null))
            {
                path1.close();

                // close the folded part through the reflected corners
                if (drawBottomLeft)
                {
                    path2.lineTo(bottomLeftExtend.x, bottomLeftExtend.y);
                }
                if (drawBottomRight)
                {
                    path2.lineTo(bottomRightExtend.x, bottomRightExtend.y);
                }
                if (drawTopRight)
                {
                    path2.lineTo(topRightExtend.x, topRightExtend.y);
                }
                if (drawTopLeft)
                {
                    path2.lineTo(topLeftExtend.x, topLeftExtend.y);
                }
                path2.close();

                {
                    // Draw entire background, top of back page
                    canvas.drawBitmap(curlBackBitmap, 0, 0, paint);
                    
                    // Draw underneath page
                    canvas.save();
                    canvas.clipPath(path1);
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                    canvas.restore();
    
                    // Find the matrix that "flips" the rect giving us the beginning
                    // state of the far side of the page
                    Matrix m = new Matrix();
                    // Each page corner maps to its own reflection, so drawing the page through m
                    // shows a mirror image of it on the folded flap.
                    m.setPolyToPoly(new float[] { curlBounds.right, curlBounds.top, curlBounds.left,
                        curlBounds.top, curlBounds.left, curlBounds.bottom, curlBounds.right,
                        curlBounds.bottom }, 0, new float[] { topRightExtend.x,
                        topRightExtend.y, topLeftExtend.x, topLeftExtend.y, bottomLeftExtend.x,
                        bottomLeftExtend.y, bottomRightExtend.x, bottomRightExtend.y }, 0, 4);
    
                    // the page's backface is solid white
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFFFFFFFF);
    
                    // Draw the backface
                    canvas.drawPath(path2, paint);
    
                    // Draw back of page, bottom of front page
                    paint.setAlpha(48);
                    canvas.save();
                    canvas.clipPath(path2);
                    canvas.drawBitmap(bitmap, m, paint);
                    paint.setAlpha(255);
                    canvas.restore();
    
                    // Draw a border around the fold
                    paint.setColor(0xFF000000);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawPath(path2, paint);

                    // Draw blurry shadow where the page lifts off the background
                    Path path3 = new Path();
                    // rotateX points across the fold line. A vertical fold uses PI directly, which
                    // avoids dividing by zero and gives an offset of (-8, 0).
                    double rotateX;
                    if (leftPoint.x == rightPoint.x)
                    {
                        rotateX = Math.PI;
                    }
                    else
                    {
                        rotateX = Math.atan((rightPoint.y - leftPoint.y) / (rightPoint.x - leftPoint.x)) + Math.PI / 2;
                    }
                    // shadow size in page-pixels
                    float shadowSize = 8f;
                    // The shadow band is shadowSize on each side of the fold, 16 page-pixels wide
                    // in total, before blurring.
                    float offsetX = shadowSize * (float) Math.cos(rotateX);
                    float offsetY = (float) Math.sin(rotateX) * shadowSize;
                    path3.moveTo(leftPoint.x - offsetX, leftPoint.y - offsetY);
                    path3.lineTo(rightPoint.x - offsetX, rightPoint.y - offsetY);
                    path3.lineTo(rightPoint.x + offsetX, rightPoint.y + offsetY);
                    path3.lineTo(leftPoint.x + offsetX, leftPoint.y + offsetY);
                    path3.close();

                    canvas.save();
                    // Clipped to inside the bounds, outside the unfolded part, plus the flap, so
                    // the shadow falls only on the exposed page and the curled part.
                    canvas.clipRect(curlBounds);
                    canvas.clipPath(path1, Region.Op.DIFFERENCE);
                    // clip curled page region
                    canvas.clipPath(path2, Region.Op.UNION);

                    paint.setColor(0xFF888888);
                    paint.setMaskFilter(new BlurMaskFilter(shadowSize, BlurMaskFilter.Blur.NORMAL));
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(path3, paint);
                    canvas.restore();
                }
            }
        }
    }

}
