/*
 * A dialog that lists a category's preview lines under a title coloured by unit. onCreate runs on
 * the first show and reads the three fields then, so category and appData must already be set or
 * it fails on the first dereference. The lines arrive through the repository callback and go into
 * a new ConversationAdapter.
 */
package com.norrinia.conversation.ui._dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui._dialog.adapter.ConversationAdapter;
import com.norrinia.conversationspanish.R;

import java.util.List;

import app.translation.Callback;
import app.translation.TranslationRepository;

/**
 * Shows the first lines of a category's conversation, speakers on alternating sides. The setters
 * must run before show, which loads the lines.
 */
public class PreviewConversationFragment extends AppCompatDialog {

    private TranslationRepository appData;
    private Category category;
    /**
     * Left at 0 if setUnitIndex is never called, which falls through to the fourth style.
     */
    private int unitIndex;

    public PreviewConversationFragment(Context context) {
        super(context);
    }

    public void setAppData(TranslationRepository appData) {
        this.appData = appData;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setUnitIndex(int unitIndex) {
        this.unitIndex = unitIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_preview_conversation);
        TextView title = findViewById(R.id.txtTitle);
        title.setText(category.getWord());
        // Any value other than 1 to 3 gets the fourth style, as on the timeline.
        title.setBackgroundResource(unitIndex == 1 ? R.drawable.shape_unit_one : unitIndex == 2 ? R.drawable.shape_unit_two
                : unitIndex == 3 ? R.drawable.shape_unit_three : R.drawable.shape_unit_four);
        findViewById(R.id.btn_close).setOnClickListener((View view) -> dismiss());

        // The layout manager is set before the request, so the list can lay out as soon as the
        // callback supplies an adapter.
        RecyclerView list = findViewById(R.id.listConversations);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        appData.getPreviewConversations(category.getId(), new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Each success builds a fresh adapter on the dialog's context rather than updating
                // an old one.
                list.setAdapter(new ConversationAdapter(getContext()).setConversations(conversations));
            }

            // On failure nothing is shown: the list stays empty and no message appears.
            @Override
            public void onError() {
            }
        });
    }
}
