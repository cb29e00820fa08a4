/*
 * Relays MediaDownloader callbacks for calligraphy files as local broadcasts on the dictkx
 * actions, each keyed by the task URL. Each event reads upgrade and background from the task's
 * tag, so every task given this callback must carry a MediaDownloadInfo tag or the cast fails.
 * Finished carries the real result, paused and aborted always send false, and step also sends the
 * downloaded size. Prepared and cancelled send nothing.
 */
package com.kk.dict.download;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kk.dict.utils.AppGlobals;
import com.lizi.down.MediaDownloader;
import com.lizi.down.MediaTasks;

public class MediaDownloadBroadcaster implements MediaDownloader.Callback {
	/**
	 * Highest step broadcast so far; it starts at 0 and belongs to one instance, which is why each
	 * call site creates a new broadcaster.
	 */
	private int lastStep;

	@Override
	public void onFinished(MediaTasks.TaskInfo downloadFileInfo, boolean succ) {
		String resourceName = downloadFileInfo.url;
		// The tag must be a non-null MediaDownloadInfo, or the cast or the field read throws.
		MediaDownloadInfo info = (MediaDownloadInfo) downloadFileInfo.tag;
		boolean upgrade = info.upgrade;
		boolean background = info.background;
		Intent intent = new Intent(
			"com.kk.dict.dictkx.action.broadcast_download_media_finished");
		intent.putExtra("param_download_media_url", resourceName);
		// Success and failure share this action, so receivers tell them apart only by this flag.
		intent.putExtra("param_download_result", succ);
		intent.putExtra("param_download_upgrade", upgrade);
		intent.putExtra("param_download_background", background);

		LocalBroadcastManager
				.getInstance(AppGlobals.application)
				.sendBroadcast(intent);
	}

	@Override
	public void onStart(MediaTasks.TaskInfo downloadFileInfo) {
		String resourceName = downloadFileInfo.url;
		MediaDownloadInfo info = (MediaDownloadInfo) downloadFileInfo.tag;
		boolean upgrade = info.upgrade;
		boolean background = info.background;
		Intent intent = new Intent(
			"com.kk.dict.dictkx.action.broadcast_download_media_start");
		intent.putExtra("param_download_media_url", resourceName);
		intent.putExtra("param_download_upgrade", upgrade);
		intent.putExtra("param_download_background", background);

		LocalBroadcastManager
				.getInstance(AppGlobals.application)
				.sendBroadcast(intent);
	}

	@Override
	public void onWaiting(MediaTasks.TaskInfo downloadFileInfo) {
		MediaDownloadInfo info = (MediaDownloadInfo) downloadFileInfo.tag;
		boolean upgrade = info.upgrade;
		boolean background = info.background;
		Intent intent = new Intent(
			"com.kk.dict.dictkx.action.broadcast_download_media_waiting");
		intent.putExtra("param_download_media_url",
			downloadFileInfo.url);
		intent.putExtra("param_download_upgrade", upgrade);
		intent.putExtra("param_download_background", background);

		LocalBroadcastManager
				.getInstance(AppGlobals.application)
				.sendBroadcast(intent);
	}

	@Override
	public void onPaused(MediaTasks.TaskInfo downloadFileInfo) {
		MediaDownloadInfo info = (MediaDownloadInfo) downloadFileInfo.tag;
		boolean upgrade = info.upgrade;
		boolean background = info.background;
		Intent intent = new Intent(
			"com.kk.dict.dictkx.action.broadcast_download_media_paused");
		intent.putExtra("param_download_media_url",
			downloadFileInfo.url);
		// Always false here, under the same key that onFinished uses.
		intent.putExtra("param_download_result", false);
		intent.putExtra("param_download_upgrade", upgrade);
		intent.putExtra("param_download_background", background);

		LocalBroadcastManager.getInstance(
			AppGlobals.application)
			.sendBroadcast(intent);
	}

	@Override
	public void onAborted(MediaTasks.TaskInfo downloadFileInfo) {
		MediaDownloadInfo info = (MediaDownloadInfo) downloadFileInfo.tag;
		boolean upgrade = info.upgrade;
		boolean background = info.background;
		Intent intent = new Intent(
			"com.kk.dict.dictkx.action.broadcast_download_media_aborted");
		intent.putExtra("param_download_media_url",
			downloadFileInfo.url);
		intent.putExtra("param_download_result", false);
		intent.putExtra("param_download_upgrade", upgrade);
		intent.putExtra("param_download_background", background);

		LocalBroadcastManager.getInstance(
			AppGlobals.application)
			.sendBroadcast(intent);
	}

	@Override
	public void onStep(MediaTasks.TaskInfo downloadFileInfo, int step) {
		// Drops repeated or backward steps: after 40, a step of 40 or 35 sends nothing and 41 is
		// broadcast. Since lastStep starts at 0, a step of 0 is never sent.
		if (step <= lastStep) {
			return;
		}
		lastStep = step;
		String resourceName = downloadFileInfo.url;
		MediaDownloadInfo info = (MediaDownloadInfo) downloadFileInfo.tag;
		boolean upgrade = info.upgrade;
		boolean background = info.background;
		Intent intent = new Intent(
			"com.kk.dict.dictkx.action.broadcast_download_media_step");
		intent.putExtra("param_download_media_url", resourceName);
		intent.putExtra("param_download_step", step);
		intent.putExtra("param_downloaded_size",
			downloadFileInfo.downloadedSize);
		intent.putExtra("param_download_upgrade", upgrade);
		intent.putExtra("param_download_background", background);

		LocalBroadcastManager.getInstance(
			AppGlobals.application)
			.sendBroadcast(intent);
	}

	@Override
	public void onPrepared(MediaTasks.TaskInfo info) {
		// Prepared sends no broadcast; listeners see progress only through start and step.
		return;
	}

	@Override
	public void onCancelled(MediaTasks.TaskInfo info) {
		// Cancellation sends nothing, so no finished event reaches listeners for a cancelled task.
		return;
	}
}
