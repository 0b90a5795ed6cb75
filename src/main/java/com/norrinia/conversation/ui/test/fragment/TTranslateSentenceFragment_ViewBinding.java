/*
 * Connects TTranslateSentenceFragment to its layout by filling its five view fields and attaching
 * debouncing click listeners: the volume icon calls onClickAudio, and the btn_check view calls
 * onCheck. unbind nulls the fields and detaches both listeners, and a second call throws.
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
import com.google.android.flexbox.FlexboxLayout;

public class TTranslateSentenceFragment_ViewBinding implements Unbinder {
  private TTranslateSentenceFragment target;

  private View imgVolumeView;

  private View btnCheckView;

  public TTranslateSentenceFragment_ViewBinding(final TTranslateSentenceFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_volume, "field 'imgVolume' and method 'onClickAudio'");
    target.imgVolume = Utils.castView(view, R.id.img_volume, "field 'imgVolume'", ImageView.class);
    imgVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudio();
      }
    });
    // These four views have no handlers and need only the typed lookup, which throws if the id is
    // missing or of another type.
    target.layoutCheck = Utils.findRequiredViewAsType(source, R.id.layout_check, "field 'layoutCheck'", FrameLayout.class);
    target.txtMean = Utils.findRequiredViewAsType(source, R.id.txtMean, "field 'txtMean'", TextView.class);
    target.flexboxLayoutResult = Utils.findRequiredViewAsType(source, R.id.flexbox_layout_result, "field 'flexboxLayoutResult'", FlexboxLayout.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'flexboxLayout'", FlexboxLayout.class);
    // btn_check is looked up only for its click handler and kept in btnCheckView, not in a
    // fragment field, so the fragment has no direct reference to that view.
    view = Utils.findRequiredView(source, R.id.btn_check, "method 'onCheck'");
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck();
      }
    });
  }

  @Override
  public void unbind() {
    TTranslateSentenceFragment target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVolume = null;
    target.layoutCheck = null;
    target.txtMean = null;
    target.flexboxLayoutResult = null;
    target.flexboxLayout = null;

    imgVolumeView.setOnClickListener(null);
    imgVolumeView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}
