/*
 * Binds the six shared shell views into BaseActivity's fields and sets them back to null on
 * unbind. Subclass bindings call this constructor first and this unbind last.
 */
package com.norrinia.conversation.ui.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrinia.conversationspanish.R;

public class BaseActivity_ViewBinding implements Unbinder {
    /**
     * Nulled on unbind, so a second call throws instead of clearing again.
     */
    private BaseActivity target;


    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;

        // Each id must be present under source, or binding fails with the quoted field name in the
        // error.
        target.mOverLapLayout = Utils.findRequiredView(source, R.id.overlap_layout, "field 'mOverLapLayout'");
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mLayoutNoInternet = Utils.findRequiredView(source, R.id.layout_no_internet, "field 'mLayoutNoInternet'");
        target.btnTryAgain = Utils.findRequiredView(source, R.id.btn_try_again, "field 'btnTryAgain'");
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitleActivity = Utils.findRequiredViewAsType(source, R.id.title_activity, "field 'mTitleActivity'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the activity no longer holds its views after unbinding.
        target.mOverLapLayout = null;
        target.mProgressBar = null;
        target.mLayoutNoInternet = null;
        target.btnTryAgain = null;
        target.mToolbar = null;
        target.mTitleActivity = null;
    }
}
