/*
 * Launch screen that gets storage permission, makes sure the phrasebook database is on the device,
 * then opens language choice or home. Once views are bound it asks for write-storage access. With
 * access granted and a network present, a background check for the database file either moves on
 * or downloads and unpacks a zip of it; without a network it moves on at once. Every shown branch
 * ends in navigateNext, which finishes this activity, and a 30-second timer forces that step if
 * the chain stalls. The isFinishing checks keep a late callback from navigating a second time
 * after that finish.
 */
package com.norrinia.conversation.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.ui.home.HomeActivity;
import com.norrinia.conversation.ui.language.ChooseLanguageActivity;
import com.norrinia.conversation.utils.AppUtils;
import com.norrinia.conversation.utils.DatabaseDownloader;
import com.norrinia.conversation.utils.NetworkUtils;
import com.norrinia.conversation.utils.PermissionHelper;
import com.norrinia.conversationspanish.R;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.DownloadListener;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    /**
     * findViewById gives null when the layout lacks this id, which the null checks before each
     * visibility change allow for.
     */
    ProgressBar progressBar;

    /**
     * Built in onViewsBound and read again in onRequestPermissionsResult, so it must exist before
     * any permission result arrives.
     */
    private PermissionHelper permissionHelper;

    /**
     * Checks for phrasebook.db on an IO thread and acts on the answer on the main thread: absent
     * means a toast and a download, present means navigateNext. Any exception during the check
     * counts as absent, so a failed check leads to a download attempt rather than an error.
     */
    @SuppressLint("CheckResult")
    private void checkPhrasebook(Context context) {
        Observable
                .create(e -> {
                    try {
                        // The directory string gets phrasebook.db appended directly, so it must
                        // end with a separator for the file to sit inside it.
                        final File temp = new File(AppUtils.getDatabasesDirectory(context) + "phrasebook" + ".db");
                        if (temp.exists()) {
                            // Emission is skipped once the subscriber has been disposed.
                            if (!e.isDisposed()) {
                                e.onNext(true);
                                e.onComplete();
                            }
                        } else {
                            if (!e.isDisposed()) {
                                e.onNext(false);
                                e.onComplete();
                            }
                        }
                    } catch (Exception ex) {
                        if (!e.isDisposed()) {
                            e.onNext(false);
                            e.onComplete();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!isFinishing()) {
                        if (!(boolean) result) {
                            showToast(R.string.string_down_phrase);
                            // With "phrasebook" the download fetches the base URL plus
                            // "phrasebook.zip" and saves it as phrasebook.zip in the same
                            // directory where phrasebook.db is looked for.
                            downloadPhrasebook(context, "phrasebook");
                        } else {
                            if (!isFinishing()) navigateNext();
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Reached from requestStoragePermission or from the permission result, once access is held.
     * The onStorageReady hook runs first; with no network the download is skipped and the app
     * moves on with whatever is already stored.
     */
    private void checkPermissionAndLoad() {
        onStorageReady();

        if (NetworkUtils.isNetworkAvailable(this)) {
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);

            checkPhrasebook(this);
        } else {
            navigateNext();
        }
    }

    private void openChooseLanguage() {
        startActivity(ChooseLanguageActivity.createIntent(this));
        finish();
    }

    /**
     * Hides the spinner, then opens language choice when no language is selected, or home
     * otherwise, finishing this activity either way so back does not return here.
     */
    private void navigateNext() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);

        if (getRepository().getSelectedLanguage().get() == null) {
            openChooseLanguage();
        } else {
            startActivity(HomeActivity.createIntent(this));
            finish();
        }
    }

    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        // A granted permission goes straight on; otherwise the system dialog opens with request
        // code 1 and the flow resumes in onRequestPermissionsResult.
        if (permissionHelper.hasPermission()) {
            checkPermissionAndLoad();
        } else {
            permissionHelper.request(1);
        }
    }

    /**
     * Downloads namedb.zip from the base URL into the databases directory, unzips it off the main
     * thread and passes the result to onUnzipFinished. No network, a download error or an unzip
     * error each lead to navigateNext instead.
     */
    private void downloadPhrasebook(Context context, String namedb) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            ANRequest.DownloadBuilder downloader = AndroidNetworking.download(UrlConfig.getBaseUrl() + namedb + ".zip",
                    AppUtils.getDatabasesDirectory(context), namedb + ".zip");

            downloader.setTag("downphrasebook");

            downloader.setPriority(Priority.MEDIUM);
            downloader.build().startDownload(new DownloadListener() {
                @Override
                public void onError(ANError error) {
                    if (!isFinishing()) navigateNext();
                }

                @SuppressLint("CheckResult")
                @Override
                public void onDownloadComplete() {
                    // The download callback can arrive after the activity has finished, so the
                    // unzip starts only while it is still alive.
                    if (!isFinishing()) {
                        Observable
                            .create(e -> {
                                try {
                                    String zipFile = AppUtils.getDatabasesDirectory(context) + namedb + ".zip";
                                    if (!e.isDisposed()) {
                                        // The unzip result goes unchanged to onUnzipFinished,
                                        // which treats only Boolean true as success.
                                        e.onNext(DatabaseDownloader.unzip(zipFile, AppUtils.getDatabasesDirectory(context)));
                                        e.onComplete();
                                    }

                                } catch (Exception ex) {
                                    if (!e.isDisposed()) {
                                        e.onError(ex);
                                        e.onComplete();
                                    }
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> onUnzipFinished(context, result, namedb), throwable -> {
                                if (!isFinishing()) navigateNext();
                            });

                    }
                }
            });

        } else {
            if (!isFinishing()) navigateNext();
        }
    }

    /**
     * Deletes the zip only when the result equals true and leaves it in place otherwise; moves on
     * in both cases.
     */
    private void onUnzipFinished(Context context, Object result, String namedb) {
        if (result.equals(true)) {
            File databaseZipFile = new File(AppUtils.getDatabasesDirectory(context) + namedb + ".zip");
            databaseZipFile.delete();
        }

        if (!isFinishing()) navigateNext();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Runs once storage access is held, before the phrasebook check.
     */
    protected void onStorageReady() {
    }

    /**
     * Finds the progress bar, asks for storage access, preloads repository data and arms the
     * 30-second fallback, in that order.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onViewsBound() {
        super.onViewsBound();

        progressBar = findViewById(R.id.progress);
        permissionHelper = new PermissionHelper(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requestStoragePermission();

        getRepository().preloadData();

        // Move on after 30 seconds even if loading has not finished
        Single
                .timer(30L, TimeUnit.SECONDS)
                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                .onErrorReturn(throwable -> -1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Any error from the timer or its lifecycle binding becomes -1 and is ignored
                    // here. A real tick, 0, cancels every pending network request and moves on, so
                    // a later download callback finds the activity finishing and does nothing.
                    if (aLong != -1L && !isFinishing()) {
                        // Cancellation failures are ignored so the timer still navigates.
                        try {
                            AndroidNetworking.cancelAll();
                            AndroidNetworking.forceCancelAll();
                        } catch (Exception ex) {
                        }

                        navigateNext();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWithUnbinder(ButterKnife.bind(this), false);
        setupToolbar(false);
        onToolbarReady();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Granted resumes the normal flow. Otherwise a dialog offers to quit or open this app's
        // system settings page, and both choices finish the splash, so the user must relaunch
        // after granting.
        if (permissionHelper.isGranted(permissions, grantResults)) {
            checkPermissionAndLoad();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_storage_permission)
                    .setMessage(R.string.message_storage_permission)
                    .setNegativeButton(R.string.label_quit, (dialog, which) -> finish())
                    .setPositiveButton(R.string.action_settings, (dialog, which) -> {

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // NEW_TASK starts settings in its own task, since this activity finishes
                        // right after.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);

                        finish();
                    })
                    .create()
                    .show();
        }
    }
}
