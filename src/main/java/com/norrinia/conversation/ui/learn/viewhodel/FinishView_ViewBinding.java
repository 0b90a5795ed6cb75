/*
 * Binding class that ButterKnife.bind(FinishView, View) finds by its name. It assigns
 * layout_next_lesson and routes both button clicks to FinishView.onClick. unbind reverses this
 * work, and it may run only once.
 */
package com.norrinia.conversation.ui.learn.viewhodel;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.conversationspanish.R;

public class FinishView_ViewBinding implements Unbinder {
  private FinishView target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewFinish;

  private View viewNextLesson;

  public FinishView_ViewBinding(final FinishView target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the inflated layout lacks the id, so the item layout must
    // contain all three ids.
    target.layout_next_lesson = Utils.findRequiredViewAsType(source, R.id.layout_next_lesson, "field 'layout_next_lesson'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    viewFinish = view;
    // A debouncing listener is used so rapid repeated taps are not delivered together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_lesson, "method 'onClick'");
    viewNextLesson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FinishView target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_next_lesson = null;

    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewNextLesson.setOnClickListener(null);
    viewNextLesson = null;
  }
}
