/*
 * Non-cancelable dialog that shows a lesson download's progress and reports its end. withCategory
 * and withListener must be set before the dialog is shown, since onCreate hands the category to a
 * new DatabaseDownloader that reports back to this dialog. Progress updates post "count / total"
 * text to the UI thread, and completion dismisses the dialog before passing the category on to the
 * caller's listener.
 */
package com.norrinia.conversation.ui._dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.utils.DatabaseDownloader;
import com.norrinia.conversationspanish.R;

public class DownloadFragment extends AppCompatDialog implements DatabaseDownloader.ProgressListener {

    @BindView(R.id.progress)
    TextView progress;

    /**
     * Used only to post progress text onto the UI thread.
     */
    private BaseActivity activity;
    private Category category;
    private DatabaseDownloader downloader;
    /**
     * Caller's listener, told of completion after the dialog closes; may be null.
     */
    private DatabaseDownloader.ProgressListener downloadListener;

    public DownloadFragment(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public DownloadFragment withCategory(Category category) {
        this.category = category;
        return this;
    }

    public DownloadFragment withListener(DatabaseDownloader.ProgressListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fragment_download);
        ButterKnife.bind(this);

        // Centers the dialog at the width of its content over a transparent window background.
        Window window = getWindow();
        WindowManager.LayoutParams windowAttributes = window != null ? window.getAttributes() : null;

        if (windowAttributes != null) {
            windowAttributes.gravity = Gravity.CENTER;
            windowAttributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowAttributes);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Back and outside taps cannot close it. It closes itself in onComplete.
        setCancelable(false);

        downloader = new DatabaseDownloader(getContext());
        downloader.setListener(this);
        // The listener is set before the check starts, so no report from it is missed.
        downloader.isLessonDownloaded(category, this);
    }

    @Override
    public void onProgress(final int progress, final long total) {
        // Posted to the UI thread so progress may be reported from any thread. Shown as, for
        // example, "3 / 100".
        activity.runOnUiThread(() -> this.progress.setText(progress + " / " + total));
    }

    /**
     * The downloader reports on the UI thread. The dialog closes, then the listener hears of it;
     * without a listener nothing else happens.
     */
    @Override
    public void onComplete(Category category) {
        dismiss();
        if (downloadListener != null) {
            downloadListener.onComplete(category);
        }
    }
}
