/*
 * Plays a conversation's MP3 through a SoundPlayer, building the file path from fixed audio
 * folders plus a level/category folder or one given by the caller. Every play call first stops and
 * releases the current SoundPlayer and then creates a new one, handing it the stored file path,
 * volume and listener, so only one sound plays at a time. speakWord() uses whichever player exists
 * at that moment, and release() also shuts down that player's speech engine.
 */
package com.norrinia.conversation.common;

import android.content.Context;

import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.utils.FileUtils;

import java.io.File;

public class ConversationAudioPlayer {

    /**
     * SoundPlayer calls onFinished() when its timer ends playback, when stop() halts a stream, and
     * when a spoken fallback finishes or fails.
     */
    public static interface PlaybackListener {
        public void onFinished();
    }

    private SoundPlayer player = null;
    private PlaybackListener listener = null;
    private Context context;
    /**
     * The last file path is kept and passed on by every play method; SoundPlayer's resource
     * loading never reads it.
     */
    private String filePath = null;

    public ConversationAudioPlayer(Context context) {
        this.context = context;
    }

    private void playFile(String filePath, String word) {
        this.filePath = filePath;
        playFileAtVolume(1.0f, word);
    }

    public void release() {
        if (player != null) {
            try {
                player.release();
                player.releaseTts();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            player = null;
        }
    }

    /**
     * The folder is level/id/lesson-001, so level 2 and category 5 give "2/5/lesson-001" under the
     * audio directory. Conversations with id 0 or below are skipped, and any exception, such as
     * one from a null category, is swallowed.
     */
    public void playLesson(Conversation c, Category category) {
      try {
          if (c != null && c.getId() > 0) {
              String folder = category.getLevel() + File.separator + category.getId() + File.separator + "lesson-001";
              File file = FileUtils.getFile(context, ".cudu.conversationspanish" + File.separator + "audio" + File.separator + folder + File.separator, c.getMp3Name());

              playFile(file.getAbsolutePath(), c.getContentWord());

          }
      } catch (Exception e) {

      }
    }

    public void playResource(int resId) {
        playResourceAtVolume(1.0f, resId);
    }

    protected void playResourceAtVolume(float volume, int resId) {
        // stop() nulls any existing player, so the check below always creates a new SoundPlayer.
        stop();
        if (player == null)
            player = new SoundPlayer(context);
        player.setFilePath(filePath);
        player.setVolume(volume);
        player.setListener(listener);
        player.playResource(resId);
    }

    protected void playFileAtVolume(float volume, String word) {
        stop();
        if (player == null)
            player = new SoundPlayer(context);
        player.setFilePath(filePath);
        player.setVolume(volume);
        player.setListener(listener);
        player.playFile(word);
    }

    public void playResourceLooped(int resId) {
        stop();
        if (player == null)
            player = new SoundPlayer(context);
        player.setFilePath(filePath);
        player.setVolume(1.0f);
        player.setListener(listener);
        player.playLooped(resId);
    }

    /**
     * Same as playLesson, except that the caller supplies the folder below the audio directory.
     */
    public void playConversationAudio(Conversation c, String folder) {
        try {
            if (c != null && c.getId() > 0) {
                File file = FileUtils.getFile(context, ".cudu.conversationspanish" + File.separator + "audio" + File.separator + folder + File.separator, c.getMp3Name());
                playFile(file.getAbsolutePath(), c.getContentWord());
            }
        } catch (Exception e) {

        }
    }


    /**
     * Speaks through the current player. Without a player from an earlier play call, the exception
     * is caught and nothing is spoken.
     */
    public void speakWord(Conversation c, Category category) {
        try {
            if (c != null) {
                player.speak(c.getContentWord());
            }
        } catch (Exception e) {

        }
    }

    public void setListener(PlaybackListener pl) {
        listener = pl;
    }

    /**
     * Returns false when there is no player. Otherwise it stops a playing stream, which notifies
     * the listener through SoundPlayer.stop(), then frees the pool and drops the player.
     */
    public boolean stop() {
        if (player == null)
            return false;

        if (player.isPlaying())
            player.stop();

        try {
            player.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        player = null;
        return true;
    }

}
