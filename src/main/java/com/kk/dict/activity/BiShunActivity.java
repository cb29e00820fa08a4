/*
 * Plays the video for the id in EXTRA_ID. The video comes either from a file MovieFileStore
 * already holds or, when EXTRA_FROM_DB is set, from a database record that DownloadMovieTask
 * writes to a cache file in the background. Both paths end by setting the video path, raising
 * ready and calling playIfReady, and onResume calls playIfReady again. A missing id, file or path
 * closes the screen, and so does a tap on the container.
 */
package com.kk.dict.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.kk.dict.dictsw.R;
import com.kk.dict.db.movie.MovieDatabase;
import com.kk.dict.db.movie.MovieQueries;
import com.kk.dict.utils.MovieFileStore;

import app.analytics.UmengReporter;

import java.io.File;
import java.io.FileOutputStream;

public class BiShunActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_FROM_DB = "from_db";
    private RelativeLayout container;
    private VideoView videoView;
    /**
     * Set on the main thread once the VideoView has a path. Until then playIfReady does nothing,
     * so onResume cannot start an empty view while the download task is still running.
     */
    private boolean ready = false;

    private void playIfReady() {
        if (ready && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void onClick(View v) {
        if (v.equals(container)) {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bishun);

        // -1 is the default when the extra is absent, and it is treated as no id.
        int id = getIntent().getIntExtra(EXTRA_ID, -1);
        boolean fromDb = getIntent().getBooleanExtra(EXTRA_FROM_DB, false);
        if (id == -1) {
            finish();
            return;
        }

        container = (RelativeLayout) findViewById(R.id.relative_container);
        videoView = (VideoView) findViewById(R.id.video_bishun);

        container.setOnClickListener(this);

        if (fromDb) {
            new DownloadMovieTask().execute(id);
        } else {
            // Files are named by the id in upper-case hex padded to four digits, so 255 becomes
            // 00FF and 4660 becomes 1234. Ids above FFFF keep all their digits.
            String movieName = String.format("%04X", id);
            if (MovieFileStore.getInstance().hasMovie(movieName)) {
                String path = MovieFileStore.getInstance().getMoviePath(movieName);
                if (TextUtils.isEmpty(path)) {
                    finish();
                    return;
                }

                videoView.setVideoPath(path);
                ready = true;
                playIfReady();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The view is not set up when the activity was finished for a missing id.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        playIfReady();
        UmengReporter.onEvent(this, "bishun_resume");
    }

    /**
     * Reads the record and writes the file off the main thread, then returns the cache path, or
     * null on failure. onPostExecute runs on the main thread, where videoView may be touched.
     */
    private class DownloadMovieTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            MovieQueries.MovieRecord record = MovieDatabase.getInstance().getMovie(params[0], 2L);
            String path = BiShunActivity.this.getExternalCacheDir().getAbsolutePath() + "/movie/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Every download uses the same movie.cache file. Any earlier copy is deleted first, so
            // the new record replaces it.
            path += "movie.cache";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    fout.write(record.data);
                    fout.flush();
                } finally {
                    fout.close();
                }
            } catch (Exception e) {
                // The Throwable is created here, so its top frame is this method and the report
                // names this file and line with the exception message. A null record also ends up
                // here, through the write call.
                StackTraceElement[] ste = new Throwable().getStackTrace();
                UmengReporter.reportError(ste[0].getFileName() + ":"
                        + ste[0].getLineNumber(), e.getMessage());
                return null;
            }
            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            // A null path from a failed write closes the screen instead of playing.
            if (TextUtils.isEmpty(path)) {
                finish();
                return;
            }
            videoView.setVideoPath(path);
            ready = true;
            playIfReady();
        }
    }
}
