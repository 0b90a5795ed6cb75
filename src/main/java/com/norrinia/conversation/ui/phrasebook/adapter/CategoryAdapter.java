/*
 * Shows phrasebook categories as RecyclerView rows, each with its id, name and an icon chosen from
 * its order id, and opens another screen when a row is tapped. One held list feeds binding, item
 * counting and clicks. The constructor sets that list and updateCategories swaps it. Each view
 * holder listens on its whole row: order id "-1" starts the search screen, and any other order id
 * starts the phrase screen for that category's id and name.
 */
package com.norrinia.conversation.ui.phrasebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversation.data.model.PhrasebookCategory;
import com.norrinia.conversation.ui.phrasebook.PhrasebookPhraseActivity;
import com.norrinia.conversation.ui.search.SearchActivity;
import com.norrinia.conversationspanish.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Read by binding, counting and clicks. The constructor and updateCategories store the
     * caller's list object itself rather than a copy.
     */
    private List<PhrasebookCategory> categories = new ArrayList<>();
    /**
     * Row clicks build their intents from it and start activities with it.
     */
    private Context context;

    public CategoryAdapter(Context context, List<PhrasebookCategory> categories) {
        this.context = context;

        // A null list becomes an empty one, so getItemCount and binding never meet null.
        if (categories != null) {
            this.categories = categories;
        } else {
            this.categories = new ArrayList<>();
        }
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Null entries are allowed; their rows are left unbound.
        PhrasebookCategory category = categories.get(position);
        if (category != null) {
            holder.idText.setText(category.getCategoryId());
            holder.nameText.setText(category.getCategoryName());

            // The order id picks the icon: "-1" gets the search icon, "0" the pin icon, and "1" to
            // "7" one topic icon each. Any other value sets no background, and a null order id
            // makes this string switch throw NullPointerException.
            switch (category.getOrderId()) {
                case "-1":
                    holder.icon.setBackgroundResource(R.drawable.ic_search_circle);
                    break;
                case "0":
                    holder.icon.setBackgroundResource(R.drawable.ic_pin_circle);
                    break;
                case "1":
                    holder.icon.setBackgroundResource(R.drawable.ic_essentials);
                    break;
                case "2":
                    holder.icon.setBackgroundResource(R.drawable.ic_travel);
                    break;
                case "3":
                    holder.icon.setBackgroundResource(R.drawable.ic_lodging);
                    break;
                case "4":
                    holder.icon.setBackgroundResource(R.drawable.ic_dining);
                    break;
                case "5":
                    holder.icon.setBackgroundResource(R.drawable.ic_date_time);
                    break;
                case "6":
                    holder.icon.setBackgroundResource(R.drawable.ic_technology);
                    break;
                case "7":
                    holder.icon.setBackgroundResource(R.drawable.ic_health);
                    break;
            }
        }
    }

    /**
     * Finds the row's views once and makes the whole row container the click target for onClick.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView nameText;
        final TextView idText;
        final ImageView icon;
        final LinearLayout container;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tv_item_text);
            this.idText = itemView.findViewById(R.id.tv_item_id);
            this.icon = itemView.findViewById(R.id.img_item_icon_left);
            this.container =
                    itemView.findViewById(R.id.phrasebook_category_view_item);
            this.container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so the tap maps to whatever category sits at the
            // row's current place.
            PhrasebookCategory category = categories.get(getAdapterPosition());
            if (category != null) {
                // The "-1" entry opens the search screen instead of a category
                if (category.getOrderId().equals("-1")) {
                    Intent intent = SearchActivity.createIntent(context);
                    context.startActivity(intent);
                } else {
                    context.startActivity(
                            PhrasebookPhraseActivity.createIntent(
                                    context, category.getCategoryId(), category.getCategoryName()));
                }
            }
        }
    }

    /**
     * Empties the held list and announces the removal of every old row. It then adopts the new
     * list with a full refresh, but only when that list has items. An empty new list leaves the
     * adapter on its emptied old list, and a null one throws. Example: 4 old and 6 new give
     * notifyItemRangeRemoved(0, 4) then notifyDataSetChanged().
     */
    public void updateCategories(List<PhrasebookCategory> categories) {
        int preLength = this.categories.size();
        this.categories.clear();
        this.notifyItemRangeRemoved(0, preLength);
        if (categories.size() > 0) {
            this.categories = categories;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_phrase_cate, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    /**
     * Each position is its own view type, and RecyclerView pools holders by type, so a holder is
     * only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
