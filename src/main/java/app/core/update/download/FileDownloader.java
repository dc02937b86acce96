/*
 * Runs one HTTP GET on a new thread and streams the body to a file, reporting each rise in the
 * whole-number percentage. Success or failure is then posted to the main thread, followed by
 * onFinish. A failed download deletes the partial file.
 */
package app.core.update.download;

import android.os.Handler;
import android.os.Looper;

import app.core.update.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder, under the last segment of its URL, on a thread of its own.
 */
public class FileDownloader {

    /**
     * One shared OkHttpClient, so every download uses the same connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void download(String url, String dir, DownloadListener listener) {
        // Created on the calling thread. It only posts the final callbacks; onProgress runs on the
        // download thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // The name is the text after the last '/', so a URL ending in "/a/app.apk" gives
            // "app.apk". Any query string stays in the name, and an existing file of that name is
            // overwritten.
            File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
            String error = null;
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                // A non-2xx reply or a missing body goes to the same catch as an I/O error.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // -1 when the server sends no length.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int shown = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // For example, done 250000 of total 1000000 gives 25. With an unknown
                        // length this is -1, which never exceeds the initial shown of -1, so no
                        // progress is reported.
                        int percent = total > 0 ? (int) (done * 100 / total) : -1;
                        // Reports only when the whole percent rises, so 0 to 100 fires at most 101
                        // times however small the chunks are.
                        if (percent > shown) {
                            shown = percent;
                            listener.onProgress(percent);
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                // String.valueOf turns a null message into "null".
                error = String.valueOf(e.getMessage());
                // Removes the partial file, so a failure leaves nothing behind.
                file.delete();
            }
            // An effectively final copy, which the lambda below needs.
            String failure = error;
            main.post(() -> {
                if (failure == null) {
                    listener.onSuccess(file.getPath());
                } else {
                    listener.onError(failure);
                }
                // Called after either onSuccess or onError, on the main thread.
                listener.onFinish();
            });
        }, "FileDownloader").start();
    }
}
