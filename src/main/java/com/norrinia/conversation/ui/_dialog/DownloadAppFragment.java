/*
 * Dialog that offers the translator app from the store. Either download view opens the store page
 * for AppUtils.translatorPackage and closes the dialog, the close button only closes it, and mode
 * 1 to 3 picks the border background in onCreate.
 */
package com.norrinia.conversation.ui._dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinia.conversation.utils.AppUtils;
import com.norrinia.conversationspanish.R;

public class DownloadAppFragment extends androidx.appcompat.app.AppCompatDialog {

    private Activity activity;
    private int mode = 1;

    @BindView(R.id.layout_down)
    FrameLayout layout_down;

    public DownloadAppFragment(Activity activity, int mode) {
        super(activity);

        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Bound to two views so a tap on the button or on the area behind it acts the same.
     */
    @OnClick({R.id.btn_down, R.id.btn_down_bg})
    protected void ClickDown() {
        AppUtils.openInStore(activity, AppUtils.translatorPackage);
        if (isShowing()) dismiss();
    }

    @OnClick(R.id.btn_close)
    protected void ClickLate() {
        if (isShowing()) dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fragment_down_app_translator);
        ButterKnife.bind(this);

        // Values other than 1, 2 or 3 keep the layout's own background.
        switch (mode) {
            case 1:
                layout_down.setBackgroundResource(R.drawable.shape_unit_one_border_button);
                break;

            case 2:
                layout_down.setBackgroundResource(R.drawable.shape_unit_two_border_button);
                break;

            case 3:
                layout_down.setBackgroundResource(R.drawable.shape_unit_three_border_button);
                break;
        }

    }

}
