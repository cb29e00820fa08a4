/*
 * Manages the three database resources voice, movie and zyzx through static methods. It maps each
 * name to its database file under storagePath + "dict/", reads local versions and install state
 * from the database singletons, and drives ResourceDownloader and FileDeleter. startDownload is
 * the main path: it skips queued names; gathers the local version, support version and resume
 * offset from DownloadDao; makes sure the target folder exists; tags the task with background and
 * upgrade flags; and hands it all to ResourceDownloader with a ResourceDownloadBroadcaster
 * callback. For unknown names the helpers report to DebugGuard and fall back to defaults such as
 * version 0 or an empty path.
 */
package com.kk.dict.download;

import android.content.Context;
import android.text.TextUtils;

import com.kk.dict.db.movie.MovieDatabase;
import com.kk.dict.db.voice.VoiceDatabase;
import com.kk.dict.db.zyzx.ZyzxDatabase;
import com.kk.dict.dictsw.provider.DownloadDao;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.DebugGuard;
import com.lizi.down.FileDeleter;
import com.lizi.down.ResourceDownloader;

import java.io.File;
import java.util.List;

public class ResourceDownloads {
	/**
	 * Tag stored on each resource task; ResourceDownloadBroadcaster reads it back to fill the
	 * upgrade and background extras.
	 */
	public static class ResourceDownloadInfo {
		// 是否后台下载
		public boolean background;
		// 有更新
		public boolean upgrade;
	}

	public static void promoteToForeground(String resName) {
		// The name must have a task with a tag, or the next line throws; broadcasts sent
		// afterwards report background as false.
		ResourceDownloadInfo info = (ResourceDownloadInfo) ResourceDownloader.getTag(resName);
		info.background = false;
		ResourceDownloader.setTag(resName, info);
	}

	private static void ensureParentDir(String localPath) {
		// Cuts at the last slash, so "a/b/file" gives "a/b"; the empty path of an unknown name
		// makes lastIndexOf return -1 and substring throw.
		String dirPath = localPath.substring(0, localPath.lastIndexOf("/"));
		File dir = new File(dirPath);
		dir.mkdirs();
	}

	public static void startDelete(Context context, String resName) {
		if (FileDeleter.isDeleting(resName)) {
			return;
		}
		// Unlike the calligraphy delete, it does not check that the file exists before handing the
		// request to FileDeleter.
		String localPath = getLocalPath(resName);
		DeleteBroadcaster deleteBroadcaster = new DeleteBroadcaster();
		new FileDeleter().delete(context, resName, localPath, deleteBroadcaster);
	}

	private static int getSupportVersion(String resourceName) {
		// The three known resources get 2; any other name reports to DebugGuard and gets 1.
		int result = 2;
		if (!resourceName.equals("voice") && !resourceName.equals("movie")
			&& !resourceName.equals("zyzx")) {
			DebugGuard.assertNotDebugWithMessage(resourceName);
			result = 1;
		}
		return result;
	}

	public static List<String> getDeletingResources() {
		return FileDeleter.getDeletingList();
	}

	public static List<String> getActiveResources() {
		return ResourceDownloader.getQueue();
	}

	public static int getLocalVersion(String resourceName) {
		// 0 means not installed or unknown, and hasNewerVersion relies on that.
		int result = 0;
		if (resourceName.equals("voice")) {
			if (isResourceInstalled(resourceName)) {
				result = VoiceDatabase.getInstance().getVersion();
			}
		} else if (resourceName.equals("movie")) {
			if (isResourceInstalled(resourceName)) {
				result = MovieDatabase.getInstance().getVersion();
			}
		} else if (resourceName.equals("zyzx")) {
			if (isResourceInstalled(resourceName)) {
				result = ZyzxDatabase.getInstance().getVersion();
			}
		} else {
			DebugGuard.assertNotDebugWithMessage(resourceName);
		}
		return result;
	}

	private static String getLocalPath(String resourceName) {
		// An unknown name yields an empty path, which new File treats as a file that does not
		// exist.
		String result = "";
		if (resourceName.equals("voice")) {
			result = AppGlobals.storagePath + "dict/" + VoiceDatabase.getInstance().getDbName();
		} else if (resourceName.equals("movie")) {
			result = AppGlobals.storagePath + "dict/" + MovieDatabase.getInstance().getDbName();
		} else if (resourceName.equals("zyzx")) {
			result = AppGlobals.storagePath + "dict/" + ZyzxDatabase.getInstance().getFileName();
		} else {
			DebugGuard.assertNotDebugWithMessage(resourceName);
		}
		return result;
	}

	public static boolean isFileQueued(String resName) {
		return ResourceDownloader.isQueued(resName);
	}

	public static boolean isDeleting(String resName) {
		return FileDeleter.isDeleting(resName);
	}

	/**
	 * Compares the cached file, named by the last URL segment, against the recorded size. For
	 * example, ".../v3/voice.zip" maps to storagePath + "download/voice.zip". An empty recorded
	 * name means there is no record.
	 */
	public static boolean isResourceReady(Context context, String resName) {
		DownloadDao.DownloadInfo info = DownloadDao.query(context, resName);
		if (TextUtils.isEmpty(info.resourceName)) {
			return false;
		}
		String downloadUrl = info.downloadUrl;
		String dir = AppGlobals.storagePath + "download/";
		String localPath = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
		String filePath = dir + localPath;
		File file = new File(filePath);
		// Example: 5,000,000 bytes on disk against 4,800,000 recorded returns true; a smaller file
		// returns false.
		return file.exists() && file.length() >= info.localDownloadedSize;
	}

	public static boolean isResourceInstalled(String resName) {
		String localPath = getLocalPath(resName);
		return new File(localPath).exists();
	}

	public static boolean isResourceQueued(String resName) {
		return ResourceDownloader.isQueued(resName);
	}

	public static boolean needsUpdate(String resName) {
		boolean result = false;
		if (resName.equals("voice")) {
			result = VoiceDatabase.getInstance().needsUpdate();
		} else if (resName.equals("movie")) {
			result = MovieDatabase.getInstance().needsUpgrade();
		} else if (resName.equals("zyzx")) {
			result = ZyzxDatabase.getInstance().needsUpdate();
		} else {
			DebugGuard.assertNotDebugWithMessage(resName);
		}
		return result;
	}

	public static boolean hasNewerVersion(Context context, String resName) {
		int version = getLocalVersion(resName);
		// An uninstalled resource never counts as updatable; otherwise local version 3 against
		// server version 4 returns true.
		if (version == 0) {
			return false;
		} else {
			DownloadDao.DownloadInfo info = DownloadDao.query(context, resName);
			return info.serviceVersion > version;
		}
	}

	public static void pauseDownload(String resName) {
		// Pausing is delegated to ResourceDownloader.probe, which is given a new broadcaster for
		// the events that follow.
		ResourceDownloader probe = new ResourceDownloader();
		ResourceDownloader.Callback callback = new ResourceDownloadBroadcaster();
		probe.probe(resName, callback);
	}

	public static void startDownload(Context context, String resName, boolean backgroundDownload) {
		// A repeated call for a queued name returns without any broadcast.
		if (isResourceQueued(resName)) {
			return;
		}
		int clientVersion = getLocalVersion(resName);
		int supportVersion = getSupportVersion(resName);
		DownloadDao.DownloadInfo info = DownloadDao.query(context, resName);
		String appKey = "YOUR_APP_KEY";
		String appSecret = "YOUR_APP_SECRET";
		String destDirPath = AppGlobals.storagePath + "download/";
		String destFilePath = getLocalPath(resName);
		// Creates the dict folder before the downloader writes the final file there.
		ensureParentDir(destFilePath);
		ResourceDownloadInfo downloadInfo = new ResourceDownloadInfo();
		downloadInfo.background = backgroundDownload;
		// True only when an installed resource has a newer server version, so a first-time
		// download reports false.
		downloadInfo.upgrade = hasNewerVersion(context, resName);

		ResourceDownloader resourceDownloader = new ResourceDownloader();
		ResourceDownloader.Callback callback = new ResourceDownloadBroadcaster();
		// The resume offset: 0 for a fresh record or after a failed finish, otherwise the size
		// saved at the last broadcast step.
		int completedOffset = info.localDownloadedSize;
		resourceDownloader.download(context, appKey, appSecret, resName,
			clientVersion, supportVersion, completedOffset,
			destDirPath, destFilePath, downloadInfo, callback);
	}

}
