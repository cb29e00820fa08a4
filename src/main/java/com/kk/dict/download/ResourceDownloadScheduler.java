/*
 * Chains background downloads of voice, movie and zyzx, in that order, through shared static
 * state. When auto-download is on and a network is present, init stores the context, registers a
 * receiver for finished broadcasts and starts the first resource that is missing or has a newer
 * server version. Each successful finish of the current resource advances resourceIndex and starts
 * the next, and the finish of zyzx sets skipLoading, which ends the chain. Once skipLoading is
 * set, the receiver ignores later events; release unregisters the receiver.
 */
package com.kk.dict.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.NetworkUtils;

@Deprecated
public class ResourceDownloadScheduler {
	private final static String[] resourceNames = {"voice", "movie", "zyzx"};
	private static Context appContext;
	/**
	 * Position in resourceNames of the resource now being downloaded; downloadNextResource can
	 * move it past resources that are queued or up to date.
	 */
	private static int resourceIndex;
	/**
	 * Once true, the receiver ignores finished events and the chain stops.
	 */
	private static boolean skipLoading;
	private static DownloadFinishedReceiver finishedReceiver;

	static String[] getResourceNames() {
		return resourceNames;
	}

	static int getResourceIndex() {
		return resourceIndex;
	}

	static Context getContext() {
		return appContext;
	}

	static boolean isSkipLoading() {
		return skipLoading;
	}

	static void setResourceIndex(int index) {
		resourceIndex = index;
	}

	static void setSkipLoading(boolean skip) {
		skipLoading = skip;
	}

	static void reload() {
		downloadNextResource();
	}

	private static void downloadNextResource() {
		// Auto-download being off or Wi-Fi being absent stops the chain; when storage is not
		// mounted or lacks space for the current resource, nothing starts and skipLoading is left
		// unchanged.
		if (!SettingDao.isAutoDownload(appContext)) {
			skipLoading = true;
		} else if (!NetworkUtils.isWifi(appContext)) {
			skipLoading = true;
		} else if (!HashUtils.isExternalStorageMounted()) {
		} else if (!HashUtils.hasSpaceForResource(resourceNames[resourceIndex],
			appContext)) {
		} else {
			// Scans from the current index. Example: at index 1 with movie queued and zyzx
			// missing, it sets the index to 2 and starts zyzx in the background. If nothing
			// qualifies, the index stays and nothing starts.
			for (int i = resourceIndex; i < resourceNames.length; i++) {
				String name = resourceNames[i];
				if (ResourceDownloads.isResourceQueued(name)) {
					continue;
				}
				// hasNewerVersion is false for a resource that is not installed, so install state
				// alone decides that case.
				boolean newer = ResourceDownloads.hasNewerVersion(appContext,
					name);
				if (!ResourceDownloads.isResourceInstalled(name) || newer) {
					resourceIndex = i;
					ResourceDownloads.startDownload(appContext, name, true);
					break;
				}
			}
		}
	}

	private static void registerFinishedReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
			.addAction("com.kk.dict.dictsw.action.broadcast_download_finished");
		finishedReceiver = new DownloadFinishedReceiver();
		LocalBroadcastManager.getInstance(appContext)
			.registerReceiver(finishedReceiver, intentFilter);
	}

	public static void init(Context context) {
		appContext = context;
		if (!SettingDao.isAutoDownload(appContext)) {
			skipLoading = true;
		} else if (!NetworkUtils.isWifi(appContext)
			&& !NetworkUtils.isNetworkConnected(appContext)) {
			skipLoading = true;
		} else {
			// Reached with auto-download on and either Wi-Fi or another connection;
			// downloadNextResource then still requires Wi-Fi.
			registerFinishedReceiver();
			downloadNextResource();
		}
	}

	public static void release() {
		if (finishedReceiver != null) {
			LocalBroadcastManager.getInstance(appContext)
				.unregisterReceiver(finishedReceiver);
			// Clearing the field makes a repeated release a no-op.
			finishedReceiver = null;
		}
	}
	// 下载完成时,按顺序继续下载下一个资源
	private static class DownloadFinishedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (isSkipLoading()) {
				return;
			}
			// With no connectivity at all this sets skipLoading, so later events are ignored too.
			if (!NetworkUtils.isWifi(getContext())
				&& !NetworkUtils.isNetworkConnected(getContext())) {
				setSkipLoading(true);
				return;
			}
			if (intent.getAction().equals(
				"com.kk.dict.dictsw.action.broadcast_download_finished")) {
				boolean result = intent
					.getBooleanExtra("param_download_result",
						false);
				// A failed finish is ignored, and the index stays on that resource.
				if (!result) {
					return;
				}

				String resourceName = intent
					.getStringExtra("param_download_resname");
				// Finishes for any resource other than the current one do not advance the chain.
				if (!resourceName
					.equals(getResourceNames()[getResourceIndex()])) {
					return;
				}

				// After index 0 or 1 the chain moves to the next index and reloads. A finish at
				// the last index ends the chain, and a finish for any other name goes to DebugGuard.
				if (resourceName.equals(
					ResourceDownloadScheduler.resourceNames[0]) || resourceName.equals(
					ResourceDownloadScheduler.resourceNames[1])) {
					int resourceIndex = getResourceIndex();
					 setResourceIndex(resourceIndex + 1);
					 reload();
				} else if (resourceName.equals(
					ResourceDownloadScheduler.resourceNames[2])) {
					setSkipLoading(true);
				} else {
					DebugGuard.assertNotDebugWithMessage(resourceName);
				}
			}
		}
	}
}
