package com.norrinia.conversation.ui._dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.utils.DatabaseDownloader;
import com.norrinia.conversationspanish.R;

/**
 * Non-cancelable dialog that shows a category's lesson download progress and forwards completion
 * to the listener set with withListener.
 */
public class DownloadFragment extends androidx.appcompat.app.g_2 implements DatabaseDownloader.ProgressListener {

    @BindView(R.id.progress)
    TextView progress;

    private BaseActivity activity;
    private Category category;
    private DatabaseDownloader downloader;
    private DatabaseDownloader.ProgressListener downloadListener;

    public DownloadFragment(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Must be called before the dialog is created, because onCreate passes category straight to
     * isLessonDownloaded.
     */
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

        Window window = getWindow();
        WindowManager.LayoutParams windowAttributes = window != null ? window.getAttributes() : null;

        if (windowAttributes != null) {
            windowAttributes.gravity = Gravity.CENTER;
            windowAttributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowAttributes);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Back and outside taps cannot close it. Dismissal is left to whoever holds the dialog.
        setCancelable(false);

        downloader = new DatabaseDownloader(getContext());
        downloader.setListener(this);
        downloader.isLessonDownloaded(category, this);
    }

    @Override
    public void onProgress(final int progress, final long lesson) {
        // Posted to the UI thread so progress may be reported from any thread. Shown as, for
        // example, "3 / 10".
        activity.runOnUiThread(() -> this.progress.setText(progress + " / " + lesson));
    }

    /**
     * Not moved to the UI thread, so the listener must handle threading itself. Nothing happens
     * without a listener.
     */
    @Override
    public void onComplete(Category category) {
        if (downloadListener != null) {
            downloadListener.onComplete(category);
        }
    }
}
