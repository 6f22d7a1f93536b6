/*
 * A URL span that keeps the link colour and click but draws no underline.
 */
package com.tf.thinkdroid.common.app;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link drawn without underline.
 */
final class TFActivity$URLSpanNoUnderline extends URLSpan
{
  TFActivity$URLSpanNoUnderline(String url)
  {
    super(url);
  }

  @Override
  public final void updateDrawState(TextPaint ds)
  {
    super.updateDrawState(ds);
    // Must follow super, which underlines links.
    ds.setUnderlineText(false);
  }
}
