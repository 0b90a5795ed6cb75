/*
 * Forwards a dialog button click, with its dialog and button index, to
 * TestActivity.openAppSettings so the app's system settings screen opens.
 */
package com.norrinia.conversation.ui.test;

import android.content.DialogInterface;

public final class SettingsClickListener implements DialogInterface.OnClickListener {

    public final TestActivity activity;

    public SettingsClickListener(TestActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.openAppSettings(dialog, which);
    }
}
