/*
 * Provides two asynchronous pinyin lookups against VoiceDatabase, an existence check and an entry
 * query, through the shared worker pool. Each public method packs its arguments into an Object
 * array and enqueues it with a what code. VoiceHandler on a worker unpacks the array by index,
 * calls the database and replies through sendReply on the Handler's thread.
 */
package com.kk.dict.db;

import android.content.Context;

import com.kk.dict.db.voice.VoiceDatabase;
import com.kk.dict.db.voice.VoiceQuery;
import com.kk.dict.utils.DebugGuard;

public class VoiceDb extends BaseDbService {
    /**
     * Returns without queuing when callback is null; the reply is a Boolean from hasPinyin.
     */
    public void queryPinyinExists(int id, String pinyin, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, pinyin
        };
        enqueue(WHAT_VOICE_EXISTS, taskHandler, obj, callback);
    }

    /**
     * The trailing comma still leaves a three-element array; flag is boxed as Long to match the
     * cast in handleVoiceQuery.
     */
    public void queryVoice(int id, String pinyin, long flag, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, pinyin, flag,
        };
        enqueue(WHAT_VOICE_QUERY, taskHandler, obj, callback);
    }

    private class VoiceHandler implements TaskHandler {

        @Override
        public void handle(QueuedTask msg) {
            switch (msg.what) {
            case WHAT_VOICE_QUERY:
                handleVoiceQuery(msg.obj, msg.replyTo);
                break;
            case WHAT_VOICE_EXISTS:
                handleVoiceExists(msg.obj, msg.replyTo);
                break;
            default:
                DebugGuard.assertNotDebugWithCode(msg.what);
                break;
            }
        }

        private void handleVoiceExists(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            String pinyin = (String) args[1];
            boolean result = VoiceDatabase.getInstance().hasPinyin(pinyin);
            sendReply(queryId, replyTo, result);
        }

        /**
         * The reply is a VoiceQuery.VoiceEntry for the pinyin and flag.
         */
        private void handleVoiceQuery(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            String pinyin = (String) args[1];
            long flag = (Long) args[2];
            VoiceQuery.VoiceEntry result = VoiceDatabase.getInstance().queryByPinyin(pinyin, flag);
            sendReply(queryId, replyTo, result);
        }
    }

   
    /**
     * The values only need to be unique within this class, because VoiceHandler is the only
     * dispatcher that sees them.
     */
    private static final int WHAT_VOICE_QUERY = 1;
    private static final int WHAT_VOICE_EXISTS = 2;

    private static VoiceDb instance = null;
    private VoiceHandler taskHandler = new VoiceHandler();
    
    /**
     * Lazily created single instance; the context argument is not stored.
     */
    public static VoiceDb getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceDb(context);
        }
        return instance;
    }

    private VoiceDb(Context context) {
    }
}
