/*
 * Lists favourite conversations, each row showing the conversation's word and meaning, with two
 * tap targets per row. Taps on the sound icon reach onLessonSelected through LessonConsumer and
 * play that conversation's lesson audio. Taps on the content area reach openFavorites through
 * FavoriteConsumer and open the favourites screen. The list must be set with setConversations
 * before the adapter is attached, and the audio player is optional.
 */
package com.norrinia.conversation.ui.unit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;

import com.norrinia.conversation.common.ConversationAudioPlayer;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui.favorite.FavoriteActivity;
import com.norrinia.conversationspanish.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {

  private List<Conversation> conversations;
  private Context context;
  private ConversationAudioPlayer audioPlayer;

  public FavoriteAdapter(Context context) {
    this.context = context;
  }

  /**
   * Does nothing until a player is set with setAudioPlayer. The path is level/catId/lesson-001, so
   * level 2 and catId 15 give "2/15/lesson-001" with a "/" separator.
   */
  public void onLessonSelected(Conversation conversation, Object event) throws Exception {
    // The click event is not used; only the conversation bound into the consumer matters.
    if (audioPlayer != null) {
      audioPlayer.playConversationAudio(conversation,
          conversation.getLevel() + File.separator + conversation.getCatId() + File.separator
              + "lesson-001");
    }
  }

  /**
   * Starts the favourites screen from the adapter's context; the click event is ignored.
   */
  public void openFavorites(Object o) throws Exception {
    context.startActivity(FavoriteActivity.createIntent(context));
  }

  @SuppressLint("CheckResult") @Override
  public void onBindViewHolder(FavoriteViewHolder holder, int position) {
    Conversation conversation = conversations.get(position);
    // A null entry returns before any text or subscription is set, so a recycled row keeps its
    // previous content.
    if (conversation == null) return;
    holder.titleText.setText(conversations.get(position).getContentWord());
    holder.meanText.setText(conversations.get(position).getContentMean());

    // A tap is delivered only after 300 ms pass with no further tap on the same view, so a burst
    // of taps gives one playback. Debounce emits on RxJava's computation scheduler, so observeOn
    // moves the result back to the main thread for the player.
    RxView.clicks(holder.soundIcon)
        .debounce(300L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LessonConsumer(this, conversation));

    // The content area gets the same debounce and thread change before it opens the favourites
    // screen.
    RxView.clicks(holder.contentView)
        .debounce(300L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new FavoriteConsumer(this));
  }

  @Override public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    return new FavoriteViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_favorite_home, parent, false));
  }

  public FavoriteAdapter setAudioPlayer(ConversationAudioPlayer audioPlayer) {
    this.audioPlayer = audioPlayer;
    return this;
  }

  public FavoriteAdapter setConversations(List<Conversation> conversations) {
    this.conversations = conversations;
    return this;
  }

  public void updateConversations(List<Conversation> conversations) {
    this.conversations = conversations;
    this.notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return conversations.size();
  }

  public class FavoriteViewHolder extends RecyclerView.ViewHolder {

    View itemRoot;
    TextView titleText;
    TextView meanText;
    ImageView soundIcon;
    View contentView;

    private FavoriteViewHolder(View itemView) {
      super(itemView);

      itemRoot = itemView.findViewById(R.id.item);
      titleText = itemView.findViewById(R.id.tv_title);
      meanText = itemView.findViewById(R.id.tv_mean);
      soundIcon = itemView.findViewById(R.id.img_sound);
      contentView = itemView.findViewById(R.id.smContentView);
    }
  }
}
