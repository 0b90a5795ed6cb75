/*
 * Recycler adapter for unit cards. Each card takes its background and subtitle from two parallel
 * arrays indexed by level minus one, and its title from label_level_1 filled with the level
 * number. A tap starts UnitActivity with the unit's level and id. The list reference passed in is
 * stored as is.
 */
package com.norrinia.conversation.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversation.data.model.Unit;
import com.norrinia.conversation.ui.unit.UnitActivity;
import com.norrinia.conversationspanish.R;

import java.util.List;

/**
 * One card per unit, styled by its level 1 to 4. A tap opens the unit's categories.
 */
public class UnitAdapter extends RecyclerView.Adapter<UnitAdapter.UnitViewHolder> {

    /**
     * Indexed by level minus one: level 1 uses the first entry and level 4 the last; SUBTITLES
     * follows the same order.
     */
    private static final int[] BACKGROUNDS = {R.drawable.shape_unit_one_border_button,
            R.drawable.shape_unit_two_border_button, R.drawable.shape_unit_three_border_button,
            R.drawable.shape_unit_four_border_button};
    private static final int[] SUBTITLES = {R.string.sub_unit_one, R.string.sub_unit_two,
            R.string.sub_unit_three, R.string.sub_unit_four};

    private final Context context;
    private final List<Unit> units;

    public UnitAdapter(Context context, List<Unit> units) {
        this.context = context;
        this.units = units;
    }

    @Override
    public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnitViewHolder(LayoutInflater.from(context).inflate(R.layout.item_unit, parent, false));
    }

    @Override
    public void onBindViewHolder(UnitViewHolder holder, int position) {
        Unit unit = units.get(position);
        // Level must be 1 to 4. Level 2 gives index 1, the second background and subtitle, while
        // level 0 or 5 would index outside the arrays and throw ArrayIndexOutOfBoundsException.
        int style = unit.getLevel() - 1;
        holder.itemView.setBackgroundResource(BACKGROUNDS[style]);
        // The level is passed as a string format argument, so level 3 fills the label with "3".
        holder.title.setText(context.getString(R.string.label_level_1, String.valueOf(unit.getLevel())));
        holder.sub.setText(SUBTITLES[style]);
        // The listener captures the unit at this position; binding a recycled holder replaces it,
        // so a tap always opens the unit that the card currently shows.
        holder.itemView.setOnClickListener(v ->
                context.startActivity(UnitActivity.createIntent(context, unit.getLevel(), unit.getId())));
    }

    @Override
    public int getItemCount() {
        return units.size();
    }

    /**
     * Finds the two text views once per inflated card, so binding does not repeat the lookup.
     */
    static class UnitViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView sub;

        UnitViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtUnitTitle);
            sub = itemView.findViewById(R.id.txtUnitSub);
        }
    }
}
