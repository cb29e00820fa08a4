/*
 * Singleton that runs Xiangjie record lookups through BaseDbService's queue. query packs reqId,
 * zikuId and ziId into an Object array and enqueues it under MSG_QUERY. XiangjieReplyHandler later
 * unpacks it, calls XiangjieDatabase.queryById, and returns the ZiRecord through sendReply under
 * the original reqId. The Context given to getInstance is not stored.
 */
package com.kk.dict.db;

import android.content.Context;

import com.kk.dict.db.xiangjie.XiangjieDatabase;
import com.kk.dict.db.xiangjie.XiangjieQuery.ZiRecord;
import com.kk.dict.utils.DebugGuard;

public class XiangjieQuery extends BaseDbService {

    private static final int MSG_QUERY = 1;
    private static XiangjieQuery sInstance;

    private XiangjieQuery(Context ctx) {
    }

    public static XiangjieQuery getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XiangjieQuery(context);
        }
        return sInstance;
    }

    /**
     * A null callback returns without queuing anything, so no reply is ever produced for it.
     */
    public void query(int reqId, int zikuId, long ziId, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object[] param = new Object[] { reqId, zikuId, ziId};
        enqueue(MSG_QUERY, taskHandler, param, callback);
    }

    private class XiangjieReplyHandler implements TaskHandler {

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
            // The indexes must match the slot order in query. ziId was boxed as a Long, so it must
            // be cast back to Long, not Integer.
            int id = (Integer) paramList[0];
            int zikuId = (Integer) paramList[1];
            long ziId = (Long) paramList[2];
            ZiRecord ziRecord = XiangjieDatabase.getInstance().queryById(zikuId, ziId);
            sendReply(id, replyTo, ziRecord);
        }
    }

    /**
     * Initialized during construction, so it is set before query can use it.
     */
    private XiangjieReplyHandler taskHandler = new XiangjieReplyHandler();
}
