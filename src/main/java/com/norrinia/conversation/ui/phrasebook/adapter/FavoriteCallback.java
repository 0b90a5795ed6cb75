package com.norrinia.conversation.ui.phrasebook.adapter;

import com.norrinia.conversation.data.model.PhrasebookPhrase;
import com.norrinia.conversationspanish.R;

import app.translation.Callback;

/**
 * The adapter argument is not kept. onError leaves the icon and the phrase's favourite flag as
 * they are.
 */
class FavoriteCallback implements Callback<Boolean> {
    final PhraseAdapter.PhraseViewHolder holder;
    final PhrasebookPhrase phrase;

    FavoriteCallback(
            PhraseAdapter adapter, PhraseAdapter.PhraseViewHolder holder, PhrasebookPhrase phrase) {
        this.holder = holder;
        this.phrase = phrase;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(Boolean result) {
        // This uses the same mapping as binding in PhraseAdapter: a favourite shows ic_pin_disable
        // and any other phrase shows ic_pin_enable.
        holder.favoriteIcon.setImageResource(phrase.isFavorite()
                ? R.drawable.ic_pin_disable
                : R.drawable.ic_pin_enable);
    }
}
