/*
 * Carries the conversation bound to one row, so a debounced sound-icon click can call
 * FavoriteAdapter.onLessonSelected with it. The click event is passed along but not used there.
 */
package com.norrinia.conversation.ui.unit.adapter;

import com.norrinia.conversation.data.model.Conversation;

import io.reactivex.functions.Consumer;

public final class LessonConsumer implements Consumer<Object> {
  public final FavoriteAdapter adapter;

  public final Conversation conversation;

  public LessonConsumer(FavoriteAdapter adapter, Conversation conversation) {
    this.adapter = adapter;
    this.conversation = conversation;
  }

  @Override
  public final void accept(Object event) throws Exception {
    adapter.onLessonSelected(conversation, event);
  }
}
