package com.tf.thinkdroid.common.widget.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.AndroidUtils;

import java.util.ArrayList;

/**
 * Wraps the content of the popup window, adding up/down buttons.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ContentWrapper extends LinearLayout {

	ContentScrollView scrollView;
	View contentView;
	Context context;
	Integer width, height;

	/**
	 * This list is empty until setScrollView runs. After that, index 0 is the top button and index
	 * 1 the bottom one, and ContentScrollView reads it on every draw.
	 */
	ArrayList scrollButtons = new ArrayList();
    	
	/**
	 * Replaced icons apply only to buttons built by a later setScrollView.
	 */
	private Drawable upDrawable = getResources().getDrawable(R.drawable.up);
	private Drawable downDrawable = getResources().getDrawable(R.drawable.down);

    /**
     * Class constructor.
     * 
     * @param context
     *            the application context.
     */
    public ContentWrapper(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // Weight 1 lets the scroll view take the height left between the two buttons.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
 
        int sidePadding = AndroidUtils.dipToPixels(context, 2);
        
        // add a scroll view to do the damage
        scrollView = new ContentScrollView(this, context);
        scrollView.setPadding(sidePadding, 0, sidePadding, 0);
        scrollView.setLayoutParams(contentParams);
        // PopupResources.resources must be assigned before construction.
        int maxHeight = (int) PopupResources.resources.getDimension(R.dimen.kpopup_max_height);
        scrollView.setMaxHeight(maxHeight);
        addView(scrollView, contentParams);
    }


    /**
     * Adds a scroll button to the popup window
     * 
     * @param c
     *            the application context.
     * @param isTop
     *            whether this is the top button, or null for a disabled button
     * @param d
     *            image for the button
     * @return true
     */
    private boolean addScrollButton(Context c, Boolean isTop, Drawable d) {
    	
        // A null isTop gives a disabled button with no touch listener.
        ScrollButton sb = new ScrollButton(this, c, isTop, d);
        if (isTop != null) {
            sb.setOnTouchListener(new ScrollTouchListener(this, isTop));
        }
        // add buttons to our local list
        scrollButtons.add(sb);
        LinearLayout.LayoutParams sbParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(sb, sbParams);
        return true;
    }

    /**
     * Makes the scroll buttons visible
     */
    public final void showScrollButtons() {
        // if not already visible, then show
        if (scrollButtons.size()==0) {
            // The buttons are built lazily on first use. After that, exactly two entries are
            // assumed.
            setScrollView();
        } 
        View topButton = (View) scrollButtons.get(0);
        View bottomButton = (View) scrollButtons.get(1);
        // setVisibility is skipped when both buttons already match, since this runs from every
        // dispatchDraw.
        if (topButton.getVisibility() != View.VISIBLE ||
                bottomButton.getVisibility() != View.VISIBLE) {
            topButton.setVisibility(View.VISIBLE);
            bottomButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the scroll buttons invisible
     */
    public final void hideScrollButtons() {
        // if not already hidden, then hide
        if (scrollButtons.size()==0) {
            setScrollView();
        } 
        View topButton = (View) scrollButtons.get(0);
        View bottomButton = (View) scrollButtons.get(1);
        // INVISIBLE keeps the buttons' space, so the scroll view does not resize when they hide.
        if (topButton.getVisibility() != View.INVISIBLE 
                || bottomButton.getVisibility() != View.INVISIBLE) {
            topButton.setVisibility(View.INVISIBLE);
            bottomButton.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Get the content view
     * 
     * @return content view
     */
    public final View getContentView() {
        return contentView;
    }
    
    /* (non-Javadoc)
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The new content replaces any previous child of the scroll view.
     */
    public void setContentView(View contentView) {
        scrollView.removeAllViews();
        scrollView.addView(contentView);
        this.contentView = contentView;
    }
    
    /**
     * 스크롤뷰의 최대 높이를 설정한다.
     * 
     */
    public void setMaxHeight(int maxHeight) {
        scrollView.setMaxHeight(maxHeight);
    }
    
    /**
     * setScrollButtonDrawable
     * 
     * 스크롤 버튼의 아이콘을 지정한다.
     * 
     * @param upIcon
     * @param downIcon
     */
    public void setScrollButtonDrawable(Drawable upIcon, Drawable downIcon) {
        this.upDrawable = upIcon;
        this.downDrawable = downIcon;
    }
    
    /**
     * 스크롤 버튼과 스크롤뷰를 다시 배치한다.
     * 
     */
    public void setScrollView() {
        // The scroll view's existing params are reused so its weight survives being re-added.
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams)scrollView.getLayoutParams();
        
        scrollButtons.clear();
        
        // The rebuilt order is up button, scroll view, down button, matching list indices 0 and 1.
        this.removeAllViews();
        this.addScrollButton(context, true, upDrawable);
        this.addView(scrollView, contentParams);
        this.addScrollButton(context, false, downDrawable);
    }

    /**
     * Once both are set, the scroll view measures at exactly this size, ignoring its max height.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
   
}
