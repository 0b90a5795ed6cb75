/*
 * Connects TCompleteSentenceFragment to its inflated layout with ButterKnife. The constructor
 * finds each view by id, stores it in the fragment's fields, and routes taps on the volume icon,
 * the four choices and the check button to the fragment's handlers. unbind later reverses both
 * steps. Views that take clicks are also kept here, so that unbind can reach them to remove their
 * listeners.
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
 * Binds the completion fragment's views and click handlers. unbind may run only once; a second call
 * throws.
 */
public class TCompleteSentenceFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the null check in unbind relies on that.
   */
  private TCompleteSentenceFragment target;

  private View viewImgVolume;

  private View viewChoice1;

  private View viewChoice2;

  private View viewChoice3;

  private View viewChoice4;

  private View viewBtnCheck;

  /**
   * source is the root view inflated in onCreateView, and every id looked up below must be in it.
   * If one is missing or of the wrong type, the lookup throws with the quoted field and method
   * description.
   */
  public TCompleteSentenceFragment_ViewBinding(final TCompleteSentenceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_volume, "field 'imgVolume' and method 'onClickAudio'");
    target.imgVolume = Utils.castView(view, R.id.img_volume, "field 'imgVolume'", ImageView.class);
    viewImgVolume = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudio();
      }
    });
    // These three views take no clicks, so no reference to them is kept for unbind.
    target.layoutCheck = Utils.findRequiredViewAsType(source, R.id.layout_check, "field 'layoutCheck'", FrameLayout.class);
    target.txtWord = Utils.findRequiredViewAsType(source, R.id.txtWord, "field 'txtWord'", TextView.class);
    target.txtMean = Utils.findRequiredViewAsType(source, R.id.txtMean, "field 'txtMean'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_choice1, "field 'txtChoice1' and method 'onClickChoice1'");
    target.txtChoice1 = Utils.castView(view, R.id.txt_choice1, "field 'txtChoice1'", TextView.class);
    viewChoice1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoice1();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_choice2, "field 'txtChoice2' and method 'onClickChoice2'");
    target.txtChoice2 = Utils.castView(view, R.id.txt_choice2, "field 'txtChoice2'", TextView.class);
    viewChoice2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoice2();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_choice3, "field 'txtChoice3' and method 'onClickChoice3'");
    target.txtChoice3 = Utils.castView(view, R.id.txt_choice3, "field 'txtChoice3'", TextView.class);
    viewChoice3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoice3();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_choice4, "field 'txtChoice4' and method 'onClickChoice4'");
    target.txtChoice4 = Utils.castView(view, R.id.txt_choice4, "field 'txtChoice4'", TextView.class);
    viewChoice4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoice4();
      }
    });
    // The fragment has no field for btn_check, so only its listener is bound. viewBtnCheck keeps
    // the view so that unbind can clear it.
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
    // A local copy is needed because this.target is cleared before the fragment's fields are.
    TCompleteSentenceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view tree be freed while the fragment object lives on.
    target.imgVolume = null;
    target.layoutCheck = null;
    target.txtWord = null;
    target.txtMean = null;
    target.txtChoice1 = null;
    target.txtChoice2 = null;
    target.txtChoice3 = null;
    target.txtChoice4 = null;

    // Each anonymous listener holds the fragment, so removing it stops the view from keeping the
    // fragment alive or calling it after unbind.
    viewImgVolume.setOnClickListener(null);
    viewImgVolume = null;
    viewChoice1.setOnClickListener(null);
    viewChoice1 = null;
    viewChoice2.setOnClickListener(null);
    viewChoice2 = null;
    viewChoice3.setOnClickListener(null);
    viewChoice3 = null;
    viewChoice4.setOnClickListener(null);
    viewChoice4 = null;
    viewBtnCheck.setOnClickListener(null);
    viewBtnCheck = null;
  }
}
