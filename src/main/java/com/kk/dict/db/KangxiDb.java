/*
 * Queues a single Kangxi character lookup on the shared worker pool and replies with the record
 * from KangxiDatabase. queryKangxi boxes its arguments into an Object array, which KangxiHandler
 * unpacks by position on a worker before sendReply returns the record to the callback on the
 * Handler's thread.
 */
package com.kk.dict.db;

import android.content.Context;

import com.kk.dict.db.kangxi.KangxiDatabase;
import com.kk.dict.db.kangxi.KangxiQuery;
import com.kk.dict.utils.DebugGuard;

public class KangxiDb extends BaseDbService {
    private static final int WHAT_QUERY = 1;

    /**
     * A null callback returns before anything is queued, so no query runs; flag is boxed as Long,
     * which matches the cast in handleQuery.
     */
    public void queryKangxi(int id, int databaseId, long flag, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, databaseId, flag
        };
        enqueue(WHAT_QUERY, taskHandler, obj, callback);
    }
   

    private KangxiHandler taskHandler = new KangxiHandler();
    
    private class KangxiHandler implements TaskHandler {
        @Override
        public void handle(QueuedTask msg) {
            switch (msg.what) {
            case WHAT_QUERY:
                handleQuery(msg.obj, msg.replyTo);
                break;
            default:
                DebugGuard.assertNotDebugWithCode(msg.what);
            }
        }
        private void handleQuery(Object obj, Object replyTo) {
            Object[] params = (Object[]) obj;
            int queryId = (Integer)params[0];
            int databaseId = (Integer)params[1];
            long flag = (Long)params[2];
            
            KangxiQuery.KangxiChar rec = KangxiDatabase.getInstance().queryChar(databaseId, flag);
            sendReply(queryId, replyTo, rec);
        }
    }
    
    private KangxiDb(Context context) {
        super();
    }

    private static KangxiDb instance = null;
    /**
     * The first call creates the instance; later calls return it and ignore their context, and the
     * context is never stored.
     */
    public static KangxiDb getInstance(Context context) {
        if (instance == null) {
            instance = new KangxiDb(context);
        }
        return instance;
    }
}
