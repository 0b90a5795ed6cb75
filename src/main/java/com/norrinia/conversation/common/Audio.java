/*
 * Speaks text in Spanish through a text-to-speech engine held in static fields, so all Audio
 * instances share one engine and one ready flag. initialize() creates the engine, and the flag
 * turns true only when the asynchronous init callback reports success. speakSpanish() does nothing
 * until then, and shutdown() frees the engine.
 */
package com.norrinia.conversation.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public class Audio {
    private static boolean ttsReady = false;
    private static TextToSpeech tts;

    /**
     * The context is ignored here; initialize() must be called before anything can be spoken.
     */
    public Audio(Context context) {

    }

    public void initialize(Context context)
    {
        try {
            tts = new TextToSpeech(context, status ->
            {
                if (status == TextToSpeech.SUCCESS)
                {
                    ttsReady = true;
                    Log.d("TTS", "isTTSInitialized = true;");
                }
                else
                {
                    ttsReady = false;
                    Log.d("TTS", "isTTSInitialized = false;");
                }
            });
        }
        catch (Exception ex)
        {
            Log.e("TTS", "initializeTTS : " + ex.toString());
        }
    }

    public void shutdown()
    {
        try {
            if (tts != null)
                tts.shutdown();
            tts = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void speakSpanish(String value)
    {
        // Calls made before the engine is ready are dropped, not queued. QUEUE_FLUSH cuts off any
        // speech in progress, and a rate of 0.6 is slower than the normal 1.0.
        if(ttsReady && tts != null) {
            try {
                if (tts.isLanguageAvailable(new Locale("es")) >= 0)
                    tts.setLanguage(new Locale("es"));
                tts.setSpeechRate(0.6f);
                tts.speak(value, TextToSpeech.QUEUE_FLUSH, null);
            } catch (Exception ex)
            {
                Log.e("TTS", "speakUSLocale: " + ex.toString());
            }
        }
    }

}
