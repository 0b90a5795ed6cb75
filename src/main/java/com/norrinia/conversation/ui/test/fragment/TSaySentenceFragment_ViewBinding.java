/*
 * Connects TSaySentenceFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the matching fragment field. It also puts debouncing click listeners
 * on the check text, the volume icon and the speaker frame, which call onCheck, onClickAudio and
 * onClickSpeaker. It keeps those three views so unbind can remove their listeners, and unbind
 * nulls every fragment field, after which fragment code that reaches those fields meets null.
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

public class TSaySentenceFragment_ViewBinding implements Unbinder {
  private TSaySentenceFragment target;

  private View txtBtnCheckView;
  private View imgVolumeView;
  private View frameSpeakerView;

  /**
   * Each lookup throws if the id is missing or has the wrong type, using the quoted description in
   * the message, so a mismatched layout fails as soon as the fragment binds.
   */
  public TSaySentenceFragment_ViewBinding(final TSaySentenceFragment target, View source) {
    this.target = target;

    View view;
    target.txtWord = Utils.findRequiredViewAsType(source, R.id.txtWord, "field 'txtWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_btn_check, "field 'txtBtnCheck' and method 'onCheck'");
    target.txtBtnCheck = Utils.castView(view, R.id.txt_btn_check, "field 'txtBtnCheck'", TextView.class);
    txtBtnCheckView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the fragment
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck();
      }
    });
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_volume, "field 'imgVolume' and method 'onClickAudio'");
    target.imgVolume = Utils.castView(view, R.id.img_volume, "field 'imgVolume'", ImageView.class);
    imgVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudio();
      }
    });
    target.imgStar1 = Utils.findRequiredViewAsType(source, R.id.imgStar1, "field 'imgStar1'", ImageView.class);
    target.imgStar2 = Utils.findRequiredViewAsType(source, R.id.imgStar2, "field 'imgStar2'", ImageView.class);
    target.imgStar3 = Utils.findRequiredViewAsType(source, R.id.imgStar3, "field 'imgStar3'", ImageView.class);
    target.imgStar4 = Utils.findRequiredViewAsType(source, R.id.imgStar4, "field 'imgStar4'", ImageView.class);
    target.imgStar5 = Utils.findRequiredViewAsType(source, R.id.imgStar5, "field 'imgStar5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fr_speaker, "field 'frameSpeaker' and method 'onClickSpeaker'");
    target.frameSpeaker = Utils.castView(view, R.id.fr_speaker, "field 'frameSpeaker'", FrameLayout.class);
    frameSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpeaker();
      }
    });
  }

  @Override
  public void unbind() {
    TSaySentenceFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtWord = null;
    target.txtBtnCheck = null;
    target.btnCheck = null;
    target.imgVolume = null;
    target.imgStar1 = null;
    target.imgStar2 = null;
    target.imgStar3 = null;
    target.imgStar4 = null;
    target.imgStar5 = null;
    target.frameSpeaker = null;

    // Removing the listeners drops the views' references to the fragment. These view fields are
    // set in the constructor, so unbind relies on construction having completed.
    txtBtnCheckView.setOnClickListener(null);
    txtBtnCheckView = null;
    imgVolumeView.setOnClickListener(null);
    imgVolumeView = null;
    frameSpeakerView.setOnClickListener(null);
    frameSpeakerView = null;
  }
}
