/*
 * Connects SearchActivity's views and radio-button listeners to a view hierarchy, and removes them
 * again. The constructor fills the four fields and routes check changes on both cb_language and
 * cb_main_language to target.onChange. cb_main_language is held only for its listener and has no
 * field on the activity. unbind reverses all of this and may run only once.
 */
package com.norrinia.conversation.ui.search;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.norrinia.conversation.ui.base.BaseActivity_ViewBinding;
import com.norrinia.conversationspanish.R;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind; a second unbind finds null and throws.
     */
    private SearchActivity target;

    private View mainLanguageView;

    private View languageView;

    /**
     * findRequiredView and findRequiredViewAsType throw an IllegalStateException naming the field
     * when an id is missing or its view has the wrong type, so the layout must contain all five
     * ids.
     */
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        super(target, source);

        this.target = target;

        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.listSentences = Utils.findRequiredViewAsType(source, R.id.listSentences, "field 'listSentences'", RecyclerView.class);
        target.layoutLoading = Utils.findRequiredView(source, R.id.layoutLoading, "field 'layoutLoading'");
        // One view is both the cb_language field and a source of onChange events, so it is looked
        // up once and then cast for the field.
        languageView = Utils.findRequiredView(source, R.id.cb_language, "field 'cb_language' and method 'onChange'");
        target.cb_language = Utils.castView(languageView, R.id.cb_language, "field 'cb_language'", RadioButton.class);
        ((CompoundButton) languageView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onChange(button, checked);
            }

        });
        mainLanguageView = Utils.findRequiredView(source, R.id.cb_main_language, "method 'onChange'");
        ((CompoundButton) mainLanguageView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onChange(button, checked);
            }

        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the check above rather than clear
        // the fields again.
        this.target = null;

        target.edtSearch = null;
        target.listSentences = null;
        target.layoutLoading = null;
        target.cb_language = null;

        ((CompoundButton) languageView).setOnCheckedChangeListener(null);
        languageView = null;
        ((CompoundButton) mainLanguageView).setOnCheckedChangeListener(null);
        mainLanguageView = null;

        // The base binding clears its own bindings last.
        super.unbind();
    }
}
