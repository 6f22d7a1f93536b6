/*
 * A URL span drawn in the link colour with an underline.
 */
package com.tf.thinkdroid.common.app;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link drawn underlined.
 */
final class TFActivity$URLSpanUnderline extends URLSpan
{
  TFActivity$URLSpanUnderline(String url)
  {
    super(url);
  }

  @Override
  public final void updateDrawState(TextPaint ds)
  {
    super.updateDrawState(ds);
    // Comes after super so it has the last word.
    ds.setUnderlineText(true);
  }
}
