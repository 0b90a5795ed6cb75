/*
 * Runs a spoken-dialogue lesson: the learner picks which speaker to play and a mode, then lines
 * are revealed one at a time, with a recording turn for the learner's lines in record mode.
 * Control moves in a loop: something posts a ConversationIndexEvent, autoRun shows the line or
 * plays a start cue, and the player's onFinished callback, a recording timeout or the speech
 * button posts the next index. The fields currentIndex, recordMode, lessonFinished, pendingVoice
 * and recording are shared by all these paths and decide which branch each step takes. Events
 * reach autoRun only between onResume and onPause, so onResume reposts an index to pick the loop
 * back up.
 */
package com.norrinia.conversation.ui.practice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinia.conversation.common.ConversationAudioPlayer;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.ui.practice.adapter.ConversationAdapter;
import com.norrinia.conversation.ui.practice.adapter.PersonAdapter;
import com.norrinia.conversation.utils.PermissionHelper;
import com.norrinia.conversationspanish.R;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import app.translation.Callback;
import core.common.base.event.ConversationIndexEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.gotev.speech.Speech;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PlaybackListener so that the end of each sound played by soundPlayer, whether a
 * line's audio or a cue, arrives in onFinished and can move the lesson on.
 */
public class PracticeActivity extends BaseActivity implements ConversationAudioPlayer.PlaybackListener {


    @BindView(R.id.listPersons)
    RecyclerView listPersons;
    @BindView(R.id.listConversations)
    RecyclerView listConversations;
    @BindView(R.id.header)
    FrameLayout layoutHeader;
    @BindView(R.id.view_time_line)
    LinearLayout layoutTimeLine;
    @BindView(R.id.titlePractice)
    TextView titlePractice;
    /**
     * Shown while the learner chooses a speaker and a mode, and hidden by setupConversationList
     * once the lesson starts.
     */
    @BindView(R.id.overlap_layout)
    View overlapLayout;
    @BindView(R.id.prepare_layout)
    View prepareLayout;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.speechButton)
    View speechButton;

    @BindView(R.id.speechRecording)
    View speechRecording;
    @BindView(R.id.speechLoading)
    ProgressBar speechLoading;
    @BindView(R.id.btn_next_lesson)
    TextView btn_next_lesson;

    @BindView(R.id.ic_reward)
    ImageView ic_reward;

    @BindView(R.id.txt_reward)
    TextView txt_reward;


    @BindView(R.id.layout_next_lesson)
    FrameLayout layout_next_lesson;


    /**
     * Matched in onActivityResult to pick out the recognizer's reply from other results.
     */
    private static final int SPEECH_REQUEST_CODE = 1111;

    private ConversationAdapter conversationAdapter;
    private PersonAdapter personAdapter;
    private Category category;
    private List<Conversation> conversations;
    /**
     * Speaker the learner plays, set by updatePersonTitle and compared case-insensitively with
     * each line's person.
     */
    private String currentPerson;
    private PermissionHelper permissionHelper;
    /**
     * Index of the line now shown; -1 means none yet, so the first posted event is 0, and it can
     * reach conversations.size() once the lesson has run past its end.
     */
    private int currentIndex = -1;
    /**
     * Row whose mic was tapped, kept because onActivityResult receives only the recognized text.
     */
    private int speechIndex = -1;
    private CountDownTimer prepareTimer;
    /**
     * True during the second pass after recording, when the learner's lines are shown like the
     * others instead of waiting for a recording.
     */
    private boolean lessonFinished = false;
    private boolean recordMode = false;
    /**
     * Set while the voice_start cue plays for the learner's line, so that onFinished opens the
     * recording turn instead of moving on.
     */
    private boolean pendingVoice = false;
    /**
     * Set while the voice_stop cue plays, so that onFinished does nothing for it; the one-second
     * timer in the recording path posts the next index instead.
     */
    private boolean recording = false;
    private ConversationAudioPlayer soundPlayer;
    /**
     * Pending recording timeout; only one is kept, and it is disposed when the learner taps the
     * speech button, and on stop and destroy.
     */
    private Disposable speechSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice;
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoRun(ConversationIndexEvent conversationIndexEvent) {
        // Events arriving while paused or finishing are dropped, and currentIndex is left
        // unchanged for them.
        if (!isFinishing() && !paused) {
            currentIndex = conversationIndexEvent.getIndex();
            // At or past the end, e.g. index 5 in a five-line lesson, the completion screen
            // follows after a one-second pause.
            if (currentIndex < conversations.size()) {

                Conversation conversation = conversations.get(currentIndex);
                if (currentPerson.equalsIgnoreCase(conversation.getPerson())) {
                    // In pronunciation mode or on the second pass the learner's line is shown at
                    // once; on the first record pass only the cue plays and onFinished shows the
                    // line when the cue ends.
                    if (lessonFinished || !recordMode) {
                        speechButton.setVisibility(View.GONE);
                        conversationAdapter.showConversation(conversation, currentIndex);
                        listConversations.smoothScrollToPosition(currentIndex);
                    } else {
                        pendingVoice = true;
                        soundPlayer.playResourceLooped(R.raw.voice_start);
                    }
                } else {
                    // Lines of other speakers are shown and scrolled to in every mode.
                    conversationAdapter.showConversation(conversation, currentIndex);
                    listConversations.smoothScrollToPosition(currentIndex);
                }
            } else {
                waitThenComplete();
            }
        }
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();

        // loadConversations reads category from the intent, so it has to run before the level
        // switch below reads category.
        loadConversations();
        soundPlayer = new ConversationAudioPlayer(PracticeActivity.this);
        soundPlayer.setListener(this);


        // Levels 1 to 3 get their own border; any other value, including 0 or anything above 3,
        // gets the fourth.
        switch (category.getLevel()) {
            case 1:
                layout_next_lesson.setBackgroundResource(R.drawable.shape_unit_one_border_button);
                break;
            case 2:
                layout_next_lesson.setBackgroundResource(R.drawable.shape_unit_two_border_button);
                break;
            case 3:
                layout_next_lesson.setBackgroundResource(R.drawable.shape_unit_three_border_button);
                break;
            default:
                layout_next_lesson.setBackgroundResource(R.drawable.shape_unit_four_border_button);
                break;
        }

    }

    /**
     * Waits one second before showing the completion screen; binding to the activity lifecycle
     * ends the timer early, and that ending comes through as an error.
     */
    @SuppressLint("CheckResult")
    private void waitThenComplete() {
        // errors are turned into -1, which is ignored
        Single.timer(1000L, TimeUnit.MILLISECONDS)
                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                .onErrorReturn(throwable -> -1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (aLong != -1 && !isFinishing()) {
                        showCompletion();
                    }
                });
    }

    /**
     * Counts down three seconds before the lesson starts or restarts, then posts currentIndex + 1,
     * which is 0 when currentIndex is -1.
     */
    @SuppressLint("CheckResult")
    public void startPrepareTimer() {
        // Cancelling first keeps repeated starts from leaving two timers that would each post an
        // index.
        cancelPrepareTimer();
        prepareTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) {
                    prepareLayout.setVisibility(View.VISIBLE);
                    // The displayed number is whole seconds left plus one: about 2999 ms shows 3,
                    // 1999 shows 2, 999 shows 1.
                    timer.setText(getString(R.string.label_prepare_start, String.valueOf((millisUntilFinished / 1000) + 1)));
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    prepareLayout.setVisibility(View.GONE);
                    EventBus.getDefault().post(new ConversationIndexEvent(currentIndex + 1));
                }
            }
        }.start();
    }

    /**
     * Gives the learner a speaking time that grows with the line's length, then ends the turn
     * itself if the speech button was not tapped first.
     */
    @SuppressLint("CheckResult")
    public void startRecordingCountdown(Conversation conversation) {
        // longer sentences get more time to speak
        int second = 15;
        // Words are counted by splitting on single spaces: one word (an empty line also counts as
        // one) gives 3 s, 2 to 5 words give 5 s, 6 to 10 give 8 s, 11 to 14 give 12 s, and 15 or
        // more keep 15 s; e.g. seven words give 8 s.
        int wordCount = conversation.getContentWord().split(" ").length;
        if (wordCount <= 1) {
            second = 3;
        } else if (wordCount < 6) {
            second = 5;
        } else if (wordCount < 11) {
            second = 8;
        } else if (wordCount < 15) {
            second = 12;
        }
        // Any earlier timeout is dropped, so only the newest turn can end itself.
        if (speechSubscription != null && !speechSubscription.isDisposed()) {
            speechSubscription.dispose();
        }
        speechSubscription = Single.timer(second, TimeUnit.SECONDS)
                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                .onErrorReturn(throwable -> -1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // On timeout this runs the same steps as tapping the speech button: disable
                    // it, stop line audio, and continue after 100 ms.
                    if (aLong != -1 && !isFinishing()) {
                        speechButton.setEnabled(false);
                        if (conversationAdapter != null) {
                            conversationAdapter.stopAudio();
                            Single.timer(100L, TimeUnit.MILLISECONDS)
                                    .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                                    .onErrorReturn(throwable -> -1L)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong1 -> {
                                        if (aLong1 != -1 && !isFinishing()) {
                                            // Set before the stop cue plays, so that onFinished
                                            // ignores the end of the cue.
                                            recording = true;
                                            soundPlayer.playResourceLooped(R.raw.voice_stop);
                                            speechRecording.setVisibility(View.GONE);
                                            speechLoading.setVisibility(View.VISIBLE);
                                            Single.timer(1000L, TimeUnit.MILLISECONDS)
                                                    .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                                                    .onErrorReturn(throwable -> -1L)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(aLong2 -> {
                                                        if (aLong2 != -1 && !isFinishing()) {
                                                            speechButton.setVisibility(View.GONE);
                                                            // The line's own text is stored as its record
                                                            // message, then the row is redrawn and the next
                                                            // index is posted.
                                                            conversations.get(currentIndex).setRecordMessage(conversations.get(currentIndex).getContentWord());
                                                            conversationAdapter.notifyItemChanged(currentIndex);
                                                            EventBus.getDefault().post(new ConversationIndexEvent(currentIndex + 1));
                                                        }
                                                    });

                                        }
                                    });
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Any exception from cancelling is logged and not passed on.
     */
    private void cancelPrepareTimer() {
        try {
            if (prepareTimer != null) {
                prepareTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The first call builds the adapter and list; later calls only update the speaker, for example
     * when a mode is chosen again after a replay. currentPerson must already be set by
     * updatePersonTitle, because setData and updatePerson read it.
     */
    private void setupConversationList(List<Conversation> list) {
        if (conversationAdapter == null) {
            conversationAdapter = new ConversationAdapter(this);
            conversationAdapter.setContext(this);
            conversationAdapter.setActivity(this);
            conversationAdapter.setAudioPlayer(soundPlayer);
            conversationAdapter.setCategory(category);
            conversationAdapter.setData(list, currentPerson);
            // A mic tap in a row stores that row's index and opens the system recognizer.
            conversationAdapter.setOnSpeechClickListener(new ConversationAdapter.ConversationClickListener() {
                @Override
                public void onSpeechClick(String message, int index) {
                    speechIndex = index;
                    startSpeechRecognition(message);
                }
            });

            listConversations.setItemAnimator(new DefaultItemAnimator());
            listConversations.setHasFixedSize(false);
            listConversations.setLayoutManager(new LinearLayoutManager(this));
            listConversations.setAdapter(conversationAdapter);
        } else {
            conversationAdapter.updatePerson(currentPerson);
        }
        // The mode goes to the adapter on every call, including when it is reused.
        conversationAdapter.setRecordMode(recordMode);
        overlapLayout.setVisibility(View.GONE);
        startPrepareTimer();
    }

    /**
     * Collects each distinct speaker in order of first appearance, e.g. lines by A, B, A, C give
     * A, B, C, and shows them on the overlay.
     */
    private void setupPersonList() {
        overlapLayout.setVisibility(View.VISIBLE);
        List<String> listPerson = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (!listPerson.contains(conversation.getPerson())) {
                listPerson.add(conversation.getPerson());
            }
        }
        personAdapter = new PersonAdapter(this);
        personAdapter.setPersons(listPerson);
        listPersons.setHasFixedSize(false);
        listPersons.setLayoutManager(new LinearLayoutManager(this));
        listPersons.setAdapter(personAdapter);
    }

    /**
     * Three cases: after the start cue it opens the recording turn; after the stop cue it does
     * nothing; after any other sound it waits a second and posts the next index. Both flags are
     * cleared at the end, so each sound's end is handled only once.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onFinished() {
        if (pendingVoice || recording) {
            if (pendingVoice) {
                Single.timer(100L, TimeUnit.MILLISECONDS)
                        .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                        .onErrorReturn(throwable -> -1L)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (aLong != -1 && !isFinishing()) {
                                Conversation conversation = conversations.get(currentIndex);
                                if (currentPerson.equalsIgnoreCase(conversation.getPerson())) {
                                    speechRecording.setVisibility(View.VISIBLE);
                                    speechLoading.setVisibility(View.GONE);
                                    // Mode and pass are checked again when the timer fires, so the
                                    // timeout starts only if the lesson is still on its first
                                    // record pass.
                                    if (recordMode && !lessonFinished) {
                                        speechButton.setEnabled(true);
                                        speechButton.setVisibility(View.VISIBLE);
                                        startRecordingCountdown(conversation);
                                    }
                                } else {
                                    // If the index now points to another speaker's line, the mic
                                    // stays hidden.
                                    speechButton.setVisibility(View.GONE);
                                }
                                conversationAdapter.showConversation(conversation, currentIndex);
                                listConversations.smoothScrollToPosition(currentIndex);
                            }
                        });
            }
        } else {
            Single.timer(1000L, TimeUnit.MILLISECONDS)
                    .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                    .onErrorReturn(throwable -> -1L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (aLong != -1 && !isFinishing()) {
                            // Pre-increment moves currentIndex forward here; the other paths post
                            // currentIndex + 1 and let autoRun set it, and both give the same
                            // event value.
                            EventBus.getDefault().post(new ConversationIndexEvent(++currentIndex));
                        }
                    }, Throwable::printStackTrace);
        }
        recording = false;
        pendingVoice = false;
    }

    /**
     * With no category extra nothing is loaded; on success the list is stored and the speaker list
     * built, and on error only a toast appears and conversations stays as it was.
     */
    private void loadConversations() {
        category = getIntent().getParcelableExtra(EXTRA_CATEGORY);
        if (category == null) {
            return;
        }
        getRepository().getConversationsByCategory(category.getId(), new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations = list;
                setupPersonList();
            }

            @Override
            public void onError() {
                showShortToastRes(R.string.message_error);
            }
        });
    }

    /**
     * Reverses the visibility set by showCompletion.
     */
    private void showHeaderHideTimeline() {
        layoutHeader.setVisibility(View.VISIBLE);
        layoutTimeLine.setVisibility(View.INVISIBLE);
    }


    /**
     * Extra keys shared by createIntent and loadConversations.
     */
    private static final String EXTRA_CATEGORY = "category";
    private static final String EXTRA_UNIT_INDEX = "unitIndex";

    /**
     * The category is sent as a Parcelable and read back with getParcelableExtra in
     * loadConversations.
     */
    public static Intent createIntent(Context context, Category category, int unitIndex) {
        Intent intent = new Intent(context, PracticeActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_UNIT_INDEX, unitIndex);
        return intent;
    }



    /**
     * Reads the chosen speaker from the adapter and tints the title by level: 2 and 3 get their
     * own colour, and every other level uses colourOne.
     */
    private void updatePersonTitle() {
        currentPerson = personAdapter.getSelectedPerson();
        titlePractice.setText(String.format("%s %s", getString(R.string.label_choose_person), currentPerson));
        switch (category.getLevel()) {
            case 2:
                titlePractice.setTextColor(ContextCompat.getColor(this, R.color.colourTwo));
                break;
            case 3:
                titlePractice.setTextColor(ContextCompat.getColor(this, R.color.colourThree));
                break;
            default:
                titlePractice.setTextColor(ContextCompat.getColor(this, R.color.colourOne));
                break;
        }

    }

    /**
     * The bottom button says listen after the first record pass, which leads to the second pass,
     * and finish otherwise. Each practiced, learned and read flag is checked on its own and set in
     * the repository only if it is not yet set.
     */
    private void showCompletion() {
        layoutHeader.setVisibility(View.INVISIBLE);
        layoutTimeLine.setVisibility(View.VISIBLE);
        if (recordMode && !lessonFinished) {
            btn_next_lesson.setText(R.string.btn_listen);
        } else {
            btn_next_lesson.setText(R.string.btn_finish);
        }
        if (!category.getIsPractive()) {
            getRepository().markCategoryPracticed(category.getId());
        }

        if (!category.getIsLearn()) {
            getRepository().markCategoryLearned(category.getId());
        }
        if (!category.getIsRead()) {
            getRepository().markCategoryRead(category.getId());
        }
    }


    public void onNavBackPressed(View v) {
        onBackPressed();
    }

    /**
     * Handles the mode buttons, the end-of-lesson buttons and the learner's early end of a
     * recording turn.
     */
    @OnClick({R.id.btnPronunciation, R.id.btnRecord, R.id.speechButton, R.id.btn_replay, R.id.btn_next_lesson, R.id.btn_back_time_line})
    @SuppressLint("CheckResult")
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btnPronunciation:
                recordMode = false;
                updatePersonTitle();
                setupConversationList(conversations);
                break;
            case R.id.btnRecord:
                recordMode = true;
                updatePersonTitle();
                setupConversationList(conversations);

                break;

            case R.id.btn_back_time_line:
                finish();
                break;

            // Puts the lesson back to its state before the start, with adapter rows cleared and
            // the overlay shown, so the learner picks speaker and mode again.
            case R.id.btn_replay:
                recordMode = false;
                lessonFinished = false;
                currentIndex = -1;
                conversationAdapter.resetConversations();
                conversationAdapter.setRecordMode(recordMode);
                conversationAdapter.setLessonFinished(lessonFinished);
                showHeaderHideTimeline();
                overlapLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_next_lesson:
                // After the recording pass this runs the lesson again from the start with
                // lessonFinished set, so the learner's lines are shown instead of awaited.
                // Otherwise the activity closes.
                if (recordMode && !lessonFinished) {
                    lessonFinished = true;
                    currentIndex = -1;
                    conversationAdapter.resetConversations();
                    conversationAdapter.setLessonFinished(lessonFinished);
                    showHeaderHideTimeline();
                    // currentIndex was set to -1 above, so the countdown posts index 0 and the
                    // second pass starts from the first line.
                    startPrepareTimer();
                } else {
                    finish();
                }
                break;
            // The learner ends the turn early: the pending timeout is cancelled, then the same
            // stop cue, loader and advance run as when the timeout fires.
            case R.id.speechButton:
                speechButton.setEnabled(false);
                if (speechSubscription != null && !speechSubscription.isDisposed()) {
                    speechSubscription.dispose();
                }
                if (conversationAdapter != null) {
                    conversationAdapter.stopAudio();
                    Single.timer(100L, TimeUnit.MILLISECONDS)
                            .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                            .onErrorReturn(throwable -> -1L)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                if (aLong != -1 && !isFinishing()) {
                                    recording = true;
                                    soundPlayer.playResourceLooped(R.raw.voice_stop);
                                    speechRecording.setVisibility(View.GONE);
                                    speechLoading.setVisibility(View.VISIBLE);
                                    Single.timer(1000L, TimeUnit.MILLISECONDS)
                                            .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                                            .onErrorReturn(throwable -> -1L)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(aLong12 -> {
                                                if (aLong12 != -1 && !isFinishing()) {
                                                    speechButton.setVisibility(View.GONE);
                                                    conversations.get(currentIndex).setRecordMessage(conversations.get(currentIndex).getContentWord());
                                                    conversationAdapter.notifyItemChanged(currentIndex);
                                                    EventBus.getDefault().post(new ConversationIndexEvent(currentIndex + 1));
                                                }
                                            });

                                }
                            });
                }
                break;
            default:
                break;
        }
    }


    /**
     * Opens the platform recognizer with the "es" language tag, the free-form model and a prompt
     * made of the say-again text and the line. If no recognizer app is present, only a toast is
     * shown.
     */
    private void startSpeechRecognition(String conversation) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "es");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.message_say_again) + "\n" + conversation);
        try {
            startActivityForResult(intent, SPEECH_REQUEST_CODE);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    "Sorry! Speech recognition is not supported in this device.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only a successful result with data is used; a cancelled one leaves the row unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SPEECH_REQUEST_CODE:
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // The first result is taken, and an empty one is replaced with dashes so that
                    // the row still shows something.
                    String text = result.get(0);
                    if (TextUtils.isEmpty(text)) {
                        text = "------";
                    }

                    if (conversationAdapter != null) {
                        // The row at speechIndex gets the text and its recording flag cleared,
                        // then is redrawn.
                        conversationAdapter.getConversations().get(speechIndex).setRecordMessage(text);
                        conversationAdapter.getConversations().get(speechIndex).setRecording(false);
                        conversationAdapter.notifyItemChanged(speechIndex);
                    }
                }
                break;
        }
    }

    /**
     * Views are bound before anything else touches them, and the screen is kept on during the
     * lesson. Microphone permission is requested if it is missing.
     */
    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupActivity(ButterKnife.bind(this));
        setupToolbar(false);
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        permissionHelper = new PermissionHelper(this, Manifest.permission.RECORD_AUDIO);
        if (!permissionHelper.hasPermission()) { // ask for permission

            permissionHelper.requestPermission(3);
        }

        ProgressBar progressBar = findViewById(R.id.speechLoading);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // The speech library is set up for "es" and stops listening after 3000 ms of silence; it
        // is shut down in onDestroy.
        Speech speech = Speech.init(this, getPackageName());
        speech.setLocale(new Locale("es"));
        speech.setStopListeningAfterInactivity(3000);
    }

    /**
     * All four clean-up steps share one try, so an exception is logged and the steps after it do
     * not run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (soundPlayer != null) {
                soundPlayer.release();
            }
            if (speechSubscription != null && !speechSubscription.isDisposed()) {
                speechSubscription.dispose();
            }
            if (conversationAdapter != null) {
                conversationAdapter.stopAudio();
            }
            Speech.getInstance().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering stops events from arriving while paused, and the prepare countdown is
     * cancelled; onResume restarts the flow.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        cancelPrepareTimer();
    }

    /**
     * If microphone access is refused, a dialog that cannot be dismissed offers the app's system
     * settings page or quitting the activity.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!permissionHelper.isPermissionGranted(permissions, grantResults)) { // dialog for go to setting ui

            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_message_permission)
                    .setMessage(R.string.content_message_permission)
                    .setPositiveButton(R.string.action_settings, (dialog, which) -> {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    })
                    .setNegativeButton(R.string.label_quit, (dialog, which) -> finish())
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Registers for events, then picks up where the lesson stopped. On first launch there is no
     * timer and no speaker, so nothing is posted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // A pause during the start countdown, before any line, reloads the conversations and
        // rebuilds the speaker list.
        if (prepareTimer != null && currentIndex == -1) {
            loadConversations();
        } else if (conversations != null && currentPerson != null && currentIndex < conversations.size()) {
            // Past the adapter's rows, the index is clamped to the last row and posted again, e.g.
            // 4 rows and index 4 post 3; otherwise the next line is posted, e.g. index 2 resumes
            // at 3.
            if (conversationAdapter != null && currentIndex >= conversationAdapter.getItemCount()) {
                currentIndex = conversationAdapter.getItemCount();
                EventBus.getDefault().post(new ConversationIndexEvent(--currentIndex));
            } else {
                EventBus.getDefault().post(new ConversationIndexEvent(currentIndex + 1));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Stops the recording timeout and any line audio while the activity is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (speechSubscription != null && !speechSubscription.isDisposed()) {
            speechSubscription.dispose();
        }
        if (conversationAdapter != null) {
            conversationAdapter.stopAudio();
        }
    }
}
