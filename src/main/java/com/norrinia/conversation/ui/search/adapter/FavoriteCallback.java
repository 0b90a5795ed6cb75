package com.norrinia.conversation.ui.search.adapter;

import com.norrinia.conversation.data.model.PhrasebookPhrase;
import com.norrinia.conversationspanish.R;

import app.translation.Callback;

/**
 * Once the save is answered, refreshes the pin icon from the phrase's favorite state. A save that
 * fails (onError, or onSuccess with false) flips the flag back first; on onError the icon is left
 * as it was. The adapter argument is not stored.
 */
class FavoriteCallback implements Callback<Boolean> {
    final PhrasebookAdapter.PhraseViewHolder holder;
    final PhrasebookPhrase phrase;

    FavoriteCallback(PhrasebookAdapter phrasebookAdapter, PhrasebookAdapter.PhraseViewHolder phraseViewHolder, PhrasebookPhrase phrasebookPhrase) {
        this.holder = phraseViewHolder;
        this.phrase = phrasebookPhrase;
    }

    @Override
    public void onError() {
        this.phrase.setFavorite();
    }

    @Override
    public void onSuccess(Boolean bool) {
        if (!bool) {
            this.phrase.setFavorite();
        }
        this.holder.favoriteIcon.setImageResource(this.phrase.isFavorite() ? R.drawable.ic_pin_enable : R.drawable.ic_pin_disable);
    }
}
