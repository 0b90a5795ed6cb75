/*
 * Forwards a tap on a phrase's favourite icon to PhraseAdapter.toggleFavorite, along with the
 * position, phrase and holder captured when the row was bound. Because the position is fixed at
 * bind time, it names the row as it was then.
 */
package com.norrinia.conversation.ui.phrasebook.adapter;

import android.view.View;

import com.norrinia.conversation.data.model.PhrasebookPhrase;

public final class FavoriteClickListener implements View.OnClickListener {
    public final PhraseAdapter adapter;
    public final int position;
    public final PhrasebookPhrase phrase;
    public final PhraseAdapter.PhraseViewHolder holder;

    public FavoriteClickListener(
            PhraseAdapter adapter, int position, PhrasebookPhrase phrase, PhraseAdapter.PhraseViewHolder holder) {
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
