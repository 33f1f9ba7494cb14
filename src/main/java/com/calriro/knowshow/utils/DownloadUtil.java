/*
 * get() creates one shared instance on first use, holding one OkHttpClient and one Handler on the
 * main looper. download enqueues an asynchronous call, streams the body to the file in 8 KB
 * chunks, reports percent only when it changes, makes sure 100 is reported, and then posts
 * success. Every failure, whether a network error, a non-success status or an I/O error while
 * writing, goes through failed, which posts onDownloadFailed to the main thread.
 */
package com.calriro.knowshow.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file with okhttp into dir/fileName. Progress (percent) is reported from the
 * download thread; success and failure are delivered on the main thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(String url, final String dir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-success status becomes an IOException such as "HTTP 404"; the response is
                // closed because its body is never read.
                if (!response.isSuccessful()) {
                    failed(listener, new IOException("HTTP " + response.code()));
                    response.close();
                    return;
                }
                byte[] buf = new byte[8192];
                File file = new File(dir, fileName);
                // try-with-resources closes the body stream and the file before success is posted.
                try (InputStream is = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(file)) {
                    // contentLength is -1 when the size is unknown, and then progress stays 0
                    // until the final 100.
                    long total = response.body().contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // 512 KB of 2048 KB gives 25; the long product cannot overflow for a
                        // realistic file size.
                        int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // Covers an unknown length, and any case where the loop ended below 100.
                    if (lastProgress != 100) {
                        listener.onDownloading(100);
                    }
                } catch (IOException e) {
                    failed(listener, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadSuccess(file);
                    }
                });
            }
        });
    }

    private void failed(final OnDownloadListener listener, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(e);
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
