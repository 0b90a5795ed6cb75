package com.norrinia.conversation.ui.search.adapter;

import android.view.View;

import com.norrinia.conversation.data.model.PhrasebookPhrase;

/**
 * A tap on a phrase row schedules the expand toggle with the holder, phrase and position of the
 * bind that made this listener.
 */
public final class ExpandClickListener implements View.OnClickListener {
   public final PhrasebookAdapter adapter;
   public final PhrasebookAdapter.PhraseViewHolder holder;
   public final PhrasebookPhrase phrase;
   public final int position;

   public ExpandClickListener(PhrasebookAdapter adapter, PhrasebookAdapter.PhraseViewHolder holder, PhrasebookPhrase phrase, int position) {
      this.adapter = adapter;
      this.holder = holder;
      this.phrase = phrase;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      adapter.scheduleExpand(this.holder, this.phrase, this.position, view);
   }
}
