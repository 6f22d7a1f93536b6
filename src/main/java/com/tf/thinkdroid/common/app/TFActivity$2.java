/*
 * Init listener for the TextToSpeech engine that startSpeaking creates. Only on success does it
 * mark the engine ready and speak the text that caused the engine to be created.
 */
package com.tf.thinkdroid.common.app;

import android.speech.tts.TextToSpeech;

final class TFActivity$2
  implements TextToSpeech.OnInitListener
{
  final TFActivity activity;
  final String text;

  TFActivity$2(TFActivity activity, String text)
  {
    this.activity = activity;
    this.text = text;
  }
  
  @Override
  public final void onInit(int status)
  {
    if (status == TextToSpeech.SUCCESS)
    {
      TFActivity.markTtsReady(this.activity, true);
      TFActivity.speak(this.activity, this.text);
    }
  }
}
