/*
 * Mirrors Android Logcat calls into daily text files under the external storage log directory.
 * Each level method first logs through android.util.Log and returns that result. Then, when file
 * logging is enabled and the level is at or above logLevel, it builds one bracketed line and hands
 * it to appendLog. appendLog picks the file for the line's day, renames that file aside once it
 * reaches 128 MB, and writeToFile appends the text in UTF-8. enabled and logDir are set by the
 * static initializer and again by setLogDirName, and the level methods synchronize on the class so
 * lines from different threads do not interleave.
 */
package com.kk.dict.utils;

import android.os.Environment;
import android.util.Log;

import app.analytics.UmengReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {

    /**
     * File names are built as logDir + prefix + day + suffix. This gives wccp_<yyyyMMdd>.log for
     * the live file and wccp_<yyyyMMdd>_<HHmmss>.log for an archived one.
     */
    private static final String LOG_FILE_PREFIX = "/wccp_";
    private static final String LOG_FILE_SUFFIX = ".log";
    /**
     * The limit is in whole megabytes. appendLog compares it with the file length divided by
     * 1024*1024, so rollover starts at exactly 134217728 bytes.
     */
    private static final int MAX_FILE_SIZE_MB = 128; // 128M
    private static final int MAX_BACKUP_INDEX = 5;
    private static final int MAX_BACKUP_COUNT = 50;

    /**
     * Aliases of the Android priority constants, which rise from VERBOSE (2) to ASSERT (7). A
     * message reaches the file only when its level is >= logLevel.
     */
    public static final int LEVEL_VERBOSE = Log.VERBOSE;
    public static final int LEVEL_DEBUG = Log.DEBUG;
    public static final int LEVEL_INFO = Log.INFO;
    public static final int LEVEL_WARN = Log.WARN;
    public static final int LEVEL_ERROR = Log.ERROR;
    public static final int LEVEL_ASSERT = Log.ASSERT;

    /**
     * Level prefixes that start every file line; each ends in a tab that separates it from the
     * bracketed timestamp.
     */
    private static final String VERBOSE_TAG = "[verbose]\t";
    private static final String DEBUG_TAG = "[debug]\t";
    private static final String INFO_TAG = "[info]\t";
    private static final String WARN_TAG = "[warn]\t";
    private static final String ERROR_TAG = "[error]\t";
    private static final String ASSERT_TAG = "[assert]\t";
    private static final char BRACKET_OPEN = '[';
    private static final char BRACKET_CLOSE = ']';
    private static final char TAB_CHAR = '\t';
    /**
     * Lines in the file end in CRLF whatever the platform line separator is.
     */
    private static final String LINE_SEPARATOR = "\r\n";

    /**
     * SimpleDateFormat keeps mutable state, so each instance is used only under a lock.
     * DATE_TIME_FORMAT is used inside the class-synchronized level methods, and DATE_FORMAT and
     * TIME_FORMAT are used inside writeLock.
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HHmmss");

    /**
     * Subdirectory name joined directly to AppGlobals.storagePath. A change takes effect only
     * through setLogDirName, which recomputes logDir.
     */
    private static String logDirName = "/log";
    /**
     * Absolute log directory; it stays null when storage was not mounted. appendLog reads it, and
     * appendLog is reached only while enabled is true.
     */
    private static String logDir;
    /**
     * Lowest level written to file; the default VERBOSE lets every level method write. Logcat
     * output is not filtered by it.
     */
    private static int logLevel = Log.VERBOSE;
    /**
     * False until the storage checks pass; while false, the level methods only log to Logcat.
     */
    private static boolean enabled = false;
    /**
     * Shared monitor for the day and time formatters in appendLog. Because it is a public String
     * constant, other code can synchronize on the same object.
     */
    public static String writeLock = "DEBUG_LOCK";

    static {
        // Runs once when the class loads. File logging is switched on only if external storage is
        // mounted, the storage root is writable, and the log directory exists or can be created.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            logDir = AppGlobals.storagePath + logDirName;
            File sdExternalDir = new File(AppGlobals.storagePath);
            if (sdExternalDir.canWrite() && ensureDirectory(logDir)) {
                enabled = true;
            }
        } else {
            enabled = false;
        }
    }

    /**
     * Only static members are used, and the private constructor keeps the class from being
     * instantiated.
     */
    private FileLogger() {
    }

    /**
     * Returns true when the path already exists, or when mkdirs creates it along with any missing
     * parents. Returns false when mkdirs fails or throws.
     */
    private static boolean ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            try {
                if (file.mkdirs()) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                // 收集文件系统错误
                StackTraceElement codeLocation = new Throwable().getStackTrace()[0];
                // The report key is the file name and line of the Throwable created just above,
                // which is this catch block's own location.
                UmengReporter.reportError(codeLocation.getFileName() + ":" + codeLocation.getLineNumber(), e.toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Writes [debug]<TAB>[yyyy-MM-dd HH:mm:ss.SSS]<TAB>[tag]<TAB>[msg] plus CRLF to the day file.
     * For example, tag Db and msg open give [debug], the bracketed time, [Db] and [open],
     * separated by tabs.
     */
    public static synchronized int debug(String tag, String msg) {
        // Logcat output happens before, and regardless of, the enabled and level checks; its
        // return value is what this method returns.
        int result = Log.d(tag, msg);
        if (enabled) {
            // With logLevel set to LEVEL_WARN (5), the test 3 >= 5 is false, so nothing is written
            // to file.
            if (LEVEL_DEBUG >= logLevel) {
                Date now = new Date();
                String headerTag = DEBUG_TAG + BRACKET_OPEN + DATE_TIME_FORMAT.format(now) + BRACKET_CLOSE + TAB_CHAR;
                String classTag = BRACKET_OPEN + tag + BRACKET_CLOSE + TAB_CHAR;
                String content = BRACKET_OPEN + msg + BRACKET_CLOSE + LINE_SEPARATOR;
                String log = headerTag + classTag + content;
                appendLog(now, log);
            }
        }
        return result;
    }

    /**
     * Uses the same columns as debug(tag, msg), followed by the message line and the stack trace
     * from formatStackTrace. A null tr adds nothing after the message line.
     */
    public static synchronized int debug(String tag, String msg, Throwable tr) {
        int result = Log.d(tag, msg, tr);
        if (enabled) {
            if (LEVEL_DEBUG >= logLevel) {
                StringBuilder buffer = new StringBuilder();
                buffer.append(DEBUG_TAG);
                Date now = new Date();
                String timeTag = BRACKET_OPEN + DATE_TIME_FORMAT.format(now) + BRACKET_CLOSE + TAB_CHAR;
                buffer.append(timeTag);
                String classTag = BRACKET_OPEN + tag + BRACKET_CLOSE + TAB_CHAR;
                buffer.append(classTag);
                int stackTracePrefixLen = buffer.length();
                String content = BRACKET_OPEN + msg + BRACKET_CLOSE;
                buffer.append(content);
                buffer.append(LINE_SEPARATOR);
                buffer.append(formatStackTrace(stackTracePrefixLen, tr));
                appendLog(now, buffer.toString());
            }
        }
        return result;
    }

    /**
     * Error-level counterpart of debug(tag, msg) with the [error] prefix. Because ERROR is the
     * highest level used here, it still reaches the file when logLevel is LEVEL_ERROR.
     */
    public static synchronized int error(String tag, String msg) {
        int result = Log.e(tag, msg);
        if (enabled) {
            if (LEVEL_ERROR >= logLevel) {
                Date now = new Date();
                String headerTag = ERROR_TAG + BRACKET_OPEN + DATE_TIME_FORMAT.format(now) + BRACKET_CLOSE + TAB_CHAR;
                String classTag = BRACKET_OPEN + tag + BRACKET_CLOSE + TAB_CHAR;
                String content = BRACKET_OPEN + msg + BRACKET_CLOSE + LINE_SEPARATOR;
                String log = headerTag + classTag + content;
                appendLog(now, log);
            }
        }
        return result;
    }

    /**
     * Same layout as the other Throwable variants: header columns, the bracketed message, CRLF,
     * then the formatted trace.
     */
    public static synchronized int error(String tag, String msg, Throwable tr) {
        int result = Log.e(tag, msg, tr);
        if (enabled) {
            if (LEVEL_ERROR >= logLevel) {
                StringBuilder buffer = new StringBuilder();
                buffer.append(ERROR_TAG);
                Date now = new Date();
                String headerTag = BRACKET_OPEN + DATE_TIME_FORMAT.format(now) + BRACKET_CLOSE + TAB_CHAR;
                buffer.append(headerTag);
                String classTag = BRACKET_OPEN + tag + BRACKET_CLOSE + TAB_CHAR;
                buffer.append(classTag);
                int stackTracePrefixLen = buffer.length();
                String content = BRACKET_OPEN + msg + BRACKET_CLOSE;
                buffer.append(content);
                buffer.append(LINE_SEPARATOR);
                buffer.append(formatStackTrace(stackTracePrefixLen, tr));
                appendLog(now, buffer.toString());
            }
        }
        return result;
    }

    public static String getLogDirName() {
        return logDirName;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * Turns tr's printStackTrace output into CRLF lines, each prefixed with three tabs. Lines
     * after the first also get two spaces, and their own tabs are replaced by two spaces. For
     * example, the trace line <TAB>at a.B.c(B.java:5) becomes three tabs, four spaces, then at
     * a.B.c(B.java:5). Returns an empty string for a null tr.
     */
    public static String formatStackTrace(int prefixLen, Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter pWriter = new PrintWriter(writer);
        tr.printStackTrace(pWriter);
        String trace = writer.toString();
        // String.split drops trailing empty pieces, so the final newline of the trace does not add
        // a blank line.
        String[] lines = trace.split("\n");

        String prefix = "";
        for (int i = 0; i < 3; i++) {
            prefix += "\t";
        }

        String indent = "";
        for (int i = 0; i < 2; i++) {
            indent += " ";
        }

        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (i == 0) {
                buffer.append(prefix).append(line).append(LINE_SEPARATOR);
            } else {
                buffer.append(prefix).append(indent).append(line.replace("\t", indent)).append(LINE_SEPARATOR);
            }
        }

        return buffer.toString();
    }

    /**
     * Info-level version; its file line begins with [info].
     */
    public static synchronized int info(String tag, String msg) {
        int result = Log.i(tag, msg);
        if (enabled) {
            if (LEVEL_INFO >= logLevel) {
                Date now = new Date();
                String headerTag = INFO_TAG + BRACKET_OPEN + DATE_TIME_FORMAT.format(now) + BRACKET_CLOSE + TAB_CHAR;
                String classTag = BRACKET_OPEN + tag + BRACKET_CLOSE + TAB_CHAR;
                String content = BRACKET_OPEN + msg + BRACKET_CLOSE + LINE_SEPARATOR;
                String log = headerTag + classTag + content;
                appendLog(now, log);
            }
        }
        return result;
    }

    public static synchronized int info(String tag, String msg, Throwable tr) {
        int result = Log.i(tag, msg, tr);
        if (enabled) {
            if (LEVEL_INFO >= logLevel) {
                StringBuilder buffer = new StringBuilder();
                buffer.append(INFO_TAG);
                Date now = new Date();
                String headerTag = BRACKET_OPEN + DATE_TIME_FORMAT.format(now) + BRACKET_CLOSE + TAB_CHAR;
                buffer.append(headerTag);
                String classTag = BRACKET_OPEN + tag + BRACKET_CLOSE + TAB_CHAR;
                buffer.append(classTag);
                int stackTracePrefixLen = buffer.length();
                String content = BRACKET_OPEN + msg + BRACKET_CLOSE;
                buffer.append(content);
                buffer.append(LINE_SEPARATOR);
                buffer.append(formatStackTrace(stackTracePrefixLen, tr));
                appendLog(now, buffer.toString());
            }
        }
        return result;
    }

    /**
     * Passes straight to Log.println with any priority. Nothing is written to file and no level
     * check applies.
     */
    public static int printlnNative(int priority, String tag, String msg) {
        return Log.println(priority, tag, msg);
    }

    /**
     * Called only from the level methods while the class lock is held. The size check, rename and
     * append for one line therefore happen with no other writer in between.
     */
    private static void appendLog(Date now, String log) {
        String dateStr;
        synchronized (writeLock) {
            dateStr = DATE_FORMAT.format(now);
        }

        // The day file is chosen from the line's own timestamp, so a line logged just before
        // midnight goes to that day's file.
        String logFileName = logDir + LOG_FILE_PREFIX + dateStr + LOG_FILE_SUFFIX;

        // 当天日志超过上限时按时间重命名归档，再写入新文件
        File logFile = new File(logFileName);
        // Integer division rounds down: 134217727 bytes gives 127 and no rollover, while 134217728
        // gives 128 and triggers it. A missing file has length 0.
        long fileSizeMB = logFile.length() / (1024 * 1024);
        if (fileSizeMB >= MAX_FILE_SIZE_MB) {
            String timeStr;
            synchronized (writeLock) {
                timeStr = TIME_FORMAT.format(now);
            }
            // The archived name adds the time of the current line. writeToFile then recreates the
            // day file and appends to it.
            String newLogFileName = logDir + LOG_FILE_PREFIX + dateStr + "_" + timeStr + LOG_FILE_SUFFIX;
            logFile.renameTo(new File(newLogFileName));
        }

        // The boolean result is not used here; writeToFile has already reported any failure.
        writeToFile(logFileName, log);
    }

    /**
     * Opens the file in append mode, creating it if absent, writes the text as UTF-8 and returns
     * true. Any exception is reported with this location and the method returns false.
     */
    private static boolean writeToFile(String logFileName, String log) {
        FileOutputStream fos = null;
        OutputStreamWriter writer = null;
        try {
            fos = new FileOutputStream(logFileName, true);
            writer = new OutputStreamWriter(fos, "UTF8");
            writer.write(log);
            writer.close();
            fos.close();
            return true;
        } catch (Exception e) {
            StackTraceElement codeLocation = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(codeLocation.getFileName() + ":" + codeLocation.getLineNumber(), e.toString());
        } finally {
            // The streams are closed here as well so they are released when write throws. Closing
            // an already closed stream has no effect.
            try {
                if (writer != null) {
                    writer.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                StackTraceElement codeLocation = new Throwable().getStackTrace()[0];
                UmengReporter.reportError(codeLocation.getFileName() + ":" + codeLocation.getLineNumber(), e.toString());
            }
        }
        return false;
    }

    /**
     * Stores the new name and repeats the static initializer's checks. If storage is mounted but
     * the directory check fails, enabled keeps its previous value; if storage is unmounted,
     * enabled becomes false.
     */
    public static void setLogDirName(String dirName) {
        logDirName = dirName;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            logDir = AppGlobals.storagePath + logDirName;
            File sdExternalDir = new File(AppGlobals.storagePath);
            if (sdExternalDir.canWrite() && ensureDirectory(logDir)) {
                enabled = true;
            }
        } else {
            enabled = false;
        }
    }

    /**
     * Any int is accepted. For example, LEVEL_ASSERT (7) stops all file output, since no level
     * method uses a level above ERROR (6).
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * Verbose-level version; it reaches the file only while logLevel is still LEVEL_VERBOSE, the
     * default.
     */
    public static synchronized int verbose(String tag, String msg) {
        int result = Log.v(tag, msg);
        if (enabled) {
            if (LEVEL_VERBOSE >= logLevel) {
                Date now = new Date();
                String headerTag = VERBOSE_TAG + BRACKET_OPEN + DATE_TIME_FORMAT.format(now) + BRACKET_CLOSE + TAB_CHAR;
                String classTag = BRACKET_OPEN + tag + BRACKET_CLOSE + TAB_CHAR;
                String content = BRACKET_OPEN + msg + BRACKET_CLOSE + LINE_SEPARATOR;
                String log = headerTag + classTag + content;
                appendLog(now, log);
            }
        }
        return result;
    }

    public static synchronized int verbose(String tag, String msg, Throwable tr) {
        int result = Log.v(tag, msg, tr);
        if (enabled) {
            if (LEVEL_VERBOSE >= logLevel) {
                StringBuilder buffer = new StringBuilder();
                buffer.append(VERBOSE_TAG);
                Date now = new Date();
                String timeTag = BRACKET_OPEN + DATE_TIME_FORMAT.format(now) + BRACKET_CLOSE + TAB_CHAR;
                buffer.append(timeTag);
                String classTag = BRACKET_OPEN + tag + BRACKET_CLOSE + TAB_CHAR;
                buffer.append(classTag);
                int stackTracePrefixLen = buffer.length();
                String content = BRACKET_OPEN + msg + BRACKET_CLOSE;
                buffer.append(content);
                buffer.append(LINE_SEPARATOR);
                buffer.append(formatStackTrace(stackTracePrefixLen, tr));
                appendLog(now, buffer.toString());
            }
        }
        return result;
    }

    /**
     * Warn-level version with the [warn] prefix; it reaches the file when logLevel is WARN or
     * lower.
     */
    public static synchronized int warn(String tag, String msg) {
        int result = Log.w(tag, msg);
        if (enabled) {
            if (LEVEL_WARN >= logLevel) {
                Date now = new Date();
                String headerTag = WARN_TAG + BRACKET_OPEN + DATE_TIME_FORMAT.format(now) + BRACKET_CLOSE + TAB_CHAR;
                String classTag = BRACKET_OPEN + tag + BRACKET_CLOSE + TAB_CHAR;
                String content = BRACKET_OPEN + msg + BRACKET_CLOSE + LINE_SEPARATOR;
                String log = headerTag + classTag + content;
                appendLog(now, log);
            }
        }
        return result;
    }

    public static synchronized int warn(String tag, String msg, Throwable tr) {
        int result = Log.w(tag, msg, tr);
        if (enabled) {
            if (LEVEL_WARN >= logLevel) {
                StringBuilder buffer = new StringBuilder();
                buffer.append(WARN_TAG);
                Date now = new Date();
                String timeTag = BRACKET_OPEN + DATE_TIME_FORMAT.format(now) + BRACKET_CLOSE + TAB_CHAR;
                buffer.append(timeTag);
                String classTag = BRACKET_OPEN + tag + BRACKET_CLOSE + TAB_CHAR;
                buffer.append(classTag);
                int stackTracePrefixLen = buffer.length();
                String content = BRACKET_OPEN + msg + BRACKET_CLOSE;
                buffer.append(content);
                buffer.append(LINE_SEPARATOR);
                buffer.append(formatStackTrace(stackTracePrefixLen, tr));
                appendLog(now, buffer.toString());
            }
        }
        return result;
    }

    /**
     * Uses tr.getMessage() as the message column, so a Throwable without a message shows [null].
     * tr is dereferenced whenever the file line is built.
     */
    public static synchronized int warn(String tag, Throwable tr) {
        int result = Log.w(tag, tr);
        if (enabled) {
            if (LEVEL_WARN >= logLevel) {
                StringBuilder buffer = new StringBuilder();
                buffer.append(WARN_TAG);
                Date now = new Date();
                String timeTag = BRACKET_OPEN + DATE_TIME_FORMAT.format(now) + BRACKET_CLOSE + TAB_CHAR;
                buffer.append(timeTag);
                String classTag = BRACKET_OPEN + tag + BRACKET_CLOSE + TAB_CHAR;
                buffer.append(classTag);
                int stackTracePrefixLen = buffer.length();
                String content = BRACKET_OPEN + tr.getMessage() + BRACKET_CLOSE;
                buffer.append(content);
                buffer.append(LINE_SEPARATOR);
                buffer.append(formatStackTrace(stackTracePrefixLen, tr));
                appendLog(now, buffer.toString());
            }
        }
        return result;
    }

    /**
     * The wtf overloads only forward to Log.wtf; they are neither level-filtered nor written to
     * file.
     */
    public static int wtf(String tag, String msg) {
        return wtf(tag, msg, null);
    }

    public static int wtf(String tag, String msg, Throwable th) {
        return Log.wtf(tag, msg, th);
    }

    /**
     * th must be non-null, because its message is read before Log.wtf is called.
     */
    public static int wtf(String tag, Throwable th) {
        return wtf(tag, th.getMessage(), th);
    }
}
