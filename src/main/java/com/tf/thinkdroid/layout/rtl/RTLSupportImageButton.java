/*
 * Image button that shows its images flipped horizontally when RtlUtils.isRtlContext reports a
 * right-to-left context. Bitmaps set directly are mirrored before display, and resource images are
 * decoded already mirrored. In a left-to-right context both calls pass through unchanged.
 */
package com.tf.thinkdroid.layout.rtl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.tf.thinkdroid.common.util.RtlUtils;

public class RTLSupportImageButton extends ImageButton {

	public RTLSupportImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public RTLSupportImageButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public RTLSupportImageButton(Context context) {
		super(context);
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		if (RtlUtils.isRtlContext(getContext())) {
			bm = RtlUtils.mirror(bm);
		}
		super.setImageBitmap(bm);
	}
	
	@Override
	public void setImageResource(int resId) {
		if (RtlUtils.isRtlContext(getContext())) {
			Bitmap bitmap = RtlUtils.decodeMirrored(getResources(), resId);
			// The decoded bitmap goes to ImageButton's own setImageBitmap, not to the override
			// above, so it is not mirrored a second time.
			super.setImageBitmap(bitmap);
		} else {
			super.setImageResource(resId);
		}
	}

}
