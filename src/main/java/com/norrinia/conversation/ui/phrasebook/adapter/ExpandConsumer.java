package com.norrinia.conversation.ui.phrasebook.adapter;

import com.norrinia.conversation.data.model.PhrasebookPhrase;

import io.reactivex.functions.Consumer;

/**
 * The value passed to accept must be a Long or null; any other type fails the cast before
 * toggleExpand runs.
 */
public final class ExpandConsumer implements Consumer {
    public final PhraseAdapter adapter;
    public final PhraseAdapter.PhraseViewHolder holder;
    public final PhrasebookPhrase phrase;
    public final int position;

    public ExpandConsumer(
            PhraseAdapter adapter, PhraseAdapter.PhraseViewHolder holder, PhrasebookPhrase phrase, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.phrase = phrase;
        this.position = position;
    }

    @Override
    public final void accept(Object value) throws Exception {
        // holder, phrase and position are fixed at construction, so the toggle uses them even if
        // the row was rebound meanwhile.
        adapter.toggleExpand(this.holder, this.phrase, this.position, (Long) value);
    }
}
