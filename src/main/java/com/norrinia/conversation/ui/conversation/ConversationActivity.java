/*
 * Plays a category's conversation line by line: after a three-second countdown, each line is
 * appended to the list, highlighted and voiced, and the end of its audio schedules the next one.
 * Progress moves through EventBus StartEvent posts that autoRun receives, with currentIndex
 * holding the index of the last line started. The category and unit index arrive as intent extras,
 * and conversations load through a repository callback that creates the adapter and starts the
 * countdown. After the last line, a two-second delay reveals the timeline panel and marks the
 * category read, and the replay, next-lesson and back buttons act from there.
 */
package com.norrinia.conversation.ui.conversation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.translation.Callback;
import app.core.common.event.StartEvent;
import app.core.common.listener.ContentMeanRequester;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinia.conversation.common.ConversationAudioPlayer;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.ui.conversation.adapter.ConversationAdapter;
import com.norrinia.conversation.ui.learn.LearnActivity;
import com.norrinia.conversationspanish.R;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationActivity
    extends BaseActivity
    implements
    ConversationAudioPlayer.PlaybackListener,
    ContentMeanRequester {

  @BindView(R.id.listConversations) RecyclerView listConversations;
  @BindView(R.id.overlap_layout) View overlapLayout;
  @BindView(R.id.prepare_layout) View prepareLayout;
  @BindView(R.id.timer) TextView timer;
  @BindView(R.id.header) FrameLayout layoutHeader;
  @BindView(R.id.layout_next_lesson) FrameLayout layout_next_lesson;
  @BindView(R.id.view_time_line) LinearLayout layoutTimeLine;

  ConversationAdapter adapter;

  /**
   * Full list from the repository; autoRun indexes into it, so it has to be set before the first
   * StartEvent arrives.
   */
  List<Conversation> conversations;
  private Category category;
  private ConversationAudioPlayer audioPlayer;
  /**
   * -1 means no line has started yet, so the first StartEvent carries index 0; onResume uses -1 to
   * tell an interrupted countdown from a run in progress.
   */
  int currentIndex = -1;
  private CountDownTimer countDownTimer;
  private int unitIndex = 1;

  @Override protected int getLayoutId() {
    return R.layout.activity_conversation;
  }

  /**
   * Stops any pending countdown so that a restart never leaves two timers posting StartEvents.
   */
  private void cancelTimer() {
    try {
      if (countDownTimer != null) {
        countDownTimer.cancel();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @SuppressLint("CheckResult")
  private void finishAfterDelay() {
    // Single.timer emits 0 after two seconds; any error, including the one raised when the
    // lifecycle binding ends the timer early, is mapped to -1 so the subscriber skips showing the
    // timeline.
    Single
        .timer(2000, TimeUnit.MILLISECONDS)
        .compose(RxLifecycleAndroid.<Long>bindActivity(lifecycle()))
        .onErrorReturn(value -> -1L)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((Long aLong) -> {
              if (aLong != -1L && !isFinishing()) {
                showTimeLine();
              }
            },
            Throwable::printStackTrace
        );
  }

  private void loadConversations() {
    category = getIntent().getParcelableExtra("category");
    // Without a category extra, or with id 0, nothing loads, no player is made and the countdown
    // never starts.
    if (category == null) {
      return;
    }

    if (category.getId() == 0) {
      return;
    }

    // Made once: the adapter keeps the first player, and onDestroy releases this one.
    if (audioPlayer == null) {
      audioPlayer = new ConversationAudioPlayer(this);
    }
    audioPlayer.setListener(this);

    // The success path hands the list to onConversationsLoaded, which starts the countdown; an
    // error only shows a toast.
    getRepository().getConversationsByCategory(category.getId(), new Callback<List<Conversation>>() {
      @Override public void onError() {
        showShortToastRes(R.string.message_error);
      }

      @Override public void onSuccess(List<Conversation> data) {
        onConversationsLoaded(data);
      }
    });
  }

  private void showHeader() {
    layoutHeader.setVisibility(View.VISIBLE);
    layoutTimeLine.setVisibility(View.INVISIBLE);
  }

  public static Intent createIntent(Context context, Category category, int unitIndex) {
    Intent intent = new Intent(context, ConversationActivity.class);
    intent.putExtra("category", category);
    intent.putExtra("unitIndex", unitIndex);
    return intent;
  }

  /**
   * Returns to the state before the first line: with currentIndex at -1 and the visible rows
   * emptied, the countdown's StartEvent targets index 0 again.
   */
  private void replay() {
    currentIndex = -1;
    adapter.clearItems();
    showHeader();
    startCountdown();
  }

  private void showTimeLine() {
    layoutHeader.setVisibility(View.INVISIBLE);
    layoutTimeLine.setVisibility(View.VISIBLE);
    // Only a category not yet read triggers markCategoryRead; the local category object's flag is
    // not changed here.
    if (!category.getIsRead()) {
      getRepository().markCategoryRead(category.getId());
    }
  }

  private void onConversationsLoaded(List<Conversation> data) {
    conversations = data;
    // The adapter is built only on the first load; a later reload, as from onResume, replaces
    // conversations but leaves the adapter's source list and speaker sides as first set.
    if (adapter == null) {
      adapter = new ConversationAdapter(this);
      adapter.setPlaybackListener(this);
      adapter.setCategory(category);
      adapter.setContentMeanRequester(this);
      adapter.setAudioPlayer(audioPlayer);
      adapter.setSourceConversations(data);
      listConversations.setItemAnimator(new DefaultItemAnimator());
      listConversations.setHasFixedSize(false);
      listConversations.setLayoutManager(new LinearLayoutManager(this));
      listConversations.setAdapter(adapter);
    }
    startCountdown();
  }

  @SuppressLint("CheckResult") public void startCountdown() {
    cancelTimer();
    // Ticks every second over three seconds; the label shows millisUntilFinished / 1000 + 1, so
    // about 2999 ms shows 3, 1999 shows 2 and 999 shows 1.
    countDownTimer = new CountDownTimer(3000, 1000) {
      public void onTick(long millisUntilFinished) {
        if (!ConversationActivity.this.isFinishing()) {
          prepareLayout.setVisibility(View.VISIBLE);
          ConversationActivity.this.timer
              .setText(getString(R.string.label_prepare_start,
                  String.valueOf((millisUntilFinished / 1000) + 1)));
        }
      }

      public void onFinish() {
        if (!ConversationActivity.this.isFinishing()) {
          prepareLayout.setVisibility(View.GONE);
          // Targets the line after the last one started, which is index 0 on a fresh run.
          EventBus.getDefault().post(new StartEvent(currentIndex + 1));
        }
      }
    }.start();
  }

  /**
   * Ignored while finishing or paused. An index within range activates that line and scrolls to
   * it, and an index equal to or past the size means every line has played, so the finish delay
   * begins.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void autoRun(StartEvent event) {
    if (isFinishing() || paused) {
      return;
    }
    currentIndex = event.getIndex();
    if (currentIndex < conversations.size()) {
      adapter.activateConversation(conversations.get(currentIndex));
      listConversations.smoothScrollToPosition(currentIndex);
    } else {
      finishAfterDelay();
    }
  }

  @Override protected void onViewsBound() {
    super.onViewsBound();
    loadConversations();
    // Defaults to 1 when the extra is absent; any value other than 1, 2 or 3 gets the fourth
    // unit's border.
    unitIndex = getIntExtraWithDefault("unitIndex", 1);
    switch (unitIndex) {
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
   * The translation request is keyed by the conversation id as a string. Errors are dropped, so
   * the meaning stays empty and a later bind asks again.
   */
  @Override public void translateContent(Conversation item, int position) {
    getRepository()
        .translateText(String.format("%s", item.getId()), item.getContentWord(), position, new Callback<String>() {
          @Override public void onError() {
          }

          @Override public void onSuccess(String data) {
            if (listConversations == null || adapter == null) {
              return;
            }
            // The line itself gets the meaning: replay may have cleared the list since the bind.
            item.setContentMean(data);
            // The request starts from onBindViewHolder, so posting keeps this notify out of any
            // layout pass in progress.
            listConversations.post(() -> adapter.notifyItemChanged(position));
          }
        });
  }

  @Override public void onCategorySelected(Category selectedCategory, int categoryIndex) {

  }

  /**
   * Called when a line's audio ends, or directly by the adapter for a line already shown, and
   * after one second it posts the next index. currentIndex is advanced here even if the event then
   * reaches no subscriber, which is why onResume can find it ahead of the visible rows.
   */
  @Override @SuppressLint("CheckResult") public void onFinished() {
    Single
        .timer(1000, TimeUnit.MILLISECONDS)
        .compose(RxLifecycleAndroid.<Long>bindActivity(lifecycle()))
        .onErrorReturn(value -> -1L)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((Long aLong) -> {
              if (aLong != -1L && !isFinishing()) {
                EventBus.getDefault().post(new StartEvent(++currentIndex));
              }
            },
            Throwable::printStackTrace
        );
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {

  }

  @OnClick({
      R.id.btn_replay,
      R.id.btn_next_lesson,
      R.id.btn_back_time_line,
  }) public void onClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_replay:
        replay();
        break;
      // Opens the learning screen for the same category and unit, then leaves this one.
      case R.id.btn_next_lesson:
        startActivity(LearnActivity.createIntent(this, category, unitIndex));
        onBackPressed();
        break;
      case R.id.btn_back_time_line:
        onBackPressed();
        break;
      default:
        break;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupActivity(ButterKnife.bind(this));
    setupToolbar(false);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (audioPlayer != null) {
      audioPlayer.release();
    }
  }

  public void onNavBackPressed(View view) {
    onBackPressed();
  }

  /**
   * Unregistering stops StartEvents from advancing the run in the background, and the countdown is
   * cancelled with it.
   */
  @Override protected void onPause() {
    super.onPause();
    try {
      EventBus.getDefault().unregister(this);
      cancelTimer();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    EventBus.getDefault().register(this);
    // A countdown that existed while no line had started was cut off by onPause, so the whole load
    // and countdown is redone.
    if (countDownTimer != null && currentIndex == -1) {
      loadConversations();
    } else if (conversations != null && currentIndex != -1 && currentIndex < conversations.size()) {
      // currentIndex is ahead of the visible rows when onFinished advanced it but its event was
      // lost. Example: with three rows shown and currentIndex 3, this posts StartEvent(2); row 2
      // is already visible, so the adapter reports finished and index 3 follows a second later.
      // Otherwise the line after currentIndex starts.
      if (adapter != null && currentIndex >= adapter.getItemCount()) {
        currentIndex = adapter.getItemCount();
        EventBus.getDefault().post(new StartEvent(--currentIndex));
      } else {
        EventBus.getDefault().post(new StartEvent(currentIndex + 1));
      }
    }
  }

  @Override protected void onStart() {
    super.onStart();
  }

}
