/*
 * Carries out the updater's HTTP work on one shared OkHttpClient. asyncGet and asyncPost turn the
 * parameter map into query parameters or a form body, then both go through enqueue, which hands
 * the response text or the failure to the updater's callback on an OkHttp worker thread. download
 * streams the body into path/fileName and reports start, progress and the finished file. The
 * running Call is kept in a map keyed by URL so that cancelDownload can find it, and the entry is
 * dropped when the download ends either way.
 */
package auto.white_rhino.rhino_cabinet_manager.services;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The updater's network requests on OkHttp: the update check as GET (params in the query) or POST
 * (params as a form), and the APK's download into a folder, cancelled by its URL.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Concurrent because entries are added on the caller's thread and removed on OkHttp callback
     * threads. A second download of the same URL replaces the first entry, so cancelDownload then
     * reaches only the newer call.
     */
    private final Map<String, Call> downloads = new ConcurrentHashMap<>();

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callBack) {
        // A malformed url throws here, on the caller's thread, before any callback runs.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // String.valueOf writes a null value as "null"; for example, versionCode 3 becomes
            // ?versionCode=3.
            builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        enqueue(new Request.Builder().url(url).post(form.build()).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The try-with-resources closes the body on every path. A non-2xx status becomes
                // an IOException, so it reaches onError the same way a network failure does: a 404
                // gives "HTTP 404 for <url>".
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + call.request().url());
                    }
                    callBack.onSuccess(body.string());
                } catch (IOException e) {
                    callBack.onError(e);
                }
            }
        });
    }

    @Override
    public void download(final String url, String path, String fileName, final DownloadCallback callback) {
        final File file = new File(path, fileName);
        Call call = client.newCall(new Request.Builder().url(url).build());
        // The call is registered before enqueue, so a cancel issued as soon as onStart fires still
        // finds it.
        downloads.put(url, call);
        callback.onStart();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloads.remove(url);
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Progress is the fraction done: 4096 of 16384 bytes gives 0.25.
                            // Without a Content-Length, contentLength is -1, so progress stays 0.
                            callback.onProgress(total > 0 ? done / (float) total : 0, total);
                        }
                    }
                    callback.onSuccess(file);
                } catch (IOException e) {
                    // A partly written file is deleted, so the folder keeps no truncated APK.
                    file.delete();
                    callback.onError(e);
                } finally {
                    // This runs after both success and failure, so the map keeps no finished
                    // downloads.
                    downloads.remove(url);
                }
            }
        });
    }

    @Override
    public void cancelDownload(String url) {
        // Because remove is used, a repeated cancel, or one for an unknown or finished URL, finds
        // null and does nothing.
        Call call = downloads.remove(url);
        if (call != null) {
            call.cancel();
        }
    }
}
