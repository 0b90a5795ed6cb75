/*
 * Extends the base activity binding with one click: btnOnBack calls onNavBackPressed. The super
 * constructor binds the shared base views first. unbind clears this class's listener and then
 * hands off to the base unbind.
 */
package com.norrinia.conversation.ui.about;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.conversation.ui.base.BaseActivity_ViewBinding;
import com.norrinia.conversationspanish.R;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept separately from the superclass target and nulled on unbind, so a repeat call fails here
     * first.
     */
    private AboutActivity target;

    private View btnBack;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;

        view = Utils.findRequiredView(source, R.id.btnOnBack, "method 'onNavBackPressed'");
        btnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNavBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        btnBack.setOnClickListener(null);
        btnBack = null;

        // Runs last so the base fields are cleared only after this class has released its own
        // view.
        super.unbind();
    }
}
