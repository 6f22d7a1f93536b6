/*
 * Draws a text box in three layers, each in screen pixels derived from the render context's scale:
 * the fill, then the border, then the contents wrapped to the box width.
 */
package com.tf.thinkdroid.pdf.cpdf;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.tf.thinkdroid.pdf.render.RenderContext;
import com.tf.thinkdroid.pdf.render.RenderObject;

import java.util.Vector;

/**
 * A text box: its contents written in the box in the annotation's color and font size (points),
 * over the fill color, inside a border of the annotation's thickness.
 */
public final class FreeTextAnnotation extends Annotation2 {
	float fontSize;

	FreeTextAnnotation(String contents, String subject, Vector rects, int page, int color, int fillColor, float fontSize,
			float thickness) {
		super(7, contents, subject, rects, null, page, color, fillColor, thickness);
		this.fontSize = fontSize;
	}

	public Float getFontSize() {
		return Float.valueOf(fontSize);
	}

	@Override
	public void setFontSize(float size) {
		this.fontSize = size;
		// Reuses setThickness to recompute the bounds and mark the annotation modified in its
		// session.
		setThickness(thickness);
	}

	@Override
	public void draw(RenderContext rc) {
		if (isHidden()) {
			return;
		}
		float scale = (float) rc.scaleNum / rc.scaleDen;
		RectF r = RenderObject.toScreenRect(boundingBox, rc);
		if (fillColor != 0) {
			Paint fill = new Paint();
			fill.setColor(fillColor);
			rc.canvas.drawRect(r, fill);
		}
		if (thickness > 0) {
			Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
			border.setStyle(Paint.Style.STROKE);
			border.setColor(color);
			// Points become page units at 300 per inch, then pixels; thickness 1 at scale 0.5
			// gives about 2.08 pixels, and never less than 1.
			border.setStrokeWidth(Math.max(1f, thickness * 300f / 72f * scale));
			rc.canvas.drawRect(r, border);
		}
		// Boxes 4 pixels wide or less are skipped, since the layout width of width minus 4 would
		// not be positive.
		if (contents != null && contents.length() > 0 && r.width() > 4) {
			TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			text.setColor(color);
			text.setTextSize(Math.max(1f, fontSize * 300f / 72f * scale));
			StaticLayout layout = new StaticLayout(contents, text, (int) r.width() - 4, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
			// The clip keeps lines that overflow the box from showing; restore undoes the clip and
			// the 2-pixel inset before anything else is drawn.
			rc.canvas.save();
			rc.canvas.clipRect(r);
			rc.canvas.translate(r.left + 2, r.top + 2);
			layout.draw(rc.canvas);
			rc.canvas.restore();
		}
	}
}
