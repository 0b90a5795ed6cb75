package com.norrinia.conversation.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.ui.UrlConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches a category's lesson audio from the content server (one zip per category) and unzips it
 * where ConversationAudioPlayer reads: audio/<level>/<catId>/lesson-001/<mp3Name> under FileUtils.
 */
public class DatabaseDownloader {

    private static final String AUDIO_DIR = ".cudu.conversationspanish" + File.separator + "audio" + File.separator;

    public interface ProgressListener {
        /** progress of total, so far. */
        void onProgress(int progress, long total);

        void onComplete(Category category);
    }

    private final Context context;
    private ProgressListener listener;

    public DatabaseDownloader(Context context) {
        this.context = context;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Returns whether the lesson audio is on the device already. When it is not, it is fetched and
     * unzipped in the background, reporting onProgress (percent of 100) on the way. onComplete
     * follows on the main thread in every case, also when the fetch failed: the lesson then plays
     * without its audio and the next tap tries again.
     */
    @SuppressLint("CheckResult")
    public boolean isLessonDownloaded(Category category, ProgressListener progressListener) {
        ProgressListener report = progressListener != null ? progressListener : listener;
        File dir = FileUtils.getFile(context, AUDIO_DIR + category.getLevel(), String.valueOf(category.getId()));
        // The player makes the folder when it looks for a clip, so only a folder with files counts.
        String[] files = dir != null ? new File(dir, "lesson-001").list() : null;
        boolean downloaded = files != null && files.length > 0;
        Observable.<Integer>create(emitter -> {
            if (!downloaded) {
                download(category, dir, emitter);
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(percent -> report.onProgress(percent, 100),
                        error -> report.onComplete(category),
                        () -> report.onComplete(category));
        return downloaded;
    }

    private void download(Category category, File dir, ObservableEmitter<Integer> emitter) throws IOException {
        File zip = new File(context.getCacheDir(), category.getId() + ".zip");
        URL url = new URL(UrlConfig.getBaseUrl() + "audio/" + category.getLevel() + "/" + category.getId() + ".zip");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
            long total = connection.getContentLengthLong();
            long done = 0;
            int reported = -1;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != reported) {
                    reported = percent;
                    emitter.onNext(percent);
                }
            }
        } finally {
            connection.disconnect();
        }
        boolean unzipped = unzip(zip.getPath(), dir.getPath());
        zip.delete();
        if (!unzipped) {
            throw new IOException("cannot unzip " + url);
        }
    }

    /**
     * Extracts every entry of the zip into destDir, keeping the folders inside it. Returns false
     * when the zip cannot be read or a file cannot be written.
     */
    public static Boolean unzip(String zipPath, String destDir) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
