/*
 * Keeps one SlideView per slide id and drives two background workers: a thumbnail worker that
 * loads the data of empty slides through SlideFactory, and a picture worker that draws loaded
 * slides into pictures through PictureFactory. Callers go through loadSlide, which picks a worker
 * by the slide's empty flag. Results come back through the callbacks, which cache pictures and
 * post drawable-change notifications to the UI thread. Document change events evict and reload the
 * affected slides, and the manager registers itself as a drawable-change listener so it can
 * repaint the active view. Bitmaps rendered from cached pictures are kept in a second map and
 * returned to the pool on eviction.
 */
package com.tf.thinkdroid.show.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;

import com.tf.base.TFLog;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.util.Refreshable;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.print.CanvasRegistry;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.common.concurrent.PictureWorker;
import com.tf.thinkdroid.show.common.concurrent.SimpleWorker;
import com.tf.thinkdroid.show.doc.DocumentSession;
import com.tf.thinkdroid.show.event.DocumentChangeEvent;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.graphics.SlideRenderer;
import com.tf.thinkdroid.show.widget.SlideView;
import com.tf.thinkdroid.show.widget.adapter.DrawableChangeEvent;
import com.tf.thinkdroid.show.widget.adapter.DrawableChangeListener;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages slide views and their rendered pictures.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SlideViewManager implements Refreshable, DocumentChangeListener, DrawableChangeListener {


	/**
	 * Maps slide id to SlideView. Get-then-create steps synchronize on this map, and destroy sets
	 * it to null, so no view lookups may follow destroy.
	 */
	protected ConcurrentHashMap slideViews;
	/**
	 * Maps slide id to a pooled Bitmap drawn from that slide's cached picture; removeBitmap hands
	 * each entry back to the slide show config.
	 */
	protected ConcurrentHashMap bitmaps;

	/**
	 * Worker that draws slide pictures; PictureReadyCallback and containsPicture read its picture
	 * maps directly.
	 */
	final PictureWorker pictureCache;

	/**
	 * Worker that loads the data of empty slides; its results go to PictureLoadCallback.
	 */
	private final SimpleWorker thumbnailCache;

	/**
	 * Localized page label that is placed before each slide number; it is read once, in the
	 * constructor.
	 */
	private final CharSequence pageLabel;
	protected final ShowActivity activity;
	/**
	 * These paints are static and shared by every instance, so the size change made in
	 * updateTextSize affects all managers.
	 */
	private static Paint backgroundPaint = new Paint();
	private static Paint mediumTextPaint = new Paint();
	private static Paint smallTextPaint = new Paint();
	private static Paint largeTextPaint = new Paint();

	/**
	 * for preload
	 */
	public boolean dirty = false;

	/**
	 * Start time of the latest drawSlide, shared across instances and used only to log how long
	 * the draw took.
	 */
	protected static long lastDrawTime = 0;

	/**
	 * DrawableChangeListeners, guarded by synchronizing on the list itself.
	 */
	private ArrayList listeners = new ArrayList();

	static {
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(Color.WHITE);

		final int slideNumberColor = Color.rgb(0x37, 0x37, 0x37);

		mediumTextPaint.setAntiAlias(true);
		mediumTextPaint.setTextSize(20);
		mediumTextPaint.setColor(slideNumberColor);

		smallTextPaint.setAntiAlias(true);
		smallTextPaint.setTextSize(15);
		smallTextPaint.setColor(slideNumberColor);

		largeTextPaint.setAntiAlias(true);
		largeTextPaint.setTextSize(30);
		largeTextPaint.setColor(slideNumberColor);
	}

	/**
	 * Constructor
	 *
	 * @param activity
	 *            the owning activity
	 */
	public SlideViewManager(final ShowActivity activity) {
		this.activity = activity;
		slideViews = new ConcurrentHashMap();
		bitmaps = new ConcurrentHashMap();
		// Each worker pairs a load task that produces results with a callback that consumes them,
		// and both of these hold this manager.
		pictureCache = new PictureWorker(this.activity, new PictureFactory(this),
				new PictureReadyCallback(this), 0);
		thumbnailCache = new SimpleWorker(this.activity, new SlideFactory(
				this), new PictureLoadCallback(this), 0);

		// Requires the activity to already have a slide state with a document; after this call the
		// manager receives onDocumentChanged events.
		this.activity.getSlideState().getDocument().addListener(this);
		pageLabel = this.activity.getResources().getText(R.string.show_page);
		// Registering itself means that every notifyDrawableChanged also runs this manager's own
		// onDrawableChanged.
		addListener(this);
	}

	public static SlideRenderer createSlideRenderer(final Context context) {
		return new SlideRenderer(context);
	}

	/**
	 * Drops the worker's picture and the bitmap derived from it together, so renderBitmap cannot
	 * return a bitmap for an evicted picture; force is passed through to the worker.
	 */
	public final void evictSlide(final int slideId, final boolean force) {
		pictureCache.releasePicture(slideId, force);
		synchronized (bitmaps) {
			removeBitmap(slideId);
		}
	}

	/**
	 * Clears all queued tasks.
	 */
	public final void clearAll() {
		// Only cancels queued requests; cached pictures and bitmaps stay in place.
		thumbnailCache.cancelPending();
		pictureCache.cancelPending();
	}

	public final boolean containsBitmap(final int slideId) {
		return bitmaps.containsKey(slideId);
	}

	public final Bitmap renderBitmap(final int slideId) {
		Bitmap image = (Bitmap) bitmaps.get(slideId);
		// On a miss, draws the cached picture into a pooled bitmap and caches it. If no picture is
		// cached it returns null without requesting a load.
		if (image == null) {
			final SlidePictureHolder holder = getCachedPicture(slideId);
			final Picture picture = holder != null ? holder.getPicture() : null;
			if (picture != null) {
				image = activity.getSlideShowConfig().obtainBitmap();
				final Canvas canvas = new Canvas(image);
				canvas.drawPicture(picture);
				synchronized (bitmaps) {
					bitmaps.put(slideId, image);
				}
			}
		}
		return image;
	}

	/**
	 * Draw slide
	 *
	 * @param slide
	 *            Draw target
	 * @param slideRenderer
	 *            Drawing tool
	 * @param scale
	 *            Canvas scaling value
	 * @param holder
	 *            Picture holder whose canvas is drawn on
	 */
	final boolean drawSlide(final Slide slide,
			final SlideRenderer slideRenderer, final float scale,
			final SlidePictureHolder holder) {
		// Returns true only when the holder's player provides a canvas and the renderer reports
		// success; a null slide, a holder without a player, or an exception all yield false.
		boolean drawSuccess = false;

		Canvas canvas = null;

		if (slide != null) {
			try {
				lastDrawTime = System.currentTimeMillis();

				if (holder.player != null) {
					canvas = holder.player.canvas;
				}

				if (canvas != null) {
					// The canvas stays registered for the length of the draw and is unregistered
					// in finally, even when drawing throws.
					CanvasRegistry.register((byte) 2, canvas);
					// Scale the drawings
					canvas.scale(scale, scale);
					drawSuccess = slideRenderer.draw(canvas, slide);

					TFLog.warning(
							TFLog.Category.SHOW,
							" drawSlide:"
									+ this.activity.getSlideState().getDocument().session
											.indexOfSlide(slide.slideId)
									+ " "
									+ (System.currentTimeMillis() - lastDrawTime)
									+ " ms."
									+ "  - success : " + drawSuccess);

				}
			} catch (final Exception e) {
				e.printStackTrace(System.err);
			} finally {
				if (canvas != null) {
					CanvasRegistry.unregister(canvas);
				}
			}
		}

		return drawSuccess;
	}

	/**
	 * Walks count positions forward or backward from slideId, treating it as a position, and
	 * queues a load for each slide that has no cached picture, recursing once per step. For
	 * example, slideId 2 with next true and count 2 visits positions 3 and 4, stopping early at
	 * the slide count. The method is synchronized, so preloads run one at a time.
	 */
	public final synchronized void preloadNeighbors(final int slideId,
			final boolean next, final int count) {
		// count must not be negative for the step limit to apply; with a negative count only the
		// document edge ends the walk.
		if (count != 0) {
			final int nextSlide;
			final int nextCount = count - 1;
			if (next) {
				nextSlide = slideId + 1;
				// A position equal to the slide count lies past the last slide, so the forward
				// walk stops there.
				if (nextSlide != getSlideDocument().getSlideCount()) {
					final int prevNextSlideId = getSlideIndex(nextSlide);
					if (prevNextSlideId != -1) {
						if (!isLoaded(prevNextSlideId)) {
							final SlideView nextSlideView = getOrCreateSlideView(prevNextSlideId);
							final Slide nextSlideElement = nextSlideView.getSlide();
							// Empty slides first need their data loaded by the thumbnail worker;
							// slides that are already loaded go straight to the picture worker.
							if (nextSlideElement.empty) {
								requestThumbnail(prevNextSlideId, false);
							} else {
								loadSlide(prevNextSlideId, false);
							}
						}
					}
					preloadNeighbors(nextSlide, next, nextCount);
				}
			} else {
				nextSlide = slideId - 1;
				// Position -1 lies before the first slide, so the backward walk stops there.
				if (nextSlide != -1) {
					final int prevNextSlideId = getSlideIndex(nextSlide);
					if (prevNextSlideId != -1) {
						if (!isLoaded(prevNextSlideId)) {
							final SlideView nextSlideView = getOrCreateSlideView(prevNextSlideId);
							final Slide nextSlideElement = nextSlideView.getSlide();
							if (nextSlideElement.empty) {
								requestThumbnail(prevNextSlideId, false);
							} else {
								loadSlide(prevNextSlideId, false);
							}
						}
					}
					preloadNeighbors(nextSlide, next, nextCount);
				}
			}
		}
	}

	/**
	 * Returns the live map, which PictureFactory reads to find the view it draws.
	 */
	public final synchronized ConcurrentHashMap getSlideViews() {
		return slideViews;
	}

	/**
	 * destroy
	 */
	public final void destroy() {
		// Stops both workers and clears the view map; any exception is logged and swallowed so
		// teardown carries on.
		try {
			if (pictureCache != null) {
				pictureCache.stop();
			}
			if (thumbnailCache != null) {
				thumbnailCache.stop();
			}
			if (slideViews != null) {
				slideViews.clear();
				slideViews = null;
			}
		} catch (Exception e) {
			TFLog.verbose(TFLog.Category.SHOW, "Destroy failed! ignore." + e.toString());
		}
	}

	/**
	 * Removes the cached bitmap of the slide and returns it to the pool.
	 *
	 * @param slideId
	 */
	public final void removeBitmap(final int slideId) {
		synchronized (bitmaps) {
			// The bitmap is removed and recycled under the same lock, so renderBitmap's put cannot
			// interleave with the removal.
			final Bitmap image = (Bitmap) bitmaps.remove(slideId);
			if (image != null) {
				activity.getSlideShowConfig().recycleBitmap(image);
			}
		}
	}

	public final void preloadFirst() {
		// getSlideIndex(0) gives the first slide's id. Both requestThumbnail and loadSlide skip id
		// 0, so if the first slide has id 0 nothing is queued.
		final int firstSlideId = getSlideIndex(0);
		final Slide slideElement = getSlideDocument().getSlide(0);
		if (slideElement == null || slideElement.empty) {
			// EMPTY SLIDE: Load slide data.
			requestThumbnail(firstSlideId, false);
		} else {
			// NORMAL SLIDE
			loadSlide(firstSlideId, false);
		}
	}

	/**
	 * The Refreshable hook is empty; slide updates arrive through document-change and
	 * drawable-change events instead.
	 */
	@Override
	public final void refresh() {
	}

	/**
	 * Draws the slide number centered in the given rect.
	 */
	private void drawSlideNumber(final Canvas canvas, final Rect rect,
			final int slideId, final Paint textPaint) {
		// Clear the area.
		canvas.drawRect(rect, backgroundPaint);

		if (slideId != -1 && slideId != 9999) {// 9999 hides the number
			// Make the string.
			final StringBuffer sb = new StringBuffer(pageLabel);
			final ShowDoc doc = (ShowDoc) activity.getElement();
			final Slide slide = doc.getSlideById(slideId);
			// Shows the slide's one-based position: for example, the slide at index 0 is labelled
			// with the page label followed by " 1".
			final String slideNumberString = sb.append(" ")
					.append(slide.getIndex() + 1).toString();
			final Rect boundingRect = new Rect();
			textPaint.getTextBounds(slideNumberString, 0,
					slideNumberString.length(), boundingRect);
			final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			final float ascent = Math.abs(fontMetrics.ascent);
			final float descent = fontMetrics.descent;
			// Centres the text horizontally using its measured width: a rect from 0 to 200 with
			// text 60 wide gives x = 70.
			final int xPos = rect.left + (rect.width() - boundingRect.width())
					/ 2;
			// Centres the text bounds vertically, then adds ascent minus descent to get the
			// baseline. For example, top 0, height 100, text height 20, ascent 18 and descent 4
			// give y = 40 + 18 - 4 = 54.
			final int yPos = (int) ((rect.height() - boundingRect.height()) / 2
					+ rect.top + ascent - descent);
			canvas.drawText(slideNumberString, xPos, yPos, textPaint);
		}
	}

	private DocumentSession getSlideDocument() {
		return activity.getSlideState().getDocument().session;
	}

	public final void drawSmallSlideNumber(final Canvas canvas,
			final Rect rect, final int slideId) {
		drawSlideNumber(canvas, rect, slideId, smallTextPaint);
	}

	public final void drawMediumSlideNumber(final Canvas canvas,
			final Rect rect, final int slideId) {
		drawSlideNumber(canvas, rect, slideId, mediumTextPaint);
	}

	public final void drawLargeSlideNumber(final Canvas canvas,
			final Rect rect, final int slideId) {
		drawSlideNumber(canvas, rect, slideId, largeTextPaint);
	}

	@Override
	public final void onDocumentChanged(final DocumentChangeEvent documentEvent) {
		// The slide is read from the event before the switch, so every event, even one of an
		// ignored type, must carry a slide.
		final int slideId = documentEvent.getSlide().slideId;
		switch (documentEvent.getType()) {
		// Types 1 and 2 evict with force true, while types 6 and 9 go through reloadAndRefresh,
		// which evicts without force; every one of these reloads at high priority.
		case 1: {
			refreshSlide(slideId, true);
			notifyDrawableChanged(2, slideId);
			break;
		}
		case 2: {
			refreshSlide(slideId, true);
			notifyDrawableChanged(2, slideId);
			break;
		}
		case 4:
		case 5: {
			notifyDrawableChanged(1, slideId);
			break;
		}
		case 6: {
			reloadAndRefresh(slideId);
			notifyDrawableChanged(1, slideId);
			break;
		}
		case 9: {
			// Shape changes of type 8 do not trigger a reload.
			if (documentEvent.getShapeChangeEvent().getType() != 8) {
				reloadAndRefresh(slideId);
			}
			break;
		}
		default:
			break;
		}
	}

	private void refreshSlide(final int slideId, final boolean reloadShapes) {
		// Force-evicts the slide, then requests a high-priority reload.
		evictSlide(slideId, true);
		loadSlide(slideId, true);
	}

	public final void addListener(final DrawableChangeListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	protected final void notifyDrawableChanged(final int changeType,
			final int slideId) {
		// Listeners run synchronously on the calling thread, in registration order, while the list
		// is locked.
		synchronized (listeners) {
			final DrawableChangeEvent event = new DrawableChangeEvent(this,
					changeType, slideId);
			final Iterator iter = listeners.iterator();
			while(iter.hasNext()) {
				((DrawableChangeListener) iter.next()).onDrawableChanged(event);
			}
		}
	}

	public final SlidePictureHolder getOrLoadPicture(final int slideId,
			boolean highPriority) {
		SlidePictureHolder playerInfo = (SlidePictureHolder) pictureCache
				.getPicture(slideId);
		// On a miss, returns null after queuing a load; the picture arrives later along with a
		// drawable-change notification.
		if (playerInfo == null) {
			getOrCreateSlideView(slideId);
			loadSlide(slideId, highPriority);
		}
		return playerInfo;
	}

	/**
	 * Requests loading of the given slides after clearing queued tasks.
	 */
	public final void preloadSlides(final ArrayList slideIds) {
		// Cancels queued work first, so earlier queued requests give way to this list.
		clearAll();
		final int size = slideIds.size();
		for (int i = 0; i < size; i++) {
			final Integer slideId = (Integer) slideIds.get(i);
			if (!isLoaded(slideId.intValue())) {
				final Slide slide = getOrCreateSlideView(slideId.intValue()).getSlide();
				// Bypasses loadSlide, so the id 0 and -1 checks and the pending checks are not
				// applied here, and a null slide goes to the picture worker.
				if (slide != null && slide.empty && thumbnailCache != null) {
					thumbnailCache.requestLoad(slideId.intValue(), false);
				} else if (pictureCache != null) {
					pictureCache.requestLoad(slideId.intValue(), false);
				}
			}
		}
	}

	/**
	 * True only when a picture is cached for the id; loaded slide data alone does not count.
	 */
	public final boolean isLoaded(final int slideId) {
		SlidePictureHolder playerInfo = pictureCache != null ? (SlidePictureHolder) pictureCache
				.getPicture(slideId) : null;
		return playerInfo != null;
	}

	/**
	 * Returns whether the holder is held by one of the picture caches.
	 */
	public final boolean containsPicture(final SlidePictureHolder holder) {
		// Compares by identity, first in the worker's pictures map and then in its slidePictures
		// map, so an equal but distinct holder gives false.
		final PictureWorker worker = pictureCache;
		SlidePictureHolder found = null;
		// Scans by position with keyAt, so the cost grows linearly with the size of the cache.
		for (int i = 0; i < worker.pictures.size(); i++) {
			final SlidePictureHolder candidate = (SlidePictureHolder) worker.pictures
					.get(worker.pictures.keyAt(i));
			if (candidate == holder) {
				found = candidate;
				break;
			}
		}
		if (found == null) {
			for (int i = 0; i < worker.slidePictures.size(); i++) {
				final SlidePictureHolder candidate = (SlidePictureHolder) worker.slidePictures
						.get(worker.slidePictures.keyAt(i));
				if (candidate == holder) {
					return candidate != null;
				}
			}
		}
		return found != null;
	}

	/**
	 * Loads a slide picture or slide data.
	 */
	public final void loadSlide(final int slideId, final boolean highPriority) {
		// Ids -1 and 0 are skipped.
		if (slideId != -1 && slideId != 0) {
			// Creates the view if needed, because PictureFactory reads the slide through it.
			final SlideView slideView = getOrCreateSlideView(slideId);
			final Slide slide = slideView.getSlide();
			if (slide != null) {
				// An empty slide only has its data queued here; PictureLoadCallback then notifies
				// type 4, and no picture is queued by this call.
				if (slide.empty) {
					requestThumbnail(slideId, highPriority);
				} else {
					// The pending check avoids queuing the same id twice, and unlike
					// requestThumbnail, a high-priority request is still queued.
					if (!pictureCache.isPending(slideId)) {
						pictureCache.requestLoad(slideId, highPriority);
					}
				}
			}

		}
	}

	public final SlidePictureHolder getCachedPicture(final int slideId) {
		return (SlidePictureHolder) pictureCache.getPicture(slideId);
	}

	/**
	 * Queues loading of the slide data of an empty slide.
	 *
	 * @param slideId
	 * @param highPriority
	 */
	private void requestThumbnail(final int slideId, final boolean highPriority) {
		// Only low-priority requests are queued. With highPriority true nothing happens, so for
		// example a reloadAndRefresh of an empty slide queues no data load.
		if (slideId != -1 && slideId != 0 && !highPriority
				&& !thumbnailCache.isPending(slideId)) {
			thumbnailCache.requestLoad(slideId, highPriority);
		}
	}

	public final SlideView getSlideView(final int slideId) {
		synchronized (slideViews) {
			return (SlideView) slideViews.get(slideId);
		}
	}

	/**
	 * Maps a position in the session to a slide id; callers treat -1 as meaning there is no slide.
	 */
	public final int getSlideIndex(final int index) {
		final DocumentSession session = activity.getSlideState().getDocument().session;
		return session.getSlideId(index);
	}

	/**
	 * Keeps pictures for a window running from two positions before the current one to four after
	 * it; pictures already cached in that window are redrawn and the rest are evicted. For
	 * example, position 5 of 20 slides gives positions 3 to 9, and position 0 gives positions 0 to
	 * 4.
	 */
	public final void updateVisibleSlides() {
		final ShowDoc doc = activity.getSlideState().getDocument().session.doc;
		final int centerIndex = activity.getSlideState().slideIndex;
		final int currentSlideId = activity.getCurrentSlide().getSlideId();
		{
			// The current slide is always evicted without force and reloaded at high priority; any
			// old picture is first handed to its view through setBeforeSlidesPicture.
			final SlideView slideView = getSlideView(currentSlideId);
			SlidePictureHolder playerInfo = (SlidePictureHolder) pictureCache
					.getPicture(currentSlideId);
			if (playerInfo != null) {
				slideView.setBeforeSlidesPicture(playerInfo);
			}
			evictSlide(currentSlideId, false);
			loadSlide(currentSlideId, true);
		}

		final int firstIndex = Math.max(0, centerIndex - 2);
		final int endIndex = Math.min(centerIndex + 5, doc.getSlideCount());

		for (int index = firstIndex; index < endIndex; ++index) {
			final int slideId = doc.getSlideAt(index).getSlideId();
			if (slideId != currentSlideId) {
				final SlideView slideView = getSlideView(slideId);
				// Other slides in the window are redrawn only if they already have a view and a
				// cached picture; uncached slides are not loaded here.
				if (slideView != null && pictureCache.hasPicture(slideId)) {
					SlidePictureHolder playerInfo = (SlidePictureHolder) pictureCache
							.getPicture(slideId);
					if (playerInfo != null) {
						slideView.setBeforeSlidesPicture(playerInfo);
					}
					evictSlide(slideId, false);
					loadSlide(slideId, false);
				}
			}
		}

		// Release pictures of slides outside the range
		{
			for (int index = 0, slideCount = doc.getSlideCount(); index < slideCount; ++index) {
				// Slides outside the window lose their picture and bitmap but keep their
				// SlideView.
				if (index < firstIndex || endIndex <= index) {
					final Slide slide = doc.getSlideAt(index);
					final int slideId = slide.getSlideId();
					final SlideView slideView = getSlideView(slideId);
					if (slideView != null && pictureCache.hasPicture(slideId)) {
						evictSlide(slideId, false);
					}
				}
			}
		}

	}

	public final int getSlideCount() {
		final DocumentSession tfaDoc = getSlideDocument();
		// Returns 0 when there is no session.
		return tfaDoc != null ? tfaDoc.getDisplaySlideCount() : 0;
	}

	/**
	 * The whole check-and-create runs under the map lock, so each id is given a single SlideView.
	 */
	public final SlideView getOrCreateSlideView(final int slideId) {
		synchronized (slideViews) {
			SlideView slideView = (SlideView) slideViews.get(slideId);
			if (slideView == null) {
				slideView = new SlideView(activity, slideId, this);
				slideViews.putIfAbsent(slideId, slideView);
			}
			return slideView;
		}
	}

	public final void updateTextSize() {
		final Dimension size = activity.getSlideShowConfig().getSize();
		// Sets the medium text size to a tenth of the configured width using integer division, so
		// a width of 205 gives 20.
		final float scaleFactor = size.width / 10;
		mediumTextPaint.setTextSize(scaleFactor);

		// The active view is laid out again only when a session exists.
		if (activity.getSlideState().getDocument().session != null) {
			final SlideView slideView = activity.getActiveSlideView();
			slideView.requestLayout();
		}
	}

	public final void reloadAndRefresh(final int slideIndex) {
		// Evicts without force and reloads at high priority; callers pass a slide id.
		evictSlide(slideIndex, false);
		loadSlide(slideIndex, true);
	}

	@Override
	public final void onDrawableChanged(final DrawableChangeEvent event) {
		final SlideView slideView = activity.getActiveSlideView();
		final int changeType = event.getType();
		final int slideId = event.getSlideId();
		// Converts the event's slide id to a position, which the preload check below uses.
		final int slideIndex = activity.getSlideState().getDocument().session.indexOfSlide(slideId);

		switch (changeType) {
		case 1: {
			// Sets dirty once a slide at or past the last preload position has been drawn. For
			// example, with preloadCount 5 and 20 slides, index 4 or higher sets it; with 3
			// slides, index 2 or higher does.
			if (slideIndex >= Math.min(activity.getSlideShowConfig().preloadCount,
					activity.getSlideState().getDocument().session.getSlideCount()) - 1) {
				dirty = true;
			}
			// The active view repaints, together with its tracker picture, only when its
			// getSlideIndex matches the event's slide id.
			if (slideView.getSlideIndex() == slideId) {
				slideView.invalidate();
				slideView.refreshTrackerPicture();
			}
			break;
		}
		case 2:
		case 3: {
			if (slideView.getSlideIndex() == slideId) {
				slideView.invalidate();
				slideView.refreshTrackerPicture();
			}
			break;
		}
		case 4: {
			// Type 4 follows a slide-data load; it only queries the activity and does not repaint.
			ShowActivity.isRecordingNotes();
			activity.isModified();
			break;
		}
		default:
			break;
		}
	}
}
