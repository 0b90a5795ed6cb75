/*
 * Finds the progress text view under the dialog's root view and stores it in DownloadFragment's
 * field; unbind clears that field once and throws if called again.
 */
package com.norrinia.conversation.ui._dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrinia.conversationspanish.R;

public class DownloadFragment_ViewBinding implements Unbinder {
    private DownloadFragment target;

    public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
        this.target = target;

        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadFragment target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.progress = null;
    }
}
