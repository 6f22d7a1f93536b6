package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.pdf.blocker.BlockerContainer;
import com.tf.thinkdroid.pdf.blocker.BlockerGroup;
import com.tf.thinkdroid.pdf.blocker.BlockerItem;
import com.tf.thinkdroid.pdf.blocker.BlockerPath;
import com.tf.thinkdroid.pdf.blocker.BlockerSegment;
import com.tf.thinkdroid.pdf.blocker.BlockerShapes;
import com.tf.thinkdroid.pdf.blocker.BlockerText;
import com.tf.thinkdroid.pdf.blocker.PageBlocker;
import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;

import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

public final class PageRenderer implements Runnable {

	/**
	 * Alpha used for the drop-shadow lines around each page, about half opacity.
	 */
	private static final int OPA_50 = 128;
	/**
	 * Height of each strip when a tall image or shape block is split into slots in wrapped
	 * vertical block mode.
	 */
	private static final int LINE_WIDTH = 20;
	/**
	 * Number of pages whose real size is measured up front by initCellCache; later pages are
	 * measured as they come near the view.
	 */
	private static final int MAX_CACHE = 10;
	/**
	 * Default gap between pages and the initial inset used for block slots.
	 */
	private static final int SPACING = 5;
	/**
	 * Reference size that scales are divided by: a cell dimension times scaleX divided by refWidth
	 * gives pixels.
	 */
	private static final int REF_SIZE = 300;
	/**
	 * INVALID marks "no block seen yet" in renderVisible; the other three are the states of the
	 * render thread.
	 */
	private static final int INVALID = -1;
	private static final int IDLE = 0;
	private static final int RENDER = 1;
	private static final int STOP = 2;
	/**
	 * Written under the lock on this by run, cancelRender, dispose and setZoomAndPageInternal;
	 * isRenderRequested reads it without the lock.
	 */
	private int renderState = IDLE;
	/**
	 * Smallest and largest unscaled cell sizes among measured pages; fit zooms use the maxima and
	 * updateMargins uses the minima.
	 */
	private int maxCellWidth, minCellWidth, maxCellHeight, minCellHeight;
	/**
	 * Size of page 1, assumed for every page that has not been measured yet.
	 */
	private int defaultCellWidth, defaultCellHeight;
	private Thread thread;
	/**
	 * Screen dimensions given to the constructor; the buffer side is the larger of the two so it
	 * covers the view in either orientation.
	 */
	private int sourceWidth, sourceHeight;
	private int viewWidth, viewHeight;
	/**
	 * blockerExtent is the length of the current page along the layout axis in block mode, with 0
	 * meaning one view length.
	 */
	private int marginX, marginY, blockerExtent, blockInset = SPACING;
	private int currentPage;
	public int refWidth, refHeight;
	/**
	 * Volatile because the caller thread sets it while the render thread polls it between dirty
	 * rectangles and elements.
	 */
	private volatile boolean cancelled;
	public boolean blockMode;
	/**
	 * A zoom value times renderScale divided by 10000 gives scaleX, for example zoom 36000 with
	 * renderScale 100 gives 360.
	 */
	private int renderScale, rotation;
	public int scaleX, scaleY;
	/**
	 * lastScale and lastPage hold the values of the previous setZoomAndPageInternal call, so a
	 * change of zoom or page forces a repaint.
	 */
	private int padding, lastScale, lastPage;
	private int options;
	private int backgroundColor = 0xFF888888;
	private int highlightColor;
	/**
	 * renderedCount is the number of page elements already drawn, letting a later pass resume;
	 * visibleFirst and visibleLast are the pages of the last unlimited repaint.
	 */
	private int pageCount, visibleFirst, visibleLast, renderedCount;
	private int layoutFlag = 0;
	private RenderListener listener;
	/**
	 * BlockSlot entries built by setBlockPage, in the order of the page's block contents; their
	 * coordinates are relative to the current page bounds.
	 */
	public Vector blockSlots;
	private int alignMode = 2;
	/**
	 * Top-left corner of the view in document coordinates.
	 */
	private PagePosition scroll = new PagePosition();
	/**
	 * Cached total layout size; both fields at zero mean it must be recomputed by getPageExtent.
	 */
	private PagePosition pageExtent = new PagePosition();
	public Bitmap bitmap;
	private Canvas canvas;
	private Paint paint;
	/**
	 * Rectangle of the back buffer that holds valid pixels: emptied by invalidateAll and set to
	 * the whole view once rendering completes.
	 */
	private PageRect dirtyBounds = new PageRect();
	/**
	 * View areas still waiting to be painted; also used as the lock for updating them.
	 */
	private Vector dirtyRects = new Vector();
	private Drawable background;
	private PdfDocumentRenderer document;
	/**
	 * Indexed by page number from 1 to pageCount; slot 0 stays null, so looking up page - 1 for
	 * page 1 finds nothing.
	 */
	private PageRect[] cellCache;

	/**
	 * Creates the renderer and starts its background render thread.
	 */
	public PageRenderer(RenderListener l, PdfDocumentRenderer doc, int srcW, int srcH, int scale, int pad, int rot,
			int opt, int align, int bg, Drawable backg, int hl) {
		listener = l;
		document = doc;
		sourceWidth = srcW;
		sourceHeight = srcH;
		renderScale = scale;
		padding = pad;
		rotation = rot;
		options = opt;
		alignMode = align;
		refHeight = REF_SIZE;
		refWidth = REF_SIZE;
		// Clears renderedCount and the dirty list before anything is drawn; the view size is still
		// zero at this point until setViewSize is called.
		invalidateAll(true);
		// A square buffer sized by the larger screen side keeps working after a rotation without
		// reallocation.
		int size = Math.max(sourceWidth, sourceHeight);
		bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
		canvas = new Canvas(bitmap);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		pageCount = document.pageCount;
		// Cell sizes must exist before updateMargins, which reads the smallest cell size and the
		// fit zoom.
		initCellCache();
		updateMargins();
		// The margins are worked out again because the last rule in updateMargins reads
		// backgroundColor.
		if (bg != 0) {
			backgroundColor = bg;
			updateMargins();
		}
		if (backg != null)
			setBackground(backg);
		highlightColor = hl;
		renderState = IDLE;
		// The thread waits in run until a render is requested.
		thread = new Thread(this);
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();
	}

	/**
	 * Reset page extent
	 */
	private void resetPageExtent() {
		// Zeroing both coordinates makes getPageExtent recompute the extent on its next call.
		PagePosition extent = pageExtent;
		pageExtent.y = 0;
		extent.x = 0;
	}

	/**
	 * Borders, shadows, gap painting and the one-pixel clip inset in renderVisible all depend on
	 * this.
	 */
	private boolean hasMargins() {
		return marginX > 0 || marginY > 0;
	}

	/**
	 * Cancel Render
	 */
	private void cancelRender() {
		// Set before taking the lock so a render in progress stops at its next check; since run
		// holds the lock while rendering, the synchronized block then waits until that render
		// returns.
		cancelled = true;
		synchronized (this) {
			renderState = IDLE;
			notify();
		}
	}

	/**
	 * Renders the current page's content into the dirty areas of the back buffer.
	 */
	private void renderVisible() {
		int count = 0;
		// The current page rectangle, converted below into view coordinates and inset one pixel
		// when margins exist so the page border is not overdrawn.
		PageRect cell = getPageBounds(currentPage, false);
		Rect clip = cell.toRect();
		if (hasMargins())
			clip.inset(1, 1);
		clip.offset(-scroll.x, -scroll.y);
		RenderContext ctx = new RenderContext(canvas, paint, bitmap, this);
		BitmapGlyphSource skipped = null;
		// Each dirty rectangle is drawn separately with its own clip, so all page content is drawn
		// once per rectangle.
		Enumeration e = dirtyRects.elements();

		while (e.hasMoreElements() && !cancelled) {
			// Saving the count lets the finally block undo every save made in this pass, even when
			// an exception leaves extra saves on the canvas.
			int savedState = canvas.getSaveCount();
			try {
				canvas.save();
				// A copy is taken because the rectangle is moved into page coordinates below and
				// the stored one must stay in view coordinates.
				PageRect rect = new PageRect((PageRect) e.nextElement());
				canvas.clipRect(rect.toRect());
				canvas.clipRect(clip);

				// The canvas origin moves to the page's top-left corner and the rectangle is moved
				// by the same amount, so drawing code works in page coordinates.
				if (rotation == 0 || blockMode) {
					int dx = cell.x - scroll.x;
					int dy = cell.y - scroll.y;
					canvas.translate(dx, dy);
					rect.offset(-dx, -dy);

				} else if (rotation == 90) {
					canvas.translate(cell.x + cell.width - scroll.x, cell.y - scroll.y);
					canvas.rotate(90);
					int tmpX = rect.x;
					rect.x = rect.y - cell.y + scroll.y;
					rect.y = cell.x + cell.width - scroll.x - tmpX - rect.width;
					int tmpW = rect.width;
					rect.width = rect.height;
					rect.height = tmpW;

				} else if (rotation == 180) {
					canvas.translate(cell.x + cell.width - scroll.x, cell.y + cell.height - scroll.y);
					canvas.rotate(180);
					rect.x = cell.x - scroll.x + cell.width - rect.x - rect.width;
					rect.y = cell.y - scroll.y + cell.height - rect.y - rect.height;

				} else if (rotation == 270) {
					canvas.translate(cell.x - scroll.x, cell.y + cell.height - scroll.y);
					canvas.rotate(270);
					int tmpY = rect.x;
					rect.x = cell.y + cell.height - scroll.y - rect.y - rect.height;
					rect.y = tmpY - cell.x + scroll.x;
					int tmpW = rect.width;
					rect.width = rect.height;
					rect.height = tmpW;
				}

				if (blockMode) {
					// Both trackers start at -1 so block index 0 counts as new; lastBlock stops a
					// colour band being filled twice, lastUnicode stops an image block being drawn
					// once per strip.
					int lastBlock = INVALID;
					int lastUnicode = INVALID;
					// Right and bottom of the rectangle, for the inclusive overlap test with each
					// slot.
					int rr = rect.x + rect.width;
					int bb = rect.y + rect.height;
					Vector blocks = document.getBlockContents(currentPage);
					if (blocks != null) {
						int slotCount = blockSlots.size();
						for (int i = 0; i < slotCount && !cancelled; ++i) {
							BlockSlot slot = (BlockSlot) blockSlots.elementAt(i);
							BlockerItem item = (BlockerItem) blocks.elementAt(slot.blockIndex);
							// Block background bands are filled only when the render settings
							// carry no background colour of their own.
							if (document.renderParams.backgroundColor == INVALID) {
								if (slot.blockIndex > lastBlock) {
									lastBlock = slot.blockIndex;
									// White blocks get no band.
									int color = item.color & 0xFFFFFF;
									if (color != 0xFFFFFF) {
										// fill the block colour across the following slots that share it
										Paint crossColor = new Paint();
										crossColor.setColor(0xff000000 | item.color);
										crossColor.setStyle(Paint.Style.FILL);
										int xx = slot.left;
										int yy = slot.top;
										int hh = slot.bottom;
										// Following slots join the band while their block has
										// exactly the same colour; slots at the same left edge
										// only extend the band's bottom, and a new left edge draws
										// the band so far and starts another.
										for (int j = i + 1; j < slotCount; ++j) {
											BlockSlot nextSlot = (BlockSlot) blockSlots.elementAt(j);
											// Taking over a same-coloured block's index here keeps
											// the outer check from filling that block again.
											if (nextSlot.blockIndex != lastBlock) {
												if (((BlockerItem) blocks.elementAt(nextSlot.blockIndex)).color == item.color) {
													lastBlock = nextSlot.blockIndex;
												} else {
													break;
												}
											}
											if (nextSlot.left == xx) {
												hh = nextSlot.bottom;
												continue;
											}
											// Each band spans the full view width, starting
											// blockInset to the left of the slot.
											canvas.drawRect(xx - blockInset, yy, xx - blockInset + viewWidth, hh, crossColor);
											xx = nextSlot.left;
											yy = nextSlot.top;
											hh = nextSlot.bottom;
										}
										canvas.drawRect(xx - blockInset, yy, xx - blockInset + viewWidth, hh, crossColor);
									}
								}
							}
							// The test is inclusive, so a slot that only touches the rectangle's
							// edge is still drawn.
							if (slot.right >= rect.x && slot.bottom >= rect.y && slot.left <= rr && slot.top <= bb) {
								// Text slots are already laid out in view units, so they are drawn
								// at scale 1 over base 1 with no offset.
								if (slot.type == 0) {
									ctx.setup(1, 1, 0, 0, rect, document.renderParams);
									BlockerText blockerText = (BlockerText) item.elements.elementAt(slot.itemIndex);
									Enumeration textElements = blockerText.textItems.elements();
									while (textElements.hasMoreElements()) {
										TextItem text = (TextItem) textElements.nextElement();
										text.draw(ctx);
									}
									// Line rectangles are drawn fully opaque in the colour of the
									// block's first text item.
									if (blockerText.lineRects != null) {
										TextItem text = (TextItem) blockerText.textItems.firstElement();
										paint.setColor(0xff000000 | text.color);
										Enumeration enu = blockerText.lineRects.elements();
										while (enu.hasMoreElements()) {
											PageRect r = (PageRect) enu.nextElement();
											canvas.drawRect(r.x, r.y, r.x + r.width, r.y + r.height, paint);
										}
									}

								} else if (slot.type == 1) {
									// A block split into several strips is drawn whole the first
									// time any strip meets the rectangle.
									if (slot.blockIndex > lastUnicode) {
										lastUnicode = slot.blockIndex;
										ctx.setup(item.scale, item.scaleBase, item.offsetX, item.offsetY, rect, document.renderParams);
										Enumeration regions = item.elements.elements();
										while (regions.hasMoreElements()) {
											Object object = regions.nextElement();
											if (object instanceof BlockerShapes) {
												BlockerShapes blockerShapes = (BlockerShapes) object;
												TextItem lastText = null;
												BlockerPath bp = blockerShapes.firstPath;
												while (bp != null) {
													BlockerSegment bs = bp.firstSegment;
													while (bs != null) {
														// Consecutive segments of the same text item draw
														// that item once per run.
														if (bs.text != lastText) {
															bs.text.draw(ctx);
															lastText = bs.text;
														}
														bs = bs.next;
													}
													bp = bp.next;
												}

											} else if (object instanceof BlockerGroup) {
												BlockerGroup blockerGroup = (BlockerGroup) object;
												Enumeration shapes = blockerGroup.paths.elements();
												while (shapes.hasMoreElements()) {
													PathObject path = (PathObject) shapes.nextElement();
													path.draw(ctx);
												}

											} else if (object instanceof BlockerContainer) {
												BlockerContainer blockerContainer = (BlockerContainer) object;
												Enumeration imgs = blockerContainer.images.elements();
												while (imgs.hasMoreElements()) {
													BitmapGlyphSource bgs = (BitmapGlyphSource) imgs.nextElement();
													bgs.draw(ctx);
												}
											}
										}
									}
								}
							}
						}
						// Blocker items of the page are drawn over the slots, clipped to this
						// rectangle.
						drawBlockers(rect);
					}

				} else {
					// Outside block mode the page is drawn from its elements, whether or not its
					// text blocks have been built for selection.
					{
						// Elements are drawn at the current scale, with refWidth as the base.
						ctx.setup(scaleX, refWidth, 0, 0, rect, document.renderParams);
						Vector contents = document.getPageElements(currentPage);
						if (contents != null && contents.size() > 0) {
							// On a fresh pass over a page that has a cached bitmap, the area is
							// cleared to the document background first so elements are not drawn
							// over the cached image.
							if (renderedCount == 0 && document.getCachedBitmap(currentPage) != null)
								canvas.drawColor(document.renderParams.backgroundColor);

							count = contents.size();
							if (count > 0) {
								// a trailing bitmap carrying flag 4 is skipped once and the flag cleared
								RenderObject ro = (RenderObject) contents.lastElement();
								if (ro instanceof BitmapGlyphSource) {
									BitmapGlyphSource image = (BitmapGlyphSource) ro;
									if ((image.flags & 4) == 4) {
										skipped = image;
										--count;
									}
								}
							}

							// Starting at renderedCount skips elements drawn by a previous
							// completed pass.
							for (int i = renderedCount; i < count && !cancelled; ++i) {
								RenderObject object = (RenderObject) contents.elementAt(i);
								object.draw(ctx);
							}
						}
					}
				}
			} catch (Exception x) {
			} catch (Error x) {
			} finally {
				// Runs in every case so a transform or clip cannot leak into the next rectangle.
				canvas.restoreToCount(savedState);
			}
		}

		// Cleared only after all rectangles so the image is skipped consistently in each of them.
		if (skipped != null)
			skipped.flags &= ~4;

		// On completion the element count is kept, no area is left dirty, the whole view counts as
		// valid and the listener receives event 12 for the page.
		if (!cancelled) {
			renderedCount = count;
			dirtyRects.removeAllElements();
			dirtyBounds.set(0, 0, viewWidth, viewHeight);
			if (listener != null)
				listener.onRenderEvent(12, currentPage);
		} else {
			// A cancelled pass left areas half drawn, so the next pass starts from the first
			// element.
			renderedCount = 0;
		}
	}

	/**
	 * Returns the last page, starting from the given one, that begins inside the view.
	 */
	private int findLastFittingPage(int p, PagePosition scroll) {
		// Moves forward while the next page starts before the far edge of the view; the layout is
		// read from the renderer's own scroll.
		if (isVerticalLayout()) {
			int bot = this.scroll.y + viewHeight;
			for (int next = p + 1; next <= pageCount && getPageBounds(next, false).y < bot; ++next)
				p = next;
		} else {
			int rr = this.scroll.x + viewWidth;
			for (int next = p + 1; next <= pageCount && getPageBounds(next, false).x < rr; ++next)
				p = next;
		}
		return p;
	}

	/**
	 * Paints the background outside the given pages.
	 */
	private void drawPageGaps(Canvas canvas, int p0, int p1) {
		// Gaps are painted only when margins exist; without them the pages cover the whole layout.
		if (hasMargins()) {
			Path outside = new Path();
			for (int pg = p0; pg <= p1; ++pg) {
				RectF cell = getPageBounds(pg, false).toRectF();
				// The extra pixel keeps the right and bottom border lines inside the excluded
				// area.
				cell.right += 1;
				cell.bottom += 1;
				outside.addRect(cell, Path.Direction.CW);
			}
			canvas.save();
			outside.offset(-scroll.x, -scroll.y);
			// DIFFERENCE clipping limits the fill to what lies outside every page rectangle.
			canvas.clipPath(outside, Region.Op.DIFFERENCE);
			if (background != null)
				background.draw(canvas);
			else
				canvas.drawColor(backgroundColor);
			canvas.restore();
		}
	}

	/**
	 * Draws a multi-line message centered in the given rectangle.
	 */
	public static void drawCenteredMessage(Canvas canvas, Rect rect, String message) {
		// y0 centres the block of rows; drawText takes a baseline, so with 2 rows, spacing 20 and
		// centre 100 the baselines are 80 and 100.
		String[] rows = Pattern.compile("\n").split(message);
		Paint paint = new Paint();
		paint.setColor(0xFFCCCCCC);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		float lineHeight = paint.getFontSpacing();
		float x = rect.centerX();
		float y0 = rect.centerY() - (rows.length * lineHeight) / 2;
		for (int i = 0; i < rows.length; i++) {
			float y = i * lineHeight + y0;
			canvas.drawText(rows[i], x, y, paint);
		}
	}

	/**
	 * Draws a page's cached bitmap, or a blank page with an optional message.
	 */
	private void drawPageCell(Canvas canvas, PageRect cell, int page, boolean current, boolean limit, String message) {
		// Paints the page's cell either from its cached bitmap or as a blank rectangle, once per
		// dirty rectangle for the current page and once unclipped for other pages.
		Paint cellPaint = new Paint();
		cellPaint.setStyle(Paint.Style.FILL);
		Rect clip = cell.toRect();
		Bitmap bitmap;
		// With limit set, only pages drawn in the last unlimited repaint may use their cached
		// bitmap; block mode never does.
		if (!blockMode && (!limit || page >= visibleFirst && page <= visibleLast))
			bitmap = document.getCachedBitmap(page);
		else
			bitmap = null;
		boolean hasText = document.hasText(page);
		boolean hasImages = document.hasImages(page);
		boolean hasBlockerContent = blockMode && document.hasBlockerContent(page);

		Enumeration e = dirtyRects.elements();
		// For the current page the loop runs once per dirty rectangle, and not at all when none
		// are left; for other pages it runs exactly once, ending at the break below.
		while (e.hasMoreElements() || !current) {
			canvas.save();
			if (current) {
				PageRect rect = (PageRect) e.nextElement();
				canvas.clipRect(rect.toRect());
			}
			// The cached bitmap is used only for pages reported to have neither text nor images.
			if (bitmap != null && !hasText && !hasImages) {
				RectF dst = null;
				if (rotation == 0) {
					dst = new RectF(0, 0, cell.width, cell.height);
					canvas.translate(cell.x - scroll.x, cell.y - scroll.y);

				} else if (rotation == 90) {
					// The destination swaps width and height for quarter turns because the canvas
					// is rotated before drawing.
					dst = new RectF(0, 0, cell.height, cell.width);
					canvas.translate(cell.x + cell.width - scroll.x, cell.y - scroll.y);
					canvas.rotate(90);

				} else if (rotation == 180) {
					dst = new RectF(0, 0, cell.width, cell.height);
					canvas.translate(cell.x + cell.width - scroll.x, cell.y + cell.height - scroll.y);
					canvas.rotate(180);

				} else if (rotation == 270) {
					dst = new RectF(0, 0, cell.height, cell.width);
					canvas.translate(cell.x - scroll.x, cell.y + cell.height - scroll.y);
					canvas.rotate(270);
				}

				RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
				Matrix matrix = new Matrix();
				// FILL stretches the bitmap to the cell without keeping its aspect ratio.
				matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
				// Drawing a recycled Bitmap throws, so the state is checked while holding the
				// bitmap's lock.
				synchronized (bitmap) {
					if (!bitmap.isRecycled())
						canvas.drawBitmap(bitmap, matrix, null);
				}
			} else {
				cellPaint.setColor(document.renderParams.backgroundColor);
				canvas.translate(-scroll.x, -scroll.y);
				canvas.drawRect(clip, cellPaint);
				// The message is drawn only on pages that have content still to come.
				if (message != null && (hasText || hasImages || hasBlockerContent))
					drawCenteredMessage(canvas, clip, message);
			}
			canvas.restore();
			if (!current)
				break;
		}
	}

	/**
	 * Draw Blockers
	 */
	private void drawBlockers(PageRect cell) {
		PdfDocumentRenderer doc = document;
		int page = currentPage;
		// Draws the blocker items of the current page, each with its own scale, base and offset
		// and default render settings, walking the same three element kinds as renderVisible.
		PageBlocker blocker = doc.pageList.getBlocker(page);
		Vector blockerItems;
		if (blocker != null)
			blockerItems = blocker.getItems();
		else
			blockerItems = null;
		if (blockerItems != null && blockerItems.size() > 0) {
			RenderContext ctx = new RenderContext(canvas, paint, bitmap);
			int blockerSize = blockerItems.size();
			for (int i = 0; i < blockerSize; ++i) {
				BlockerItem item = (BlockerItem) blockerItems.elementAt(i);
				ctx.setup(item.scale, item.scaleBase, item.offsetX, item.offsetY, cell, new RenderSettings());
				Enumeration e = item.elements.elements();
				while (e.hasMoreElements()) {
					Object object = e.nextElement();
					if (object instanceof BlockerShapes) {
						BlockerShapes blockerShapes = (BlockerShapes) object;
						TextItem lastText = null;
						BlockerPath bp = blockerShapes.firstPath;
						while (bp != null) {
							BlockerSegment bs = bp.firstSegment;
							while (bs != null) {
								if (bs.text != lastText) {
									bs.text.draw(ctx);
									lastText = bs.text;
								}
								bs = bs.next;
							}
							bp = bp.next;
						}

					} else if (object instanceof BlockerGroup) {
						Enumeration se = ((BlockerGroup) object).paths.elements();
						while (se.hasMoreElements()) {
							PathObject path = (PathObject) se.nextElement();
							path.draw(ctx);
						}

					} else if (object instanceof BlockerContainer) {
						BlockerContainer bc = (BlockerContainer) object;
						Enumeration ie = bc.images.elements();
						while (ie.hasMoreElements()) {
							BitmapGlyphSource bgs = (BitmapGlyphSource) ie.nextElement();
							bgs.draw(ctx);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the page's rectangle in document coordinates at the current zoom.
	 */
	private PageRect getPageBounds(int page, boolean ignoreOverlays) {
		PageRect bounds = new PageRect();
		// In block mode every page is one view long except the current one, which is blockerExtent
		// long, and later pages shift by the difference; with viewHeight 800, marginY 5, extent
		// 2000 and page 3 current, page 3 starts at 1615 and page 4 at 3620.
		if (blockMode) {
			if (isVerticalLayout()) {
				bounds.width = viewWidth;
				int be = blockerExtent > 0 ? blockerExtent : viewHeight;
				bounds.height = page == currentPage ? be : viewHeight;
				bounds.x = 0;
				bounds.y = marginY + (viewHeight + marginY) * (page - 1);
				if (page > currentPage)
					bounds.y += be - viewHeight;
			} else {
				bounds.height = viewHeight;
				int be = blockerExtent > 0 ? blockerExtent : viewWidth;
				bounds.width = page == currentPage ? be : viewWidth;
				bounds.x = marginX + (viewWidth + marginX) * (page - 1);
				bounds.y = 0;
				if (page > currentPage)
					bounds.x += be - viewWidth;
			}

		} else {
			// The unscaled cell is scaled by scaleX for the current page and, in spread mode, by
			// the fit-all scale for the others.
			PageRect cell = layoutCell(page, ignoreOverlays);
			boolean isSpreadMode = isSpreadMode();
			boolean isVerticalSpread = false;
			int scX = scaleX;
			int scY = scaleY;
			if (isSpreadMode) {
				isVerticalSpread = true;
				scX = scY = getScaledFitZoom();
			}
			if (page == currentPage) {
				// For example a cell 300 wide at scaleX 600 and refWidth 300 is 600 pixels wide.
				bounds.width = cell.width * scaleX / refWidth;
				bounds.height = cell.height * scaleY / refHeight;
			} else {
				bounds.width = cell.width * scX / refWidth;
				bounds.height = cell.height * scY / refHeight;
			}
			if (isVerticalLayout()) {
				// alignMode 1 keeps pages at the left margin, 2 centres them and any other value
				// aligns them right.
				if (alignMode == 1)
					bounds.x = marginX;
				else if (alignMode == 2)
					bounds.x = Math.max(((maxCellWidth - cell.width) / 2 * scX / refWidth + marginX), ((viewWidth - padding) - bounds.width) / 2);
				else
					bounds.x = Math.max(marginX, ((viewWidth - padding) - bounds.width) - marginX);
				// The long cast stops the product overflowing for pages far down a long document;
				// one margin is added per page number.
				bounds.y = (int) ((long) scX * cell.y / refWidth) + marginY * page;
				// A page shorter than the view is centred vertically in continuous mode or when it
				// is the only page.
				if ((isContinuous() || pageCount == 1) && (bounds.height + marginY * 2) < viewHeight) {
					bounds.y += ((viewHeight) - (bounds.height + marginY * 2)) / 2;
					// A single centred page narrower than the view is also centred horizontally.
					if (pageCount == 1 && (bounds.width + marginX * 2 < viewWidth) && alignMode == 2) {
						bounds.x = ((viewWidth) - bounds.width) / 2;
					}
				}
			} else {
				// Horizontal layout places pages along x in the same way, one margin per page
				// number.
				bounds.x = (int) ((long) cell.x * scX / refWidth) + marginX * page;
				if (isVerticalSpread)
					bounds.y = Math.max(marginY, ((viewHeight - padding) - bounds.height) / 2);
				else
					bounds.y = Math.max((maxCellHeight - cell.height) / 2 * scY / refHeight + marginY, ((viewHeight - padding) - bounds.height) / 2);
				// In spread mode pages after the current one shift by the difference between the
				// current page at scaleX and at the fit scale.
				if (isVerticalSpread && currentPage > 0) {
					if (page > currentPage) {
						PageRect cell2 = layoutCell(currentPage, ignoreOverlays);
						bounds.x += cell2.width * scaleX / refWidth - cell2.width * scX / refWidth;
					}
					if (page != currentPage) {
						// Other pages follow the vertical scroll, so they keep their place in the
						// view while the current page is scrolled.
						bounds.y += scroll.y;
					}
				}
			}
		}
		return bounds;
	}

	/**
	 * Fills the pages around the current one with the highlight colour.
	 */
	private void drawHighlights(Canvas canvas) {
		// A highlight colour of 0 disables this; otherwise up to five pages around the centre
		// page, with their border pixel, are filled on the target.
		if (highlightColor != 0) {
			int page = findPageAtPoint(null);
			int first = Math.max(1, page - 2);
			int last = Math.min(pageCount, page + 2);
			Path outside = new Path();
			for (int pg = first; pg <= last; ++pg) {
				PageRect bounds = getPageBounds(pg, false);
				RectF r = bounds.toRectF();
				r.right += 1;
				r.bottom += 1;
				outside.addRect(r, Path.Direction.CW);
			}
			outside.offset(-scroll.x, -scroll.y);
			Paint p = new Paint();
			p.setStyle(Paint.Style.FILL);
			p.setColor(highlightColor);
			canvas.drawPath(outside, p);
		}
	}

	/**
	 * Returns the first page that reaches past the scroll position.
	 */
	private int findFirstVisiblePageIndex(PagePosition ignoreOverlays) {
		// Starts at the centre page, steps back while pages still reach past the scroll edge, then
		// forward past pages that end at or before it; a result beyond the last page falls back to
		// 1.
		int page = findPageAtPoint(null);
		PageRect r;
		if (isVerticalLayout()) {
			int crit = scroll.y;
			while (page > 0 && (r = getPageBounds(page, false)).y + r.height > crit)
				--page;
			if (page == 0)
				page = 1;
			while (page <= pageCount && (r = getPageBounds(page, false)).y + r.height <= crit)
				++page;
		} else {
			int crit = scroll.x;
			while (page > 0 && (r = getPageBounds(page, false)).x + r.width > crit)
				--page;
			if (page == 0)
				page = 1;
			while (page <= pageCount && (r = getPageBounds(page, false)).x + r.width <= crit)
				++page;
		}
		return page <= pageCount ? page : 1;
	}

	/**
	 * Converts a zoom (or a fit mode 0..3) into a render scale.
	 */
	private int zoomForMode(int mode) {
		// Values 0 to 3 are fit modes, so those zoom values cannot be asked for directly; anything
		// else is taken as a zoom and converted.
		if (mode == 0)
			mode = getFitAllZoom();
		else if (mode == 1)
			mode = getFitWidthZoom();
		else if (mode == 2)
			mode = getFitHeightZoom();
		else if (mode == 3)
			mode = getFitPageZoom();
		// For example fit-all zoom 36000 with renderScale 100 gives scale 360.
		return mode * renderScale / 10000;
	}

	/**
	 * Render scale for fitting the largest page into the view.
	 */
	private int getScaledFitZoom() {
		int zoom = getFitAllZoom();
		return zoomForMode(zoom);
	}

	/**
	 * Update Margins
	 */
	private void updateMargins() {
		// Block mode has no horizontal gap, and no vertical gap when continuous.
		if (blockMode) {
			marginX = 0;
			if (isContinuous())
				marginY = 0;
			else
				marginY = SPACING;

		} else if (isContinuous()) {
			// Margins are sized for the smaller of the fit-all scale and the scale for zoom 2500.
			int min = Math.min(zoomForMode(0), zoomForMode(2500));
			if (isAutoFit()) {
				// The narrowest page at that scale is centred, with at least 40 pixels; viewWidth
				// 720, scale 150, minCellWidth 300 and refWidth 300 give 150 wide and a margin of
				// 285.
				int wid = min * minCellWidth / refWidth;
				marginX = (viewWidth - wid) / 2;
				marginX = Math.max(marginX, 40);
				marginY = SPACING;
			} else {
				int hei = min * minCellHeight / refHeight;
				// Without auto fit the shortest page is centred vertically, with 4 extra pixels
				// and at least 40.
				marginY = ((viewHeight - hei) / 2) + 4;
				marginY = Math.max(marginY, 40);
				marginX = SPACING;
			}
		} else {
			marginY = SPACING;
			marginX = SPACING;
		}
		// With neither background colour nor drawable there is nothing to show in the gaps, so
		// pages join with no vertical gap.
		if (backgroundColor == 0 && background == null)
			marginY = 0;
	}

	/**
	 * Init Cell Cache
	 */
	private void initCellCache() {
		// A new array drops every earlier measurement, as needed after a rotation or option change
		// moves all cells.
		cellCache = new PageRect[pageCount + 1];
		PageRect layout = layoutCell(1, true);
		// Page 1 seeds the defaults and the size range; measuring pages 2 to MAX_CACHE afterwards
		// widens the range.
		minCellWidth = maxCellWidth = defaultCellWidth = layout.width;
		minCellHeight = maxCellHeight = defaultCellHeight = layout.height;
		int last = Math.min(MAX_CACHE, pageCount);
		for (int pg = 2; pg <= last; ++pg)
			layoutCell(pg, true);
	}

	/**
	 * Get Default Zoom
	 */
	public final int getDefaultZoom() {
		return getFitAllZoom();
	}

	/**
	 * Zoom that fits the given page into the view.
	 */
	public final int getFitZoomForPage(int page) {
		// Works like getFitAllZoom but for one page's measured size, leaving 10 pixels plus
		// padding around it.
		PageRect rect = layoutCell(page, true);
		int xx = (viewWidth - 10 - padding) * refWidth * 100 / rect.width;
		int yy = (viewHeight - 10 - padding) * refHeight * 100 / rect.height;
		return Math.min(xx, yy) * 100 / renderScale;
	}

	/**
	 * Zoom that fits a page of the given size into the view.
	 */
	public final int getFitZoomForSize(int w, int h) {
		int width = viewWidth - 10 - padding;
		// Fits the width first; if the height then exceeds the view, the padding is taken off a
		// second time, and the smaller of the width and height fits wins.
		int xx = refWidth * width * 100 / w;
		if (h * xx / (refWidth * 100) > viewHeight)
			xx = (width - padding) * refWidth * 100 / w;
		int height = viewHeight - 10 - padding;
		int yy = refHeight * height * 100 / h;
		if (w * yy / (refHeight * 100) > viewWidth)
			yy = (height - padding) * refHeight * 100 / h;
		return Math.min(xx * 100 / renderScale, yy * 100 / renderScale);
	}

	/**
	 * Returns the page under the view centre for the given scroll position.
	 */
	public final int findPageAtPoint(PagePosition p) {
		// Scroll positions at the first margin map to page 1 and those within one view of the end
		// map to the last page.
		if (!isVerticalLayout()) {
			int x = p == null ? scroll.x : p.x;
			if (x <= marginX)
				return 1;
			if (x >= getPageExtent().x - viewWidth - marginX)
				return pageCount;
			int center = viewWidth / 2 + x;
			// Half the margin counts on each side of a page, so the gap between two pages is split
			// between them.
			int dm = marginX / 2;
			int start = 1;
			// Searches back from the current page for one that ends before the scroll edge, to
			// start the forward scan there instead of at page 1.
			for (int i = currentPage; i > 0; --i) {
				PageRect rect = getPageBounds(i, false);
				if (rect.x + rect.width + dm <= x) {
					start = i;
					break;
				}
			}
			// Returns the page whose span holds the view centre, or the current page when none
			// does.
			for (int i = start; i <= pageCount; ++i) {
				PageRect rect = getPageBounds(i, false);
				if (center >= rect.x - dm && center <= rect.x + rect.width + dm)
					return i;
			}
		} else {
			int y = p == null ? scroll.y : p.y;
			if (y <= marginY)
				return 1;
			if (y >= getPageExtent().y - viewHeight - marginY)
				return pageCount;
			int center = viewHeight / 2 + y;
			int dm = marginY / 2;
			int start = 1;
			for (int i = currentPage; i > 0; --i) {
				PageRect r = getPageBounds(i, false);
				if (r.y + r.height + dm > y)
					continue;
				start = i;
				break;
			}
			for (int i = start; i <= pageCount; ++i) {
				PageRect r = getPageBounds(i, false);
				if (center >= r.y - dm && center <= r.y + r.height + dm) {
					return i;
				}
			}
		}
		return currentPage;
	}

	/**
	 * Returns the page's unscaled cell, measuring and caching it when requested.
	 */
	public final PageRect layoutCell(int page, boolean ignoreOverlays) {
		PageRect cell;
		// Measured cells are returned from the cache, so a page's size and position are computed
		// once until initCellCache runs again.
		if (cellCache[page] != null) {
			cell = cellCache[page];

		} else {
			cell = new PageRect();
			// Only a true argument measures and caches the page; false returns a default-sized
			// cell that is not stored.
			if (ignoreOverlays) {
				PageSize size = document.getPageSize(page, refWidth, refHeight);
				cell.width = size.width;
				cell.height = size.height;
				// Quarter turns swap width and height, so all later layout works in rotated units.
				if (rotation == 90 || rotation == 270) {
					int tmp = cell.width;
					cell.width = cell.height;
					cell.height = tmp;
				}
				cellCache[page] = cell;

			} else {
				cell.width = defaultCellWidth;
				cell.height = defaultCellHeight;
			}

			// The position follows the previous cached cell; otherwise each earlier page restarts
			// from a cached cell's end or adds the default size.
			if (isVerticalLayout()) {
				if (cellCache[page - 1] != null) {
					PageRect prev = cellCache[page - 1];
					cell.y = prev.y + prev.height;
				} else {
					for (int i = 1; i < page; ++i) {
						PageRect p = cellCache[i];
						if (p != null)
							cell.y = p.y + p.height;
						else
							cell.y += defaultCellHeight;
					}
				}

				// A page larger or smaller than the default moves every later cached cell; with
				// default 400, a page measured at 500 from y 800 puts the next cached page at
				// 1300.
				if (cell.height != defaultCellHeight) {
					int y = cell.y + cell.height;
					for (int i = page + 1; i < cellCache.length; ++i) {
						PageRect next = cellCache[i];
						if (next != null) {
							next.y = y;
							y += next.height;
						} else {
							y += defaultCellHeight;
						}
					}
				}
			} else {
				if (cellCache[page - 1] != null) {
					PageRect prev = cellCache[page - 1];
					cell.x = prev.x + prev.width;
				} else {
					for (int i = 1; i < page; ++i) {
						PageRect p = cellCache[i];
						if (p != null)
							cell.x = p.x + p.width;
						else
							cell.x += defaultCellWidth;
					}
				}
				if (cell.width != defaultCellWidth) {
					int x = cell.x + cell.width;
					for (int i = page + 1; i < cellCache.length; ++i) {
						PageRect next = cellCache[i];
						if (next != null) {
							next.x = x;
							x += next.width;
						} else {
							x += defaultCellWidth;
						}
					}
				}
			}
			// A new size makes the cached extent stale, and a new minimum changes the margins,
			// which are sized from the smallest cell.
			if (cell.width != defaultCellWidth || cell.height != defaultCellHeight || cell.width < minCellWidth || cell.width > maxCellWidth || cell.height < minCellHeight
					|| cell.height > maxCellHeight) {
				resetPageExtent();
				if (cell.width < minCellWidth) {
					minCellWidth = cell.width;
					updateMargins();
				} else if (cell.width > maxCellWidth) {
					maxCellWidth = cell.width;
				}
				if (cell.height < minCellHeight) {
					minCellHeight = cell.height;
					updateMargins();
				} else if (cell.height > maxCellHeight) {
					maxCellHeight = cell.height;
				}
			}
		}
		return cell;
	}

	/**
	 * Switches to block (reflow) mode for the given page.
	 */
	public final void setBlockPage(int zoom, int page, int width, int height, boolean update) {
		blockMode = true;
		currentPage = page;
		// Block mode takes the zoom directly, without the fit modes of zoomForMode.
		scaleY = scaleX = zoom * renderScale / 10000;
		updateMargins();
		// Without update the blocker keeps no extent; with update the blocker is laid out for the
		// given view size and the document's blocks are laid out at the new scale.
		if (!update) {
			blockerExtent = 0;
			blockSlots = null;
		} else {
			PageBlocker blocker = document.pageList.getBlocker(page);
			blockerExtent = blocker != null ? blocker.layout(width, height, blockInset, scaleX, refWidth, renderScale, options) : 0;
			document.layoutBlocks(page, scaleX, refWidth);
		}
		// Option bit 1 turns on wrapping to the view, which decides how image blocks are sliced
		// and how long the page is.
		boolean wrap = (options & 1) == 1;
		boolean vert = isVerticalLayout();

		Vector blocks = document.getBlockContents(page);
		if (blocks != null) {
			blockSlots = new Vector(100, 50);
			int blockIndex = 0;
			Enumeration e = blocks.elements();
			while (e.hasMoreElements()) {
				BlockerItem item = (BlockerItem) e.nextElement();
				// Text blocks give one type 0 slot per BlockerText, numbered among the block's
				// texts.
				if (item.type == 1) {
					int unicodeIndex = 0;
					Enumeration r = item.elements.elements();
					while (r.hasMoreElements()) {
						Object object = r.nextElement();
						if (object instanceof BlockerText) {
							BlockerText bt = (BlockerText) object;
							BlockSlot bs = new BlockSlot(bt.left, bt.top, bt.right, bt.bottom, 0, blockIndex, unicodeIndex);
							blockSlots.addElement(bs);
							++unicodeIndex;
						}
					}

				} else if (item.type == 2 || item.type == 3) {
					if (wrap && vert) {
						// split tall blocks into strips of LINE_WIDTH
						int slotCount = ((item.bottom - item.top) + LINE_WIDTH - 1) / LINE_WIDTH;
						int yy = item.top;
						for (int offset = 0; offset < slotCount; ++offset) {
							BlockSlot bs = new BlockSlot(item.left, yy, item.right, yy + LINE_WIDTH, 1, blockIndex, offset);
							blockSlots.addElement(bs);
							yy += LINE_WIDTH;
						}
					} else {
						BlockSlot bs = new BlockSlot(item.left, item.top, item.right, item.bottom, 1, blockIndex, 0);
						blockSlots.addElement(bs);
					}
				}
				// Advances for every block, including those with no slot, so blockIndex stays the
				// block's index in the contents vector.
				++blockIndex;
			}
		}
		// Wrapped vertical pages are at least one view high less margins; wrapped horizontal pages
		// are rounded up to whole views, so 1500 with width 720 becomes 2160.
		if (wrap) {
			if (vert)
				blockerExtent = Math.max(blockerExtent, height - marginY * 2);
			else
				blockerExtent = Math.max(1, ((blockerExtent + width - 1) / width)) * width;
		} else {
			// Without wrapping the length spans from the page start to the last scroll point plus
			// one view, which needs blockSlots built first.
			PagePosition min = getScrollPosition();
			PagePosition max = getMaxScrollPosition();
			if (vert)
				blockerExtent = (max.y - min.y) + height;
			else
				blockerExtent = (max.x - min.x) + width;
		}
		resetPageExtent();
	}

	/**
	 * Draws the overlay objects of the visible pages onto the given canvas.
	 */
	public final void drawCachedPages(Canvas canvas) {
		if (!blockMode) {
			Paint paint = new Paint();
			RenderContext ctx = new RenderContext(canvas, paint, null);
			// The clip for overlay drawing is at least 10000 pixels each way; its height also uses
			// scaleX over refWidth.
			PageRect size = new PageRect(0, 0, Math.max(maxCellWidth * scaleX / refWidth, 10000), Math.max(maxCellHeight * scaleX / refWidth, 10000));
			int page = findFirstVisiblePageIndex(null);
			int lp = findLastFittingPage(page, null);
			for (; page <= lp; ++page) {
				// Draws each visible page's overlay objects straight onto the given canvas, not
				// into the back buffer.
				Vector contents = document.annotationManager.getObjects(page);
				if (contents.size() > 0) {
					PageRect rect = getPageBounds(page, false);
					canvas.save();
					if (rotation == 0) {
						canvas.translate(rect.x - scroll.x, rect.y - scroll.y);
					} else if (rotation == 90) {
						canvas.translate(rect.x + rect.width - scroll.x, rect.y - scroll.y);
						canvas.rotate(90);
					} else if (rotation == 180) {
						canvas.translate(rect.x + rect.width - scroll.x, rect.y + rect.height - scroll.y);
						canvas.rotate(180);
					} else if (rotation == 270) {
						canvas.translate(rect.x - scroll.x, rect.y + rect.height - scroll.y);
						canvas.rotate(270);
					}
					boolean current = page == currentPage;
					// Non-current pages in spread mode are drawn at the fit scale so the overlay
					// matches getPageBounds.
					boolean para = isSpreadMode() && !current;
					int zoom = para ? getScaledFitZoom() : scaleX;
					ctx.setup(zoom, refWidth, 0, 0, size, new RenderSettings());
					int cnt = contents.size();
					for (int i = 0; i < cnt; ++i) {
						RenderObject robj = (RenderObject) contents.elementAt(i);
						robj.draw(ctx);
					}
					canvas.restore();
				}
			}
		}
	}

	/**
	 * Scrolls to the given position, repaints the invalid areas of the back buffer
	 * and draws it onto the target canvas.
	 */
	public final void setZoomAndPageInternal(Canvas target, PagePosition scroll, String message, boolean recycle, boolean limit) {
		// Nothing is drawn until a page has been set.
		if (currentPage != 0) {
			// Stopping the render thread first keeps it from drawing into the buffer while it is
			// shifted.
			cancelRender();
			synchronized (dirtyRects) {
				// dx and dy are old minus new, so scrolling down by 300 gives dy -300 and the
				// buffer content moves up.
				int dx = this.scroll.x - scroll.x;
				int dy = this.scroll.y - scroll.y;
				// The buffer is shifted only when the scroll changed and some of it holds valid
				// pixels.
				if ((dx != 0 || dy != 0) && dirtyBounds.width != 0 && dirtyBounds.height != 0) {
					PageRect window = new PageRect(0, 0, viewWidth, viewHeight);
					if (dirtyBounds.width != 0 && dirtyBounds.height != 0) {
						PageRect valid = dirtyBounds;
						Rect r1 = valid.toRect();
						Rect r2 = new Rect(r1);
						r2.offset(dx, dy);
						// Content moving down or right overlaps itself in the same bitmap, so it
						// is copied in strips from the far edge; with a valid height of 800 and dy
						// 300, rows 500 to 800 go first, then 200 to 500, then 0 to 200.
						if (dy >= 0 && (dy != 0 || dx >= 0)) {
							// copy in strips from the far edge so the overlapping source is not overwritten
							if (dy == 0 && dx >= 0) {
								r1.left = r1.right;
								r2.left = r2.right;
								do {
									int dxx = Math.min(dx, r1.left - valid.x);
									r1.left -= dxx;
									r2.left -= dxx;
									canvas.drawBitmap(bitmap, r1, r2, null);
									r1.right = r1.left;
									r2.right = r2.left;
								} while (r1.left > valid.x);
							} else {
								r1.top = r1.bottom;
								r2.top = r2.bottom;
								do {
									int dyy = Math.min(dy, r1.top - valid.y);
									r1.top -= dyy;
									r2.top -= dyy;
									canvas.drawBitmap(bitmap, r1, r2, null);
									r1.bottom = r1.top;
									r2.bottom = r2.top;
								} while (r1.top > valid.y);
							}
						} else {
							// Content moving up or left is copied in one call.
							canvas.drawBitmap(bitmap, r1, r2, null);
						}
						// The valid rectangle moves with the content and is then cut down with
						// subtract against the view window.
						dirtyBounds.offset(dx, dy);
						dirtyBounds.subtract(window);
					}
					// When the valid area sits in a corner, the dirty list becomes the L-shaped
					// rest: a side strip and a full-width strip; after scrolling down 300 in an
					// 800 high view this is just (0, 500, width, 300).
					if (dirtyBounds.x == 0 && dirtyBounds.y == 0) {
						dirtyRects.removeAllElements();
						if (dirtyBounds.width < viewWidth) {
							dirtyRects.addElement(new PageRect(dirtyBounds.width, 0, viewWidth - dirtyBounds.width, dirtyBounds.height));
						}
						if (dirtyBounds.height < viewHeight) {
							dirtyRects.addElement(new PageRect(0, dirtyBounds.height, viewWidth, viewHeight - dirtyBounds.height));
						}
					} else if (dirtyBounds.x > 0 && dirtyBounds.y == 0 && dirtyBounds.x + dirtyBounds.width == viewWidth) {
						dirtyRects.removeAllElements();
						if (dirtyBounds.width < viewWidth) {
							dirtyRects.addElement(new PageRect(0, 0, viewWidth - dirtyBounds.width, dirtyBounds.height));
						}
						if (dirtyBounds.height < viewHeight) {
							dirtyRects.addElement(new PageRect(0, dirtyBounds.height, viewWidth, viewHeight - dirtyBounds.height));
						}
					} else if (dirtyBounds.x > 0 && dirtyBounds.y > 0 && dirtyBounds.x + dirtyBounds.width == viewWidth && dirtyBounds.y + dirtyBounds.height == viewHeight) {
						dirtyRects.removeAllElements();
						if (dirtyBounds.width < viewWidth) {
							dirtyRects.addElement(new PageRect(0, dirtyBounds.y, viewWidth - dirtyBounds.width, dirtyBounds.height));
						}
						if (dirtyBounds.height < viewHeight) {
							dirtyRects.addElement(new PageRect(0, 0, viewWidth, viewHeight - dirtyBounds.height));
						}
					} else if (dirtyBounds.x == 0 && dirtyBounds.y > 0 && dirtyBounds.y + dirtyBounds.height == viewHeight) {
						dirtyRects.removeAllElements();
						if (dirtyBounds.width < viewWidth) {
							dirtyRects.addElement(new PageRect(dirtyBounds.width, dirtyBounds.y, viewWidth - dirtyBounds.width, dirtyBounds.height));
						}
						if (dirtyBounds.height < viewHeight) {
							dirtyRects.addElement(new PageRect(0, 0, viewWidth, viewHeight - dirtyBounds.height));
						}
					} else {
						PageRect rect;
						Enumeration en = dirtyRects.elements();
						while (en.hasMoreElements()) {
							rect = (PageRect) en.nextElement();
							rect.offset(dx, dy);
							rect.subtract(window);
						}
						if (dx < 0) { // scrolling right
							dirtyRects.addElement(new PageRect(viewWidth + dx, 0, -dx, viewHeight));
						} else if (dx > 0) { // scrolling left
							dirtyRects.addElement(new PageRect(0, 0, dx, viewHeight));
						}
						if (dy < 0) { // scrolling down
							dirtyRects.addElement(new PageRect(0, viewHeight + dy, viewWidth, -dy));
						} else if (dy > 0) { // scrolling up
							dirtyRects.addElement(new PageRect(0, 0, viewWidth, dy));
						}
					}
				}
				this.scroll.x = scroll.x;
				this.scroll.y = scroll.y;
				int dxx = 0, dyy = 0;
				// The centre page's bounds are taken before the pages near it are measured, to see
				// whether measuring moved it.
				int page = findPageAtPoint(null);
				PageRect cell0 = getPageBounds(page, false);
				int p0 = Math.max(1, page - 2);
				int p1 = Math.min(pageCount, page + 2);
				// Measures and caches the pages within two of the centre page.
				for (int i = p0; i <= p1; ++i) {
					getPageBounds(i, true);
				}
				// keep the page under the view centre in place after its real size is measured
				PageRect cell = getPageBounds(page, false);
				// If measuring moved or resized the centre page, the scroll follows it; a page
				// smaller than the view also moves by half its size change, so cell0 height 400
				// becoming 600 gives dyy 100.
				if (isVerticalLayout()) {
					dyy = cell.y - cell0.y;
					if (cell0.height != cell.height) {
						if (cell0.height < viewHeight)
							dyy -= (cell0.height - cell.height) / 2;
					}
				} else {
					dxx = cell.x - cell0.x;
					if (cell0.width != cell.width) {
						if (cell0.width < viewWidth)
							dxx -= (cell0.width - cell.width) / 2;
					}
				}
				if (dxx != 0 || dyy != 0) {
					this.scroll.x += dxx;
					this.scroll.y += dyy;
					// The caller's position object is corrected as well, so it matches the
					// renderer's scroll.
					scroll.x += dxx;
					scroll.y += dyy;
					// Everything drawn for the old layout is wrong now, so the whole view becomes
					// dirty.
					invalidateAll(true);
				}
				// The page cells are painted again when areas are dirty and the scroll, scale,
				// page or layout changed, or when no elements have been drawn yet.
				if (dirtyRects.size() > 0 && (dx != 0 || dy != 0 || scaleX != lastScale || currentPage != lastPage || renderedCount == 0 || dxx != 0 || dyy != 0)) {
					// Cells are painted from scratch, so element rendering must start over.
					renderedCount = 0;
					int first = findFirstVisiblePageIndex(null);
					int last = findLastFittingPage(first, null);
					drawPageGaps(canvas, first, last);
					for (page = first; page <= last; ++page) {
						boolean current = page == currentPage;
						PageRect pageCell = getPageBounds(page, false);
						drawPageCell(canvas, pageCell, page, current, limit, message);
						Canvas cvs = canvas;
						if (hasMargins()) {
							// page border and drop shadow
							Paint pp = new Paint();
							cvs.save();
							cvs.translate(-this.scroll.x, -this.scroll.y);
							// A one-pixel frame, black for the current page and dark grey for
							// others, then half-transparent shadow lines on both sides and a
							// three-line fade below.
							pp.setColor(current ? Color.BLACK : Color.DKGRAY);
							int rr = pageCell.x + pageCell.width;
							int bb = pageCell.y + pageCell.height;
							cvs.drawLine(pageCell.x, pageCell.y, rr, pageCell.y, pp);
							cvs.drawLine(rr, pageCell.y, rr, bb + 1, pp);
							cvs.drawLine(pageCell.x, bb, rr, bb, pp);
							cvs.drawLine(pageCell.x, pageCell.y, pageCell.x, bb + 1, pp);
							pp.setColor(Color.BLACK);
							pp.setAlpha(OPA_50);
							cvs.drawLine(pageCell.x - 1, pageCell.y + 3, pageCell.x - 1, bb + 1 + 1, pp);
							cvs.drawLine(rr + 1, pageCell.y + 3, rr + 1, bb + 1 + 1, pp);
							cvs.drawLine(pageCell.x - 1, bb + 1, rr + 1 + 1, bb + 1, pp);
							cvs.drawLine(pageCell.x - 1 + 1, bb + 1 + 1, rr + 1, bb + 1 + 1, pp);
							cvs.drawLine(pageCell.x - 1 + 2, bb + 1 + 2, rr + 1 - 1, bb + 1 + 2, pp);
							pp.setAlpha(0xFF);
							cvs.restore();
						}
					}
					// visibleFirst and visibleLast are kept only from unlimited passes, since
					// drawPageCell consults them when limit is set.
					if (!limit) {
						visibleFirst = first;
						visibleLast = last;
					}
				}
			}
			lastScale = scaleX;
			lastPage = currentPage;
			// Block mode renders on the calling thread; cancelled is cleared because cancelRender
			// set it.
			if (blockMode && dirtyRects.size() > 0) {
				cancelled = false;
				renderVisible();
			}
			// The buffer is copied first, so highlights lie on top of the pages.
			if (target != null) {
				target.drawBitmap(bitmap, 0, 0, null);
				drawHighlights(target);
			}
			if (dirtyRects.size() > 0) {
				// recycle hands the remaining dirty areas to the render thread; otherwise they are
				// dropped and the view counts as fully valid.
				if (recycle) {
					synchronized (this) {
						cancelled = false;
						renderState = RENDER;
						notify();
					}
				} else {
					dirtyRects.removeAllElements();
					dirtyBounds.set(0, 0, viewWidth, viewHeight);
				}
			}
		}
	}

	/**
	 * Set Background
	 */
	public final void setBackground(Drawable background) {
		// The margins depend on whether a background drawable exists.
		this.background = background;
		updateMargins();
	}

	/**
	 * Marks the whole view dirty.
	 */
	public final void invalidateAll(boolean resetCount) {
		// Stops any render before clearing, then makes the whole view dirty and leaves no valid
		// area; a false resetCount lets element drawing resume where it stopped.
		cancelRender();
		synchronized (dirtyRects) {
			if (resetCount)
				renderedCount = 0;
			dirtyRects.removeAllElements();
			dirtyRects.addElement(new PageRect(0, 0, viewWidth, viewHeight));
			dirtyBounds.set(0, 0, 0, 0);
		}
	}

	/**
	 * Zoom that fits the tallest page's height into the view.
	 */
	public final int getFitHeightZoom() {
		// Fits the tallest page's height; if the widest page would then be wider than the view,
		// the padding is taken off again.
		int height = viewHeight - 10 - padding;
		int zoom = refHeight * height * 100 / maxCellHeight;
		if (maxCellWidth * zoom / (refHeight * 100) > viewWidth)
			zoom = (height - padding) * refHeight * 100 / maxCellHeight;
		return zoom * 100 / renderScale;
	}

	/**
	 * Zoom that fits the given page's width into the view.
	 */
	public final int getFitWidthZoomForPage(int page) {
		PageRect size = layoutCell(page, true);
		int width = viewWidth - 10 - padding;
		int zoom = refWidth * width * 100 / size.width;
		if (size.height * zoom / (refWidth * 100) > viewHeight)
			zoom = (width - padding) * refWidth * 100 / size.width;
		return zoom * 100 / renderScale;
	}

	/**
	 * Get Page Rect At
	 */
	public final PageRect getPageRectAt(int page) {
		return getPageBounds(page, false);
	}

	/**
	 * Switches to page mode with the given zoom and page.
	 */
	public final void setZoomAndPage(int zoom, int page) {
		// Margins and extent are recomputed because both depend on the scale; the next
		// setZoomAndPageInternal repaints because scaleX differs from lastScale.
		blockMode = false;
		currentPage = page;
		scaleY = scaleX = zoomForMode(zoom);
		updateMargins();
		resetPageExtent();
	}

	/**
	 * Returns the next block scroll position after the given one, or null.
	 */
	public final PagePosition getNextScrollPoint(PagePosition ps) {
		PagePosition point = null;
		// Returns null when there are no slots or when every slot already fits, which marks the
		// end of the page.
		if (blockSlots != null && blockSlots.size() > 0) {
			PageRect pageRect = getPageBounds(currentPage, false);
			BlockSlot blockSlot;
			Enumeration e;
			if (isVerticalLayout()) {
				// In vertical layout the first slot ending below the view's bottom becomes the
				// next view's top, less twice the inset.
				int lastBlock = ps.y + viewHeight;
				e = blockSlots.elements();
				while (e.hasMoreElements()) {
					blockSlot = (BlockSlot) e.nextElement();
					if (pageRect.y + blockSlot.bottom > lastBlock) {
						point = new PagePosition(pageRect.x, pageRect.y + blockSlot.top - blockInset * 2);
						break;
					}
				}
			} else {
				// In horizontal layout the first slot starting beyond the view's right edge
				// becomes the next view's left edge, less the inset.
				int lastBlock = ps.x + viewWidth;
				e = blockSlots.elements();
				while (e.hasMoreElements()) {
					blockSlot = (BlockSlot) e.nextElement();
					if (pageRect.x + blockSlot.left > lastBlock) {
						point = new PagePosition(pageRect.x + blockSlot.left - blockInset, pageRect.y);
						break;
					}
				}
			}
		}
		return point;
	}

	/**
	 * Zoom that fits the largest page into the view.
	 */
	public final int getFitAllZoom() {
		// Fits the widest and the tallest measured page, leaving 10 pixels plus padding; viewWidth
		// 730, padding 0, maxCellWidth 600 and refWidth 300 give xx 36000.
		int xx = (viewWidth - 10 - padding) * refWidth * 100 / maxCellWidth;
		int yy = (viewHeight - 10 - padding) * refHeight * 100 / maxCellHeight;
		return Math.min(xx, yy) * 100 / renderScale;
	}

	/**
	 * Returns the page at the given point in view coordinates.
	 */
	public final int findPageAtViewPoint(PagePosition point) {
		int page = findFirstVisiblePageIndex(null);
		if (isVerticalLayout()) {
			// View coordinates become document coordinates by adding the scroll; each page's span
			// is widened by the margin, and page 1 is the fallback.
			int y = point.y + scroll.y;
			for (; page <= pageCount; ++page) {
				PageRect rect = getPageBounds(page, false);
				if (y >= rect.y - marginY && y <= rect.y + rect.height + marginY)
					return page;
			}
		} else {
			int x = point.x + scroll.x;
			for (; page <= pageCount; ++page) {
				PageRect rect = getPageBounds(page, false);
				if (x >= rect.x - marginX && x <= rect.x + rect.width + marginX)
					return page;
			}
		}
		return 1;
	}

	/**
	 * Set View Size
	 */
	public final void setViewSize(int width, int height) {
		// Only stores the size; margins, extent and buffer size are left as they are.
		viewWidth = width;
		viewHeight = height;
	}

	/**
	 * Zoom that fits the largest page into the screen in either orientation.
	 */
	public final int getFitPageZoom() {
		// Uses the screen's shorter side across and longer side down, so the result does not
		// depend on the current orientation.
		int cx = Math.min(sourceWidth, sourceHeight);
		int cy = Math.max(sourceWidth, sourceHeight);
		int xx = (cx - 10 - padding) * refWidth * 100 / maxCellWidth;
		int yy = (cy - 10 - padding) * refHeight * 100 / maxCellHeight;
		return Math.min(xx, yy) * 100 / renderScale;
	}

	/**
	 * Returns the last block scroll position before the given one, or null.
	 */
	public final PagePosition getPreviousScrollPoint(PagePosition scroll) {
		PagePosition point = null;
		if (blockSlots != null && blockSlots.size() > 0) {
			// Walks the scroll points forward from the page start and keeps the last one before
			// the given scroll; null when the given scroll is at or before the start.
			PagePosition ps2 = getScrollPosition();
			if (isVerticalLayout()) {
				while (ps2 != null && ps2.y < scroll.y) {
					PagePosition ps3 = getNextScrollPoint(ps2);
					point = ps2;
					ps2 = ps3;
				}
			} else {
				while (ps2 != null && ps2.x < scroll.x) {
					PagePosition ps3 = getNextScrollPoint(ps2);
					point = ps2;
					ps2 = ps3;
				}
			}
		}
		return point;
	}

	/**
	 * Grows the back buffer when the view becomes larger.
	 */
	public final void resizeBitmap(int width, int height) {
		int size = Math.max(width, height);
		if (bitmap != null) {
			// The buffer only grows, never shrinks.
			if (bitmap.getWidth() < size || bitmap.getHeight() < size) {
				// Stops the render thread and marks everything dirty before the old bitmap is
				// recycled.
				invalidateAll(true);
				bitmap.recycle();
				bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
				// The same canvas is pointed at the new bitmap, so the RenderContext objects built
				// on it keep working.
				canvas.setBitmap(bitmap);
			}
		}
	}

	/**
	 * Is Page Visible
	 */
	public final boolean isPageVisible(int page) {
		// The current page always counts as visible; otherwise pages touching the view's edge
		// count.
		if (page == currentPage)
			return true;
		PageRect view = new PageRect(scroll.x, scroll.y, viewWidth, viewHeight);
		PageRect rect = getPageBounds(page, false);
		if (isVerticalLayout()) {
			if (rect.y > view.y + view.height || rect.y + rect.height < view.y)
				return false;
		} else {
			if (rect.x > view.x + view.width || rect.x + rect.width < view.x)
				return false;
		}
		return true;
	}

	/**
	 * Zoom that fits the widest page's width into the view.
	 */
	public final int getFitWidthZoom() {
		int width = viewWidth - 10 - padding;
		// Same as getFitHeightZoom but fitting the widest page's width.
		int zoom = refWidth * width * 100 / maxCellWidth;
		if (maxCellHeight * zoom / (refWidth * 100) > viewHeight)
			zoom = (width - padding) * refWidth * 100 / maxCellWidth;
		return zoom * 100 / renderScale;
	}

	/**
	 * Set Options
	 */
	public final void setOptions(int options) {
		if (this.options != options) {
			// Changing options can switch the layout axis, so all cells are measured and placed
			// again.
			invalidateAll(true);
			this.options = options;
			initCellCache();
			updateMargins();
			resetPageExtent();
		}
	}

	/**
	 * Set Scroll Position
	 */
	public final void setScrollPosition(PagePosition ps) {
		// The stored scroll is what setZoomAndPageInternal compares against, so setting it here
		// means the next call shifts the buffer by no amount.
		scroll.x = ps.x;
		scroll.y = ps.y;
	}

	/**
	 * Returns the top-left corner of the current page.
	 */
	public final PagePosition getScrollPosition() {
		// The current page's top-left corner is where block scroll walks begin.
		PageRect cell = getPageBounds(currentPage, false);
		return new PagePosition(cell.x, cell.y);
	}

	/**
	 * Set Layout Flag
	 */
	public final void setLayoutFlag(int flag) {
		layoutFlag = flag;
	}

	/**
	 * Get Rendered Count
	 */
	public final int getRenderedCount() {
		return renderedCount;
	}

	/**
	 * Set Rotation
	 */
	public final void setRotation(int rotation) {
		if (this.rotation != rotation) {
			// Quarter turns swap cell dimensions in layoutCell, so the cache is rebuilt.
			invalidateAll(true);
			this.rotation = rotation;
			initCellCache();
			updateMargins();
			resetPageExtent();
		}
	}

	/**
	 * Returns the last block scroll position of the current page.
	 */
	public final PagePosition getMaxScrollPosition() {
		// Follows getNextScrollPoint until it returns null, so its cost grows with the number of
		// scroll points.
		PagePosition ps1, ps2 = getScrollPosition();
		while ((ps1 = getNextScrollPoint(ps2)) != null)
			ps2 = ps1;
		return ps2;
	}

	/**
	 * Get Options
	 */
	public final int getOptions() {
		return options;
	}

	/**
	 * Get Margin X
	 */
	public final int getMarginX() {
		return marginX;
	}

	/**
	 * Get Margin Y
	 */
	public final int getMarginY() {
		return marginY;
	}

	/**
	 * Get Layout Flag
	 */
	public final int getLayoutFlag() {
		return layoutFlag;
	}

	/**
	 * Get Rotation
	 */
	public final int getRotation() {
		return rotation;
	}

	/**
	 * Get View Height
	 */
	public final int getViewHeight() {
		return viewHeight;
	}

	/**
	 * Get View Width
	 */
	public final int getViewWidth() {
		return viewWidth;
	}

	/**
	 * Returns the size of the whole document layout, computing it when reset.
	 */
	public final PagePosition getPageExtent() {
		// Computed only when reset, from the bounds of the last page.
		boolean can = pageExtent.x != 0 || pageExtent.y != 0;
		if (!can) {
			PageRect cell = getPageBounds(pageCount, false);
			if (isVerticalLayout()) {
				// In vertical layout the width is the widest page at the current scale plus both
				// margins, or 0 in block mode; the height runs to the end of the last page plus
				// one margin.
				if (blockMode)
					pageExtent.x = 0;
				else
					pageExtent.x = maxCellWidth * scaleX / refWidth + marginX * 2;
				PagePosition extent = pageExtent;
				extent.y = cell.y + cell.height + marginY;
			} else {
				if (blockMode) {
					pageExtent.y = 0;
				} else if (isSpreadMode()) {
					PageRect bottomCell = layoutCell(currentPage, true);
					pageExtent.y = bottomCell.height * scaleX / refWidth + marginY * 2;
				} else {
					pageExtent.y = maxCellHeight * scaleX / refWidth + marginY * 2;
				}
				PagePosition extent = pageExtent;
				extent.x = cell.x + cell.width + marginX;
			}
		}
		return pageExtent;
	}

	/**
	 * Is Spread Mode
	 */
	public final boolean isSpreadMode() {
		// Option bit 0x40000 selects spread mode, 0x10000 auto fit, 2 continuous and 0x20000
		// vertical layout.
		return (options & 0x40000) == 0x40000;
	}

	/**
	 * Is Auto Fit
	 */
	public final boolean isAutoFit() {
		return (options & 0x10000) == 0x10000;
	}

	/**
	 * Background render loop.
	 */
	@Override
	public final void run() {
		// Holds the lock while rendering, so synchronized blocks in other methods wait for a
		// render to finish.
		for (;;) {
			synchronized (this) {
				try {
					while (renderState == IDLE)
						wait();
					if (renderState == RENDER)
						renderVisible();
				} catch (InterruptedException ie) {
					if (renderState == STOP)
						return;
					renderState = IDLE;
					continue;
				} catch (Throwable t) {
					if (renderState != STOP) {
						renderState = IDLE;
						throw t;
					}
					return;
				}
				// A stop requested during rendering is honoured here; otherwise the thread goes
				// idle again.
				if (renderState == STOP)
					return;
				renderState = IDLE;
			}
		}
	}

	/**
	 * Is Render Requested
	 */
	public final boolean isRenderRequested() {
		return renderState == RENDER;
	}

	/**
	 * Is Continuous
	 */
	public final boolean isContinuous() {
		return (options & 2) == 2;
	}

	/**
	 * Is Vertical Layout
	 */
	public final boolean isVerticalLayout() {
		return (options & 0x20000) == 0x20000;
	}

	/**
	 * Is Cancelled
	 */
	public final boolean isCancelled() {
		return cancelled;
	}

	public final int getPageCount() {
		return pageCount;
	}

	public final boolean hasPages() {
		return pageCount > 0;
	}

	public final boolean isHorizontalLayout() {
		return !isVerticalLayout();
	}

	/**
	 * Zoom in percent that gives the current scale (the inverse of zoomForMode).
	 */
	public final int getZoomLevel() {
		// Inverse of the conversion in zoomForMode: scale 360 with renderScale 100 gives 36000,
		// and a zero renderScale gives 0.
		return renderScale == 0 ? 0 : scaleX * 10000 / renderScale;
	}

	/**
	 * Gap kept around pages along the layout axis.
	 */
	public final int getPageGap() {
		return isVerticalLayout() ? marginY : marginX;
	}

	/**
	 * Scroll limits of the layout: left and top are 0, right and bottom the largest scroll that
	 * keeps the view inside the document.
	 */
	public final int getLeft() {
		return 0;
	}

	public final int getTop() {
		return 0;
	}

	public final int getRight() {
		// Never below 0, for a document smaller than the view.
		return Math.max(0, getPageExtent().x - viewWidth);
	}

	public final int getBottom() {
		return Math.max(0, getPageExtent().y - viewHeight);
	}

	/**
	 * Largest scroll offset along the layout axis.
	 */
	public final int getPageOffsetLimit() {
		return isVerticalLayout() ? getBottom() : getRight();
	}

	/**
	 * Scroll offset along the layout axis.
	 */
	public final int getScrollOffset() {
		return isVerticalLayout() ? scroll.y : scroll.x;
	}

	/**
	 * First screen of the current page: its top left corner less the margins.
	 */
	public final PagePosition getFirstScreenPosition() {
		PageRect rect = getPageBounds(currentPage, false);
		// Clamped at 0 so the first page's margin does not produce a negative scroll.
		return new PagePosition(Math.max(0, rect.x - marginX), Math.max(0, rect.y - marginY));
	}

	/**
	 * Last screen of the current page.
	 */
	public final PagePosition getLastScreenPosition() {
		return getMaxScrollPosition();
	}

	/**
	 * Stops the render thread and releases resources.
	 */
	public final void dispose() {
		// Set first so a render in progress stops at its next check; STOP then lets run return.
		cancelled = true;
		synchronized (this) {
			renderState = STOP;
			notify();
		}
		if (thread != null) {
			try {
				// Waiting for the thread ensures nothing draws into the bitmap once it is recycled
				// below.
				thread.join();
			} catch (InterruptedException ie) {
			}
			thread = null;
		}
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		canvas = null;
		document = null;
		listener = null;
		if (background != null) {
			// Clearing the callback stops the drawable holding a reference back to its old owner.
			background.setCallback(null);
			background = null;
		}
	}
}
