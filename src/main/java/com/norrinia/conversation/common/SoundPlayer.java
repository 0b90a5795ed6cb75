/*
 * Plays one sound at a time through a SoundPool and, because SoundPool reports no end of playback,
 * ends it with a Handler timer set to a length measured with a throwaway MediaPlayer. Loading is
 * asynchronous: when nothing is loaded, playFile() and playResource() start a load and the load
 * listener starts playback, while a call made with a sound already loaded plays it at once. The
 * timer, stop() and the speech engine's done or error events each notify the PlaybackListener.
 * When loading or playing fails, the word is spoken in Spanish by a per-instance engine that is
 * created on first need, so that first attempt is silent.
 */
package com.norrinia.conversation.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.io.File;
import java.util.Locale;

public class SoundPlayer {

    private SoundPool soundPool;
    private int soundId;
    /**
     * 0 means no stream; play() also returns 0 when it fails, and stop() acts only on a stream
     * above 0.
     */
    private int streamId;
    private boolean playing = false;
    private boolean loaded = false;
    /**
     * Passed to SoundPool.play() as the playback rate, not as loudness, which is why durations are
     * divided by it.
     */
    private float volume = 1.0f;
    private long pausedPosition = 0;
    private long duration = 0;
    private String filePath;
    private Runnable finishTask = new PlaybackFinishTask();
    private Handler handler;
    private ConversationAudioPlayer.PlaybackListener listener;

    private TextToSpeech tts;
    private boolean ttsReady;
    private Context context;

    public SoundPlayer(Context context) {
        this.context = context;
        initSoundPool();
    }

    /**
     * Initialise sound pool.
     */
    private void initSoundPool() {
        // API 21 and later use the builder with media attributes; older versions use the
        // stream-type constructor. Both allow 5 streams at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            SoundPool.Builder poolBuilder = new SoundPool.Builder();
            poolBuilder.setAudioAttributes(attrs).setMaxStreams(5);
            soundPool = poolBuilder.build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
    }

    /**
     * Load the current file to play.
     *
     * @param word the text to speak if playback fails
     */
    private void loadFile(String word) {
        if (soundPool == null)
            initSoundPool();

        // The timer length is measured before the load starts, and the listener carries the word
        // in case loading fails.
        duration = getDurationMs(filePath, volume);
        soundId = soundPool.load(filePath, 1);
        soundPool.setOnLoadCompleteListener(new LoadCompleteListener(word));
    }

    /**
     * Load a sound resource to play.
     *
     * @param resId the resource id
     */
    private void loadResource(int resId) {
        if (soundPool == null)
            initSoundPool();

        // The timer length comes from the resource itself.
        MediaPlayer mp = MediaPlayer.create(context, resId);
        // A 3000 ms sound at rate 1.0 gives 3000 ms, and at 0.5 gives 6000 ms, since half speed
        // doubles the length. If the resource cannot be opened, the length is 0.
        duration = mp != null ? (long) (mp.getDuration() / volume) : 0;
        if (mp != null)
            mp.release();
        soundId = soundPool.load(context, resId, 1);
        soundPool.setOnLoadCompleteListener(new LoadCompleteListener(""));
    }

    /**
     * Play the loaded sound.
     *
     * @param word the text to speak if playback fails
     */
    private void playSound(String word) {
        try {
            if (soundPool == null)
                initSoundPool();

            // Ignored unless a sound is loaded and nothing is playing yet.
            if (loaded && !playing) {
                if (pausedPosition == 0) {
                    // Play from beginning if this is first play
                    streamId = soundPool.play(soundId, 1, 1, 1, 0, volume);
                } else {
                    soundPool.resume(streamId);
                }

                soundPool.setLoop(streamId, 0);


                // A new Handler on the calling thread per play; stop() removes the finish task
                // from the most recent one only.
                handler = new Handler();
                // With pausedPosition at 0, the timer runs for the full adjusted length, such as
                // 6000 ms in the example above.
                handler.postDelayed(finishTask, duration - pausedPosition);
                playing = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure while playing falls back to speech; an empty word gives nothing to say.
            speak(word);
        }
    }

    /**
     * Get the duration (in milliseconds), adjusted for the volume setting.
     *
     * @param filePath the absolute path of the file
     * @param volume the value the duration is divided by
     * @return the adjusted duration
     */
    public long getDurationMs(String filePath, float volume) {
        // create() returns null for a file it cannot open, and the result is then 0. The duration
        // is cut to an int before it is returned as a long.
        MediaPlayer mp = MediaPlayer.create(context, Uri.fromFile(new File(filePath)));
        float raw = volume;

        if (mp != null) {
            try {
                raw = (int) (mp.getDuration() / volume);
            } catch (Throwable e) {
                mp.release();
            }
        } else {
            raw = 0;
        }

        if (mp != null)
            mp.release();

        return (long) raw;
    }

    public void initTts(Context context)
    {
        try {
            tts = new TextToSpeech(context, status ->
            {
                // Set asynchronously; speak() returns false until this callback has run with
                // success.
                if (status == TextToSpeech.SUCCESS)
                    ttsReady = true;
                else
                    ttsReady = false;
            });

            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                @Override
                public void onStart(String utteranceId) {

                }

                @Override
                public void onDone(String utteranceId) {
                    if (listener != null)
                        listener.onFinished();
                }

                @Override
                public void onError(String utteranceId) {
                    // Errors notify the listener too, so a caller waiting for the end of the
                    // fallback still proceeds.
                    if (listener != null)
                        listener.onFinished();
                }
            });
        }
        catch (Exception ex)
        {
            Log.e("TTS", "initializeTTS : " + ex.toString());
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * The first call only loads, and playback then starts from the load listener; a call made
     * while a sound is loaded plays it directly.
     */
    public void playFile(String word) {
        if (loaded)
            playSound(word);
        else
            loadFile(word);
    }

    public void playResource(int resId) {
        if (loaded)
            playSound("");
        else
            loadResource(resId);
    }

    /**
     * The loop count is 0, so the sound plays once and the timer ends it, as with playResource().
     */
    public void playLooped(int resId) {
        if (loaded) {
            try {
                if (soundPool == null)
                    initSoundPool();

                if (loaded && !playing) {
                    if (pausedPosition == 0) {
                        // Play from beginning if this is first play
                        streamId = soundPool.play(soundId, 1, 1, 1, 0, volume);
                    } else {
                        soundPool.resume(streamId);
                    }

                    soundPool.setLoop(streamId, 0);
                    handler = new Handler();
                    handler.postDelayed(finishTask, duration - pausedPosition);
                    playing = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Loaded as playResource loads, so the finish timer runs for the sound's length.
            loadResource(resId);
        }
    }

    /**
     * Frees the pool's sounds; the speech engine is freed separately by releaseTts().
     */
    public void release() {
        if (soundPool != null)
            soundPool.release();
    }

    public void setListener(ConversationAudioPlayer.PlaybackListener pl) {
        listener = pl;
    }

    public void setVolume(float v) {
        volume = v;
    }

    /**
     * Clearing loaded forces the next playFile() to load from the new path.
     */
    public void setFilePath(String fp) {
        loaded = false;
        filePath = fp;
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
     * Returns true only when the text was queued in Spanish, or in the engine's current language
     * if Spanish is unavailable. If there is no engine yet, this starts initialization; until
     * the engine is ready it returns false.
     */
    public boolean speak(String value)
    {
        if(ttsReady && tts != null) {
            try {
                if (tts.isLanguageAvailable(new Locale("es")) >= 0)
                    tts.setLanguage(new Locale("es"));
                tts.setSpeechRate(0.6f);
                // The text doubles as the utterance id so the progress listener receives onDone()
                // and onError() for it.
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

    /**
     * Acts only while a stream exists. It notifies the listener synchronously, cancels the timer
     * so it cannot notify a second time, and clears loaded so the next play reloads.
     */
    public void stop() {
        if (streamId > 0 && soundPool != null) {
            pausedPosition = 0;
            soundPool.stop(streamId);
            playing = false;

            if (handler != null)
                handler.removeCallbacks(finishTask);

            if (listener != null)
                listener.onFinished();

            streamId = 0;
            loaded = false;
        }
    }

    class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {

        private String word;

        LoadCompleteListener(String word) {
            this.word = word;
        }

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            // A failed load (non-zero status) speaks the word instead, as a failed play does.
            loaded = status == 0;
            if (loaded)
                playSound(word);
            else
                speak(word);
        }
    }

    /**
     * Notifies only while playing is set, and clears the stream and loaded state so the next play
     * call loads again.
     */
    class PlaybackFinishTask implements Runnable {

        @Override
        public void run() {
            if (playing) {
                playing = false;

                if (listener != null)
                    listener.onFinished();

                streamId = 0;
                loaded = false;
            }
        }
    }
}
