/*
 * Exposes the Shuowen character queries as asynchronous calls on the shared worker pool. Every
 * public method except cacheWords drops the request when the callback is null; otherwise it boxes
 * its arguments into an Object array in a fixed order and enqueues it with its what code.
 * ShuowenHandler runs on a worker, switches on the code, unpacks the array by index and calls
 * ShuowenDatabase, then sendReply hands the result and the caller's id back on the Handler's
 * thread. The argument order in each array and in its handler must agree, because a mismatch fails
 * at a cast, not at compile time.
 */
package com.kk.dict.db;

import android.content.Context;

import com.kk.dict.db.shuowen.BushouCountQuery;
import com.kk.dict.db.shuowen.PinyinCountQuery;
import com.kk.dict.db.shuowen.ShuowenDatabase;
import com.kk.dict.db.shuowen.ZiDao;
import com.kk.dict.db.shuowen.ZongbihuaCountDao;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.DictModels;
import com.kk.dict.utils.ZiUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class ShuowenDb extends BaseDbService {

    private static ShuowenDb instance = null;
    /**
     * One handler instance serves all tasks this service enqueues; each task holds a reference to
     * it.
     */
    private ShuowenHandler taskHandler = new ShuowenHandler();
    
    /**
     * The first call creates the instance; later calls return it whatever context they pass, and
     * the context is never stored.
     */
    public static ShuowenDb getInstance(Context context) {
        if (instance == null) {
            instance = new ShuowenDb(context);
        }
        return instance;
    }
    
    private ShuowenDb(Context appContext) {
        super();
    }

    /**
     * The reply is a single ZiDao.ZiRecord from getZi(databaseId, flag).
     */
    public void queryCharInfo(int id, int databaseId, long flag, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, databaseId, flag
        };
        enqueue(WHAT_CHAR_INFO, taskHandler, obj, callback);
    }
    /**
     * The list object itself goes into the array, so fillWordDetails on the worker receives the
     * caller's list; its returned list is the reply.
     */
    public void queryWords(int id, List<DictModels.WordItem> listWords, long flag, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, listWords, flag
        };
        enqueue(WHAT_WORDS, taskHandler, obj, callback);
    }

    /**
     * No callback is taken: replyTo is null and handleCacheWords never calls sendReply, so the
     * caller gets no notice when checkWordsExist finishes. The trailing comma still yields a
     * one-element array.
     */
    public void cacheWords(List<DictModels.WordItem> listWords) {
        Object obj = new Object[] {
                listWords, 
        };
        enqueue(WHAT_CACHE_WORDS, taskHandler, obj, null);
    }

    /**
     * The array order is id, bushou, minZipin, flag; handleRadicalSorted reads args[2] as Integer
     * and args[3] as Long. The reply is a list of ZiRecord.
     */
    public void queryRadicalSorted(int id, String bushou, int minZipin, long flag, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, bushou, minZipin, flag
        };
        enqueue(WHAT_RADICAL_SORTED, taskHandler, obj, callback);
    }
    
    /**
     * Same layout as queryRadicalSorted, with the pinyin string in args[1]; the reply is the
     * ZiRecord list from getZiListByPinyin.
     */
    public void queryPinyinSorted(int id, String pinyin, int minZipin, long flag, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, pinyin, minZipin, flag
        };
        enqueue(WHAT_PINYIN_SORTED, taskHandler, obj, callback);
    }
    
    /**
     * Same layout again, with zongbihua in args[1]; the reply is a list of ZiUtils.CharSortEntry
     * rather than of ZiRecord.
     */
    public void queryTotalStrokes(int id, int zongbihua, int minZipin, long flag, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, zongbihua, minZipin, flag
        };
        enqueue(WHAT_TOTAL_STROKES, taskHandler, obj, callback);
    }
    
    /**
     * Unlike the other sorted queries, flag comes before minZipin here. handleShuowenSorted reads
     * args[2] as Long and args[3] as Integer, so the two orders must stay in step.
     */
    public void queryShuowenSorted(int id, int databaseId, long flag, int minZipin, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, databaseId, flag, minZipin
        };
        enqueue(WHAT_SHUOWEN_SORTED, taskHandler, obj, callback);
    }
    
    /**
     * The reply is the ZiRecord list from searchZi(queryStr, flag).
     */
    public void queryShuowenByStr(int id, String queryStr, long flag, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, queryStr, flag
        };
        enqueue(WHAT_TEXT, taskHandler, obj, callback);
    }

    /**
     * Two-element array (the trailing comma adds none); the reply is a
     * PinyinCountQuery.PinyinCount.
     */
    public void queryPinyinCount(int id, String py, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, py,
        };
        enqueue(WHAT_PINYIN_COUNT, taskHandler, obj, callback);
    }

    /**
     * The reply is a BushouCountQuery.BushouCount for the given bushou.
     */
    public void queryBushouCount(int id, String bushou, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, bushou,
        };
        enqueue(WHAT_BUSHOU_COUNT, taskHandler, obj, callback);
    }
    
    /**
     * The reply is a ZongbihuaCountDao.ZbhCount for the given bihuashu.
     */
    public void queryStrokeCount(int id, int bihuashu, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, bihuashu,
        };
        enqueue(WHAT_STROKE_COUNT, taskHandler, obj, callback);
    }

    public void 
            queryPinyinGroups(int id, 
                               ZiDao.ZiRecord info, 
                               int limit, 
                               long flag, 
                               ResultCallback callback) {
        // The reply is the LinkedHashMap from getPinyinGroups, whose iteration follows insertion
        // order; info travels by reference and limit is boxed as Integer.
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, info, limit, flag
        };
        enqueue(WHAT_PINYIN_GROUPS, taskHandler, obj, callback);
    }


    /**
     * The codes only need to differ from each other within this class. Other services reuse the
     * same numbers, because each task is dispatched through its own TaskHandler.
     */
    private static final int WHAT_CHAR_INFO = 1;
    private static final int WHAT_PINYIN_SORTED = 2;
    private static final int WHAT_RADICAL_SORTED = 3;
    private static final int WHAT_PINYIN_COUNT = 4;
    private static final int WHAT_BUSHOU_COUNT = 5;
    private static final int WHAT_TEXT = 6;
    private static final int WHAT_WORDS = 7;
    private static final int WHAT_CACHE_WORDS = 8;
    private static final int WHAT_TOTAL_STROKES = 9;
    private static final int WHAT_STROKE_COUNT = 10;
    private static final int WHAT_PINYIN_GROUPS = 11;
    private static final int WHAT_SHUOWEN_SORTED = 12;
    
    private class ShuowenHandler implements TaskHandler {
        @Override
        public void handle(QueuedTask msg) {
            // Each case maps one what code to one unpacking method, so a new query needs a code, a
            // case here and a method whose array layout matches.
            switch (msg.what) {
            case WHAT_CHAR_INFO:
                handleCharInfo(msg.obj, msg.replyTo);
                break;
            case WHAT_PINYIN_SORTED:
                handlePinyinSorted(msg.obj, msg.replyTo);
                break;
            case WHAT_RADICAL_SORTED:
                handleRadicalSorted(msg.obj, msg.replyTo);
                break;
            case WHAT_PINYIN_COUNT:
                handlePinyinCount(msg.obj, msg.replyTo);
                break;
            case WHAT_BUSHOU_COUNT:
                handleBushouCount(msg.obj, msg.replyTo);
                break;
            case WHAT_TEXT:
                handleShuowenByStr(msg.obj, msg.replyTo);
                break;
            case WHAT_WORDS:
                handleWordList(msg.obj, msg.replyTo);
                break;
            case WHAT_CACHE_WORDS:
                handleCacheWords(msg.obj, msg.replyTo);
                break;
            case WHAT_TOTAL_STROKES:
                handleTotalStrokes(msg.obj, msg.replyTo);
                break;
            case WHAT_STROKE_COUNT:
                handleStrokeCount(msg.obj, msg.replyTo);
                break;
            case WHAT_PINYIN_GROUPS:
                handlePinyinGroups(msg.obj, msg.replyTo);
                break;
            case WHAT_SHUOWEN_SORTED:
                handleShuowenSorted(msg.obj, msg.replyTo);
                break;
            default:
                DebugGuard.assertNotDebugWithCode(msg.what);
                break;
            }
        }
        
        /**
         * args[1] is the bihuashu passed to queryStrokeCount.
         */
        private void handleStrokeCount(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            int bihuashu = (Integer) args[1];

            ZongbihuaCountDao.ZbhCount result = ShuowenDatabase.getInstance().getZongbihuashuCount(bihuashu);
            
            sendReply(queryId, replyTo, result);

        }

        /**
         * args[1] is the bushou passed to queryBushouCount.
         */
        private void handleBushouCount(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            String bushou = (String) args[1];

            BushouCountQuery.BushouCount result = ShuowenDatabase.getInstance().getBushouCount(bushou);
            
            sendReply(queryId, replyTo, result);

        }

        /**
         * args[1] is the py string passed to queryPinyinCount.
         */
        private void handlePinyinCount(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            String py = (String) args[1];

            PinyinCountQuery.PinyinCount result = ShuowenDatabase.getInstance().getPinyinCount(py);
            
            sendReply(queryId, replyTo, result);

        }

        /**
         * args[1] is the bushou, read here as radical; minZipin comes before flag, as
         * queryRadicalSorted packs them.
         */
        private void handleRadicalSorted(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            String radical = (String) args[1];
            int minZipin = (Integer) args[2];
            long flag = (Long) args[3];

            List<ZiDao.ZiRecord> result = ShuowenDatabase.getInstance().getZiListByBushou(radical, minZipin, flag);
            
            sendReply(queryId, replyTo, result);

        }

        /**
         * args[1] is databaseId and args[2] is the flag, boxed as Long by queryCharInfo.
         */
        private void handleCharInfo(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            int databaseId = (Integer) args[1];
            long flag = (Long) args[2];

            ZiDao.ZiRecord result = ShuowenDatabase.getInstance().getZi(databaseId, flag);
            
            sendReply(queryId, replyTo, result);

        }
        
        /**
         * Reads flag before minZipin, the reverse of the other sorted handlers, and replies with
         * one ZiRecord from getZiDetail.
         */
        private void handleShuowenSorted(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            int databaseId = (Integer) args[1];
            long flag = (Long) args[2];
            int minZipin = (Integer)args[3];

            ZiDao.ZiRecord result = ShuowenDatabase.getInstance().getZiDetail(databaseId, flag, minZipin);
            
            sendReply(queryId, replyTo, result);

        }

        /**
         * args[2] is minZipin and args[3] is flag, in the order queryPinyinSorted packs them.
         */
        private void handlePinyinSorted(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            String pinyin = (String) args[1];
            int minZipin = (Integer)args[2];
            long flag = (Long) args[3];

            List<ZiDao.ZiRecord> result = ShuowenDatabase.getInstance().getZiListByPinyin(pinyin, minZipin, flag);
            
            sendReply(queryId, replyTo, result);
        }

        private void handleShuowenByStr(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            String queryStr = (String) args[1];
            long flag = (Long) args[2];

            List<ZiDao.ZiRecord> result = ShuowenDatabase.getInstance().searchZi(queryStr, flag);
            
            sendReply(queryId, replyTo, result);

        }

        /**
         * args[1] is zongbihua, followed by minZipin and flag as queryTotalStrokes packs them.
         */
        private void handleTotalStrokes(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            int zongbihua = (Integer) args[1];
            int minZipin = (Integer)args[2];
            long flag = (Long) args[3];

            List<ZiUtils.CharSortEntry> result = ShuowenDatabase.getInstance().getZiItemsByStrokes(zongbihua, minZipin, flag);
            
            sendReply(queryId, replyTo, result);

        }

        /**
         * The cast to a generic List is unchecked, so the element type holds only if queryWords
         * received a list of WordItem.
         */
        private void handleWordList(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            List<DictModels.WordItem> listWords = (List<DictModels.WordItem>) args[1];
            long flag = (Long) args[2];

            List<DictModels.WordItem> result = ShuowenDatabase.getInstance().fillWordDetails(listWords, flag);
            
            sendReply(queryId, replyTo, result);

        }

        /**
         * Casts args[1] back to the ZiRecord given to queryPinyinGroups; limit is read as Integer
         * and flag as Long.
         */
        private void handlePinyinGroups(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            ZiDao.ZiRecord info = (ZiDao.ZiRecord) args[1];
            int limit = (Integer)args[2];
            long flag = (Long) args[3];

            LinkedHashMap<String, List<ZiDao.ZiRecord>> result = ShuowenDatabase.getInstance().getPinyinGroups(info, limit, flag);
            
            sendReply(queryId, replyTo, result);
        }

        /**
         * Runs checkWordsExist for its effect only; replyTo is null here and no reply is sent.
         */
        private void handleCacheWords(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            List<DictModels.WordItem> list = (List<DictModels.WordItem>) args[0];
            
            ShuowenDatabase.getInstance().checkWordsExist(list);
        }
    }

}
