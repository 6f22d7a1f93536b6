package com.tf.thinkdroid.pdf.app;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.tf.thinkdroid.pdf.pdf.AnnotObjWriter;
import com.tf.thinkdroid.pdf.pdf.BadCatalogException;
import com.tf.thinkdroid.pdf.pdf.DamagedException;
import com.tf.thinkdroid.pdf.pdf.EncryptedException;
import com.tf.thinkdroid.pdf.pdf.OpenFileException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Surface view for a PDF document held in viewState. It handles trackball link navigation and drag
 * selection, zoom, scrolling and page turns, TTS callbacks, annotation saving and the recent
 * documents list.
 */
public class RenderView extends SurfaceView implements TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener, SurfaceHolder.Callback {
    com.tf.thinkdroid.pdf.blocker.TextBlock dragSelection;
    private boolean surfaceReady;
    private boolean zoomAnimating;
    RenderState viewState;
    private Toast toast;
    private FindBar findBar;
    private com.tf.thinkdroid.pdf.blocker.TextBlock findRange;
    ToolBar toolBar;
    boolean navigating;
    /**
     * Time in milliseconds before which trackball scrolling (reason 7) is ignored.
     */
    private long scrollBlockUntil;
    ScrollAnimator scroller = new ScrollAnimator(this);
    private boolean pageSyncPending = true;
    /**
     * Index into linkSet of the focused item, or -1 for none.
     */
    int selectedIndex = -1;
    PageItems linkSet = new PageItems(this);
    int touchMode = 0;
    private Point dragOrigin = new Point();
    private Point dragPoint = new Point();
    int ttsState = 0;
    private long fpsStartTime = -1L;
    Context context;
    public RenderLayer controller;

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        boolean handled;
        if (isTTSActive(true)) {
            handled = true;
        } else {
            if (viewState != null && viewState.loaded) {
                if (controller.isBusy()) {
                    return super.onTrackballEvent(event);
                }
                // Trackball events report relative movement. Multiplying by the precision turns it
                // back into whole trackball counts.
                int deltaX = (int) (event.getX() * event.getXPrecision());
                int deltaY = (int) (event.getY() * event.getYPrecision());
                // ACTION_MOVE. In touch modes 6 and 7 the trackball moves the drag point;
                // otherwise it moves link focus or scrolls.
                if (event.getAction() == 2) {
                    if (touchMode != 6 && touchMode != 7) {
                        float moveX = event.getX();
                        float moveY = event.getY();
                        int moved;
                        if (!controller.isBusy() && linkSet.hasLinks()) {
                            float swap;
                            // map the trackball movement onto the page's rotation
                            if (!viewState.reflowMode) {
                                if (viewState.rotation == 90) {
                                    moveX = -moveX;
                                } else if (viewState.rotation == 180) {
                                    float negX = -moveX;
                                    moveX = -moveY;
                                    moveY = negX;
                                } else if (viewState.rotation == 270) {
                                    moveY = -moveY;
                                } else {
                                    swap = moveY;
                                    moveY = moveX;
                                    moveX = swap;
                                }
                            } else {
                                swap = moveY;
                                moveY = moveX;
                                moveX = swap;
                            }
                            // After the remapping moveY carries the sideways movement. 1 is left,
                            // 3 right, 2 up and 4 down, as judged against link rect coordinates.
                            int direction;
                            if (Math.abs(moveY) > Math.abs(moveX)) {
                                if (moveY < 0.0F) {
                                    direction = 1;
                                } else {
                                    direction = 3;
                                }
                            } else if (moveX < 0.0F) {
                                direction = 2;
                            } else {
                                direction = 4;
                            }
                            int current = selectedIndex;
                            int target;
                            if (!linkSet.hasLinks()) {
                                target = -1;
                            } else {
                                int overlapping = -1;
                                target = -1;
                                int count = linkSet.getCount();
                                if (count == 0) {
                                    target = -1;
                                } else {
                                    int bottom;
                                    int top;
                                    int right;
                                    int left;
                                    // With nothing focused, or a focused item without rects, the
                                    // bounds start at 0 for right/down and at Integer.MAX_VALUE
                                    // for left/up. Every item then lies ahead of the start.
                                    if (current == -1) {
                                        if (direction != 3 && direction != 4) {
                                            bottom = Integer.MAX_VALUE;
                                            top = Integer.MAX_VALUE;
                                            right = Integer.MAX_VALUE;
                                            left = Integer.MAX_VALUE;
                                        } else {
                                            bottom = 0;
                                            top = 0;
                                            right = 0;
                                            left = 0;
                                        }
                                    } else {
                                        Vector rects = getRects(linkSet.getItem(current));
                                        if (rects.size() == 0) {
                                            if (direction != 3 && direction != 4) {
                                                bottom = Integer.MAX_VALUE;
                                                top = Integer.MAX_VALUE;
                                                right = Integer.MAX_VALUE;
                                                left = Integer.MAX_VALUE;
                                            } else {
                                                bottom = 0;
                                                top = 0;
                                                right = 0;
                                                left = 0;
                                            }
                                        } else {
                                            com.tf.thinkdroid.pdf.render.PageRect rect = (com.tf.thinkdroid.pdf.render.PageRect) rects.elementAt(0);
                                            left = rect.left;
                                            int rectLeft = rect.left;
                                            right = rect.width + rectLeft;
                                            top = rect.top;
                                            int rectTop = rect.top;
                                            bottom = rect.height + rectTop;
                                        }
                                    }
                                    int bestOverlap = Integer.MAX_VALUE;
                                    int bestDistance = Integer.MAX_VALUE;
                                    // Directions 2 and 4 search up and down by top edges.
                                    // Directions 1 and 3 take the sideways branch below.
                                    if (direction != 1 && direction != 3) {
                                        int index = 0;
                                        while (index < count) {
                                            Vector rects = getRects(linkSet.getItem(index));
                                            int size = rects.size();
                                            int distance;
                                            check: {
                                                if (size > 0) {
                                                    distance = Integer.MIN_VALUE;
                                                    com.tf.thinkdroid.pdf.render.PageRect rect = null;
                                                    int rectBottom = Integer.MIN_VALUE;
                                                    for (int k = 0; k < size; k++) {
                                                        rect = (com.tf.thinkdroid.pdf.render.PageRect) rects.elementAt(k);
                                                        int rectTop = rect.top;
                                                        rectBottom = rect.height + rectTop;
                                                        if (direction == 4) {
                                                            if (viewState.reflowMode) {
                                                                distance = rectBottom - top;
                                                            } else {
                                                                distance = rect.top - top;
                                                            }
                                                        } else if (viewState.reflowMode) {
                                                            distance = bottom - rect.top;
                                                        } else {
                                                            distance = top - rect.top;
                                                        }
                                                        // The first rect of the item lying in the search
                                                        // direction decides its distance. Later rects of a
                                                        // multi-rect item are not examined.
                                                        if (distance > 0) {
                                                            break;
                                                        }
                                                    }
                                                    if (distance > 0) {
                                                        // In reflow mode, an item that shares the current
                                                        // line but lies before it in reading order (or after
                                                        // it, going up) is skipped so focus does not jump
                                                        // backwards.
                                                        if (viewState.reflowMode) {
                                                            if (direction == 4) {
                                                                if (bottom > rect.top && left >= rect.left) {
                                                                    distance = bestDistance;
                                                                    break check;
                                                                }
                                                            } else if (top < rectBottom && left <= rect.left) {
                                                                distance = bestDistance;
                                                                break check;
                                                            }
                                                        }
                                                        // An item overlapping the current item horizontally
                                                        // is an in-line candidate. It is ranked by its own
                                                        // best distance and never updates bestDistance.
                                                        if (rect.left < right) {
                                                            int rectLeft = rect.left;
                                                            if (rect.width + rectLeft > left) {
                                                                if (distance < bestOverlap) {
                                                                    overlapping = index;
                                                                    bestOverlap = distance;
                                                                    distance = bestDistance;
                                                                    break check;
                                                                }
                                                                distance = bestDistance;
                                                                break check;
                                                            }
                                                        }
                                                        if (distance < bestDistance) {
                                                            target = index;
                                                        } else {
                                                            distance = bestDistance;
                                                        }
                                                    } else {
                                                        distance = bestDistance;
                                                    }
                                                } else {
                                                    distance = bestDistance;
                                                }
                                            }
                                            index++;
                                            // Every branch leaves distance at the best value so
                                            // far unless this item became the new nearest target,
                                            // so bestDistance only ever shrinks.
                                            bestDistance = distance;
                                        }
                                    } else {
                                        target = -1;
                                        overlapping = -1;
                                        int index = 0;
                                        int bestGap = Integer.MAX_VALUE;
                                        while (index < count) {
                                            int score;
                                            int gap;
                                            if (hasItemRects(index)) {
                                                com.tf.thinkdroid.pdf.render.PageRect rect = (com.tf.thinkdroid.pdf.render.PageRect) linkSet.getItem(index).rects
                                                        .elementAt(0);
                                                // Direction 1 measures from the current left edge to
                                                // the item's right edge, and direction 3 from the
                                                // current right edge to the item's left edge. Only
                                                // each item's first rect is used here.
                                                if (direction == 1) {
                                                    gap = left - (rect.left + rect.width);
                                                } else {
                                                    gap = rect.left - right;
                                                }
                                                // Only items strictly beyond the current bounds
                                                // count. A gap of zero or less means the item
                                                // overlaps or lies behind.
                                                if (gap > 0) {
                                                    // An item whose first rect overlaps the current band
                                                    // vertically is an in-line candidate, ranked by
                                                    // smallest gap alone. bestGap tracks only these
                                                    // candidates.
                                                    if (rect.top < bottom && top < rect.top + rect.height) {
                                                        if (gap < bestGap) {
                                                            score = bestDistance;
                                                            overlapping = index;
                                                        } else {
                                                            score = bestDistance;
                                                            gap = bestGap;
                                                        }
                                                    } else {
                                                        int offset = Math.abs(rect.top - top);
                                                        // Items not in line with the current one are scored
                                                        // as twice the vertical offset plus the gap, and
                                                        // only if the offset is under half the gap and under
                                                        // 450. For example, a gap of 100 with an offset of
                                                        // 30 scores 160, while an offset of 60 rules the
                                                        // item out.
                                                        if (offset < gap / 2 && offset < 450 && (score = offset * 2 + gap) < bestDistance) {
                                                            gap = bestGap;
                                                            target = index;
                                                        } else {
                                                            score = bestDistance;
                                                            gap = bestGap;
                                                        }
                                                    }
                                                } else {
                                                    score = bestDistance;
                                                    gap = bestGap;
                                                }
                                            } else {
                                                score = bestDistance;
                                                gap = bestGap;
                                            }
                                            index++;
                                            bestGap = gap;
                                            bestDistance = score;
                                        }
                                    }
                                    // an item in line with the current one wins over the nearest one
                                    if (overlapping != -1) {
                                        target = overlapping;
                                    }
                                }
                            }
                            if (target != -1) {
                                selectedIndex = target;
                                navigating = false;
                                invalidate();
                                moved = 1;
                            } else {
                                moved = 0;
                            }
                        } else {
                            moved = 0;
                        }
                        if (moved == 0) {
                            // Without a link to move to, each trackball count scrolls a twentieth
                            // of the shorter view side. For example, a 480x800 view gives a step
                            // of 24, so a delta of 2 scrolls 48 pixels.
                            int step = Math.min(getWidth(), getViewHeight()) / 20;
                            scrollDelta(deltaX * step, step * deltaY, 7);
                        }
                        return true;
                    }
                    // The drag point is kept in page coordinates. It goes to screen space to apply
                    // the delta, then comes back.
                    Point point = toScreenPoint(viewState.page, (float) dragPoint.x, (float) dragPoint.y);
                    point.x += deltaX;
                    point.y += deltaY;
                    Point pagePoint = getPagePoint(viewState.page, point.x, point.y);
                    com.tf.thinkdroid.pdf.render.PageRect pageRect = viewState.pageLayout.getPageRect(viewState.page, false);
                    if (pagePoint.x < 0) {
                        pagePoint.x = 0;
                    }
                    if (pagePoint.y < 0) {
                        pagePoint.y = 0;
                    }
                    // At 90 or 270 degrees the page's width and height swap places for clamping.
                    if (viewState.rotation != 0 && viewState.rotation != 180) {
                        if (pagePoint.x > pageRect.height) {
                            pagePoint.x = pageRect.height;
                        }
                        if (pagePoint.y > pageRect.width) {
                            pagePoint.y = pageRect.width;
                        }
                    } else {
                        if (pagePoint.x > pageRect.width) {
                            pagePoint.x = pageRect.width;
                        }
                        if (pagePoint.y > pageRect.height) {
                            pagePoint.y = pageRect.height;
                        }
                    }
                    dragPoint.x = pagePoint.x;
                    dragPoint.y = pagePoint.y;
                    if (touchMode == 7) {
                        dragSelection = viewState.document.selectBlock(dragOrigin, dragPoint, false, viewState.reflowMode, false, false, viewState.page);
                    }
                    // When the moved point leaves the visible area, the view scrolls by the same
                    // delta so the drag point stays reachable.
                    if (point.x < 0 || point.x > getWidth()) {
                        viewState.scrollPos.x += deltaX;
                    }
                    if (point.y < 0 || point.y > getViewHeight()) {
                        viewState.scrollPos.y += deltaY;
                    }
                    adjustScroll(null, false);
                    invalidate();
                    return true;
                }
                // A trackball press (ACTION_DOWN) ends the drag selection.
                if (event.getAction() == 0 && (touchMode == 6 || touchMode == 7)) {
                    finishSelection();
                    return true;
                }
            }
            handled = super.onTrackballEvent(event);
        }
        return handled;
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        if (ttsState != 0) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        }
    }

    /**
     * Sets up the view state, opens the document and starts rendering when shown. Open errors
     * propagate as the declared exceptions.
     */
    public com.tf.thinkdroid.pdf.pdf.PdfDocument openDocument(Object caller, Object extra, RandomAccessFile file, Uri uri, String password,
            int page, int flags, int reserved, Drawable drawable) throws BadCatalogException, DamagedException, EncryptedException,
            OpenFileException {
        // A URI opens from viewState.source as set up by initView. Otherwise the already-open
        // RandomAccessFile is read directly.
        if (uri != null) {
            initView(uri, uri.getLastPathSegment(), uri.getPath(), password, null, flags, 65538, false, false, false, false,
                    false, false);
            viewState.page = page;
            viewState.document.open(viewState.source, password, null);
        } else {
            initView(null, null, null, password, null, flags, 65538, false, false, false, false, false, false);
            viewState.page = page;
            viewState.document.open(file, password, null);
        }
        // The listener is attached only after open returns, and loaded is set only after that.
        viewState.document.listener = viewState.handler;
        viewState.loaded = true;
        // Rendering starts only if the view is on screen. Otherwise pendingStart is left as it is.
        if (isShown()) {
            viewState.pendingStart = false;
            viewState.handler.sendCommand(3, 0);
        }
        return viewState.document;
    }

    public void performZoom(int zoom) {
        if (syncVisiblePage()) {
            // A zoom of 1 in page mode stands for fit-to-page and is replaced by the computed fit
            // zoom. saveRecent stores 1 for the same case.
            int newZoom = zoom == 1 && isPageMode() ? viewState.pageLayout.fitPageZoom(viewState.page) : zoom;
            calcView(viewState.reflowMode, newZoom, new com.tf.thinkdroid.pdf.render.Position(getWidth() / 2, getViewHeight() / 2), 1);
            invalidate();
        }
        onZoomChanged();
    }

    /**
     * Animated zoom to zoom, keeping the page point center at its screen position.
     */
    public void performZoom(int zoom, Point center) {
        int startZoom = getZoom();
        long startTime = System.currentTimeMillis();
        zoomAnimating = true;
        // The zoom animation runs as a blocking loop on the calling thread at maximum priority and
        // reduced render quality. Both are restored afterwards.
        int priority = Thread.currentThread().getPriority();
        Thread.currentThread().setPriority(10);
        int previousQuality = viewState.document.setRenderQuality(1);
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        // animate from the current zoom to the requested one
        while (viewState != null && viewState.document != null) {
            long now = System.currentTimeMillis();
            // The animation lasts 375 ms, or jumps straight to the end when animateZoom is off.
            // With the decelerate curve 1-(1-t)^2, half the time (t = 0.5) gives 0.75, so zooming
            // from 100 to 200 reaches 175.
            float interpolation = interpolator.getInterpolation(viewState.document.animateZoom
                    ? Math.min(1.0F, (now - startTime) / 375.0F) : 1.0F);
            int stepZoom = zoom > startZoom ? (int) ((zoom - startZoom) * interpolation) + startZoom : startZoom - (int) ((startZoom - zoom) * interpolation);
            // The centre is given in page coordinates. It is converted again each step because the
            // previous calcView moved it on screen.
            Point screenPoint = toScreenPoint(viewState.page, (float) center.x, (float) center.y);
            calcView(viewState.reflowMode, stepZoom, new com.tf.thinkdroid.pdf.render.Position(screenPoint.x, screenPoint.y), 1);
            // The loop exits only after calcView has run with interpolation 1, so the final zoom
            // is exactly the requested one.
            if (!(interpolation < 1.0F)) {
                break;
            }
            invalidate();
        }
        zoomAnimating = false;
        invalidate();
        f();
        Thread.currentThread().setPriority(priority);
        viewState.document.setRenderQuality(previousQuality);
        onZoomChanged();
    }

    public void performZoom(com.tf.thinkdroid.pdf.render.PageRect rect) {
        if (!viewState.reflowMode) {
            // The rect fills the view at the largest zoom that fits it, capped at the last zoom
            // level, and is centred. Reflow mode ignores this.
            performZoom(Math.min(viewState.pageLayout.zoomForSize(rect.width, rect.height), viewState.zoomLevels[viewState.zoomLevels.length - 1]), new Point(rect.left + rect.width / 2, rect.top + rect.height / 2));
        }
    }

    @Override
    public void postInvalidate() {
        invalidate();
    }

    public void redrawAnnotations() {
        if (viewState.reflowMode) {
            viewState.document.refreshAnnotations(viewState.page, viewState.pageLayout.viewWidth, viewState.pageLayout.viewHeight);
        }
        // The cache is cleared before update so that pages are re-rendered with the current
        // annotations.
        viewState.pageLayout.clearCache(true);
        viewState.pageLayout.update(null, viewState.scrollPos, getPageMsg(), true, false);
        updateSiblingViews(true);
    }

    public void rotate(int degrees) {
        // A single correction keeps rotation within 0 to 359 as long as the change is under 360.
        // For example, 270 + 180 becomes 90, and 0 - 90 becomes 270.
        viewState.rotation += degrees;
        if (viewState.rotation < 0) {
            viewState.rotation += 360;
        } else if (viewState.rotation >= 360) {
            viewState.rotation -= 360;
        }
        invalidate();
    }

    /**
     * Writes changed annotations to a hidden temp file next to path. If replace is set, that file
     * then replaces the one at path. Nothing happens without modifications.
     */
    public void saveModifiedAnnots(String path, boolean replace, boolean persist) throws IOException {
        com.tf.thinkdroid.pdf.cpdf.AnnotChanges changes = viewState.document.annotChanges;
        if (changes != null && changes.isModified()) {
            // directory, base name and extension of the target path
            String[] parts = new String[3];
            int lastIndexOf = path.lastIndexOf(File.separatorChar);
            if (lastIndexOf != -1) {
                parts[0] = path.substring(0, lastIndexOf);
            } else {
                parts[0] = "";
            }
            // 46 is '.'. A dot must follow at least one character of the file name, so ".hidden"
            // keeps its dot and gets no extension.
            int dotIndex = path.lastIndexOf(46);
            if (dotIndex > lastIndexOf + 1) {
                lastIndexOf++;
                parts[1] = path.substring(lastIndexOf, dotIndex);
                parts[2] = path.substring(dotIndex + 1);
            } else {
                lastIndexOf++;
                parts[1] = path.substring(lastIndexOf);
                parts[2] = "";
            }
            // For "/sdcard/a/report.pdf" the changes are first written to
            // "/sdcard/a/.report.pdf.tmp".
            File file = new File(parts[0] + File.separator + "." + parts[1] + ".pdf.tmp");
            try {
                AnnotObjWriter writer = new AnnotObjWriter(viewState.document, null);
                writer.write(file, persist);
                if (replace) {
                    com.tf.thinkdroid.pdf.pdf.PdfDocument document = viewState.document;
                    document.setListener(document.listener);
                    FileUtil.replaceFile(context, new File(path), file, true);
                    // Changes are committed and the document path updated only when the file was
                    // both replaced and persisted.
                    if (persist) {
                        viewState.document.setFilePath(path);
                        changes.commit();
                        writer.finish();
                    }
                    viewState.document.onSaved();
                }
            } catch (Exception e) {
                changes.rollback();
                throw e;
            } finally {
                if (replace && file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {}
                }
                // Unless the file was both replaced and persisted, pending changes are rolled
                // back. When replace is false the temp file is left in place.
                if (!replace || !persist) {
                    changes.rollback();
                }
            }
        }
    }

    public void saveRecent() {
        // Only a loaded, restorable document from a plain source, with no alternate source, is
        // recorded.
        if (viewState != null && viewState.restorable && viewState.loaded && viewState.pageLayout != null && viewState.source != null && viewState.alternateSource == null) {
            RecentDocument info = new RecentDocument();
            info.source = viewState.source;
            info.page = viewState.pageLayout.pageAt(viewState.scrollPos);
            info.reflowMode = viewState.reflowMode;
            if (viewState.reflowMode) {
                info.zoom = viewState.reflowZoom;
            } else if (viewState.pageLayout != null && isPageMode() && isFitScreen()) {
                info.zoom = 1;
            } else {
                info.zoom = viewState.zoom;
            }
            info.selection = -1;
            com.tf.thinkdroid.pdf.render.PageRect bounds = viewState.pageLayout.getPageBounds(info.page);
            // The offsets are relative to the page's bounds, so the position can be restored on
            // that page.
            info.offsetX = viewState.scrollPos.x - bounds.left;
            info.offsetY = viewState.scrollPos.y - bounds.top;
            info.rotation = viewState.rotation;
            Context context = this.context;
            Vector vector = RecentDocuments.load(context);
            RecentDocument existing = RecentDocuments.find(vector, info.source);
            // Each source appears once, and the newest entry goes first.
            if (existing != null) {
                vector.remove(existing);
            }
            vector.insertElementAt(info, 0);
            int maxRecent = PreferenceManager.getDefaultSharedPreferences(context).getInt("tfp_num_recent_docs", 5);
            // Only the last entry is dropped, so the list shrinks by at most one per save.
            if (vector.size() > maxRecent) {
                vector.removeElementAt(vector.size() - 1);
            }
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            Enumeration enumeration = vector.elements();
            int number = 1;
            while (enumeration.hasMoreElements()) {
                RecentDocument entry = (RecentDocument) enumeration.nextElement();
                // Keys are numbered from 1 in most-recent-first order.
                editor.putString("tfp_recent_doc_info_" + number, entry.toString());
                number++;
            }
            editor.commit();
        }
    }

    /**
     * Scrolls by dx, dy for the given reason code and returns whether the position changed right
     * away.
     */
    public boolean scrollDelta(int dx, int dy, int reason) {
        boolean scrolled = false;
        if (viewState != null && viewState.pageLayout != null) {
            hidePopupBar();
            // Reasons 4 and 5 are ignored while an animated scroll runs. Reason 7 is also ignored
            // until scrollBlockUntil, so one trackball roll cannot chain several screenfuls or
            // page turns.
            if ((reason != 4 && reason != 5 || !scroller.isScrolling()) && (reason != 7 || !scroller.isScrolling() && System.currentTimeMillis() >= scrollBlockUntil)) {
                int immediate;
                // Reasons 1 to 3 are applied immediately. adjustScroll also treats reason 6 as
                // immediate.
                if (reason != 1 && reason != 2 && reason != 3) {
                    immediate = 0;
                } else {
                    immediate = 1;
                }
                // In screenful mode, movement along the dominant axis becomes a whole-screen step.
                // It is first checked without moving and then performed. When no step is possible,
                // the delta is applied as a normal scroll.
                if (immediate == 0 && reason != 6 && isScreenfulScroll()) {
                    boolean scrollScreenful;
                    boolean scrollBack;
                    if (isVerticalScroll()) {
                        if (Math.abs(dy) > Math.abs(dx)) {
                            if (dy > 0) {
                                scrollScreenful = scrollScreenful(true, true);
                                scrollBack = false;
                            } else {
                                scrollBack = scrollScreenful(false, true);
                                scrollScreenful = false;
                            }
                        } else {
                            scrollBack = false;
                            scrollScreenful = false;
                        }
                    } else if (Math.abs(dx) > Math.abs(dy)) {
                        if (dx > 0) {
                            scrollScreenful = scrollScreenful(true, true);
                            scrollBack = false;
                        } else {
                            scrollBack = scrollScreenful(false, true);
                            scrollScreenful = false;
                        }
                    } else if (Math.abs(dy) > Math.abs(dx)) {
                        if (dy > 0) {
                            scrollScreenful = scrollScreenful(true, true);
                            scrollBack = false;
                        } else {
                            scrollBack = scrollScreenful(false, true);
                            scrollScreenful = false;
                        }
                    } else {
                        scrollBack = false;
                        scrollScreenful = false;
                    }
                    // A screenful step returns false, because the position is changed later by the
                    // scroller.
                    if (scrollScreenful || scrollBack) {
                        if (!interceptScroll(reason, dx, dy)) {
                            scroller.abort();
                            scrollScreenful(scrollScreenful, false);
                            // This blocks further trackball scrolling for 500 ms.
                            scrollBlockUntil = System.currentTimeMillis() + 500L;
                        }
                        return scrolled;
                    }
                }
                com.tf.thinkdroid.pdf.render.Position previous = new com.tf.thinkdroid.pdf.render.Position(viewState.scrollPos);
                viewState.scrollPos.x += dx;
                viewState.scrollPos.y += dy;
                adjustScroll(previous, immediate != 0 || reason == 6);
                // at the edge of a single page, turn to the neighbouring page
                if (isPageMode() && (reason == 4 || reason == 5 || reason == 7)) {
                    int nextPage = -1;
                    // The page turns only when adjustScroll absorbed the whole movement along the
                    // dominant axis, that is, at the page edge. Pages are numbered from 1.
                    if (previous.x == viewState.scrollPos.x && Math.abs(dx) > Math.abs(dy)) {
                        if (dx > 0 && viewState.page < getNumPages()) {
                            nextPage = viewState.page + 1;
                        } else if (dx < 0 && viewState.page > 1) {
                            nextPage = viewState.page - 1;
                        }
                    }
                    if (previous.y == viewState.scrollPos.y && Math.abs(dy) > Math.abs(dx)) {
                        if (dy > 0 && viewState.page < getNumPages()) {
                            nextPage = viewState.page + 1;
                        } else if (dy < 0 && viewState.page > 1) {
                            nextPage = viewState.page - 1;
                        }
                    }
                    if (nextPage != -1) {
                        if (!interceptScroll(reason, dx, dy)) {
                            scroller.abort();
                            turnToPage(nextPage, true);
                            scrollBlockUntil = System.currentTimeMillis() + 500L;
                        }
                        return scrolled;
                    }
                }
                if (previous.x != viewState.scrollPos.x || previous.y != viewState.scrollPos.y) {
                    postInvalidate();
                    awakenScrollBars();
                    // Only reason 2 reports page changes from here.
                    if (reason == 2) {
                        int previousPage = viewState.pageLayout.pageAt(previous);
                        int currentPage = viewState.pageLayout.pageAt(viewState.scrollPos);
                        if (currentPage != previousPage) {
                            onPageChanged(currentPage);
                        }
                    }
                    scrolled = true;
                }
                if (reason == 0 || reason == 3 || reason == 4 || reason == 5 || reason == 7) {
                    f();
                    // Apart from screenful mode, the visible page is resynchronised after these
                    // scrolls.
                    if (reason != 0 && !isScreenfulScroll()) {
                        pageSyncPending = true;
                        syncVisiblePage();
                    }
                }
            }
        }
        return scrolled;
    }

    /**
     * Reports whether a screenful step forward or back is possible, and performs it unless
     * checkOnly is set. Past the last screen of a page it moves to the neighbouring page instead.
     */
    public boolean scrollScreenful(boolean forward, boolean checkOnly) {
        boolean possible = false;
        com.tf.thinkdroid.pdf.render.Position next;
        if (forward) {
            next = viewState.pageLayout.nextScreen(viewState.scrollPos);
        } else {
            next = viewState.pageLayout.previousScreen(viewState.scrollPos);
        }
        if (next != null) {
            if (!checkOnly) {
                // The scroller takes the offset as the current position minus the target.
                scroller.startScroll(viewState.scrollPos.x - next.x, viewState.scrollPos.y - next.y, 500);
            }
            possible = true;
        } else if (forward && viewState.page < getNumPages()) {
            if (!checkOnly) {
                gotoLocation(viewState.page + 1, 8, null, 0, false);
            }
            possible = true;
        } else if (!forward && viewState.page > 1) {
            if (!checkOnly) {
                gotoLocation(viewState.page - 1, 5, null, 0, false);
            }
            possible = true;
        }
        // Link focus is cleared only when a step really happens.
        if (!checkOnly && possible) {
            selectedIndex = -1;
        }
        return possible;
    }
}
