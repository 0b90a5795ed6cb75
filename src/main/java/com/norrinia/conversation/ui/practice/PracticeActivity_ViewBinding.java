/*
 * Butter Knife binding for the practice screen. The constructor first lets the base binding run.
 * It then fills fifteen fields of the activity from the source view and puts a debouncing click
 * listener on six views. Every listener calls the same target.onClicked with the view that was
 * tapped, so that method has to tell the buttons apart by their ids. The six views are also kept
 * in private fields, so that unbind can detach their listeners after the activity's fields are
 * cleared. Unbind may run only once: it nulls the fields, detaches the listeners, then calls the
 * base unbind.
 */
package com.norrinia.conversation.ui.practice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.conversation.ui.base.BaseActivity_ViewBinding;
import com.norrinia.conversationspanish.R;

/**
 * Wires PracticeActivity's views; its six buttons all go to onClicked.
 */
public class PracticeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PracticeActivity target;

  /**
   * These keep the views that got click listeners, independent of the activity's fields, because
   * unbind nulls those fields before it detaches the listeners.
   */
  private View pronunciationButton;
  private View recordButton;
  private View speechButton;
  private View replayButton;
  private View nextLessonButton;
  private View backButton;

  /**
   * target is final because every anonymous listener below captures it.
   */
  public PracticeActivity_ViewBinding(final PracticeActivity target, View source) {
    super(target, source);
    this.target = target;

    target.listPersons = Utils.findRequiredViewAsType(source, R.id.listPersons, "field 'listPersons'", RecyclerView.class);
    target.listConversations = Utils.findRequiredViewAsType(source, R.id.listConversations, "field 'listConversations'", RecyclerView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'layoutHeader'", FrameLayout.class);
    target.layoutTimeLine = Utils.findRequiredViewAsType(source, R.id.view_time_line, "field 'layoutTimeLine'", LinearLayout.class);
    target.titlePractice = Utils.findRequiredViewAsType(source, R.id.titlePractice, "field 'titlePractice'", TextView.class);
    // The plain findRequiredView form returns a View with no cast, so these two fields only need
    // View.
    target.overlapLayout = Utils.findRequiredView(source, R.id.overlap_layout, "field 'overlapLayout'");
    target.prepareLayout = Utils.findRequiredView(source, R.id.prepare_layout, "field 'prepareLayout'");
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    // The same speechButton view is looked up again below to take a listener; both lookups use the
    // same id and return the same view.
    target.speechButton = Utils.findRequiredView(source, R.id.speechButton, "field 'speechButton' and method 'onClicked'");
    target.speechRecording = Utils.findRequiredView(source, R.id.speechRecording, "field 'speechRecording'");
    target.speechLoading = Utils.findRequiredViewAsType(source, R.id.speechLoading, "field 'speechLoading'", ProgressBar.class);
    // btn_next_lesson is both a TextView field and, further down, one of the six click targets.
    target.btn_next_lesson = Utils.findRequiredViewAsType(source, R.id.btn_next_lesson, "field 'btn_next_lesson' and method 'onClicked'", TextView.class);
    target.ic_reward = Utils.findRequiredViewAsType(source, R.id.ic_reward, "field 'ic_reward'", ImageView.class);
    target.txt_reward = Utils.findRequiredViewAsType(source, R.id.txt_reward, "field 'txt_reward'", TextView.class);
    target.layout_next_lesson = Utils.findRequiredViewAsType(source, R.id.layout_next_lesson, "field 'layout_next_lesson'", FrameLayout.class);

    View view;
    // The pronunciation, record, replay and back buttons have no field on the activity; the
    // private references below are the only ones kept.
    view = Utils.findRequiredView(source, R.id.btnPronunciation, "method 'onClicked'");
    pronunciationButton = view;
    // Butter Knife's debouncing listener ignores a tap that arrives right after another one, so a
    // quick double tap gives a single doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed through, so onClicked can tell which of the six buttons fired.
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecord, "method 'onClicked'");
    recordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.speechButton, "method 'onClicked'");
    speechButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_replay, "method 'onClicked'");
    replayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_lesson, "method 'onClicked'");
    nextLessonButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_time_line, "method 'onClicked'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PracticeActivity target = this.target;
    // target is nulled at once, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it keeps no views after unbinding.
    target.listPersons = null;
    target.listConversations = null;
    target.layoutHeader = null;
    target.layoutTimeLine = null;
    target.titlePractice = null;
    target.overlapLayout = null;
    target.prepareLayout = null;
    target.timer = null;
    target.speechButton = null;
    target.speechRecording = null;
    target.speechLoading = null;
    target.btn_next_lesson = null;
    target.ic_reward = null;
    target.txt_reward = null;
    target.layout_next_lesson = null;

    // Each listener captures target, so removing it from the view drops the view's reference to
    // the activity.
    pronunciationButton.setOnClickListener(null);
    pronunciationButton = null;
    recordButton.setOnClickListener(null);
    recordButton = null;
    speechButton.setOnClickListener(null);
    speechButton = null;
    replayButton.setOnClickListener(null);
    replayButton = null;
    nextLessonButton.setOnClickListener(null);
    nextLessonButton = null;
    backButton.setOnClickListener(null);
    backButton = null;

    // The base unbind runs last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
