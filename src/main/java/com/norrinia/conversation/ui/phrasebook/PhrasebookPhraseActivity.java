/*
 * Shows the phrases of one phrasebook category, whose id and name arrive as intent extras. Once
 * the views are bound, the title is set from the name. An adapter is built with the repository and
 * a speech player and attached while still empty. The phrases are then loaded asynchronously and
 * handed to the adapter on success, or a toast is shown on error. The speech player belongs to
 * this screen and is shut down when it is destroyed.
 */
package com.norrinia.conversation.ui.phrasebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.translation.Callback;

import com.norrinia.conversation.common.SpeechPlayer;
import com.norrinia.conversation.data.model.PhrasebookPhrase;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.ui.phrasebook.adapter.PhraseAdapter;
import com.norrinia.conversationspanish.R;

import java.util.List;

/**
 * The phrases of one phrasebook category; the category id "1111" lists the pinned phrases.
 */
public class PhrasebookPhraseActivity extends BaseActivity {

    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.listPhrases)
    RecyclerView listPhrases;

    PhraseAdapter adapter;
    private SpeechPlayer speechPlayer;

    /**
     * The extra keys "categoryId" and "categoryName" must match the ones read back in
     * onViewsBound.
     */
    public static Intent createIntent(Context context, String categoryId, String categoryName) {
        Intent intent = new Intent(context, PhrasebookPhraseActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", categoryName);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phrasebook_phrase;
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
        txtTitle.setText(getStringExtraValue("categoryName"));
        speechPlayer = new SpeechPlayer(this);
        // The adapter is attached before the load, so the list has an adapter even if the
        // repository fails; it simply stays empty.
        adapter = new PhraseAdapter(this, getRepository(), speechPlayer) {
        };
        listPhrases.setLayoutManager(new LinearLayoutManager(this));
        listPhrases.setAdapter(adapter);

        getRepository().getPhrases(getStringExtraValue("categoryId"), new Callback<List<PhrasebookPhrase>>() {
            @Override
            public void onError() {
                showErrorToast();
            }

            @Override
            public void onSuccess(List<PhrasebookPhrase> data) {
                // The phrases replace the adapter's content only on success.
                adapter.updatePhrases(data);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The player is created only in onViewsBound, so the check covers a destroy that comes
        // before it exists; it is shut down before the base onDestroy runs.
        if (speechPlayer != null) {
            speechPlayer.shutdown();
        }
        super.onDestroy();
    }

    /**
     * The View parameter only fits a click-handler signature; it is unused.
     */
    public void onNavBackPressed(View view) {
        onBackPressed();
    }
}
