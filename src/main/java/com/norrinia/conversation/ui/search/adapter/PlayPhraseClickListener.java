/*
 * Click listener that forwards to PhrasebookAdapter.playPhrase with the phrase captured when the
 * row was bound, along with the clicked view.
 */
package com.norrinia.conversation.ui.search.adapter;

import android.view.View;

import com.norrinia.conversation.data.model.PhrasebookPhrase;

public final class PlayPhraseClickListener implements View.OnClickListener {
   public final PhrasebookAdapter adapter;
   public final PhrasebookPhrase phrase;

   public PlayPhraseClickListener(PhrasebookAdapter adapter, PhrasebookPhrase phrase) {
      this.adapter = adapter;
      this.phrase = phrase;
   }

   @Override
   public final void onClick(View view) {
      adapter.playPhrase(this.phrase, view);
   }
}
