/*
 * Scroll container for the slide view that defers to the activity's input and zoom state.
 * Scrolling, fling animation and touch scrolling are held back while the toolbar's input handler
 * is enabled or a zoom is running, and multi-pointer touches are consumed. Layout and size changes
 * keep the zoom model and the frame's content padding in step with the new size.
 */
package com.tf.thinkdroid.show.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tf.thinkdroid.scribblepad.AttachableScribblePad;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowInputHandler;
import com.tf.thinkdroid.show.common.view.ShowScroller;

/**
 * 슬라이드 뷰({@link SlideView})를 담고 있는 스크롤 뷰이다.
 */
public class ShowScrollView extends ShowScroller {
	/** 슬라이드 사이즈가 변화될 때 취할 작업을 명시하고 실행시키기 */
	private DismissListener sizeChangeListener;
	
	/**
	 * 생성자
	 * 
	 * @param context the context
	 */
	public ShowScrollView(Context context) {
		super(context);
	}

	/**
	 * 생성자
	 * 
	 * @param context the context
	 * @param attrs the view's layout attributes
	 */
	public ShowScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 생성자
	 * 
	 * @param context the context
	 * @param attrs the view's layout attributes
	 * @param defStyle the view's style
	 */
	public ShowScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected final int clampScrollOffset(int offset, int containerSpace, int contentSize) {
		// Keeps the offset within 0 to contentSize minus containerSpace. Example: offset 500,
		// container 800 and content 1000 give i = 300, so the offset becomes 200, the end. Content
		// smaller than the container always gives 0.
		if (offset < 0) {
			return 0;
		} else if (contentSize < containerSpace) {
			return 0;
		} else {
			int i = containerSpace - (contentSize - offset);
			if (i > 0) {
				offset -= i;
			}
		}
		return offset;
	}

	@Override
	protected final boolean hideScribblePad() {
		ShowActivity show = (ShowActivity) getContext();
		AttachableScribblePad scribble = (AttachableScribblePad) show.findViewById(R.id.show_image_draw_view);

		boolean enabled = false;
		if (scribble != null) {
			enabled = scribble.isDrawingMode();
		}

		if (enabled) {
			show.getFlowController();
			return super.hideScribblePad();
		} else {
			return super.hideScribblePad();
		}
	}
	
	@Override
	public void computeScroll() {
		ShowActivity show = (ShowActivity) getContext();
		// While inking or zooming, a running fling is stopped instead of advanced, so the view
		// does not move under the gesture.
		boolean ink = (show.getToolbarController().getInputHandler().isEnabled() || show.getZoomController().isZooming());
		if (!ink) {
			super.computeScroll();
		} else {
			scroller.abortAnimation();
		}
	}
	
	@Override
	protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		ShowActivity activity = (ShowActivity) getContext();
		// Refreshes the zoom model once layout has fixed the new bounds.
		activity.getZoomController().zoomModel.update();
	}
	
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeChangeListener != null) {
			sizeChangeListener.onDismiss();
		}
		
		final ShowActivity context = (ShowActivity) getContext();
		boolean portrait = context.isPortrait();
		// Only the dimension that matters for the orientation triggers work: width in portrait,
		// height in landscape.
		if ((portrait && w != oldw) || (!portrait && h != oldh)) {
			float ratio = (float)w / h;
			float oldRatio = (float)oldw / oldh;
			// An unchanged aspect ratio skips the padding refresh. On a first size with old sizes
			// of 0, the old ratio is NaN, which never passes this test.
			if (Math.abs(ratio - oldRatio) < 0.0000001) {
				return;
			}
			
			context.postOnUi(new Runnable() {
				@Override
				public void run() {
					context.frameController.refreshContentPadding();
				}
			});
		}
	}
	
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		final ShowActivity show = (ShowActivity) getContext();
		final ShowInputHandler inkController = show.getToolbarController().getInputHandler();

		boolean multiple = event.getPointerCount() > 1;
		// Multi-touch events, and touches before the input handler's gesture cooldown has passed,
		// are reported as handled without scrolling.
		if (multiple || !inkController.hasGestureCooldownPassed()) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}
	
	@Override
	public void scrollBy(int x, int y) {
		ShowActivity show = (ShowActivity) getContext();
		ShowInputHandler handler = show.getToolbarController().getInputHandler();
		// Scroll requests are dropped entirely while the input handler is enabled.
		if (handler.isEnabled()) {
			return;
		}
		super.scrollBy(x, y);
	}
	
	/**
	 * 스크롤 뷰 크기가 변화될 때 시행될 작업을 추가한다.
	 * 
	 * @param listener 크기 감지 이벤트 리스너
	 */
	public void setOnSizeChangeListener(DismissListener listener) {
		sizeChangeListener = listener;
	}
}
