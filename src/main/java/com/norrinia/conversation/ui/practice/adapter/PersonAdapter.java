/*
 * Lists the speakers as radio buttons, with a single selection kept as a row index. A tap on a row
 * selects it and redraws every row, so only that row stays checked. A new speaker list always
 * resets the selection to the first row. getSelectedPerson turns the index back into a name, or
 * null when the list has nothing at that index.
 */
package com.norrinia.conversation.ui.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversationspanish.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per speaker; a tap selects that speaker. The first speaker is selected at the start.
 */
public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.PersonViewHolder> {

    private Context context;
    private List<String> persons = new ArrayList<>();
    private int selectedPosition = 0;

    public PersonAdapter(Context context) {
        this.context = context;
    }

    public void setPersons(List<String> persons) {
        // The given list is stored, not copied, and the selection goes back to row 0.
        this.persons = persons;
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public String getSelectedPerson() {
        // The bounds check covers an empty list: index 0 with no persons gives null.
        return selectedPosition < persons.size() ? persons.get(selectedPosition) : null;
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_person, parent, false));
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        holder.personButton.setText(persons.get(position));
        holder.personButton.setChecked(position == selectedPosition);
        holder.personButton.setOnClickListener(v -> {
            // The row is read at tap time, and redrawing every row unchecks the one chosen before.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                selectedPosition = index;
                notifyDataSetChanged();
            }
        });
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {
        RadioButton personButton;

        private PersonViewHolder(View itemView) {
            super(itemView);
            personButton = itemView.findViewById(R.id.person);
        }
    }
}
