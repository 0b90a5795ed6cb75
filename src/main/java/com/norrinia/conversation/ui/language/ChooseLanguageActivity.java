/*
 * Loads the language list and then the other-language list, appends both into one list and shows
 * their names, so a row's position maps straight to an entry of languages. A tap saves that
 * entry's code as the meaning language, starts home with CLEAR_TOP and finishes this screen.
 */
package com.norrinia.conversation.ui.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrinia.conversation.data.model.Language;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.ui.home.HomeActivity;
import com.norrinia.conversationspanish.R;

import app.translation.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the languages of the raw language and otherlanguage lists. A tap saves the choice as the
 * meaning language and opens home.
 */
public class ChooseLanguageActivity extends BaseActivity {

    /**
     * Grows as each list arrives; clicks index into it, so its order must match the names given to
     * the adapter.
     */
    private final List<Language> languages = new ArrayList<>();

    @BindView(R.id.listLanguages)
    ListView listLanguages;

    public static Intent createIntent(Context context) {
        return new Intent(context, ChooseLanguageActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_language;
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
        // Set before loading; there are no rows to tap until the first list arrives.
        listLanguages.setOnItemClickListener((parent, view, position, id) -> {
            getRepository().getSettings().setLanguage(languages.get(position).getCode());
            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing home and drops the activities above
            // it rather than stacking another one.
            startActivity(HomeActivity.createIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
        // Only this callback has first set to true, and it starts the second load, so the lists
        // load one after the other and the first list's languages come first.
        getRepository().loadLanguages(new LanguagesCallback(true));
    }

    /** Adds one loaded list; after the first list, the other languages are loaded. */
    private class LanguagesCallback implements Callback<List<Language>> {
        private final boolean first;

        LanguagesCallback(boolean first) {
            this.first = first;
        }

        @Override
        public void onSuccess(List<Language> data) {
            // Adds the new list, then rebuilds the adapter from every name so far: 5 languages and
            // then 20 give 5 rows and then 25.
            languages.addAll(data);
            List<String> names = new ArrayList<>();
            for (Language language : languages) names.add(language.getName());
            listLanguages.setAdapter(new ArrayAdapter<>(ChooseLanguageActivity.this,
                    android.R.layout.simple_list_item_1, names));
            // The second callback is built with false, so the chain stops after the other-language
            // list.
            if (first) getRepository().loadOtherLanguages(new LanguagesCallback(false));
        }

        @Override
        public void onError() {
            // If the first load fails, the other-language list is never requested.
            showErrorToast();
        }
    }
}
