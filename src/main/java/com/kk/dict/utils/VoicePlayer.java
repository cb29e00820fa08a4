/*
 * Plays a pronunciation clip named by a pinyin string. play lazily creates one shared MediaPlayer
 * and starts a loader thread. The thread fetches the audio bytes from VoiceDatabase, writes them
 * to a file under the cache directory, plays that file, and sleeps for the clip's duration. It
 * then clears the playing flag, which play checks before starting another thread.
 */
package com.kk.dict.utils;

import android.media.MediaPlayer;

import app.analytics.UmengReporter;
import com.kk.dict.db.voice.VoiceDatabase;
import com.kk.dict.db.voice.VoiceQuery;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * @Description 从语音库读取并播放语音
 * 
 */
public class VoicePlayer {
    private static final String VOICE_DIR = "/voice/";

    private static MediaPlayer player;
    /**
     * Set by play() and the loader thread and read in play(); requests arriving while it is true are
     * dropped, not queued.
     */
    private static volatile boolean playing;

    static MediaPlayer getPlayer() {
        return player;
    }

    static void setPlaying(boolean play) {
        playing = play;
    }

    /**
     * synchronized serializes the player creation and the check-and-set of playing. The flag is
     * set before the thread starts, so a call right after this one is dropped.
     */
    public static synchronized void play(String pinyin) {
        if (player == null) {
            player = new MediaPlayer();
        }
        if (!playing) {
            playing = true;
            VoiceLoadThread thread = new VoiceLoadThread(pinyin);
            thread.start();
        }
    }

    private static class VoiceLoadThread extends Thread {

        private String voiceName;

        public VoiceLoadThread(String name) {
            this.voiceName = name;
        }

        @Override
        public void run() {
            super.run();
            VoicePlayer.setPlaying(true);
            String dir = AppGlobals.appContext.getCacheDir()
                    .getAbsolutePath()
                    + VOICE_DIR;
            File voiceDir = new File(dir);
            if (!voiceDir.exists()) {
                voiceDir.mkdirs();
            }
            // The file sits under <cacheDir>/voice/ and is named after the requested string, so
            // repeated requests for the same string reuse one path.
            String path = dir + voiceName;
            File tempFile = new File(path);
            // Any file left by an earlier request for the same name is removed before the new
            // bytes are written.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            VoiceQuery.VoiceEntry entry = VoiceDatabase.getInstance().queryByPinyin(voiceName, VoiceQuery.FLAG_DATA);
            // With no audio bytes, nothing plays, and the flag is still cleared at the end of run.
            if (entry.data != null) {
                // write data to file
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(tempFile);
                    fos.write(entry.data);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    // Element 0 of a fresh Throwable's stack is this method, so the report carries
                    // this file name and line together with the exception text.
                    StackTraceElement stackTrace = new Throwable().getStackTrace()[0];
                    String s = stackTrace.getFileName()
                            + ":"
                            + stackTrace.getLineNumber();
                    UmengReporter.reportError(s,e.toString());
                } finally {
                    HashUtils.closeQuietly(fos);
                }

                FileInputStream fis = null;
                try {
                    // reset returns the shared player to idle, so it accepts a new data source
                    // after the previous clip.
                    VoicePlayer.getPlayer().reset();
                    fis = new FileInputStream(tempFile);
                    VoicePlayer.getPlayer().setDataSource(fis.getFD());
                    VoicePlayer.getPlayer().prepare();
                    VoicePlayer.getPlayer().start();
                    // Sleeping for the clip's length keeps playing true until the sound ends, so
                    // overlapping requests are dropped rather than cutting this one off.
                    HashUtils.sleepQuietly(VoicePlayer.getPlayer().getDuration());
                } catch (Exception e) {
                    StackTraceElement stackTrace = new Throwable().getStackTrace()[0];
                    String s = stackTrace.getFileName()
                            + ":"
                            + stackTrace.getLineNumber();
                    UmengReporter.reportError(s,e.toString());
                } finally {
                    HashUtils.closeQuietly(fis);
                }
            }
            // deleteOnExit only schedules deletion for when the VM exits; until then the file
            // stays, or is deleted by the next request for the same name.
            tempFile.deleteOnExit();
            VoicePlayer.setPlaying(false);
        }
    }
}
