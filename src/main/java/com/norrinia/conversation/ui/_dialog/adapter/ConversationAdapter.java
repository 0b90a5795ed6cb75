/*
 * Shows conversation lines in a RecyclerView and draws each row on the left or the right depending
 * on who speaks. setConversations stores the list and gives every speaker not seen before a side,
 * switching sides in order of first appearance. onBindViewHolder then reads that per-speaker flag
 * to decide which half of the row layout is visible. The speaker-to-side map is kept across calls
 * to setConversations, so a speaker seen in an earlier list keeps the side it was first given.
 */
package com.norrinia.conversation.ui._dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversationspanish.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {

    /**
     * Used only to get a LayoutInflater when rows are created.
     */
    private Context context;
    private List<Conversation> conversations = new ArrayList<>();
    /**
     * Speaker name to side: true means the left block plus layoutActive, false means the right
     * block. Entries are added in setConversations and never removed.
     */
    private Map<String, Boolean> personActiveMap = new HashMap<>();

    public ConversationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position) {
        Conversation item = conversations.get(position);

        // Every branch sets all five views, because a recycled holder may still show the other
        // side from a previous row.
        if (personActiveMap.get(item.getPerson())) {
            holder.personLeft.setVisibility(View.VISIBLE);
            holder.contentLeft.setVisibility(View.VISIBLE);
            holder.personRight.setVisibility(View.GONE);
            holder.contentRight.setVisibility(View.GONE);
            holder.layoutActive.setVisibility(View.VISIBLE);
        } else {
            holder.personLeft.setVisibility(View.GONE);
            holder.contentLeft.setVisibility(View.GONE);
            holder.personRight.setVisibility(View.VISIBLE);
            holder.contentRight.setVisibility(View.VISIBLE);
            holder.layoutActive.setVisibility(View.GONE);
        }

        // Both halves always get the same texts, so visibility alone decides which copy the user
        // sees.
        holder.personLeft.setText(item.getPerson());
        holder.personRight.setText(item.getPerson());

        holder.messageLeft.setText(item.getContentWord());
        holder.meanLeft.setText(item.getContentMean());

        holder.messageRight.setText(item.getContentWord());
        holder.meanRight.setText(item.getContentMean());
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ConversationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_preview_conversations, parent, false));
    }

    @Override
    public void onViewDetachedFromWindow(ConversationViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Keeps the given list by reference rather than copying it, and returns this so calls can be
     * chained.
     */
    public ConversationAdapter setConversations(List<Conversation> conversations) {
        this.conversations = conversations;

        // active starts false and is flipped before the first put, so the first new speaker gets
        // true. Example with an empty map and speakers A, B, A, C: A gets true, B false, the
        // second A is skipped, and C gets true.
        boolean active = false;

        // Alternate sides for each new speaker
        for (Conversation item : conversations) {
            if (!personActiveMap.containsKey(item.getPerson())) {
                active = !active;
                personActiveMap.put(item.getPerson(), active);
            }
        }

        return this;
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    public class ConversationViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        View layoutActive;
        View contentLeft;
        View contentRight;
        TextView personLeft;
        TextView messageLeft;
        TextView meanLeft;
        TextView personRight;
        TextView messageRight;
        TextView meanRight;

        private ConversationViewHolder(View v) {
            super(v);
            // This field hides the itemView inherited from RecyclerView.ViewHolder and holds the
            // child with id item, not the row root.
            itemView = v.findViewById(R.id.item);
            layoutActive = v.findViewById(R.id.layoutActive);
            contentLeft = v.findViewById(R.id.contentLeft);
            contentRight = v.findViewById(R.id.contentRight);
            personLeft = v.findViewById(R.id.personLeft);
            personRight = v.findViewById(R.id.personRight);
            messageLeft = v.findViewById(R.id.messageLeft);
            messageRight = v.findViewById(R.id.messageRight);
            meanLeft = v.findViewById(R.id.meanLeft);
            meanRight = v.findViewById(R.id.meanRight);
        }

    }

}
