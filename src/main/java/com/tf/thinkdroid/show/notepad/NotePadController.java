/*
 * Keeps each slide page's pen drawings and ties a note pad overlay and its toolbar to the
 * slideshow's animation calls. prepare must run first: it finds or inflates the pad container,
 * takes the pad and toolbar from it and routes toolbar clicks back to setMode and undo. setPage
 * only records the page, and the next onPageShown or onPageChanged hands that page's shape list to
 * the pad.
 */
package com.tf.thinkdroid.show.notepad;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.animation.SlideAnimation;
import com.tf.thinkdroid.show.widget.SlideShowControls;

import java.util.ArrayList;
import java.util.List;

public final class NotePadController implements SlideAnimation {
	
	protected ShowActivity activity;
	protected NotePadToolbar toolbar;
	public NotePad notePad;
	
	public NotePadContainer container;
	
	private int currentPage;
	
	/**
	 * Page index to the pen shapes drawn on that page.
	 */
	SparseArray pageShapes = new SparseArray();
	
	public NotePadController(ShowActivity activity) {
		// Initialize
		this.currentPage = 0;
		
		this.activity = activity;
	}

	/**
	 * Returns null for a page that has no list yet.
	 */
	private ArrayList getPageShapes(int pageIndex) {
		ShowActivity.getDefaultPageCount();
		
		return (ArrayList) this.pageShapes.get(pageIndex);
	}
	
	private void refreshPenShapes() {
		// Reads currentPage, so setPage must come before the page-shown or page-changed call.
		// Example: the first showing of page 3 stores a new empty list under 3, and showing page 3
		// again hands the pad that same list.
		if (this.getPageShapes(this.currentPage) != null) {
			this.notePad.setPenShapes(this.getPageShapes(this.currentPage));

		} else {
			// fill null lists
			ShowActivity.getDefaultPageCount();
			ArrayList value = new ArrayList();
			ShowActivity.getDefaultPageCount();
			this.pageShapes.put(this.currentPage, value);
			this.notePad.setPenShapes(this.getPageShapes(this.currentPage));
		}
		this.notePad.invalidate();
		this.notePad.updateButtons();
	}
	
	/*
	 * SlideAnimation interface
	 */
	
	@Override
	public final void start() {
	}

	@Override
	public final void prepare(int pageNumber) {
		View frameContainer = activity.findViewById(R.id.slideshow_ln_notepad_framecontainer);
		// Before the first inflation the container isn't in the view tree, so the stub is
		// inflated. Later calls find the container and don't inflate again, since a stub can be
		// inflated only once.
		if (frameContainer == null) {
			ViewStub stub = (ViewStub) activity.findViewById(R.id.slideshow_ln_notepad_viewstub);
            frameContainer = stub.inflate();
            container = (NotePadContainer) frameContainer;
		} else {
			container = (NotePadContainer) frameContainer;
		}
        notePad = container.getPad();
        toolbar = container.getToolBar();
        toolbar.setModeListener(this);
        
        ShowActivity.getDefaultPageCount();
        // Shape button 0 and undo start disabled.
        updateSlideControls(false);
    }

    public final void updateSlideControls(boolean canTraverse) {
    	// In mode 5 the two buttons are left as they are.
    	if (notePad.getMode() != 5) {
    		SlideShowControls.setButtonEnabled(toolbar.shapeButton0, canTraverse);
    		SlideShowControls.setButtonEnabled(toolbar.undoButton, canTraverse);
    	}
    }

	@Override
	public final void pause() {
	}

	@Override
	public final void setPage(int pageIndex) {
		this.currentPage = pageIndex;
		
		ShowActivity.getDefaultPageCount();
	}

	@Override
	public final void resume() {
	}

	/**
	 * setMode
	 * @param mode
	 */
	public final void setMode(int mode) {
		this.notePad.setMode(mode);
		this.toolbar.selectButton(mode);
	}
	
	@Override
	public final void stop() {
	}

	/**
	 * hideToolbar
	 */
	public final void hideToolbar(int p) {
		this.toolbar.root.setVisibility(View.GONE);
	}

	/** Shows the pen toolbar over the pad. */
	public final void showToolbar() {
		this.toolbar.root.setVisibility(View.VISIBLE);
	}

	/** Takes back the last note drawn on the page. */
	final void undo() {
		// Marks the last shape current so removeCurrentShape takes it off; a null or empty list
		// leaves the pad unchanged.
		List shapes = notePad.getShapes();
		if (shapes != null && !shapes.isEmpty()) {
			notePad.currentShape = (PenShape) shapes.get(shapes.size() - 1);
			notePad.removeCurrentShape();
		}
	}

	@Override
	public final void detach() {
		// These null checks let detach run before prepare.
		if (this.notePad != null) {
			this.notePad.clearShapes();
		}

		if (container != null) {
            container.setVisibility(View.GONE);
		}
	}

	@Override
	public final void attach() {
		if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        
		// toolbar isn't null-checked here, so attach needs prepare to have run.
		this.hideToolbar(View.GONE);
	}

	@Override
	public final void onPageShown() {
		this.refreshPenShapes();
	}

	@Override
	public final void onPageChanged() {
		this.refreshPenShapes();
	}
	
	public final boolean isToolbarVisible(){
		return (toolbar == null ? false : toolbar.isVisible());
	}

}
