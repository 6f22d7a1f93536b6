/*
 * Reads the tab strip's whole look from Android resources, once, in the constructor. It loads
 * pixel sizes, drawables for the arrows, separator, backgrounds and divider, and four text paints.
 * Every field is public and final, so callers read the values directly and no field can be
 * reassigned after construction.
 */
package com.tf.thinkdroid.calc.view.tab;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.drawing.view.PaintFactory;

public final class TabStyle {
	public final Drawable scrollLeftArrow;
	public final Drawable scrollRightArrow;
	public final Drawable tabSeparator;
	public final Drawable tabBackground;
	public final Drawable tabSelectedBackground;
	public final Drawable tabDivider;
	public final int tabIndicatorHeight;
	public final int tabPaddingTop;
	public final int tabPaddingBottom;
	public final int tabMinWidth;
	public final int tabMaxWidth;
	public final int tabTextPadding;
	public final int tabSpacing;
	public final int scrollEdgeWidth;
	public final int scrollStep;
	
	public final int tabMarginStart;
	
	public final Paint textPaint;
	public final Paint labelPaint;
	public final Paint highlightPaint;
	public final Paint shadowPaint;
	
	/**
	 * The suppression covers the getDrawable and getColor overloads that take no theme, which are
	 * deprecated on newer API levels.
	 */
	@SuppressWarnings("deprecation")
	protected TabStyle(Context ctx) {
		final Resources res = ctx.getResources();
		
		// getDimensionPixelSize rounds each dimension to whole pixels and returns at least 1 for
		// any nonzero value.
		tabMarginStart = res.getDimensionPixelSize(R.dimen.common_tab_margin_start);
		scrollEdgeWidth = res.getDimensionPixelSize(R.dimen.common_tab_scroll_edge_width);
		tabPaddingTop = res.getDimensionPixelSize(R.dimen.common_tab_padding_top);
		tabPaddingBottom = res.getDimensionPixelSize(R.dimen.common_tab_padding_bottom);
		tabIndicatorHeight = res.getDimensionPixelSize(R.dimen.common_tab_indicator_height);
		scrollStep = res.getDimensionPixelSize(R.dimen.common_tab_scroll_step);
		tabMinWidth = res.getDimensionPixelSize(R.dimen.common_tab_min_width);
		tabMaxWidth = res.getDimensionPixelSize(R.dimen.common_tab_max_width);
		tabSpacing = res.getDimensionPixelSize(R.dimen.common_tab_spacing);
		tabTextPadding = res.getDimensionPixelSize(R.dimen.common_tab_text_padding);
		
		scrollLeftArrow = res.getDrawable(R.drawable.common_tab_scroll_left_button);
		tabSeparator = res.getDrawable(R.drawable.common_tab_separator);
		scrollRightArrow = res.getDrawable(R.drawable.common_tab_scroll_right_button);
		tabBackground = res.getDrawable(R.drawable.common_tab_background);
		tabSelectedBackground = res.getDrawable(R.drawable.common_tab_seleted_background);
		tabDivider = res.getDrawable(R.drawable.common_title_divider);
		
		final int textColor = res.getColor(R.color.common_tab_text_color);
		final int labelColor = res.getColor(R.color.common_tab_label_color);
		final int highlightColor = res.getColor(R.color.common_tab_label_highlight_color);
		final int shadowColor = res.getColor(R.color.common_tab_label_shadow_color);

		// textPaint is the base for the other three paints, which copy its settings with set().
		// Anything configured on it after those copies would not reach them.
		textPaint = PaintFactory.createPaint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(textColor);
		// The size is applied only when positive, so a resource of 0 leaves the paint's default
		// text size.
		float textSize = res.getDimensionPixelSize(R.dimen.common_tab_text_size);
		if (textSize > 0) {
			textPaint.setTextSize(textSize);
		}
		
		labelPaint = PaintFactory.createPaint();
		// This copies anti-aliasing, fill style, color and size, then replaces typeface, color and
		// size. The size comes from getDimensionPixelOffset, which truncates instead of rounding.
		labelPaint.set(textPaint);
		labelPaint.setTypeface(Typeface.DEFAULT);
		labelPaint.setColor(labelColor);
		labelPaint.setTextSize(res.getDimensionPixelOffset(R.dimen.common_tab_label_text_size));
		
		// The highlight and shadow paints differ from textPaint only in color.
		highlightPaint = PaintFactory.createPaint();
		highlightPaint.set(textPaint);
		highlightPaint.setColor(highlightColor);
		
		shadowPaint = PaintFactory.createPaint();
		shadowPaint.set(textPaint);
		shadowPaint.setColor(shadowColor);
	}
}
