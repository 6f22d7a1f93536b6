/*
 * Text label styled like action bar items in all three constructors: shared label color, resource
 * text size and horizontal padding.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;

public class TFActionBar$Label extends TextView {

    public TFActionBar$Label(Context context) {
      super(context);

      initStyle();
    }

    public TFActionBar$Label(Context context, AttributeSet attrs) {
      super(context, attrs);

      initStyle();
    }

    public TFActionBar$Label(Context context, AttributeSet attrs, int style) {
      super(context, attrs, style);

      initStyle();
    }

    private void initStyle() {
      setTextColor(getContext().getResources().getColor(R.color.actionbar_label_color));
      setTextSize(getContext().getResources().getInteger(R.integer.actionbar_itemlabel_textsize));
      // Padding is in raw pixels, not dp, so it does not scale with screen density.
      setPadding(5, 0, 5, 0);
    }
  }
