/*
 * Static helpers for a dictionary app, grouped as screen metrics, device vendor checks, MD5
 * hashing, file and storage work, download space checks, date and size formatting, intents to
 * other apps and system settings, and encoding of request payloads. Most methods stand alone. The
 * shared state is two screen-size caches that the first call fills. Several methods also read
 * AppGlobals values (storagePath, application, buildType). For downloads, checkSpaceBeforeDownload
 * and hasSpaceForResource add fixed byte estimates and compare the sum with
 * getAppAvailableStorageBytes; startDownloadBroadcast and promptDownload then broadcast the URL.
 * Many failures go to UmengReporter.reportError keyed by file:line and come back as 0, null, "" or
 * false instead of an exception.
 */
package com.kk.dict.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore.Images;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.kk.dict.activity.EventActivity;
import com.kk.dict.db.shuowen.ShuowenDatabase;
import com.kk.dict.db.shuowen.ZiDao;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.download.DownloadHelper;
import com.kk.dict.download.ResourceDownloads;
import com.kk.dict.view.CustomAlertDialog;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import app.analytics.UmengReporter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class HashUtils {
    /**
     * Cached screen width in pixels; -1 means not read yet. Once set, it is kept for the life of
     * the process, so a later rotation or another activity does not change what getScreenWidth
     * returns.
     */
    private static int screenWidthCache = -1;
    /**
     * Cached screen height in pixels; -1 means not read yet. It follows the same rule as the width
     * cache and is filled by the first getScreenHeight call.
     */
    private static int screenHeightCache = -1;

    /**
     * Reads the metrics fresh on each call, unlike the cached width and height. Density is the
     * dp-to-pixel scale: 2.0 means one dp spans two pixels.
     */
    public static float getScreenDensity(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    public static int getScreenHeight(Activity activity) {
        // The first call, with any activity, fills the cache from the default display. Every later
        // call returns the stored value and ignores its argument.
        if (screenHeightCache < 0) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            screenHeightCache = display.getHeight();
        }
        return screenHeightCache;
    }

    public static int getScreenWidth(Activity activity) {
        // Same one-time caching as getScreenHeight. The activity passed on later calls is not
        // consulted.
        if (screenWidthCache < 0) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            screenWidthCache = display.getWidth();
        }
        return screenWidthCache;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own dimension resource by name in the "android" package. A zero
        // id means the resource is absent, and the method then reports a height of 0 instead of
        // throwing.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Converts with the context's display metrics: on a density of 2.0, an input of 16 dp comes
     * back as 32.0 px. The result is a float and is not rounded.
     */
    public static float dipToPx(Context context, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    public static void startDownloadBroadcast(Context context, String url) {
        // Start the file download action to our broadcast receiver
        Intent intent = new Intent("com.kk.dict.dictsw.action_broadcast_download_file");
        // Whatever receiver listens for this action gets the URL under the extra
        // "param_download_url". The toast below appears as soon as the broadcast is sent, before
        // any receiver has run.
        intent.putExtra("param_download_url", url);
        context.sendBroadcast(intent);

        Toast.makeText(context, R.string.download_start, Toast.LENGTH_SHORT).show();
    }

    public static boolean isMeizuDevice() {
        String brand = android.os.Build.BRAND;
        // Matches a substring of the lower-cased Build.BRAND, so brand values such as "Meizu" or
        // "MEIZU" both count.
        if (brand.toLowerCase().contains("meizu")) {
            return true;
        }

        return false;
    }

    public static boolean isHuaweiDevice() {
        String brand = android.os.Build.BRAND;
        // A brand containing either "huawei" or "honor" counts. Both therefore go to the same
        // permission screen in openPermissionSettings.
        if (brand.toLowerCase().contains("huawei") || brand.toLowerCase().contains("honor")) {
            return true;
        }

        return false;
    }

    public static boolean isMiuiDevice() {
        int version = 0;
        try {
            // Reaches the hidden android.os.SystemProperties.get through reflection, because that
            // class is not part of the public SDK.
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);

            // invoke passes the Class object as the receiver. The receiver is ignored for a static
            // method.
            String versionName = (String) method.invoke(spClz, "ro.miui.ui.version.name");
            if (!TextUtils.isEmpty(versionName) && versionName.startsWith("V")) {
                // Strips the leading "V" and parses the rest: "V6" gives 6 and "V12" gives 12. A
                // missing or empty property leaves version at 0, and any value the integer parse
                // rejects lands in the catch and also counts as 0.
                version = Integer.valueOf(versionName.substring(1, versionName.length()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            version = 0;
        }

        // Only version 6 or higher counts as MIUI here. Lower or unknown versions fall through to
        // the other vendor checks in openPermissionSettings.
        return version >= 6;
    }

    public static byte[] intToBytes(int v) {
        byte[] data = new byte[4];
        for (int i = 3; i >= 0; i--) {
            // Byte i takes the bits from i*8 upward, so data[0] holds the lowest byte
            // (little-endian): 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}. The cast keeps only
            // the low 8 bits of each shift.
            data[i] = (byte) (v >> (i * 8));
        }

        return data;
    }

    public static String md5File(String path) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // Streams the file through MD5 in 32 KiB chunks, so a large file is hashed without
            // loading it whole. The 16-byte digest is returned as 32 lowercase hex characters.
            byte[] buffer = new byte[32768];
            FileInputStream fis = new FileInputStream(path);
            try {
                int len;
                while ((len = fis.read(buffer, 0, buffer.length)) != -1) {
                    mdInst.update(buffer, 0, len);
                }
            } finally {
                // Closing in finally releases the file handle even when a read throws. The
                // exception then reaches the outer catch.
                fis.close();
            }
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is widened to int with sign extension before the shift. Masking with
                // 0xf keeps only the wanted nibble, so byte 0xAB (-85) yields 'a' and then 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Element 0 of a fresh Throwable's stack is this line in HashUtils, so the report key
            // names this file and line, not the caller's. Any failure, including a missing file,
            // returns null.
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            return null;
        }
    }

    /**
     * Uses the same hex encoding as md5File, over an in-memory array instead of a file. The only
     * caught failure is a missing MD5 algorithm, which returns null after the report.
     */
    public static String md5Hex(byte[] data) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(data);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            return null;
        }
    }

    public static int getStaticIntField(String className, String fieldName) {
        int value = 0;
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            // setAccessible allows private fields to be read, and get(null) reads a static field,
            // unboxed from Integer. Any of the three caught lookup failures is reported and leaves
            // the result at 0, so a return of 0 can mean a real zero or a failure.
            field.setAccessible(true);
            value = (Integer) field.get(null);
        } catch (ClassNotFoundException e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        } catch (NoSuchFieldException e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        } catch (IllegalAccessException e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }

        return value;
    }

    /**
     * Maps structure codes 1 to 9 to localized strings; for example, 4 gives
     * R.string.jiegou_left_right. Any other code goes to the debug guard and the caller receives
     * the empty string.
     */
    public static String getStructureName(Context context, int jiegou) {
        String structName = "";
        switch (jiegou) {
            case 1:
                structName = context.getResources().getString(R.string.jiegou_single);
                break;
            case 2:
                structName = context.getResources().getString(R.string.jiegou_up_down);
                break;
            case 3:
                structName = context.getResources().getString(R.string.jiegou_up_middle_down);
                break;
            case 4:
                structName = context.getResources().getString(R.string.jiegou_left_right);
                break;
            case 5:
                structName = context.getResources().getString(R.string.jiegou_left_and_right);
                break;
            case 6:
                structName = context.getResources().getString(R.string.jiegou_half_rounded);
                break;
            case 7:
                structName = context.getResources().getString(R.string.jiegou_all_rounded);
                break;
            case 8:
                structName = context.getResources().getString(R.string.jiegou_nest);
                break;
            case 9:
                structName = context.getResources().getString(R.string.jiegou_grade);
                break;
            default:
                DebugGuard.assertNotDebugWithCode(jiegou);
                break;
        }

        return structName;
    }

    public static String saveBitmapAsJpeg(Bitmap bmp, String picPath) {
        File f = new File(picPath);
        // Deletes an existing file first, then writes a JPEG at quality 100. Returns picPath on
        // success and "" when the file cannot be opened or written, so callers test for the empty
        // string, not null.
        if (f.exists()) {
            f.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(picPath);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            return picPath;
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            return "";
        } finally {
            // On the success path out is already closed; this call covers the failure paths.
            // closeQuietly takes null and swallows IOException.
            closeQuietly(out);
        }
    }

    public static Bitmap toCircleBitmap(Bitmap bmp) {
        // The output is a square whose side is the shorter source edge: a 200x100 source gives a
        // 100x100 result.
        int sidelen = Math.min(bmp.getWidth(), bmp.getHeight());

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap targetBitmap = Bitmap.createBitmap(sidelen, sidelen, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        // The CLAMP shader is anchored at the origin and maps source pixel (x, y) to target (x,
        // y). The circle is therefore cut from the top-left square of the source, not its center,
        // and pixels outside the circle stay transparent in the new ARGB_8888 bitmap.
        Shader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        int rr = sidelen / 2;
        // Center and radius both come from integer division: a side of 101 gives center 50 and
        // radius 50.
        canvas.drawCircle(rr, rr, rr, paint);

        return targetBitmap;
    }

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED passes, so a read-only mount counts as not mounted.
        return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    public static long getAppAvailableStorageBytes(Context context) {
        // Measures the partition that holds the storage path stored in the app's settings, not the
        // default external storage directory.
        String sdcardPath = SettingDao.getSdcardPath(context);
        File file = new File(sdcardPath);
        StatFs statfs;
        long blockSize, availableBlocks;
        try {
            // StatFs construction fails for a path that does not exist or cannot be queried. That
            // failure is reported and 0 is returned, which the space checks below treat as no free
            // space.
            statfs = new StatFs(file.getPath());
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            return 0;
        }

        // The long getters are tried first. On a runtime without them the call throws
        // NoSuchMethodError and the int getters are used instead.
        try {
            blockSize = statfs.getBlockSizeLong();
            availableBlocks = statfs.getAvailableBlocksLong();
        } catch (NoSuchMethodError e) {
            // fall back to the int variants
            blockSize = statfs.getBlockSize();
            availableBlocks = statfs.getAvailableBlocks();
        }

        // Usable free bytes are block size times available blocks: 4096-byte blocks with 1,000,000
        // available give 4,096,000,000. Both factors are long, so the product does not wrap at int
        // range.
        return blockSize * availableBlocks;
    }

    public static long getDataAvailableBytes() {
        // Same StatFs pattern, applied to the internal data partition. Returns 0 if StatFs cannot
        // be created.
        File file = Environment.getDataDirectory();
        StatFs statfs;
        long blockSize, availableBlocks;
        try {
            statfs = new StatFs(file.getPath());
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            return 0;
        }

        try {
            blockSize = statfs.getBlockSizeLong();
            availableBlocks = statfs.getAvailableBlocksLong();
        } catch (NoSuchMethodError e) {
            // fall back to the int variants
            blockSize = statfs.getBlockSize();
            availableBlocks = statfs.getAvailableBlocks();
        }

        return blockSize * availableBlocks;
    }

    public static long getDataTotalBytes() {
        // Total capacity of the data partition: block size times block count, free or not.
        File file = Environment.getDataDirectory();
        StatFs statfs;
        long blockSize, totalBlocks;
        try {
            statfs = new StatFs(file.getPath());
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            return 0;
        }

        try {
            blockSize = statfs.getBlockSizeLong();
            totalBlocks = statfs.getBlockCountLong();
        } catch (NoSuchMethodError e) {
            // fall back to the int variants
            blockSize = statfs.getBlockSize();
            totalBlocks = statfs.getBlockCount();
        }

        return blockSize * totalBlocks;
    }

    public static long getExternalAvailableBytes() {
        // Free bytes on the default external storage directory, which may differ from the settings
        // path used by getAppAvailableStorageBytes.
        File file = Environment.getExternalStorageDirectory();
        StatFs statfs;
        long blockSize, availableBlocks;
        try {
            statfs = new StatFs(file.getPath());
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            return 0;
        }

        try {
            blockSize = statfs.getBlockSizeLong();
            availableBlocks = statfs.getAvailableBlocksLong();
        } catch (NoSuchMethodError e) {
            // fall back to the int variants
            blockSize = statfs.getBlockSize();
            availableBlocks = statfs.getAvailableBlocks();
        }

        return blockSize * availableBlocks;
    }

    public static long getExternalTotalBytes() {
        // Total capacity of the default external storage directory, with the same 0 result on
        // failure.
        File file = Environment.getExternalStorageDirectory();
        StatFs statfs;
        long blockSize, totalBlocks;
        try {
            statfs = new StatFs(file.getPath());
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            return 0;
        }

        try {
            blockSize = statfs.getBlockSizeLong();
            totalBlocks = statfs.getBlockCountLong();
        } catch (NoSuchMethodError e) {
            // fall back to the int variants
            blockSize = statfs.getBlockSize();
            totalBlocks = statfs.getBlockCount();
        }

        return blockSize * totalBlocks;
    }

    public static long getPartitionAvailableBytes(String partition) {
        StatFs statfs;
        long blockSize, availableBlocks;
        try {
            // Takes a raw path string, so any mount point can be measured. An invalid path gives
            // 0.
            statfs = new StatFs(partition);
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            return 0;
        }

        try {
            blockSize = statfs.getBlockSizeLong();
            availableBlocks = statfs.getAvailableBlocksLong();
        } catch (NoSuchMethodError e) {
            // fall back to the int variants
            blockSize = statfs.getBlockSize();
            availableBlocks = statfs.getAvailableBlocks();
        }

        return blockSize * availableBlocks;
    }

    public static long getPartitionTotalBytes(String partition) {
        StatFs statfs;
        long blockSize, totalBlocks;
        try {
            // Capacity counterpart of getPartitionAvailableBytes for an arbitrary path.
            statfs = new StatFs(partition);
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            return 0;
        }

        try {
            blockSize = statfs.getBlockSizeLong();
            totalBlocks = statfs.getBlockCountLong();
        } catch (NoSuchMethodError e) {
            // fall back to the int variants
            blockSize = statfs.getBlockSize();
            totalBlocks = statfs.getBlockCount();
        }

        return blockSize * totalBlocks;
    }

    /**
     * Every directory sits under AppGlobals.storagePath. mkdirs results are not checked, so a directory
     * that could not be created shows up only when it is used.
     */
    public static void createAppDirectories() {
        {
            // check the root path
            File destDir = new File(AppGlobals.storagePath);
            // mkdirs also creates missing parents, so each subdirectory below would be created
            // even without this root step. The exists checks make repeated calls skip directories
            // that are already there.
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }

        {
            // check dict directory
            File destDir = new File(AppGlobals.storagePath, "dict/");
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }

        {
            // check download directory
            File destDir = new File(AppGlobals.storagePath, "download/");
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }

        {
            // check voice directory
            File destDir = new File(AppGlobals.storagePath, "voice/");
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }

        {
            // check movie directory
            File destDir = new File(AppGlobals.storagePath, "movie/");
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }

        {
            // check font dir
            File destDir = new File(AppGlobals.storagePath, "font/");
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }

        {
            // check calligraphy dir
            File destDir = new File(AppGlobals.storagePath, "calligraphy/");
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }

        {
            // check picturetemp dir
            File destDir = new File(AppGlobals.storagePath, "picturetemp/");
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }

        {
            // check apk dir
            File destDir = new File(AppGlobals.storagePath, "apk/");
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }

        {
            // check crash log dir
            File destDir = new File(AppGlobals.storagePath, "crash/");
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }

        {
            // check logs dir
            File destDir = new File(AppGlobals.storagePath, "logs/");
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }
    }

    /**
     * A path that does not exist counts as already deleted and returns true. For a directory,
     * children are removed depth-first and their results are ignored; only the deletion of the
     * top-level directory decides the return value, so one undeletable child makes it false.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }

        File[] files = file.listFiles();
        // listFiles returns null when the path cannot be listed. The method then returns true
        // without deleting the directory itself.
        if (files == null) {
            return true;
        }

        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                deleteRecursively(files[i]);
            } else {
                files[i].delete();
            }
        }

        return file.delete();
    }

    /**
     * Sums file lengths in bytes recursively; directory entries themselves add nothing. A path
     * that is a plain file lists as null and gives 0. Example: a 100-byte file plus a subdirectory
     * holding a 50-byte file gives 150.
     */
    public static long getDirectorySize(File f) {
        long size = 0;

        if (!f.exists()) {
            return 0;
        }

        File flist[] = f.listFiles();

        if (flist == null) {
            return 0;
        }

        for (File fi : flist) {
            if (fi.isFile()) {
                size = size + fi.length();
            } else {
                size = size + getDirectorySize(fi);
            }
        }
        return size;
    }

    /**
     * Fixed byte estimates for the downloadable resources, used to budget free space. Names not
     * listed here go to the debug guard and give 0, so they add nothing to a space check.
     */
    private static long getResourceSizeBytes(String resourceName) {
        long resSize = 0;
        if (resourceName.equals("voice")) {
            resSize = 17804820L;
        } else if (resourceName.equals("movie")) {
            resSize = 130904226L;
        } else if (resourceName.equals("zyzx")) {
            resSize = 300L * 1024L * 1024L;
        } else if (resourceName.equals("kkdict_typeface_full")) {
            resSize = 60L * 1024L * 1024L;
        } else {
            DebugGuard.assertNotDebugWithMessage(resourceName);
        }

        return resSize;
    }

    public static boolean checkSpaceBeforeDownload(final Context context, final String resourceName) {
        if (!isExternalStorageMounted()) {
            Toast.makeText(context, R.string.splash_sdcard_notfound, Toast.LENGTH_SHORT).show();
            return false;
        }

        // The checks run in order and stop at the first failure. External storage must be mounted,
        // and below Android 10 the write permission must be granted; each failure shows a toast
        // and returns false.
        if (!isAndroid10OrLater() && !hasWriteStoragePermission()) {
            UiUtils.showLongToast(context, R.string.download_permissions_storage);
            return false;
        }

        // 总共需要的磁盘空间大小
        long totalNeedSize = 64L * 1024L * 1024L;

        // 首先计算正在下载的资源大小
        for (String dlRes : ResourceDownloads.getActiveResources()) {
            // The need starts from a 64 MiB reserve. Each resource that is already downloading is
            // added, because its bytes are not on disk yet.
            totalNeedSize += getResourceSizeBytes(dlRes);
        }

        // 计算排队等待下载的资源大小
        for (String pending : DownloadHelper.getPendingResources()) {
            // Queued resources are counted too, so starting one more download cannot claim space
            // already promised to the queue.
            totalNeedSize += getResourceSizeBytes(pending);
        }

        // 然后计算当前要下载资源的大小
        totalNeedSize += getResourceSizeBytes(resourceName);

        // 获取sdcard剩余空间
        long freeStorageSize = getAppAvailableStorageBytes(context);
        // The comparison is strict, so free space equal to the need fails. With voice requested
        // and movie active, the need is 67,108,864 + 130,904,226 + 17,804,820 = 215,817,910 bytes.
        if (freeStorageSize > totalNeedSize) {
            return true;
        }

        // The dialog quotes only the requested resource plus the 64 MiB reserve, not the active
        // and queued sizes used in the comparison. For voice that is 84,913,684 bytes, formatted
        // with no decimals as "81 M".
        String desiredSize = HashUtils.formatFileSize(getResourceSizeBytes(resourceName) + 64L * 1024L * 1024L, 0);

        String msgTemplate = context.getResources().getString(R.string.download_sdcard_full);
        String avaliableSize = HashUtils.formatFileSize(freeStorageSize, 0);
        // The template takes the needed size first and the available size second, both already
        // formatted strings.
        String message = String.format(msgTemplate, desiredSize, avaliableSize);

        final CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setMessage(message);
        dialog.setCancelVisible(false);
        dialog.setOkTextRes(R.string.ok);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog's only button dismisses it. The method returns false at once, without waiting
        // for the user.
        dialog.show();
        return false;
    }

    /**
     * Returns one UTF-16 unit as an int. For a character above U+FFFF, such as U+20000, this is
     * the high surrogate 0xD840, while getFirstCodePoint returns 0x20000 for the same string. Null
     * or empty input gives 0.
     */
    public static int getFirstChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            return str.charAt(0);
        }
    }

    public static int getFirstCodePoint(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            return str.codePointAt(0);
        }
    }

    /**
     * toChars gives one char for a code point up to U+FFFF and a surrogate pair above it, so the
     * string has length 1 or 2. An invalid code point makes toChars throw
     * IllegalArgumentException.
     */
    public static String codePointToString(int codePoint) {
        char[] chars = Character.toChars(codePoint);
        return String.valueOf(chars);
    }

    /**
     * Accepts only ASCII A–Z and a–z; accented or CJK letters return false. An empty string
     * returns true because the loop body never runs.
     */
    public static boolean isAlphabetic(String word) {
        for (int idx = 0; idx < word.length(); ++idx) {
            char ch = word.charAt(idx);
            if (ch >= 'A' && ch <= 'Z') {
                continue;
            }

            if (ch >= 'a' && ch <= 'z') {
                continue;
            }

            return false;
        }

        return true;
    }

    public static int getCodePointCount(String input) {
        if (TextUtils.isEmpty(input)) {
            return 0;
        }

        // A surrogate pair counts as one: "a" followed by U+20000 has length 3 but gives 2.
        return Character.codePointCount(input, 0, input.length());
    }

    /**
     * The total stroke count of a character from the dictionary database; 0 when it is not there.
     */
    public static int getStrokeCount(String word) {
        return ShuowenDatabase.getInstance().getZiByChar(word, ZiDao.FLAG_ZONGBIHUA).zongbihua;
    }

    /**
     * Types 1, 2, 3 and 5 to 9 share one mapping. Type 4 and unknown types go to the debug guard
     * and give 0.
     */
    public static int mapStepToLowProgress(int type, int offset) {
        int progress = 0;
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // The low phase scales an offset of 0 to 100 into 0 to 90: 50 gives 45 and 100
                // gives 90 after the int cast truncates.
                progress = (int) (0.9 * offset);
                break;
            default:
                DebugGuard.assertNotDebugWithCode(type);
        }

        return progress;
    }

    public static int mapStepToHighProgress(int type, int offset) {
        int progress = 0;
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // The high phase starts at 90 and adds about a tenth of the offset, so offset 0
                // gives 90 and the two phases meet there. The double result is truncated by the
                // int cast.
                progress = (int) ((1 - 0.9) * offset + 90);
                break;
            default:
                DebugGuard.assertNotDebugWithCode(type);
        }

        return progress;
    }

    public static boolean isDownloading() {
        // The result comes only from AppGlobals.buildType being positive.
        return AppGlobals.buildType > 0;
    }

    public static boolean copyDirectory(String oldPath, String newPath) {
        File newFile = new File(newPath);
        if (!newFile.exists()) {
            // The target directory is created when missing. If that fails, the copy stops before
            // reading the source.
            if (!newFile.mkdirs()) {
                return false;
            }
        }

        File oldFile = new File(oldPath);
        File[] lstFiles = oldFile.listFiles();
        // A missing source, or a source that is not a directory, lists as null and returns false.
        // The target directory may already have been created by then.
        if (lstFiles == null) {
            return false;
        }

        // Regular files are copied and subdirectories are copied recursively with "/"-joined
        // paths; other entries are skipped. The first failure stops the walk and returns false,
        // leaving whatever was already copied in place.
        for (int idx = 0; idx < lstFiles.length; ++idx) {
            if (lstFiles[idx].isFile()) {
                File oldSubFile = lstFiles[idx];
                File newSubFile = new File(newPath + "/" + lstFiles[idx].getName());
                if (!copyFile(oldSubFile, newSubFile)) {
                    return false;
                }
            } else if (lstFiles[idx].isDirectory()) {
                String oldPathNew = oldPath + "/" + lstFiles[idx].getName();
                String newPathNew = newPath + "/" + lstFiles[idx].getName();
                if (!copyDirectory(oldPathNew, newPathNew)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Accepts null and swallows IOException, so it can run in finally blocks whether the stream
     * was already closed or never opened.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Copies through buffered streams with a 32 KiB array and overwrites an existing target. On
     * any exception it reports and returns false, and a partly written target stays on disk.
     */
    public static boolean copyFile(File oldFile, File newFile) {
        FileInputStream oldIn = null;
        FileOutputStream newFos = null;
        try {
            oldIn = new FileInputStream(oldFile);
            BufferedInputStream oldBufIn;
            oldBufIn = new BufferedInputStream(oldIn);

            newFos = new FileOutputStream(newFile);
            BufferedOutputStream newBufOS;
            newBufOS = new BufferedOutputStream(newFos);

            int nByteRead = 0;
            byte[] inBuffer = new byte[32768];
            while ((nByteRead = oldBufIn.read(inBuffer)) != -1) {
                newBufOS.write(inBuffer, 0, nByteRead);
            }
            newBufOS.flush();

            // Closing the buffered wrappers flushes and closes the underlying streams. The finally
            // block closes the raw streams again, which covers the exception path.
            oldBufIn.close();
            newBufOS.close();
            newFos.close();
            oldIn.close();
            return true;
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            return false;
        } finally {
            closeQuietly(oldIn);
            closeQuietly(newFos);
        }
    }

    public static String getCurrentDateTimeString() {
        Calendar c = Calendar.getInstance();
        // Formats the current time in the default time zone and locale; S prints the milliseconds
        // field.
        SimpleDateFormat dateIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        return dateIn.format(c.getTime());
    }

    /*****************************************************************
     **           			http connector                      **
     *****************************************************************/
    public static int fetchUrlContent(String apiUrl, ResponseHolder<String> results) {
        // Sends a GET with a 30-second connect timeout and returns the HTTP status, or -1 when the
        // failure comes before a status is read (bad URL, no connection). results.value is set
        // only for status 200; for other codes it keeps whatever the caller put there.
        int responseCode = -1;
        HttpURLConnection conn = null;
        BufferedReader in = null;
        try {
            URL url = new URL(apiUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setRequestMethod("GET");

            responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuffer buff = new StringBuffer();
                String line = "";
                // readLine strips line terminators and lines are appended with no separator, so a
                // multi-line body comes back as one joined line.
                while ((line = in.readLine()) != null) {
                    buff.append(line);
                }
                results.value = buff.toString();
                in.close();
            }
            // disconnect runs again in finally, so the connection is also released on the
            // exception path.
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        } finally {
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }

        return responseCode;
    }

    public static Bitmap captureViewBitmap(View view) {
        Rect frame = new Rect();
        int width = view.getWidth();
        int height = view.getHeight();
        // The view must be laid out: with width or height 0 the createBitmap call below throws.
        // The cached bitmap is copied from (0, 0) at the view's own size.
        view.buildDrawingCache();
        view.getWindowVisibleDisplayFrame(frame);
        view.setDrawingCacheEnabled(true);
        Bitmap bp = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, width, height);
        // The cache is destroyed only after createBitmap has copied from it.
        view.destroyDrawingCache();

        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inJustDecodeBounds = false;
        bfOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        // Encoding to PNG and decoding back gives a fresh ARGB_8888 bitmap that no longer depends
        // on the view's cache. PNG is lossless, so the pixels are unchanged.
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, bfOptions);
    }

    public static String formatDate(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Date only, in the default time zone; the Long is read as epoch milliseconds.
        return dateFormat.format(Long.valueOf(time));
    }

    public static String formatDateTime(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        return dateFormat.format(Long.valueOf(time));
    }

    /**
     * Midnight at the start of the current day in the default time zone, as epoch milliseconds.
     */
    private static long getTodayStartMillis() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.MILLISECOND, 0);

        return todayStart.getTimeInMillis();
    }

    // dateTime type is: long format time (milliseconds)
    public static String formatRelativeDate(long dateTime, Context context) {
        String timeText = "";
        Resources resource = context.getResources();

        long nowTime = System.currentTimeMillis();
        long diffTime = nowTime - dateTime;
        // todayStart here is not a timestamp but the milliseconds elapsed since midnight, which is
        // why it can be compared with diffTime directly.
        long todayStart = nowTime - getTodayStartMillis();
        // Branches are tested in order. At 10:00, a time 3 minutes ago gives "now" and 40 minutes
        // ago gives "40" plus the minute text. 08:30 today is 90 minutes ago, under the 10 hours
        // since midnight, so it gives "today". 20:00 yesterday is 14 hours ago, under 10 + 24
        // hours, so it gives "yesterday". Anything older prints yyyy-MM-dd, and a future time has
        // a negative diff and gives "now".
        if (diffTime < 5L * 60L * 1000L) {
            // within 5 minutes, "Now"
            timeText = resource.getString(R.string.now_text);
        } else if (diffTime < 1L * 60L * 60L * 1000L) {
            // within 1 hour, "X minutes"
            long minutes = diffTime / 1000L / 60L;
            timeText = minutes + resource.getString(R.string.minute_text);
        } else if (diffTime < todayStart) {
            timeText = resource.getString(R.string.taday_text);
        } else if (diffTime < todayStart + 24L * 60L * 60L * 1000L) {
            timeText = resource.getString(R.string.yesterday_text);
        } else {
            // output "yyyy-MM-dd"
            timeText = formatDate(dateTime);
        }

        return timeText;
    }

    public static void openUrlInBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            // When no app handles the VIEW intent, the URL goes to the in-app EventActivity under
            // the extra "url" instead.
            Intent myIntent = new Intent(context, EventActivity.class);
            myIntent.putExtra("url", url);
            context.startActivity(myIntent);
        }
    }

    public static void installApk(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        File file = new File(fileName);
        // Returns silently for an empty name or for a path that is not an existing regular file.
        if (!file.exists() || !file.isFile()) {
            return;
        }

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            // The authority must match a provider declared in the manifest as this package name
            // plus ".ShareFileProvider", or getUriForFile throws IllegalArgumentException.
            String authority = context.getPackageName() + ".ShareFileProvider";
            Uri uri = FileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }

        // deleteOnExit only registers the file for removal when the VM exits; the install intent
        // has already been started at this point.
        file.deleteOnExit();
    }

    private static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lst = am.getRunningAppProcesses();
        if (lst == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : lst) {
            // Finds this process by pid and checks for importance exactly IMPORTANCE_FOREGROUND. A
            // null process list counts as not in the foreground.
            if (processInfo.pid == android.os.Process.myPid()) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void sleepQuietly(int mill) {
        try {
            // An interruption ends the sleep early and is reported instead of being thrown to the
            // caller.
            Thread.sleep(mill);
        } catch (InterruptedException ins) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), ins.toString());
        }
    }

    public static void openDistributeActivity(Context context, String input) {
        if (TextUtils.isEmpty(input)) {
            return;
        }

        // Does nothing for empty input or when com.kk.dict is not installed. Otherwise it starts
        // that package's DistributeActivity by explicit component, with the text under "input".
        if (!isDictAppInstalled(context)) {
            return;
        }

        ComponentName component = new ComponentName("com.kk.dict", "com.kk.dict.activity.DistributeActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.putExtra("input", input);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With CLEAR_TOP, if the target activity is already in its task, the activities above it
        // are removed and it receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when the package exists but the named activity cannot be started: the user
            // sees a toast and the error is reported.
            Toast.makeText(context, R.string.no_component_prompt, Toast.LENGTH_SHORT).show();
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }
    }

    public static void openYuwenSearch(Context context, String input) {
        if (!isYuwenAppInstalled(context)) {
            return;
        }

        ComponentName component = new ComponentName("com.lizi.yuwen", "com.lizi.yuwen.activity.SearchActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        // Unlike openDistributeActivity, empty input still opens the search screen; the
        // "default_input" extra is added only when there is text.
        if (!TextUtils.isEmpty(input)) {
            intent.putExtra("default_input", input);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_component_prompt, Toast.LENGTH_SHORT).show();
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that becomes false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String pkg) {
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity; nothing starts then.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean isDictAppInstalled(Context context) {
        boolean readyExists;
        try {
            // Same test as isAppInstalled for the fixed package com.kk.dict, except that any
            // exception counts as not installed.
            context.getPackageManager().getPackageInfo("com.kk.dict", 0);
            readyExists = true;
        } catch (Exception e) {
            readyExists = false;
            e.printStackTrace();
        }

        return readyExists;
    }

    public static boolean isYuwenAppInstalled(Context context) {
        boolean readyExists;
        try {
            context.getPackageManager().getPackageInfo("com.lizi.yuwen", 0);
            readyExists = true;
        } catch (Exception e) {
            readyExists = false;
            e.printStackTrace();
        }

        return readyExists;
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lst = am.getRunningAppProcesses();
        if (lst == null) {
            return false;
        }

        // The main process's name equals the package name, so a secondary process with a suffixed
        // name returns false. A null process list also returns false.
        String currProcName = context.getPackageName();
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : lst) {
            if (processInfo.pid == pid) {
                if (currProcName.equals(processInfo.processName) && processInfo.pid == pid) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String getChannelName(Context ctx) {
        Context appCtx = ctx.getApplicationContext();
        // Reads the channel stored in the installed package through the channel reader library. A
        // null or empty result falls back to "official".
        String channelName = ChannelReaderUtil.getChannel(appCtx);
        if (TextUtils.isEmpty(channelName)) {
            channelName = "official";
        }

        return channelName;
    }

    public static void openNotificationSettings(Context context) {
        try {
            // From Android 8.0 the documented settings action and EXTRA_APP_PACKAGE are used.
            // Older systems get the same action string with the extras "app_package" and
            // "app_uid". Any failure to start either one opens the app details page instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            openAppDetailsSettings(context);
        }
    }

    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static void openPermissionSettings(Context context) {
        // Vendor checks run in this order, so a device matching several goes to the first. Each
        // vendor helper catches its own failure and does not fall back to the app details page.
        if (HashUtils.isMiuiDevice()) {
            openMiuiPermissionSettings(context);
        } else if (HashUtils.isMeizuDevice()) {
            openMeizuPermissionSettings(context);
        } else if (HashUtils.isHuaweiDevice()) {
            openHuaweiPermissionSettings(context);
        } else {
            openAppDetailsSettings(context);
        }
    }

    private static void openHuaweiPermissionSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openMeizuPermissionSettings(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openMiuiPermissionSettings(Context context) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openAppDetailsSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the system details page for this package through a package: URI. There is no catch
        // here, so a failure reaches the caller.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static void promptDownload(final Context context, String pkg, final String url, int msgRes) {
        // An installed package is launched instead of downloaded. On mobile data the user confirms
        // first; on other connections the download starts at once; with no connection only a toast
        // appears.
        if (isAppInstalled(context, pkg)) {
            launchApp(context, pkg);
            return;
        }

        if (NetworkUtils.isMobile(context)) {
            final CustomAlertDialog dialog = new CustomAlertDialog(context);
            dialog.setMessageRes(msgRes);
            dialog.setCancelTextRes(R.string.no);
            dialog.setOkTextRes(R.string.yes);
            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm path sends the same broadcast as startDownloadBroadcast but
                    // without its "download started" toast.
                    Intent intent = new Intent("com.kk.dict.dictsw.action_broadcast_download_file");
                    intent.putExtra("param_download_url", url);
                    context.sendBroadcast(intent);
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {
            if (NetworkUtils.isNetworkConnected(context)) {
                startDownloadBroadcast(context, url);
            } else {
                Toast.makeText(context, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean copyStream(InputStream inputStream, OutputStream outputStream) {
        // Copies to end of stream in 8 KiB chunks and neither flushes nor closes either stream;
        // both stay with the caller. Null streams, or a failed read or write, give false.
        if (inputStream == null || outputStream == null) {
            return false;
        }

        try {
            byte[] inBuffer = new byte[8192];
            int nReadBytes = 0;
            while ((nReadBytes = inputStream.read(inBuffer, 0, inBuffer.length)) != -1) {
                outputStream.write(inBuffer, 0, nReadBytes);
            }

            return true;
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }

        return false;
    }

    public static boolean containsString(String[] strArray, String checkStr) {
        // A null array or an empty checkStr gives false. Null elements are fine because
        // checkStr.equals(null) is false.
        if (strArray == null) {
            return false;
        }

        if (TextUtils.isEmpty(checkStr)) {
            return false;
        }

        for (String str : strArray) {
            if (checkStr.equals(str)) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasSpaceForResource(String resourceName, Context context) {
        long requiredSpace = 0;

        // space kept free beyond the resource itself
        requiredSpace += 64L * 1024L * 1024L;

        // Uses the same estimates as getResourceSizeBytes plus the 64 MiB reserve, but counts only
        // this resource, not active or queued downloads. For voice: 67,108,864 + 17,804,820 =
        // 84,913,684 bytes.
        if (resourceName.equals("voice")) {
            requiredSpace += 17804820L;
        } else if (resourceName.equals("movie")) {
            requiredSpace += 130904226L;
        } else if (resourceName.equals("zyzx")) {
            requiredSpace += 300L * 1024L * 1024L;
        } else if (resourceName.equals("kkdict_typeface_full")) {
            requiredSpace += 60L * 1024L * 1024L;
        } else {
            DebugGuard.assertNotDebugWithMessage(resourceName);
        }

        long freeSpace = getAppAvailableStorageBytes(context);
        // Strict comparison, as in checkSpaceBeforeDownload. An unreadable path gives 0 free bytes
        // and therefore false.
        if (freeSpace > requiredSpace) {
            return true;
        }

        return false;
    }

    public static String formatPinyinDetail(String pinyinDetail) {
        if (TextUtils.isEmpty(pinyinDetail)) {
            return "";
        }

        String result = "";
        // Readings are separated by "#". "x#y#z" gives "x,y..." (the first two plus an ellipsis),
        // "x#y" gives "x,y", and a single reading is returned as is. split drops trailing empty
        // pieces, so "x#" becomes "x".
        String[] lstPron = pinyinDetail.split("#");
        if (lstPron.length > 2) {
            result += lstPron[0] + ",";
            result += lstPron[1] + "...";
        } else if (lstPron.length == 2) {
            result += lstPron[0] + ",";
            result += lstPron[1];
        } else {
            result += lstPron[0];
        }

        return result;
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        String result = null;
        String scheme = uri.getScheme();
        // No scheme or a file scheme gives the URI's path. A content scheme reads the first row's
        // MediaStore DATA column, which a provider may not supply, leaving null. Other schemes
        // give null.
        if (scheme == null) {
            result = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            result = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(Images.ImageColumns.DATA);
                if (index >= 0) {
                    result = cursor.getString(index);
                }
            }
            // The cursor is closed after reading, whether or not a row was found.
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    public static boolean hasWriteStoragePermission() {
        // Reads AppGlobals.application, so it must be set before any of these permission checks
        // run.
        return EasyPermissions.hasPermissions(AppGlobals.application, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(AppGlobals.application, Manifest.permission.CAMERA);
    }

    public static boolean hasReadMediaImagesPermission() {
        return EasyPermissions.hasPermissions(AppGlobals.application, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Picks the unit by the thresholds 1024, 1024² and 1024³ and prints reserve decimals; a
     * negative reserve returns "". Examples: 512 with 0 gives "512 B", 1536 with 1 gives "1.5 K",
     * and 3,221,225,472 with 0 gives "3 G". The decimal separator follows the default locale.
     */
    public static String formatFileSize(long size, int reserve) {
        if (reserve < 0) {
            return "";
        }

        String fmt = "%." + reserve + "f";
        if (size < 1024) {
            return String.format(fmt + " B", (float) size);
        } else if (size < 1024 * 1024) {
            float temp = size / 1024f;
            return String.format(fmt + " K", temp);
        } else if (size < 1024 * 1024 * 1024) {
            // Whole megabytes plus the remainder as a fraction, computed in two parts before the
            // float sum.
            long a1 = size / (1024 * 1024);
            long a2 = size - 1024 * 1024 * a1;
            float temp = a1 + (a2 / (1024 * 1024f));
            return String.format(fmt + " M", temp);
        }

        // 1024*1024*1024 is 1,073,741,824, still within int range, and multiplying by the long a1
        // widens the result, so large sizes do not wrap.
        long a1 = size / (1024 * 1024 * 1024);
        long a2 = size - 1024 * 1024 * 1024 * a1;
        float temp = a1 + (a2 / (1024 * 1024 * 1024f));

        return String.format(fmt + " G", temp);
    }

    public static String formatFee(int feeNumber) {
        // Divides by 100 as a float, then trims trailing zeros: 1250 gives "12.5", 100 gives "1",
        // and 199 gives "1.99".
        float realFee = feeNumber / 100.0f;
        return trimTrailingZeros(String.valueOf(realFee));
    }

    public static String trimTrailingZeros(String feePrice) {
        // Only strings with a dot after index 0 are trimmed, so "100" keeps its zeros.
        if (feePrice.indexOf(".") > 0) {
            // The match is anchored at the end, so all trailing zeros go: "12.500" becomes "12.5",
            // and "3.0" becomes "3.", which the next line turns into "3".
            feePrice = feePrice.replaceAll("0+?$", "");//去掉多余的0
            feePrice = feePrice.replaceAll("[.]$", "");//如最后一位是.则去掉
        }

        return feePrice;
    }

    public static String encodeRequestPayload(String url, String method, Map<String, String> requestParams) {
        // Builds a JSON object with the keys url, method and param, where param holds the
        // form-encoded parameters. The bytes then go through DataEncoder.encryptBytes and the
        // result is returned as Base64 text.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("url", url);
        params.put("method", method);

        StringBuilder strBld = new StringBuilder();
        try {
            // Each pair becomes key=value followed by "&", so the string ends with "&", in
            // whatever order the map iterates. An encoding failure ends the loop and keeps what
            // was built so far.
            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                strBld.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder
                        .encode(entry.getValue(), "UTF-8")).append('&');
            }
        } catch (Exception ins) {
        }

        String postString = strBld.toString();
        params.put("param", postString);

        String paramsJsonStr = new Gson().toJson(params);

        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] originBytes = paramsJsonStr.getBytes();
        // Base64.DEFAULT inserts line breaks in long output and ends with a newline, so the
        // receiver must accept that form.
        byte[] encodedBytes = Base64.encode(DataEncoder.encryptBytes(originBytes), Base64.DEFAULT);
        return new String(encodedBytes);
    }

    public static boolean openMarketForSelf(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException anfe) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), anfe.toString());
        }

        return false;
    }

    public static boolean openMarketForPackage(Context context, String pkgName) {
        try {
            // Same as openMarketForSelf for any given package name.
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException anfe) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), anfe.toString());
        }

        return false;
    }

    public static String getUmengChannel(Context ctx) {
        String channel = null;

        PackageManager pm = ctx.getPackageManager();
        if (pm != null) {
            ApplicationInfo appInfo = null;
            try {
                // Reads the string meta-data "UMENG_CHANNEL" from this app's manifest entry. A
                // missing or empty value gives "official", the same fallback as getChannelName.
                appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    channel = appInfo.metaData.getString("UMENG_CHANNEL");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(channel)) {
            channel = "official";
        }

        return channel;
    }

    /**
     * Maps resource type codes to names; 4, 6, 7 and unknown codes go to the debug guard and give
     * "". Of the names returned, only voice, movie and zyzx have estimates in
     * getResourceSizeBytes.
     */
    public static String getResourceNameForType(int resType) {
        String resourceName = "";
        switch (resType) {
            case 1:
                resourceName = "xiangjie";
                break;
            case 2:
                resourceName = "voice";
                break;
            case 3:
                resourceName = "ciku";
                break;
            case 5:
                resourceName = "movie";
                break;
            case 8:
                resourceName = "ciku_full";
                break;
            case 9:
                resourceName = "zyzx";
                break;
            default:
                DebugGuard.assertNotDebugWithCode(resType);
        }

        return resourceName;
    }
}
