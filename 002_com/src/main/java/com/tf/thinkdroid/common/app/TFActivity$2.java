package com.tf.thinkdroid.common.app;

import android.speech.tts.TextToSpeech;

final class TFActivity$2
  implements TextToSpeech.OnInitListener
{
  final TFActivity activity;
  final String str;

  TFActivity$2(TFActivity activity, String str)
  {
    this.activity = activity;
    this.str = str;
  }
  
  @Override
  public final void onInit(int status)
  {
    if (status == TextToSpeech.SUCCESS)
    {
      TFActivity.markTtsReady(this.activity, true);
      TFActivity.speak(this.activity, this.str);
    }
  }
}
