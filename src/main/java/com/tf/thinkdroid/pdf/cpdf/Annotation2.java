package com.tf.thinkdroid.pdf.cpdf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.tf.thinkdroid.pdf.render.PagePosition;
import com.tf.thinkdroid.pdf.render.PageRect;
import com.tf.thinkdroid.pdf.render.RenderContext;
import com.tf.thinkdroid.pdf.render.RenderObject;

import java.util.Vector;

/**
 * An annotation made in the viewer, in the page units of the page elements (the renderer's
 * reference size, top left origin). Types: 1 note (Text), 2 highlight, 3 underline, 4 strike
 * out, 5 square, 6 circle, 7 text box (FreeText), 8 line, 10 polygon, 11 polyline, 18 ink. The
 * geometry is a vector of PageRects, or for ink and polylines a vector of strokes (vectors of
 * PagePositions). It draws itself over the page like the page's own elements.
 */
public class Annotation2 extends RenderObject {
	/** Border width of the shapes and lines, in points. */
	public static final float DEFAULT_THICKNESS = 1f;

	final int type;
	public String contents;
	public String author;
	public String subject;
	final int page;
	Vector rects;
	Vector quads;
	int fillColor;
	float thickness;
	boolean locked;
	boolean editable = true;
	AnnotSession session;

	Annotation2(int type, String contents, String subject, Vector rects, Vector quads, int page, int color,
			int fillColor, float thickness) {
		super(null, color, null, null, null);
		this.type = type;
		this.contents = contents;
		this.subject = subject;
		this.rects = rects != null ? rects : new Vector();
		this.quads = quads;
		this.page = page;
		this.fillColor = fillColor;
		this.thickness = thickness;
		this.boundingBox = computeBounds();
	}

	/**
	 * A new annotation of the session's document; type 7 makes a text box with the font size.
	 */
	public static Annotation2 create(int type, String contents, String subject, Vector rects, Vector quads, int page,
			int color, int fillColor, float fontSize, float thickness, AnnotSession session) {
		Annotation2 annotation;
		if (type == 7) {
			annotation = new FreeTextAnnotation(contents, subject, rects, page, color, fillColor, fontSize, thickness);
		} else {
			annotation = new Annotation2(type, contents, subject, rects, quads, page, color, fillColor, thickness);
		}
		annotation.session = session;
		return annotation;
	}

	public final int getType() {
		return type;
	}

	public final int getPageNumber() {
		return page;
	}

	public final Vector getRects() {
		return rects;
	}

	public final Vector getQuads() {
		return quads;
	}

	public final PageRect getBounds() {
		return new PageRect(boundingBox);
	}

	public final Integer getColor() {
		return Integer.valueOf(color);
	}

	public final Integer getFillColor() {
		return Integer.valueOf(fillColor);
	}

	public final float getThickness() {
		return thickness;
	}

	public final void setColor(int color) {
		this.color = color;
		changed();
	}

	public final void setFillColor(int color) {
		this.fillColor = color;
		changed();
	}

	public final void setThickness(float thickness) {
		this.thickness = thickness;
		this.boundingBox = computeBounds();
		changed();
	}

	/** Only text boxes have a font; for the others the size is ignored. */
	public void setFontSize(float size) {
	}

	public final void setAuthor(String author) {
		this.author = author;
		changed();
	}

	public final void setContents(String contents) {
		this.contents = contents;
		changed();
	}

	/** Moves the annotation on its page. */
	public final void offset(int dx, int dy) {
		for (int i = 0; i < rects.size(); i++) {
			Object item = rects.elementAt(i);
			if (item instanceof PageRect) {
				((PageRect) item).offset(dx, dy);
			} else if (item instanceof Vector) {
				Vector stroke = (Vector) item;
				for (int j = 0; j < stroke.size(); j++) {
					PagePosition p = (PagePosition) stroke.elementAt(j);
					p.x += dx;
					p.y += dy;
				}
			}
		}
		if (quads != null) {
			for (int i = 0; i < quads.size(); i++) {
				float[] q = (float[]) quads.elementAt(i);
				for (int j = 0; j + 1 < q.length; j += 2) {
					q[j] += dx;
					q[j + 1] += dy;
				}
			}
		}
		this.boundingBox = computeBounds();
		changed();
	}

	private void changed() {
		if (session != null) {
			session.markModified(this);
		}
	}

	public final boolean hasThickness() {
		return type == 5 || type == 6 || type == 8 || type == 10 || type == 11 || type == 18;
	}

	/** Text markups follow the text they were made on. */
	public final boolean isMarkup() {
		return type == 2 || type == 3 || type == 4;
	}

	/** Shapes drawn with the drawing tools. */
	public final boolean isFreeform() {
		return type == 5 || type == 6 || type == 8;
	}

	public final boolean isEditable() {
		return editable && !locked;
	}

	public final boolean isVisible() {
		return !isHidden();
	}

	public final boolean isLocked() {
		return locked;
	}

	public final boolean isSelectable() {
		return isVisible() && !locked;
	}

	/**
	 * Whether the page point hits the annotation: a markup or a shape within its rectangles (with
	 * a few units of slack for thin lines), a note within its icon.
	 */
	public final boolean contains(int x, int y, boolean reflow) {
		int slack = Math.max(8, (int) thickness * 4);
		if (type == 18 || type == 11 || type == 10 || type == 8 || type == 1) {
			PageRect b = boundingBox;
			return x >= b.x - slack && x <= b.x + b.width + slack && y >= b.y - slack && y <= b.y + b.height + slack;
		}
		for (int i = 0; i < rects.size(); i++) {
			Object item = rects.elementAt(i);
			if (item instanceof PageRect) {
				PageRect r = (PageRect) item;
				if (x >= r.x - slack && x <= r.x + r.width + slack && y >= r.y - slack && y <= r.y + r.height + slack) {
					return true;
				}
			}
		}
		return false;
	}

	/** Size of a note icon in page units (the reference size is 300 dpi, so 24 points). */
	static final int NOTE_SIZE = 100;

	private PageRect computeBounds() {
		PageRect bounds = null;
		for (int i = 0; i < rects.size(); i++) {
			Object item = rects.elementAt(i);
			PageRect r = null;
			if (item instanceof PageRect) {
				r = new PageRect((PageRect) item);
			} else if (item instanceof Vector) {
				Vector stroke = (Vector) item;
				for (int j = 0; j < stroke.size(); j++) {
					PagePosition p = (PagePosition) stroke.elementAt(j);
					PageRect pr = new PageRect(p.x, p.y, 0, 0);
					if (r == null) {
						r = pr;
					} else {
						r.union(pr);
					}
				}
			}
			if (r != null) {
				if (bounds == null) {
					bounds = r;
				} else {
					bounds.union(r);
				}
			}
		}
		if (bounds == null) {
			bounds = new PageRect();
		}
		if (type == 1) {
			bounds = new PageRect(bounds.x, bounds.y, NOTE_SIZE, NOTE_SIZE);
		}
		return bounds;
	}

	private static RectF toScreen(PageRect r, RenderContext rc) {
		return RenderObject.toScreenRect(r, rc);
	}

	@Override
	public void draw(RenderContext rc) {
		if (isHidden()) {
			return;
		}
		Canvas canvas = rc.canvas;
		float scale = (float) rc.scaleNum / rc.scaleDen;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		// Line widths are in points; page units are 300 per inch.
		float width = Math.max(1f, thickness * 300f / 72f * scale);
		switch (type) {
		case 1: {
			RectF r = toScreen(boundingBox, rc);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(r, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xFF000000);
			canvas.drawRect(r, paint);
			// three lines of "text" on the note
			for (int i = 1; i <= 3; i++) {
				float y = r.top + r.height() * i / 4;
				canvas.drawLine(r.left + r.width() / 5, y, r.right - r.width() / 5, y, paint);
			}
			break;
		}
		case 2:
			paint.setStyle(Paint.Style.FILL);
			paint.setAlpha(0x60);
			for (int i = 0; i < rects.size(); i++) {
				canvas.drawRect(toScreen((PageRect) rects.elementAt(i), rc), paint);
			}
			break;
		case 3:
		case 4:
			paint.setStyle(Paint.Style.STROKE);
			for (int i = 0; i < rects.size(); i++) {
				RectF r = toScreen((PageRect) rects.elementAt(i), rc);
				paint.setStrokeWidth(Math.max(1f, r.height() / 14));
				float y = type == 3 ? r.bottom - paint.getStrokeWidth() : r.centerY();
				canvas.drawLine(r.left, y, r.right, y, paint);
			}
			break;
		case 5:
		case 6: {
			RectF r = toScreen(boundingBox, rc);
			if (fillColor != 0) {
				Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
				fill.setColor(fillColor);
				if (type == 5) {
					canvas.drawRect(r, fill);
				} else {
					canvas.drawOval(r, fill);
				}
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(width);
			if (type == 5) {
				canvas.drawRect(r, paint);
			} else {
				canvas.drawOval(r, paint);
			}
			break;
		}
		case 8: {
			PageRect line = (PageRect) rects.firstElement();
			RectF r = toScreen(line, rc);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(width);
			canvas.drawLine(r.left, r.top, r.right, r.bottom, paint);
			break;
		}
		default: {
			// ink, polygons and polylines: the strokes through their points
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(width);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
			Path path = new Path();
			for (int i = 0; i < rects.size(); i++) {
				Object item = rects.elementAt(i);
				if (!(item instanceof Vector)) {
					canvas.drawRect(toScreen((PageRect) item, rc), paint);
					continue;
				}
				Vector stroke = (Vector) item;
				for (int j = 0; j < stroke.size(); j++) {
					PagePosition p = (PagePosition) stroke.elementAt(j);
					float px = p.x * scale + rc.offsetX;
					float py = p.y * scale + rc.offsetY;
					if (j == 0) {
						path.moveTo(px, py);
					} else {
						path.lineTo(px, py);
					}
				}
				if (type == 10) {
					path.close();
				}
			}
			canvas.drawPath(path, paint);
		}
		}
	}
}
