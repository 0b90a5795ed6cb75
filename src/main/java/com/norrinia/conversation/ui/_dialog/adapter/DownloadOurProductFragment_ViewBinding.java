/*
 * Connects DownloadOurProductFragment to its views. The constructor looks up the icon, title and
 * desc views into the dialog's fields and attaches click listeners: btn_close calls ClickLate, and
 * btn_down and btn_down_bg both call ClickDown. unbind reverses all of this and may run only once.
 */
package com.norrinia.conversation.ui._dialog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.conversationspanish.R;

public class DownloadOurProductFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what makes a second unbind fail.
     */
    private DownloadOurProductFragment target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View btnClose;
    private View btnDown;
    private View btnDownBg;

    public DownloadOurProductFragment_ViewBinding(DownloadOurProductFragment target, View source) {
        this.target = target;

        // Each lookup must find a view of the given type under source, or binding fails. The
        // quoted text names the field in that error.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'ClickLate'");
        btnClose = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickLate();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_down, "method 'ClickDown'");
        btnDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickDown();
            }
        });
        // A second view wired to the same handler as btn_down.
        view = Utils.findRequiredView(source, R.id.btn_down_bg, "method 'ClickDown'");
        btnDownBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickDown();
            }
        });
    }

    @Override
    public void unbind() {
        DownloadOurProductFragment target = this.target;
        // Fails loudly on a second call instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.title = null;
        target.desc = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back at the dialog.
        btnClose.setOnClickListener(null);
        btnClose = null;
        btnDown.setOnClickListener(null);
        btnDown = null;
        btnDownBg.setOnClickListener(null);
        btnDownBg = null;
    }
}
