/*
 * Turns a debounced content-area click into a call to FavoriteAdapter.openFavorites, passing the
 * click event through unchanged.
 */
package com.norrinia.conversation.ui.unit.adapter;

import io.reactivex.functions.Consumer;

public final class FavoriteConsumer implements Consumer<Object> {
  public final FavoriteAdapter adapter;

  public FavoriteConsumer(FavoriteAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void accept(Object event) throws Exception {
    adapter.openFavorites(event);
  }
}
