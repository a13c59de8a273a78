// Stand-in for cn.finalteam.okhttpfinal.HttpRequest (okhttpfinal, not served by any registry): download fetches a URL
// with OkHttpFinal's okhttp client on a background thread into a file and reports onStart, onProgress (percent, on
// each change), then onDone or onFailure (the partial file deleted) on the main thread.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequest {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void download(final String url, final File target, final FileDownloadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try (Response response = OkHttpFinal.getInstance().getOkHttpClient()
                        .newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        long total = body.contentLength();
                        File parent = target.getAbsoluteFile().getParentFile();
                        if (parent != null) {
                            parent.mkdirs();
                        }
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                            byte[] buf = new byte[64 * 1024];
                            long cur = 0;
                            int lastPercent = -1;
                            long start = System.currentTimeMillis();
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                                cur += n;
                                final int percent = total > 0 ? (int) (cur * 100 / total) : 0;
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    final long speed = cur * 1000 / Math.max(1, System.currentTimeMillis() - start);
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onProgress(percent, speed);
                                        }
                                    });
                                }
                            }
                        }
                        done = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!done) {
                    target.delete();
                }
                final boolean ok = done;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onDone();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        }, "HttpRequest.download");
        thread.setDaemon(true);
        thread.start();
    }
}
