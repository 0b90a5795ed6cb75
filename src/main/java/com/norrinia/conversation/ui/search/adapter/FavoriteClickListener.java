/*
 * Click listener that forwards to PhrasebookAdapter.toggleFavorite with the position, phrase and
 * holder captured at bind time. onBindViewHolder installs a new one on every bind, so the captured
 * position matches the row's current binding.
 */
package com.norrinia.conversation.ui.search.adapter;

import android.view.View;

import com.norrinia.conversation.data.model.PhrasebookPhrase;

public final class FavoriteClickListener implements View.OnClickListener {
   public final PhrasebookAdapter adapter;
   public final int position;
   public final PhrasebookPhrase phrase;
   public final PhrasebookAdapter.PhraseViewHolder holder;

   public FavoriteClickListener(PhrasebookAdapter adapter, int position, PhrasebookPhrase phrase, PhrasebookAdapter.PhraseViewHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.phrase = phrase;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      adapter.toggleFavorite(this.position, this.phrase, this.holder, view);
   }
}
