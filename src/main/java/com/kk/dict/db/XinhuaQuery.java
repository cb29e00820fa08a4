/*
 * Singleton that runs Xinhua record lookups through BaseDbService's queue. query packs reqId,
 * zikuId and ziId into an Object array and enqueues it under MSG_QUERY. XinhuaReplyHandler unpacks
 * it, calls XinhuaDatabase.queryById, and sends the ZiRecord back through sendReply under the
 * original reqId. The Context given to getInstance is not stored.
 */
package com.kk.dict.db;

import android.content.Context;

import com.kk.dict.db.xinhua.XinhuaDatabase;
import com.kk.dict.db.xinhua.XinhuaQuery.ZiRecord;
import com.kk.dict.utils.DebugGuard;

public class XinhuaQuery extends BaseDbService {

    private static final int MSG_QUERY = 1;
    private static XinhuaQuery sInstance;

    private XinhuaQuery(Context ctx) {
    }

    public static XinhuaQuery getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XinhuaQuery(context);
        }
        return sInstance;
    }

    /**
     * A null callback returns without queuing anything, so no reply is produced for it.
     */
    public void query(int reqId, int zikuId, long ziId, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object[] param = new Object[] { reqId, zikuId, ziId};
        enqueue(MSG_QUERY, taskHandler, param, callback);
    }

    private class XinhuaReplyHandler implements TaskHandler {

        @Override
        public void handle(QueuedTask task) {
            switch(task.what) {
            case MSG_QUERY:
                runQuery(task.obj, task.replyTo);
                break;
            default:
                // Any other message code is handed to DebugGuard with that code.
                DebugGuard.assertNotDebugWithCode(task.what);
            }
        }

        private void runQuery(Object param, Object replyTo) {
            Object[] paramList = (Object[]) param;
            // The slots must match the order in query. ziId was boxed as a Long, so it is unboxed
            // through Long.
            int id = (Integer) paramList[0];
            int zikuId = (Integer) paramList[1];
            long ziId = (Long) paramList[2];
            ZiRecord ziRecord = XinhuaDatabase.getInstance().queryById(zikuId, ziId);
            sendReply(id, replyTo, ziRecord);
        }
    }

    /**
     * Initialized during construction, so it is set before query can use it.
     */
    private XinhuaReplyHandler taskHandler = new XinhuaReplyHandler();
}
