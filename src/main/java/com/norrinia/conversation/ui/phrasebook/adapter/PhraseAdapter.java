/*
 * Lists phrasebook phrases in a RecyclerView, each row with its English text, a meaning panel that
 * can open, a favourite pin and a speak icon. Binding attaches small listener objects that call
 * back into toggleFavorite and speakPhrase, and a PhraseClickListener for the row itself.
 * scheduleExpand delays a toggle by 200 ms and then runs toggleExpand on the main thread. Open
 * state lives on each phrase's shouldBeExpanded flag, and expandedPosition marks the last toggled
 * row so only one stays open. Both list-swapping methods reset that marker.
 */
package com.norrinia.conversation.ui.phrasebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversation.common.SpeechPlayer;
import com.norrinia.conversation.data.model.PhrasebookPhrase;
import com.norrinia.conversationspanish.R;

import app.translation.TranslationRepository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class PhraseAdapter extends RecyclerView.Adapter<PhraseAdapter.PhraseViewHolder> {
    private List<PhrasebookPhrase> phrases = new ArrayList<>();
    /**
     * Position of the last row passed to toggleExpand, or -1 when there is none. It indexes the
     * current list, so each list swap resets it.
     */
    private int expandedPosition = -1;

    private TranslationRepository repository;
    private SpeechPlayer speaker;

    public PhraseAdapter(
            Context context, TranslationRepository repository, SpeechPlayer speaker) {
        this.repository = repository;
        this.speaker = speaker;

        AnimationUtils.loadAnimation(context, R.anim.slide_down);
        AnimationUtils.loadAnimation(context, R.anim.slide_up);
    }

    @Override
    public void onBindViewHolder(PhraseViewHolder holder, int position) {
        PhrasebookPhrase phrase = phrases.get(position);
        // Null entries stay unbound. The panel visibility and pin icon come from the phrase's own
        // flags, so any rebind redraws open and favourite state from the data.
        if (phrase != null) {
            holder.phraseId.setText(phrase.getPhraseId());
            holder.textEn.setText(phrase.getTextEn());
            holder.meaningLayout.setVisibility(
                    phrase.getShouldBeExpanded() ? View.VISIBLE : View.GONE);
            holder.meaning.setText(phrase.getText());
            holder.favoriteIcon.setImageResource(
                    phrase.isFavorite() ? R.drawable.ic_pin_enable : R.drawable.ic_pin_disable);
            // These listeners capture this bind's position and holder; the next bind of the row
            // replaces them.
            holder.favoriteIcon.setOnClickListener(
                    new FavoriteClickListener(this, position, phrase, holder));

            holder.speakIcon.setOnClickListener(new SpeakClickListener(this, phrase));
            holder.phraseLayout.setOnClickListener(
                    new PhraseClickListener(this, holder, phrase, position));
        }
    }

    public class PhraseViewHolder extends RecyclerView.ViewHolder {
        final TextView textEn;
        final TextView phraseId;
        final TextView meaning;
        final TextView pronunciation;
        final ImageView favoriteIcon;
        final ImageView speakIcon;
        final View meaningLayout;
        final View phraseLayout;

        public PhraseViewHolder(View view) {
            super(view);

            this.textEn = view.findViewById(R.id.tv_item_text);
            this.phraseId = view.findViewById(R.id.tv_item_id);
            this.meaning = view.findViewById(R.id.tv_item_mean);
            this.pronunciation = view.findViewById(R.id.tv_item_proun);
            this.favoriteIcon = view.findViewById(R.id.img_item_icon_left);
            this.speakIcon = view.findViewById(R.id.img_item_icon_right);
            this.meaningLayout = view.findViewById(R.id.layout_mean_phrasebook_phrase);
            this.phraseLayout = view.findViewById(R.id.phrasebook_phrase_view_item);
        }
    }

    /**
     * Flips the tapped row's panel and flag at once, clears the flag of a different previously
     * open row, records the position and rebinds everything. Example: with expandedPosition 2, a
     * tap on 5 opens 5, sets 2's flag false and leaves expandedPosition at 5. Tapping 5 again
     * closes it, and expandedPosition stays 5.
     */
    public void toggleExpand(PhraseViewHolder holder, PhrasebookPhrase phrase, int position, Long aLong)
            throws Exception {
        holder.meaningLayout.setVisibility(phrase.getShouldBeExpanded() ? View.GONE : View.VISIBLE);
        phrases.get(position).setShouldBeExpanded(!phrase.getShouldBeExpanded());
        // Only one phrase stays expanded at a time
        if (expandedPosition != -1 && expandedPosition != position) {
            phrases.get(expandedPosition).setShouldBeExpanded(false);
        }
        expandedPosition = position;
        this.notifyDataSetChanged();
    }

    /**
     * Flips the favourite flag before saving and sends the new value. FavoriteCallback flips it
     * back if the save fails and sets the pin icon from the final flag.
     */
    public void toggleFavorite(int position, PhrasebookPhrase phrase, PhraseViewHolder holder, View view) {
        phrases.get(position).setFavorite();
        repository.saveFavorite(
                phrase.getPhraseId(),
                phrases.get(position).getIsFavorite(),
                new FavoriteCallback(this, holder, phrase));
    }

    /**
     * Speaks the phrase's English text; with no speaker the tap does nothing.
     */
    public void speakPhrase(PhrasebookPhrase phrase, View view) {
        if (speaker != null) {
            this.speaker.speak(phrase.getTextEn());
        }
    }

    /**
     * Single.timer emits once after 200 ms, and observeOn moves that emission to the main thread.
     * ExpandConsumer then passes it to toggleExpand, so the view changes run on the UI thread.
     */
    public void scheduleExpand(
            PhraseViewHolder holder, PhrasebookPhrase phrase, int position, View view) {
        Single.timer(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExpandConsumer(this, holder, phrase, position));
    }

    @Override
    public PhraseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_phrase_content, parent, false);
        return new PhraseViewHolder(itemView);
    }

    /**
     * Gives each position its own view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Swaps in the new list and sends range notices that match the size change, rather than a full
     * refresh. When nothing is held, 4 new items give notifyItemRangeInserted(0, 4), and an empty
     * list sends nothing. A null list throws at size().
     */
    public void updatePhrases(List<PhrasebookPhrase> phrases) {
        // A new list has no expanded row yet.
        expandedPosition = -1;
        if (this.phrases.size() == 0) {
            this.phrases = phrases;
            if (phrases.size() != 0) {
                this.notifyItemRangeInserted(0, phrases.size());
            }
        } else {
            // Both counts are read before the reference is swapped. For example, 5 held and 3 new
            // gives notifyItemRangeChanged(0, 3) then notifyItemRangeRemoved(3, 2). 3 held and 5
            // new gives notifyItemRangeChanged(0, 3) then notifyItemRangeInserted(3, 2).
            int origPhraseCount = this.phrases.size();
            int newPhraseCount = phrases.size();
            this.phrases = phrases;
            if (origPhraseCount == newPhraseCount && newPhraseCount != 0) {
                this.notifyItemRangeChanged(0, origPhraseCount);
            } else if (origPhraseCount > newPhraseCount) {
                // Shrinking to empty removes every old row: 5 held and 0 new give
                // notifyItemRangeRemoved(0, 5).
                if (newPhraseCount == 0) {
                    this.notifyItemRangeRemoved(0, origPhraseCount);
                } else {
                    this.notifyItemRangeChanged(0, newPhraseCount);
                    this.notifyItemRangeRemoved(newPhraseCount, origPhraseCount - newPhraseCount);
                }
            } else {
                this.notifyItemRangeChanged(0, origPhraseCount);
                this.notifyItemRangeInserted(origPhraseCount, newPhraseCount - origPhraseCount);
            }
        }
    }

    /**
     * Always takes the remove-then-refresh path, unlike updatePhrases. Example: 3 held and 3 new
     * give notifyItemRangeRemoved(0, 3) then notifyDataSetChanged(). An empty new list leaves the
     * adapter on its emptied old list.
     */
    public void replacePhrases(List<PhrasebookPhrase> phrases) {
        int preLength = this.phrases.size();
        expandedPosition = -1;
        // Clearing first means getItemCount is already 0 when RecyclerView reacts to the removal
        // of preLength rows.
        this.phrases.clear();
        this.notifyItemRangeRemoved(0, preLength);
        if (phrases.size() > 0) {
            this.phrases = phrases;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return phrases.size();
    }
}
