/*
 * Declares five bound view fields and two click handlers for its layout: a tap on the volume icon
 * reaches onClickAudio, and a tap on the btn_check view reaches onCheck. It has no lifecycle
 * overrides or other state of its own.
 */
package com.norrinia.conversation.ui.test.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrinia.conversation.ui.base.BaseFragment;
import com.norrinia.conversationspanish.R;
import com.google.android.flexbox.FlexboxLayout;

public class TTranslateSentenceFragment extends BaseFragment {

    @BindView(R.id.img_volume)
    ImageView imgVolume;
    @BindView(R.id.layout_check)
    FrameLayout layoutCheck;
    @BindView(R.id.txtMean)
    TextView txtMean;
    @BindView(R.id.flexbox_layout_result)
    FlexboxLayout flexboxLayoutResult;
    @BindView(R.id.flexbox_layout)
    FlexboxLayout flexboxLayout;

    @OnClick(R.id.img_volume)
    protected void onClickAudio(){
        throw null;
    }

    @OnClick(R.id.btn_check)
    protected void onCheck(){
        throw null;
    }
}
