/*
 * Starts, deletes and checks calligraphy media files, using only static methods. Each action
 * builds a new MediaDownloader or FileDeleter with a broadcaster callback, so progress reaches
 * listeners as local broadcasts and not as return values. downloadCalligraphy is the full path: it
 * skips URLs that are already queued or being deleted, creates the shared three-thread executor on
 * first use, installs that executor on MediaDownloader, and then downloads into the cache
 * directory. The query methods read MediaDownloader's queue, FileDeleter's deleting list or the
 * file system.
 */
package com.kk.dict.download;

import android.content.Context;

import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;
import com.lizi.down.FileDeleter;
import com.lizi.down.MediaDownloader;
import com.lizi.down.PathUtils;
import com.lizi.down.ThreadPools;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Finished calligraphy files live under storagePath + "calligraphy/", named by the MD5 hex of the
 * name or URL. Cached downloads sit under storagePath + "download/".
 */
public class CalligraphyDownloads {
	/**
	 * Shared by every download started through downloadCalligraphy; it is created there on first
	 * use and handed to MediaDownloader on each call.
	 */
	protected static Executor executor;

	/**
	 * Starts by name with a new downloader and broadcaster; unlike downloadCalligraphy it checks
	 * neither the queue nor deletion and sets no executor.
	 */
	public static void startDownload(String resName) {
		MediaDownloader downloader = new MediaDownloader();
		MediaDownloader.Callback downloadListener = new MediaDownloadBroadcaster();
		downloader.start(resName, downloadListener);
	}

	public static void startDelete(Context context, String resName) {
		// A second delete request for a name whose deletion is still running is dropped here.
		if (FileDeleter.isDeleting(resName)) {
			return;
		}
		String localPath = getCalligraphyPath(resName);
		// When the MD5-named file is absent, nothing is deleted and no delete broadcast is sent.
		if (new File(localPath).exists()) {
			DeleteBroadcaster deleteBroadcaster = new DeleteBroadcaster();
			new FileDeleter().delete(context, resName, localPath, deleteBroadcaster);
		}
	}

	public static boolean deleteCachedFile(Context context, String resName) {
		String dir = AppGlobals.storagePath + "download/";
		// The cache file is named by PathUtils.getFileName of the name, not by its MD5, so this
		// path differs from getCalligraphyPath.
		String localPath = dir + PathUtils.getFileName(resName);
		File file = new File(localPath);
		if (file.exists() && file.length() >= 0) {
			return file.delete();
		}
		return false;
	}

	public static String getCalligraphyDir() {
		String dir = AppGlobals.storagePath + "calligraphy/";
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return dir;
	}

	/**
	 * Creates the calligraphy directory as a side effect, so callers can write to the returned
	 * path directly.
	 */
	public static String getCalligraphyPath(String resName) {
		File downloadDir = new File(AppGlobals.storagePath + "calligraphy/");
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		String filename = HashUtils.md5Hex(resName.getBytes());
		return AppGlobals.storagePath + "calligraphy/" + filename;
	}

	/**
	 * Looks up the name in FileDeleter's deleting list, under which startDelete registers it.
	 */
	public static boolean isDeleting(String resName) {
		return FileDeleter.isDeleting(resName);
	}

	public static boolean isCachedFile(Context context, String resName) {
		String dir = AppGlobals.storagePath + "download/";
		String filePath = dir + PathUtils.getFileName(resName);
		File file = new File(filePath);
		return file.exists() && file.length() >= 0;
	}

	public static boolean isInQueue(String resName) {
		List<String> elements = MediaDownloader.getQueue();
		// Locks the returned list during the scan; equals means the name must match a queued entry
		// exactly.
		synchronized (elements) {
			for (String element : elements) {
				if (element.equals(resName)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean hasCompleteFile(String resName) {
		String path = getCalligraphyPath(resName);
		File file = new File(path);
		// Requires a non-empty file, so a zero-length file counts as incomplete.
		return file.exists() && file.length() > 0;
	}

	public static boolean isUrlQueued(String resUrl) {
		return MediaDownloader.isQueued(resUrl);
	}

	public static void startBackgroundDownload(String resUrl) {
		MediaDownloader downloader = new MediaDownloader();
		MediaDownloader.Callback downloadListener = new MediaDownloadBroadcaster();
		downloader.startInBackground(resUrl, downloadListener);
	}

	public static void downloadCalligraphy(Context context, String resUrl) {
		// A skipped request returns silently and sends no broadcast.
		if (isUrlQueued(resUrl)) {
			return;
		}
		if (isDeleting(resUrl)) {
			return;
		}
		// The download goes to the shared cache directory, while filePath names the final MD5
		// file.
		String dir = AppGlobals.storagePath + "download/";
		String filePath = getCalligraphyPath(resUrl);
		File downloadDir = new File(AppGlobals.storagePath + "calligraphy/");
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		if (executor == null) {
			executor = ThreadPools.newPool(3);
		}
		MediaDownloader.setExecutor(executor);
		// A new info leaves upgrade and background false, so every broadcast for this download
		// reports both as false.
		MediaDownloadInfo info = new MediaDownloadInfo();
		MediaDownloader downloader = new MediaDownloader();
		MediaDownloader.Callback downloadListener = new MediaDownloadBroadcaster();
		downloader.download(context.getApplicationContext(), resUrl, 0, dir,
			filePath, info, downloadListener);
	}
}
