/*
 * Runs a quiz of at most 14 questions for one category and unit. The category and unit come from
 * intent extras, the category's conversations are loaded from the repository and shuffled into
 * short and long pools, and each round picks a random question type whose pool still has
 * conversations and shows a matching fragment. Fragments report answers through onResult: wrong
 * answers cost a star and show a feedback panel, and that panel's button advances or ends the
 * test. When no question can start, the stars are drawn and the category is marked, and finish
 * always returns the category id. The activity also handles the RECORD_AUDIO permission request
 * and can open the app settings screen after a denial.
 */
package com.norrinia.conversation.ui.test;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinia.conversation.common.ConversationAudioPlayer;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.ui.base.BaseFragment;
import com.norrinia.conversation.ui.test.fragment.TCompleteSentenceFragment;
import com.norrinia.conversation.ui.test.fragment.TListenSentenceFragment;
import com.norrinia.conversation.ui.test.fragment.TSaySentenceFragment;
import com.norrinia.conversation.ui.test.fragment.TTrueFalseFragment;
import com.norrinia.conversation.utils.PermissionHelper;
import com.norrinia.conversationspanish.R;

import app.translation.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Question fragments report back through onResult, the BaseFragment.Callback method overridden
 * below.
 */
public class TestActivity extends BaseActivity implements BaseFragment.Callback{

    /**
     * Key for the Parcelable Category; newIntent writes it and onAfterInit reads it back.
     */
    public static String EXTRA_CATEGORY = "category";

    /**
     * Key for the unit index; the unit picks the visible progress bar and is passed to every
     * question fragment as unitIndex.
     */
    public static String EXTRA_INDEX = "index";


    @BindView(R.id.img_correct)
    ImageView imgCorrect;
    @BindView(R.id.view_check_correct)
    FrameLayout viewCheckCorrect;
    @BindView(R.id.view_check_1)
    FrameLayout viewCheck1;
    @BindView(R.id.view_check_2)
    FrameLayout viewCheck2;
    @BindView(R.id.view_check_3)
    FrameLayout viewCheck3;
    @BindView(R.id.view_done_correct)
    FrameLayout viewDoneCorrect;
    /**
     * Answer text for the first, second and third wrong-answer panels, filled by onResult in that
     * order.
     */
    @BindView(R.id.txt_text_results)
    TextView textResults;
    @BindView(R.id.txt_text_results2)
    TextView textResults2;
    @BindView(R.id.txt_text_results3)
    TextView textResults3;
    @BindView(R.id.txt_reward)
    TextView txtReward;
    /**
     * Overlay shown while any feedback panel is up and hidden again by the go buttons.
     */
    @BindView(R.id.view_temp)
    FrameLayout viewTemp;
    @BindView(R.id.star1)
    ImageView imgStar1;
    @BindView(R.id.star2)
    ImageView imgStar2;
    @BindView(R.id.star3)
    ImageView imgStar3;
    /**
     * All four bars are advanced together; updateProgressBars makes only the one for the current
     * unit visible.
     */
    @BindView(R.id.progress_one)
    ProgressBar progressOne;
    @BindView(R.id.progress_two)
    ProgressBar progressTwo;
    @BindView(R.id.progress_three)
    ProgressBar progressThree;
    @BindView(R.id.progress_four)
    ProgressBar progressFour;
    @BindView(R.id.txt_count_test)
    TextView txtCountTest;


    /**
     * Set in onAfterInit and dereferenced by loadConversations, refreshProgress and finish, so it
     * must be set before any of them runs.
     */
    private Category category; // category
    /**
     * Lowered by one per wrong answer. refreshProgress lights 3, 2 or 1 stars and leaves the
     * images as they are for any other value.
     */
    private int stars = 3; // number of stars

    /**
     * Created in onViewsBound and released in onDestroy; playLesson and speakWord do nothing while
     * it is null.
     */
    private ConversationAudioPlayer soundPlayer;
    PermissionHelper permissionHelper;
    private int total = 0; // total of all question, 0 <= total <= 14 question
    /**
     * Counts questions started, not correct answers; refreshProgress stops starting new ones once
     * it reaches 14.
     */
    private int answered = 0; // question answered.
    /**
     * Stays 1 until onAfterInit reads the unit extra.
     */
    private int unitIndex = 1; // index of unit screen

    /**
     * Short sentences.
     */
    List<Conversation> shortConversations = new ArrayList<>();

    /**
     * Long sentences.
     */
    List<Conversation> longConversations = new ArrayList<>();

    /**
     * Available question screen.
     */
    List<Integer> availableTypes = new ArrayList<>();

    /**
     * Load the conversations of the category.
     */
    private void loadConversations() {

        // An id of -1 skips loading, so onConversationsLoaded never runs, no question starts and
        // the end screen is never reached.
        if (category.getId() == -1) {
            return;
        }

        // On success the list goes to onConversationsLoaded, which starts the first question; on
        // error only a toast is shown and the test stays empty.
        getRepository().getConversationsByCategory(category.getId(), new Callback<List<Conversation>>() {
            @Override
            public void onError() {
                showShortToastRes(R.string.message_error);
            }

            @Override
            public void onSuccess(List<Conversation> conversations) {
                onConversationsLoaded(conversations);
            }
        });
    }

    /**
     * Start next question.
     *
     * @return False if no question could be started
     */
    private boolean startNextQuestion() {
        Bundle fragmentArguments;
        Conversation conversation;
        fragmentArguments = new Bundle();

        // A type is dropped once its pool is empty and is never added back, so later calls choose
        // only among types that still have conversations.
        if (shortConversations.size() == 0) {
            // The Integer cast selects remove(Object), which deletes the value 1 rather than the
            // element at index 1; removing a value that is already gone does nothing.
            availableTypes.remove((Integer) 1);
            availableTypes.remove((Integer) 2);
        }

        if (longConversations.size() == 0) {
            availableTypes.remove((Integer) 3);
            availableTypes.remove((Integer) 4);
        }

        // The result is a uniform index in [0, size). With types [1, 3] and a random value of 0.7
        // it is 1, which picks type 3. With an empty list it is 0, but the guard below keeps it
        // from being used.
        double randomNumber = Math.random();
        int number = (int) (randomNumber * availableTypes.size());

        // An empty type list means both pools are used up. The method then returns false, and
        // refreshProgress shows the end screen.
        if (availableTypes != null && availableTypes.size() > 0) {
            switch (availableTypes.get(number)) {
                // Every case removes only the first conversation of its pool, so the other
                // conversations put in the arguments stay in the pool for later questions.
                case 1:
                    // short type.
                    conversation = shortConversations.get(0);
                    shortConversations.remove(0);
                    fragmentArguments.putParcelable("conversation", conversation);
                    fragmentArguments.putInt("unitIndex", unitIndex);
                    replaceFragment(this, R.id.content_fragment, new TSaySentenceFragment(), fragmentArguments);
                    return true;
                case 2:

                    // Type 2 falls back as the short pool shrinks. With three or more it gets the
                    // listen screen with three conversations, with two the true/false screen, and
                    // with one the say screen. Example: a pool of 2 gives true/false and leaves 1.
                    if (shortConversations.size() >= 3) {
                        fragmentArguments.putParcelable("conversation", shortConversations.get(0));
                        fragmentArguments.putParcelable("conversation1", shortConversations.get(1));
                        fragmentArguments.putParcelable("conversation2", shortConversations.get(2));
                        fragmentArguments.putInt("unitIndex", unitIndex);
                        shortConversations.remove(0);
                        replaceFragment(this, R.id.content_fragment, new TListenSentenceFragment(), fragmentArguments);

                    } else if (shortConversations.size() >= 2) {
                        fragmentArguments.putParcelable("conversation", shortConversations.get(0));
                        fragmentArguments.putParcelable("conversation1", shortConversations.get(1));
                        fragmentArguments.putInt("unitIndex", unitIndex);
                        shortConversations.remove(0);
                        replaceFragment(this, R.id.content_fragment, new TTrueFalseFragment(), fragmentArguments);
                    } else {
                        fragmentArguments.putParcelable("conversation", shortConversations.get(0));
                        fragmentArguments.putInt("unitIndex", unitIndex);
                        shortConversations.remove(0);
                        replaceFragment(this, R.id.content_fragment, new TSaySentenceFragment(), fragmentArguments);
                    }

                    return true;
                case 3:
                    // Type 3 uses true/false when at least two long conversations remain and the
                    // say screen for the last one.
                    if (longConversations.size() >= 2) {
                        fragmentArguments.putParcelable("conversation", longConversations.get(0));
                        fragmentArguments.putParcelable("conversation1", longConversations.get(1));
                        fragmentArguments.putInt("unitIndex", unitIndex);
                        longConversations.remove(0);
                        replaceFragment(this, R.id.content_fragment, new TTrueFalseFragment(), fragmentArguments);
                    } else {
                        fragmentArguments.putParcelable("conversation", longConversations.get(0));
                        fragmentArguments.putInt("unitIndex", unitIndex);
                        longConversations.remove(0);
                        replaceFragment(this, R.id.content_fragment, new TSaySentenceFragment(), fragmentArguments);
                    }
                    return true;
                case 4:
                    // Long 4
                    if (longConversations.size() >= 4) {
                        fragmentArguments.putParcelable("conversation", longConversations.get(0));
                        fragmentArguments.putParcelable("conversation1", longConversations.get(1));
                        fragmentArguments.putParcelable("conversation2", longConversations.get(2));
                        fragmentArguments.putParcelable("conversation3", longConversations.get(3));
                        fragmentArguments.putInt("unitIndex", unitIndex);
                        longConversations.remove(0);
                        replaceFragment(this, R.id.content_fragment, new TCompleteSentenceFragment(), fragmentArguments);
                    } else if (longConversations.size() >= 2) {
                        fragmentArguments.putParcelable("conversation", longConversations.get(0));
                        fragmentArguments.putParcelable("conversation1", longConversations.get(1));
                        fragmentArguments.putInt("unitIndex", unitIndex);
                        longConversations.remove(0);
                        replaceFragment(this, R.id.content_fragment, new TTrueFalseFragment(), fragmentArguments);
                    } else if (longConversations.size() >= 1) {
                        fragmentArguments.putParcelable("conversation", longConversations.get(0));
                        fragmentArguments.putInt("unitIndex", unitIndex);
                        longConversations.remove(0);
                        replaceFragment(this, R.id.content_fragment, new TSaySentenceFragment(), fragmentArguments);
                    } else {
                        return false;
                    }
                    return true;
                default:
                    break;
            }
        } return false;
    }


    /**
     * The category travels as a Parcelable extra and the unit as an int, read back under the same
     * keys in onAfterInit.
     */
    public static Intent newIntent(Context context, Category category,int unit) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_INDEX, unit);
        return intent;
    }

    /**
     * The done button, the third wrong-answer button and back all end here, so the caller gets
     * RESULT_OK with category_id whether or not the test was completed.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("category_id", category.getId());
        setResult(RESULT_OK, intent);
        super.finish();
    }


    /**
     * Listen event from testFragment
     *
     * @param isCorrect True if answer is correct.
     * @param isNext    True to go straight to the next question
     * @param result    Answer to show
     */
    @Override
    public void onResult(boolean isCorrect, boolean isNext, String result) {
        // isNext skips feedback and advances at once. Otherwise a panel is shown, and its button
        // later calls refreshProgress or finish.
        if (isNext) {
            refreshProgress();
        } else {
            if (!isCorrect) {
                playSound("incorrect_sound");
                // The panel depends on how many wrong answers came before. The first uses panel 1,
                // the second panel 2, and any later one panel 3, whose button ends the test.
                // Example: with stars at 3, panel 1 is shown and stars becomes 2.
                switch (stars) {
                    case 3:
                        textResults.setText(getString(R.string.label_answer, result));
                        showCheckView(viewCheck1);
                        stars--;
                        break;
                    case 2:
                        textResults2.setText(getString(R.string.label_answer, result));
                        showCheckView(viewCheck2);
                        stars--;
                        break;
                    default:
                        textResults3.setText(getString(R.string.label_answer, result));
                        showCheckView(viewCheck3);
                        stars--;
                        break;
                }
            } else {
                playSound("correct_sound");
                showCheckView(viewCheckCorrect);
            }
            // The overlay is shown for both outcomes and is hidden by whichever go button is
            // pressed.
            viewTemp.setVisibility(View.VISIBLE);
        }
    }

    public PermissionHelper getPermissionHelper() {
        return permissionHelper;
    }

    public void requestAudioPermission() {
        // The request code 4 is not checked in onRequestPermissionsResult, which handles any
        // result the same way.
        if (!permissionHelper.hasPermission()) {
            permissionHelper.requestPermission(4);
        }
    }

    /**
     * Opens this app's system details screen, where a denied permission can be granted by hand;
     * dialog and which are not used.
     */
    public void openAppSettings(DialogInterface dialog, int which) {
        Intent myIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uri.fromParts builds a package: URI for this app, which is how the details screen is
        // told which app to show.
        myIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(myIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On denial a dialog offers the settings screen through SettingsClickListener, and its
        // negative button just closes it. On grant the helper is replaced with a new one for
        // RECORD_AUDIO.
        boolean granted = permissionHelper.isGranted(permissions, grantResults);
        if (!granted) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_message_permission)
                    .setMessage(R.string.content_message_permission)
                    .setPositiveButton(R.string.action_settings, new SettingsClickListener(this))
                    .setNegativeButton(R.string.btn_dialog_cancel, null)
                    .show();

        } else {
            permissionHelper = new PermissionHelper(this, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Does nothing before onViewsBound creates the player or when no conversation is given; the
     * category is passed to the player along with the conversation.
     */
    public void playLesson(Conversation conversation) {
        if (soundPlayer != null && conversation != null) {
            soundPlayer.playLesson(conversation, category);
        }
    }

    /**
     * Same null guard as playLesson, but for speaking a single conversation's word.
     */
    public void speakWord(Conversation conversation) {
        if (soundPlayer != null && conversation != null) {
            soundPlayer.speakWord(conversation, category);
        }
    }

    /**
     * Start the next question, or show the stars when the test is done.
     */
    private void refreshProgress() {
        // A question is started only while fewer than 14 have been counted. If none was
        // started, the test ends instead.
        boolean isNext = answered != 14 && startNextQuestion();

        // The step runs only when a question was actually started. Each visible step moves all
        // four bars, so after the third question of 14 the text reads 3 of 14.
        if (isNext && answered != 14) {
            answered++;
            progressOne.setProgress(progressOne.getProgress() + 1);
            progressTwo.setProgress(progressTwo.getProgress() + 1);
            progressThree.setProgress(progressThree.getProgress() + 1);
            progressFour.setProgress(progressFour.getProgress() + 1);
            txtCountTest.setText(String.format("%s of %s", progressOne.getProgress(), total));
        } else {
            // End of test. An empty conversation list lands here on the first call with stars
            // still 3, so all three stars are lit.
            switch (stars) {
                case 3:
                    imgStar1.setImageResource(R.drawable.ic_star);
                    imgStar2.setImageResource(R.drawable.ic_star);
                    imgStar3.setImageResource(R.drawable.ic_star);
                    break;
                case 2:
                    imgStar1.setImageResource(R.drawable.ic_star);
                    imgStar2.setImageResource(R.drawable.ic_star);
                    imgStar3.setImageResource(R.drawable.ic_star_off);
                    break;
                case 1:
                    imgStar1.setImageResource(R.drawable.ic_star);
                    imgStar2.setImageResource(R.drawable.ic_star_off);
                    imgStar3.setImageResource(R.drawable.ic_star_off);
                    break;
                default:
                    break;
            }

            // Completing the test sets all three category flags, and each repository call is
            // skipped when its flag is already set.
            if (!category.getIsLearn()) {
                getRepository().markCategoryLearned(category.getId());
            }

            if (!category.getIsRead()) {
                getRepository().markCategoryRead(category.getId());
            }

            if (!category.getIsTest()) {
                getRepository().markCategoryTested(category.getId());
            }

            // The done panel's button calls finish.
            viewDoneCorrect.setVisibility(View.VISIBLE);
            playSound("correct_sound");
        }
    }

    /**
     * Looks up a raw resource by name at run time. getIdentifier returns 0 when none exists, so a
     * missing sound is skipped. Any exception, such as one from a null player, is swallowed so
     * sound never interrupts the test.
     */
    private void playSound(String soundName) {
        try {
            int soundId = getResources().getIdentifier(soundName, "raw", getPackageName());
            if (soundId > 0) {
                soundPlayer.playResource(soundId);
            }
        } catch (Exception e) {
            // nothing here
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        // The player, the helper and the type list are set up before loadConversations because its
        // success path goes straight into startNextQuestion and playSound.
        soundPlayer = new ConversationAudioPlayer(this);
        permissionHelper = new PermissionHelper(this, Manifest.permission.RECORD_AUDIO);

        // Type codes for startNextQuestion: 1 and 2 draw from the short pool, 3 and 4 from the
        // long pool.
        availableTypes.add(1);
        availableTypes.add(2);
        availableTypes.add(3);
        availableTypes.add(4);

        loadConversations();
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();
        category = getIntent().getParcelableExtra(EXTRA_CATEGORY);
        unitIndex = getIntExtra(EXTRA_INDEX);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the annotated fields and click methods through
        // TestActivity_ViewBinding, and the returned Unbinder is handed to setupActivity.
        setupActivity(ButterKnife.bind(this));
        setupToolbar(false);
    }

    @OnClick(R.id.btn_done_correct)
    protected void onClickDoneCorrect() {
        finish();
    }

    /**
     * Each go button hides its own panel and the overlay, then starts the next question or shows
     * the end screen.
     */
    @OnClick(R.id.btn_go)
    protected void onClickGo() {
        hideCheckView(viewCheck1);
        viewTemp.setVisibility(View.GONE);
        refreshProgress();
    }

    @OnClick(R.id.btn_go2)
    protected void onClickGo2() {
        hideCheckView(viewCheck2);
        viewTemp.setVisibility(View.GONE);
        refreshProgress();
    }

    /**
     * Panel 3 is the only one whose button ends the test instead of continuing.
     */
    @OnClick(R.id.btn_go3)
    protected void onClickGo3() {
        finish();
    }

    @OnClick(R.id.btn_go_correct)
    protected void onClickGoCorrect() {
        hideCheckView(viewCheckCorrect);
        viewTemp.setVisibility(View.GONE);
        refreshProgress();
    }

    /**
     * finish runs first so the category_id result is set before leaving.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only if onViewsBound ran.
        if (soundPlayer != null) {
            soundPlayer.release();
        }
    }

    public void onNavBackPressed(View v) {
        onBackPressed();
    }


    /**
     * Split conversations to two group. 1: Long Conversation 2: Shorts conversation.
     *
     * @param conversations Source of conversations
     */
    private void splitConversations(List<Conversation> conversations) {
        // Each pass takes a random remaining element and removes it, so after the original size
        // passes the caller's list is empty and both pools are in shuffled order. Example: lengths
        // 10, 30 and 25 put 10 and 25 in the short pool and 30 in the long one.
        for (int i = 0, size = conversations.size(); i < size; i++) {
            double randomNumber = Math.random();
            int number = (int) (randomNumber * conversations.size());
            // Up to 25 characters counts as short, and 26 or more goes to the long pool.
            if (conversations.get(number).getContentWord().length() <= 25) {
                shortConversations.add(conversations.get(number));
            } else {
                longConversations.add(conversations.get(number));
            }
            conversations.remove(number);
        }
    }

    /**
     * All bars share the max total, so a full bar means total questions started. Units 1 to 3 show
     * bars one to three, and any other unit value shows bar four.
     */
    private void updateProgressBars() {
        progressOne.setMax(total);
        progressTwo.setMax(total);
        progressThree.setMax(total);
        progressFour.setMax(total);

        switch (unitIndex) {
            case 1:
                progressOne.setVisibility(View.VISIBLE);
                progressTwo.setVisibility(View.GONE);
                progressThree.setVisibility(View.GONE);
                progressFour.setVisibility(View.GONE);
                break;
            case 2:

                progressOne.setVisibility(View.GONE);
                progressTwo.setVisibility(View.VISIBLE);
                progressThree.setVisibility(View.GONE);
                progressFour.setVisibility(View.GONE);
                break;
            case 3:
                progressOne.setVisibility(View.GONE);
                progressTwo.setVisibility(View.GONE);
                progressThree.setVisibility(View.VISIBLE);
                progressFour.setVisibility(View.GONE);
                break;
            default:
                progressOne.setVisibility(View.GONE);
                progressTwo.setVisibility(View.GONE);
                progressThree.setVisibility(View.GONE);
                progressFour.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * A failed animation load is ignored, and the view is still made visible.
     */
    private void showCheckView(View view) {
        try {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_dialog));
        } catch (Exception e) {
            // nothing here
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * GONE is set only in onAnimationEnd, so the panel stays on screen while it slides out.
     */
    private void hideCheckView(final View view) {
        try {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_dialog);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
        } catch (Exception e) {
            // nothing here
        }
    }

    /**
     * total is read before splitConversations empties the list and is capped at 14, the same limit
     * refreshProgress puts on answered. Example: 20 conversations give total 14, and the test ends
     * after 14 questions. The first question is started before the bars get their max and
     * visibility.
     */
    private void onConversationsLoaded(List<Conversation> conversations) {
        total = conversations.size();
        if (total > 14) {
            total = 14;
        }
        splitConversations(conversations);
        refreshProgress();
        updateProgressBars();
    }
}
