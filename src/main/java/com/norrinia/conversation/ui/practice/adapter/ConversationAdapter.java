/*
 * Holds the practice lines shown so far in a RecyclerView, one line at a time. The activity adds
 * each line through showConversation and clears the list with resetConversations. setData gives
 * each speaker a left or right side. Three values decide which line is the learner's to speak: the
 * selected person, record mode and the lesson-finished flag. That line gets a speak button and is
 * not played; any other line is played as it appears, when an audio player is set. A tap on a
 * speak button reports the line's text and row to the click listener.
 */
package com.norrinia.conversation.ui.practice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversation.common.ConversationAudioPlayer;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui.practice.PracticeActivity;
import com.norrinia.conversationspanish.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The practice lines shown so far, each speaker on a side. Other speakers' lines play as they
 * are shown; in record mode the learner's own line stays silent and offers a speak button.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {

    public interface ConversationClickListener {
        /**
         * message is the tapped line's text and index its current row in the adapter.
         */
        void onSpeechClick(String message, int index);
    }

    private Context context;
    private PracticeActivity activity;
    private ConversationAudioPlayer audioPlayer;
    private Category category;
    private String person;
    private boolean recordMode;
    private boolean lessonFinished;
    private ConversationClickListener speechClickListener;
    /**
     * Grows only through showConversation and empties only through resetConversations; row i is
     * always element i.
     */
    private List<Conversation> shownConversations = new ArrayList<>();
    /**
     * Speaker name to side, true is left, alternating by first appearance.
     */
    private Map<String, Boolean> personSides = new HashMap<>();

    public ConversationAdapter(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setActivity(PracticeActivity activity) {
        this.activity = activity;
    }

    public void setAudioPlayer(ConversationAudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Only the person and the speaker sides are kept, not the list itself. isLeft starts false and
     * flips for each new speaker. For A, B, A, C that gives A left, B right and C left. The map is
     * never cleared, so a speaker already seen keeps their side across later calls.
     */
    public void setData(List<Conversation> conversations, String person) {
        this.person = person;
        boolean isLeft = false;
        for (Conversation item : conversations) {
            if (!personSides.containsKey(item.getPerson())) {
                isLeft = !isLeft;
                personSides.put(item.getPerson(), isLeft);
            }
        }
    }

    public void setOnSpeechClickListener(ConversationClickListener speechClickListener) {
        this.speechClickListener = speechClickListener;
    }

    /**
     * Changing the person moves the own-line background and the speak button, so every row is
     * redrawn.
     */
    public void updatePerson(String person) {
        this.person = person;
        notifyDataSetChanged();
    }

    public void setRecordMode(boolean recordMode) {
        this.recordMode = recordMode;
        notifyDataSetChanged();
    }

    public void setLessonFinished(boolean lessonFinished) {
        this.lessonFinished = lessonFinished;
        notifyDataSetChanged();
    }

    /**
     * The list shown so far: row i holds line i.
     */
    public List<Conversation> getConversations() {
        return shownConversations;
    }

    /**
     * Adds the line at index and plays it, unless it is the learner's line to speak. A line shown
     * already is not played again: the activity only hears that it finished, so the lesson moves on.
     */
    public void showConversation(Conversation conversation, int index) {
        // An index below the size means the line is already on screen. For example, with three
        // shown and index 1, nothing is added or played and only the activity's onFinished is
        // called. A larger index is not checked and is appended at the next row.
        if (index < shownConversations.size()) {
            if (activity != null) {
                activity.onFinished();
            }
            return;
        }
        // Only the newest line stays active, so the earlier ones are cleared and redrawn before
        // the new one goes in.
        for (Conversation item : shownConversations) {
            item.setActive(false);
        }
        notifyItemRangeChanged(0, shownConversations.size());
        conversation.setActive(true);
        shownConversations.add(conversation);
        notifyItemInserted(shownConversations.size() - 1);
        // The line plays only when it is not the learner's turn and a player has been set.
        if (!isToSpeak(conversation) && audioPlayer != null) {
            audioPlayer.playLesson(conversation, category);
        }
    }

    public void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Clears the shown lines and what was recorded, for a new pass from the first line.
     */
    public void resetConversations() {
        // Only the lines shown so far get their active flag, recorded text and recording state
        // reset.
        for (Conversation item : shownConversations) {
            item.setActive(false);
            item.setRecordMessage(null);
            item.setRecording(false);
        }
        shownConversations.clear();
        notifyDataSetChanged();
    }

    private boolean isToSpeak(Conversation conversation) {
        // All four checks must hold, and names match without regard to case. With record mode on,
        // the lesson not finished and person "ana", a line by "Ana" is the learner's; once the
        // lesson is finished, or with no person set, no line is.
        return recordMode && !lessonFinished && person != null && person.equalsIgnoreCase(conversation.getPerson());
    }

    @Override
    public int getItemCount() {
        return shownConversations.size();
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_practice_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position) {
        Conversation item = shownConversations.get(position);
        // A speaker missing from the map, because setData never saw them, gives null and is drawn
        // on the left.
        Boolean isLeft = personSides.get(item.getPerson());
        holder.itemLayout.setGravity(isLeft == null || isLeft ? Gravity.START : Gravity.END);
        // The own background depends only on the person, not on record mode.
        boolean own = person != null && person.equalsIgnoreCase(item.getPerson());
        holder.contentLayout.setBackgroundResource(own ? ownBackground() : R.drawable.shape_border);
        holder.personText.setText(item.getPerson());
        holder.messageText.setText(item.getContentWord());
        holder.meanText.setText(item.getContentMean());
        holder.meanText.setVisibility(TextUtils.isEmpty(item.getContentMean()) ? View.GONE : View.VISIBLE);
        holder.recordText.setText(item.getRecordMessage());
        holder.recordText.setVisibility(TextUtils.isEmpty(item.getRecordMessage()) ? View.GONE : View.VISIBLE);
        holder.speakButton.setVisibility(isToSpeak(item) ? View.VISIBLE : View.GONE);
        // The row is read at tap time, because rows may have moved since binding; NO_POSITION,
        // during a layout change, is ignored. The text comes from the line captured at bind.
        holder.speakButton.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (speechClickListener != null && index != RecyclerView.NO_POSITION) {
                speechClickListener.onSpeechClick(item.getContentWord(), index);
            }
        });
    }

    private int ownBackground() {
        // Levels 2, 3 and 4 get their own border. Any other level, and a missing category, which
        // counts as level 1, gets the unit-one border.
        switch (category != null ? category.getLevel() : 1) {
            case 2:
                return R.drawable.shape_unit_two_border_button;
            case 3:
                return R.drawable.shape_unit_three_border_button;
            case 4:
                return R.drawable.shape_unit_four_border_button;
            default:
                return R.drawable.shape_unit_one_border_button;
        }
    }

    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        View contentLayout;
        TextView personText, messageText, meanText, recordText;
        ImageView speakButton;

        /**
         * The child views are looked up once per holder and then reused on every bind.
         */
        private ConversationViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item);
            contentLayout = itemView.findViewById(R.id.bubble);
            personText = itemView.findViewById(R.id.person);
            messageText = itemView.findViewById(R.id.message);
            meanText = itemView.findViewById(R.id.mean);
            recordText = itemView.findViewById(R.id.recordMessage);
            speakButton = itemView.findViewById(R.id.btnSpeak);
        }
    }
}
