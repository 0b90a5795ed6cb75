/*
 * Butter Knife binding for the language chooser: the constructor lets the base binding run first
 * and then looks up the required list view into the activity's field, and unbind clears that field
 * before handing back to the base unbind.
 */
package com.norrinia.conversation.ui.language;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.norrinia.conversation.ui.base.BaseActivity_ViewBinding;
import com.norrinia.conversationspanish.R;

/**
 * Binds ChooseLanguageActivity's list on top of the base binding.
 */
public class ChooseLanguageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChooseLanguageActivity target;

    public ChooseLanguageActivity_ViewBinding(ChooseLanguageActivity target, View source) {
        super(target, source);

        this.target = target;

        target.listLanguages = Utils.findRequiredViewAsType(source, R.id.listLanguages, "field 'listLanguages'", ListView.class);
    }

    @Override
    public void unbind() {
        ChooseLanguageActivity target = this.target;
        // Unbind nulls target on its first run, so a second call finds null and throws; the
        // binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listLanguages = null;

        super.unbind();
    }
}
