/*
 * A MediaPlayer subclass that starts itself once prepared, reports the end through PlayerCallback,
 * and on a playback error falls back to speaking the text given at construction with a US English
 * speech engine. The engine, its ready flag and the last text are static, so all instances share
 * them and each new instance replaces the text. The callback fires either from media completion or
 * from the engine finishing an utterance.
 */
package com.norrinia.conversation.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.Locale;

public class CuduMediaPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener {


    private static String lastText = "";

    /**
     * Bound to the looper of the thread that builds the player; reset() clears all of its pending
     * messages.
     */
    private final Handler handler = new Handler();

    private PlayerCallback callback;

    Context context;
    private static TextToSpeech tts;
    private static boolean ttsReady = false;

    public CuduMediaPlayer(Context context,String text) {
        this.context = context;
        lastText = text;

        setAudioStreamType(AudioManager.STREAM_MUSIC);

        setOnCompletionListener(this);
        setOnErrorListener(this);
        // A shared stateless listener that calls start() as soon as preparation completes, so
        // callers only need to prepare.
        setOnPreparedListener(StartOnPreparedListener.INSTANCE);

        // Holds a partial wake lock during playback so the CPU keeps running with the screen off;
        // this needs the WAKE_LOCK permission.
        setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
    }

    public void initTts(Context context)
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
            // onDone() completes the callback; speak() passes an utterance id so this listener
            // receives progress events.
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                @Override
                public void onStart(String utteranceId) {

                }

                @Override
                public void onDone(String utteranceId) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }

                @Override
                public void onError(String utteranceId) {

                }
            });
        }
        catch (Exception ex)
        {
            Log.e("TTS", "initializeTTS : " + ex.toString());
        }
    }

    public void releaseTts()
    {
        try {
            if (tts != null)
                tts.shutdown();
            tts = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the text was queued. If there is no engine yet, this starts
     * initialization and returns false, so a call made before init finishes never speaks.
     */
    public boolean speak(String value)
    {
        if(ttsReady && tts != null) {
            try {
                if (tts.isLanguageAvailable(Locale.US) >= 0)
                    tts.setLanguage(Locale.US);
                tts.setSpeechRate(0.6f);
                // The text doubles as the utterance id, which lets onDone() fire for it.
                tts.speak(value, TextToSpeech.QUEUE_FLUSH, null, value);
               return true;
            } catch (Exception ex)
            {
                // If there is an error.

            }
        } else if (tts == null) {
            initTts(context);
        }

        return false;
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isPlaying() {
        return super.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resetting returns the player to idle so it can take a new data source.
        reset();

        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        Log.e("CuduMediaPlayer", "Media Player Error - what: " + what + " extra: " + extra);

        // If the fallback could not be queued, because the engine is missing or not ready, the
        // callback completes at once so callers do not wait. If it was queued, completion comes
        // from onDone() instead.
        if (!speak(lastText)) {
            if (callback != null) {
                callback.onComplete();
            }
        }

        release();

        return false;
    }

    @Override
    public void reset() {
        try {
            super.reset();
        } catch (Exception e) {
            Log.e("CuduMediaPlayer", e.getMessage(), e);
        } catch (Throwable t) {
            handler.removeCallbacksAndMessages(null);
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Listener for playback completion.
     */
    public interface PlayerCallback {
        void onComplete();
    }

    static final class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {

        public static final StartOnPreparedListener INSTANCE = new StartOnPreparedListener();

        @Override
        public final void onPrepared(MediaPlayer mp) {
            mp.start();
        }
    }
}
