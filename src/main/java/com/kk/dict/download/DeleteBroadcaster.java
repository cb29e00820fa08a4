/*
 * Turns FileDeleter callbacks into local broadcasts: start, waiting and finished each use their
 * own action, and each carries the resource name under param_delete_param.
 */
package com.kk.dict.download;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kk.dict.utils.AppGlobals;
import com.lizi.down.FileDeleter;

public class DeleteBroadcaster implements FileDeleter.Callback {
	@Override
	public void onFinished(String param, boolean succ) {
		Intent intent = new Intent("com.kk.dict.dictsw.action.broadcast_delete_finished");
		intent.putExtra("param_delete_param", param);
		// Only the finished event carries the success flag.
		intent.putExtra("param_delete_result", succ);
		LocalBroadcastManager.getInstance(AppGlobals.application)
				.sendBroadcast(intent);
	}

	@Override
	public void onWaiting(String param) {
		// Receivers must compare against the same name string that was passed to startDelete.
		Intent intent = new Intent("com.kk.dict.dictsw.action.broadcast_delete_waiting");
		intent.putExtra("param_delete_param", param);
		LocalBroadcastManager.getInstance(AppGlobals.application)
				.sendBroadcast(intent);
	}

	@Override
	public void onStart(String param) {
		Intent intent = new Intent("com.kk.dict.dictsw.action.broadcast_delete_start");
		intent.putExtra("param_delete_param", param);
		LocalBroadcastManager.getInstance(AppGlobals.application).sendBroadcast(intent);
	}
}
