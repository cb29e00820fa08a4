/*
 * Reads rows of the exam table into ExamItem objects, fetching only the columns chosen by a bit
 * mask. Each query turns its flags into a column list with buildColumns, always adding the id
 * column, and runs a query. It then hands each cursor row to readExam, which fills only the
 * requested fields and expands the JSON held in the word column into sections and their words.
 * Errors are sent to the error reporter and yield empty or default results instead of exceptions.
 */
package com.kk.dict.db.vocabulary;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.UmengReporter;

public class ExamTable {
	
	/**
	 * Short keys of the JSON stored in the word column: the root holds the section array under v,
	 * each section keeps its text under u and its word array under w, and each word has n, p and d
	 * for part of speech, phonetic and definition.
	 */
	private static final String JSON_WORDS_KEY = "v";
	private static final String JSON_TEXT_KEY = "u";
	private static final String JSON_MEANINGS_KEY = "w";
	private static final String JSON_NOTE_KEY = "n";
	private static final String JSON_PHONETIC_KEY = "p";
	private static final String JSON_DEFINITION_KEY = "d";
	

	/**
	 * One exam row; fields whose column was not requested keep 0, null or an empty section list.
	 */
	public static class ExamItem {
		public int examId;
		public String type;
		public String name;
		public String description;
		public List<ExamSection> sections = new ArrayList<ExamSection>();
	}
	
	/**
	 * A titled group of words parsed from one element of the JSON section array.
	 */
	public static class ExamSection {
		public String text = "";
		public List<ExamWord> words = new ArrayList<ExamWord>();
	}
	
	public static class ExamWord {
		public String partOfSpeech;
		public String phonetic;
		public String definition;
	}
	

	/**
	 * Bit flags selecting columns, combined with |. FLAG_ALL is -1, so every bit is set and every
	 * flag test in buildColumns passes.
	 */
	public static final long FLAG_ID = 0x01;
	public static final long FLAG_TYPE = 0x02;
	public static final long FLAG_NAME = 0x04;
	public static final long FLAG_DESCRIPTION = 0x08;
	public static final long FLAG_WORD = 0x10;
	public static final long FLAG_ALL = -1;
	
	
	private static final String TABLE_NAME = "exam";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_TYPE = "type";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_DESCRIPTION = "description";
	private static final String COLUMN_WORD = "word";
	private static final String COLUMN_SORT = "sort";
	
	
	/**
	 * Maps flag bits to column names in the fixed order id, type, name, description, word.
	 * Example: FLAG_ID|FLAG_NAME|FLAG_WORD = 0x15 gives [_id, name, word]; a mask of 0 gives an
	 * empty list.
	 */
	private static List<String> buildColumns(long flags) {
		List<String> m = new LinkedList<String>();
		if ( (flags&FLAG_ID) != 0 ) {
			m.add(COLUMN_ID);
		}
		if ( (flags&FLAG_TYPE) != 0 ) {
			m.add(COLUMN_TYPE);
		}
		if ( (flags&FLAG_NAME) != 0 ) {
			m.add(COLUMN_NAME);
		}
		if ( (flags&FLAG_DESCRIPTION) != 0 ) {
			m.add(COLUMN_DESCRIPTION);
		}
		if ( (flags&FLAG_WORD) != 0 ) {
			m.add(COLUMN_WORD);
		}
		return m;
	}
	
	
	/**
	 * Reads only the names present in columns, so it must get the same list that built the query.
	 * Null text values become empty strings.
	 */
	private static ExamItem readExam(List<String> columns, Cursor cursor) {
		ExamItem item = new ExamItem();
		if ( columns.contains(COLUMN_ID) ) {
			int index = cursor.getColumnIndex(COLUMN_ID);
			item.examId = cursor.getInt(index);
		}
		if ( columns.contains(COLUMN_TYPE) ) {
			int index = cursor.getColumnIndex(COLUMN_TYPE);
			item.type = cursor.getString(index);
			if ( item.type==null ) {
				item.type = "";
			}
		}
		if ( columns.contains(COLUMN_NAME) ) {
			int index = cursor.getColumnIndex(COLUMN_NAME);
			item.name = cursor.getString(index);
			if ( item.name==null ) {
				item.name = "";
			}
		}
		if ( columns.contains(COLUMN_DESCRIPTION) ) {
			int index = cursor.getColumnIndex(COLUMN_DESCRIPTION);
			item.description = cursor.getString(index);
			if ( item.description==null ) {
				item.description = "";
			}
		}
		if ( columns.contains(COLUMN_WORD) ) {
			// A fresh list lets the parse-failure path clear it without touching the default list.
			item.sections = new ArrayList<ExamSection>();
			int index = cursor.getColumnIndex(COLUMN_WORD);
			String data = cursor.getString(index);
			try {
				JSONObject dataObject = new JSONObject(data);
				JSONArray sections = dataObject.getJSONArray(JSON_WORDS_KEY);
				int sectionCount = sections.length();
				for ( int i = 0; i < sectionCount; i++ ) {
					ExamSection section = new ExamSection();
					JSONObject sectionObject = sections.getJSONObject(i);
					section.text = sectionObject.getString(JSON_TEXT_KEY);
					JSONArray words = sectionObject.getJSONArray(JSON_MEANINGS_KEY);
					int wordCount = words.length();
					for ( int j = 0; j < wordCount; j++ ) {
						ExamWord word = new ExamWord();
						JSONObject wordObject = words.getJSONObject(j);
						word.partOfSpeech = wordObject.getString(JSON_NOTE_KEY);
						word.phonetic = wordObject.getString(JSON_PHONETIC_KEY);
						word.definition = wordObject.getString(JSON_DEFINITION_KEY);
						section.words.add(word);
					}
					item.sections.add(section);
				}
			} catch (JSONException e) {
				// The top frame of a new Throwable is this method, so the report carries this file
				// and line with the exception text.
				StackTraceElement element = new Throwable().getStackTrace()[0];
				String location = element.getFileName()+":"+element.getLineNumber();
				UmengReporter.reportError(location, e.toString());
				// A missing key or wrong type anywhere in the JSON discards every section parsed
				// so far, leaving an empty list instead of a partial one.
				item.sections.clear();
			}
		}
		
		return item;
	}
	
	/**
	 * 根据id查找
	 * @param db
	 * @param id 记录id
	 * @param flags 要查找的字段掩码标志
	 * @return
	 */
	static ExamItem queryById(SQLiteDatabase db, int id, long flags) {
		// Returned as is when no row matches or the query fails, so the result is never null and
		// has examId 0.
		ExamItem item = new ExamItem();
		List<String> columns = buildColumns(flags|FLAG_ID);
		String where = COLUMN_ID + "=" + id;
		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_NAME, columns.toArray(new String[0]), where, null, null, null, null);
			if ( cursor != null && cursor.getCount()>0 ) {
				cursor.moveToFirst();
				item = readExam(columns, cursor);
			}
		} catch (Exception e) {
			StackTraceElement element = new Throwable().getStackTrace()[0];
			String location = element.getFileName()+":"+element.getLineNumber();
			UmengReporter.reportError(location, e.toString());
		} finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}
		
		return item;
	}
	
	/**
	 * 查找全部记录，按sort升序
	 * @param db
	 * @param flags 要查找的字段标志
	 * @return
	 */
	static List<ExamItem> queryAll(SQLiteDatabase db, long flags) {
		List<ExamItem> result = new ArrayList<ExamItem>(0);
		List<String> columns = buildColumns(flags|FLAG_ID);
		Cursor cursor = null;
		try {
			// Rows are ordered by the sort column, which is not itself fetched.
			String orderBy = COLUMN_SORT + " ASC";
			cursor = db.query(TABLE_NAME, 
					columns.toArray(new String[0]), 
					null, 
					null, 
					null, 
					null, 
					orderBy);
			if ( cursor != null && cursor.getCount()>0 ) {
				result = new ArrayList<ExamItem>(cursor.getCount());
				cursor.moveToFirst();
				do {
					result.add(readExam(columns, cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			StackTraceElement element = new Throwable().getStackTrace()[0];
			String location = element.getFileName()+":"+element.getLineNumber();
			UmengReporter.reportError(location, e.toString());
		} finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}
		
		return result;
	}
	
	/**
	 * Fetches only id, type and name for the given ids in one query. A null or empty list returns
	 * an empty list without querying. No ORDER BY is given, so row order need not follow ids.
	 */
	static List<ExamItem> queryByIds(SQLiteDatabase db, List<Integer> ids) {
		List<ExamItem> result = new ArrayList<ExamItem>(0);
		if ( ids==null || ids.size()==0 ) {
			return result;
		}
		List<String> columns = buildColumns(FLAG_ID|FLAG_TYPE|FLAG_NAME);
		StringBuffer where = new StringBuffer();
		// Builds an OR chain, e.g. ids [3, 7] give _id='3' OR _id='7'; no separator follows the
		// last term.
		for ( int i = 0, size = ids.size(); i < size; i++ ) {
			int id = ids.get(i);
			where.append(COLUMN_ID);
			where.append("='");
			where.append(id);
			where.append("'");
			if ( i<size-1 ) {
				where.append(" OR ");
			}
		}
		
		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_NAME, 
					columns.toArray(new String[0]), 
					where.toString(), 
					null, 
					null, 
					null, 
					null);
			if ( cursor != null && cursor.getCount()>0 ) {
				cursor.moveToFirst();
				result = new ArrayList<ExamItem>(cursor.getCount());
				do {
					result.add(readExam(columns, cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			StackTraceElement element = new Throwable().getStackTrace()[0];
			String location = element.getFileName()+":"+element.getLineNumber();
			UmengReporter.reportError(location, e.toString());
		} finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}
		
		return result;
	}
	
}
