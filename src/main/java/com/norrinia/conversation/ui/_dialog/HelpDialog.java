package com.norrinia.conversation.ui._dialog;

import androidx.appcompat.app.AlertDialog;

import com.norrinia.conversation.ui.timeline.TimeLineActivity;
import com.norrinia.conversationspanish.R;

/**
 * Tells what the four steps of the timeline are. OK closes it.
 */
public class HelpDialog extends AlertDialog {

    public HelpDialog(TimeLineActivity activity) {
        super(activity);
        setTitle(R.string.help_title);
        setMessage(activity.getString(R.string.help_steps));
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog, which) -> dismiss());
    }
}
