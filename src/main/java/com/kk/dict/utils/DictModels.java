package com.kk.dict.utils;

import android.graphics.drawable.Drawable;

import com.kk.dict.db.vocabulary.ExamTable.ExamItem;
import com.kk.dict.db.vocabulary.PressTable.PressItem;
import com.kk.dict.db.vocabulary.SummaryTable.SummaryItem;
import com.kk.dict.db.vocabulary.VocabularyQuery.VocabularyEntry;
import com.kk.dict.dictsw.provider.BookHistoryStore.BookRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The value types that the dictionary databases hand to their callers.
 */
public class DictModels {

    /**
     * A word of a list, keyed by the character's id; pinyin and zipin are filled from the
     * dictionary (fillWordDetails).
     */
    public static class WordItem {
        public int id;
        public String word;
        public String pinyin;
        public int zipin;
    }

    /**
     * VocabularyDatabase.loadAll: summaries[i] has the presses pressGroups[i], and
     * wordGroups[i][j] the words of pressGroups[i][j].
     */
    public static class DictGroups {
        public List<List<List<VocabularyEntry>>> wordGroups;
        public List<List<PressItem>> pressGroups;
        public List<SummaryItem> summaries;
    }

    /**
     * VocabularyDatabase.loadExamGroups: the exam types in first-seen order, and the exams of
     * names[i] in examsByName[i].
     */
    public static class ExamGroups {
        public List<String> names = new ArrayList<String>();
        public List<LinkedList<ExamItem>> examsByName = new ArrayList<LinkedList<ExamItem>>();
    }

    /**
     * A book history record with the vocabulary entry (type is its int type) or the exam
     * (examType is its type text) that it points at.
     */
    public static class DictInfo {
        public BookRecord record;
        public String name;
        public String title;
        public int type;
        public String examType;

        public DictInfo(BookRecord record, String name, String title, int type) {
            this.record = record;
            this.name = name;
            this.title = title;
            this.type = type;
        }

        public DictInfo(BookRecord record, String name, String examType) {
            this.record = record;
            this.name = name;
            this.examType = examType;
        }
    }

    /**
     * One line of a flattened entry: type 1 is a section header (text), type 2 a word with its
     * pronunciation and definition.
     */
    public static class WordCategory {
        public int type;
        public String text;
        public String word;
        public String pronunciation;
        public String definition;

        public WordCategory(int type, String text) {
            this.type = type;
            this.text = text;
        }

        public WordCategory(int type, String word, String pronunciation, String definition) {
            this.type = type;
            this.word = word;
            this.pronunciation = pronunciation;
            this.definition = definition;
        }
    }

    /**
     * The pictures of one character that share a type (key), in their sort order.
     */
    public static class ZyzxItem {
        public String key;
        public List<ZyzxNote> notes = new ArrayList<ZyzxNote>();

        public ZyzxItem(String key) {
            this.key = key;
        }
    }

    /**
     * A picture and its caption.
     */
    public static class ZyzxNote {
        public String mark;
        public Drawable image;

        public ZyzxNote(String mark, Drawable image) {
            this.mark = mark;
            this.image = image;
        }
    }
}
