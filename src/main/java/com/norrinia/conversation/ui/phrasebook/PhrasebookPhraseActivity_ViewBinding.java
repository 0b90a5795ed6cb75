/*
 * Butter Knife binding for the phrase list screen: after the base binding runs, it fills the
 * required title and list fields from the source view, and unbind clears both exactly once,
 * throwing if called again, before calling the base unbind.
 */
package com.norrinia.conversation.ui.phrasebook;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.norrinia.conversation.ui.base.BaseActivity_ViewBinding;
import com.norrinia.conversationspanish.R;

/**
 * Binds PhrasebookPhraseActivity's title and list on top of the base binding.
 */
public class PhrasebookPhraseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PhrasebookPhraseActivity target;

    public PhrasebookPhraseActivity_ViewBinding(PhrasebookPhraseActivity target, View source) {
        super(target, source);

        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        // Each lookup fails right away if the view is missing from the layout or has a different
        // type.
        target.listPhrases = Utils.findRequiredViewAsType(source, R.id.listPhrases, "field 'listPhrases'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PhrasebookPhraseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.listPhrases = null;

        super.unbind();
    }
}
