/*
 * Writes a plain-text crash report to a file when a thread dies from an uncaught exception, then
 * hands the exception on to the handler it was constructed with. uncaughtException joins two
 * strings: buildReport's OS, device, app, memory and storage details, and getStackTraceString's
 * full trace. It writes them to a timestamp-named file in a crash directory under
 * AppGlobals.storagePath. Any Exception or OutOfMemoryError raised while building or writing is
 * printed and swallowed, so delegation to the earlier handler, or killing the process, still runs.
 */
package app.analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.util.DisplayMetrics;

import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TXT_SUFFIX = ".txt";

    private static final String NEWLINE = "\n";

    /**
     * Handler to call once the report is written; when null, uncaughtException ends the process
     * itself instead.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Used for system services, display metrics and the package name while the report is built.
     */
    private Context context;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler) {
        this.context = context;
        this.defaultHandler = defaultUncaughtExceptionHandler;
    }

    /**
     * SimpleDateFormat.format(Object) accepts a Number as epoch milliseconds, so the long
     * Build.TIME is autoboxed and formatted with no Date wrapper.
     */
    private String formatTime(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        return format.format(timestamp);
    }

    /**
     * 获取App版本信息
     */
    private String getAppVersion() {
        StringBuilder version = new StringBuilder();
        // Produces versionName followed by "(R" versionCode ")", for example "2.0(R20)" for name
        // 2.0 and code 20.
        version.append(AppGlobals.versionName).append("(R").append(AppGlobals.versionCode).append(")");
        return version.toString();
    }

    /**
     * availMem is the system-wide free RAM in bytes reported by ActivityManager, not this app's
     * usage.
     */
    private long getSystemAvailMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Asks for memory info about this process alone, so the array has one entry at index 0.
     */
    private long getAppMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(new int[] {
            android.os.Process.myPid()
        });
        // The three PSS figures are in kB and are summed before scaling, so 20000 + 30000 + 10000
        // kB gives 60000 * 1024 = 61440000 bytes; the 1024L literal makes the multiplication run
        // in long.
        return (memInfo[0].dalvikPss + memInfo[0].nativePss + memInfo[0].otherPss) * 1024L;
    }

    /**
     * The name has second-level time plus a millisecond suffix after the underscore, then ".txt",
     * so crashes at different milliseconds get different files.
     */
    private static String createFileName() {
        StringBuilder fileName = new StringBuilder();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss_SSS");
        fileName.append(format.format(new Date()));
        return fileName.append(TXT_SUFFIX).toString();
    }

    /**
     * Builds the report by concatenation in a fixed order: a header with epoch millis and local
     * time, then the SystemInfo, MachineInfo, AppInfo and StatusInfo sections, each after a blank
     * line. Each memory and storage line shows the raw byte count and then
     * HashUtils.formatFileSize text in parentheses.
     */
    private String buildReport(Context context) {
        // System Info
        String buildInfo = "# " + System.currentTimeMillis()
                           + "(" + getCurrentTimeString() + ")";
        buildInfo += "\n";

        buildInfo += "SystemInfo:";
        buildInfo += "\n";

        buildInfo += "Android Version: " + Build.VERSION.RELEASE
                     + "(R" + Build.VERSION.SDK_INT + ")";
        buildInfo += "\n";

        buildInfo += "Display: " + Build.DISPLAY;
        buildInfo += "\n";

        buildInfo += "FingerPrint: " + Build.FINGERPRINT;
        buildInfo += "\n";

        buildInfo += "Type: " + Build.TYPE;
        buildInfo += "\n";

        buildInfo += "BuildTime: " + Build.TIME + "(" + formatTime(Build.TIME) + ")";
        buildInfo += "\n";

        buildInfo += "\nMachineInfo: ";
        buildInfo += "\n";

        buildInfo += "Model: " + Build.MODEL;
        buildInfo += "\n";

        buildInfo += "Manufacturer: " + Build.MANUFACTURER;
        buildInfo += "\n";

        buildInfo += "DeviceId: " + getDeviceId(context);
        buildInfo += "\n";

        buildInfo += "Board: " + Build.BOARD;
        buildInfo += "\n";

        buildInfo += "Device: " + Build.DEVICE;
        buildInfo += "\n";

        buildInfo += "CPU ABI: " + Build.CPU_ABI;
        buildInfo += "\n";

        buildInfo += "Hardware: " + Build.HARDWARE;
        buildInfo += "\n";

        buildInfo += "Product: " + Build.PRODUCT;
        buildInfo += "\n";

        buildInfo += "Resolution: " + getResolution(context);
        buildInfo += "\n";

        buildInfo += "\nAppInfo: ";
        buildInfo += "\n";

        buildInfo += "PackageName: " + context.getPackageName();
        buildInfo += "\n";

        buildInfo += "App Version: " + getAppVersion();
        buildInfo += "\n";

        // Status
        buildInfo += "\nStatusInfo: ";
        buildInfo += "\n";

        // maxMemory is the largest heap the VM will try to use, a limit rather than current usage.
        long appHeap = Runtime.getRuntime().maxMemory();
        buildInfo += "HeapSize: " + appHeap + " Bytes(" + HashUtils.formatFileSize(appHeap, 0)
                     + ")";
        buildInfo += "\n";

        long appMemory = getAppMemory(context);
        buildInfo += "AppMemory: " + appMemory + " Bytes(" + HashUtils.formatFileSize(appMemory, 2)
                     + ")";
        buildInfo += "\n";

        long systemAvailRAM = getSystemAvailMemory(context);
        buildInfo += "SystemAvailMemory: " + systemAvailRAM + " Bytes("
                     + HashUtils.formatFileSize(systemAvailRAM, 2) + ")";
        buildInfo += "\n";

        long systemTotalRAM = getTotalMemory();
        buildInfo += "SystemTotalMemory: " + systemTotalRAM + " Bytes("
                     + HashUtils.formatFileSize(systemTotalRAM, 2) + ")";
        buildInfo += "\n";

        long innerPartitionSpaceAvail = HashUtils.getDataAvailableBytes();
        buildInfo += "InnerPartitionAvail: " + innerPartitionSpaceAvail + " Bytes("
                     + HashUtils.formatFileSize(innerPartitionSpaceAvail, 2) + ")";
        buildInfo += NEWLINE;

        long innerPartitionSpaceTotal = HashUtils.getDataTotalBytes();
        buildInfo += "InnerPartitionTotal: " + innerPartitionSpaceTotal + " Bytes("
                     + HashUtils.formatFileSize(innerPartitionSpaceTotal, 2) + ")";
        buildInfo += NEWLINE;

        long externalPartitionAvail = HashUtils.getAppAvailableStorageBytes(context);
        buildInfo += "ExternalPartitionAvail: " + externalPartitionAvail + " Bytes("
                     + HashUtils.formatFileSize(externalPartitionAvail, 2) + ")";
        buildInfo += NEWLINE;

        long externalPartitionTotal = HashUtils.getExternalTotalBytes();
        buildInfo += "ExternalPartitionTotal: " + externalPartitionTotal + " Bytes("
                     + HashUtils.formatFileSize(externalPartitionTotal, 2) + ")";
        // Ending with two newlines leaves a blank line between these details and the stack trace
        // appended by uncaughtException.
        buildInfo += "\n\n";

        return buildInfo;
    }

    private String getCurrentTimeString() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        Date d = cal.getTime();
        return sdf.format(d);
    }

    private String getDeviceId(Context context) {
        return "DEVICEID empty";
    }

    /**
     * Always puts the larger side first, so 1080 by 2400 and 2400 by 1080 both give "2400*1080",
     * whatever the orientation at crash time.
     */
    private String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        return w >= h ? String.valueOf(w) + "*" + String.valueOf(h) : String.valueOf(h) + "*"
            + String.valueOf(w);
    }

    /**
     * Prints the trace into an in-memory StringWriter rather than to a stream, so it can be joined
     * onto the report text.
     */
    private String getStackTraceString(Throwable ex) {
        Writer result = null;
        PrintWriter printWriter = null;
        try {
            result = new StringWriter();
            printWriter = new PrintWriter(result);

            // print stack trace
            ex.printStackTrace(printWriter);

            // The trace printed above already includes every cause in the chain.

            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
        }

        // Reached only when printing the trace threw; the caller then appends "" and still writes
        // the device details alone.
        return "";
    }

    /**
     * Reads just the first line of /proc/meminfo, such as "MemTotal: 3844256 kB". Splitting on
     * runs of whitespace gives ["MemTotal:", "3844256", "kB"], so index 1 is the kB figure, scaled
     * to bytes; an IOException leaves 0.
     */
    private long getTotalMemory() {
        long totalMemorySize = 0;
        String path = "/proc/meminfo";
        try {
            FileReader fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr, 8192);
            String memoryLine = br.readLine();
            String[] mem = memoryLine.split("\\s+");
            int valuePos = 1;
            totalMemorySize = Integer.valueOf(mem[valuePos]).intValue() * 1024L; // in kB
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return totalMemorySize;
    }

    /**
     * FileOutputStream opened without append replaces any existing file of the same name.
     */
    private void writeFile(String report, String fileName) {
        try {
            File f = new File(fileName);
            FileOutputStream fos = new FileOutputStream(f);
            OutputStreamWriter writer = new OutputStreamWriter(fos);
            writer.write(report);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Printed first so the trace reaches the log even if building or writing the report fails.
        ex.printStackTrace();
        try {
            // Nothing is written unless this check passes, but delegation at the end happens
            // either way.
            if (HashUtils.isExternalStorageMounted()) {
                String buildInfo = buildReport(context);
                String stackTrace = getStackTraceString(ex);
                // Device details come before the trace, matching the blank-line separator
                // buildReport ends with.
                String report = buildInfo + stackTrace;

                // storagePath is used as a raw path prefix, so it must end with its own separator. If
                // mkdirs fails, the IOException from writeFile is caught and printed.
                String dir = AppGlobals.storagePath + "crash/";
                File dirFile = new File(dir);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                String filePath = dir + createFileName();
                writeFile(report, filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // Runs after the try block so the earlier handler is reached whether or not writing the
        // report failed.
        if (null != defaultHandler) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler, the process is killed outright; System.exit runs only if
            // killProcess has not already ended it.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

}
