/*
 * Shows a toast when a resource download or a package deletion finishes. It listens through
 * LocalBroadcastManager, so only broadcasts sent inside this app's process arrive. register
 * creates the static receiver and subscribes it to the two actions; unregister removes it and
 * clears the field, so a second unregister call does nothing. The receiver picks the message from
 * the upgrade flag and the resource name in the intent extras.
 */
package com.kk.dict.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kk.dict.dictsw.R;
import com.kk.dict.utils.DebugGuard;

/**
 * 接收下载、删除完成的广播，Toast提示用户
 */
public class DownloadBroadcastManager {
    /**
     * Held so unregister can pass the same instance that register subscribed; null when not
     * registered.
     */
    private static DownloadBroadcastReceiver receiver;

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kk.dict.dictsw.action.broadcast_download_finished");
        filter.addAction("com.kk.dict.dictsw.action.broadcast_delete_finished");
        receiver = new DownloadBroadcastReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregister(Context context) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        receiver = null;
    }

    private static class DownloadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.kk.dict.dictsw.action.broadcast_download_finished")) {
                boolean downloadResult = intent.getBooleanExtra("param_download_result", false);
                // Failed downloads get no toast.
                if (!downloadResult) return;

                // A missing extra defaults to true, so the sender must set it to false for a toast
                // to appear; background downloads stay silent.
                boolean background = intent.getBooleanExtra("param_download_background", true);
                if (background) return;

                // Upgrade selects the upgrade-finished strings, otherwise the download-finished
                // ones; both switches handle the same four resource names.
                boolean upgrade = intent.getBooleanExtra("param_download_upgrade", false);
                String resourceName = intent.getStringExtra("param_download_resname");
                if (upgrade) {
                    // The name extra must be present, since switching on a null String throws
                    // NullPointerException. Names outside the four cases give no toast and are
                    // passed to DebugGuard.assertNotDebugWithMessage.
                    switch (resourceName) {
                        case "voice":
                            Toast.makeText(context, R.string.voice_upgrade_finish, Toast.LENGTH_SHORT).show();
                            break;
                        case "movie":
                            Toast.makeText(context, R.string.bishun_upgrade_finish, Toast.LENGTH_SHORT).show();
                            break;
                        case "zyzx":
                            Toast.makeText(context, R.string.ziyuanzixing_upgrade_finish, Toast.LENGTH_SHORT).show();
                            break;
                        case "kkdict_typeface_full":
                            Toast.makeText(context, R.string.typeface_kkdict_upgrade_finish, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            DebugGuard.assertNotDebugWithMessage(resourceName);
                    }
                } else {
                    switch (resourceName) {
                        case "voice":
                            Toast.makeText(context, R.string.voice_download_finish, Toast.LENGTH_SHORT).show();
                            break;
                        case "movie":
                            Toast.makeText(context, R.string.bishun_download_finish, Toast.LENGTH_SHORT).show();
                            break;
                        case "zyzx":
                            Toast.makeText(context, R.string.ziyuanzixing_download_finish, Toast.LENGTH_SHORT).show();
                            break;
                        case "kkdict_typeface_full":
                            Toast.makeText(context, R.string.typeface_kkdict_download_finish, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            DebugGuard.assertNotDebugWithMessage(resourceName);
                    }
                }
            } else if (action.equals("com.kk.dict.dictsw.action.broadcast_delete_finished")) {
                // No extras are read here, so every delete broadcast shows the same message.
                Toast.makeText(context, R.string.package_delete_succ, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
