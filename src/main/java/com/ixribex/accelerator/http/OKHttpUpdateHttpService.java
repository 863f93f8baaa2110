/*
 * Implements the update library's network interface on one shared OkHttpClient. asyncGet and
 * asyncPost send the parameters as query or form fields and return the body as text. download
 * streams a file to disk and reports progress. OkHttp runs each call on its worker threads, and
 * the Handler moves each report onto the main looper. Running downloads are kept by URL so that
 * cancelDownload can reach their Call, and finish takes them out again.
 */
package com.ixribex.accelerator.http;

import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The network side of the update check and the APK download, on OkHttp. Every callback runs on
 * the main thread; a cancelled download reports nothing.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    /**
     * Built on first use by getClient and shared by all instances; volatile so the double-checked
     * lock publishes a fully built client.
     */
    private static volatile OkHttpClient client;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Maps each URL to its running download call. download adds entries, while finish removes them
     * on OkHttp worker threads, so a concurrent map is used. A second download of the same URL
     * replaces the first entry.
     */
    private final Map<String, Call> downloads = new ConcurrentHashMap<>();

    public OKHttpUpdateHttpService() {
    }

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL right away, before any
        // callback is queued.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> item : params.entrySet()) {
            // Values pass through String.valueOf, so for example {"v": 12} adds ?v=12 and a null
            // value is sent as the text "null".
            urlBuilder.addQueryParameter(item.getKey(), String.valueOf(item.getValue()));
        }
        request(new Request.Builder().url(urlBuilder.build()).get().build(), callback);
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> item : params.entrySet()) {
            form.add(item.getKey(), String.valueOf(item.getValue()));
        }
        request(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    private void request(Request request, Callback callback) {
        getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the throw for a
                // non-2xx status.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status becomes an IOException so it reaches onError through the
                    // same catch; for example, a 404 reports "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The whole body is read here on the worker thread, before posting, so no
                    // network read happens on the main thread.
                    String result = body == null ? "" : body.string();
                    main.post(() -> callback.onSuccess(result));
                } catch (IOException e) {
                    main.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * Saves url to path + fileName (path is created if missing); progress is the fraction done,
     * total the size in bytes (-1 when the server does not tell).
     */
    @Override
    public void download(String url, String path, String fileName, DownloadCallback callback) {
        // Posted before the call is queued, so onStart reaches the main looper ahead of every
        // progress or result post from this download.
        main.post(callback::onStart);
        Call call = getClient().newCall(new Request.Builder().url(url).get().build());
        // Registered before enqueue, so a cancelDownload right after this method returns finds the
        // call.
        downloads.put(url, call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(url, call, () -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Built outside the try so the catch can delete a partly written file.
                File file = new File(path, fileName);
                try (ResponseBody body = response.body()) {
                    // A missing body is handled like an HTTP error, so onSuccess is reported only
                    // after a body was actually streamed to the file.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = file.getParentFile();
                    // If the folder is absent and mkdirs cannot create it, the download stops
                    // before the file is opened.
                    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // contentLength is -1 when the size is unknown; then total > 0 fails and no
                    // progress is posted, only onStart and the result.
                    long total = body.contentLength();
                    long done = 0;
                    // Starts at -1 so the first chunk always reports, even at 0 percent.
                    int lastPercent = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buf)) != -1) {
                            out.write(buf, 0, read);
                            done += read;
                            if (total > 0) {
                                // For example, 4,096 of 1,000,000 bytes gives progress 0.004 and
                                // percent 0. A post happens only when the whole percent changes,
                                // which caps progress posts at 101 per download.
                                float progress = done / (float) total;
                                int percent = (int) (progress * 100);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    main.post(() -> callback.onProgress(progress, total));
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    // Any IOException, whether from the status check, mkdirs, opening the file or
                    // a read, removes the partial file before reporting.
                    file.delete();
                    finish(url, call, () -> callback.onError(e));
                    return;
                }
                // Reached only after both streams are closed, so the file is complete when
                // onSuccess runs.
                finish(url, call, () -> callback.onSuccess(file));
            }
        });
    }

    private void finish(String url, Call call, Runnable report) {
        // The two-argument remove drops the entry only if it still maps to this call, so a newer
        // download of the same URL stays registered.
        downloads.remove(url, call);
        if (!call.isCanceled()) {
            main.post(report);
        }
    }

    @Override
    public void cancelDownload(String url) {
        // Uses remove rather than get, so the later finish for this call finds no entry; an
        // unknown or finished URL is ignored.
        Call call = downloads.remove(url);
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Double-checked locking: the first check keeps later calls lock-free, and the second check
     * inside the lock stops two threads from building two clients.
     */
    private static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OKHttpUpdateHttpService.class) {
                if (client == null) {
                    // The read timeout limits each silent gap between reads, not the whole
                    // download, so a long but steady transfer is not cut off.
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
