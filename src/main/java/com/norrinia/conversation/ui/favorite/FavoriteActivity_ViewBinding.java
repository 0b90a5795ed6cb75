/*
 * Connects FavoriteActivity's list and empty view to its fields and its back button to
 * onNavBackPressed, then undoes this in unbind. The base binding runs first through super, and
 * unbind clears this class's part before calling super.unbind.
 */
package com.norrinia.conversation.ui.favorite;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.conversation.ui.base.BaseActivity_ViewBinding;
import com.norrinia.conversationspanish.R;

/**
 * Binds the favourites list, its empty view and the back button.
 */
public class FavoriteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FavoriteActivity target;

  /**
   * Kept so unbind can take off the click listener set here.
   */
  private View backButton;

  public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.listFavorite = Utils.findRequiredViewAsType(source, R.id.listFavorite, "field 'listFavorite'", RecyclerView.class);
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    view = Utils.findRequiredView(source, R.id.btnOnBack, "method 'onNavBackPressed'");
    backButton = view;
    // Butter Knife's debouncing listener ignores a further click that arrives before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    FavoriteActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFavorite = null;
    target.view_empty = null;

    backButton.setOnClickListener(null);
    backButton = null;

    super.unbind();
  }
}
