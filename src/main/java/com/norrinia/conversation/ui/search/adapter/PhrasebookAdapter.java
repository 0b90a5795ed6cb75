/*
 * RecyclerView adapter for phrasebook rows: each row shows a phrase and its id, a collapsible
 * meaning, a favorite pin and an audio button. onBindViewHolder attaches small listener objects
 * that call back into toggleFavorite, playPhrase and the expand logic, so every row action runs
 * through this class. phrases is the list currently shown. filterPhrases, updatePhrases and
 * replacePhrases swap it, and expandedPosition indexes the last toggled row in that same list.
 */
package com.norrinia.conversation.ui.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversation.common.Audio;
import com.norrinia.conversation.data.model.PhrasebookPhrase;
import com.norrinia.conversationspanish.R;

import app.translation.TranslationRepository;
import app.translation.TranslationService;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhrasebookAdapter extends RecyclerView.Adapter<PhrasebookAdapter.PhraseViewHolder> {

    /**
     * Backs getItemCount and every position lookup; replacePhrases clears it in place, so it
     * should not be a list the caller still needs.
     */
    private List<PhrasebookPhrase> phrases;
    /**
     * Source language of the current direction, 'en' until setLanguage is called; playPhrase
     * compares it with 'es'.
     */
    private String language = "en";
    /**
     * Position of the last toggled row, -1 before any toggle; it is not reset when the list
     * changes, which is why onExpandToggled checks it against the size.
     */
    private int expandedPosition = -1;
    /**
     * Must be set through setFavoriteManager before any pin is tapped, because toggleFavorite
     * calls it without a check.
     */
    private TranslationService favoriteManager;
    private Audio audio;

    /**
     * The context is not kept, and items becomes the live list without being copied.
     */
    public PhrasebookAdapter(Context context, List<PhrasebookPhrase> items, Audio audio) {
        phrases = items;
        this.audio = audio;
    }

    public PhrasebookAdapter setFavoriteManager(TranslationRepository manager) {
        favoriteManager = manager;
        return this;
    }

    @SuppressLint("CheckResult")
    public void filterPhrases(List<PhrasebookPhrase> sourcePhrases, String text) {
        Observable.just(sourcePhrases)
                .subscribeOn(Schedulers.io())
                .flatMap(list -> Observable.fromIterable(list))
                .filter(phrasebookPhrase -> phrasebookPhrase.getTextEn().toLowerCase().contains(text.toLowerCase()))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(matches -> updatePhrases(matches));
    }

    public void updatePhrases(List<PhrasebookPhrase> list) {
        this.phrases = list;
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the meaning from the phrase's current flag before flipping it, then closes
     * the previously expanded row. Example: with row 2 open, tapping row 5 opens row 5, closes row
     * 2, sets expandedPosition to 5, and the full rebind redraws both rows; tapping row 5 again
     * just closes it. The size check skips an index left over after the list shrank.
     */
    public void onExpandToggled(PhraseViewHolder holder, PhrasebookPhrase phrase, int position, Long aLong) {
        holder.meaningLayout.setVisibility(phrase.getShouldBeExpanded() ? View.GONE : View.VISIBLE);
        phrases.get(position).setShouldBeExpanded(!phrase.getShouldBeExpanded());
        if (expandedPosition != -1 && expandedPosition != position &&
                expandedPosition < phrases.size()) {
            phrases.get(expandedPosition).setShouldBeExpanded(false);
        }
        expandedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Flips the flag before saving, so the new state is the value stored. FavoriteCallback flips
     * it back and redraws the pin when the save returns false, and flips it back without redrawing
     * on error.
     */
    public void toggleFavorite(int position, PhrasebookPhrase phrase, PhraseViewHolder holder, View view) {
        phrases.get(position).setFavorite();
        favoriteManager.saveFavorite(
                phrase.getPhraseId(),
                phrases.get(position).getIsFavorite(),
                new FavoriteCallback(PhrasebookAdapter.this, holder, phrase));
    }

    /**
     * When the source language is 'es', it speaks the main text shown in phraseText; otherwise it
     * speaks the meaning text. Both go through speakSpanish. Any exception from playback is
     * swallowed, and a null audio plays nothing.
     */
    public void playPhrase(PhrasebookPhrase phrase, View view) {
        try {
            if (language.equalsIgnoreCase("es")) {
                if (audio != null) audio.speakSpanish(phrase.getTextEn());
            } else {
                if (audio != null) audio.speakSpanish(phrase.getText());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Delays the toggle by 200 ms and runs it on the main thread; the Long passed on is the
     * timer's single value, 0.
     */
    public void scheduleExpand(PhraseViewHolder holder, PhrasebookPhrase phrase, int position, View view) {
        Single.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onExpandToggled(holder, phrase, position, aLong));
    }

    /**
     * Phrase holder view
     */
    public class PhraseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder; expandButton is the view that receives the expand
         * click listener.
         */
        final TextView phraseText;
        final TextView phraseIdText;
        final TextView meaningText;
        final TextView pronunciationText;
        final View meaningLayout;
        final ImageView favoriteIcon;
        final ImageView audioIcon;
        final View expandButton;

        public PhraseViewHolder(View view) {
            super(view);

            phraseText = view.findViewById(R.id.tv_item_text);
            phraseIdText = view.findViewById(R.id.tv_item_id);
            meaningText = view.findViewById(R.id.tv_item_mean);
            pronunciationText = view.findViewById(R.id.tv_item_proun);
            favoriteIcon = view.findViewById(R.id.img_item_icon_left);
            audioIcon = view.findViewById(R.id.img_item_icon_right);
            meaningLayout = view.findViewById(R.id.layout_mean_phrasebook_phrase);
            expandButton = view.findViewById(R.id.phrasebook_phrase_view_item);
        }
    }

    @Override
    public void onBindViewHolder(final PhraseViewHolder holder, int position) {
        final PhrasebookPhrase phrase = phrases.get(position);
        // A null entry leaves the holder's views as they were.
        if (phrase != null) {
            holder.phraseIdText.setText(phrase.getPhraseId());
            holder.phraseText.setText(phrase.getTextEn());
            // Visibility follows the stored flag, so the expanded state survives the rebinds that
            // notifyDataSetChanged causes.
            holder.meaningLayout.setVisibility(phrase.getShouldBeExpanded() ? View.VISIBLE : View.GONE);
            holder.meaningText.setText(phrase.getText());
            holder.favoriteIcon.setImageResource(phrase.isFavorite() ? R.drawable.ic_pin_enable : R.drawable.ic_pin_disable);
            // Listeners are replaced on every bind so they carry this bind's position and phrase.
            holder.favoriteIcon.setOnClickListener(new FavoriteClickListener(PhrasebookAdapter.this, position, phrase, holder));
            holder.audioIcon.setOnClickListener(new PlayPhraseClickListener(PhrasebookAdapter.this, phrase));
            holder.expandButton.setOnClickListener(new ExpandClickListener(PhrasebookAdapter.this, holder, phrase, position));
        }
    }


    @Override
    public PhraseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_phrase_content, parent, false);
        return new PhraseViewHolder(view);
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Clears the current list in place and reports the removal, then adopts list only if it is
     * non-empty. Example: replacing 40 rows with an empty list leaves the adapter on its own
     * cleared list with 0 items, while replacing them with 12 rows makes the caller's list the
     * live one.
     */
    public void replacePhrases(List<PhrasebookPhrase> list) {
        int size = phrases.size();
        phrases.clear();
        notifyItemRangeRemoved(0, size);
        if (list.size() > 0) {
            phrases = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return phrases.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
