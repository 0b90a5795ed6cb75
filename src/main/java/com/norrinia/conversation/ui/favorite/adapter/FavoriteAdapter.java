/*
 * Binds a list of favorite Conversation items to rows that show the word and its meaning, and
 * sends taps on each row out of the adapter. The list, an optional audio player and an optional
 * action listener are supplied after construction through setters that return the adapter, so
 * calls can be chained. Sound taps go straight to the player, while delete and row taps go to the
 * listener, which decides what happens to the data. Each tap stream is debounced by 300 ms and
 * handled on the main thread, so a quick burst of taps fires once, after the taps stop.
 */
package com.norrinia.conversation.ui.favorite.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversation.common.ConversationAudioPlayer;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversationspanish.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {
    /**
     * Backing list, held by reference rather than copied; it must be set before the RecyclerView
     * asks for a count, because getItemCount reads its size directly.
     */
    private List<Conversation> conversations;
    private Context context;
    /**
     * Optional; while it is null, sound taps do nothing.
     */
    private ConversationAudioPlayer audioPlayer;
    /**
     * Optional; while it is null, delete and row taps are dropped.
     */
    private FavoriteActionListener actionListener;

    /**
     * Row callbacks; onDeleteClick also receives the position the row had when it was bound.
     */
    public interface FavoriteActionListener {
        void onItemClick(Conversation conversation);

        void onDeleteClick(Conversation conversation, int position);
    }

    /**
     * Returns the live backing list, so changes made through it reach the screen only after a
     * notify call.
     */
    public List<Conversation> getConversations() {
        return conversations;
    }

    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView meanView;
        ImageView soundButton;
        ImageView slowSoundButton;
        View deleteButton;
        View contentView;
        View itemLayout;

        /**
         * Looks up each child view once per inflated row so binding does not repeat the lookups;
         * contentView, not itemLayout, is the view that gets the row-tap handler.
         */
        private FavoriteViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item);
            titleView = itemView.findViewById(R.id.tv_title);
            meanView = itemView.findViewById(R.id.tv_mean);
            soundButton = itemView.findViewById(R.id.img_sound);
            slowSoundButton = itemView.findViewById(R.id.img_sound_slow);
            deleteButton = itemView.findViewById(R.id.btnDelete);
            contentView = itemView.findViewById(R.id.smContentView);
        }
    }

    public FavoriteAdapter(Context context) {
        this.context = context;
    }

    public FavoriteAdapter setAudioPlayer(ConversationAudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
        return this;
    }

    public FavoriteAdapter setActionListener(FavoriteActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * Replaces the list without any notify call, so rows already on screen are not redrawn;
     * updateConversations both replaces the list and redraws it.
     */
    public FavoriteAdapter setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
        return this;
    }

    public void updateConversations(List<Conversation> newConversations) {
        this.conversations = newConversations;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, final int position) {
        // A null entry returns early and leaves the holder showing whatever text it had from its
        // previous binding.
        final Conversation conversation = conversations.get(position);
        if (conversation == null) {
            return;
        }
        holder.titleView.setText(conversations.get(position).getContentWord());
        holder.meanView.setText(conversations.get(position).getContentMean());

        // RxJava's debounce emits a click only after 300 ms pass with no further click, and it
        // emits on a background scheduler, so observeOn moves the handler back to the main thread
        // before it touches the player or the listener.
        RxView.clicks(holder.soundButton)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> {
                    if (audioPlayer != null) {
                        // For a conversation with level 2 and category id 15, on '/' separators,
                        // the folder is 2/15/lesson-001; the lesson segment is the same for every
                        // favorite.
                        String folderPath = conversation.getLevel() + File.separator + conversation.getCatId() + File.separator + "lesson-001";
                        audioPlayer.playConversationAudio(conversation, folderPath);
                    }
                });

        RxView.clicks(holder.slowSoundButton)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> {
                    // Slow playback has no action here
                });

        RxView.clicks(holder.deleteButton)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> {
                    if (actionListener != null) {
                        // position is the value captured when this row was bound; it is not read
                        // again when the click happens.
                        actionListener.onDeleteClick(conversation, position);
                    }
                });

        RxView.clicks(holder.contentView)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> {
                    if (actionListener != null) {
                        actionListener.onItemClick(conversation);
                    }
                });
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself while the
        // parent's layout params still apply.
        return new FavoriteViewHolder(LayoutInflater.from(context).inflate(R.layout.item_favorite, parent, false));
    }
}
