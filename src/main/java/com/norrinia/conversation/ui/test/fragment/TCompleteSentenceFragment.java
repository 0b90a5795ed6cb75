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

import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui.base.BaseFragment;
import com.norrinia.conversation.ui.test.TestActivity;
import com.norrinia.conversationspanish.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Completion test step: one word of a conversation's sentence is blanked out, and the learner
 * picks it among up to four words, the others drawn one from each of the other three sentences.
 */
public class TCompleteSentenceFragment extends BaseFragment {

    private static final String BLANK = "_____";

    @BindView(R.id.img_volume)
    ImageView imgVolume;
    @BindView(R.id.layout_check)
    FrameLayout layoutCheck;
    @BindView(R.id.txtWord)
    TextView txtWord;
    @BindView(R.id.txtMean)
    TextView txtMean;
    @BindView(R.id.txt_choice1)
    TextView txtChoice1;
    @BindView(R.id.txt_choice2)
    TextView txtChoice2;
    @BindView(R.id.txt_choice3)
    TextView txtChoice3;
    @BindView(R.id.txt_choice4)
    TextView txtChoice4;

    private final Random random = new Random();
    private Conversation conversation;
    private List<Conversation> others = new ArrayList<>();
    private List<String> choices = new ArrayList<>();
    private int unitIndex = 1;
    /**
     * The blanked word; null until a question is shown.
     */
    private String answer;
    /**
     * Index of the tapped choice; -1 until one is tapped, which counts as a wrong answer.
     */
    private int selectedAnswer = -1;
    /**
     * The unit's border, also drawn around the tapped choice.
     */
    private int selectedBorder = R.drawable.shape_unit_four_border_button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_t_complete_sentence, container, false);
        setUnbinder(ButterKnife.bind(this, v));
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            conversation = bundle.getParcelable("conversation");
            others.add(bundle.getParcelable("conversation1"));
            others.add(bundle.getParcelable("conversation2"));
            others.add(bundle.getParcelable("conversation3"));
            unitIndex = bundle.getInt("unitIndex");
        }
        if (conversation != null) {
            showQuestion();
        }
    }

    private void showQuestion() {
        selectedBorder = showUnitStyle(unitIndex, imgVolume, layoutCheck);

        String[] words = conversation.getContentWord().trim().split("\\s+");
        int blank = randomWordIndex(words, new ArrayList<>());
        answer = stripPunctuation(words[blank]);
        words[blank] = words[blank].replace(answer, BLANK);
        txtWord.setText(TextUtils.join(" ", words));
        txtMean.setText(conversation.getContentMean());

        // One distractor per other sentence, never a word already offered.
        choices.add(answer);
        for (Conversation other : others) {
            String[] otherWords = other.getContentWord().trim().split("\\s+");
            int index = randomWordIndex(otherWords, choices);
            if (index >= 0) {
                choices.add(stripPunctuation(otherWords[index]));
            }
        }
        Collections.shuffle(choices, random);

        TextView[] views = choiceViews();
        for (int i = 0; i < views.length; i++) {
            if (i < choices.size()) {
                views[i].setText(choices.get(i));
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * A random index among the words that have letters or digits and are not in taken (case
     * ignored), or -1 when there is none.
     */
    private int randomWordIndex(String[] words, List<String> taken) {
        List<Integer> candidates = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            String word = stripPunctuation(words[i]);
            boolean isTaken = false;
            for (String t : taken) {
                isTaken |= t.equalsIgnoreCase(word);
            }
            if (!word.isEmpty() && !isTaken) {
                candidates.add(i);
            }
        }
        return candidates.isEmpty() ? -1 : candidates.get(random.nextInt(candidates.size()));
    }

    /**
     * Drops the marks before and after a word, e.g. "¿Dónde" gives "Dónde" and "tren?" gives "tren".
     */
    private static String stripPunctuation(String word) {
        return word.replaceAll("^[^\\p{L}\\p{N}]+|[^\\p{L}\\p{N}]+$", "");
    }

    /**
     * Units 1 to 3 get their own audio icon and border; any other value uses the fourth set.
     * Returns the border. The listening question styles itself with it too.
     */
    static int showUnitStyle(int unitIndex, ImageView imgVolume, FrameLayout layoutCheck) {
        int border;
        switch (unitIndex) {
            case 1:
                imgVolume.setImageResource(R.drawable.selector_btn_audio_one);
                border = R.drawable.shape_unit_one_border_button;
                break;
            case 2:
                imgVolume.setImageResource(R.drawable.selector_btn_audio_two);
                border = R.drawable.shape_unit_two_border_button;
                break;
            case 3:
                imgVolume.setImageResource(R.drawable.selector_btn_audio_three);
                border = R.drawable.shape_unit_three_border_button;
                break;
            default:
                imgVolume.setImageResource(R.drawable.selector_btn_audio_four);
                border = R.drawable.shape_unit_four_border_button;
                break;
        }
        layoutCheck.setBackgroundResource(border);
        return border;
    }

    /**
     * Draws border around the view at index and the plain border around the others.
     */
    static void markSelected(TextView[] views, int index, int border) {
        for (int i = 0; i < views.length; i++) {
            views[i].setBackgroundResource(i == index ? border : R.drawable.shape_border);
        }
    }

    private TextView[] choiceViews() {
        return new TextView[]{txtChoice1, txtChoice2, txtChoice3, txtChoice4};
    }

    private void select(int index) {
        markSelected(choiceViews(), index, selectedBorder);
        selectedAnswer = index;
    }

    @OnClick(R.id.txt_choice1)
    protected void onClickChoice1() {
        select(0);
    }

    @OnClick(R.id.txt_choice2)
    protected void onClickChoice2() {
        select(1);
    }

    @OnClick(R.id.txt_choice3)
    protected void onClickChoice3() {
        select(2);
    }

    @OnClick(R.id.txt_choice4)
    protected void onClickChoice4() {
        select(3);
    }

    @OnClick(R.id.img_volume)
    protected void onClickAudio() {
        if (getActivity() != null) {
            ((TestActivity) getActivity()).playLesson(conversation);
        }
    }

    /**
     * Reports whether the blanked word was picked, with the whole sentence as the answer to show.
     */
    @OnClick(R.id.btn_check)
    protected void onCheck() {
        if (getCallback() != null) {
            boolean isCorrect = selectedAnswer >= 0 && choices.get(selectedAnswer).equals(answer);
            getCallback().onResult(isCorrect, false, conversation.getContentWord());
        }
    }
}
