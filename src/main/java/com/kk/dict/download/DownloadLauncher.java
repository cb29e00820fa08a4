/*
 * Runs a one-off background check of server resource info. startDownloads launches an AsyncTask,
 * which waits a random 0 to 11 seconds. Then, for voice and zyzx when their database exists and
 * for the typeface when it needs an update, it fetches info from ResourceInfoClient and stores it
 * through DownloadInfoSaver. It records info only and starts no download itself.
 */
package com.kk.dict.download;

import android.content.Context;
import android.os.AsyncTask;

import com.kk.dict.db.voice.VoiceDatabase;
import com.kk.dict.db.zyzx.ZyzxDatabase;
import com.kk.dict.utils.HashUtils;
import com.lizi.down.ResourceInfoClient;
import typeface.TypefaceDatabase;

import java.util.Random;

public class DownloadLauncher {

	public static final String appKey = "YOUR_APP_KEY";
	public static final String appSecret = "YOUR_APP_SECRET";

	public static void startDownloads(Context context) {
		// executeOnExecutor runs the task in parallel with other AsyncTasks instead of on the
		// serial default executor.
		new DownloadTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public static void cancelDownloads() {

	}

	private static class DownloadTask extends AsyncTask {
		/**
		 * Held for the task's whole run, including the trailing 30-second sleep.
		 */
		private Context context;

		public DownloadTask(Context context) {
			this.context = context;
		}

		/**
		 * The typeface resource reads its local version from DownloadHelper, and every other
		 * name reads it from ResourceDownloads.
		 */
		private void downloadResource(Context context, String resName, int resServerVersion) {
			ResourceInfoClient.ResourceInfo result = ResourceInfoClient.fetch(context, appKey, appSecret, resName,
				resName.equals("kkdict_typeface_full") ? DownloadHelper.getLocalVersion(resName)
					: ResourceDownloads.getLocalVersion(resName),
				resServerVersion);
			DownloadInfoSaver.saveDownloadInfo(resName, result);
		}

		private void waitRandomDelay() {
			Random random = new Random();
			// nextInt(12) yields 0 to 11, so a draw of 7 sleeps 7000 ms.
			int sec = random.nextInt(12);
			HashUtils.sleepQuietly(sec * 1000);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// Passed as the server-version argument of fetch: 2 for voice and zyzx, 1 for the
			// typeface.
			final int moduleVoice = 2;
			final int moduleZyzx = 2;
			final int moduleTypeface = 1;

			waitRandomDelay();
			VoiceDatabase voiceDatabase = VoiceDatabase.getInstance();
			if (voiceDatabase.exists()) {
				String voiceResName = "voice";
				downloadResource(context, voiceResName, moduleVoice);
			}
			TypefaceDatabase typefaceDatabase = TypefaceDatabase.getInstance();
			if (typefaceDatabase.needsUpdate()) {
				String typefaceResName = "kkdict_typeface_full";
				downloadResource(context, typefaceResName, moduleTypeface);
			}
			ZyzxDatabase zyzxDatabase = ZyzxDatabase.getInstance();
			if (zyzxDatabase.exists()) {
				String zyzxResName = "zyzx";
				downloadResource(context, zyzxResName, moduleZyzx);
			}

			// Keeps the task alive for 30 seconds after the checks before it returns.
			HashUtils.sleepQuietly(30000);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
		}
	}
}
