/*
 * Holds a SparseArray of SlideAnimation controllers under fixed keys: 0 is the side transition
 * animator, 1 hyperlinks, 2 media, 3 notepad and 4 the slide presenter. Each lifecycle event is
 * passed to all of them in ascending key order. start finds or inflates the hyperlink container,
 * calls onSlideEnter on every controller and then showView on every controller; an
 * UnsatisfiedLinkError on that path can disable animations. nextSlide and previousSlide hide the
 * hyperlink and media layers, store the activity's current slide index, notify every controller
 * and preload the adjacent slides.
 */
package com.tf.thinkdroid.show.animation;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.doc.DocumentSession;
import com.tf.thinkdroid.show.notepad.NotePadController;
import com.tf.thinkdroid.show.widget.SlideShowControls;

/**
 * Controlls a collection of objects conforming to the SlideAnimation interface
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SlideShowController {

	/**
	 * The array is raw and values are cast on read, so each key must hold the type its readers
	 * expect; getNotepadController, for instance, casts key 3 to NotePadController.
	 */
	protected SparseArray controllers = new SparseArray();
	public SlideShowPresenter slideShow;
	/**
	 * nextSlide and previousSlide check this index against the slide count and zero before
	 * changing slides.
	 */
	public int currentSlide;
	private View hyperLinkContainer;
	/**
	 * When false, every slide change also calls refreshSlideShow.
	 */
	public boolean autoAdvance = true;
	private ShowActivity activity;
	/**
	 * Cleared by start's UnsatisfiedLinkError handler; after that, start only shows the system UI.
	 */
	protected boolean animationsEnabled = true;
	
	public SlideShowController(ShowActivity the_activity){
		activity = the_activity;
		// The controllers are built here, so the initControllers call in start finds the array
		// filled and keeps the same instances.
		initControllers();
	}

	/**
	 *  preLoad slides for next & previous navigation
	 */
	private void prepareNeighborSlides(Slide currSlide){
		// A neighbour is loaded only while it is still marked empty, and indexes outside
		// 0..count-1 are skipped. On slide 0 of 5, only slide 1 is loaded.
		DocumentSession pgSetup = activity.getSlideState().getDocument().session;
		int currSlideIndex = currSlide.getIndex();
		if((currSlideIndex - 1) >= 0){
			Slide prevSlide = pgSetup.getSlide(currSlideIndex -1);
			if(prevSlide.empty){
				prevSlide.load();
			}
		}
		if((currSlideIndex + 1) < pgSetup.doc.getSlideCount()){
			Slide nextSlide = pgSetup.getSlide(currSlideIndex + 1);
			if(nextSlide.empty){
				nextSlide.load();
			}
		}
	}

	/*TODO: Keep track of variables controlfing the operation and state of the show.
	 * Instead of just rendering the same slide, we need to stop the old slide and start 
	 * a new slide when moving from one slide to next (Has direction etc.)
	 */

	private void initControllers(){
		// The array is filled only when it is empty, so each key is created once.
		if (controllers == null || controllers.size() == 0) {
			slideShow = new SlideShowPresenter(activity);

			//Slide Animations
			controllers.put(4/*TODO:MAGIC NUM*/, slideShow);

			SideTransitionAnimator transControls = new SideTransitionAnimator(activity);
			controllers.put(0, transControls);
			AnimationObserver observer = new AnimationObserver(transControls, slideShow);
			// The observer links the transition animator with the presenter; it registers itself
			// as the animator's listener.

			HyperLinkAnimation linkController = new HyperLinkAnimation(activity);
			controllers.put(1, linkController);

			SlideShowMediaController mediaController = new SlideShowMediaController(activity);
			controllers.put(2, mediaController);

			//NOTEPAD Animation
			SlideAnimation notepadController = activity.createNotePadAnimation();
			controllers.put(3, notepadController);
		}
	}

	/**
	 * Between slides only the hyperlink and media layers are hidden; the other controllers keep
	 * their views.
	 */
	private void stopLinkControllers(){
		int size = controllers.size();
		SlideAnimation controller;
		for(int i=0; i< size; i++){
			controller = (SlideAnimation)controllers.get(controllers.keyAt(i));
			if(controller instanceof HyperLinkAnimation || controller instanceof SlideShowMediaController){
				controller.hideView();
			}
		}
	}
	private SideTransitionAnimator getTransitionController(){
		return (SideTransitionAnimator)controllers.get(0);
	}
	/**
	 * Through pauseIfVisible this restarts and resumes drawing on the presenter's view, but only
	 * when that view is visible.
	 */
	private void refreshSlideShow(){
		if(slideShow !=null){
			slideShow.pauseIfVisible();
		}
	}

	/**
	 * Takes each controller through onStop, onStart and then hideView, so every layer ends hidden.
	 * An exception is printed and the loop moves on to the next controller.
	 */
	public final void runAll() {
		int size = controllers.size();
		SlideAnimation controller;
		for (int i = 0; i < size; i++) {
			try {
				controller = (SlideAnimation)controllers.get(controllers.keyAt(i));
				controller.onStop();
				controller.onStart();
				controller.hideView();
			} catch(Exception error) {
				error.printStackTrace();
			}
		}
	}

	public final void updateAll(int slideId) {
		int size = controllers.size();
		for (int i = 0; i < size; i++) {
			((SlideAnimation)controllers.get(controllers.keyAt(i))).onPause();
		}
	}
	
	public final void nextSlide() {
		// The slide changes only while currentSlide is before the last index; with 5 slides and
		// currentSlide 4 the block is skipped and only the control hiding is scheduled.
		if (currentSlide < activity.getSlideState().getDocument().session.doc.getSlideCount()-1) {
			Slide currentSlideObj = activity.getCurrentSlide();
			int index = currentSlideObj.getIndex();
			Slide nextSlideObj = activity.getSlideState().getDocument().session.getSlide(index);
			// The slide is loaded before the controllers are notified, so they work with loaded
			// content.
			if(nextSlideObj.empty){
				nextSlideObj.load();
			}
			stopLinkControllers();
			currentSlide = index;

			if(activity.isPresenterMode()){
				activity.updateTitle();
			}

			int size = controllers.size();
			SlideAnimation controller;
			for(int i=0; i<size; i++){
				controller = (SlideAnimation)controllers.get(controllers.keyAt(i));
				// Each controller receives the new index and then onDestroy; previousSlide uses
				// onFinish here instead.
				controller.onSlideLeave(currentSlide);
				controller.onDestroy();
			}
			if(!autoAdvance){
				refreshSlideShow();
			}
			//load sliides for Navigation
			prepareNeighborSlides(currentSlideObj);
			activity.updateControlStates();
		}
		// Runs whether or not the slide changed.
		activity.scheduleHideControls();
	}

	public final void previousSlide() {
		// Nothing changes on slide 0; only the control hiding is scheduled.
		if (currentSlide > 0) {
			Slide currentSlideObj = activity.getCurrentSlide();
			int index = currentSlideObj.getIndex();
			Slide prevSlideObj = activity.getSlideState().getDocument().session.getSlide(index);
			if(prevSlideObj.empty){
				prevSlideObj.load();
			}
			stopLinkControllers();
			currentSlide = index;

			if (activity.isPresenterMode()) {
				activity.updateTitle();
			}
			int size = controllers.size();
			SlideAnimation controller;
			for(int i=0; i<size; i++){
				controller = (SlideAnimation)controllers.get(controllers.keyAt(i));
				controller.onSlideLeave(currentSlide);
				controller.onFinish();
			}
			if(!autoAdvance){
				refreshSlideShow();
			}
			//load sliides for Navigation
			prepareNeighborSlides(currentSlideObj);
			activity.updateControlStates();
		}
		activity.scheduleHideControls();
	}

	public final void startAll() {
		int size = controllers.size();
		for(int i=0; i<size; i++){
			((SlideAnimation)controllers.get(controllers.keyAt(i))).showView();
		}
	}

	public final void endAll() {
		int size = controllers.size();
		for(int i=0; i<size; i++){
			((SlideAnimation)controllers.get(controllers.keyAt(i))).onStart();
		}
	}

	public final void resumeAll() {
		int size = controllers.size();
		for(int i=0; i<size; i++){
			((SlideAnimation)controllers.get(controllers.keyAt(i))).onStop();
		}
	}

	public final void stopAll() {
		int size = controllers.size();
		for(int i=0; i<size; i++){
			((SlideAnimation)controllers.get(controllers.keyAt(i))).onResume();
		}
	}
	
	public final NotePadController getNotepadController() {
		return (NotePadController)controllers.get(3);
	}
	
	public final boolean isAutoPlaying() {
		// Auto play is reported as the transition animator's visible flag, or false when key 0 is
		// empty.
		return (getTransitionController() != null) ? getTransitionController().visible : false;
	}

	public final void start() {
		if(animationsEnabled){
			try{
				initControllers();
				activity.scheduleHideControls();
				// The show starts from the slide index held in the activity's slide state.
				currentSlide = activity.getSlideState().slideIndex;
				hyperLinkContainer = activity.findViewById(R.id.screenContainer);
				// When screenContainer is not yet in the hierarchy, the ViewStub is inflated; a
				// ViewStub can be inflated only once.
				if (hyperLinkContainer == null) {
					hyperLinkContainer = activity.findViewById(R.id.view_stub_hyperlink);
					hyperLinkContainer = ((ViewStub)hyperLinkContainer).inflate();
				}
				hyperLinkContainer.setVisibility(View.VISIBLE);
				// Every controller gets onSlideEnter before any gets showView, so
				// HyperLinkAnimation has found its screen before showView uses it.
				int size = controllers.size();
				for(int i=0; i<size; i++){
					((SlideAnimation)controllers.get(controllers.keyAt(i))).onSlideEnter(currentSlide);
				}
				for(int i=0; i<size; i++){
					((SlideAnimation)controllers.get(controllers.keyAt(i))).showView();
				}
			}catch (UnsatisfiedLinkError e) {
				// The fallback hides the pen button, hides every layer through runAll, shows the
				// system UI and disables animations. A failure inside the fallback is only
				// printed, which leaves animationsEnabled true.
				try{
					SlideShowControls movieWorks = (SlideShowControls)activity.findViewById(R.id.slideshow_controls);
					if(movieWorks != null){
						movieWorks.hidePenButton();
					}
					runAll();
					activity.showSystemUi();
					animationsEnabled = false;
				}catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}else{
			activity.showSystemUi();
		}
	}

	/**
	 * Ends the slide show: every controller stops and hides, and the hyperlink layer goes away.
	 */
	public final void exit() {
		int size = controllers.size();
		for (int i = 0; i < size; i++) {
			try {
				SlideAnimation controller = (SlideAnimation) controllers.get(controllers.keyAt(i));
				controller.onStop();
				controller.hideView();
			} catch (Exception error) {
				error.printStackTrace();
			}
		}
		// The container is null when start never ran.
		if (hyperLinkContainer != null) {
			hyperLinkContainer.setVisibility(View.GONE);
		}
	}

	public final void skipAnimation() {
		SideTransitionAnimator transition = getTransitionController();
		// The animator is hidden on the UI thread only while its transition is running.
		if (transition.transitionStarted) {
			transition.setVisibleOnUiThread(false);
		}
	}
}
