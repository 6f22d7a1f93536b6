/*
 * Button preset with the action bar's button background, label color and text size from resources;
 * onDraw only delegates to the superclass.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.widget.Button;

import com.tf.thinkdroid.amlite.R;

public class TFActionBar$Button extends Button {

    public TFActionBar$Button(Context context) {
      super(context);

      Resources res = getContext().getResources();
      setBackgroundDrawable(res.getDrawable(R.drawable.actionbutton));
      setTextColor(res.getColor(R.color.actionbar_label_color));
      // The integer resource is passed to setTextSize(float), which reads it as scaled pixels.
      setTextSize(res.getInteger(R.integer.actionbar_itemlabel_textsize));
    }

    @Override
    public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
    }
  }
