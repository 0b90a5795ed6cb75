/*
 * A two-button dialog: share builds a plain-text send intent from string resources and the store
 * link of the app's own package, opens the system chooser and closes; later closes without
 * sharing.
 */
package com.norrinia.conversation.ui._dialog;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

import com.norrinia.conversation.ui.home.HomeActivity;
import com.norrinia.conversationspanish.R;

/**
 * Invites the user to share the app. Share sends the app's store link through the system share
 * sheet.
 */
public class ShareAppFragment extends AppCompatDialog {

    private final HomeActivity activity;

    public ShareAppFragment(HomeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_app);
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            // The link comes from the running package name, so package "a.b" gives
            // "...details?id=a.b", passed as the format argument of share_app_text.
            share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text,
                    "https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            // createChooser makes the system show the picker each time instead of jumping to a
            // default app.
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.menu_share_this_app)));
            dismiss();
        });
        findViewById(R.id.btn_later).setOnClickListener(v -> dismiss());
    }
}
