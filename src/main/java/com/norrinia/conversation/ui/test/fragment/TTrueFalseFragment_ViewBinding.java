/*
 * Connects the views of the true/false test fragment's layout to the fragment's fields and click
 * handlers, and undoes that on unbind. The constructor looks up each required view by id, stores
 * it on the fragment, and attaches debouncing listeners for audio, true, false and check. The four
 * view fields keep the clicked views so unbind can detach their listeners. The constructor runs
 * once per layout and unbind once after it; a second unbind throws.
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

public class TTrueFalseFragment_ViewBinding implements Unbinder {
  private TTrueFalseFragment target;

  private View viewImgVolume;

  private View viewBtnTrue;

  private View viewBtnFalse;

  private View viewBtnCheck;

  public TTrueFalseFragment_ViewBinding(final TTrueFalseFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.img_volume, "field 'imgVolume' and method 'onClickAudio'");
    target.imgVolume = Utils.castView(view, R.id.img_volume, "field 'imgVolume'", ImageView.class);
    viewImgVolume = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudio();
      }
    });
    target.txtWord = Utils.findRequiredViewAsType(source, R.id.txtWord, "field 'txtWord'", TextView.class);
    target.txtMean = Utils.findRequiredViewAsType(source, R.id.txtMean, "field 'txtMean'", TextView.class);
    target.layoutCheck = Utils.findRequiredViewAsType(source, R.id.layout_check, "field 'layoutCheck'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnTrue, "field 'btnTrue' and method 'onClickBtnTrue'");
    target.btnTrue = view;
    viewBtnTrue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnTrue();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFalse, "field 'btnFalse' and method 'onClickBtnFalse'");
    target.btnFalse = view;
    viewBtnFalse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnFalse();
      }
    });
    // The check button has no fragment field. Only this binding holds it, which is what lets its
    // listener be removed later.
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
    TTrueFalseFragment target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVolume = null;
    target.txtWord = null;
    target.txtMean = null;
    target.layoutCheck = null;
    target.btnTrue = null;
    target.btnFalse = null;

    viewImgVolume.setOnClickListener(null);
    viewImgVolume = null;
    viewBtnTrue.setOnClickListener(null);
    viewBtnTrue = null;
    viewBtnFalse.setOnClickListener(null);
    viewBtnFalse = null;
    viewBtnCheck.setOnClickListener(null);
    viewBtnCheck = null;
  }
}
