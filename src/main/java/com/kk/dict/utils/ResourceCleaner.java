package com.kk.dict.utils;

import com.kk.dict.db.movie.MovieDatabase;
import com.kk.dict.db.shuowen.ShuowenDatabase;
import com.kk.dict.db.voice.VoiceDatabase;
import com.kk.dict.db.zyzx.ZyzxDatabase;

/**
 * Releases what the app holds open while it runs: the dictionary and the downloaded pack
 * databases. Called when the home screen is destroyed; the next query opens them again.
 */
public class ResourceCleaner {

    public static void release() {
        ShuowenDatabase.getInstance().close();
        MovieDatabase.getInstance().close();
        VoiceDatabase.getInstance().close();
        ZyzxDatabase.getInstance().close();
    }
}
