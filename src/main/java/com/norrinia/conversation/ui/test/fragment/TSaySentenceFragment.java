/*
 * Runs a spoken-sentence exercise: it shows a conversation's word text, listens through
 * SpeechRecognizer against the normalized form of that text, and grades the returned score as one
 * to five dots tinted by unit. onViewCreated reads the arguments and builds the speaker animation
 * only when a conversation arrived. A tap on the speaker frame checks network and then microphone
 * permission before calling startRecognition, which creates one recognizer on first use and
 * restarts it afterwards. The listener callbacks share retryCount and speakerLevel with the
 * fragment, and the check button stops listening and hands a fixed result to the base fragment's
 * callback.
 */
package com.norrinia.conversation.ui.test.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinia.conversation.common.TextNormalizer;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui.base.BaseFragment;
import com.norrinia.conversation.ui.voice.speech.SpeakerAnimator;
import com.norrinia.conversation.ui.voice.speech.SpeechRecognizer;
import com.norrinia.conversation.ui.voice.speech.SpeechRecognizerListener;
import com.norrinia.conversation.ui.test.TestActivity;
import com.norrinia.conversation.utils.NetworkUtils;
import com.norrinia.conversationspanish.R;

public class TSaySentenceFragment extends BaseFragment {

    @BindView(R.id.txtWord)
    TextView txtWord;
    @BindView(R.id.txt_btn_check)
    TextView txtBtnCheck;
    @BindView(R.id.btn_check)
    FrameLayout btnCheck;
    @BindView(R.id.img_volume)
    ImageView imgVolume;
    @BindView(R.id.imgStar1)
    ImageView imgStar1;
    @BindView(R.id.imgStar2)
    ImageView imgStar2;
    @BindView(R.id.imgStar3)
    ImageView imgStar3;
    @BindView(R.id.imgStar4)
    ImageView imgStar4;
    @BindView(R.id.imgStar5)
    ImageView imgStar5;
    @BindView(R.id.fr_speaker)
    FrameLayout frameSpeaker;

    /**
     * Created only in setupSpeaker; startRecognition uses its running state to tell a first tap
     * from a restart.
     */
    SpeakerAnimator speakerAnimator;
    /**
     * Built lazily by the first startRecognition and kept for later taps; its listener reads and
     * writes this fragment's fields.
     */
    SpeechRecognizer recognizer;
    /**
     * Counts start calls since the last scored result. It is reset to 0 on a result, and
     * automatic retries stop once it exceeds 3.
     */
    int retryCount = 0;
    /**
     * Last level handed to the animator; onReady sets it back to -2, and onVolumeChanged moves it
     * by fixed steps from here.
     */
    double speakerLevel = -2;

    private Conversation conversation;
    /**
     * Selects the tint set. It is read from the "unitIndex" argument, and Bundle.getInt gives 0
     * for a missing key, so 0 takes the default branches below.
     */
    private int unitIndex = 1;

    /**
     * Values 1, 2 and 3 each get their own audio icon and check-button border; every other value,
     * including 0 and 4, falls to the fourth set.
     */
    private void updateVolumeIcon() {
        switch (unitIndex) {
            case 1:
                imgVolume.setImageResource(R.drawable.selector_btn_audio_one);
                btnCheck.setBackgroundResource(R.drawable.shape_unit_one_border_button);
                break;
            case 2:
                imgVolume.setImageResource(R.drawable.selector_btn_audio_two);
                btnCheck.setBackgroundResource(R.drawable.shape_unit_two_border_button);
                break;
            case 3:
                imgVolume.setImageResource(R.drawable.selector_btn_audio_three);
                btnCheck.setBackgroundResource(R.drawable.shape_unit_three_border_button);
                break;
            default:
                imgVolume.setImageResource(R.drawable.selector_btn_audio_four);
                btnCheck.setBackgroundResource(R.drawable.shape_unit_four_border_button);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read here rather than in onCreateView because binding must finish first,
        // so the views that setupSpeaker touches already exist.
        Bundle bundle = getArguments();
        if (bundle != null){
            conversation = bundle.getParcelable("conversation");
            unitIndex = bundle.getInt("unitIndex");
        }
        // Without a conversation, the word, icon tint and speaker animation are left as the layout
        // defines them.
        if(conversation != null) {
            setupSpeaker();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_t_say_sentense,container,false);
        // ButterKnife.bind builds the binding that fills the @BindView fields and click handlers,
        // and the returned Unbinder is handed to setUnbinder.
        setUnbinder(ButterKnife.bind(this, v));
        return v;
    }

    /**
     * Gives the recognizer its expected text: the word trimmed and passed through TextNormalizer,
     * or "" when the word is null or empty.
     */
    private String sentenceText(){
        return !TextUtils.isEmpty((conversation.getContentWord())) ? TextNormalizer.normalize(conversation.getContentWord().trim()) : "";
    }

    /**
     * Colors the first totalStar dots with the unit's drawable and grays the rest; for example, 3
     * colors dots 1 to 3 and grays 4 and 5. Any value outside 1 to 5 grays all five. Exceptions,
     * such as from dot fields already nulled by unbinding, are swallowed.
     */
    private void setStars(int totalStar) {
        try {
            switch (totalStar) {
                case 1:
                    imgStar1.setImageResource(starDrawable());
                    imgStar2.setImageResource(R.drawable.shape_oval_gray);
                    imgStar3.setImageResource(R.drawable.shape_oval_gray);
                    imgStar4.setImageResource(R.drawable.shape_oval_gray);
                    imgStar5.setImageResource(R.drawable.shape_oval_gray);
                    break;
                case 2:
                    imgStar1.setImageResource(starDrawable());
                    imgStar2.setImageResource(starDrawable());
                    imgStar3.setImageResource(R.drawable.shape_oval_gray);
                    imgStar4.setImageResource(R.drawable.shape_oval_gray);
                    imgStar5.setImageResource(R.drawable.shape_oval_gray);
                    break;
                case 3:
                    imgStar1.setImageResource(starDrawable());
                    imgStar2.setImageResource(starDrawable());
                    imgStar3.setImageResource(starDrawable());
                    imgStar4.setImageResource(R.drawable.shape_oval_gray);
                    imgStar5.setImageResource(R.drawable.shape_oval_gray);
                    break;
                case 4:
                    imgStar1.setImageResource(starDrawable());
                    imgStar2.setImageResource(starDrawable());
                    imgStar3.setImageResource(starDrawable());
                    imgStar4.setImageResource(starDrawable());
                    imgStar5.setImageResource(R.drawable.shape_oval_gray);
                    break;
                case 5:
                    imgStar1.setImageResource(starDrawable());
                    imgStar2.setImageResource(starDrawable());
                    imgStar3.setImageResource(starDrawable());
                    imgStar4.setImageResource(starDrawable());
                    imgStar5.setImageResource(starDrawable());
                    break;
                default:
                    imgStar1.setImageResource(R.drawable.shape_oval_gray);
                    imgStar2.setImageResource(R.drawable.shape_oval_gray);
                    imgStar3.setImageResource(R.drawable.shape_oval_gray);
                    imgStar4.setImageResource(R.drawable.shape_oval_gray);
                    imgStar5.setImageResource(R.drawable.shape_oval_gray);
                    break;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Only three dot colors exist: units 1 and 2 map to their own, and every other unit, including
     * 4 and a missing 0, uses the third.
     */
    private int starDrawable() {
        switch (unitIndex){
            case 1:
                return R.drawable.shape_oval_one;
            case 2:
                return R.drawable.shape_oval_two;
            default:
                return R.drawable.shape_oval_three;
        }
    }

    private void setupSpeaker() {
        // The cast assumes the host is a TestActivity. Permission is only requested here, and
        // setup continues whether or not it is granted.
        TestActivity activity =(TestActivity) getActivity();
        if (activity != null && !activity.getPermissionHelper().isGranted()) {
            activity.requestAudioPermission();
        }
        speakerAnimator = new SpeakerAnimator(getBaseActivity(), frameSpeaker, unitIndex);
        speakerAnimator.setColor(0xC7DDAEFA);

        // Shows the raw word, while sentenceText gives the recognizer the normalized form.
        txtWord.setText(conversation.getContentWord());
        updateVolumeIcon();
    }

    /**
     * There are two paths. While the animator runs, a tap only restarts the existing recognizer
     * with the same text and counts the restart in retryCount, leaving the animation alone.
     * Otherwise the recognizer is created on first use, and both it and the animation are started;
     * that start leaves retryCount unchanged.
     */
    public void startRecognition() {
        if (speakerAnimator.isRunning()) {
            if (recognizer != null) {
                recognizer.start(sentenceText());
                retryCount++;
            }
            return;
        }

        if (recognizer == null) {
            recognizer = new SpeechRecognizer(getBaseActivity(), new SpeechRecognizerListener() {
                @Override
                public void onReady() {
                    try {
                        speakerAnimator.setActive(true);
                        speakerLevel = -2;
                        speakerAnimator.setLevel(speakerLevel);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onResult(double score, String transcript) {
                    // Maps the score to dots using strict thresholds: 0.95 gives 5, 0.92 itself
                    // gives 4, 0.85 gives 4, 0.5 gives 2, and anything at or below 0.4 keeps 1.
                    int totalStars = 1;
                    if (score > 0.92) {
                        totalStars = 5;
                    } else if (score > 0.8) {
                        totalStars = 4;
                    } else if (score > 0.6) {
                        totalStars = 3;
                    } else if (score > 0.4) {
                        totalStars = 2;
                    }
                    // The order matters inside the try: if a step throws, the later ones are
                    // skipped. For example, retryCount is reset only after recognizer.stop
                    // returns.
                    try {
                        setStars(totalStars);
                        recognizer.stop();
                        retryCount = 0;
                        speakerAnimator.stop();
                        txtBtnCheck.setText(getString(R.string.string_go));
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onNoMatch(String transcript) {
                    try {
                        // Automatic retry budget: after a start with retryCount 0, no-matches
                        // restart at counts 0, 1, 2 and 3, raising the count to 4, and the fifth
                        // no-match stops. Manual restarts through startRecognition also raise the
                        // count and use up this budget.
                        if (retryCount > 3) {
                            // Stops the animation and recognizer only while the animation runs; a
                            // no-match that arrives after it has stopped changes nothing.
                            if (speakerAnimator.isRunning()) {
                                speakerAnimator.stop();
                                recognizer.stop();
                            }
                            return;
                        }
                        recognizer.start(sentenceText());
                        retryCount++;
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onVolumeChanged(double amplitude) {
                    try {
                        // Step the displayed level up or down depending on the new amplitude
                        double value;
                        // Moves one step per callback, up 0.9 or down 0.4, so the shown level
                        // rises faster than it falls. Starting from -2, amplitude 0 gives -1.1,
                        // then amplitude -3 gives -1.5.
                        if (amplitude > speakerLevel) {
                            value = speakerLevel + 0.9;
                        } else {
                            value = speakerLevel - 0.4;
                        }
                        speakerAnimator.setLevel(value);
                        speakerLevel = value;
                    } catch (Exception e) {

                    }
                }
            });
        }
        // Reached on the first tap and on any tap after the animation has stopped, reusing the
        // recognizer kept in the field.
        recognizer.start(sentenceText());
        speakerAnimator.start();
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.fr_speaker)
    protected void onClickSpeaker() {
        // Network is checked before permission, so a tap while offline only shows a toast and
        // never prompts for the microphone.
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            showToast(R.string.message_no_internet);
            return;
        }
        TestActivity activity = (TestActivity) getActivity();
        if (activity != null) {
            // Without permission this tap only asks for it; this handler does not start
            // recognition afterwards, so the user taps again.
            if (activity.getPermissionHelper().isGranted()) {
                startRecognition();
            } else {
                activity.requestAudioPermission();
            }
        }
    }

    /**
     * Listening ends with the view; a later tap makes a new session.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The recognizer exists only after a first tap.
        if (recognizer != null) {
            recognizer.stop();
        }
    }

    @OnClick(R.id.img_volume)
    protected void onClickAudio(){
        // Plays the conversation through the host, which the cast requires to be a TestActivity.
        if(getActivity() != null){
            ((TestActivity)getActivity()).playLesson(conversation);
        }
    }

    @OnClick(R.id.txt_btn_check)
    protected void onCheck() {
        // Listening and animation are stopped first, each behind a null check because either may
        // not exist yet. The report then passes the constants true, true and null, whatever score
        // was shown.
        if (recognizer != null) {
            recognizer.stop();
        }
        if(speakerAnimator != null){
            speakerAnimator.stop();
        }
        if(getCallback() != null){
            getCallback().onResult(true, true, null);
        }
    }

}
