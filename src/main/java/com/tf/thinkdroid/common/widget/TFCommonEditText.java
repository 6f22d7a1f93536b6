/*
 * EditText that, while disableExtractUI is true (the default), adds the IME no-fullscreen flag to
 * the EditorInfo it fills in. The keyboard then does not switch to fullscreen extract mode.
 */
package com.tf.thinkdroid.common.widget;

import java.lang.reflect.Field;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/*
 * EditText that can keep the input method from switching to fullscreen.
 */

public class TFCommonEditText extends EditText {
	private boolean disableExtractUI = true;

	public TFCommonEditText(Context context) {
		super(context, null);
	}

	public TFCommonEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TFCommonEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		final InputConnection connection =  super.onCreateInputConnection(outAttrs);

		if (disableExtractUI) {
		  try {
  			Class<?> editorInfoClass = EditorInfo.class;
  			// The flag is looked up by reflection; if the constant is absent the exception is
  			// logged and imeOptions stays unchanged.
  			Field field = editorInfoClass.getField("IME_FLAG_NO_FULLSCREEN");
  			int flag = field.getInt(null);

  			outAttrs.imeOptions |= flag;
  		} catch (Exception e) {
  			Log.w("Calc", e);
  		}
		}

		return connection;
	}

	/**
	 * Takes effect the next time an input connection is created, not on the current one.
	 */
	public void setDisableExtractUI(boolean isDisable) {
		disableExtractUI = isDisable;
	}
}
