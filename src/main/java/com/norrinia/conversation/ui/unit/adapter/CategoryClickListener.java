/*
 * Forwards a row tap to CategoryAdapter.openDownload with the position captured at bind time. The
 * category opened is whichever one sits at that index when the tap happens.
 */
package com.norrinia.conversation.ui.unit.adapter;

import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {
  public final CategoryAdapter adapter;

  public final int position;

  public CategoryClickListener(CategoryAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    adapter.openDownload(position, view);
  }
}
