/*
 * Lists the phrasebook categories in a vertical RecyclerView. The stored categories are loaded
 * from the repository asynchronously. On success two fixed entries, search and pinned phrases, are
 * put ahead of them and the whole list goes to a new adapter. On error only a toast is shown and
 * the list gets no adapter.
 */
package com.norrinia.conversation.ui.phrasebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.translation.Callback;

import com.norrinia.conversation.data.model.PhrasebookCategory;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.ui.phrasebook.adapter.CategoryAdapter;
import com.norrinia.conversationspanish.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Phrasebook categories: the search entry (orderId "-1") and the pinned phrases (orderId "0",
 * topic "1111") come first, then the stored categories.
 */
public class PhraseCategoryActivity extends BaseActivity {

    @BindView(R.id.listCategories)
    RecyclerView listCategories;

    CategoryAdapter adapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, PhraseCategoryActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phrase_category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity(ButterKnife.bind(this));
        setupToolbar(false);
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        // The list is filled only from this callback, so until the repository answers the screen
        // has no adapter at all.
        getRepository().getPhrasebookCategories(new Callback<List<PhrasebookCategory>>() {
            @Override
            public void onError() {
                showErrorToast();
            }

            @Override
            public void onSuccess(List<PhrasebookCategory> data) {
                showCategories(data);
            }
        });
    }

    private void showCategories(List<PhrasebookCategory> stored) {
        // A fresh list is built on every call, so the two fixed rows always sit at positions 0 and
        // 1, and stored category k lands at position k + 2; for example, three stored categories
        // give five rows.
        List<PhrasebookCategory> categories = new ArrayList<>();
        categories.add(new PhrasebookCategory("-1", getString(R.string.label_search_phrases), "-1"));
        categories.add(new PhrasebookCategory("1111", getString(R.string.label_pinned_phrases), "0"));
        categories.addAll(stored);
        adapter = new CategoryAdapter(this, categories) {
        };
        // The layout manager is set together with the adapter, only once data has arrived.
        listCategories.setLayoutManager(new LinearLayoutManager(this));
        listCategories.setAdapter(adapter);
    }

    /**
     * The View parameter only fits a click-handler signature and is ignored.
     */
    public void onNavBackPressed(View view) {
        onBackPressed();
    }
}
