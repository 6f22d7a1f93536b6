package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.pdf.blocker.BlockRegion;

import java.util.Vector;

/**
 * The links of the page on screen, read from the document once the page is rendered, with the
 * one the trackball or a press has selected.
 */
final class PageItems {
	private final RenderView view;
	private Vector items = new Vector();
	private boolean loaded;
	private BlockRegion selected;

	PageItems(RenderView view) {
		this.view = view;
	}

	/**
	 * Forgets the links of the page before; given links replace them.
	 */
	synchronized void load(Vector links) {
		items = links != null ? links : new Vector();
		loaded = links != null;
		selected = null;
	}

	/**
	 * Reads the links of the page (1-based; 0 stands for the first page).
	 */
	void calculate(int page) {
		RenderState state = view.getRenderState();
		if (state == null || state.document == null) {
			return;
		}
		Vector links = state.document.getLinks(Math.max(1, page));
		synchronized (this) {
			items = links;
			loaded = true;
		}
		state.linksCalculated = true;
		view.postInvalidate();
	}

	synchronized boolean isLoaded() {
		return loaded;
	}

	synchronized int getCount() {
		return items.size();
	}

	synchronized BlockRegion getItem(int index) {
		return index >= 0 && index < items.size() ? (BlockRegion) items.elementAt(index) : null;
	}

	synchronized boolean hasItems() {
		return loaded && !items.isEmpty();
	}

	/** The page has links that can be followed. */
	synchronized boolean hasLinks() {
		for (int i = 0; i < items.size(); i++) {
			BlockRegion item = (BlockRegion) items.elementAt(i);
			if (item.type == 3 || item.type == 4) {
				return true;
			}
		}
		return false;
	}

	synchronized void setSelected(BlockRegion item) {
		selected = item;
	}

	synchronized BlockRegion getSelected() {
		return selected;
	}
}
