package com.norrinia.conversation.ui._dialog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

import com.norrinia.conversation.ui.home.HomeActivity;
import com.norrinia.conversation.utils.AppUtils;
import com.norrinia.conversationspanish.R;

import app.translation.TranslationRepository;

/**
 * Asks for a rating. Rate opens the app's store page; later only closes. Home shows it when the
 * repository says a review is due.
 */
public class ReviewDialog extends AppCompatDialog {

    private final HomeActivity activity;

    public ReviewDialog(HomeActivity activity, TranslationRepository repository) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_review);
        findViewById(R.id.btn_rate).setOnClickListener(v -> {
            AppUtils.openPlayStore(activity);
            dismiss();
        });
        findViewById(R.id.btn_later).setOnClickListener(v -> dismiss());
    }
}
