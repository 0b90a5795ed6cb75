package com.norrinia.conversation.ui.unit.adapter;

import com.norrinia.conversation.data.model.Conversation;

/**
 * Holds the row's conversation so that an event on the sound icon plays that item.
 * onLessonSelected ignores the event object itself.
 */
public final class LessonConsumer implements e.b.t.c_2 {
  public final FavoriteAdapter adapter;

  public final Conversation conversation;

  public LessonConsumer(FavoriteAdapter adapter, Conversation conversation) {
    this.adapter = adapter;
    this.conversation = conversation;
  }

  @Override
  public final void a(Object event) throws Exception {
    adapter.onLessonSelected(conversation, event);
  }
}
