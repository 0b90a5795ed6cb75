/*
 * Connects TListenSentenceFragment to its inflated layout with ButterKnife. Each view is found by
 * id and assigned to the fragment's field, and taps on the volume icon, the three options and the
 * check button call the fragment's matching handler. The clickable views are kept in fields here
 * so that unbind can detach their listeners.
 */
package com.norrinia.conversation.ui.test.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.conversationspanish.R;

/**
 * Binds the listening fragment's views and click handlers. unbind may run only once; a second call
 * throws.
 */
public class TListenSentenceFragment_ViewBinding implements Unbinder {
  private TListenSentenceFragment target;

  private View viewImgVolume;

  private View viewOption1;

  private View viewOption2;

  private View viewOption3;

  private View viewBtnCheck;

  /**
   * Runs once per ButterKnife.bind call in onCreateView. A missing or wrongly typed view fails
   * here with the quoted description, not later in showQuestion.
   */
  public TListenSentenceFragment_ViewBinding(final TListenSentenceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_volume, "field 'imgVolume' and method 'onClickAudio'");
    target.imgVolume = Utils.castView(view, R.id.img_volume, "field 'imgVolume'", ImageView.class);
    viewImgVolume = view;
    // Taps go through the debouncing listener, so a burst of quick taps calls onClickAudio once
    // instead of calling playLesson repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudio();
      }
    });
    // layoutCheck is only styled, never tapped, so it gets no listener and no kept reference.
    target.layoutCheck = Utils.findRequiredViewAsType(source, R.id.layout_check, "field 'layoutCheck'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_option1, "field 'txtOption1' and method 'onClickOption1'");
    target.txtOption1 = Utils.castView(view, R.id.txt_option1, "field 'txtOption1'", TextView.class);
    viewOption1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOption1();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_option2, "field 'txtOption2' and method 'onClickOption2'");
    target.txtOption2 = Utils.castView(view, R.id.txt_option2, "field 'txtOption2'", TextView.class);
    viewOption2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOption2();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_option3, "field 'txtOption3' and method 'onClickOption3'");
    target.txtOption3 = Utils.castView(view, R.id.txt_option3, "field 'txtOption3'", TextView.class);
    viewOption3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOption3();
      }
    });
    // Only a click handler is bound for btn_check, because the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_check, "method 'onCheck'");
    viewBtnCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck();
      }
    });
  }

  @Override
  public void unbind() {
    TListenSentenceFragment target = this.target;
    // Because target is nulled before anything else, a second unbind throws here instead of
    // calling setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVolume = null;
    target.layoutCheck = null;
    target.txtOption1 = null;
    target.txtOption2 = null;
    target.txtOption3 = null;

    // Detaching each listener drops the anonymous class's hold on the fragment, so the views can
    // no longer call its handlers.
    viewImgVolume.setOnClickListener(null);
    viewImgVolume = null;
    viewOption1.setOnClickListener(null);
    viewOption1 = null;
    viewOption2.setOnClickListener(null);
    viewOption2 = null;
    viewOption3.setOnClickListener(null);
    viewOption3 = null;
    viewBtnCheck.setOnClickListener(null);
    viewBtnCheck = null;
  }
}
