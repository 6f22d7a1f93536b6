/*
 * Image button that applies the action bar's image-button background in every constructor,
 * including those used for XML inflation.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.tf.thinkdroid.amlite.R;

public class TFActionBar$ImageButton extends ImageButton {

    public TFActionBar$ImageButton(Context context) {
      super(context);
      initBackground();
    }

    public TFActionBar$ImageButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      initBackground();
    }

    public TFActionBar$ImageButton(Context context, AttributeSet attrs, int style) {
      super(context, attrs, style);
      initBackground();
    }

    private void initBackground() {
      Resources res = getContext().getResources();
      setBackgroundDrawable(res.getDrawable(R.drawable.actionimagebutton));
    }

    /**
     * Returning false tells the View framework that this view did not draw the alpha itself, so
     * the framework applies it.
     */
    @Override
    protected boolean onSetAlpha(int alpha) {
      return false;
    }
  }
