package com.norrinia.conversation.ui.phrasebook.adapter;

import com.norrinia.conversation.data.model.PhrasebookPhrase;
import com.norrinia.conversationspanish.R;

import app.translation.Callback;

/**
 * The adapter argument is not kept. A save that fails (onError, or onSuccess with false) flips the
 * phrase's favourite flag back, so it matches what is stored.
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
        phrase.setFavorite();
    }

    @Override
    public void onSuccess(Boolean result) {
        if (!result) {
            phrase.setFavorite();
        }
        // This uses the same mapping as binding in PhraseAdapter: a favourite shows ic_pin_enable
        // and any other phrase shows ic_pin_disable.
        holder.favoriteIcon.setImageResource(phrase.isFavorite()
                ? R.drawable.ic_pin_enable
                : R.drawable.ic_pin_disable);
    }
}
