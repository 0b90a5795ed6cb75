/*
 * Wraps PhrasebookAdapter.onExpandToggled as an RxJava Consumer, with the holder, phrase and
 * position fixed when it is built. accept casts its value to Long, the type a timer such as the
 * one in scheduleExpand emits. Any other value type throws ClassCastException.
 */
package com.norrinia.conversation.ui.search.adapter;

import com.norrinia.conversation.data.model.PhrasebookPhrase;

import io.reactivex.functions.Consumer;

public final class ExpandConsumer implements Consumer {
   public final PhrasebookAdapter adapter;
   public final PhrasebookAdapter.PhraseViewHolder holder;
   public final PhrasebookPhrase phrase;
   public final int position;

   public ExpandConsumer(PhrasebookAdapter adapter, PhrasebookAdapter.PhraseViewHolder holder, PhrasebookPhrase phrase, int position) {
      this.adapter = adapter;
      this.holder = holder;
      this.phrase = phrase;
      this.position = position;
   }

   @Override
   public final void accept(Object value) throws Exception {
      this.adapter.onExpandToggled(this.holder, this.phrase, this.position, (Long)value);
   }
}
