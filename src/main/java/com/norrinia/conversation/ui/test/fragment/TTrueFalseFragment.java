/*
 * Runs a true-or-false exercise: it shows a conversation's word next to a meaning that, chosen at
 * random, is either that conversation's own or the one from the second argument conversation.
 * showQuestion records which meaning was chosen in correctAnswer, and when that meaning is empty
 * it fetches a translation through the repository and fills it in later. The True and False
 * buttons set selectedAnswer to 1 or 0. onCheck compares the two values and passes the verdict,
 * with the main conversation's normalized meaning, to the base fragment's callback.
 */
package com.norrinia.conversation.ui.test.fragment;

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
import com.norrinia.conversation.ui.test.TestActivity;
import com.norrinia.conversation.utils.AppUtils;
import com.norrinia.conversationspanish.R;

public class TTrueFalseFragment extends BaseFragment {

    @BindView(R.id.layout_check)
    FrameLayout layoutCheck;
    @BindView(R.id.txtMean)
    TextView txtMean;
    @BindView(R.id.img_volume)
    ImageView imgVolume;
    @BindView(R.id.txtWord)
    TextView txtWord;

    @BindView(R.id.btnTrue)
    View btnTrue;
    @BindView(R.id.btnFalse)
    View btnFalse;

    private Conversation conversation;
    /**
     * Source of the decoy meaning, read from the "conversation1" argument; it is used only when
     * correctAnswer is not 1.
     */
    private Conversation altConversation;
    private int unitIndex = 1;
    /**
     * 1 when the shown meaning is the word's own, otherwise the decoy; it stays -1 until
     * showQuestion runs.
     */
    private int correctAnswer = -1;
    /**
     * Uses the same encoding as correctAnswer; it stays -1 until either button is tapped.
     */
    private int selectedAnswer = -1;

    @OnClick(R.id.img_volume)
    protected void onClickAudio() {
        if (getActivity() != null) {
            ((TestActivity) getActivity()).playLesson(conversation);
        }
    }

    @OnClick(R.id.btn_check)
    protected void onCheck() {
        // Example: the decoy was shown (correctAnswer 0) and False was tapped (selectedAnswer 0),
        // so isCorrect is true. The reported text is the main conversation's meaning in both
        // cases; it may have been filled in by a fetch in showQuestion, and it is "" if the
        // meaning is still empty.
        boolean isCorrect = selectedAnswer == correctAnswer;
        if (getCallback() != null) {
            getCallback().onResult(isCorrect, false, normalizeText(conversation.getContentMean()));
        }
    }

    /**
     * Trims the text, runs it through TextNormalizer and lowercases it; null or empty input gives
     * "".
     */
    private String normalizeText(String text) {
        return !TextUtils.isEmpty(text) ?
                TextNormalizer.normalize(text.trim()).toLowerCase() :
                "";
    }

    @OnClick(R.id.btnTrue)
    protected void onClickBtnTrue() {
        // The chosen button gets the unit-four border whatever unitIndex is, and the other button
        // is reset to the plain border.
        btnTrue.setBackgroundResource(R.drawable.shape_unit_four_border_button);
        btnFalse.setBackgroundResource(R.drawable.shape_border);
        selectedAnswer = 1;
    }

    @OnClick(R.id.btnFalse)
    protected void onClickBtnFalse() {
        btnFalse.setBackgroundResource(R.drawable.shape_unit_four_border_button);
        btnTrue.setBackgroundResource(R.drawable.shape_border);
        selectedAnswer = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_t_choose_true_false, container, false);
        setUnbinder(ButterKnife.bind(this, v));
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            conversation = bundle.getParcelable("conversation");
            altConversation = bundle.getParcelable("conversation1");
            // Bundle.getInt gives 0 when "unitIndex" is missing, and updateVolumeIcon treats 0 as
            // its default case.
            unitIndex = bundle.getInt("unitIndex");
        }
        if (conversation != null) {
            showQuestion();
        }
    }

    private void showQuestion() {
        updateVolumeIcon();

        // The drawn value decides which meaning is shown: 1 shows the word's own meaning, and any
        // other value shows the decoy's.
        correctAnswer = AppUtils.randomInt(0, 1);
        txtWord.setText(conversation.getContentWord());

        if (correctAnswer == 1) {
            // The meaning is shown at once, even if empty; a successful fetch below replaces it,
            // and on error the field stays as set here.
            txtMean.setText(conversation.getContentMean());
            // Load the missing meaning and update the UI
            if (TextUtils.isEmpty(conversation.getContentMean())) {
                // The request is keyed by the conversation id rendered as a string. The result is
                // also written back into conversation, so a later onCheck reports the fetched
                // meaning.
                getRepository().translateText(String.format("%s", conversation.getId()), conversation.getContentWord(), 0, new app.translation.Callback<String>() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The result is dropped once the fragment is detached.
                            if (isDetached()) {
                                return;
                            }
                            if (conversation != null) {
                                conversation.setContentMean(result);
                            }
                            // txtMean is null once the bindings are cleared, so the text is set
                            // only while the view still exists.
                            if (txtMean != null) {
                                txtMean.setText(result);
                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
            }
        } else {
            txtMean.setText(altConversation.getContentMean());
            // Load the missing meaning and update the UI
            if (TextUtils.isEmpty(altConversation.getContentMean())) {
                // Same fetch for the decoy; writing the result into altConversation does not
                // change what onCheck reports, because onCheck reads only conversation.
                getRepository().translateText(String.format("%s", altConversation.getId()), altConversation.getContentWord(), 0, new app.translation.Callback<String>() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            if (isDetached()) {
                                return;
                            }
                            if (altConversation != null) {
                                altConversation.setContentMean(result);
                            }
                            if (txtMean != null) {
                                txtMean.setText(result);
                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
            }
        }
    }

    /**
     * Units 1, 2 and 3 each get their own audio icon and check-frame border; any other unitIndex,
     * including 0 and 4, uses the fourth set.
     */
    private void updateVolumeIcon() {
        switch (unitIndex) {
            case 1:
                imgVolume.setImageResource(R.drawable.selector_btn_audio_one);
                layoutCheck.setBackgroundResource(R.drawable.shape_unit_one_border_button);
                break;
            case 2:
                imgVolume.setImageResource(R.drawable.selector_btn_audio_two);
                layoutCheck.setBackgroundResource(R.drawable.shape_unit_two_border_button);
                break;
            case 3:
                imgVolume.setImageResource(R.drawable.selector_btn_audio_three);
                layoutCheck.setBackgroundResource(R.drawable.shape_unit_three_border_button);
                break;
            default:
                imgVolume.setImageResource(R.drawable.selector_btn_audio_four);
                layoutCheck.setBackgroundResource(R.drawable.shape_unit_four_border_button);
                break;
        }
    }

}
