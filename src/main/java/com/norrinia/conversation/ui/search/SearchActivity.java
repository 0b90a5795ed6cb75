/*
 * Screen that lists phrasebook phrases for one translation direction and filters them as the user
 * types. onViewsBound sets the direction from 'es' to the settings language and calls loadPhrases.
 * The repository callback hands the result to showPhrases, which builds the adapter on the first
 * success and replaces its rows after that. The radio buttons swap the direction and reload, while
 * the debounced text stream filters the last loaded list. So phrases is the unfiltered master
 * list, and the adapter only ever holds copies or filtered lists of it.
 */
package com.norrinia.conversation.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.norrinia.conversation.common.Audio;
import com.norrinia.conversation.data.model.PhrasebookPhrase;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.ui.search.adapter.PhrasebookAdapter;
import com.norrinia.conversationspanish.R;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import app.translation.Callback;
import app.translation.settings.TranslationSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.listSentences)
    RecyclerView listSentences;
    @BindView(R.id.layoutLoading)
    View layoutLoading;
    /**
     * Language codes for the current direction; loadPhrases passes them to the repository and
     * onChange swaps them, and fromLanguage also decides which text playPhrase speaks.
     */
    private String fromLanguage;
    private String toLanguage;
    /**
     * Unfiltered result of the last successful load and the source of every filter pass; it is
     * null until the first load succeeds, which is why filterPhrases checks adapter before reading
     * it.
     */
    private List<PhrasebookPhrase> phrases;
    /**
     * Created once, on the first successful load, and reused by every later load.
     */
    private PhrasebookAdapter adapter;
    /**
     * Created and initialized in onViewsBound and shut down in onDestroy; the adapter plays audio
     * through this same instance.
     */
    private Audio audio;
    @BindView(R.id.cb_language)
    RadioButton cb_language;

    /**
     * Shows the loading overlay before each fetch. showPhrases hides it again, and onError hides
     * it and shows a toast.
     */
    private void loadPhrases() {
        layoutLoading.setVisibility(View.VISIBLE);
        // Needs fromLanguage and toLanguage to be set already; onViewsBound assigns them before
        // its first call.
        getRepository().getPhrasesWithMeaning(fromLanguage, toLanguage, new Callback<List<PhrasebookPhrase>>() {

            @Override
            public void onError() {
                layoutLoading.setVisibility(View.GONE);
                showErrorToast();
            }

            @Override
            public void onSuccess(List<PhrasebookPhrase> data) {
                showPhrases(data);
            }
        });
    }


    public static Intent createIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @SuppressLint("CheckResult")
    private void filterPhrases(CharSequence s) {
        // A blank or whitespace-only query restores the full list, as a copy, because
        // replacePhrases clears whatever list the adapter holds. The adapter is null until the
        // first load succeeds, so typing before then has no effect.
        if (TextUtils.isEmpty(s.toString().trim())) {
            if (adapter != null) {
                adapter.replacePhrases(new ArrayList<>(phrases));
            }
        } else if (adapter != null) {
            adapter.filterPhrases(phrases, s.toString().trim());
        }
    }

    @SuppressLint("CheckResult")
    private void bindSearchInput() {
        // Text changes reach filterPhrases only after 500 ms without a newer change, so typing
        // 'hol' quickly gives one filter pass instead of three. debounce emits on a background
        // scheduler, so observeOn(mainThread) must come before the adapter is touched, and the
        // lifecycle compose ends the stream with the activity.
        RxTextView.textChanges(edtSearch)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(RxLifecycleAndroid.bindActivity(this.lifecycle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sequence -> {
                    filterPhrases(sequence);
                });
    }

    /**
     * Keeps data as the master list and gives the adapter its own copy, because replacePhrases
     * clears the adapter's list in place and filtering overwrites it.
     */
    private void showPhrases(List<PhrasebookPhrase> data) {
        phrases = data;
        if (adapter == null) {
            adapter = new PhrasebookAdapter(this, new ArrayList<>(phrases), audio)
                    .setFavoriteManager(getRepository());
            // The first load runs in the fromLanguage direction, so playPhrase must know it.
            adapter.setLanguage(fromLanguage);
            listSentences.setHasFixedSize(false);
            listSentences.setLayoutManager(new LinearLayoutManager(this));
            listSentences.setAdapter(adapter);
        } else {
            adapter.replacePhrases(new ArrayList<>(phrases));
        }
        layoutLoading.setVisibility(View.GONE);
        // Reapplies a non-blank query after each reload, so switching direction keeps the list
        // filtered by what is already typed.
        if (!TextUtils.isEmpty(edtSearch.getText().toString().trim())) {
            filterPhrases(edtSearch.getText().toString().trim());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        // The search stream starts before the first load; filter events that arrive before the
        // load finishes do nothing because adapter is still null.
        bindSearchInput();
        // audio is assigned before loadPhrases, so the adapter built in showPhrases receives a
        // non-null instance.
        audio = new Audio(this);
        audio.initialize(this);
        // Labels cb_language with the settings language; only 'vi' and 'en' have labels here, and
        // any other code keeps the text from the layout.
        switch (new TranslationSettings(this).getLanguage()){
            case "vi":
                cb_language.setText(R.string.label_vietnamese);
                break;
            case "en":
                cb_language.setText(R.string.label_english);
                break;
        }
        // The default direction is from 'es' to the settings language, the same one
        // cb_main_language selects in onChange.
        fromLanguage = "es";
        toLanguage = new TranslationSettings(this).getLanguage();
        loadPhrases();
    }

    @OnCheckedChanged({R.id.cb_language, R.id.cb_main_language})
    public void onChange(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.cb_language:
                if (checked) {
                    toLanguage = "es";
                    fromLanguage = new TranslationSettings(this).getLanguage();
                }
                break;
            case R.id.cb_main_language:
                if (checked) {
                    fromLanguage = "es";
                    toLanguage = new TranslationSettings(this).getLanguage();
                }
                break;
        }

        // The adapter's language must follow fromLanguage so playPhrase picks the right text;
        // before the first load there is no adapter, and showPhrases sets the language instead.
        if (adapter != null) {
            adapter.setLanguage(fromLanguage);
        }

        loadPhrases();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields and wires onChange through
        // SearchActivity_ViewBinding; the returned unbinder goes to setupActivity.
        setupActivity(ButterKnife.bind(this));
        setupToolbar(false);
    }

    @Override
    protected void onDestroy() {
        // audio is null if onViewsBound never ran, hence the check.
        if (audio != null) {
            audio.shutdown();
        }
        super.onDestroy();
    }

    /**
     * A public void method taking a View is the signature an android:onClick handler declared in a
     * layout needs.
     */
    public void onNavBackPressed(View view) {
        onBackPressed();
    }
}
