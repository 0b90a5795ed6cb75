/*
 * Binds UnitActivity's view fields to the views in its layout and clears them again. The
 * constructor looks up each view by id and required type, failing if a view is missing or has
 * another type. Unbind nulls the fields and then lets the base binding clear its own.
 */
package com.norrinia.conversation.ui.unit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.norrinia.conversation.ui.base.BaseActivity_ViewBinding;
import com.norrinia.conversationspanish.R;

public class UnitActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UnitActivity target;

  public UnitActivity_ViewBinding(UnitActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listCategories = Utils.findRequiredViewAsType(source, R.id.listCategories, "field 'listCategories'", RecyclerView.class);
    target.unitLoading = Utils.findRequiredViewAsType(source, R.id.unitLoading, "field 'unitLoading'", FrameLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'sub'", TextView.class);
  }

  @Override
  public void unbind() {
    UnitActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // UnitActivity.fetchMean checks these fields for null to drop late replies.
    target.listCategories = null;
    target.unitLoading = null;
    target.mainLayout = null;
    target.title = null;
    target.sub = null;

    super.unbind();
  }
}
