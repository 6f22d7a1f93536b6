package com.tf.thinkdroid.pdf.blocker;

import android.graphics.Path;

import com.tf.thinkdroid.pdf.render.PageRect;

import java.util.Vector;

/** The area a text selection or search match covers: one rectangle per line, and its text. */
public final class BlockRegion {
	/** 0 text, 1 link. */
	public int type;
	public int flags;
	public String text;
	public String uri;
	public Object action;
	/** One PageRect per line. */
	public Vector<PageRect> regions = new Vector<PageRect>();
	public Vector<PageRect> rects = regions;
	/** Per line, the four corners x1,y1..x4,y4 of the line's box. */
	public Vector<float[]> quads = new Vector<float[]>();
	/** Per line, the writing direction: 0 left to right, 1 right to left. */
	public Vector<Integer> directions = new Vector<Integer>();
	/** The characters the region covers, as a selection of the page text. */
	public BlockerSelection selection;

	final void addLine(PageRect r, int direction) {
		regions.add(r);
		quads.add(new float[] {r.x, r.y, r.x + r.width, r.y, r.x + r.width, r.y + r.height, r.x, r.y + r.height});
		directions.add(direction);
	}

	/** The bounding box of all lines, or null when empty. */
	public final PageRect union() {
		PageRect u = null;
		for (PageRect r : regions) {
			if (u == null) {
				u = new PageRect(r);
			} else {
				u.union(r);
			}
		}
		return u;
	}

	/** The outline of the lines as one path. */
	public final Path getBoundaryPath() {
		Path path = new Path();
		for (PageRect r : regions) {
			path.addRect(r.x, r.y, r.x + r.width, r.y + r.height, Path.Direction.CW);
		}
		return path;
	}
}
