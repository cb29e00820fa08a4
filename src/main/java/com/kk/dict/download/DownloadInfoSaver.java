/*
 * Merges resource info fetched from the server into the DownloadDao row for one resource.
 * DownloadLauncher's check calls it, and so does ResourceDownloadBroadcaster when a download
 * starts; a null fetch result changes nothing.
 */
package com.kk.dict.download;

import android.text.TextUtils;

import com.kk.dict.dictsw.provider.DownloadDao;
import com.kk.dict.utils.AppGlobals;
import com.lizi.down.ResourceInfoClient;

public class DownloadInfoSaver {

	// 新资源插入记录;已有记录且不在下载中时更新
	public static void saveDownloadInfo(String resourceName, ResourceInfoClient.ResourceInfo downloadInfo) {
		if (downloadInfo == null){
			return;
		}
		// query returns an object even when no row exists, and an empty resourceName marks that
		// case.
		DownloadDao.DownloadInfo info = DownloadDao.query(AppGlobals.application, resourceName);
		if (TextUtils.isEmpty(info.resourceName)){
			info.resourceName = downloadInfo.resourceName;
			info.serviceVersion = downloadInfo.serviceVersion;
			info.serviceUserversion = downloadInfo.serviceUserVersion;
			info.supportVersion = downloadInfo.supportVersion;
			info.updateContent = downloadInfo.updateContent;
			info.downloadUrl = downloadInfo.downloadUrl;
			info.resourceSize = downloadInfo.resourceSize;
			info.resourceMd5 =downloadInfo.resourceMd5;
			// A new record starts at the server version, with no bytes downloaded and not
			// unzipped.
			info.localDownloadVersion = info.serviceVersion;
			info.localDownloadedSize = 0;
			info.unzipped = false;
			DownloadDao.insert(AppGlobals.application,info);
		}else if (!ResourceDownloads.isFileQueued(resourceName) && !DownloadHelper.isTaskRunning(resourceName)){
			// Only a new server version restarts the download; the same version keeps its progress.
			boolean newVersion = info.localDownloadVersion != downloadInfo.serviceVersion;
			info.resourceName = downloadInfo.resourceName;
			info.serviceVersion = downloadInfo.serviceVersion;
			info.serviceUserversion = downloadInfo.serviceUserVersion;
			info.supportVersion = downloadInfo.supportVersion;
			info.updateContent = downloadInfo.updateContent;
			info.downloadUrl = downloadInfo.downloadUrl;
			info.resourceSize = downloadInfo.resourceSize;
			info.resourceMd5 =downloadInfo.resourceMd5;
			if (newVersion) {
				// Example: local version 2 and server 3 make newVersion true and reset the size to
				// 0.
				info.localDownloadVersion = info.serviceVersion;
				info.localDownloadedSize = 0;
				info.unzipped = false;
			}
			DownloadDao.update(AppGlobals.application,resourceName,info);
		}
	}
}
