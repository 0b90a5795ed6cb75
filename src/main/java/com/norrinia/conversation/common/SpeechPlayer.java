package com.norrinia.conversation.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

/**
 * Speaks phrasebook phrases with the Spanish text-to-speech engine, as Audio does. speak does
 * nothing until the engine reports SUCCESS.
 */
public class SpeechPlayer {
    private boolean ttsReady = false;
    private TextToSpeech tts;

    public SpeechPlayer(Context context) {
        try {
            tts = new TextToSpeech(context, status -> ttsReady = status == TextToSpeech.SUCCESS);
        } catch (Exception ex) {
            Log.e("TTS", "SpeechPlayer: " + ex.toString());
        }
    }

    public void speak(String value) {
        if (ttsReady && tts != null) {
            try {
                if (tts.isLanguageAvailable(new Locale("es")) >= 0)
                    tts.setLanguage(new Locale("es"));
                tts.setSpeechRate(0.6f);
                tts.speak(value, TextToSpeech.QUEUE_FLUSH, null, null);
            } catch (Exception ex) {
                Log.e("TTS", "speak: " + ex.toString());
            }
        }
    }

    public void shutdown() {
        if (tts != null) tts.shutdown();
        tts = null;
    }
}
