/*
 * Render view that, whenever system window insets arrive, pushes the navigation-bar surroundings
 * up by the bottom inset and the find bar down by the top inset, then leaves the rest of the inset
 * handling to RenderView.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.tf.base.DebugLog;

/**
 * Derived the RenderView
 */
public class TFRenderView extends RenderView {
	
	public TFRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Applies the system window insets as margins of the surrounding views.
	 */
	@Override
	protected boolean fitSystemWindows(Rect insets) {
		if (DebugLog.isDebugEnabled()) {
			Log.d("TFRenderView", "fitSystemWindows(" + insets + ")");
		}
		
		ViewParent parent = getParent();
		// The parent must be a View that holds both views below with RelativeLayout params;
		// otherwise the cast or the lookup throws.
		View renderScreen = (View) parent;
		
		RelativeLayout.LayoutParams surroundingsLayoutParams = (RelativeLayout.LayoutParams) renderScreen.findViewById(R.id.navigationBarSurroundings).getLayoutParams();
		surroundingsLayoutParams.bottomMargin = insets.bottom;
		
		RelativeLayout.LayoutParams toolBarLayoutParams = (RelativeLayout.LayoutParams) renderScreen.findViewById(R.id.search_bar_find).getLayoutParams();
		toolBarLayoutParams.topMargin = insets.top;
		
		return super.fitSystemWindows(insets);
	}

}
