/*
 * Plays 3D slide-change transitions for a slide show on a GLSurfaceView laid over the activity,
 * driven by the Pansy engine. initialize creates the renderer and surface; start builds an engine
 * whose scene update callback rebuilds the from and to textures once per transition and hands them
 * either to SideTransitionHelper or to the engine's current model. showSlide reads the slide's
 * transition entry, records its type and starts the active model, while onSlideLeave, showNext and
 * showPrevious choose the direction through reverse and slideIndex. Visibility changes are posted
 * through the activity handler, and destroy and release recycle the cached bitmaps and reset the
 * scale factor.
 */
package com.tf.thinkdroid.show.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lordedor.pansy3d.EngineConfig;
import com.lordedor.pansy3d.PansyRenderer;
import com.lordedor.pansy3d.PansyScene;
import com.lordedor.pansy3d.engine.PansyEngine;
import com.lordedor.pansy3d.engine.model.TransitionSlot;
import com.lordedor.pansy3d.engine.resourcemanager.CachedResource;
import com.lordedor.pansy3d.engine.resourcemanager.ResourceCache;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.resourcemanager.TextureManager;
import com.lordedor.pansy3d.transitions.models.TransitionModelScene;
import com.lordedor.sidetransition.SideTransition;
import com.lordedor.sidetransition.SideTransitionHelper;
import com.lordedor.sidetransition.SideTransitionListener;
import com.tf.show.doc.CustomShowEntry;
import com.tf.show.doc.CustomShowRegistry;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.thinkdroid.show.BitmapHelper;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.view.SlidePictureHolder;
import com.tf.thinkdroid.show.view.SlideViewManager;

import java.awt.Dimension;
import java.util.ArrayList;

/**
 * A class for supporting side transitions. 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SideTransitionAnimator implements SlideAnimation {
	/**
	 * Progress thresholds on the scene's currentTime that decide when listeners learn a transition
	 * has started: reverse plays notify once time passes 0.1, forward plays once time is nonzero
	 * and below 0.9.
	 */
	private static final float START_PROGRESS = 0.1f;
	private static final float END_PROGRESS = 0.9f;
	// animation transition type
	private int transitionType = 0;
	// render view
	private GLSurfaceView surfaceView;
	// transition helper
	SideTransitionHelper sideTransition;
	// bitmaps for previous and next slides
	Bitmap fromBitmap;
	Bitmap toBitmap;
	// textures for bitmaps
	@SuppressWarnings("javadoc")
	TextureInfo fromSlideTexture;
	@SuppressWarnings("javadoc")
	TextureInfo toSlideTexture;
	@SuppressWarnings("javadoc")
	TextureInfo fromAnimTexture;
	@SuppressWarnings("javadoc")
	TextureInfo toAnimTexture;

	// library renderer
	PansyRenderer renderer;
	// activity to render
	ShowActivity activity;

	/**
	 * Cleared by initialize and resetState and set after one texture build in update, so textures
	 * are built once per transition rather than every frame.
	 */
	boolean bitmapsPrepared = false;
	private SideTransitionListener transitionListener;
	boolean transitionStarted = false;
	/**
	 * True plays backwards into slideIndex, e.g. slideIndex 5 gives side textures from slide 4 to
	 * slide 5; false gives 5 to 6.
	 */
	boolean reverse = true;
	int slideIndex;
	/**
	 * Slide most recently entered or moved to, kept so onSlideLeave knows which slide the
	 * transition starts from.
	 */
	private int shownIndex;
	// visibility state
	boolean visible = false;
	/**
	 * Set by the engine's ready callback so the first texture build checks that the current slide
	 * has a transition at all.
	 */
	boolean needsRefresh = false;
	/**
	 * Becomes true only after the engine reports ready; showNext and showPrevious reset state but
	 * play nothing before then.
	 */
	boolean ready = false;
	private TransitionBuilder slideInfoProvider;

	/**
	 * Constructor.
	 * 
	 * @param activity the activity
	 */
	public SideTransitionAnimator(ShowActivity activity) {
		this.activity = activity;
		// The builder supplies the per-slide transition entry (type, duration, direction) that
		// showSlide and hasContent read.
		this.slideInfoProvider =
				new TransitionBuilder(activity.getSlideState().getDocument().session.doc,
															new CustomShowRegistry());
		// When a transition ends the overlay is hidden again, posted to the UI handler.
		this.transitionListener = new SideTransitionListener() {
			@Override
			public void onTransitionEnd() {
				setVisibleOnUiThread(false);
			}
		};
	}

	@Override
	public void initialize(int slideIndex) {
		// Each call builds a fresh renderer, helper and surface view and adds the surface as an
		// overlay; onSlideEnter runs this for every slide entered.
		this.slideIndex = slideIndex;
		transitionType = 0;
		bitmapsPrepared = false;

		renderer = new PansyRenderer();
		sideTransition = new SideTransitionHelper();

		surfaceView = new GLSurfaceView(activity);
		surfaceView.setVisibility(View.VISIBLE);
		// Puts the GL surface above the window so the transition draws over the slide view.
		surfaceView.setZOrderOnTop(true);

		@SuppressWarnings("unused")
		ViewGroup.LayoutParams rendererLayoutParams =
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
												ViewGroup.LayoutParams.FILL_PARENT);
		activity.addOverlayView(surfaceView);
	}

	@Override
	public void onSlideEnter(int slideIndex) {
		initialize(slideIndex);
		shownIndex = slideIndex;
	}

	@Override
	public void showView() {
		start();
	}

	/** The show moves to the slide: the transition plays from the slide shown so far. */
	@Override
	public void onSlideLeave(int slideIndex) {
		// Example: shown slide 3, moving to 4 gives slideIndex 3, shownIndex 4 and showNext, which
		// plays into slide 4; moving to 2 calls showPrevious, playing slide 3 backwards; the same
		// index plays nothing.
		this.slideIndex = shownIndex;
		shownIndex = slideIndex;
		if (slideIndex > this.slideIndex) {
			showNext();
		} else if (slideIndex < this.slideIndex) {
			showPrevious();
		}
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void hideView() {
		// destroy drops the renderer and surface, so initialize must run again before start.
		destroy();
	}

	@Override
	public void start() {
		// The engine is built only once until destroy clears ready.
		if (!ready) {
			reverse = true;
			SideTransition listener = new SideTransition() {
				@Override
				public void onReady() {
					try {
						// now the renderer is ready
						ready = true;
						needsRefresh = true;
						transitionStarted = false;
						// First play after the engine comes up: backwards into slideIndex.
						showSlide(slideIndex, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

			EngineConfig config = new EngineConfig();
			config.enabled = false;
			renderer.engine = new PansyEngine();
			renderer.engine.init(activity, surfaceView, listener, config);
			renderer.engine.scene = new PansyScene() {
				/* (non-Javadoc)
				 * @see com.lordedor.pansy3d.PansyScene#update(float)
				 */
				@Override
				public boolean update(float currentTime) {
					// Any exit from the prepare block, by break or exception, still reaches the
					// flag reset below, so a failed build is not retried every frame.
					if (!bitmapsPrepared) 
					{
						prepare: {
							try {
								if (needsRefresh) {
									Slide toSlide = activity.getSlideState().getCurrentSlide();
									// The current slide has no transition type, so the overlay is
									// marked hidden and no textures are built.
									if (toSlide == null || !hasContent(toSlide.slideId)) {
										visible = false;
										break prepare;
									}
								}
								releaseTexture(fromSlideTexture);
								releaseTexture(toSlideTexture);
								releaseTexture(fromAnimTexture);
								releaseTexture(toAnimTexture);
								// All four fields are nulled so a branch that sets only some of
								// them leaves the rest empty rather than pointing at deleted
								// textures.
								fromSlideTexture = toSlideTexture = fromAnimTexture = toAnimTexture = null;
								
								ShowDoc doc = activity.getSlideState().getDocument().session.doc;
								
								loadBitmaps: {
									if (isSideTransition()) {
										int fromSlideIndex;
										int toSlideIndex;
										if (!reverse) {
											fromSlideIndex = slideIndex;
											toSlideIndex = slideIndex + 1;
										} else {
											fromSlideIndex = slideIndex - 1;
											toSlideIndex = slideIndex;
										}
										Slide fromSlide = doc.getSlideAt(fromSlideIndex);
										Slide toSlide = doc.getSlideAt(toSlideIndex);
										Bitmap fromSlideBitmap = SlideShowHelper.getSlideBitmap(activity, fromSlide);
										Bitmap toSlideBitmap = SlideShowHelper.getSlideBitmap(activity, toSlide);
										Bitmap fromAnimBitmap = SlideShowHelper.getThumbnail(activity, fromSlide);
										Bitmap toAnimBitmap = SlideShowHelper.getThumbnail(activity, toSlide);
										
										fromSlideTexture = createTexture(fromSlideBitmap);
										toSlideTexture = createTexture(toSlideBitmap);
										fromAnimTexture = createTexture(fromAnimBitmap);
										toAnimTexture = createTexture(toAnimBitmap);
										
										// The source bitmaps are recycled right after the textures
										// are created and are not used again.
										recycleBitmap(fromSlideBitmap);
										recycleBitmap(toSlideBitmap);
										recycleBitmap(fromAnimBitmap);
										recycleBitmap(toAnimBitmap);
									} else {
										fromSlideTexture = null;
										toSlideTexture = null;
																								
										Slide slide = doc.getSlideAt(slideIndex);
										
										SlideTiming slideTiming = slide.timing;
										Slide overlaySlide;
										int slideIdx;
										// The neighbour slide is the one after for forward plays
										// and the one before for reverse; outside 0..count-1 it is
										// null, e.g. reverse at slide 0 asks for -1.
										if (!reverse)
											slideIdx = slideIndex + 1;
										else
											slideIdx = slideIndex - 1;
										
										if (slideIdx >= 0 && slideIdx < doc.getSlideCount())
										{
											overlaySlide = doc.getSlideAt(slideIdx);
										}
										else
										{
											overlaySlide = null;
										}
										
										if (slideTiming != null && slideTiming.getBuildList() != null)
										{
											double now = System.currentTimeMillis();
											Bitmap fromFrame;
											Bitmap toFrame;
											Bitmap toSlideBitmap;
											Bitmap overlayBitmap;
											
											// Forward uses the slide image as the from frame and
											// the current screen bitmap as the to frame, reverse
											// the opposite; the current bitmap is recycled after
											// upload and the slide image becomes the overlay.
											if (!reverse)
											{
												toSlideBitmap = SlideShowHelper.getSlideImage(activity, slide);
												fromFrame = toSlideBitmap;
												toFrame = SlideShowHelper.getCurrentBitmap(activity);
												overlayBitmap = toFrame;
											}
											else
											{
												fromFrame = SlideShowHelper.getCurrentBitmap(activity);
												toSlideBitmap = SlideShowHelper.getSlideImage(activity, slide);
												toFrame = toSlideBitmap;
												overlayBitmap = fromFrame;
											}
											
											createTextures(fromFrame, toFrame);
											
											recycleBitmap(overlayBitmap);
											SlideShowHelper.setOverlayBitmap(activity, toSlideBitmap);
											
											Log.w("creatBitmap", "exist animation time = " + (System.currentTimeMillis() - now));
										}
										else 
										{
											double now = System.currentTimeMillis();
											SlideViewManager surfaceManager = activity.getSurfaceManager();

					    					Dimension paperSize = slide.getPaperSize();

					    					float width = (float) paperSize.getWidth();
					    					float height = (float) paperSize.getHeight();
					    					
					    					float slideWidth = ShowUnits.toPixels(width);
					    					float slideHeight = ShowUnits.toPixels(height);
					    					
					    					// -1 marks an unset scale; it is computed once from
					    					// the screen orientation and reset by destroy and
					    					// release.
					    					if (scaleFactor == -1)
					    					{
					    						int orientation = activity.getResources().getConfiguration().orientation;
					    						scaleFactor = SlideShowHelper.computeScale(activity, orientation);
					    					}
					    					
					    					// Example: a slide of 720 by 540 pixels at scale 1.5
					    					// gives a 1080 by 810 bitmap and clip rectangle.
					    					int scaleWidth = Math.round(slideWidth * scaleFactor);
					    					int scaleHeight = Math.round(slideHeight * scaleFactor);

					    					Rect clipPaint = new Rect(0, 0, scaleWidth, scaleHeight);
											
											if (overlaySlide != null)
											{
						    					SlidePictureHolder picHolder = surfaceManager.getOrLoadPicture(
						    							overlaySlide.getSlideId(), true);
												Picture pic = picHolder.getPicture();
												
												if (fromBitmap == null) // only first time... 
												{
													// Allocated at the first computed size and reused
													// for later transitions.
													fromBitmap = BitmapHelper.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);
												}
												Canvas canvas = new Canvas(fromBitmap);
												canvas.drawPicture(pic, clipPaint);
											}
											else
											{	
												// end side fake page
												recycleBitmap(fromBitmap);
												// With no neighbour slide a newly allocated bitmap
												// of the scaled size replaces the old one and stands
												// in for the far side.
												fromBitmap = BitmapHelper.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);
											}
						
											if (slide != null)
											{
												SlidePictureHolder picHolder = surfaceManager.getOrLoadPicture(slide.getSlideId(), true);
												// A missing holder or picture skips the new textures
												// and the overlay, so no textures are handed on
												// below.
												if (picHolder == null)
												{
													break loadBitmaps;
												}
												Picture pic = picHolder.getPicture();
				        						if (pic == null)
				        						{
				        							break loadBitmaps;
				        						}
				        						if (toBitmap == null) // only first time... 
				        						{
													toBitmap = BitmapHelper.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);
				        						}
					        					Canvas canvas = new Canvas(toBitmap);
					        					canvas.drawPicture(pic, clipPaint);
											}		
											
											// Forward puts the current slide first and the
											// neighbour second; reverse the neighbour first and
											// the current slide second.
											if (!reverse)
											{
												createTextures(toBitmap, fromBitmap);
											}
											else 
											{
												createTextures(fromBitmap, toBitmap);
											}
												
											// set currentBitmap to overlay
											SlideShowHelper.setOverlayBitmap(activity, Bitmap.createBitmap(toBitmap));
					    					
											Log.w("creatBitmap", "non animation time = " + (System.currentTimeMillis() - now));
										}
									}
								}
								
								// Side transitions take all four textures; other types only swap
								// the thumbnail pair on the current model and flag texturesChanged
								// so the model picks them up.
								if (isSideTransition()) {
									SideTransitionHelper.startTransition(renderer, fromAnimTexture, toAnimTexture, fromSlideTexture, toSlideTexture);
								} else {
									TransitionModelScene model = renderer.engine.getCurrentModel();
									if (model != null) {
										model.fromTexture = fromAnimTexture;
										model.toTexture = toAnimTexture;
										model.texturesChanged = true;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								// A failed build hides the overlay and still falls through to mark
								// the textures prepared.
								visible = false;
							}
						}
						
						bitmapsPrepared = true;
						needsRefresh = false;
					}
					
					// notify transition start to listeners
					if (!transitionStarted) {
						if (reverse) {
							if (currentTime > START_PROGRESS) {
								notifyListeners(0);
								transitionStarted = true;
							}
						} else {
							if (currentTime != 0 && currentTime < END_PROGRESS) {
								notifyListeners(0);
								transitionStarted = true;
							}
						}
					}
					// The scene reports false on every frame.
					return false;
				}};
			setVisible(true);
		}
	}

	/**
	 * @return true if the transition is side transition; otherwise false
	 */
	boolean isSideTransition() {
		// side transition types are numbered 49 to 57
		switch (transitionType) {
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
			return true;
		default:
			return false;
		}
	}
		
	private void resetState() {
		bitmapsPrepared = false;
		transitionType = 0;
		visible = false;
		transitionStarted = false;
	}

	/**
	 * Plays the transition into the given slide; with no surface, entry or transition type it
	 * hides the overlay and notifies listeners instead.
	 */
	void showSlide(int slideIndex, boolean forward) {
		Slide slide = activity.getSlideState().getDocument().session.doc.getSlideAt(slideIndex);
		if (slide != null) {
			int slideId = slide.slideId;
			
			CustomShowEntry info = slideInfoProvider.getTransition(slideId);

			if (surfaceView == null || info == null || !hasContent(slideId)) { 
				setVisibleOnUiThread(false);
				notifyListeners(1);
				return;
			}

			// Stored here and read later by isSideTransition inside the scene update.
			this.transitionType = info.type;
			float duration = info.duration;
			int variant = info.direction;

			if (isSideTransition()) {
				// Two slots: slot 0 with fixed type and parameter, slot 1 with the type from the
				// table row transitionType - 49 and the entry's direction, e.g. type 50 reads row
				// 1, slot type 56. Textures stay null here; the scene update supplies them later.
				int[] slotTypes = new int[2];
				int[] slotParams = new int[2];
				// slot type per side transition, indexed from type 49
				int[][] typeTable = {{6, 1}, {56, 1}, {42, 1}, {57, 1}, {10, 11}, {7, 1}, {24, 9}};
				TextureInfo[] textures = {null, null, null, null};
				slotTypes[0] = 2;
				slotParams[0] = 4096;
				slotTypes[1] = typeTable[transitionType - 49][0];
				slotParams[1] = variant;
				TransitionModelScene model = renderer.engine.getCurrentModel();
				// Four textures give two slots, matching both arrays, so the check holds; the loop
				// pairs textures 0 and 1 into slot 0 and 2 and 3 into slot 1.
				if ((textures.length <= 0 || textures.length % 2 == 0) && textures.length / 2 == slotTypes.length
						&& textures.length / 2 == slotParams.length) {
					TransitionSlot[] slots = new TransitionSlot[textures.length / 2];
					int textureIndex = 0;
					int slotIndex = 0;
					while (textureIndex < textures.length) {
						TransitionSlot slot = new TransitionSlot();
						slot.setTextures(textures[textureIndex], textures[textureIndex + 1]);
						slot.type = slotTypes[textureIndex / 2];
						slot.param = slotParams[textureIndex / 2];
						slots[slotIndex] = slot;
						textureIndex += 2;
						slotIndex++;
					}
					if (model != null) {
						if (model.slots != null) {
							model.slots = null;
						}
						// The new slots replace any slots on the current model.
						model.slots = slots;
					}
					PansyEngine engine = renderer.engine;
					TransitionModelScene activeModel = engine.transitions.getActiveModel();
					if (activeModel != null) {
						// Starts the engine's active model and requests a render so the first
						// frame is drawn.
						activeModel.start(forward, duration, transitionListener);
						engine.surfaceView.requestRender();
					}
				}
			} else {
				PansyEngine engine = renderer.engine;
				TransitionModelScene activeModel = engine.transitions.getActiveModel();
				if (activeModel != null) {
					// Non-side types pass the type and direction straight to the model.
					activeModel.start(transitionType, variant, forward, duration, transitionListener);
					engine.surfaceView.requestRender();
				}
			}
			setVisibleOnUiThread(true);
		}
	}

	/**
	 * Raw list of Updatable listeners filled by addListener; nothing removes them.
	 */
	private ArrayList listeners = new ArrayList();

	/**
	 * Notifies the update for all listeners.
	 */
	@SuppressWarnings("javadoc")
    final void notifyListeners(int listener)
    {
		// The argument is not read; each registered listener gets update().
		for (Updatable updateListener : (ArrayList<Updatable>) listeners)
		{
			updateListener.update();
		}
    }
	
	/**
	 * Set the visible of surface view.
	 * 
	 * @param visible The visible of the surface view
	 */
	void setVisible(final boolean visible) {
		if (surfaceView != null && renderer != null) {
			try {
				// Only VISIBLE to GONE or GONE to VISIBLE changes the surface; the visible field
				// is updated even when the surface or renderer is null.
				if ((surfaceView.getVisibility() == View.VISIBLE && !visible)
						|| (surfaceView.getVisibility() == View.GONE && visible))
					renderer.engine.surfaceView.setVisibility(visible ? View.VISIBLE : View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.visible = visible;
	}

	/**
	 * Set the visible of surface view on UI thread.
	 * 
	 * @param visible The visible of the surface view
	 */
	void setVisibleOnUiThread(final boolean visible) {
		// The change runs on the thread of the activity's handler rather than the caller's.
		activity.getHandler().post(new Runnable() {
			@Override
			public void run() {
				setVisible(visible);
			}});
	}

	/**
	 * Create the Texture for the 3D Animation.
	 * 
	 * @param bitmap	the bitmap
	 */
	TextureInfo createTexture(Bitmap bitmap) {
		// Returns null for a null bitmap or a failed upload, so texture fields may hold null.
		TextureInfo textureInfo = null;
		if (bitmap != null) {
			try {
				textureInfo = renderer.engine.resources.textureManager.createTexture(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return textureInfo;
	}

	/**
	 * Create the animation textures of the previous and next slides.
	 * 
	 * @param from	the bitmap of the previous slide
	 * @param to	the bitmap of the next slide
	 */
	void createTextures(Bitmap from, Bitmap to) {
		fromAnimTexture = createTexture(from);
		toAnimTexture = createTexture(to);
	}

	/**
	 * Release the created texture.
	 * 
	 * @param texture	the texture to release
	 */
	void releaseTexture(TextureInfo texture) {
		// Null is ignored and deletion errors are only logged.
		if (texture != null) {
			try {				
				renderer.engine.resources.textureManager.deleteTexture(texture);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}
	
	/**
	 * A static method to recycle a bitmap.
	 * @param b	the bitmap
	 */
	static void recycleBitmap(Bitmap b)
	{
		if (b != null) 
		{
			b.recycle();
		}
	}
	
	private void recycleBitmaps() {
		SideTransitionAnimator.recycleBitmap(fromBitmap);
		// Nulled after recycling so the scene update allocates a new bitmap instead of drawing
		// into a recycled one.
		fromBitmap = null;
		SideTransitionAnimator.recycleBitmap(toBitmap);
		toBitmap = null;
	}
	
	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.show.animation.SlideAnimation#addListener(com.tf.thinkdroid.show.animation.Updatable)
	 */
	public final void addListener(Updatable listener)
	{
		listeners.add(listener);
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.show.animation.SlideAnimation#setSlideIndex(int)
	 */
	@Override
	public final void setSlideIndex(int slideIndex)
	{
		this.slideIndex = slideIndex;
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.show.animation.SlideAnimation#destroy()
	 */
	@Override
	public final void destroy()
	{
		// Hides the overlay, removes it and drops the engine references; clearing ready makes the
		// next start build a new engine.
		setVisibleOnUiThread(false);
		activity.removeOverlayView(surfaceView);
		renderer = null;
		sideTransition = null;
		surfaceView = null;
		ready = false;

		recycleBitmaps();
        scaleFactor = -1;
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.show.animation.SlideAnimation#onStop()
	 */
	@Override
	public final void onStop()
	{
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.show.animation.SlideAnimation#release()
	 */
	@Override
	public final void release()
	{
		// Unlike destroy, keeps the renderer and surface and frees only the cached bitmaps and
		// scale.
		recycleBitmaps();
        scaleFactor = -1f;
	}
	
	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.show.animation.SlideAnimation#pause()
	 */
	@Override
	public final void pause()
	{
		// Pauses the surface, releases the buffers of cached textures, empties the texture and
		// buffer caches and the texture manager, then marks the engine paused.
		if (renderer == null || surfaceView == null)
			return;
		
		if (renderer.engine != null) {
			PansyEngine engine = renderer.engine;
			if (engine.surfaceView != null) {
				engine.surfaceView.onPause();
			}
			ResourceCache textureCache = engine.resources.textureCache;
			for (CachedResource resource : textureCache.entries.values()) {
				if (resource.buffer != null) {
					resource.buffer.release();
				}
			}
			textureCache.entries.clear();
			engine.resources.bufferCache.entries.clear();
			TextureManager.clearAll();
		}
		if (renderer.engine != null) {
			renderer.engine.paused = true;
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.show.animation.SlideAnimation#onResume()
	 */
	@Override
	public final void onResume()
	{
    }

	boolean hasContent(int slideNo) {
			// A transition type of 0 counts as no transition for the slide.
			return this.slideInfoProvider.getTransition(slideNo).type != 0;
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.show.animation.SlideAnimation#showNext()
	 */
	@Override
	public final void showNext() {
		// Ignored while a transition is visible; resetState clears bitmapsPrepared so the next
		// frame rebuilds textures, then plays forward into slideIndex + 1 once the engine is
		// ready.
		if (!visible) {
			resetState();
			reverse = false;
			if (ready) {
				showSlide(slideIndex + 1, true);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.show.animation.SlideAnimation#showPrevious()
	 */
	@Override
	public final void showPrevious() {
		// Same reset as showNext, but plays backwards into slideIndex itself.
		if (!visible) {
			resetState();
			reverse = true;
			if (ready) { 
				showSlide(slideIndex, false);
			}
		}
	}
	
    /**
     * -1 means not yet computed; see the scene update.
     */
    private float scaleFactor = -1f;
}
