// Stand-in for Fast Android Networking's ANRequest (not served) with its GetRequestBuilder and
// DownloadBuilder, as TranslationRepository and SplashActivity call them. getAsJSONObject is a GET
// answering a JSONObject, startDownload downloads to the file. The request runs on the JDK's HTTP
// client off the main thread; the answer reaches the listener on the main thread, a failure as
// ANError; a request cancelled by its tag answers nothing.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;

/**
 * Keeps every started request in the shared RUNNING set until its answer is posted or a cancel
 * removes it. The main-thread post runs the answer only when its own removal from RUNNING
 * succeeds, so a cancel that gets there first leaves the listener silent. Both builders pass the
 * URL through legalUri before the request exists.
 */
public class ANRequest {
    private static final HttpClient CLIENT = HttpClient.newBuilder()
            .followRedirects(HttpClient.Redirect.NORMAL)
            .connectTimeout(Duration.ofSeconds(15))
            .build();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "networking");
        thread.setDaemon(true);
        return thread;
    });
    /** Requests started and not yet answered or cancelled. */
    private static final Set<ANRequest> RUNNING = ConcurrentHashMap.newKeySet();

    private final String url;
    private final File file;
    private final Object tag;
    private Future<?> future;

    private ANRequest(String url, File file, Object tag) {
        this.url = url;
        this.file = file;
        this.tag = tag;
    }

    /** Cancels the requests with this tag, or all of them: they answer nothing. */
    public static void cancel(Object tag, boolean all) {
        for (ANRequest request : RUNNING) {
            if (all || Objects.equals(request.tag, tag)) {
                RUNNING.remove(request);
                if (request.future != null) request.future.cancel(true);
            }
        }
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        start(() -> {
            HttpResponse<String> response = CLIENT.send(httpRequest(), HttpResponse.BodyHandlers.ofString());
            checkStatus(response.statusCode());
            JSONObject json = new JSONObject(response.body());
            return () -> listener.onResponse(json);
        }, listener::onError);
    }

    public void startDownload(DownloadListener listener) {
        start(() -> {
            try {
                file.getParentFile().mkdirs();
                HttpResponse<?> response = CLIENT.send(httpRequest(), info -> info.statusCode() / 100 == 2
                        ? HttpResponse.BodySubscribers.ofFile(file.toPath(), StandardOpenOption.CREATE,
                        StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)
                        : HttpResponse.BodySubscribers.replacing((Path) null));
                checkStatus(response.statusCode());
            } catch (Exception e) {
                file.delete();
                throw e;
            }
            return listener::onDownloadComplete;
        }, listener::onError);
    }

    private HttpRequest httpRequest() {
        return HttpRequest.newBuilder(URI.create(url)).GET().build();
    }

    private static void checkStatus(int status) throws ANError {
        // Any non-2xx status becomes an ANError that holds only this message, while the library's
        // ANError also carries the error code and the response body.
        if (status / 100 != 2) throw new ANError("HTTP status " + status);
    }

    /** Runs work off the main thread and posts its answer (or the failure) to the main thread. */
    private void start(Callable<Runnable> work, Consumer<ANError> onError) {
        RUNNING.add(this);
        future = EXECUTOR.submit(() -> {
            Runnable answer;
            try {
                answer = work.call();
            } catch (Exception e) {
                ANError error = e instanceof ANError ? (ANError) e : new ANError(e);
                answer = () -> onError.accept(error);
            }
            Runnable deliver = answer;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (RUNNING.remove(this)) deliver.run();
            });
        });
    }

    /** Percent-encodes what a URI may not hold (the template's own brackets, say); values come encoded. */
    private static String legalUri(String s) {
        StringBuilder out = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xFF);
            if (c < 0x80 && (Character.isLetterOrDigit(c) || "-_.~!*'();:@&=+$,/?#%".indexOf(c) >= 0)) out.append(c);
            else out.append(String.format("%%%02X", b & 0xFF));
        }
        return out.toString();
    }

    public static class GetRequestBuilder {
        private String url;
        private Object tag;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addPathParameter(String key, String value) {
            url = url.replace("{" + key + "}", URLEncoder.encode(value, StandardCharsets.UTF_8));
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is dropped and each request goes straight to the cached pool, where the
         * library queues requests by it.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(legalUri(url), null, tag);
        }
    }

    public static class DownloadBuilder {
        private final String url;
        private final File file;
        private Object tag;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.file = new File(dirPath, fileName);
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(legalUri(url), file, tag);
        }
    }
}
