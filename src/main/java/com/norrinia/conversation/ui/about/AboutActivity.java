/*
 * A screen that shows an about page built by AboutBuilder inside the BaseActivity shell, with the
 * toolbar hidden and a back button.
 */
package com.norrinia.conversation.ui.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinia.conversation.common.AboutBuilder;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversationspanish.R;

public class AboutActivity extends BaseActivity {

    /**
     * Builds the Intent that callers use to open this screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * Runs from BaseActivity.setupWithUnbinder after setupHelpers, so the about content is built
     * only once views are bound.
     */
    @Override
    protected void onViewsBound() {
        super.onViewsBound();

        AboutBuilder about = AboutBuilder.create(this);
        about.applyTheme();
        about.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding comes after super.onCreate, which has already inflated getLayoutId() into the
        // base stub. setupActivity then runs the setup hooks, including onViewsBound above.
        setupActivity(ButterKnife.bind(this));
        setupToolbar(false);
    }

    /**
     * The back button takes the same path as the system back key, with its exit animation and ad
     * chance.
     */
    @OnClick(R.id.btnOnBack)
    protected void onNavBackPressed() {
        onBackPressed();
    }
}
