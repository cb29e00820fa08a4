package com.lizi.down;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the maker's download library (com.lizi.down, not served by any registry): the task
 * record that ZipDownloader hands to its listener, and the work that the downloaders share: an
 * HTTP download that resumes from a given size (Range), the unzip, the md5 check and the hand-over
 * of callbacks to the main thread.
 */
public class DownloadZip {

    public static class Info {
        public String resName;
        /** Bytes of the zip downloaded so far. */
        public int downloadedSize;
        /** The caller's extra (ZipDownloader.start / setExtra). */
        public Object extra;
    }

    /** Told of the bytes downloaded so far; answers false to stop (pause). */
    interface Progress {
        boolean onBytes(long done, long total);
    }

    private static Handler mainHandler;

    static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /** The step (0-100) of done bytes out of total. */
    static int step(long done, long total) {
        return total <= 0 ? 0 : (int) Math.min(100, done * 100 / total);
    }

    /**
     * Downloads url into file, keeping its first offset bytes (asked for with Range) when the
     * server honours that. True when the whole body arrived, false when progress stopped it.
     */
    static boolean fetch(String url, File file, long offset, Progress progress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (offset > 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                offset = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + ": " + url);
            }
            long total = offset + connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            try (RandomAccessFile out = new RandomAccessFile(file, "rw");
                 InputStream in = connection.getInputStream()) {
                out.setLength(offset);
                out.seek(offset);
                long done = offset;
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (!progress.onBytes(done, total)) {
                        return false;
                    }
                }
                return total < offset || done == total;
            }
        } finally {
            connection.disconnect();
        }
    }

    static boolean md5Matches(File file, String md5) throws IOException {
        if (md5 == null || md5.isEmpty()) {
            return true;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                digest.update(buf, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /**
     * Writes the zip's files into dir under their names in the zip, or, when single is set, its
     * first file to single. False when the zip holds no file.
     */
    static boolean unzip(File zip, File dir, File single) throws IOException {
        boolean any = false;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.isDirectory()) {
                    continue;
                }
                File target = single != null ? single : new File(dir, entry.getName());
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                any = true;
                if (single != null) {
                    break;
                }
            }
        }
        return any;
    }
}
