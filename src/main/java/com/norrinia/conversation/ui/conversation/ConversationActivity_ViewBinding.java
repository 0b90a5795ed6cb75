package com.norrinia.conversation.ui.conversation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.conversation.ui.base.BaseActivity_ViewBinding;
import com.norrinia.conversationspanish.R;

/**
 * Wires ConversationActivity's views and its three buttons. Each findRequired call throws if the
 * layout lacks that id, and the message names the field or method.
 */
public class ConversationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConversationActivity target3;

  private View replayButton;
  private View nextLessonButton;
  private View backButton;

  public ConversationActivity_ViewBinding(ConversationActivity target3,View source) {
    super(target3, source);
    this.target3 = target3;

    View view;
    target3.listConversations = Utils.findRequiredViewAsType(source, R.id.listConversations, "field 'listConversations'", RecyclerView.class);
    target3.overlapLayout = Utils.findRequiredView(source, R.id.overlap_layout, "field 'overlapLayout'");
    target3.prepareLayout = Utils.findRequiredView(source, R.id.prepare_layout, "field 'prepareLayout'");
    target3.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target3.layoutHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'layoutHeader'", FrameLayout.class);
    target3.layout_next_lesson = Utils.findRequiredViewAsType(source, R.id.layout_next_lesson, "field 'layout_next_lesson'", FrameLayout.class);
    target3.layoutTimeLine = Utils.findRequiredViewAsType(source, R.id.view_time_line, "field 'layoutTimeLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_replay, "method 'onClicked'");
    replayButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run onClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target3.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_lesson, "method 'onClicked'");
    nextLessonButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target3.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_time_line, "method 'onClicked'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target3.onClicked(clicked);
      }
    });
  }

  /**
   * A second unbind throws. Clearing target3 first marks this binding as used.
   */
  @Override
  public void unbind() {
    ConversationActivity target3 = this.target3;
    if (target3 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    // After this the activity's view fields are null. That is why async callbacks in the activity
    // check listConversations before use.
    target3.listConversations = null;
    target3.overlapLayout = null;
    target3.prepareLayout = null;
    target3.timer = null;
    target3.layoutHeader = null;
    target3.layout_next_lesson = null;
    target3.layoutTimeLine = null;

    // Listeners are detached so the buttons no longer hold a reference back to the activity.
    replayButton.setOnClickListener(null);
    replayButton = null;
    nextLessonButton.setOnClickListener(null);
    nextLessonButton = null;
    backButton.setOnClickListener(null);
    backButton = null;

    super.unbind();
  }
}
