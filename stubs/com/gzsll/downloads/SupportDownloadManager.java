// Stand-in for com.gzsll.downloads.SupportDownloadManager (a DownloadManager-like library not served by any registry):
// keeps download rows in a small SQLite database with the AOSP DownloadManager column names and status values
// (1 pending, 2 running, 4 paused, 8 successful, 16 failed), fetches each request's URL with okhttp on a background
// thread into Environment.getExternalStoragePublicDirectory(dir)/name, and reports every change on the main thread to
// the SupportDownloadListeners and, through ContentResolver.notifyChange(CONTENT_URI), to every cursor query() returned
// (each cursor has CONTENT_URI as its notification uri, so CursorAdapter auto-requery and the observers
// KuaiDownloadManager.registerContentObserver attaches to its cursor are told).
package com.gzsll.downloads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SupportDownloadManager {

    /** Uri every query cursor watches; notified on each change of the downloads table. */
    public static final Uri CONTENT_URI = Uri.parse("content://com.gzsll.downloads/my_downloads");

    private static final String TABLE = "downloads";
    private static final int STATUS_PENDING = 1;
    private static final int STATUS_RUNNING = 2;
    private static final int STATUS_PAUSED = 4;
    private static final int STATUS_SUCCESSFUL = 8;
    private static final int STATUS_FAILED = 16;
    /** AOSP DownloadManager reasons: paused by the app, unknown error. */
    private static final int PAUSED_UNKNOWN = 4;
    private static final int ERROR_UNKNOWN = 1000;
    private static final long PROGRESS_INTERVAL_MS = 500;

    private static SupportDownloadManager instance;

    private final Context context;
    private final SQLiteDatabase db;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SupportDownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Long, Task> tasks = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "SupportDownload");
        t.setDaemon(true);
        return t;
    });

    /** The first call must pass a context; later calls may pass null and get the same instance. */
    public static synchronized SupportDownloadManager getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new SupportDownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    private SupportDownloadManager(Context context) {
        this.context = context;
        db = new SQLiteOpenHelper(context, "support_downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, title TEXT,"
                        + " description TEXT, packageName TEXT, local_filename TEXT, local_uri TEXT, media_type TEXT,"
                        + " status INTEGER, reason INTEGER, bytes_so_far INTEGER, total_size INTEGER,"
                        + " last_modified_timestamp INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public Cursor query(Query query) {
        if (query.statusMask == 0) {
            return select(null, null);
        }
        return select("(status & ?) != 0", String.valueOf(query.statusMask));
    }

    /** Rows whose description (where KuaiDownloadManager stores the appid) equals appid. */
    public Cursor queryWithDesc(String appid) {
        return select("description = ?", appid);
    }

    public Cursor queryWithPackageName(String packageName) {
        return select("packageName = ?", packageName);
    }

    private Cursor select(String where, String arg) {
        Cursor cursor = db.query(TABLE, null, where, arg == null ? null : new String[]{arg}, null, null, "_id");
        cursor.setNotificationUri(context.getContentResolver(), CONTENT_URI);
        return cursor;
    }

    public long enqueue(Request request) {
        File file = new File(Environment.getExternalStoragePublicDirectory(request.dir), request.name);
        String ext = request.name.substring(request.name.lastIndexOf('.') + 1).toLowerCase();
        ContentValues values = new ContentValues();
        values.put("uri", request.uri.toString());
        values.put("title", request.title);
        values.put("description", request.description);
        values.put("packageName", request.packageName);
        values.put("local_filename", file.getAbsolutePath());
        values.put("local_uri", Uri.fromFile(file).toString());
        values.put("media_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
        values.put("status", STATUS_PENDING);
        values.put("reason", 0);
        values.put("bytes_so_far", 0L);
        values.put("total_size", -1L);
        values.put("last_modified_timestamp", System.currentTimeMillis());
        long id;
        synchronized (this) {
            id = db.insert(TABLE, null, values);
            start(id);
        }
        changed(id);
        return id;
    }

    /** Stops a pending or running transfer and sets the row to paused (4); other rows are left as they are. */
    public void pauseDownload(long id) {
        synchronized (this) {
            int status = status(id);
            if (status != STATUS_PENDING && status != STATUS_RUNNING) {
                return;
            }
            Task task = tasks.get(id);
            if (task != null) {
                task.stop(STATUS_PAUSED);
            }
            update(id, "status", STATUS_PAUSED, "reason", PAUSED_UNKNOWN);
        }
        changed(id);
    }

    /** Continues a paused (or failed) download from the bytes already written. */
    public void resumeDownload(long id) {
        synchronized (this) {
            int status = status(id);
            if (status != STATUS_PAUSED && status != STATUS_FAILED) {
                return;
            }
            update(id, "status", STATUS_PENDING, "reason", 0);
            start(id);
        }
        changed(id);
    }

    /** Cancels the transfer, deletes the row and the file; listeners get status 0 (no task, as KuaiDownloadManager.getStatus). */
    public void remove(long id) {
        long cur = 0;
        long total = 0;
        String title = null;
        String desc = null;
        synchronized (this) {
            Cursor c = db.query(TABLE, null, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);
            try {
                if (!c.moveToFirst()) {
                    return;
                }
                title = c.getString(c.getColumnIndexOrThrow("title"));
                desc = c.getString(c.getColumnIndexOrThrow("description"));
                new File(c.getString(c.getColumnIndexOrThrow("local_filename"))).delete();
            } finally {
                c.close();
            }
            Task task = tasks.remove(id);
            if (task != null) {
                task.stop(-1);
            }
            db.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
        }
        post(id, title, cur, total, 0, desc);
    }

    public void addDownloadListener(SupportDownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void delDownloadListener(SupportDownloadListener listener) {
        listeners.remove(listener);
    }

    // ---- internals ----

    /** Caller holds the lock. A task still stopping for the same id is waited for by the new one. */
    private void start(long id) {
        Task task = new Task(id, tasks.get(id));
        tasks.put(id, task);
        executor.execute(task);
    }

    private int status(long id) {
        Cursor c = db.query(TABLE, new String[]{"status"}, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private void update(long id, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Integer) {
                values.put((String) pairs[i], (Integer) v);
            } else {
                values.put((String) pairs[i], (Long) v);
            }
        }
        values.put("last_modified_timestamp", System.currentTimeMillis());
        db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /** Writes the task's state unless it was paused or removed meanwhile; returns false then. */
    private boolean report(Task task, Object... pairs) {
        synchronized (this) {
            if (task.stop != 0 || tasks.get(task.id) != task) {
                return false;
            }
            update(task.id, pairs);
        }
        changed(task.id);
        return true;
    }

    /** Reads the row and tells the listeners and the content observers. */
    private void changed(long id) {
        Cursor c = db.query(TABLE, null, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (c.moveToFirst()) {
                post(id, c.getString(c.getColumnIndexOrThrow("title")),
                        c.getLong(c.getColumnIndexOrThrow("bytes_so_far")),
                        c.getLong(c.getColumnIndexOrThrow("total_size")),
                        c.getInt(c.getColumnIndexOrThrow("status")),
                        c.getString(c.getColumnIndexOrThrow("description")));
            }
        } finally {
            c.close();
        }
    }

    private void post(final long id, final String title, final long cur, final long total, final int status,
                      final String desc) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SupportDownloadListener l : listeners) {
                    l.onChanged(id, title, cur, total, status, desc);
                }
                context.getContentResolver().notifyChange(CONTENT_URI, null);
            }
        });
    }

    private class Task implements Runnable {
        final long id;
        final Task previous;
        final CountDownLatch finished = new CountDownLatch(1);
        /** 0 while wanted, STATUS_PAUSED after pauseDownload, -1 after remove. */
        volatile int stop;
        volatile Call call;

        Task(long id, Task previous) {
            this.id = id;
            this.previous = previous;
        }

        /** Caller holds the manager's lock. */
        void stop(int why) {
            stop = why;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public void run() {
            File file = null;
            // Bytes in the file; -1 until the row has been read.
            long cur = -1;
            try {
                if (previous != null) {
                    previous.finished.await();
                }
                String url;
                long offset;
                long known;
                synchronized (SupportDownloadManager.this) {
                    if (stop != 0) {
                        return;
                    }
                    Cursor c = db.query(TABLE, null, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);
                    try {
                        if (!c.moveToFirst()) {
                            return;
                        }
                        url = c.getString(c.getColumnIndexOrThrow("uri"));
                        file = new File(c.getString(c.getColumnIndexOrThrow("local_filename")));
                        offset = c.getLong(c.getColumnIndexOrThrow("bytes_so_far"));
                        known = c.getLong(c.getColumnIndexOrThrow("total_size"));
                    } finally {
                        c.close();
                    }
                    // Only bytes both recorded and present on disk are kept.
                    offset = Math.min(offset, file.exists() ? file.length() : 0);
                    cur = offset;
                    okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
                    if (offset > 0) {
                        builder.header("Range", "bytes=" + offset + "-");
                    }
                    call = client.newCall(builder.build());
                }
                if (known > 0 && offset >= known) {
                    // Stopped after the last byte had been written: nothing left to fetch.
                    report(this, "status", STATUS_SUCCESSFUL);
                    return;
                }
                if (!report(this, "status", STATUS_RUNNING, "bytes_so_far", offset)) {
                    return;
                }
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        report(this, "status", STATUS_FAILED, "reason", response.code());
                        return;
                    }
                    if (response.code() != 206) {
                        // The server ignored the Range header: start over.
                        offset = 0;
                        cur = 0;
                    }
                    ResponseBody body = response.body();
                    long length = body.contentLength();
                    long total = length < 0 ? -1 : offset + length;
                    file.getParentFile().mkdirs();
                    try (RandomAccessFile out = new RandomAccessFile(file, "rw"); InputStream in = body.byteStream()) {
                        out.setLength(offset);
                        out.seek(offset);
                        if (!report(this, "bytes_so_far", cur, "total_size", total)) {
                            return;
                        }
                        byte[] buf = new byte[64 * 1024];
                        long last = System.currentTimeMillis();
                        int n;
                        while (stop == 0 && (n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            cur += n;
                            long now = System.currentTimeMillis();
                            if (now - last >= PROGRESS_INTERVAL_MS) {
                                last = now;
                                report(this, "bytes_so_far", cur);
                            }
                        }
                    }
                    if (stop == 0) {
                        report(this, "status", STATUS_SUCCESSFUL, "bytes_so_far", cur, "total_size", cur);
                    }
                }
            } catch (IOException | RuntimeException e) {
                if (stop == 0) {
                    report(this, "status", STATUS_FAILED, "reason", ERROR_UNKNOWN, "bytes_so_far", Math.max(cur, 0));
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                boolean kept = false;
                synchronized (SupportDownloadManager.this) {
                    if (stop == STATUS_PAUSED && cur >= 0) {
                        // Keep what was written so resumeDownload continues from there.
                        update(id, "bytes_so_far", cur);
                        kept = true;
                    } else if (stop == -1 && file != null) {
                        file.delete();
                    }
                    if (tasks.get(id) == this) {
                        tasks.remove(id);
                    }
                }
                finished.countDown();
                if (kept) {
                    changed(id);
                }
            }
        }
    }

    public static class Query {
        private int statusMask;

        /**
         * Like AOSP DownloadManager.Query, the argument is a bit mask of statuses: KuaiDownloadManager.getDownCount
         * passes 7 = pending | running | paused, i.e. it counts the unfinished downloads.
         */
        public Query setFilterByStatus(int flags) {
            statusMask = flags;
            return this;
        }
    }

    public static class Request {
        private final Uri uri;
        private String title = "";
        private String description;
        private String packageName;
        private String dir;
        private String name;

        /** Only http and https can be fetched; anything else throws IllegalArgumentException. */
        public Request(Uri uri) {
            String scheme = uri.getScheme();
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
            }
            this.uri = uri;
        }

        public Request setTitle(String title) {
            this.title = title == null ? "" : title;
            return this;
        }

        public Request setDescription(String description) {
            this.description = description;
            return this;
        }

        public Request setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /** The file goes to Environment.getExternalStoragePublicDirectory(dir)/name. */
        public Request setDestinationInExternalPublicDir(String dir, String name) {
            this.dir = dir;
            this.name = name;
            return this;
        }

        /** Accepted for the callers' sake; this stand-in shows no notification. */
        public Request setShowRunningNotification(boolean show) {
            return this;
        }
    }

    public interface SupportDownloadListener {
        void onChanged(long id, String title, long curSize, long allSize, int status, String desc);
    }
}
