/*
 * Stand-in for VideoDownloadManager of the Baidu cloud media player SDK
 * (com.baidu.cloud.media.download), which no registry serves. It caches HLS videos for one user:
 * startOrResumeDownloader fetches the m3u8 playlist through okhttp, then each media segment it
 * lists, into the app's files folder (bdcloud/<user>/<hash of the address>/), telling the observer
 * the progress, the end or the failure. Started downloads are remembered by address.
 */
package com.baidu.cloud.media.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import listenwidget.info.SampleObserver;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoDownloadManager {

    private static final ConcurrentHashMap<String, VideoDownloadManager> MANAGERS = new ConcurrentHashMap<>();

    private final File root;
    private final OkHttpClient client = new OkHttpClient();
    private final ConcurrentHashMap<String, File> items = new ConcurrentHashMap<>();

    private VideoDownloadManager(Context context, String userName) {
        root = new File(context.getFilesDir(), "bdcloud" + File.separator + userName);
    }

    public static VideoDownloadManager getInstance(Context context, String userName) {
        VideoDownloadManager manager = MANAGERS.get(userName);
        if (manager == null) {
            manager = new VideoDownloadManager(context.getApplicationContext() != null ? context.getApplicationContext() : context, userName);
            MANAGERS.put(userName, manager);
        }
        return manager;
    }

    /** The folder of a download started for this address, or null. */
    public File getDownloadableVideoItemByUrl(String url) {
        return url == null ? null : items.get(url);
    }

    public void startOrResumeDownloader(final String url, final SampleObserver observer) {
        final File dir = new File(root, Integer.toHexString(url.hashCode()));
        items.put(url, dir);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    dir.mkdirs();
                    HttpUrl base = HttpUrl.parse(url);
                    if (base == null) {
                        throw new IOException("invalid url: " + url);
                    }
                    String playlist = fetchText(base);
                    write(new File(dir, "index.m3u8"), playlist);
                    List<String> segments = new ArrayList<>();
                    for (String line : playlist.split("\n")) {
                        line = line.trim();
                        if (!line.isEmpty() && !line.startsWith("#")) {
                            segments.add(line);
                        }
                    }
                    for (int i = 0; i < segments.size(); i++) {
                        HttpUrl segmentUrl = base.resolve(segments.get(i));
                        if (segmentUrl == null) {
                            continue;
                        }
                        File out = new File(dir, segmentUrl.pathSegments().get(segmentUrl.pathSize() - 1));
                        if (!out.exists()) {
                            fetchFile(segmentUrl, out);
                        }
                        if (observer != null) {
                            observer.onProgress((i + 1) * 100 / segments.size());
                        }
                    }
                    if (observer != null) {
                        observer.onCompleted();
                    }
                } catch (IOException e) {
                    if (observer != null) {
                        observer.onFailed(e.getMessage());
                    }
                }
            }
        }, "VideoDownloadManager").start();
    }

    private String fetchText(HttpUrl url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }

    private void fetchFile(HttpUrl url, File out) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            File tmp = new File(out.getPath() + ".part");
            try (InputStream in = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            }
            if (!tmp.renameTo(out)) {
                throw new IOException("cannot write " + out);
            }
        }
    }

    private static void write(File file, String text) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(text.getBytes("UTF-8"));
        }
    }
}
