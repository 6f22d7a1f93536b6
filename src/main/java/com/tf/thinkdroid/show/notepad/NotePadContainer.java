/*
 * Builds the note pad screen. A horizontal frame holds a vertical left pane, with the NotePad over
 * a presenter spacer, and a right spacer. A toolbar is pinned across the top. Only the
 * two-argument constructor creates these children. setPresenterMode switches between a full-size
 * pad and a reduced pad framed by visible spacers.
 */
package com.tf.thinkdroid.show.notepad;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.show.ShowActivity;

public class NotePadContainer extends RelativeLayout {

    private NotePad pad;
    private NotePadToolbar toolBar;
    
    private LinearLayout leftPane;
    private View rightSpacer;
    private View presenterSpacer;
    
    private ShowActivity activity;

    /**
     * Creates no children, so getPad, getToolBar and setPresenterMode need the two-argument
     * constructor.
     */
    public NotePadContainer(Context context ) {
        super(context);
    }
    
    public NotePadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a ShowActivity; the cast fails otherwise.
        activity = (ShowActivity) context;

        pad = new NotePad(activity);
        toolBar = new NotePadToolbar(activity);
        
        int pageCount = activity.getDefaultPageCount();
        
        LinearLayout outerFrame = new LinearLayout(activity);
        LinearLayout.LayoutParams fillParent =
                new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT);
        outerFrame.setOrientation(LinearLayout.HORIZONTAL);
        outerFrame.setGravity(Gravity.CENTER);
        outerFrame.setLayoutParams(fillParent);
        // A weight sum of 1 makes each child weight a fraction of the frame's width.
        outerFrame.setWeightSum(1);
        
        // Zero size plus weight means space is split only by weight: weight 0 takes nothing,
        // weight 1 takes everything.
        LinearLayout.LayoutParams leftRightWeight1 =
                new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 0);      
        LinearLayout.LayoutParams leftRightWeight2 =
                new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 1);
        LinearLayout.LayoutParams upDownWeight1 =
                new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, 0, 0);
        LinearLayout.LayoutParams upDownWeight2 =
                new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, 0, 1);  
        
        presenterSpacer = new View(activity);
        presenterSpacer.setVisibility(View.GONE);
        
        leftPane = new LinearLayout(activity);
        leftPane.setOrientation(LinearLayout.VERTICAL);
        leftPane.setWeightSum(1);
        
        // The pad takes the full pane height and the spacer, at weight 0, takes none until
        // presenter mode changes the weights.
        leftPane.addView(pad, upDownWeight2);

        leftPane.addView(presenterSpacer,upDownWeight1);
        outerFrame.addView(leftPane,leftRightWeight2);
        // Forces left-to-right in RTL locales so the pad pane stays on the left and the spacer on
        // the right.
        if( RtlUtils.isRtlContext(activity) == true ){
            outerFrame.setLayoutDirection( View.LAYOUT_DIRECTION_LTR );
        }
        
        rightSpacer = new View(activity);
        rightSpacer.setVisibility(View.GONE);
        outerFrame.addView(rightSpacer,leftRightWeight1);
        
        this.addView(outerFrame);
        
        int actionBarHeight;
        ActionMenu actionMenu = activity.getWidgetHolder();
        if (actionMenu != null) {
          actionBarHeight = actionMenu.getItemCount();
        } else {
          // fallback height from the dimension resources
          actionBarHeight = (int) getContext().getResources().getDimension(R.dimen.show_slide_show_toolbar_height);
        }
        
        // Added after outerFrame, so the full-width toolbar is drawn on top of the pad area,
        // aligned to the top.
        LayoutParams buttonLP = new LayoutParams(LayoutParams.FILL_PARENT, actionBarHeight);
        buttonLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addView(toolBar.root,buttonLP);
    }

    public final NotePad getPad() {
        return pad;
    }

    public final NotePadToolbar getToolBar() {
        return toolBar;
    }
    
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    } 

    /**
     * Reports touches on the container itself as unhandled, so they go back to its parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * With true, the left pane gets 0.75 of the width and the right spacer 0.25. Within the pane,
     * the pad gets 0.8 of the height and the presenter spacer 0.2. In a 1000x800 area, the pad
     * region is 750x640. With false, weights return to 1 and 0, the spacers are hidden and the
     * pad's scale goes back to 1. The pad is hidden while params change and shown again at the
     * end.
     */
    public void setPresenterMode(boolean isPresentor){
    	pad.setVisibility(View.GONE);
    	LinearLayout.LayoutParams leftRightWeight1;     
        LinearLayout.LayoutParams leftRightWeight2;
        LinearLayout.LayoutParams upDownWeight1;
        LinearLayout.LayoutParams upDownWeight2;
    	if(isPresentor){
		
	        leftRightWeight1 = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 0.25f);      
	        leftRightWeight2 = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 0.75f);
	        upDownWeight1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 0.2f);
	        upDownWeight2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 0.8f);  
	        
	        presenterSpacer.setVisibility(View.VISIBLE);
	        rightSpacer.setVisibility(View.VISIBLE);
    	} else {
    		pad.setVisibility(View.GONE);
    		pad.scale = 1f;
	    	presenterSpacer.setVisibility(View.GONE);
	    	rightSpacer.setVisibility(View.GONE);
	    	pad.setVisibility(View.VISIBLE);
	    	
	        leftRightWeight1 = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 0);      
	        leftRightWeight2 = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 1);
	        upDownWeight1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 0);
	        upDownWeight2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1);
    	}
	    // Each setLayoutParams call replaces the old params and requests a new layout.
	    rightSpacer.setLayoutParams(leftRightWeight1);
        leftPane.setLayoutParams(leftRightWeight2);
    
        pad.setLayoutParams(upDownWeight2);
        presenterSpacer.setLayoutParams(upDownWeight1);
	     
	    pad.setVisibility(View.VISIBLE);
    }
}
