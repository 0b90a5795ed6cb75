/*
 * Connects DialogRecordFragment's annotated fields and click handlers to views under a given root
 * view. The constructor finds each id in the source view, fails if one is missing or of the wrong
 * type, writes it into the dialog's package-private fields and attaches click listeners that call
 * the dialog's handlers. Views that got listeners are kept so unbind can detach them, and unbind
 * may run only once.
 */
package com.norrinia.conversation.ui._dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.conversationspanish.R;

public class DialogRecordFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees that and throws.
     */
    private DialogRecordFragment target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View viewImgVolumeActive;
    private View viewImgVolume;
    private View viewFrameSpeaker;
    private View viewBtnClose;

    public DialogRecordFragment_ViewBinding(DialogRecordFragment target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error raised when the id is absent, naming the
        // field and method that need it.
        view = Utils.findRequiredView(source, R.id.img_volume_active, "field 'imgVolumeActive' and method 'onClickVolumeRecord'");
        target.imgVolumeActive = Utils.castView(view, R.id.img_volume_active, "field 'imgVolumeActive'", ImageView.class);
        viewImgVolumeActive = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a double
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVolumeRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_volume, "field 'imgVolume' and method 'onClickVolume'");
        target.imgVolume = Utils.castView(view, R.id.img_volume, "field 'imgVolume'", ImageView.class);
        viewImgVolume = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVolume();
            }
        });
        // These are found but not cast, since the fields are plain View.
        target.viewCheckResultVoice = Utils.findRequiredView(source, R.id.viewCheckResultVoice, "field 'viewCheckResultVoice'");
        target.viewCorrect = Utils.findRequiredView(source, R.id.viewCorrect, "field 'viewCorrect'");
        target.viewError = Utils.findRequiredView(source, R.id.viewError, "field 'viewError'");
        target.viewMiss = Utils.findRequiredView(source, R.id.viewMiss, "field 'viewMiss'");
        target.textError = Utils.findRequiredViewAsType(source, R.id.textError, "field 'textError'", TextView.class);
        target.textMiss = Utils.findRequiredViewAsType(source, R.id.textMiss, "field 'textMiss'", TextView.class);
        target.textCorrect = Utils.findRequiredViewAsType(source, R.id.textCorrect, "field 'textCorrect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fr_speaker, "field 'frameSpeaker' and method 'onClickSpeaker'");
        target.frameSpeaker = Utils.castView(view, R.id.fr_speaker, "field 'frameSpeaker'", FrameLayout.class);
        viewFrameSpeaker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSpeaker();
            }
        });
        // The close button has no field; only its listener is bound.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'ClickLate'");
        viewBtnClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickLate();
            }
        });
    }

    /**
     * Clears every view field and detaches all four listeners so the views no longer reach the
     * dialog. Clearing target first makes a repeat call throw.
     */
    @Override
    public void unbind() {
        DialogRecordFragment target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.imgVolumeActive = null;
        target.imgVolume = null;
        target.viewCheckResultVoice = null;
        target.viewCorrect = null;
        target.viewError = null;
        target.viewMiss = null;
        target.textError = null;
        target.textMiss = null;
        target.textCorrect = null;
        target.frameSpeaker = null;

        viewImgVolumeActive.setOnClickListener(null);
        viewImgVolumeActive = null;
        viewImgVolume.setOnClickListener(null);
        viewImgVolume = null;
        viewFrameSpeaker.setOnClickListener(null);
        viewFrameSpeaker = null;
        viewBtnClose.setOnClickListener(null);
        viewBtnClose = null;
    }
}
