/*
 * Popup content area that slides a panel in and out. A vertical panel holds a top shadow, a handle
 * container, and a row with a side shadow and a wrapper around contentContainer, which shows one
 * cached view at a time. show and hasViewAt take a view from viewCache by id and start the show
 * slide. clear starts the hide or bounce animation, and when that ends, reset hides the content
 * and notifies PopupDismissal listeners. The animating flag, reported by hasContent, and the shown
 * flag, reported by isEmpty, let callers tell a running animation from content on screen.
 */
package com.tf.thinkdroid.spopup.slidingcontainer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.common.util.algo.SparseArray;
import com.tf.thinkdroid.common.spopup.PopupContentView;
import com.tf.thinkdroid.common.spopup.PopupDismissal;
import com.tf.thinkdroid.common.spopup.PopupHost;
import com.tf.thinkdroid.common.spopup.PopupWidget;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SpopupDimens;

import java.util.ArrayList;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SlidingContainer extends LinearLayout implements PopupContentView {

	private LinearLayout panel;

	private ViewGroup handleContainer;

	private ViewGroup wrapper;

	/**
	 * hasViewAt keeps this to one child by removing index 0 before adding.
	 */
	ViewGroup contentContainer;

	/**
	 * Maps a view id to its content view; an absent id makes show and hasViewAt leave the content
	 * alone.
	 */
	private SparseArray viewCache;

	/**
	 * True from the start to the end of the show, hide or bounce animation.
	 */
	boolean animating;

	boolean fading;

	private AnimationSet showAnimation;

	private AnimationSet hideAnimation;

	private AnimationSet bounceAnimation;

	private Animation fadeAnimation;

	/**
	 * Set by show, cleared by clear and reset, and returned by isEmpty.
	 */
	private boolean shown;

	private Activity activity;

	/**
	 * Id of the view last placed by hasViewAt.
	 */
	private int currentIndex;

	private boolean useAutoUpdate;

	private boolean scribblePadShowContent;

	private TextView topShadow;

	private ArrayList listeners;

	private TextView sideShadow;

	public SlidingContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SlidingContainer(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		// The context must be an Activity; any other context throws ClassCastException here.
		this.activity = (Activity) context;
		super.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		topShadow = new TextView(activity);
		// Shadows are capped at 8 dp thick and start hidden; updateShadowVisibility shows them
		// later.
		topShadow.setMaxHeight(AndroidUtils.dipToPixels(activity, 8));
		topShadow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		topShadow.setBackgroundDrawable(super.getResources().getDrawable(2130838054));
		topShadow.setVisibility(View.GONE);

		sideShadow = new TextView(activity);
		sideShadow.setMaxWidth(AndroidUtils.dipToPixels(activity, 8));
		sideShadow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		sideShadow.setBackgroundDrawable(super.getResources().getDrawable(2130838053));
		sideShadow.setVisibility(View.GONE);

		viewCache = new SparseArray();

		LinearLayout.LayoutParams wcParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		panel = new LinearLayout(activity);
		panel.setLayoutParams(wcParams);
		panel.setOrientation(LinearLayout.VERTICAL);

		handleContainer = new LinearLayout(activity);
		handleContainer.setLayoutParams(wcParams);

		// Touches on the content are consumed here, so they never reach the outer onTouchEvent
		// that dismisses on a touch down.
		contentContainer = new LinearLayout(activity) {

			@Override
			protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);

				// Needs a child at index 0. That holds because the container starts GONE and is
				// only made VISIBLE after hasViewAt adds a view. Example: a measured 400 px with a
				// 250 px child gives 250.
				int contentHeight = contentContainer.getChildAt(0).getMeasuredHeight();

				int widthSize = getMeasuredWidth();
				int heightSize = getMeasuredHeight();

				// never taller than the shown content
				int height = (heightSize <= contentHeight ? heightSize : contentHeight);
				setMeasuredDimension(widthSize, height);

			}

			@Override
			public final boolean onTouchEvent(MotionEvent event) {

				return true;
			}

		};
		contentContainer.setLayoutParams(wcParams);

		wrapper = new LinearLayout(activity);
		wrapper.setLayoutParams(wcParams);
		wrapper.addView(contentContainer);

		// Other densities anchor the panel top right and slide it from above; low density anchors
		// it bottom right and slides from below.
		if (AndroidUtils.isNotLowDensity(context)) {

			super.setGravity(Gravity.RIGHT | Gravity.TOP);

		} else {
			super.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

		}

		panel.addView(topShadow);

		panel.addView(handleContainer);

		LinearLayout wrapperLayout = new LinearLayout(context);

		wrapperLayout.addView(sideShadow);

		wrapperLayout.addView(wrapper);

		panel.addView(wrapperLayout);

		contentContainer.setVisibility(View.GONE);

		// The panel's minimum width reuses the default popup height value.
		float defMinimum = SpopupDimens.getDefaultPopupHeight(activity);
		panel.setMinimumWidth((int) defMinimum);

		super.addView(panel);

		float popupMaxHeight = SpopupDimens.getPopupMaxHeight(activity);
		int borderRadius = (int) SpopupDimens.getCornerRadius(activity);
		// A 3 dp gap, converted to pixels, extends the low-density hide and the bounce travel.
		int xyGap = 3;
		xyGap = AndroidUtils.dipToPixels(activity, xyGap);

		// Fades from half to full opacity over 300 ms, with the listener toggling fading.
		fadeAnimation = new AlphaAnimation(0.5F, 1.0F);
		fadeAnimation.setDuration(300);
		fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
			public final void onAnimationEnd(Animation animation) {
				fading = false;
			}

			public final void onAnimationRepeat(Animation animation) {
			}

			public final void onAnimationStart(Animation animation) {
				fading = true;
			}
		});

		showAnimation = new AnimationSet(true);

		TranslateAnimation translateShow;

		// Example with a 300 px max height and a 10 px radius: low density slides up from 290 px
		// below over 350 ms, other densities drop from 300 px above over 200 ms.
		if (AndroidUtils.isNotLowDensity(activity)) {

			translateShow = new TranslateAnimation(0.0F, 0.0F, -popupMaxHeight, 0.0F);
			translateShow.setDuration(200);

		} else {

			translateShow = new TranslateAnimation(0.0F, 0.0F, popupMaxHeight - borderRadius, 0.0F);
			translateShow.setDuration(350);
		}
		showAnimation.addAnimation(translateShow);
		showAnimation.setAnimationListener(new Animation.AnimationListener() {
			public final void onAnimationEnd(Animation animation) {

				animating = false;

			}

			public final void onAnimationRepeat(Animation animation) {
			}

			public final void onAnimationStart(Animation animation) {

				animating = true;

				updateShadowVisibility();
			}
		});

		hideAnimation = new AnimationSet(true);

		TranslateAnimation translateHide;

		if (AndroidUtils.isNotLowDensity(activity)) {

			translateHide = new TranslateAnimation(0.0F, 0.0F, 0.0F, -popupMaxHeight);
			translateHide.setDuration(200);

		} else {

			translateHide = new TranslateAnimation(0.0F, 0.0F, 0.0F, popupMaxHeight - borderRadius + xyGap);
			translateHide.setDuration(200);
		}

		hideAnimation.addAnimation(translateHide);
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			public final void onAnimationEnd(Animation animation) {
				// After reset, a 1 ms zero-distance translation replaces the finished hide
				// animation on this container.
				reset();

				animating = false;

				TranslateAnimation panelAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
				panelAnimation.setDuration(1);

				startAnimation(panelAnimation);
			}

			public final void onAnimationRepeat(Animation animation) {
			}

			public final void onAnimationStart(Animation animation) {

				animating = true;

				updateShadowVisibility();
			}
		});

		bounceAnimation = new AnimationSet(true);

		// Travels a quarter farther than the low-density hide. With max 300, radius 10 and gap 6,
		// it moves 375 - 10 + 6 = 371 px over 350 ms.
		TranslateAnimation bounce = new TranslateAnimation(0.0F, 0.0F, 0.0F, (popupMaxHeight + (popupMaxHeight / 4))
				- borderRadius + xyGap);
		bounce.setDuration(350);
		bounceAnimation.addAnimation(bounce);
		bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
			public final void onAnimationEnd(Animation animation) {
				reset();
				animating = false;
				TranslateAnimation panelAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);

				panelAnimation.setDuration(1);
				startAnimation(panelAnimation);
			}

			public final void onAnimationRepeat(Animation animation) {
			}

			public final void onAnimationStart(Animation animation) {
				animating = true;
				updateShadowVisibility();
			}
		});
	}

	@Override
	public final View getView() {
		// Null until hasViewAt has placed a view.
		return contentContainer.getChildAt(0);
	}

	@Override
	public final View getViewById(int viewId) {
		return (View) viewCache.get(viewId);
	}

	@Override
	public final void clear() {
		// Only the flag changes now; the content stays visible until the animation ends and reset
		// hides it. Nothing animates if the content is already GONE.
		shown = false;

		if (contentContainer.getVisibility() == View.VISIBLE) {

			PopupHost host = ((PopupHost) activity);
			PopupWidget popup = host.getPopup();
			// Requires a PopupHost activity with a non-null popup. An enabled popup always gets
			// the hide slide. A disabled one bounces unless scribble-pad content is showing on a
			// non-low-density screen.
			if (popup.isEnabled()) {

				startAnimation(hideAnimation);
			} else {

				if (scribblePadShowContent && AndroidUtils.isNotLowDensity(super.getContext())) {

					startAnimation(hideAnimation);
				} else {

					startAnimation(bounceAnimation);
				}
			}
		}
	}

	@Override
	public final void show(int viewId) {
		shown = true;

		// An unknown id still sets shown, and then the slide runs only if content was already
		// visible.
		if (viewCache.indexOfKey(viewId) >= 0) {
			if (hasViewAt(viewId)) {
				contentContainer.setVisibility(View.VISIBLE);
			}

			if (listeners != null) {
				for (int i = 0, len = listeners.size(); i < len; ++i) {
					listeners.get(i);
				}
			}
		}

		if (contentContainer.getVisibility() == View.VISIBLE) {
			// The show slide runs on the panel, while hide and bounce run on the container itself.
			panel.startAnimation(showAnimation);
		}

		if (activity instanceof PopupHost) {

		}
	}

	@Override
	public final boolean hasContent() {
		// Reports whether an animation is running, not whether any content exists.
		return animating;
	}

	@Override
	public final boolean hasViewAt(int viewId) {
		// Swaps the cached view for viewId into contentContainer and returns true, or returns
		// false and changes nothing. Visibility is left to the caller.
		if (viewCache.indexOfKey(viewId) >= 0) {
			if (contentContainer.getChildCount() > 0) {
				contentContainer.removeViewAt(0);
			}

			View content = (View) viewCache.get(viewId);
			contentContainer.addView(content);
			currentIndex = viewId;

			if (useAutoUpdate) {
				if (activity instanceof PopupHost) {
					PopupWidget popup = ((PopupHost) activity).getPopup();

				}
			}

			return true;
		}
		return false;
	}

	@Override
	public final boolean isEmpty() {
		// Returns the shown flag: true after show, until clear or reset.
		return shown;
	}

	/**
	 * Runs when hide or bounce ends. Every entry in listeners must be a PopupDismissal, and the
	 * activity must be a PopupHost, or the casts throw.
	 */
	public final void reset() {
		shown = false;
		panel.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		contentContainer.setVisibility(View.GONE);

		if (listeners != null) {
			for (int i = 0, len = listeners.size(); i < len; ++i) {
				PopupDismissal l = (PopupDismissal) listeners.get(i);
				l.dismiss();
			}
		}

		updateShadowVisibility();

		((PopupHost) activity).getPopup();

	}

	/**
	 * Does nothing without a PopupHost popup. Other densities hide both shadows. On low density,
	 * landscape hides the top shadow and shows the side one when the popup is dismissable.
	 * Portrait hides the side shadow and shows the top one, except when the popup is disabled or
	 * showing and not dismissable.
	 */
	public final void updateShadowVisibility() {
		if (activity instanceof PopupHost) {
			PopupWidget popup = ((PopupHost) activity).getPopup();
			if (popup == null) {
				return;
			}
			if (AndroidUtils.isNotLowDensity(activity)) {

				topShadow.setVisibility(View.GONE);
				sideShadow.setVisibility(View.GONE);
			} else {
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

					topShadow.setVisibility(View.GONE);
					if (popup.isDismissable()) {
						sideShadow.setVisibility(View.VISIBLE);
					}
				} else {

					sideShadow.setVisibility(View.GONE);
					if (popup.isEnabled() == false || popup.isShowing()) {
						if (popup.isDismissable()) {
							topShadow.setVisibility(View.VISIBLE);
						} else {
							topShadow.setVisibility(View.GONE);
						}
					} else {
						topShadow.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While shown, a touch down that reaches here, outside the content, starts clear and is
		// consumed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (shown) {
				if (activity instanceof PopupHost) {
					PopupWidget popup = ((PopupHost) activity).getPopup();
					if (popup != null) {

					}
				}
				clear();
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	public void setContentHeight(int minimumHeight) {
		// This only raises the measured height; the measure override still caps it at the child's
		// height.
		contentContainer.setMinimumHeight(minimumHeight);
	}

	public void setHandle(View handle) {
		// Each call appends another handle without removing earlier ones.
		handleContainer.addView(handle);
	}

	public void setHandleVisibility(int visibility) {
	}

	public void setScribblePadShowContent(boolean scribblePadShowContent) {
		this.scribblePadShowContent = scribblePadShowContent;
	}

	public void setUseAutoUpdate(boolean useAutoUpdate) {
		this.useAutoUpdate = useAutoUpdate;
	}
}
