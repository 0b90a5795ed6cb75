/*
 * Connects the activity's layout to its fields and click handling. Each view is looked up by id
 * from the source view and assigned into the activity. The replay, next-lesson and back buttons
 * get debouncing listeners that forward to onClicked, which tells them apart by view id. unbind
 * undoes all of this so the activity no longer holds the views.
 */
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

public class ConversationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConversationActivity target;

  /**
   * Kept only so that unbind can detach their listeners.
   */
  private View replayButton;
  private View nextLessonButton;
  private View backButton;

  /**
   * findRequiredView and findRequiredViewAsType fail when an id is missing or has the wrong type;
   * the quoted text names the field or method in that failure.
   */
  public ConversationActivity_ViewBinding(ConversationActivity target,View source) {
    super(target, source);
    this.target = target;

    View view;
    target.listConversations = Utils.findRequiredViewAsType(source, R.id.listConversations, "field 'listConversations'", RecyclerView.class);
    target.overlapLayout = Utils.findRequiredView(source, R.id.overlap_layout, "field 'overlapLayout'");
    target.prepareLayout = Utils.findRequiredView(source, R.id.prepare_layout, "field 'prepareLayout'");
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'layoutHeader'", FrameLayout.class);
    target.layout_next_lesson = Utils.findRequiredViewAsType(source, R.id.layout_next_lesson, "field 'layout_next_lesson'", FrameLayout.class);
    target.layoutTimeLine = Utils.findRequiredViewAsType(source, R.id.view_time_line, "field 'layoutTimeLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_replay, "method 'onClicked'");
    replayButton = view;
    // The debouncing listener ignores further clicks until the main thread runs its reset, so a
    // rapid double tap reaches onClicked once.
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

  /**
   * A second unbind throws. Clearing target first marks this binding as used.
   */
  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listConversations = null;
    target.overlapLayout = null;
    target.prepareLayout = null;
    target.timer = null;
    target.layoutHeader = null;
    target.layout_next_lesson = null;
    target.layoutTimeLine = null;

    // Clearing the listeners drops the views' references to the activity held through the
    // anonymous classes.
    replayButton.setOnClickListener(null);
    replayButton = null;
    nextLessonButton.setOnClickListener(null);
    nextLessonButton = null;
    backButton.setOnClickListener(null);
    backButton = null;

    // The superclass releases its own bindings last, after this class's fields are cleared.
    super.unbind();
  }
}
