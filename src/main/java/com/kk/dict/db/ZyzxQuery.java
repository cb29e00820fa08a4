package com.kk.dict.db;

import java.util.List;

import com.kk.dict.db.zyzx.ZyzxDatabase;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.DictModels.ZyzxItem;

public class ZyzxQuery extends BaseDbService {

    private static final int MSG_QUERY = 1;
    private static ZyzxQuery sInstance;

    private ZyzxQuery() {
    }

    /**
     * Lazily creates the single instance; unlike the other query classes, it takes no context.
     */
    public static ZyzxQuery getInstance() {
        if (sInstance == null) {
            sInstance = new ZyzxQuery();
        }
        return sInstance;
    }

    /**
     * A null callback returns at once without queuing. Slots (reqId, mainZiId, flag) must match
     * the index order used in runQuery.
     */
    public void query(int reqId, int mainZiId, long flag, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object[] param = new Object[] { reqId, mainZiId, flag };
        enqueue(MSG_QUERY, taskHandler, param, callback);
    }

    private class ZyzxReplyHandler implements TaskHandler {

        @Override
        public void handle(QueuedTask task) {
            switch(task.what) {
            case MSG_QUERY:
                runQuery(task.obj, task.replyTo);
                break;
            default:
                // Task codes other than MSG_QUERY reach DebugGuard and produce no reply.
                DebugGuard.assertNotDebugWithCode(task.what);
            }
        }

        private void runQuery(Object param, Object replyTo) {
            Object[] paramList = (Object[]) param;
            int id = (Integer) paramList[0];
            int ziId = (Integer) paramList[1];
            // flag is boxed as Long by query, so it must be read back as Long.
            long flag = (Long) paramList[2];
            List<ZyzxItem> list = ZyzxDatabase.getInstance().getGroupedNotes(ziId, flag);
            sendReply(id, replyTo, list);
        }
    }

    private ZyzxReplyHandler taskHandler = new ZyzxReplyHandler();
}
