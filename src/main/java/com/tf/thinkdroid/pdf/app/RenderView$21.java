/*
 * Reads a font size typed into the field and applies it to a text annotation. A value from 8 to 96
 * inclusive is saved as the default text box font size and set on the annotation, and then the
 * controller is reset and annotations redrawn. For example, "12" is accepted, while "7.5", "100"
 * or text that cannot be parsed shows an alert instead.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.AutoCompleteTextView;

import com.tf.thinkdroid.pdf.cpdf.Annotation2;
import com.tf.thinkdroid.pdf.cpdf.FreeTextAnnotation;

import java.text.NumberFormat;

final class RenderView$21
	implements DialogInterface.OnClickListener
{
	final RenderView this$0;
	final Annotation2 val$a;
	final NumberFormat val$format;
	final AutoCompleteTextView val$input;


	RenderView$21(final RenderView renderView, final NumberFormat format, final AutoCompleteTextView input, final Annotation2 annotation)
	{
		super();
		this.this$0 = renderView;
		this.val$format = format;
		this.val$input = input;
		this.val$a = annotation;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		try
		{
			// The locale's NumberFormat is used for parsing, so the decimal separator follows the
			// device locale. parse throws ParseException for text that is not a number.
			float x = this.val$format.parse(this.val$input.getText().toString()).floatValue();
			if(x >= 8.0f && x <= 96.0f)
			{
				PreferenceManager.getDefaultSharedPreferences(this.this$0.getContext()).edit().putFloat(
						"tfp_text_box_font_size", x).commit();
				((FreeTextAnnotation)this.val$a).setFontSize(x);
				this.this$0.controller.reset();
				this.this$0.redrawAnnotations();
			}
			else
			{
				// An out-of-range value throws on purpose, so it reaches the same alert as a parse
				// failure.
				throw new Exception();
			}
		}
		catch(Exception e)
		{
			// Every failure reaches this catch, including a failed cast, and each one shows the
			// same alert.
			AppUtils.showAlertResId(this.this$0.context, 2131493220, false);
		}
	}
	
}
