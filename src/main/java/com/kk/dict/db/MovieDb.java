/*
 * Offers two asynchronous lookups on the shared worker pool: a word availability check and a movie
 * record query. Each public method packs its arguments into an Object array and enqueues it with a
 * what code. MovieHandler then runs on a worker, switches on that code, unpacks the array by
 * position and replies through sendReply.
 */
package com.kk.dict.db;

import android.content.Context;

import com.kk.dict.db.movie.MovieDatabase;
import com.kk.dict.db.movie.MovieQueries;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.WordAvailability;

public class MovieDb extends BaseDbService {

    /**
     * Returns without queuing when callback is null; the reply is a Boolean from WordAvailability.
     */
    public void checkWord(int id, int wordId, ResultCallback callback) {
        if (callback == null) 
            return;
        Object obj = new Object[] {
            id, wordId
        };
        enqueue(WHAT_CHECK_WORD, taskHandler, obj, callback);
    }

    public void queryMovie(int id, int wordId, long flag, ResultCallback callback) {
        if (callback == null) 
            return; 
        Object obj = new Object[] {
                id, wordId, flag  
        };
        enqueue(WHAT_QUERY_MOVIE, taskHandler, obj, callback);
    }

    /**
     * The array layouts built by checkWord and queryMovie must match the index and the type of
     * each cast here, since a mismatch fails only at run time.
     */
    private class MovieHandler implements TaskHandler {

        @Override
        public void handle(QueuedTask msg) {
            switch (msg.what) {
            case WHAT_QUERY_MOVIE:
                handleMovieQuery(msg.obj, msg.replyTo);
                break;
            case WHAT_CHECK_WORD:
                handleCheckWord(msg.obj, msg.replyTo);
                break;
            default:
                DebugGuard.assertNotDebugWithCode(msg.what);
                break;
            }
        }

        /**
         * args[1] is the wordId given to checkWord, passed on as movieId; the boolean result is
         * boxed to Boolean for the reply.
         */
        private void handleCheckWord(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            int movieId = (Integer) args[1];
            boolean result = WordAvailability.getInstance().hasMovieWord(movieId);
            sendReply(queryId, replyTo, result);
        }

        private void handleMovieQuery(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            int wordId = (Integer) args[1];
            long flag = (Long) args[2];
            // The reply is a MovieQueries.MovieRecord looked up by wordId and flag.
            MovieQueries.MovieRecord record = MovieDatabase.getInstance().getMovie(wordId, flag);
            sendReply(queryId, replyTo, record);
        }
    }

    /**
     * Codes only need to be unique within this class, because dispatch goes through taskHandler.
     */
    private static final int WHAT_QUERY_MOVIE = 1;
    private static final int WHAT_CHECK_WORD = 2;

    private static MovieDb instance = null;

    private MovieHandler taskHandler = new MovieHandler();
    
    /**
     * Lazily created single instance; the context argument is not kept.
     */
    public static MovieDb getInstance(Context context) {
        if (instance == null) {
            instance = new MovieDb(context);
        }
        return instance;
    }

    private MovieDb(Context context) {
    }
}
