/*
 * Butter Knife binding for the phrasebook category screen: after the base binding runs it fills
 * the required RecyclerView field, and unbind clears it exactly once, throwing on a second call,
 * before handing back to the base unbind.
 */
package com.norrinia.conversation.ui.phrasebook;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.norrinia.conversation.ui.base.BaseActivity_ViewBinding;
import com.norrinia.conversationspanish.R;

/**
 * Binds PhraseCategoryActivity's list on top of the base binding.
 */
public class PhraseCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PhraseCategoryActivity target;

    public PhraseCategoryActivity_ViewBinding(PhraseCategoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails right away if the layout has no listCategories view or it
        // is not a RecyclerView.
        target.listCategories = Utils.findRequiredViewAsType(source, R.id.listCategories, "field 'listCategories'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PhraseCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listCategories = null;

        super.unbind();
    }
}
