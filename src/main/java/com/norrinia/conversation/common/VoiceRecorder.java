/*
 * Records microphone audio to a named file in a recording folder and plays recordings back,
 * reusing one MediaRecorder and one MediaPlayer across calls. startRecording() does nothing while
 * a recorder exists, so stopRecording() must run to finish the file before another recording can
 * start. Both playback methods reset or create the player under a lock on this object, load the
 * file through a stream's descriptor, and prepare synchronously before starting.
 */
package com.norrinia.conversation.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.norrinia.conversation.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;

public class VoiceRecorder {
    private MediaRecorder recorder = null;
    private MediaPlayer player;
    String fileName;
    Context context;

    public VoiceRecorder(Context context, String recName) {
        this.context = context;
        this.fileName =  recName;

        FileUtils.getFile(context,".cudu.conversationspanish"+ File.separator + "recording",recName);
    }

    /**
     * Returns the duration in ms of the recording that started. It returns 0 on any failure,
     * because the player is released and dropped then.
     */
    public int playRecording() {
        synchronized (this) {
            try {
                if (player != null) {
                    // reset() returns an existing player to idle, which setDataSource() requires.
                    player.reset();
                } else {
                    player = new MediaPlayer();
                }

                File file = FileUtils.getFile(context,".cudu.conversationspanish"+ File.separator + "recording",fileName);

                if (file != null) {
                    // try-with-resources closes the stream as soon as setDataSource() returns.
                    try (FileInputStream fp = new FileInputStream(file)) {
                        player.setDataSource(fp.getFD());
                    }
                    // prepare() blocks until the file is ready, so start() can follow at once.
                    player.prepare();
                    player.start();
                }
            } catch (Exception ex) {
                if (player != null)
                    player.release();
                player = null;
            }
        }

        if (player != null)
            return player.getDuration();

        return 0;
    }

    /**
     * The callback is registered only after start() and only if the file exists. A failure
     * releases the player and completes at once.
     */
    public void playFileWithCallback(String file, CompletionCallback completionCallback) {
        synchronized (this) {
            try {
                if (player != null) {
                    player.reset();
                } else {
                    player = new MediaPlayer();
                }

                File recFile = FileUtils.getFile(context,".cudu.conversationspanish"+ File.separator + "recording",file);

                if (recFile != null) {
                    try (FileInputStream fp = new FileInputStream(recFile)) {
                        player.setDataSource(fp.getFD());
                    }
                    player.prepare();
                    player.start();

                    player.setOnCompletionListener(mp -> completionCallback.onComplete());
                }
            } catch (Exception ex) {
                if (player != null)
                    player.release();
                player = null;
                // Completing on failure lets callers that wait for the callback carry on.
                completionCallback.onComplete();
            }
        }
    }

    public void setRecordingState(boolean state) {
    }

    public void setPlaybackState(boolean state) {
    }

    public void startRecording() {
        try {
            if (recorder != null)
                return;

            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then output format, then encoder and output
            // file, then prepare() and start(). Calls out of order throw IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // AMR narrowband runs at 8000 Hz, matching the sampling rate set below.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioSamplingRate(8000);
            File file = FileUtils.createFile(context,1048576L,".cudu.conversationspanish","recording", fileName,false);
            // Without an output file the recorder is released and nothing is recorded.
            if (file != null) {
                    recorder.setOutputFile(file.getAbsolutePath());
            } else {
                recorder.release();
                recorder = null;
                return;
            }

            try {
                // If prepare or start fails, the recorder is dropped so a later call can try
                // again.
                recorder.prepare();
                recorder.start();

                setPlaybackState(true);
            } catch (Exception e) {
                recorder.release();
                recorder = null;
                return;
            }
        } catch (RuntimeException ex) {
            // Any runtime failure during setup, such as an unavailable microphone, frees the
            // partial recorder and leaves the field null.
            if (recorder != null)
                recorder.release();
            recorder = null;
            return;
        }
    }

    /**
     * Exceptions from stop(), such as stopping right after start with no data captured, are
     * ignored. The recorder is released either way, so the next startRecording records again.
     */
    public void stopRecording(){
        if(recorder != null) {
            try {
                recorder.stop();
            }catch (Exception e){

            }
            recorder.release();
            recorder = null;
        }
        setPlaybackState(false);
        setRecordingState(true);
    }

    public interface CompletionCallback {
        void onComplete();
    }
}
