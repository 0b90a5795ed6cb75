/*
 * Displays a conversation as a growing transcript. activateConversation appends lines one at a
 * time, and only the newest is marked active and voiced through the shared audio player. Speakers
 * get alternating left and right sides once from the full source list, and each row shows only its
 * speaker's side. A bound row with no meaning asks the ContentMeanRequester to translate it.
 * Re-activating a line already shown skips audio and reports playback finished straight to the
 * listener, so the caller's sequence keeps moving.
 */
package com.norrinia.conversation.ui.conversation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.common.listener.ContentMeanRequester;

import com.norrinia.conversation.common.ConversationAudioPlayer;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversationspanish.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {

  private Context context;
  private ContentMeanRequester contentMeanRequester;
  /**
   * These are the rows actually shown. They grow through activateConversation and empty on
   * clearItems, separately from the source list.
   */
  private List<Conversation> visibleConversations = new ArrayList<>();
  private List<Conversation> sourceConversations;
  private Category category;
  private ConversationAudioPlayer audioPlayer;
  /**
   * Maps a speaker name to a side, where true means left. It is filled by setSourceConversations
   * and read for every bound row, so each row's speaker needs an entry before binding.
   */
  private Map<String, Boolean> personSides = new HashMap<>();
  private ConversationAudioPlayer.PlaybackListener playbackListener;

  public ConversationAdapter(Context context) {
    this.context = context;
  }

  public ConversationAdapter setAudioPlayer(ConversationAudioPlayer audioPlayer) {
    this.audioPlayer = audioPlayer;
    return this;
  }

  public ConversationAdapter setPlaybackListener(ConversationAudioPlayer.PlaybackListener playbackListener) {
    this.playbackListener = playbackListener;
    return this;
  }

  public ConversationAdapter setCategory(Category category) {
    this.category = category;
    return this;
  }

  public void clearItems() {
    visibleConversations.clear();
    notifyDataSetChanged();
  }

  public List<Conversation> getItems() {
    return this.visibleConversations;
  }

  @Override public void onBindViewHolder(ConversationViewHolder holder, int position) {
    Conversation item = visibleConversations.get(position);
    boolean isLeft = personSides.get(item.getPerson());
    if (isLeft) {
      holder.personLeftText.setVisibility(View.VISIBLE);
      holder.leftContentLayout.setVisibility(View.VISIBLE);
      holder.personRightText.setVisibility(View.GONE);
      holder.rightContentLayout.setVisibility(View.GONE);
    } else {
      holder.personLeftText.setVisibility(View.GONE);
      holder.leftContentLayout.setVisibility(View.GONE);
      holder.personRightText.setVisibility(View.VISIBLE);
      holder.rightContentLayout.setVisibility(View.VISIBLE);
    }
    holder.activeLayout.setVisibility(item.isActive() ? View.VISIBLE : View.GONE);
    // Both sides get the same text, and only the visible side shows it.
    holder.personLeftText.setText(item.getPerson());
    holder.personRightText.setText(item.getPerson());
    holder.messageLeftText.setText(item.getContentWord());
    holder.meanLeftText.setText(item.getContentMean());
    holder.messageRightText.setText(item.getContentWord());
    holder.meanRightText.setText(item.getContentMean());

    // TextUtils.isEmpty treats a null or empty meaning alike; until the requester sets the
    // meaning, every rebind of this row sends another request.
    if (TextUtils.isEmpty(item.getContentMean()) && contentMeanRequester != null) {
      contentMeanRequester.translateContent(item, position);
    }
  }

  @Override public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ConversationViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_conversations, parent, false));
  }

  /**
   * Clears the highlight on all visible rows and rebinds them. A new id is then appended as active
   * after its audio starts, while an id already visible only triggers onFinished. Example: with
   * visible ids 4 and 7, activating 9 adds a third row, but activating 7 again adds nothing and
   * the listener hears that playback finished.
   */
  public void activateConversation(Conversation item) {
    boolean addToAdapter = true;
    for (Conversation record : visibleConversations) {
      if (record.getId() == item.getId()) {
        addToAdapter = false;
      }
      record.setActive(false);
    }
    notifyItemRangeChanged(0, visibleConversations.size());
    if (addToAdapter) {
      if (audioPlayer != null) {
        audioPlayer.playLesson(item, category);
      }
      item.setActive(true);
      visibleConversations.add(item);
      notifyItemInserted(visibleConversations.size() - 1);
    } else {
      if (playbackListener != null) {
        playbackListener.onFinished();
      }
    }
  }

  public ConversationAdapter setContentMeanRequester(ContentMeanRequester contentMeanRequester) {
    this.contentMeanRequester = contentMeanRequester;
    return this;
  }

  /**
   * Example: speakers A, B, A, C give A left, B right and C left, because the flag flips only for
   * a speaker not yet mapped. Entries persist across calls, while the flag restarts at false.
   */
  public ConversationAdapter setSourceConversations(List<Conversation> sourceConversations) {
    this.sourceConversations = sourceConversations;
    boolean isLeft = false;
    // Each new speaker is placed on the opposite side of the previous one
    for (Conversation item : sourceConversations) {
      if (!personSides.containsKey(item.getPerson())) {
        isLeft = !isLeft;
        personSides.put(item.getPerson(), isLeft);
      }
    }
    return this;
  }

  @Override public int getItemCount() {
    return visibleConversations.size();
  }

  /**
   * Holds both the left and right views of one row, looked up once per inflated layout, so binding
   * only toggles visibility and sets text.
   */
  public class ConversationViewHolder extends RecyclerView.ViewHolder {

    View itemLayout;
    View leftContentLayout, rightContentLayout;
    View activeLayout;
    TextView personLeftText, personRightText;
    TextView messageLeftText, messageRightText;
    TextView meanLeftText, meanRightText;

    private ConversationViewHolder(View itemView) {
      super(itemView);
      itemLayout = itemView.findViewById(R.id.item);
      activeLayout = itemView.findViewById(R.id.layoutActive);
      leftContentLayout = itemView.findViewById(R.id.contentLeft);
      rightContentLayout = itemView.findViewById(R.id.contentRight);

      personLeftText = itemView.findViewById(R.id.personLeft);
      personRightText = itemView.findViewById(R.id.personRight);

      messageLeftText = itemView.findViewById(R.id.messageLeft);
      messageRightText = itemView.findViewById(R.id.messageRight);

      meanLeftText = itemView.findViewById(R.id.meanLeft);
      meanRightText = itemView.findViewById(R.id.meanRight);
    }
  }

}
