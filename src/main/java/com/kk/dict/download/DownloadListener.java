/*
 * Receives ZipDownloader callbacks for a task, saves progress and unzip status through
 * DownloadDao, and rebroadcasts start, step, waiting, pause and finish events as local broadcasts.
 * Each broadcast carries the resource name plus the upgrade and background flags. Every callback
 * that reads the task extra casts it to DownloadHelper.DownloadExtra, which
 * DownloadHelper.download supplies. File-created, prepare and cancel events are ignored.
 */
package com.kk.dict.download;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kk.dict.dictsw.provider.DownloadDao;
import com.kk.dict.utils.AppGlobals;
import com.lizi.down.Checker;
import com.lizi.down.DownloadZip;
import com.lizi.down.ZipDownloader;

public class DownloadListener implements ZipDownloader.Listener {
    /**
     * Highest step handled so far, starting at 0. DownloadHelper creates a new listener for each
     * call, so the value is not shared across tasks.
     */
    private int lastStep;

    @Override
    public void onFileCreated(
            DownloadZip.Info downloadZipInfo,
            String downloadPath) {
    }

    @Override
    public void onStep(
            DownloadZip.Info downloadZipInfo,
            int step) {
        // Repeated or lower steps are dropped; for example, steps 1, 1, 2 save progress and
        // broadcast twice.
        if (step > lastStep) {
            lastStep = step;
            String resName = downloadZipInfo.resName;
            // Saving the size here lets a later DownloadHelper.download pass it on as the starting
            // size.
            DownloadDao.updateDownloadedSize(AppGlobals.application, resName,
                    downloadZipInfo.downloadedSize);
            DownloadHelper.DownloadExtra extra = (DownloadHelper.DownloadExtra)
                    downloadZipInfo.extra;
            boolean upgrade = extra.upgrade;
            boolean background = extra.background;
            Intent intent = new Intent("com.kk.dict.dictsw.action.broadcast_download_step");
            intent.putExtra("param_download_resname", resName);
            intent.putExtra("param_download_step", step);
            intent.putExtra("param_download_upgrade", upgrade);
            intent.putExtra("param_download_background",
                    background);
            LocalBroadcastManager.getInstance(AppGlobals.application)
                    .sendBroadcast(intent);
        }
    }

    @Override
    public void onFinished(
            DownloadZip.Info downloadZipInfo,
            boolean unzipResult) {
        String resName = downloadZipInfo.resName;
        if (unzipResult) {
            DownloadDao.updateUnzipStatus(AppGlobals.application, resName,
                    true);
        } else {
            // A failed unzip zeroes the stored size so a later download starts from 0. With a size
            // of 0, isFileComplete only needs the file to exist.
            DownloadDao
                    .updateDownloadedSize(AppGlobals.application, resName, 0);
            // The unzip status is saved for both outcomes, true or false.
            DownloadDao.updateUnzipStatus(AppGlobals.application, resName,
                    false);
        }

        DownloadHelper.DownloadExtra extra = (DownloadHelper.DownloadExtra)
                downloadZipInfo.extra;
        boolean upgrade = extra.upgrade;
        boolean background = extra.background;
        Intent intent = new Intent(
                "com.kk.dict.dictsw.action.broadcast_download_finished");
        intent.putExtra("param_download_resname", resName);
        intent.putExtra("param_download_result", unzipResult);
        intent.putExtra("param_download_upgrade", upgrade);
        intent.putExtra("param_download_background", background);
        LocalBroadcastManager.getInstance(AppGlobals.application)
                .sendBroadcast(intent);
    }

    @Override
    public void onWaiting(DownloadZip.Info downloadZipInfo) {
        DownloadHelper.DownloadExtra extra = (DownloadHelper.DownloadExtra)
                downloadZipInfo.extra;
        boolean upgrade = extra.upgrade;
        boolean background = extra.background;
        Intent intent = new Intent(
                "com.kk.dict.dictsw.action.broadcast_download_waiting");
        intent.putExtra("param_download_resname",
                downloadZipInfo.resName);
        intent.putExtra("param_download_upgrade", upgrade);
        intent.putExtra("param_download_background",
                background);
        LocalBroadcastManager.getInstance(AppGlobals.application)
                .sendBroadcast(intent);
    }

    @Override
    public void onPrepare(DownloadZip.Info downloadZipInfo) {
    }

    @Override
    public void onPaused(DownloadZip.Info downloadZipInfo) {
        DownloadHelper.DownloadExtra extra = (DownloadHelper.DownloadExtra)
                downloadZipInfo.extra;
        boolean upgrade = extra.upgrade;
        boolean background = extra.background;
        Intent intent = new Intent(
                "com.kk.dict.dictsw.action.broadcast_download_paused");
        intent.putExtra("param_download_resname",
                downloadZipInfo.resName);
        // Paused events reuse the result key with false, so receivers can read it the same way as
        // for a finished event.
        intent.putExtra("param_download_result", false);
        intent.putExtra("param_download_upgrade", upgrade);
        intent.putExtra("param_download_background",
                background);
        LocalBroadcastManager.getInstance(AppGlobals.application)
                .sendBroadcast(intent);
    }

    @Override
    public void onStart(
            DownloadZip.Info downloadZipInfo,
            Checker.CheckInfo downloadInfo) {
        String resName = downloadZipInfo.resName;
        // The check info from the downloader is saved through DownloadInfoSaver before the start
        // broadcast is sent.
        DownloadInfoSaver.saveDownloadInfo(resName, downloadInfo);
        DownloadHelper.DownloadExtra extra = (DownloadHelper.DownloadExtra)
                downloadZipInfo.extra;
        boolean upgrade = extra.upgrade;
        boolean background = extra.background;
        Intent intent = new Intent(
                "com.kk.dict.dictsw.action.broadcast_download_start");
        intent.putExtra("param_download_resname", resName);
        intent.putExtra("param_download_upgrade", upgrade);
        intent.putExtra("param_download_background", background);
        LocalBroadcastManager.getInstance(AppGlobals.application)
                .sendBroadcast(intent);
    }

    @Override
    public void onCancel(DownloadZip.Info downloadZipInfo) {
    }

}
