/*
 * Marks the activity as no longer speaking when text-to-speech reports that an utterance has
 * finished, whatever its utteranceId is.
 */
package com.tf.thinkdroid.common.app;

import android.speech.tts.TextToSpeech;

/**
 * <p>
 * 	음성 출력이 완료된 경우 호출되는 listener
 * </p>
 */
final class UtteranceCompletionListener
	implements TextToSpeech.OnUtteranceCompletedListener {
    
	final TFActivity activity;
    
    private UtteranceCompletionListener(TFActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is ignored; this constructor only delegates to the private one.
     */
    UtteranceCompletionListener(TFActivity activity, byte unused) {
        this(activity);
    }
    
    public final void onUtteranceCompleted(String utteranceId) {
    	activity.speaking = false;	        
    }
    
	
}
