package com.norrinia.conversation.ui.unit.adapter;

/**
 * Opens the favourites screen for any row. Neither the event nor the row's data affects the
 * result.
 */
public final class FavoriteConsumer implements e.b.t.c_2 {
  public final FavoriteAdapter adapter;

  public FavoriteConsumer(FavoriteAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void a(Object event) throws Exception {
    adapter.openFavorites(event);
  }
}
