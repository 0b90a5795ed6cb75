/*
 * Wires DownloadAppFragment to its layout: it fills layout_down and gives the close button and
 * both download views click listeners that call the dialog's handlers, with btn_down and
 * btn_down_bg both routed to ClickDown. Each listener view is kept so unbind can detach it, and
 * unbind throws if run twice.
 */
package com.norrinia.conversation.ui._dialog;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.conversationspanish.R;

public class DownloadAppFragment_ViewBinding implements Unbinder {
    private DownloadAppFragment target;

    private View viewBtnClose;
    private View viewBtnDown;
    private View viewBtnDownBg;

    public DownloadAppFragment_ViewBinding(DownloadAppFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view that is not a FrameLayout fails here rather than later in
        // onCreate.
        target.layout_down = Utils.findRequiredViewAsType(source, R.id.layout_down, "field 'layout_down'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'ClickLate'");
        viewBtnClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickLate();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_down, "method 'ClickDown'");
        viewBtnDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickDown();
            }
        });
        // Second view for the same handler, so the store opens from either.
        view = Utils.findRequiredView(source, R.id.btn_down_bg, "method 'ClickDown'");
        viewBtnDownBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickDown();
            }
        });
    }

    /**
     * Drops the field and all three listeners; clearing target first makes a repeat call throw.
     */
    @Override
    public void unbind() {
        DownloadAppFragment target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.layout_down = null;

        viewBtnClose.setOnClickListener(null);
        viewBtnClose = null;
        viewBtnDown.setOnClickListener(null);
        viewBtnDown = null;
        viewBtnDownBg.setOnClickListener(null);
        viewBtnDownBg = null;
    }
}
