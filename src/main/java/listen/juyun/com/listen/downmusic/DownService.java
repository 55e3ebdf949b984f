/*
 * The listening part's download service. It is started with three actions: add a batch of
 * tracks ("tide.juyun.com.multidowntaskadd", extras names, artists, prices, urls), pause one
 * ("tide.juyun.com.pausetask") and resume one ("tide.juyun.com.resumestarttask", extra downloadid).
 * Each track becomes a row of the download store (DownFileStore) and joins the queue of waiting
 * tasks (getPrepareTasks, the first being the running one). One task at a time is fetched through
 * the OkGo client (okhttp) into a file of the app's music folder, continuing a partial file where
 * it stopped; progress is stored and broadcast ("tide.juyun.com.taskstart", then
 * "tide.juyun.com.updatedown" with completesize and totalsize), and every change of the queue is
 * broadcast as "tide.juyun.com.taskchanges".
 */
package listen.juyun.com.listen.downmusic;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listen.juyun.com.listen.provider.DownFileStore;
import listen.juyun.com.utils.LogUtil;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs the download queue. Each action of onStartCommand changes the static prepareTasks list, and
 * when no task is running, startNext hands the head of that list to a single worker thread. The
 * worker writes the file and its store row and broadcasts progress. When the worker ends, a post
 * to the main thread clears currentId, broadcasts the queue change and starts the next head, so
 * tasks run one after another. Pausing removes a task from the queue and, if that task is running,
 * raises cancelCurrent.
 */
public class DownService extends Service {
    public static final String ADD_MULTI_TASK = "tide.juyun.com.multidowntaskadd";
    public static final String PAUSE_TASK = "tide.juyun.com.pausetask";
    public static final String RESUME_START_TASK = "tide.juyun.com.resumestarttask";
    public static final String TASK_START = "tide.juyun.com.taskstart";
    public static final String UPDATE_DOWNSTATUS = "tide.juyun.com.updatedown";
    public static final String TASKS_CHANGED = "tide.juyun.com.taskchanges";
    private static final String TAG = "DownService";
    private static final long NOTIFY_INTERVAL = 500L;

    /**
     * Shared by all instances of the service and guarded by locking on the list itself. pauseTask
     * removes an entry by the same string that addTasks or resumeTask queued.
     */
    private static final ArrayList<String> prepareTasks = new ArrayList<>();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownFileStore store;
    /**
     * Id of the task the worker is fetching, or null when none is running. While it is set,
     * startNext starts nothing, so only one download runs at a time.
     */
    private volatile String currentId;
    /**
     * Written on the main thread by pauseTask and onDestroy, and read by the worker on each pass
     * of its copy loop. It is volatile so the worker sees the change without a lock; startNext
     * resets it for each new task.
     */
    private volatile boolean cancelCurrent;

    /**
     * The ids of the waiting tasks in order; the first is the one downloading.
     */
    public static ArrayList<String> getPrepareTasks() {
        synchronized (prepareTasks) {
            return new ArrayList<>(prepareTasks);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        store = DownFileStore.getInstance(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }
        switch (intent.getAction()) {
            case ADD_MULTI_TASK:
                addTasks(intent.getStringArrayExtra("names"), intent.getStringArrayExtra("artists"),
                        intent.getStringArrayExtra("prices"), intent.getStringArrayListExtra("urls"));
                break;
            case PAUSE_TASK:
                pauseTask(intent.getStringExtra("downloadid"));
                break;
            case RESUME_START_TASK:
                resumeTask(intent.getStringExtra("downloadid"));
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    private File saveDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) {
            dir = new File(getFilesDir(), "music");
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * The three arrays run parallel to urls by index. A missing or shorter array gives defaults:
     * the name becomes the index (e.g. "2"), the artist "" and the price null.
     */
    private void addTasks(String[] names, String[] artists, String[] prices, ArrayList<String> urls) {
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            // A url that already has a row reuses it, so adding a track again creates neither a
            // second row nor a second file.
            DownloadDBEntity entity = store.getDownLoadedList(url);
            if (entity == null) {
                String name = names != null && i < names.length ? names[i] : String.valueOf(i);
                String artist = artists != null && i < artists.length ? artists[i] : "";
                String price = prices != null && i < prices.length ? prices[i] : null;
                File dir = saveDir();
                // The characters \ / : * ? " < > | in the name become "_", so "A/B" is saved as
                // "A_B.mp3".
                entity = new DownloadDBEntity(url, -1, 0, url, dir.getPath(),
                        uniqueFileName(dir, name.replaceAll("[\\\\/:*?\"<>|]", "_")), artist, price, DownloadDBEntity.STATUS_DOWNLOADING);
                store.insert(entity);
            }
            // Completed tracks are not queued again; all others join the end of the queue at most
            // once.
            if (entity.getDownloadStatus() != DownloadDBEntity.STATUS_COMPLETED) {
                synchronized (prepareTasks) {
                    if (!prepareTasks.contains(url)) {
                        prepareTasks.add(url);
                    }
                }
            }
        }
        sendBroadcast(new Intent(TASKS_CHANGED));
        startNext();
    }

    /**
     * createNewFile succeeds only while the name is free, so with "Song.mp3" taken the result is
     * "Song(1).mp3", and after that "Song(2).mp3". The empty file it leaves behind reserves the
     * name, and download then finds length 0 and fetches from the start.
     */
    private String uniqueFileName(File dir, String base) {
        for (int k = 0; ; k++) {
            String candidate = k == 0 ? base + ".mp3" : base + "(" + k + ").mp3";
            try {
                if (new File(dir, candidate).createNewFile()) {
                    return candidate;
                }
            } catch (IOException e) {
                return candidate;
            }
        }
    }

    private void pauseTask(String id) {
        if (id == null) {
            return;
        }
        synchronized (prepareTasks) {
            // The task's store row and partial file stay, so a later resume continues from the
            // bytes already written.
            prepareTasks.remove(id);
        }
        if (id.equals(currentId)) {
            // The worker stops at its next read, and the end of that task then starts the next
            // queued one.
            cancelCurrent = true;
        }
        sendBroadcast(new Intent(TASKS_CHANGED));
    }

    private void resumeTask(String id) {
        // Only known, unfinished rows can be resumed; the task joins the end of the queue, behind
        // those already waiting.
        DownloadDBEntity entity = id == null ? null : store.getDownLoadedList(id);
        if (entity == null || entity.getDownloadStatus() == DownloadDBEntity.STATUS_COMPLETED) {
            return;
        }
        synchronized (prepareTasks) {
            if (!prepareTasks.contains(id)) {
                prepareTasks.add(id);
            }
        }
        sendBroadcast(new Intent(TASKS_CHANGED));
        startNext();
    }

    private void startNext() {
        final DownloadDBEntity entity;
        synchronized (prepareTasks) {
            if (currentId != null || prepareTasks.isEmpty()) {
                return;
            }
            currentId = prepareTasks.get(0);
            cancelCurrent = false;
            entity = store.getDownLoadedList(currentId);
        }
        // A queued id without a row is dropped, and the next head is tried at once.
        if (entity == null) {
            synchronized (prepareTasks) {
                prepareTasks.remove(currentId);
                currentId = null;
            }
            startNext();
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(entity);
                // This clean-up runs on the main thread, where onStartCommand also runs, so
                // startNext never runs on two threads at once. It runs after failures as well,
                // because download catches them itself.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        currentId = null;
                        sendBroadcast(new Intent(TASKS_CHANGED));
                        startNext();
                    }
                });
            }
        });
    }

    private void download(DownloadDBEntity entity) {
        File file = new File(entity.getSaveDirPath(), entity.getFileName());
        // The partial file decides where to resume; 300 KB on disk asks for "bytes=307200-".
        long done = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(entity.getUrl());
        if (done > 0) {
            request.header("Range", "bytes=" + done + "-");
        }
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            // Appends only when the server honoured the range with 206. On a plain 200 the file is
            // rewritten from its start.
            boolean append = done > 0 && response.code() == 206;
            if (!append) {
                done = 0;
            }
            // The total counts the bytes already held: 300 KB on disk plus a 700 KB body gives
            // 1000 KB. An unknown length stays -1.
            long total = body.contentLength() < 0 ? -1 : body.contentLength() + done;
            entity.setTotalSize(total);
            entity.setCompletedSize(done);
            store.update(entity);
            broadcastProgress(TASK_START, done, total);
            long lastNotify = System.currentTimeMillis();
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after each read, so the bytes of that read are not written and done
                    // still matches the file.
                    if (cancelCurrent) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (System.currentTimeMillis() - lastNotify >= NOTIFY_INTERVAL) {
                        lastNotify = System.currentTimeMillis();
                        entity.setCompletedSize(done);
                        store.update(entity);
                        broadcastProgress(UPDATE_DOWNSTATUS, done, total);
                    }
                }
            }
            entity.setCompletedSize(done);
            // A stopped copy keeps its status and records only how far it got. A finished one
            // takes the bytes received as its total, which replaces -1 when the length was
            // unknown.
            if (!cancelCurrent) {
                entity.setTotalSize(done);
                entity.setDownloadStatus(DownloadDBEntity.STATUS_COMPLETED);
                synchronized (prepareTasks) {
                    prepareTasks.remove(entity.getDownloadId());
                }
            }
            store.update(entity);
            broadcastProgress(UPDATE_DOWNSTATUS, done, entity.getTotalSize());
        } catch (Exception e) {
            LogUtil.e(TAG, "download failed " + entity.getUrl() + ": " + e);
            synchronized (prepareTasks) {
                prepareTasks.remove(entity.getDownloadId());
            }
        }
    }

    private void broadcastProgress(String action, long completed, long total) {
        Intent intent = new Intent(action);
        intent.putExtra("completesize", completed);
        intent.putExtra("totalsize", total);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // Stops the running copy at its next read. shutdown accepts no new work and does not wait
        // for the current task.
        cancelCurrent = true;
        executor.shutdown();
        super.onDestroy();
    }
}
