/*
 * Draws a horizontal strip of labelled tabs and turns touches into scrolling and selection.
 * setTabs fills two parallel lists, labels and hidden flags, and resets the scroll offset. Each
 * tab's position is worked out on demand from the label widths, so drawing, hit testing and scroll
 * limits all follow the same layout. Drags move scrollX directly, while flings, scrollToTab and
 * edge auto scroll go through the two scroller helpers, which share this view. A tap maps its x
 * position to a tab index, selects it, calls the listener and redraws the provider's view.
 */
package com.tf.thinkdroid.calc.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The sheet tab bar: one tab per label, scrolled sideways by drag, fling and auto scroll at the
 * edges; a tap selects a tab and tells the listener.
 */
public class TabWidget extends View {

	public interface OnTabSelectedListener {
		void onTabSelected(int index);
	}

	final int touchSlop;
	/**
	 * Tab under the left edge after scrollByDelta; 0 when that edge falls on a margin or gap,
	 * because indexAt then returns -1.
	 */
	int firstVisibleIndex;

	private final TabStyle style;
	private final List<String> labels = new ArrayList<String>();
	/**
	 * Always the same length as labels after setTabs.
	 */
	private final List<Boolean> hidden = new ArrayList<Boolean>();
	private final AutoScroller autoScroller;
	private final FlingScroller flingScroller;
	private final GestureDetector gestures;
	private OnTabSelectedListener listener;
	private TabViewProvider viewProvider;
	/**
	 * -1 means no tab is selected; setSelectedIndex does not check the range.
	 */
	private int selectedIndex = -1;
	/**
	 * Pixels the content is shifted left; scrollByDelta keeps it between 0 and contentWidth minus
	 * the view width.
	 */
	private int scrollX;

	public TabWidget(Context context) {
		this(context, null);
	}

	public TabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		style = new TabStyle(context);
		// The platform slop, raised to the scroll edge width when that width is larger.
		touchSlop = Math.max(ViewConfiguration.get(context).getScaledTouchSlop(), style.scrollEdgeWidth);
		autoScroller = new AutoScroller(this, this);
		flingScroller = new FlingScroller(this, this, context);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch halts a running fling, and returning true lets the rest of the
				// gesture reach this view.
				flingScroller.stopScrolling();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx is positive when the finger moves left, so adding it to scrollX moves the
				// tabs with the finger.
				scrollByDelta((int) dx, true);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// A leftward fling has negative vx, so it is negated to scroll toward larger
				// scrollX.
				flingScroller.fling((int) -vx);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// indexAt adds scrollX, so a tap on a margin or gap gives -1 and is ignored.
				int index = indexAt((int) e.getX());
				if (index >= 0) {
					setSelectedIndex(index);
					if (listener != null) {
						listener.onTabSelected(index);
					}
					if (viewProvider != null && viewProvider.getView() != null) {
						viewProvider.getView().invalidate();
					}
				}
				return true;
			}
		});
	}

	public final void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	public final void setViewProvider(TabViewProvider provider) {
		this.viewProvider = provider;
	}

	/** Sets the tab labels; a hidden tab is drawn in the label colour. */
	public final void setTabs(List<String> names, List<Boolean> hiddenFlags) {
		labels.clear();
		hidden.clear();
		labels.addAll(names);
		for (int i = 0; i < names.size(); i++) {
			// Missing or short flag lists pad with FALSE: three names and flags [true] give [true,
			// false, false].
			hidden.add(hiddenFlags != null && i < hiddenFlags.size() ? hiddenFlags.get(i) : Boolean.FALSE);
		}
		// An old offset may lie past the end of the new content, so scrolling restarts at 0.
		scrollX = 0;
		firstVisibleIndex = 0;
		requestLayout();
		invalidate();
	}

	public final int getTabCount() {
		return labels.size();
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		invalidate();
	}

	final boolean isScrolling() {
		return flingScroller.isScrolling();
	}

	private int tabWidth(int index) {
		String label = labels.get(index);
		int width = (int) style.textPaint.measureText(StringUtils.isBlank(label) ? " " : label) + 2 * style.tabTextPadding;
		// Label width plus padding on both sides, capped by tabMaxWidth when positive, then raised
		// to tabMinWidth. Text 80 and padding 10 give 100; a max of 90 gives 90; a min of 120 then
		// wins with 120.
		return Math.max(style.tabMinWidth, Math.min(style.tabMaxWidth > 0 ? style.tabMaxWidth : width, width));
	}

	private int tabLeft(int index) {
		int x = style.tabMarginStart;
		// Sums every earlier tab, so indexAt and onDraw cost grows with the square of the tab
		// count.
		for (int i = 0; i < index; i++) {
			x += tabWidth(i) + style.tabSpacing;
		}
		return x;
	}

	private int contentWidth() {
		// The start margin is also added after the last tab.
		return labels.isEmpty() ? 0 : tabLeft(labels.size() - 1) + tabWidth(labels.size() - 1) + style.tabMarginStart;
	}

	final int indexAt(int x) {
		int pos = x + scrollX;
		for (int i = 0; i < labels.size(); i++) {
			int left = tabLeft(i);
			if (pos >= left && pos < left + tabWidth(i)) {
				return i;
			}
		}
		return -1;
	}

	/** Scrolls so that tab index is the first one shown; false when there is no such tab. */
	final boolean scrollToTab(int index) {
		if (index < 0 || index >= labels.size()) {
			return false;
		}
		// Clamped so the strip never scrolls past its end: content 500, view 300 and a tab at 420
		// with margin 10 give min(410, 200) = 200.
		int target = Math.min(tabLeft(index) - style.tabMarginStart, Math.max(0, contentWidth() - getWidth()));
		if (target == scrollX) {
			return false;
		}
		flingScroller.startScroll(target - scrollX, 0);
		return true;
	}

	/** Moves the tabs by delta pixels within the content bounds. */
	final void scrollByDelta(int delta, boolean redraw) {
		int max = Math.max(0, contentWidth() - getWidth());
		scrollX = Math.max(0, Math.min(max, scrollX + delta));
		firstVisibleIndex = Math.max(0, indexAt(0));
		if (redraw) {
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetricsInt fm = style.textPaint.getFontMetricsInt();
		// Text height plus both paddings and the indicator height; the width takes what the parent
		// offers.
		int height = style.tabPaddingTop + (fm.descent - fm.ascent) + style.tabPaddingBottom + style.tabIndicatorHeight;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Each move checks the edge direction again, and lifting or cancelling passes 0.
			autoScroller.startAutoScroll(autoScroller.getEdgeDirection((int) event.getX()));
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			autoScroller.startAutoScroll(0);
		}
		return gestures.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int height = getHeight();
		if (style.tabBackground != null) {
			style.tabBackground.setBounds(0, 0, getWidth(), height);
			style.tabBackground.draw(canvas);
		}
		Paint.FontMetricsInt fm = style.textPaint.getFontMetricsInt();
		// ascent is negative, so subtracting it puts the top of the text at tabPaddingTop.
		int baseline = style.tabPaddingTop - fm.ascent;
		for (int i = 0; i < labels.size(); i++) {
			int left = tabLeft(i) - scrollX;
			int width = tabWidth(i);
			// Tabs wholly outside the view are skipped.
			if (left + width < 0 || left > getWidth()) {
				continue;
			}
			if (i == selectedIndex && style.tabSelectedBackground != null) {
				style.tabSelectedBackground.setBounds(left, 0, left + width, height);
				style.tabSelectedBackground.draw(canvas);
			}
			// A hidden tab uses the label paint even when selected.
			Paint paint = Boolean.TRUE.equals(hidden.get(i)) ? style.labelPaint : i == selectedIndex ? style.highlightPaint : style.textPaint;
			String label = labels.get(i);
			float textWidth = paint.measureText(label);
			// Centres the text with the chosen paint, though the tab width was measured with
			// textPaint.
			canvas.drawText(label, left + (width - textWidth) / 2, baseline, paint);
			if (style.tabSeparator != null) {
				// The separator sits at the tab's right edge and is at least 1 pixel wide when the
				// spacing is 0.
				style.tabSeparator.setBounds(left + width, style.tabPaddingTop, left + width + Math.max(1, style.tabSpacing), height - style.tabPaddingBottom);
				style.tabSeparator.draw(canvas);
			}
		}
	}
}
