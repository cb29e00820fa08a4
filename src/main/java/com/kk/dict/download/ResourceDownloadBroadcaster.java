/*
 * Handles ResourceDownloader callbacks for the database resources. It keeps the DownloadDao row in
 * step with progress and outcome, closes the matching database before its file is replaced, and
 * relays start, waiting, step, paused and finished as dictsw local broadcasts keyed by resource
 * name. onStart first saves the server's resource info, so a new resource has a row before step
 * writes sizes to it. Each broadcast reads upgrade and background from the ResourceDownloadInfo
 * tag set by ResourceDownloads.startDownload, and ResourceDownloadScheduler listens for the
 * finished action to chain the next download.
 */
package com.kk.dict.download;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kk.dict.db.movie.MovieDatabase;
import com.kk.dict.db.voice.VoiceDatabase;
import com.kk.dict.db.zyzx.ZyzxDatabase;
import com.kk.dict.dictsw.provider.DownloadDao;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.DebugGuard;
import com.lizi.down.ResourceDownloader;
import com.lizi.down.ResourceInfoClient;
import com.lizi.down.ResourceTasks;

public class ResourceDownloadBroadcaster implements ResourceDownloader.Callback {
	/**
	 * Last step written and broadcast by this instance; starting at 0 means step 0 is skipped, and
	 * a new instance per download keeps the counts separate.
	 */
	private int lastStep;

	/**
	 * Called from onBeforeReplace so that the database for the name is closed before its file is
	 * swapped; other names only reach DebugGuard.
	 */
	private void resetDatabase(String resourceName) {
		if (resourceName.equals("voice")) {
			VoiceDatabase db = VoiceDatabase.getInstance();
			db.close();
		} else if (resourceName.equals("movie")) {
			MovieDatabase db = MovieDatabase.getInstance();
			db.close();
		} else if (resourceName.equals("zyzx")) {
			ZyzxDatabase db = ZyzxDatabase.getInstance();
			db.close();
		} else {
			DebugGuard.assertNotDebugWithMessage(resourceName);
		}
	}

	@Override
	public void onStep(ResourceTasks.FileInfo fileInfo, int step) {
		// Example: after 50, another 50 writes nothing, while 51 updates the stored size and
		// broadcasts, so the DAO is written once per new step.
		if (step <= lastStep) {
			return;
		}
		lastStep = step;

		String resourceName = fileInfo.resourceName;
		// Records progress in DownloadDao, whose row is where startDownload takes its completed
		// offset from.
		DownloadDao.updateDownloadedSize(AppGlobals.application, resourceName,
			fileInfo.downloadedSize);
		ResourceDownloads.ResourceDownloadInfo detail = (ResourceDownloads.ResourceDownloadInfo) fileInfo.tag;
		boolean upgrade = detail.upgrade;
		boolean background = detail.background;
		Intent intent = new Intent(
			"com.kk.dict.dictsw.action.broadcast_download_step");
		intent.putExtra("param_download_resname", resourceName);
		intent.putExtra("param_download_step", step);
		intent.putExtra("param_download_upgrade", upgrade);
		intent.putExtra("param_download_background", background);
		LocalBroadcastManager.getInstance(AppGlobals.application)
				.sendBroadcast(intent);
	}

	@Override
	public void onPaused(ResourceTasks.FileInfo fileInfo) {
		ResourceDownloads.ResourceDownloadInfo detail = (ResourceDownloads.ResourceDownloadInfo) fileInfo.tag;
		boolean upgrade = detail.upgrade;
		boolean background = detail.background;
		Intent intent = new Intent(
			"com.kk.dict.dictsw.action.broadcast_download_paused");
		intent.putExtra("param_download_resname",
			fileInfo.resourceName);
		// Always false for a pause, under the result key that onFinished also uses.
		intent.putExtra("param_download_result", false);
		intent.putExtra("param_download_upgrade", upgrade);
		intent.putExtra("param_download_background", background);
		LocalBroadcastManager
				.getInstance(AppGlobals.application)
				.sendBroadcast(intent);
	}

	@Override
	public void onFinished(ResourceTasks.FileInfo fileInfo, boolean succ) {
		String resourceName = fileInfo.resourceName;
		// Success marks the row unzipped; failure resets the stored size to 0 and clears unzipped,
		// so the next startDownload passes an offset of 0.
		if (succ) {
			DownloadDao.updateUnzipStatus(AppGlobals.application,
				resourceName, true);
		} else {
			DownloadDao.updateDownloadedSize(AppGlobals.application,
				resourceName, 0);
			DownloadDao.updateUnzipStatus(AppGlobals.application,
				resourceName, false);
		}
		// The DAO updates happen before the broadcast, so receivers that read the row see the
		// final state.
		ResourceDownloads.ResourceDownloadInfo detail = (ResourceDownloads.ResourceDownloadInfo) fileInfo.tag;
		boolean upgrade = detail.upgrade;
		boolean background = detail.background;
		Intent intent = new Intent(
			"com.kk.dict.dictsw.action.broadcast_download_finished");
		intent.putExtra("param_download_resname", resourceName);
		intent.putExtra("param_download_result", succ);
		intent.putExtra("param_download_upgrade", upgrade);
		intent.putExtra("param_download_background", background);
		LocalBroadcastManager.getInstance(AppGlobals.application)
				.sendBroadcast(intent);
	}

	@Override
	public void onDatabaseInfo(ResourceTasks.FileInfo fileInfo) {
		// Database-info callbacks are ignored.
		return;
	}

	@Override
	public void onCancelled(ResourceTasks.FileInfo fileInfo) {
		// Cancellation sends no broadcast and leaves the DAO row unchanged.
		return;
	}

	@Override
	public void onBeforeReplace(ResourceTasks.FileInfo fileInfo) {
		String resourceName = fileInfo.resourceName;
		// Runs before the downloaded file replaces the installed one, and closes that database's
		// open instance.
		resetDatabase(resourceName);
	}

	@Override
	public void onWaiting(ResourceTasks.FileInfo fileInfo) {
		ResourceDownloads.ResourceDownloadInfo detail = (ResourceDownloads.ResourceDownloadInfo) fileInfo.tag;
		boolean upgrade = detail.upgrade;
		boolean background = detail.background;
		Intent intent = new Intent(
			"com.kk.dict.dictsw.action.broadcast_download_waiting");
		intent.putExtra("param_download_resname",
			fileInfo.resourceName);
		intent.putExtra("param_download_upgrade", upgrade);
		intent.putExtra("param_download_background", background);
		LocalBroadcastManager.getInstance(AppGlobals.application)
				.sendBroadcast(intent);
	}

	@Override
	public void onStart(ResourceTasks.FileInfo fileInfo, ResourceInfoClient.ResourceInfo response) {
		String resourceName = fileInfo.resourceName;
		// For a resource with no row this inserts one before any step writes to it; a null
		// response changes nothing.
		DownloadInfoSaver.saveDownloadInfo(resourceName, response);
		ResourceDownloads.ResourceDownloadInfo detail = (ResourceDownloads.ResourceDownloadInfo) fileInfo.tag;
		boolean upgrade = detail.upgrade;
		boolean background = detail.background;
		Intent intent = new Intent(
			"com.kk.dict.dictsw.action.broadcast_download_start");
		intent.putExtra("param_download_resname", resourceName);
		intent.putExtra("param_download_upgrade", upgrade);
		intent.putExtra("param_download_background", background);
		LocalBroadcastManager.getInstance(AppGlobals.application)
				.sendBroadcast(intent);
	}
}
