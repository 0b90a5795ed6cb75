/*
 * Binding class that ButterKnife.bind(LearnView, View) finds by its name. It assigns six view
 * fields and routes four views' clicks to LearnView's handlers. Three of those views also fill
 * fields, and the translate button has only a click. unbind clears the fields and detaches the
 * listeners; it may run only once.
 */
package com.norrinia.conversation.ui.learn.viewhodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.conversationspanish.R;

public class LearnView_ViewBinding implements Unbinder {
  private LearnView target;

  /**
   * These references exist only so unbind can remove the click listeners.
   */
  private View viewRecord;

  private View viewVolume;

  private View viewLove;

  private View viewTranslate;

  public LearnView_ViewBinding(final LearnView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the inflated item layout lacks the id or holds a view of another type.
    target.txtMean = Utils.findRequiredViewAsType(source, R.id.txtMean, "field 'txtMean'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtRomaji = Utils.findRequiredViewAsType(source, R.id.txtRomaji, "field 'txtRomaji'", TextView.class);
    // A single lookup serves both the record field and its click handler. castView checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_micro_record, "field 'record' and method 'onClickRecord'");
    target.record = Utils.castView(view, R.id.img_micro_record, "field 'record'", ImageView.class);
    viewRecord = view;
    // The listener is debounced, so rapid repeated taps on the microphone do not open several
    // recording dialogs together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_volume, "field 'volume' and method 'onClickVolume'");
    target.volume = Utils.castView(view, R.id.img_volume, "field 'volume'", ImageView.class);
    viewVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVolume();
      }
    });
    // The favorite checkbox is bound as a click, so the handler runs on each tap and reports the
    // toggle through the listener.
    view = Utils.findRequiredView(source, R.id.cbLove, "field 'cbLove' and method 'onClickLove'");
    target.cbLove = Utils.castView(view, R.id.cbLove, "field 'cbLove'", AppCompatCheckBox.class);
    viewLove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLove();
      }
    });
    // The translate button is looked up for its click only; LearnView keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_translate, "method 'onClickTranslate'");
    viewTranslate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTranslate();
      }
    });
  }

  @Override
  public void unbind() {
    LearnView target = this.target;
    // A second unbind call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMean = null;
    target.txtTitle = null;
    target.txtRomaji = null;
    target.record = null;
    target.volume = null;
    target.cbLove = null;

    // Listeners are removed before the references are dropped. Without this, a retained view could
    // still call into the page.
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewVolume.setOnClickListener(null);
    viewVolume = null;
    viewLove.setOnClickListener(null);
    viewLove = null;
    viewTranslate.setOnClickListener(null);
    viewTranslate = null;
  }
}
