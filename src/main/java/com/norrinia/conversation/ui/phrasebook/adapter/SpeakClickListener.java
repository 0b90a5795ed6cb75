/*
 * Forwards a tap on a phrase's speak icon to PhraseAdapter.speakPhrase, with the phrase captured
 * at bind time. That method speaks the English text when a speaker is set.
 */
package com.norrinia.conversation.ui.phrasebook.adapter;

import android.view.View;

import com.norrinia.conversation.data.model.PhrasebookPhrase;

public final class SpeakClickListener implements View.OnClickListener {
    public final PhraseAdapter adapter;
    public final PhrasebookPhrase phrase;

    public SpeakClickListener(PhraseAdapter adapter, PhrasebookPhrase phrase) {
        this.adapter = adapter;
        this.phrase = phrase;
    }

    @Override
    public final void onClick(View view) {
        adapter.speakPhrase(phrase, view);
    }
}
