package com.norrinia.conversation.ui.test.fragment;

import android.os.Bundle;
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

/**
 * Listening test step: the learner hears a conversation's sentence and picks it among three
 * sentences shown in random order.
 */
public class TListenSentenceFragment extends BaseFragment {

    @BindView(R.id.img_volume)
    ImageView imgVolume;
    @BindView(R.id.layout_check)
    FrameLayout layoutCheck;
    @BindView(R.id.txt_option1)
    TextView txtOption1;
    @BindView(R.id.txt_option2)
    TextView txtOption2;
    @BindView(R.id.txt_option3)
    TextView txtOption3;

    private Conversation conversation;
    private List<Conversation> options = new ArrayList<>();
    private int unitIndex = 1;
    /**
     * Index in options of the sentence that was played; -1 until a question is shown.
     */
    private int correctAnswer = -1;
    /**
     * Index of the tapped option; -1 until one is tapped, which counts as a wrong answer.
     */
    private int selectedAnswer = -1;
    /**
     * The unit's border, also drawn around the tapped option.
     */
    private int selectedBorder = R.drawable.shape_unit_four_border_button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_t_listen_sentence, container, false);
        setUnbinder(ButterKnife.bind(this, v));
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            conversation = bundle.getParcelable("conversation");
            options.add(conversation);
            options.add(bundle.getParcelable("conversation1"));
            options.add(bundle.getParcelable("conversation2"));
            unitIndex = bundle.getInt("unitIndex");
        }
        if (conversation != null) {
            showQuestion();
        }
    }

    private void showQuestion() {
        selectedBorder = TCompleteSentenceFragment.showUnitStyle(unitIndex, imgVolume, layoutCheck);
        Collections.shuffle(options);
        correctAnswer = options.indexOf(conversation);
        TextView[] views = optionViews();
        for (int i = 0; i < views.length; i++) {
            views[i].setText(options.get(i).getContentWord());
        }
        // The sentence is played once as the question opens; the volume button plays it again.
        onClickAudio();
    }

    private TextView[] optionViews() {
        return new TextView[]{txtOption1, txtOption2, txtOption3};
    }

    private void select(int index) {
        TCompleteSentenceFragment.markSelected(optionViews(), index, selectedBorder);
        selectedAnswer = index;
    }

    @OnClick(R.id.txt_option1)
    protected void onClickOption1() {
        select(0);
    }

    @OnClick(R.id.txt_option2)
    protected void onClickOption2() {
        select(1);
    }

    @OnClick(R.id.txt_option3)
    protected void onClickOption3() {
        select(2);
    }

    @OnClick(R.id.img_volume)
    protected void onClickAudio() {
        if (getActivity() != null) {
            ((TestActivity) getActivity()).playLesson(conversation);
        }
    }

    /**
     * Reports whether the played sentence was picked, with that sentence as the answer to show.
     */
    @OnClick(R.id.btn_check)
    protected void onCheck() {
        if (getCallback() != null) {
            getCallback().onResult(selectedAnswer == correctAnswer, false, conversation.getContentWord());
        }
    }
}
