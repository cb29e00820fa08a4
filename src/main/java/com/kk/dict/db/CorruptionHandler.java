/*
 * Reports a corrupted SQLite database from a background thread. onCorruption takes the database
 * path and starts a CorruptionReporter. That thread checksums the file with CRC32 if it still
 * exists, then sends the path, checksum and Build.MODEL as one analytics event. Because the file
 * is read on the new thread, onCorruption returns without waiting for it.
 */
package com.kk.dict.db;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.CRC32;

import app.analytics.UmengReporter;
import com.kk.dict.utils.AppGlobals;

/**
 * Reports corrupted databases together with their CRC32 and the device model.
 */
public class CorruptionHandler implements DatabaseErrorHandler {

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        String dbPath = dbObj.getPath();
        CorruptionReporter reporter = new CorruptionReporter(dbPath);
        reporter.start();
    }

    private class CorruptionReporter extends Thread {

        private String dbPath;

        public CorruptionReporter(String path) {
            this.dbPath = path;
        }

        /**
         * Reads the file in 32 KB chunks and feeds only the len bytes actually read into the CRC,
         * so a short final chunk is counted correctly. If opening or reading fails, it closes the
         * stream, reports the error and returns 0.
         */
        public long computeCrc(String filepath) {
            CRC32 crc = new CRC32();
            int BUFFER_SIZE = 32768;
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(filepath);
                while ((len = stream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    crc.update(buffer, 0, len);
                }
                stream.close();
            } catch (Exception e) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
                StackTraceElement currentFrame = new Throwable().getStackTrace()[0];
                UmengReporter.reportError(currentFrame.getFileName() + ":" + currentFrame.getLineNumber(), e.toString());
                return 0;
            }
            return crc.getValue();
        }

        @Override
        public void run() {
            super.run();
            // -1 stays when the file is missing, while computeCrc returns 0 when reading fails.
            long crc32 = -1;
            if (new File(dbPath).exists()) {
                crc32 = computeCrc(dbPath);
            }
            // For example, path a.db with CRC 305419896 gives "a.db(CRC32: 305419896)(" followed
            // by the model and ")".
            String info = dbPath + "(CRC32: " + crc32 + ")(" + Build.MODEL + ")";
            UmengReporter.onEventWithParam(
                    AppGlobals.appContext,
                    "database_corruption3",
                    "database_corruption_key",
                    info);
        }
    }

}
