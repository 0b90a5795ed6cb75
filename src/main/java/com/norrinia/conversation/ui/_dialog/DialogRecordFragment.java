/*
 * Dialog in which the learner says a conversation's word and sees how the speech matched it.
 * Tapping the speaker builds one SpeechRecognizer on first use, starts it with the normalized
 * expected word and runs SpeakerAnimator. The recognizer's callbacks drive the animation level,
 * retry on no match, and on a result compare expected and heard text in showResult. The mode given
 * by the caller picks the play-button drawable and is passed to the animator; withLessonPlayer
 * must be called for the play button to act. Leaving the window stops both recognizer and
 * animator.
 */
package com.norrinia.conversation.ui._dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinia.conversation.common.ConversationAudioPlayer;
import com.norrinia.conversation.common.TextNormalizer;
import com.norrinia.conversation.common.VoiceRecorder;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui.voice.speech.SpeakerAnimator;
import com.norrinia.conversation.ui.voice.speech.SpeechRecognizer;
import com.norrinia.conversation.ui.voice.speech.SpeechRecognizerListener;
import com.norrinia.conversation.utils.AppUtils;
import com.norrinia.conversation.utils.WordDiff;
import com.norrinia.conversationspanish.R;

public class DialogRecordFragment extends androidx.appcompat.app.AppCompatDialog {
    @BindView(R.id.img_volume_active)
    ImageView imgVolumeActive;
    @BindView(R.id.img_volume)
    ImageView imgVolume;
    @BindView(R.id.viewCheckResultVoice)
    View viewCheckResultVoice;
    @BindView(R.id.viewCorrect)
    View viewCorrect;
    @BindView(R.id.viewError)
    View viewError;
    @BindView(R.id.viewMiss)
    View viewMiss;
    @BindView(R.id.textError)
    TextView textError;
    @BindView(R.id.textMiss)
    TextView textMiss;
    @BindView(R.id.textCorrect)
    TextView textCorrect;
    @BindView(R.id.fr_speaker)
    FrameLayout frameSpeaker;

    /**
     * Set through withLessonPlayer; while null the play button does nothing.
     */
    private ConversationAudioPlayer lessonPlayer;
    private VoiceRecorder voiceRecorder;

    private Context context;
    private Conversation conversation;
    private Category category;
    /**
     * Picks one of three button drawables in onCreate; any other value keeps the layout's own
     * image.
     */
    private int mode = 1;

    /**
     * Created in onCreate, so startListening needs the dialog to have been created first.
     */
    SpeakerAnimator speakerAnimator;
    /**
     * Built on the first tap and reused for later taps.
     */
    SpeechRecognizer recognizer;
    /**
     * Counts restarts within one listening round; only a result resets it.
     */
    int attemptCount = 0;
    /**
     * Smoothed level fed to the animator; reset to -2 whenever the recognizer reports ready.
     */
    double volumeLevel = -2;

    public DialogRecordFragment(Context context, Conversation conversation, Category category, int mode) {
        super(context);

        this.context = context;
        this.conversation = conversation;
        this.category = category;
        this.mode = mode;
    }

    /**
     * Null or empty content gives "" without normalizing; surrounding spaces are trimmed before
     * normalizing.
     */
    private String getNormalizedWord() {
        return !TextUtils.isEmpty(conversation.getContentWord()) ? TextNormalizer.normalize(conversation.getContentWord().trim()) : "";
    }

    /**
     * Both strings are normalized only for comparison, and the views show the original texts. A
     * case-insensitive match shows the expected word as correct. Otherwise words in WordDiff's
     * second list are struck through in the heard text and words in its first list are underlined
     * in the expected text, each panel shown only when its list is non-empty.
     */
    private void showResult(String right_word, String recognizedText) {
        String normalizedWord = TextNormalizer.normalize(right_word);
        String normalizedText = TextNormalizer.normalize(recognizedText);

        viewCheckResultVoice.setVisibility(View.VISIBLE);
        if(normalizedWord.equalsIgnoreCase(normalizedText)){
            textCorrect.setText(right_word);
            viewCorrect.setVisibility(View.VISIBLE);
            viewError.setVisibility(View.GONE);
            viewMiss.setVisibility(View.GONE);
        }else{
            viewCorrect.setVisibility(View.GONE);

            WordDiff.Pair<String, String> match = WordDiff.compare(normalizedWord, normalizedText);

            if (!match.second.isEmpty()) {

                textError.setText(recognizedText);
                // The lists are space-separated, so each word is marked on its own.
                for (String errorWord : match.second.split(" ")) {
                    AppUtils.strikeMatches(textError, right_word, errorWord);
                }

                viewError.setVisibility(View.VISIBLE);
            }else{
                viewError.setVisibility(View.GONE);
            }

            if (!match.first.isEmpty()) {

                viewMiss.setVisibility(View.VISIBLE);
                textMiss.setText(right_word);

                for (String missWord : match.first.split(" ")) {
                    AppUtils.underlineMatches(textMiss, recognizedText, missWord);
                }

            }else{
                viewMiss.setVisibility(View.GONE);
            }

        }
    }

    @OnClick(R.id.btn_close)
    protected void ClickLate() {
        if (isShowing()) dismiss();
    }

    public DialogRecordFragment withLessonPlayer(ConversationAudioPlayer lessonPlayer) {
        this.lessonPlayer = lessonPlayer;
        return this;
    }

    public void startListening(){

        // A tap while the animation runs restarts recognition and counts an attempt instead of
        // building anything new.
        if (speakerAnimator.isRunning()) {
            if (recognizer != null){
                recognizer.start(getNormalizedWord());
                attemptCount++;
            }

            return;
        }

        if (recognizer == null) {
            recognizer = new SpeechRecognizer(context, new SpeechRecognizerListener() {
                @Override
                public void onReady() {
                    try {
                        speakerAnimator.setActive(true);
                        volumeLevel = -2;
                        speakerAnimator.setLevel(volumeLevel);
                    } catch (Exception ex) {}
                }

                @Override
                public void onResult(double volume, String recognizedFully) {
                    try {
                        // A result ends the round: recognition stops, the count resets and the
                        // animation stops after the comparison is shown.
                        recognizer.stop();
                        attemptCount = 0;
                        showResult(conversation.getContentWord(), recognizedFully);
                        speakerAnimator.stop();
                    }
                    catch (Exception ex) {}
                }

                @Override
                public void onNoMatch(String recognizedText) {
                    try {
                        // Starting from 0, the first start and two restarts run, and the third
                        // miss stops both animator and recognizer.
                        if (attemptCount > 1) {
                            if (speakerAnimator.isRunning()) {
                                speakerAnimator.stop();
                                recognizer.stop();
                            }
                        } else {
                            recognizer.start(getNormalizedWord());
                            attemptCount++;
                        }
                    } catch (Exception ex) {}
                }

                @Override
                public void onVolumeChanged(double volume) {
                    // Exceptions in these callbacks are dropped, so a failure only skips that
                    // update.
                    try {

                        double newVolumeLevel;

                        // Rise quickly and fall slowly so the animation stays smooth
                        if (volume > volumeLevel) {
                            newVolumeLevel = volumeLevel + 0.9;
                        } else {
                            newVolumeLevel = volumeLevel - 0.4;
                        }

                        // The level moves by fixed steps whatever the gap: from -2, three louder
                        // readings give -2 + 3 × 0.9 = 0.7, and one quieter reading then gives
                        // 0.3.
                        speakerAnimator.setLevel(newVolumeLevel);
                        volumeLevel = newVolumeLevel;

                    } catch (Exception ex) {
                    }
                }
            });
        }

        // The first start of a fresh round does not add to attemptCount; only restarts do.
        recognizer.start(getNormalizedWord());

        speakerAnimator.start();

    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.fr_speaker)
    protected void onClickSpeaker() {
        startListening();
    }

    @OnClick(R.id.img_volume)
    protected void onClickVolume() {
        // Plays the lesson for this conversation and category; without a player or conversation
        // nothing happens.
        if (lessonPlayer != null && conversation != null) {
            lessonPlayer.playLesson(conversation, category);
        }
    }

    @OnClick(R.id.img_volume_active)
    protected void onClickVolumeRecord() {
        if (voiceRecorder != null) {
            voiceRecorder.playRecording();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fragment_recording);
        ButterKnife.bind(this);

        // Stretches the dialog over the whole window and clears the window background so only the
        // layout's views show.
        Window window = getWindow();
        WindowManager.LayoutParams windowAttributes = window != null ? window.getAttributes() : null;

        if (windowAttributes != null) {
            windowAttributes.gravity = Gravity.CENTER;
            windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowAttributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowAttributes);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        switch (mode) {
            case 1:
                imgVolume.setImageResource(R.drawable.selector_btn_audio_one);
                break;
            case 2:
                imgVolume.setImageResource(R.drawable.selector_btn_audio_two);
                break;
            case 3:
                imgVolume.setImageResource(R.drawable.selector_btn_audio_three);
                break;
        }

        speakerAnimator = new SpeakerAnimator(context, frameSpeaker, mode);
        speakerAnimator.setColor(0xc7ddaefa);
    }

    /**
     * Both may still be null if the dialog was never created or the speaker never tapped.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (recognizer != null){
            recognizer.stop();
        }

        if (speakerAnimator != null){
            speakerAnimator.stop();
        }
    }
}
