// Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry here serves: it
// copies each video (an http: or a file: URL) into one file of the cache folder, tells the
// listeners of that URL the cached percent on the main thread, and hands back the cached file's
// file: URL once the whole video is there. Until then the player gets the URL itself.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final File cacheRoot;
    private final int maxCacheFilesCount;
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();
    private final Set<String> caching = ConcurrentHashMap.newKeySet();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpProxyCacheServer(Builder builder) {
        cacheRoot = builder.cacheRoot;
        maxCacheFilesCount = builder.maxCacheFilesCount;
    }

    /**
     * The library hands back a local proxy URL that streams the video while caching it. This stub
     * runs no proxy; it starts its own background copy here, only once per URL at a time.
     */
    public String getProxyUrl(final String url) {
        File file = cacheFile(url);
        if (file.exists()) return Uri.fromFile(file).toString();
        if (caching.add(url)) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    cache(url);
                }
            });
        }
        return url;
    }

    /**
     * The library rejects a null listener or URL here; this stub stores them without any check.
     */
    public void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(url, list);
        }
        if (!list.contains(listener)) list.add(listener);
    }

    public void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> list : listeners.values()) list.remove(listener);
    }

    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(cacheRoot, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void cache(String url) {
        File file = cacheFile(url);
        File part = new File(file.getPath() + ".download");
        try {
            cacheRoot.mkdirs();
            URLConnection connection = new URL(url).openConnection();
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int told = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != told && percent < 100) notifyListeners(part, url, told = percent);
                }
            }
            if (!part.renameTo(file)) throw new IOException("can't keep " + file);
            trim();
            notifyListeners(file, url, 100);
        } catch (IOException e) {
            part.delete();
        } finally {
            caching.remove(url);
        }
    }

    /** Keeps the newest maxCacheFilesCount whole files. */
    private void trim() {
        File[] files = cacheRoot.listFiles();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        int kept = 0;
        for (File f : files) {
            if (!f.getName().endsWith(".download") && ++kept > maxCacheFilesCount) f.delete();
        }
    }

    private void notifyListeners(final File file, final String url, final int percent) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<CacheListener> list = listeners.get(url);
                if (list == null) return;
                for (CacheListener listener : list) listener.onCacheAvailable(file, url, percent);
            }
        });
    }

    public static final class Builder {
        private File cacheRoot;
        /**
         * When maxCacheFilesCount is not set, this stub keeps every file. The library's builder
         * instead limits the cache to 512 MB in total by default.
         */
        private int maxCacheFilesCount = Integer.MAX_VALUE;

        public Builder(Context context) {
            cacheRoot = StorageUtils.getIndividualCacheDirectory(context);
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
