/*
 * A two-button dialog: buy asks the BaseActivity given at construction to start the purchase, and
 * later only closes. The activity is kept because the click handler must reach its
 * purchaseProduct.
 */
package com.norrinia.conversation.ui._dialog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversationspanish.R;

/**
 * Offers the purchase that removes ads. Buy starts it through the activity's billing manager.
 */
public class RemoveAdsDialog extends AppCompatDialog {

    private final BaseActivity activity;

    public RemoveAdsDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remove_ads);
        // The dialog closes right after the purchase is started, so it never waits for or shows
        // the purchase result.
        findViewById(R.id.btn_buy).setOnClickListener(v -> {
            activity.purchaseProduct();
            dismiss();
        });
        findViewById(R.id.btn_later).setOnClickListener(v -> dismiss());
    }
}
