/*
 * Reads rows of the vocabulary SQLite table into VocabularyEntry objects. Callers pass a bit mask
 * of FLAG_ constants, and columnsForFlags turns it into a column list. The query methods pass that
 * list to SQLiteDatabase.query, and readEntry fills only the fields whose columns are in the same
 * list, parsing the word column's JSON into WordPart and WordSense objects. Each query method
 * closes its cursor in finally, reports any exception through UmengReporter and returns an empty
 * entry or list instead of throwing.
 */
package com.kk.dict.db.vocabulary;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.analytics.UmengReporter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VocabularyQuery {
	/**
	 * Short keys of the JSON stored in the word column. The top object holds an array under v, and
	 * each element has its text under u and a sense array under w. Each sense has n, p, d and f,
	 * where f holds the level as a string.
	 */
	private static final String LEVEL_KEY = "f";
	private static final String DEFINITION_KEY = "d";
	private static final String PRONUNCIATION_KEY = "p";
	private static final String NAME_KEY = "n";
	private static final String SENSES_KEY = "w";
	private static final String TEXT_KEY = "u";
	private static final String WORDS_KEY = "v";

	public static final int FLAG_BASIC = 1;
	public static final int FLAG_EXTRA = 1 << 1;
	/**
	 * Column flags are single bits so callers can OR them together. FLAG_ALL has all 64 bits set,
	 * so it selects every column listed in columnsForFlags.
	 */
	public static final long FLAG_ID = 1;
	public static final long FLAG_NAME = 1 << 1;
	public static final long FLAG_DESCRIPTION = 1 << 2;
	public static final long FLAG_TITLE = 1 << 3;
	public static final long FLAG_WORD = 1 << 4;
	public static final long FLAG_PRESS_ID = 1 << 5;
	public static final long FLAG_TYPE = 1 << 6;
	public static final long FLAG_ALL = 0xffffffffffffffffL;

	/**
	 * One row of the vocabulary table. Fields whose columns were not selected keep their Java
	 * defaults, except words, which starts as an empty list so it can be iterated even when the
	 * word column was not read.
	 */
	public static class VocabularyEntry {
        public int id;
        public String name;
        public String description;
        public String title;
        public List<WordPart> words;
        public int pressId;
        public int type;

        public VocabularyEntry() {
            super();

            words = new ArrayList<WordPart>();
        }
    }

	/**
	 * One element of the v array. Text starts as an empty string and senses as an empty list, so a
	 * part is usable before parsing fills it.
	 */
	public static class WordPart {
        public String text;
        public List<WordSense> senses;

        public WordPart() {
            super();

            text = "";
            senses = new ArrayList<WordSense>();
        }
    }

	/**
	 * One element of a part's w array; level stays 0 when the f value is an empty string.
	 */
	public static class WordSense {
        public String name;
        public String pronunciation;
        public String definition;
        public int level;
    }


	private static final String TABLE_NAME = "vocabulary";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_DESCRIPTION = "description";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_WORD = "word";
    private static final String COLUMN_PRESS_ID = "press_id";
    private static final String COLUMN_TYPE = "type";
    /**
     * Used only for ordering in queryByPress; no flag selects it as a column.
     */
    private static final String COLUMN_SORT = "sort";

	/**
	 * Checks each flag in a fixed order, so the column order never depends on how the caller
	 * combined bits, and bits without a matching column are ignored. For example, FLAG_ID |
	 * FLAG_WORD gives [_id, word].
	 */
	private static List<String> columnsForFlags(long flags) {
		final List<String> columns = new LinkedList<String>();

        if ((FLAG_ID & flags) != 0) {
            columns.add(COLUMN_ID);
        }

        if ((FLAG_NAME & flags) != 0) {
            columns.add(COLUMN_NAME);
        }

        if ((FLAG_DESCRIPTION & flags) != 0) {
            columns.add(COLUMN_DESCRIPTION);
        }

        if ((FLAG_TITLE & flags) != 0) {
            columns.add(COLUMN_TITLE);
        }

        if ((FLAG_WORD & flags) != 0) {
            columns.add(COLUMN_WORD);
        }

        if ((FLAG_PRESS_ID & flags) != 0) {
            columns.add(COLUMN_PRESS_ID);
        }

        if ((FLAG_TYPE & flags) != 0) {
            columns.add(COLUMN_TYPE);
        }

        return columns;
	}

	/**
	 * Reads only columns present in the list the query was built from, so every getColumnIndex
	 * call names a column the cursor holds. The cursor must already be positioned on a row.
	 */
	private static VocabularyEntry readEntry(List<String> columns, Cursor cursor) {
        VocabularyEntry entry = new VocabularyEntry();

        if (columns.contains(COLUMN_ID)) {
            entry.id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
        }

        if (columns.contains(COLUMN_NAME)) {
            entry.name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
            // Null text columns become empty strings, so callers need not null-check name,
            // description or title.
            if(entry.name == null) {
                entry.name = "";
            }
        }

        if (columns.contains(COLUMN_DESCRIPTION)) {
            entry.description = cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION));
            if(entry.description == null) {
            	entry.description = "";
            }
        }

        if (columns.contains(COLUMN_TITLE)) {
            entry.title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
            if(entry.title == null) {
            	entry.title = "";
            }
        }

        if (columns.contains(COLUMN_WORD)) {
        	// Replaces the constructor's list so parsing always starts from an empty list.
        	entry.words = new ArrayList<WordPart>();
        	int index = cursor.getColumnIndex(COLUMN_WORD);

        	try {
        		// Traced example: {"v":[{"u":"a","w":[{"n":"b","p":"c","d":"e","f":"2"}]}]} yields
        		// one WordPart with text a holding one WordSense named b with level 2. A missing
        		// key makes getString or getJSONArray throw JSONException, which jumps to the
        		// catch.
        		JSONObject object = new JSONObject(cursor.getString(index));
        		JSONArray words = object.getJSONArray(WORDS_KEY);

        		for(int i = 0, size = words.length(); i < size; i += 1) {
        			WordPart part = new WordPart();

        			JSONObject parsed = words.getJSONObject(i);
        			part.text = parsed.getString(TEXT_KEY);
        			JSONArray senses = parsed.getJSONArray(SENSES_KEY);

        			for(int j = 0, size1 = senses.length(); j < size1; j += 1) {
        				WordSense sense = new WordSense();

        				// Reuses the parsed variable for the sense object, since the part's text
        				// and sense array were already taken from it.
        				parsed = senses.getJSONObject(j);
        				sense.name = parsed.getString(NAME_KEY);
        				sense.pronunciation = parsed.getString(PRONUNCIATION_KEY);
        				sense.definition = parsed.getString(DEFINITION_KEY);

        				final String level = parsed.getString(LEVEL_KEY);

        				// An empty level leaves the default 0; otherwise the string is parsed as a
        				// decimal integer.
        				if(!TextUtils.isEmpty(level)) {
        					sense.level = Integer.parseInt(level);
        				}

        				part.senses.add(sense);
        			}

        			entry.words.add(part);
        		}

        	} catch (JSONException e) {
                // The first frame of a fresh Throwable is this method at this line, giving the
                // report a file:line key.
                final StackTraceElement e0 = new Throwable().getStackTrace()[0];
                UmengReporter.reportError(e0.getFileName() + ":" + e0.getLineNumber(), e.toString());
        		// Drops any parts added before the failing element, so words is either fully
        		// parsed or empty.
        		entry.words.clear();
        	}
        }

        if (columns.contains(COLUMN_PRESS_ID)) {
            entry.pressId = cursor.getInt(cursor.getColumnIndex(COLUMN_PRESS_ID));
        }

        if (columns.contains(COLUMN_TYPE)) {
            entry.type = cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE));
        }

        return entry;
    }

	/**
	 * Looks up one row by primary key. FLAG_ID is forced on so a found entry always carries its
	 * id. When no row is found or the query fails, the fresh entry created here is returned, with
	 * id 0 and an empty words list.
	 */
	static VocabularyEntry queryById(SQLiteDatabase database, int id, long flags) {
		VocabularyEntry entry = new VocabularyEntry();

        flags |= FLAG_ID;

        VocabularyEntry vocabularyEntry = entry;
        List<String> columns = columnsForFlags(flags);
        // The id is an int, so concatenation yields a plain numeric condition such as _id=42.
        String selection = "_id=" + id;
        Cursor cursor = null;

        try {
            cursor = database.query(TABLE_NAME, columns.toArray(new String[0]), selection, null, null, null,
                    null);

            // _id is the key, so at most one row is expected, and only the first is read.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                vocabularyEntry = readEntry(columns, cursor);
            }
        } catch (Exception e) {
            final StackTraceElement e0 = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(e0.getFileName() + ":" + e0.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return vocabularyEntry;
	}

	/**
	 * Uses a fixed column set without press_id. A null or empty id list returns an empty list
	 * without touching the database.
	 */
	static List<VocabularyEntry> queryByIds(SQLiteDatabase database, List<Integer> ids) {

		List<VocabularyEntry> entries = new ArrayList<VocabularyEntry>(0);
        if (ids == null || ids.size() == 0) return entries;
		long flags = FLAG_ID | FLAG_NAME | FLAG_DESCRIPTION | FLAG_TITLE | FLAG_WORD | FLAG_TYPE;
        List<VocabularyEntry> vocabularyEntries = entries;
        List<String> columns = columnsForFlags(flags);

        StringBuffer selection = new StringBuffer();
        for(int index = 0, size = ids.size(); index < size; index++) {
            int id = ids.get(index);
            // Builds one OR term per id; for ids [3, 7] the selection is _id='3' OR _id='7'. A
            // repeated id adds a repeated term, but each matching row is still returned once.
            selection.append(COLUMN_ID).append("=").append("'").append(id).append("'");
            if (index < size - 1)
                selection.append(" OR ");
        }
        Cursor cursor = null;

        try {
            // No ORDER BY is given, so the result order is whatever SQLite returns, not the order
            // of ids.
            cursor = database.query(TABLE_NAME, columns.toArray(new String[0]), selection.toString(), null, null, null,
                    null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Sized to the row count. The do-while reads the current row before calling
                // moveToNext, which returns false after the last row.
                vocabularyEntries = new ArrayList<VocabularyEntry>(cursor.getCount());
                do {
                	vocabularyEntries.add(readEntry(columns, cursor));
                } while(cursor.moveToNext());
            }
        } catch (Exception e) {
            final StackTraceElement e0 = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(e0.getFileName() + ":" + e0.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return vocabularyEntries;
	}

	/**
	 * Returns one press's entries in ascending sort order, with FLAG_ID forced on. An empty list
	 * comes back when nothing matches or the query fails.
	 */
	static List<VocabularyEntry> queryByPress(SQLiteDatabase database, int pressId, long flags) {
        flags |= FLAG_ID;

        List<String> columns = columnsForFlags(flags);
        // Besides matching press_id, the condition excludes the row whose _id is 83.
        String selection = COLUMN_PRESS_ID + "=" + pressId + " and " + " _id " + " <> " + " 83";
        List<VocabularyEntry> vocabularyEntries = new ArrayList<VocabularyEntry>(0);
        Cursor cursor = null;

        try {
            cursor = database.query(TABLE_NAME, columns.toArray(new String[0]), selection, null, null, null,
                    COLUMN_SORT + " ASC");

            if (cursor != null && cursor.getCount() > 0) {
                vocabularyEntries = new ArrayList<VocabularyEntry>(cursor.getCount());

                cursor.moveToFirst();

                do {
                    vocabularyEntries.add(readEntry(columns, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            final StackTraceElement e0 = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(e0.getFileName() + ":" + e0.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return vocabularyEntries;
	}
}
