/*
 * Serves vocabulary, exam and word-card queries asynchronously on the shared worker pool. Each
 * public method returns early on a null callback; otherwise it packs the id and its arguments into
 * an Object array and enqueues it with a what code. VocabularyHandler runs on a worker, switches
 * on the code, unboxes the array by index, calls one VocabularyDatabase method and passes the
 * result to sendReply, which delivers it with the original id on the Handler's thread. Four
 * methods take a long flag followed by an int, and their handlers rely on args[1] being Long and
 * args[2] being Integer.
 */
package com.kk.dict.db;

import android.content.Context;

import com.kk.dict.db.vocabulary.VocabularyDatabase;
import com.kk.dict.db.vocabulary.VocabularyQuery;
import com.kk.dict.dictsw.provider.BookHistoryStore;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.DictModels;
import com.kk.dict.view.WordListAdapter;

import java.util.List;

/**
 * Each query method's comment names the database call it reaches.
 */
public class VocabularyDb extends BaseDbService {

    /**
     * Goes through WHAT_VOCAB_STATS to loadAll(flagSummary, flagPress, flagVocabulary). All three
     * flags are boxed as Long, and the reply is a DictModels.DictGroups.
     */
    public void queryStats(int id, long flagSummary, long flagPress, long flagVocabulary, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, flagSummary, flagPress, flagVocabulary
        };
        enqueue(WHAT_VOCAB_STATS, taskHandler, obj, callback);
    }

    /**
     * Goes through WHAT_WORD_CONTENTS to loadWordContents(flag, subjectId).
     */
    public void queryWordContents(int id, long flag, int subjectId, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, flag, subjectId
        };
        enqueue(WHAT_WORD_CONTENTS, taskHandler, obj, callback);
    }

    /**
     * Goes through WHAT_EXAM_CONTENTS to loadExamContents(flag, subjectId).
     */
    public void queryExamContents(int id, long flag, int subjectId, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, flag, subjectId
        };
        enqueue(WHAT_EXAM_CONTENTS, taskHandler, obj, callback);
    }
    
    /**
     * Goes through WHAT_EXAM_GROUPS to loadExamGroups(flagSummary). handleExamGroups reads args[1]
     * as Long, so flagSummary must stay a long.
     */
    public void queryExamGroups(int id, long flagSummary, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, flagSummary
        };
        enqueue(WHAT_EXAM_GROUPS, taskHandler, obj, callback);
    }
    
    /**
     * Goes through WHAT_VOCAB_BY_IDS to loadNewWordInfos(infos). The list is handed over by
     * reference.
     */
    public void queryVocabByIds(int id, List<BookHistoryStore.BookRecord> infos, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, infos
        };
        enqueue(WHAT_VOCAB_BY_IDS, taskHandler, obj, callback);
    }
    
    /**
     * Goes through WHAT_VOCAB_ITEM to loadVocabularyEntry(flag, vocabularyId). The reply is a
     * single VocabularyEntry.
     */
    public void queryVocabItem(int id, long flag, int vocabularyId, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, flag, vocabularyId
        };
        enqueue(WHAT_VOCAB_ITEM, taskHandler, obj, callback);
    }
    
    /**
     * Goes through WHAT_WORD_CARDS to loadWordCards(flag, bookId). The reply is a list of
     * WordListAdapter.ListItemInfo.
     */
    public void queryWordCards(int id, long flag, int bookId, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        Object obj = new Object[] {
                id, flag, bookId
        };
        enqueue(WHAT_WORD_CARDS, taskHandler, obj, callback);
    }
    
    /**
     * Every handle method here ends in sendReply, so each recognized task gets exactly one reply
     * to its callback; unknown codes go to DebugGuard with the code.
     */
    private class VocabularyHandler implements TaskHandler {

        @Override
        public void handle(QueuedTask msg) {
            switch (msg.what) {
            case WHAT_VOCAB_STATS:
                handleStats(msg.obj, msg.replyTo);
                break;
            case WHAT_EXAM_CONTENTS:
                handleExamContents(msg.obj, msg.replyTo);
                break;
            case WHAT_EXAM_GROUPS:
                handleExamGroups(msg.obj, msg.replyTo);
                break;
            case WHAT_VOCAB_BY_IDS:
                handleVocabByIds(msg.obj, msg.replyTo);
                break;
            case WHAT_WORD_CARDS:
                handleWordCards(msg.obj, msg.replyTo);
                break;
            case WHAT_VOCAB_ITEM:
                handleVocabItem(msg.obj, msg.replyTo);
                break;
            case WHAT_WORD_CONTENTS:
                handleWordContents(msg.obj, msg.replyTo);
                break;
            default:
                DebugGuard.assertNotDebugWithCode(msg.what);
                break;
            }
        }

        /**
         * Unboxes the three flags in the order queryStats packs them: summary, press, vocabulary.
         */
        private void handleStats(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            long flagSummary = (Long) args[1];
            long flagPress = (Long) args[2];
            long flagVocabulary = (Long) args[3];

            DictModels.DictGroups stats = VocabularyDatabase.getInstance().loadAll(flagSummary, flagPress, flagVocabulary);
            sendReply(queryId, replyTo, stats);
        }

        /**
         * The int packed as subjectId is read here as entryId and passed as the second argument of
         * loadExamContents.
         */
        private void handleExamContents(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            long flag = (Long) args[1];
            int entryId = (Integer) args[2];

            List<DictModels.WordCategory> list = VocabularyDatabase.getInstance().loadExamContents(flag, entryId);
            sendReply(queryId, replyTo, list);
        }
        
        /**
         * Same layout as handleExamContents; only the database call differs, and the reply is
         * again a list of DictModels.WordCategory.
         */
        private void handleWordContents(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            long flag = (Long) args[1];
            int entryId = (Integer) args[2];

            List<DictModels.WordCategory> list = VocabularyDatabase.getInstance().loadWordContents(flag, entryId);
            sendReply(queryId, replyTo, list);
        }
        
        /**
         * Two-element array; the reply is a DictModels.ExamGroups object.
         */
        private void handleExamGroups(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            long flagSummary = (Long) args[1];

            DictModels.ExamGroups list = VocabularyDatabase.getInstance().loadExamGroups(flagSummary);
            sendReply(queryId, replyTo, list);
        }

        private void handleVocabByIds(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            // Unchecked cast back to the list given to queryVocabByIds; the reply is a list of
            // DictModels.DictInfo.
            List<BookHistoryStore.BookRecord> words = (List<BookHistoryStore.BookRecord>) args[1];

            List<DictModels.DictInfo> list = VocabularyDatabase.getInstance().loadNewWordInfos(words);
            sendReply(queryId, replyTo, list);
        }
        

        /**
         * args[2] is the vocabularyId from queryVocabItem, read here as entryId.
         */
        private void handleVocabItem(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            long flag = (Long) args[1];
            int entryId = (Integer) args[2];

            VocabularyQuery.VocabularyEntry entry = VocabularyDatabase.getInstance().loadVocabularyEntry(flag, entryId);
            sendReply(queryId, replyTo, entry);
        }
        
        /**
         * args[2] is the bookId from queryWordCards, read here as entryId.
         */
        private void handleWordCards(Object obj, Object replyTo) {
            Object[] args = (Object[]) obj;
            int queryId = (Integer) args[0];
            long flag = (Long) args[1];
            int entryId = (Integer) args[2];

            List<WordListAdapter.ListItemInfo> list = VocabularyDatabase.getInstance().loadWordCards(flag, entryId);
            sendReply(queryId, replyTo, list);
        }
    }
    
    /**
     * Seven codes, one for each public query; the values only need to be distinct within this
     * class, since dispatch goes through taskHandler.
     */
    private static final int WHAT_VOCAB_STATS = 1;
    private static final int WHAT_EXAM_GROUPS = 2;
    private static final int WHAT_WORD_CONTENTS = 3;
    private static final int WHAT_VOCAB_BY_IDS = 4;
    private static final int WHAT_WORD_CARDS = 5;
    private static final int WHAT_EXAM_CONTENTS = 6;
    private static final int WHAT_VOCAB_ITEM = 7;
   
    private static VocabularyDb instance = null;

    private VocabularyHandler taskHandler = new VocabularyHandler();
    
    /**
     * The first call creates the instance; the context is accepted but not stored.
     */
    public static VocabularyDb getInstance(Context context) {
        if (instance == null) {
            instance = new VocabularyDb(context);
        }
        return instance;
    }

    private VocabularyDb(Context context) { }
}
