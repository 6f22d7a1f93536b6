/*
 * TextView whose horizontal gravity is mirrored when RtlUtils.shouldMirror holds for its context.
 * Otherwise gravity is passed on unchanged.
 */
package com.tf.thinkdroid.layout.rtl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.tf.thinkdroid.common.util.RtlUtils;

public class RTLSupportTextView extends TextView {

	public RTLSupportTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public RTLSupportTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public RTLSupportTextView(Context context) {
		super(context);
	}
	
	@Override
	public void setGravity(int gravity) {
		if (RtlUtils.shouldMirror(getContext())) {
			// LEFT and RIGHT are swapped, and RIGHT is added when neither is present. For example,
			// LEFT|TOP becomes RIGHT|TOP, and TOP alone becomes TOP|RIGHT.
			if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
				gravity &= ~Gravity.LEFT;
				gravity |= Gravity.RIGHT;
			} else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
				gravity &= ~Gravity.RIGHT;
				gravity |= Gravity.LEFT;
			} else {
				gravity |= Gravity.RIGHT;
			}
		}
		super.setGravity(gravity);
	}

}
