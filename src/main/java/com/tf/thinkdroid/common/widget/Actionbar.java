/*
 * Builds and drives a custom action bar: a title icon and title on the left, and on the right a
 * container with a fixed row of split items, a horizontally scrolling row of action items between
 * two arrow buttons, and a show-menu toggle, plus a hide toggle and a progress spinner. init
 * builds the whole view tree once from ActionbarResources dimensions, and callers then switch
 * layouts through the ActionBarController methods. Most layout changes go through
 * applyLayoutState, which reads the shared flags limitedMode, splitMode, menuEnabled, menuShown
 * and itemsEnabled and the orientation to pick which parts are visible, then updates title width
 * and padding. Limited and split mode bypass it with fixed layouts of their own. The displayed
 * title text is recomputed separately by setActionbarTitleVisibility from the stored title and the
 * current mode.
 */
package com.tf.thinkdroid.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.DisplayConfig;
import com.tf.thinkdroid.common.widget.actionbar.ActionbarResources;
import com.tf.thinkdroid.common.widget.actionitem.TouchIconButton;
import com.tf.thinkdroid.common.widget.actionitem.TouchItem;

/**
 * Action bar holding a title image, a title and a row of action items,
 * with toggle buttons to show or hide the menu.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class Actionbar extends LinearLayout implements ActionBarController {

	// root layout
	private RelativeLayout rootLayout;

	// item container for icons
	LinearLayout itemsLayout;
	/**
	 * Row of items shown without scrolling; onSizeChanged caches its natural width in
	 * splitItemsWidth, which is subtracted from the title's room.
	 */
	private LinearLayout splitItemsLayout;
	/**
	 * Arrow images on each side of the scroll view; updateMoreButtons shows each one only while
	 * items are scrolled out past that side.
	 */
	View leftMoreButton;
	View rightMoreButton;
	/**
	 * Assigned in init; the arrow click listeners and updateMoreButtons read it.
	 */
	TFScrollView scrollView;

	// title, image and its mode
	private ImageView titleImage;
	TextView titleText;
	/**
	 * While true, applyLayoutState returns at once and the title-only layout from
	 * resetLimitedLayout stays in place.
	 */
	private boolean limitedMode;
	/**
	 * While true, applyLayoutState returns at once and the fixed layout set by setSplitMode stays
	 * in place.
	 */
	private boolean splitMode;

	private LinearLayout rightContainer;
	/**
	 * Cleared by refreshActionbar and set by resetActionbar; while false, setActionbarLayout skips
	 * applyLayoutState and the item rows are hidden.
	 */
	private boolean itemsEnabled = true;
	/**
	 * Flipped by either toggle button: true is the expanded state (title, split items, show
	 * button), false the collapsed state (title hidden, scrolling row and hide button shown).
	 */
	boolean menuShown = true;
	private ActionbarButton showMenuButton;
	private ActionbarButton hideMenuButton;
	private LinearLayout scrollContainer;
	private ProgressBar progressIndicator;
	
	// Style
	private int smallPadding = Math.round(pxToDp(5));
	/**
	 * Set by setUISet; when it equals rightContainerId, applyLayoutState hides the toggles and
	 * setUISet loads the scribble pad margins.
	 */
	private int uiSetId;
	/**
	 * Small view ids for the internal children; rightContainerId is also the target of the
	 * spinner's LEFT_OF rule.
	 */
	private final int titleId = 0;
	private final int itemsId = 1;
	private final int showButtonId = 2;
	private final int scrollContainerId = 3;
	private final int rightContainerId = 4;
	private final int splitItemsId = 5;
	
	/**
	 * Width given to each item added by addActionbarItem.
	 */
	private int itemWidth;
	private Drawable hoverDrawable;
	
	// sizes and positions
	private int actionbarHeight;
    private int toggleButtonWidth;
	private int leftEdgeMargin;
	private int rightEdgeMargin;
	private int landscapeItemMargin;
	private int portraitItemMargin;
	private int uiSetPadding = Math.round(pxToDp(15));
	private int extraPadding = 0;
	/**
	 * Set by setupMenuButton to the pressed drawable's intrinsic width; hide is set up last, so
	 * this holds the hide button's width.
	 */
	private int menuButtonWidth = 0;
	private String title = "";
	
	// flags
	private boolean menuEnabled = false;
	/**
	 * Set from the style in setUISet; when true, updateTitleWidth may hide the title in portrait.
	 */
	private boolean titleAutoHide = false;
	/**
	 * Natural width of the split row, refreshed on every size change and passed to
	 * updateTitleWidth.
	 */
	int splitItemsWidth = 0;
	private boolean viewerMode = false;

	/**
     * Converts DIP value to pixel value.
     * 
     * @param dp   DIP
     * @return   Converted pixel value
     */
	private static float dpToPx(float dp) {
        // Example: with DisplayConfig.scale 240 the factor is 1.5, so dpToPx(40) gives 60.
        final float scaleDensity = DisplayConfig.scale / 160f;
        return scaleDensity * dp;
    }
	
	/**
     * Converts pixel value to DIP.
     * 
     * @param px   Pixel
     * @return   Converted DIP
     */
    private static float pxToDp(float px) {
        // Inverse of dpToPx: with scale 240, pxToDp(5) is about 3.33, which Math.round turns into
        // 3.
        final float scaleDensity = DisplayConfig.scale / 160f;
        return px / scaleDensity;
    }
    
    /**
     * Given a string title, ellipsize it properly according to screen width and the current layout.
     */
    private String ellipsizeTitle(String title) {
    	Resources res = getContext().getResources();
    	DisplayMetrics metrics = res.getDisplayMetrics();
    	// Landscape lets the title take 45% of the screen width and other orientations 30%;
    	// limited mode replaces both with 70%. Example: 1280 px wide in landscape gives 576 px.
    	float maxPercentage = getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE ? 
    			0.45f : 0.3f;
    	float maxWidth = (limitedMode ? 0.7f : maxPercentage) * metrics.widthPixels;
    	
    	// Removes the middle of the title, measured with the title view's own paint so the limit
    	// matches what is drawn.
    	CharSequence returnTitle =
    		TextUtils.ellipsize(title, titleText.getPaint(), maxWidth, TextUtils.TruncateAt.MIDDLE);
		return (String) returnTitle;
    }
	
	/**
	 * Sets the layout state
	 * @param orientation - the new screen orientation.
	 */
	final void applyLayoutState(int orientation, boolean revertible) {
		// Limited and split mode own their layouts (resetLimitedLayout and setSplitMode), so this
		// method leaves them untouched.
		if (limitedMode || splitMode) {
			return;
		}
		
		// Only revertible calls (from setActionbarLayout) re-apply margins, because items
		// otherwise keep the margin chosen for the orientation they were added in.
		if (revertible) {
			// update the item margins for the given orientation
			int childCount = splitItemsLayout.getChildCount();
			int childCount2 = itemsLayout.getChildCount();
			int itemMargin = orientation == Configuration.ORIENTATION_LANDSCAPE ?
					landscapeItemMargin : portraitItemMargin;
					
			for (int i = 0; i < childCount; i++) {
				((LayoutParams) splitItemsLayout.getChildAt(i).getLayoutParams()).leftMargin = itemMargin;
			}
			for (int i = 0; i < childCount2; i++) {
				((LayoutParams) itemsLayout.getChildAt(i).getLayoutParams()).leftMargin = itemMargin;
			}
		}
		
		boolean itemsEnable = itemsEnabled;
		// No toggles: icon and title always show, split items are hidden and the scrolling row
		// shows only while items are enabled.
		if (!menuEnabled || uiSetId == rightContainerId) {
			showMenuButton.setVisibility(View.GONE);
			hideMenuButton.setVisibility(View.GONE);
			splitItemsLayout.setVisibility(View.GONE);
			titleImage.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.VISIBLE);
			scrollContainer.setVisibility(itemsEnable ? View.VISIBLE : View.GONE);
			updateTitleWidth(splitItemsWidth);
			
			updatePadding();
		} else {
			// -1 is handled as landscape.
			if (orientation == -1) {
				orientation = Configuration.ORIENTATION_LANDSCAPE;
			}
			
			boolean toBeShown = menuShown;
			// Landscape expanded shows title and split items with the scroll row hidden; collapsed
			// hides the title and shows both item rows.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (toBeShown) {
					showMenuButton.setVisibility(View.VISIBLE);
					hideMenuButton.setVisibility(View.GONE);
					titleImage.setVisibility(View.VISIBLE);
					titleText.setVisibility(View.VISIBLE);
					splitItemsLayout.setVisibility(itemsEnable ? View.VISIBLE : View.GONE);
					scrollContainer.setVisibility(View.GONE);
					updateTitleWidth(splitItemsWidth);
				} else {
					showMenuButton.setVisibility(View.GONE);
					hideMenuButton.setVisibility(View.VISIBLE);
					titleImage.setVisibility(View.GONE);
					titleText.setVisibility(View.GONE);
					splitItemsLayout.setVisibility(itemsEnable ? View.VISIBLE : View.GONE);
					scrollContainer.setVisibility(itemsEnable ? View.VISIBLE : View.GONE);
				}
			} else {
				// Portrait matches landscape except that collapsed also hides the split items,
				// leaving only the scrolling row.
				if (toBeShown) {
					showMenuButton.setVisibility(View.VISIBLE);
					hideMenuButton.setVisibility(View.GONE);
					titleImage.setVisibility(View.VISIBLE);
					titleText.setVisibility(View.VISIBLE);
					splitItemsLayout.setVisibility(itemsEnable ? View.VISIBLE : View.GONE);
					scrollContainer.setVisibility(View.GONE);
					updateTitleWidth(splitItemsWidth);
				} else {
					showMenuButton.setVisibility(View.GONE);
					hideMenuButton.setVisibility(View.VISIBLE);
					titleImage.setVisibility(View.GONE);
					titleText.setVisibility(View.GONE);
					splitItemsLayout.setVisibility(View.GONE);
					scrollContainer.setVisibility(itemsEnable ? View.VISIBLE : View.GONE);
				}
			}
			updatePadding();
		}
	}
	
	/**
	 * Builds the child views of the action bar.
	 * 
	 * @param context Context
	 */
	private void init(Context context) {
		// Must run first: every dimension read below and the ActionbarResources getters use this
		// static Resources.
		ActionbarResources.resources = context.getResources();
		
		leftEdgeMargin = (int) ActionbarResources.resources.getDimension(R.dimen.actionbar_left_edge_margin);
		rightEdgeMargin = (int) ActionbarResources.resources.getDimension(R.dimen.actionbar_right_edge_margin);
		landscapeItemMargin = (int) ActionbarResources.resources.getDimension(R.dimen.actionbar_landscape_item_right_margin);
		portraitItemMargin = (int) ActionbarResources.resources.getDimension(R.dimen.actionbar_portrait_item_right_margin);
		itemWidth = (int) ActionbarResources.resources.getDimension(R.dimen.actionbar_item_width);
		actionbarHeight = ActionbarResources.getItemHeight();
		toggleButtonWidth = (int) ActionbarResources.resources.getDimension(R.dimen.actionbar_toggle_button_width);
		
		// root view of this ActionBar
		LayoutParams thisLp = new LayoutParams(LayoutParams.MATCH_PARENT,
						actionbarHeight);
		// Fixes the bar's height to the item height, the same height used for the item rows and
		// toggle buttons.
		this.setLayoutParams(thisLp);

		// main root layout
		this.setPadding(0, 0, 0, 0);
		
		rootLayout = new RelativeLayout(context);
		rootLayout.setPadding(0, 0, 0, 0);
				
		// This right container wraps the split items, the scroll container and the show button.
		rightContainer = new LinearLayout(context);
		rightContainer.setPadding(0, 0, 0, 0);
		// The id lets the spinner's LEFT_OF rule place it just left of this container.
		rightContainer.setId(rightContainerId);
		
		// title image box
		titleImage = new ImageView(getContext());
		titleImage.setVisibility(View.GONE);
		LayoutParams imageLp = new LayoutParams(
				ActionbarResources.getIconSize(), ActionbarResources.getIconSize());
        imageLp.setMargins(ActionbarResources.getTitleImageLeftMargin(), 0, ActionbarResources.getTitleImageRightMargin(), 0);
        imageLp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		// The icon is a direct child of the bar, added before rootLayout, so it stays at the far
		// left outside the relative layout.
		this.addView(titleImage, imageLp);

		// title
		titleText = new TextView(getContext());
		titleText.setText(null);
		titleText.setId(titleId);
		titleText.setSingleLine(true);
        titleText.setTextColor(ActionbarResources.getTitleTextColor());
        titleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        titleText.setTextSize(ActionbarResources.getTitleTextSize());
        Typeface tf = Typeface.create(Typeface.SANS_SERIF, ActionbarResources.getTitleTextStyle());
        titleText.setTypeface(tf);
        titleText.setGravity(ActionbarResources.getTitleTextAlign());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The title has no horizontal rule, so it sits at the left of rootLayout, the spot the
		// hide toggle takes when the title is gone.
		rootLayout.addView(titleText, titleParams);

        // Item layout
        splitItemsLayout = new LinearLayout(context);
		splitItemsLayout.setPadding(0, 0, 0, 0);
		splitItemsLayout.setId(splitItemsId);
		splitItemsLayout.setVisibility(View.VISIBLE);
		LayoutParams splitItemsParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, actionbarHeight);
		splitItemsParams.gravity = Gravity.CENTER_VERTICAL;
		// Added first, so split items sit left of the scroll row and the show button inside
		// rightContainer.
		rightContainer.addView(splitItemsLayout, splitItemsParams);
		
        // Item layout
        itemsLayout = new LinearLayout(context);
		itemsLayout.setPadding(0, 0, 0, 0);
		itemsLayout.setId(itemsId);
		itemsLayout.setVisibility(View.VISIBLE);

		// For scroll functionality
		scrollContainer = new LinearLayout(context);
		scrollContainer.setPadding(0, 0, 0, 0);
		scrollContainer.setId(scrollContainerId);
		LayoutParams scrollContainerParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		scrollContainerParams.gravity = Gravity.CENTER_VERTICAL;
		
		// for left more button
		ImageView imageView = new ImageView(context);
		LayoutParams leftMoreButtonLayout = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(leftMoreButtonLayout);
		imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.left_more));
		imageView.setPadding(0, 0, 0, 0);
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Here scrollView resolves to the field, because the local of that name is
				// declared later; both refer to the same view once init stores it. Each click
				// scrolls 50 px left.
				scrollView.scrollByOffset(-50, 0);
			}
		});
		scrollContainer.addView(imageView, scrollContainerParams);
		leftMoreButton = imageView;
		
		// Actionbar can hold several icons. Therefore, we need to wrap that up into a scrollbar.
		final ActionbarScrollView scrollView = new ActionbarScrollView(this, context);
		final LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the scroll view take the spare width between the two arrows.
		lp.weight = 1.0f;
		scrollView.setPadding(0, 0, 0, 0);
		scrollView.setFocusable(false);
		scrollView.setFocusableInTouchMode(false);
		scrollView.setClickable(true);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setVerticalFadingEdgeEnabled(false);
		scrollView.overScrollEnabled = false;
		scrollContainer.addView(scrollView, lp);
		this.scrollView = scrollView;
		// itemsLayout is the scroll view's only content; addActionbarItem appends items here.
		scrollView.addView(itemsLayout);
		
		// for right more button
		ImageView imageView2 = new ImageView(context);
		LayoutParams rightMoreButtonLayout = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageView2.setLayoutParams(rightMoreButtonLayout);
		imageView2.setPadding(0, 0, 0, 0);
		imageView2.setImageDrawable(context.getResources().getDrawable(R.drawable.right_more));
		imageView2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Scrolls 50 px right.
				Actionbar.this.scrollView.scrollByOffset(50, 0);
			}
		});
		scrollContainer.addView(imageView2, scrollContainerParams);
		rightMoreButton = imageView2;
		
		LayoutParams scrollLp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scrollLp.gravity = Gravity.CENTER_VERTICAL;
		rightContainer.addView(scrollContainer, scrollLp);
		
		// Create toggle buttons.
		hideMenuButton = new ActionbarButton(this, context);
		showMenuButton = new ActionbarButton(this, context);
		showMenuButton.setId(showButtonId);

		Drawable showPressedDrawable = context.getResources().getDrawable(R.drawable.btn_menu_show_checked);
		Drawable showNormalDrawable = context.getResources().getDrawable(R.drawable.btn_menu_show_unchecked);
		Drawable hidePressedDrawable = context.getResources().getDrawable(R.drawable.btn_menu_hide_checked);
		Drawable hideNormalDrawable = context.getResources().getDrawable(R.drawable.btn_menu_hide_unchecked);
		// Order matters: the second call overwrites menuButtonWidth, so it ends with the hide
		// drawable's width.
		setupMenuButton(showMenuButton, showPressedDrawable, showNormalDrawable);
		setupMenuButton(hideMenuButton, hidePressedDrawable, hideNormalDrawable);

		RelativeLayout.LayoutParams hideLayoutParams =
			new RelativeLayout.LayoutParams(toggleButtonWidth, actionbarHeight);
		hideLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		hideLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rootLayout.addView(hideMenuButton, hideLayoutParams);
		
		LayoutParams showLayoutParams = new LayoutParams(toggleButtonWidth, actionbarHeight);
		showLayoutParams.weight = 1.0f;
		showLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		// The show button goes into the rightContainer
		rightContainer.addView(showMenuButton, showLayoutParams);
		
		// Progress indicator
		progressIndicator = new ProgressBar(context);
		progressIndicator.setVisibility(View.GONE);
		progressIndicator.setPadding(Math.round(pxToDp(5f)), Math.round(pxToDp(5f)), Math.round(pxToDp(5f)), Math.round(pxToDp(5f)));
		
		RelativeLayout.LayoutParams rightContainerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rootLayout.addView(rightContainer, rightContainerParams);
		
		// A square of 40 dp, e.g. 60 px at a factor of 1.5, placed just left of rightContainer.
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(Math.round(dpToPx(40f)), Math.round(dpToPx(40f)));
		progressParams.addRule(RelativeLayout.LEFT_OF, rightContainer.getId());
		rootLayout.addView(progressIndicator, progressParams);

		LinearLayout.LayoutParams rootLp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rootLp.weight = 1.0f;
		rootLp.gravity = Gravity.CENTER_VERTICAL;
		// Weight 1 gives rootLayout all width left after the title icon, so rightContainer's
		// ALIGN_PARENT_RIGHT reaches the bar's right edge.
		this.addView(rootLayout, rootLp);

		// Used as the selected background of each item added by addActionbarItem.
		hoverDrawable = context.getResources().getDrawable(R.drawable.btn_hover);
		
		// Update default style
		showMenuButton.setVisibility(View.GONE);
		hideMenuButton.setVisibility(View.GONE);
		titleImage.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		splitItemsLayout.setVisibility(View.GONE);
		scrollContainer.setVisibility(View.GONE);
		updatePadding();
	}

	/**
	 * Shows the left and right more buttons only when items are scrolled out on that side.
	 * 
	 * @param scrollX    Current horizontal scroll position
	 */
	void updateMoreButtons(int scrollX) {
		// Example: scroll view 300 px wide, items 500 px; at scrollX 200, 300 + 200 >= 500 hides
		// the right arrow, and scrollX > 0 shows the left one.
		leftMoreButton.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
		rightMoreButton.setVisibility(scrollView.getWidth() + scrollX >= itemsLayout.getWidth()
				? View.GONE : View.VISIBLE);
	}

	private void setupMenuButton(ActionbarButton button, Drawable drawable,
			Drawable unchecked) {
		button.setPressedDrawable(drawable);
		button.setNormalDrawable(unchecked);

		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both toggles flip the same flag, then re-run the layout without touching item
				// margins.
				menuShown = !menuShown;
				applyLayoutState(getScreenOrientation(), false);
			}
		});

		button.setVisibility(View.GONE);
		menuButtonWidth = drawable.getIntrinsicWidth();
	}

	
    /**
     * Update the title TextView max width so that 
     * the Text is ellipsized properly and does not run into the split items.
     */
    void updateTitleWidth(int splitMenuWidth) {
    	// The view's context must be an Activity for this cast.
    	Activity activity = (Activity) getContext();
    	// width of the Activity minus the width of the split items (1)
    	int width = activity.getWindowManager().getDefaultDisplay().getWidth() - splitMenuWidth
    			// width of the title icon in actionbar (2)
    			- (titleImage.getDrawable() != null ? titleImage.getDrawable().getIntrinsicWidth() : 0);
    	
    	if (menuEnabled && getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
 	    	// In portrait mode the menu button also takes room
 	    	width -= menuButtonWidth; 
 	    }
    	
    	titleText.setMaxWidth(Math.round(width));    	
    	if (titleAutoHide) {
        	// In portrait, hide the title when it would cover the buttons
        	if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT
        			&& titleText.getWidth() >= width) {
    			titleText.setVisibility(View.GONE);
        	} else {
        		titleText.setVisibility(View.VISIBLE);
        	}
    	}
    }
	
	/**
	 * Current screen orientation
	 * 
	 * @return  Orientation from the current configuration
	 */
	final int getScreenOrientation() {
	    return getContext().getResources().getConfiguration().orientation;
	}

	/**
	 * Finds the item View by ID as a TouchItem.
	 * 
	 * @param id    Item id
	 * @return  View for the item id, or null if there is none
	 */
	private View findItemView(int id) {
	    // findViewById searches this bar's whole tree, so items in both rows are found.
	    return (TouchItem)findViewById(id);
	}

	/**
	 * Resets Actionbar layout to limited mode
	 */
	private void resetLimitedLayout() {
        hideMenuButton.setVisibility(View.GONE);
        showMenuButton.setVisibility(View.GONE);
        titleImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        splitItemsLayout.setVisibility(View.GONE);
        scrollContainer.setVisibility(View.GONE);
        progressIndicator.setVisibility(View.GONE);
        
        // Any failure while sizing the title is printed, and the visibility changes above still
        // stand.
        try {
        	int width = this.getContext().getResources().getDisplayMetrics().widthPixels;
    		int iconWidth = titleImage.getDrawable() != null ? titleImage.getDrawable().getIntrinsicWidth() : 0;
        	// Example: 720 px wide, 48 px icon and 16 px edge margins give a max title width of
        	// 640.
        	titleText.setMaxWidth(width - iconWidth - (leftEdgeMargin + rightEdgeMargin));
        } catch (Throwable e) {
        	e.printStackTrace();
        }
	}
	
	private void updatePadding() {
		int leftPadding;
		int rightPadding;
		if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			// In collapsed landscape the icon is gone, so the left edge margin takes its place;
			// portrait uses no padding.
			leftPadding = titleImage.getVisibility() == View.GONE ? leftEdgeMargin : 0;
			rightPadding = rightEdgeMargin;
		} else {
			rightPadding = 0;
			leftPadding = 0;
		}
        
		// Update padding since the ActionBar layout is changed.
		this.setPadding(leftPadding, 0, rightPadding, 0);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// Public methods
	// ///////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructor used to create this view in java code
	 * 
	 * @param context Context
	 */
	public Actionbar(Context context) {
        super(context);
        this.init(context);
    }
	
	/**
	 * Constructor used to create this view from layout XML
	 * 
	 * @param context Context
	 * @param attrs AttributeSet
	 */
	public Actionbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	@Override
	public void resetActionbar() {
		itemsEnabled = true;
		applyLayoutState(getScreenOrientation(), false);
	}

	@Override
	public void setActionbarLayout(int orientation) {
		// Limited mode always gets its fixed layout; otherwise the full layout runs only while
		// items are enabled, with margins re-applied.
		if (limitedMode) {
		    resetLimitedLayout();
		} else {
		    if (itemsEnabled) {
		        applyLayoutState(orientation, true);
		    }
		}
		// The title text depends on orientation, so it is rebuilt after each layout change.
		setActionbarTitleVisibility(orientation);
	}

	@Override
	public void addActionbarItem(int viewId, String description, Drawable drawable) {
	    TouchIconButton item = new TouchIconButton(
	    		getContext(), viewId, description, drawable);
        item.setSelectedBackground(hoverDrawable);
        item.setGravity(Gravity.CENTER);
		// Margin follows the orientation at the time of adding; a later revertible
		// applyLayoutState updates it.
		int margin = getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE ?
				landscapeItemMargin : portraitItemMargin;
		
		LinearLayout.LayoutParams layoutParams = 
	        new LinearLayout.LayoutParams(itemWidth, actionbarHeight);
		layoutParams.leftMargin = margin;
		// Items go only into the scrolling row, never into splitItemsLayout.
		itemsLayout.addView(item, layoutParams);
	}

	@Override
	public void refreshActionbar() {
		// Disables the items; setActionbarLayout then skips layout until resetActionbar re-enables
		// them.
		itemsEnabled = false;
		applyLayoutState(getScreenOrientation(), false);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// remeasure the split items, which may have been added after layout.
		splitItemsLayout.measure(0, 0);
		splitItemsWidth = splitItemsLayout.getMeasuredWidth();
	}

	@Override
	public void setActionbarTitle(String title) {
		// null is stored as an empty string so ellipsizeTitle always gets text.
		if (title == null) {
			this.title = "";
		} else {
			this.title = title;
		}
		setActionbarTitleVisibility(getScreenOrientation());
	}
	
	@Override
	public void setActionbarTitleTextColor(int color) {
        titleText.setTextColor(color);
	}
	
	public void setActionbarTitleTextSize(float size) {
        titleText.setTextSize(size);
	}

	@Override
	public void setActionbarTitleVisibility(int orientation) {
		// Any orientation other than portrait or landscape leaves the title empty, except in
		// viewer mode.
		String title = "";
		if (limitedMode) {
			String key = getContext().getResources().getString(R.string.actionbar_limited_mode_title_postfix);

			// Limited mode shows only the postfix in portrait and the ellipsized title plus a
			// space and the postfix in landscape.
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				title = key;
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				title = ellipsizeTitle(this.title) + " " + key;
			}
		} else if (viewerMode) {
		    // Viewer mode shows the ellipsized title in every orientation.
		    title = ellipsizeTitle(this.title);
		} else {
			// Normal mode shows no title in portrait.
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				title = "";
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				title = ellipsizeTitle(this.title);
			}
		}
		titleText.setText(title);
		titleText.invalidate();
	}

	@Override
	public void setEnabled(int viewId, boolean isEnabled) {
		View view = findItemView(viewId);
		if (view != null) {
			view.setEnabled(isEnabled);
		}
	}

	@Override
	public void setIcon(int viewId, Drawable icon) {
		View view = findItemView(viewId);
		// Only TouchItem views can take an icon; other or missing ids are ignored.
		if (view != null && view instanceof TouchItem) {
			((TouchItem)view).setIcon(icon);
		}
	}

	@Override
	public void setItemVisibility(int viewId, int isVisible) {	
		View view = null;
		// Searches direct children only, taking the first id match in the scrolling row before
		// trying the split row.
		for (int i=0; i < this.itemsLayout.getChildCount(); i++) {
			if (viewId == this.itemsLayout.getChildAt(i).getId()) {
				view = this.itemsLayout.getChildAt(i);
				break;
			}
		}
		if (view == null) {
			for (int i=0; i < this.splitItemsLayout.getChildCount(); i++) {
				if (viewId == this.splitItemsLayout.getChildAt(i).getId()) {
					view = this.splitItemsLayout.getChildAt(i);
					break;
				}
			}
		}
		
		if (view != null) {
			// INVISIBLE is turned into GONE so a hidden item gives up its space in the row.
			view.setVisibility(
					isVisible == View.INVISIBLE ? View.GONE : isVisible);
		}
	}
	
	/**
	 * Sets the visibility of a view and of the separator image next to it.
	 * @param view        View
	 * @param isVisible   View visibility
	 */
	@Deprecated
	public void setItemVisibility(View view, int isVisible) {
	    Integer position = null;
        // Keeps the last matching index.
        for (int i=0; i < this.itemsLayout.getChildCount(); i++) {
        	if (this.itemsLayout.getChildAt(i).equals(view)) {
        		position = i;
        	}
        }
        
        if (position != null) {
	        // The separator toggled is the next child when the view is not last, otherwise the
	        // previous one.
	        if (position != this.itemsLayout.getChildCount()-1 
	        		&& this.itemsLayout.getChildAt(position+1) instanceof ImageView) {
	        	this.itemsLayout.getChildAt(position+1).setVisibility(isVisible);
	        } else if (position == this.itemsLayout.getChildCount()-1 
	        		&& this.itemsLayout.getChildAt(position-1) instanceof ImageView) {
	        	this.itemsLayout.getChildAt(position-1).setVisibility(isVisible);
	        }
	        
	        view.setVisibility(isVisible);
        }
	}

	@Override
	public void setLimitedMode(boolean limitedMode) {
		// Acts only on a real change; the title is rebuilt first, then the matching layout is
		// applied.
		if (this.limitedMode != limitedMode) {
			this.limitedMode = limitedMode;
			setActionbarTitleVisibility(getScreenOrientation());
			if (limitedMode) {
		        this.resetLimitedLayout();
			} else {
				applyLayoutState(getScreenOrientation(), false);
			}
		}
	}

	@Override
	public void setProgressIndicatorVisibility(boolean visible, int id) {
		progressIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setSelected(int viewId, Object target) {
		View view = findItemView(viewId);
		if (view != null && view instanceof TouchItem) {
			((TouchItem)view).setSelected(target);
		}
	}

	@Override
	public void setSelected(int viewId, boolean isSelected) {
		View view = findItemView(viewId);
		if (view != null) {
			view.setSelected(isSelected);
		}
	}

	/**
	 * Setting the split mode
	 * 
	 * @param splitMode    Is the split mode 
	 */
	public void setSplitMode(boolean splitMode) {
		this.splitMode = splitMode;
		// Split mode uses this fixed layout directly, since applyLayoutState returns at once while
		// splitMode is set.
		if (splitMode) {
			hideMenuButton.setVisibility(View.GONE);
			showMenuButton.setVisibility(View.GONE);
			titleImage.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.VISIBLE);
			splitItemsLayout.setVisibility(View.VISIBLE);
			scrollContainer.setVisibility(View.GONE);
			progressIndicator.setVisibility(View.GONE);
		} else {
			// Leaving split mode always returns to the expanded state.
			menuShown = true;
			applyLayoutState(getScreenOrientation(), false);
		}
	}

	@Override
	public void setTitleImage(int res) {
		titleImage.setImageResource(res);
		// Setting an image always makes the icon visible, even in collapsed state.
		titleImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void setUISet(int uiSetId) {
		this.uiSetId = uiSetId;
		ActionbarStyle style = ActionbarStyle.getInstance(getContext(), uiSetId);

		// Set style
		Drawable iconDrawable = style.icon;
		titleImage.setImageDrawable(iconDrawable);
		titleImage.setVisibility(View.VISIBLE);
		
		Drawable background = style.background;
		// Bitmap backgrounds are tiled horizontally to span the bar's width.
		if (background != null && background instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) background;
			bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
			setBackgroundDrawable(bitmapDrawable);
		} else {
			setBackgroundDrawable(background);
		}

		// Set padding/margin, etc
		this.uiSetPadding = style.padding;
		// Example: at a factor of 1.5, 15 dp rounds to 23; a style padding of 10 gives
		// extraPadding 13, while a padding above 23 leaves it unchanged.
		int currentPadding = Math.round(dpToPx(15f));
        if (currentPadding - uiSetPadding >= 0) extraPadding = currentPadding - uiSetPadding;

		// These flags take effect only on the next applyLayoutState or updateTitleWidth call; this
		// method does not re-layout.
		menuEnabled = style.showBackButton;
		titleAutoHide = style.showBorder;

		// Scribble pad margins replace the defaults; portraitItemMargin keeps its default value.
		if (uiSetId == rightContainerId) {
			// Scribble pad
			leftEdgeMargin = (int) ActionbarResources.resources.getDimension(R.dimen.scribble_pad_left_edge_margin);
			rightEdgeMargin = (int) ActionbarResources.resources.getDimension(R.dimen.scribble_pad_right_edge_margin);
			landscapeItemMargin = (int) ActionbarResources.resources.getDimension(R.dimen.scribble_pad_item_right_margin);
		}
	}
	
	@Override
	public void setViewerMode(boolean viewer) {
		if (viewerMode != viewer) {
			viewerMode = viewer;
			// Turning viewer mode off does not restore menuEnabled; only setUISet sets it again.
			this.menuEnabled = false;
			setActionbarTitleVisibility(getScreenOrientation());
		}
	}

	/** Hides the bar. */
	@Override
	public void collapse() {
		// GONE also releases the bar's space in its parent.
		setVisibility(View.GONE);
	}

	/** Shows the bar again. */
	@Override
	public void expand() {
		setVisibility(View.VISIBLE);
	}

	/** Marks the item with the given id as the active one; the others lose the mark. */
	@Override
	public void setActiveItem(int id) {
		// Only the scrolling row is scanned; each child is selected exactly when its id matches,
		// so all others are deselected.
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			View child = itemsLayout.getChildAt(i);
			child.setSelected(child.getId() == id);
		}
	}
}
