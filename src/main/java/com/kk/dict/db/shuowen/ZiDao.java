/*
 * Reads character rows from the zi table of a SQLite dictionary database into ZiRecord objects.
 * Each query turns the caller's bit mask into a column list through buildColumns, always OR-ing in
 * one flag of its own such as FLAG_ZI or FLAG_ID. It then builds a selection string, runs the
 * query and hands each row to readZi, which fills only the fields whose columns were requested.
 * Errors are caught and reported with the current file and line, and the method returns an empty
 * record or the rows read so far, never null. A cursor that was opened is closed in the finally
 * block.
 */
package com.kk.dict.db.shuowen;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.analytics.UmengReporter;
import com.kk.dict.db.PasswordHelper;
import com.kk.dict.utils.DictModels;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ZiDao {

	private static final String TABLE_ZI = "zi";
	private static final String COL_ID = "_id";
	private static final String COL_ZI = "zi";
	private static final String COL_SHUOWEN = "shuowen";
	private static final String COL_ZIPIN = "zipin";
	private static final String COL_ZONGBIHUA = "zongbihua";
	private static final String COL_PY = "py";
	private static final String COL_BUSHOU = "bushou";
	private static final String COL_BUWAIBIHUA = "buwaibihua";
	private static final String COL_PINYIN = "pinyin";
	private static final String COL_FZI = "fzi";
	private static final String COL_WUBI = "wubi";
	private static final String COL_CANGJIE = "cangjie";
	private static final String COL_ZHENGMA = "zhengma";
	private static final String COL_SIJIAO = "sijiao";
	private static final String COL_BISHUNBIANHAO = "bishunbianhao";
	private static final String COL_JIEGOU = "jiegou";
	private static final String COL_CHAIZIBISHUN = "chaizibishun";
	
	/**
	 * Bit flags combine with | into the mask passed to the query methods, and each bit selects one
	 * column in buildColumns; for example FLAG_ZI | FLAG_PINYIN = 34 selects zi and pinyin.
	 */
	public static final long FLAG_ID = 1;
	public static final long FLAG_ZI = 2;
	public static final long FLAG_FZI = 4;
	public static final long FLAG_PY = 8;
	public static final long FLAG_ZIPIN = 16;
	public static final long FLAG_PINYIN = 32;
	public static final long FLAG_WUBI = 64;
	public static final long FLAG_CANGJIE = 128;
	public static final long FLAG_ZHENGMA = 256;
	public static final long FLAG_SIJIAO = 512;
	public static final long FLAG_BUSHOU = 1024;
	public static final long FLAG_JIEGOU = 2048;
	public static final long FLAG_ZONGBIHUA = 4096;
	public static final long FLAG_BUWAIBIHUA = 8192;
	public static final long FLAG_BISHUNBIANHAO = 16384;
	public static final long FLAG_CHAIZIBISHUN = 32768;
	public static final long FLAG_SHUOWEN = 65536;
	/**
	 * -1 has all 64 bits set, so every test in buildColumns passes and all 17 columns are
	 * selected.
	 */
	public static final long FLAG_ALL = -1L;
	
	/**
	 * Maps each set bit of flag to its column name in a fixed order; bits above FLAG_SHUOWEN are
	 * ignored and a flag of 0 yields an empty list. The readers look columns up by name, so the
	 * order here does not change which field gets which value.
	 */
	private static List<String> buildColumns(long flag) {
		List<String> listCols = new LinkedList<String>();
		if ((flag & FLAG_ID) != 0) {
			listCols.add(COL_ID);
		}
		if ((flag & FLAG_ZI) != 0) {
			listCols.add(COL_ZI);
		}
		if ((flag & FLAG_FZI) != 0) {
			listCols.add(COL_FZI);
		}
		if ((flag & FLAG_PY) != 0) {
			listCols.add(COL_PY);
		}
		if ((flag & FLAG_ZIPIN) != 0) {
			listCols.add(COL_ZIPIN);
		}
		if ((flag & FLAG_PINYIN) != 0) {
			listCols.add(COL_PINYIN);
		}
		if ((flag & FLAG_WUBI) != 0) {
			listCols.add(COL_WUBI);
		}
		if ((flag & FLAG_CANGJIE) != 0) {
			listCols.add(COL_CANGJIE);
		}
		if ((flag & FLAG_ZHENGMA) != 0) {
			listCols.add(COL_ZHENGMA);
		}
		if ((flag & FLAG_SIJIAO) != 0) {
			listCols.add(COL_SIJIAO);
		}
		if ((flag & FLAG_BUSHOU) != 0) {
			listCols.add(COL_BUSHOU);
		}
		if ((flag & FLAG_JIEGOU) != 0) {
			listCols.add(COL_JIEGOU);
		}
		if ((flag & FLAG_ZONGBIHUA) != 0) {
			listCols.add(COL_ZONGBIHUA);
		}
		if ((flag & FLAG_BUWAIBIHUA) != 0) {
			listCols.add(COL_BUWAIBIHUA);
		}
		if ((flag & FLAG_BISHUNBIANHAO) != 0) {
			listCols.add(COL_BISHUNBIANHAO);
		}
		if ((flag & FLAG_SHUOWEN) != 0) {
			listCols.add(COL_SHUOWEN);
		}
		// FLAG_CHAIZIBISHUN is tested after FLAG_SHUOWEN although its bit is lower; this affects
		// only the order of the list.
		if ((flag & FLAG_CHAIZIBISHUN) != 0) {
			listCols.add(COL_CHAIZIBISHUN);
		}
		
		return listCols;
	}
	
	/**
	 * One row of the zi table. A field whose column was not requested keeps its Java default (0 or
	 * null). readZi replaces a null from any requested text column with an empty string, so those
	 * fields are not left null.
	 */
	public static class ZiRecord {
		public int id;
		public String zi;
		public String fzi;
		public String py;
		public int zipin;
		public String pinyin;
		public String shuowen;
		public String wubi;
		public String cangjie;
		public String zhengma;
		public String sijiao;
		public String bushou;
		public int jiegou;
		public int zongbihua;
		public int buwaibihua;
		public int bishunbianhao;
		public String chaizibishun;
	}
	
	// Reads only the id, the character and the encrypted blob columns.
	private static ZiRecord readZiShuowen(List<String> listColumns, Cursor cursor) {
		// Shares readZi's null-to-empty handling for zi and its block-length truncation before
		// decrypting a blob.
		ZiRecord zi = new ZiRecord();
		if (listColumns.contains(COL_ID))
			zi.id = cursor.getInt(cursor.getColumnIndex(COL_ID));
		if (listColumns.contains(COL_ZI)) {
			zi.zi = cursor.getString(cursor.getColumnIndex(COL_ZI));
			if (zi.zi == null) {
				zi.zi = "";
			}
		}
		if (listColumns.contains(COL_SHUOWEN)) {
			byte[] b = cursor.getBlob(cursor.getColumnIndex(COL_SHUOWEN));
			if (b != null) {
				int len = (b.length / PasswordHelper.BLOCK_LEN) * PasswordHelper.BLOCK_LEN;
				if (len >= PasswordHelper.BLOCK_LEN) {
					zi.shuowen = PasswordHelper.decrypt(b, len);
				}
			}
			if (zi.shuowen == null) {
				zi.shuowen = "";
			}
		}
		if (listColumns.contains(COL_PINYIN)) {
			byte[] b = cursor.getBlob(cursor.getColumnIndex(COL_PINYIN));
			if (b != null) {
				int len = (b.length / PasswordHelper.BLOCK_LEN) * PasswordHelper.BLOCK_LEN;
				if (len >= PasswordHelper.BLOCK_LEN) {
					zi.shuowen = PasswordHelper.decrypt(b, len);
				}
			}
			if (zi.shuowen == null) {
				zi.shuowen = "";
			}
		}
		
		return zi;
	}
	
	/**
	 * Copies the row the cursor is on into a new ZiRecord, so the caller must have positioned the
	 * cursor first. A column is read only when listColumns holds its name, and its index comes
	 * from getColumnIndex on each call, so any column order from buildColumns works.
	 */
	private static ZiRecord readZi(List<String> listColumns, Cursor cursor) {
		ZiRecord zi = new ZiRecord();
		if (listColumns.contains(COL_ID))
			zi.id = cursor.getInt(cursor.getColumnIndex(COL_ID));
		if (listColumns.contains(COL_ZI)) {
			zi.zi = cursor.getString(cursor.getColumnIndex(COL_ZI));
			if (zi.zi == null) {
				zi.zi = "";
			}
		}
		if (listColumns.contains(COL_FZI)) {
			zi.fzi = cursor.getString(cursor.getColumnIndex(COL_FZI));
			// The first and last characters are stripped, matching the '#' framing that the LIKE
			// patterns below search for: "#ma#" (length 4) becomes "ma", and "#a#b#" keeps its
			// inner delimiter as "a#b". Null, empty, and one- or two-character values become an
			// empty string. py and pinyin at 193 and 206 follow the same rule.
			if (!TextUtils.isEmpty(zi.fzi) && zi.fzi.length() > 2) {
				zi.fzi = zi.fzi.substring(1, zi.fzi.length() - 1);
			} else {
				zi.fzi = "";
			}
		}
		if (listColumns.contains(COL_PY)) {
			zi.py = cursor.getString(cursor.getColumnIndex(COL_PY));
			if (!TextUtils.isEmpty(zi.py) && zi.py.length() > 2) {
				zi.py = zi.py.substring(1, zi.py.length() - 1);
			} else {
				zi.py = "";
			}
		}
		
		// zipin is the value the minZiPin filters compare against, and it is the first sort key in
		// the pinyin and character-list queries.
		if (listColumns.contains(COL_ZIPIN)) {
			zi.zipin = cursor.getInt(cursor.getColumnIndex(COL_ZIPIN));
		}
		
		if (listColumns.contains(COL_PINYIN)) {
			zi.pinyin = cursor.getString(cursor.getColumnIndex(COL_PINYIN));
			if (!TextUtils.isEmpty(zi.pinyin) && zi.pinyin.length() > 2) {
				zi.pinyin = zi.pinyin.substring(1, zi.pinyin.length() - 1);
			} else {
				zi.pinyin = "";
			}
		}
		if (listColumns.contains(COL_SHUOWEN)) {
			// The blob length is rounded down to a whole number of PasswordHelper.BLOCK_LEN blocks
			// before decryption, so trailing bytes are dropped; if the block length were 16, a
			// 37-byte blob would decrypt 32 bytes. A null blob, or one shorter than one block, is
			// not decrypted, and a null result from either path becomes an empty string.
			byte[] b = cursor.getBlob(cursor.getColumnIndex(COL_SHUOWEN));
			if (b != null) {
				int len = (b.length / PasswordHelper.BLOCK_LEN) * PasswordHelper.BLOCK_LEN;
				if (len >= PasswordHelper.BLOCK_LEN) {
					zi.shuowen = PasswordHelper.decrypt(b, len);
				}
			}
			if (zi.shuowen == null) {
				zi.shuowen = "";
			}
		}
		if (listColumns.contains(COL_WUBI)) {
			zi.wubi = cursor.getString(cursor.getColumnIndex(COL_WUBI));
			if (zi.wubi == null) {
				zi.wubi = "";
			}
		}
		if (listColumns.contains(COL_CANGJIE)) {
			zi.cangjie = cursor.getString(cursor.getColumnIndex(COL_CANGJIE));
			if (zi.cangjie == null) {
				zi.cangjie = "";
			}
		}
		if (listColumns.contains(COL_ZHENGMA)) {
			zi.zhengma = cursor.getString(cursor.getColumnIndex(COL_ZHENGMA));
			if (zi.zhengma == null) {
				zi.zhengma = "";
			}
		}
		if (listColumns.contains(COL_SIJIAO)) {
			zi.sijiao = cursor.getString(cursor.getColumnIndex(COL_SIJIAO));
			if (zi.sijiao == null) {
				zi.sijiao = "";
			}
		}
		if (listColumns.contains(COL_BUSHOU)) {
			zi.bushou = cursor.getString(cursor.getColumnIndex(COL_BUSHOU));
			if (zi.bushou == null) {
				zi.bushou = "";
			}
		}
		// jiegou, zongbihua, buwaibihua and bishunbianhao are read as plain integers with no
		// substitution step.
		if (listColumns.contains(COL_JIEGOU)) {
			zi.jiegou = cursor.getInt(cursor.getColumnIndex(COL_JIEGOU));
		}
		if (listColumns.contains(COL_ZONGBIHUA)) {
			zi.zongbihua = cursor.getInt(cursor.getColumnIndex(COL_ZONGBIHUA));
		}
		if (listColumns.contains(COL_BUWAIBIHUA)) {
			zi.buwaibihua = cursor.getInt(cursor.getColumnIndex(COL_BUWAIBIHUA));
		}
		if (listColumns.contains(COL_BISHUNBIANHAO)) {
			zi.bishunbianhao = cursor.getInt(cursor.getColumnIndex(COL_BISHUNBIANHAO));
		}
		if (listColumns.contains(COL_CHAIZIBISHUN)) {
			zi.chaizibishun = cursor.getString(cursor.getColumnIndex(COL_CHAIZIBISHUN));
			if (zi.chaizibishun == null) {
				zi.chaizibishun = "";
			}
		}		
		
		return zi;
	}
	
	/**
	 * Looks up one character by exact match on zi and reads only the first matching row. With no
	 * match, or on any exception, the result is a fresh ZiRecord with all defaults. A miss can
	 * therefore be told from a hit only by checking fields such as zi, which stays null in that
	 * case.
	 */
	static ZiRecord queryByZi(SQLiteDatabase db, String word, long flag) {
		List<String> listColumns = buildColumns(FLAG_ZI | flag);
		
		StringBuffer selection = new StringBuffer();
		selection.append(COL_ZI);
		selection.append("=");
		// sqlEscapeString wraps the value in single quotes and doubles any embedded quote;
		// String.valueOf turns a null word into the text "null", which is then searched for
		// literally.
		selection.append(DatabaseUtils.sqlEscapeString(String.valueOf(word)));
		
		Cursor cursor = null;
		ZiRecord zi = new ZiRecord();
		try	{
			cursor = db.query(TABLE_ZI, listColumns.toArray(new String[0]), selection.toString(), 
					null, null, null, null);	
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				zi = readZi(listColumns, cursor);
			}
		} catch (Exception e) {
			// Element 0 of a fresh Throwable's stack trace is this method's own frame. The report
			// key is therefore this file's name and the line of this statement, not the line that
			// threw.
			StackTraceElement currentMethodName = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(currentMethodName.getFileName()+":"+currentMethodName.getLineNumber(),
					e.toString());
		} finally {
			if (cursor != null)
		        cursor.close();
		}
		
		return zi;
	}

	/**
	 * Same pattern as queryByZi but keyed on the integer _id, which is appended unquoted because
	 * it is an int.
	 */
	static ZiRecord queryById(SQLiteDatabase db, int id, long flag) {
		List<String> listColumns = buildColumns(FLAG_ID | flag);
		
		StringBuffer selection = new StringBuffer();
		selection.append(COL_ID);
		selection.append("=");
		selection.append(id);
		
		Cursor cursor = null;
		ZiRecord zi = new ZiRecord();
		try	{
			cursor = db.query(TABLE_ZI, listColumns.toArray(new String[0]), selection.toString(), 
					null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				zi = readZi(listColumns, cursor);
			}
		} catch (Exception e) {
			StackTraceElement currentMethodName = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(currentMethodName.getFileName()+":"+currentMethodName.getLineNumber(),
					e.toString());
		} finally {
			if (cursor != null)
		        cursor.close();
		}
		
		return zi;
	}
	
	/**
	 * Returns the row only if its zipin is at least minZiPin. A row that exists but falls below
	 * the threshold yields the same default record as a missing id: id 10 with zipin 3 and
	 * minZiPin 5 returns a record whose id is 0.
	 */
	static ZiRecord queryByIdMinZipin(SQLiteDatabase db, int id, long flag, int minZiPin) {
		List<String> listColumns = buildColumns(FLAG_ID | flag);
		
		StringBuffer selection = new StringBuffer();
		selection.append(COL_ID);
		selection.append("=");
		selection.append(id);
		selection.append(" AND ");
		selection.append(COL_ZIPIN);
		selection.append(" >= ");
		selection.append(minZiPin);
		
		Cursor cursor = null;
		ZiRecord zi = new ZiRecord();
		try	{
			cursor = db.query(TABLE_ZI, listColumns.toArray(new String[0]), selection.toString(), 
					null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				zi = readZi(listColumns, cursor);
			}
		} catch (Exception e) {
			StackTraceElement currentMethodName = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(currentMethodName.getFileName()+":"+currentMethodName.getLineNumber(),
					e.toString());
		} finally {
			if (cursor != null)
		        cursor.close();
		}
		
		return zi;
	}
	
	/**
	 * Finds every character whose py column contains the reading framed by '#' and whose zipin is
	 * at least minZiPin: "ma" matches "#ma#" and "#ba#ma#" but not "#mao#". Rows come back most
	 * frequent first, with ties broken by fewer total strokes.
	 */
	static List<ZiRecord> queryByPinyin(SQLiteDatabase db, String pinyin, int minZiPin, long flag) {
		List<String> listColumns = buildColumns(FLAG_PY | flag);
		
		StringBuffer selection = new StringBuffer();
		selection.append(COL_PY);
		selection.append(" LIKE ");
		selection.append(DatabaseUtils.sqlEscapeString("%#" + pinyin + "#%"));
		selection.append(" AND ");
		selection.append(COL_ZIPIN);
		selection.append(" >= ");
		selection.append(minZiPin);
		
		Cursor cursor = null;
		List<ZiRecord> listZi = new ArrayList<ZiRecord>(0);
		try	{
			cursor = db.query(TABLE_ZI, listColumns.toArray(new String[0]), selection.toString(), 
					null, null, null, COL_ZIPIN+" DESC, "+COL_ZONGBIHUA+" ASC"); // 字的使用频率优先，其次是总笔画数从少到多。			
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// The list is sized to the row count once a row is known to exist; if an exception
				// occurs mid-loop, this partly filled list is what the method returns.
				listZi = new ArrayList<ZiRecord>(cursor.getCount());
				do {
					ZiRecord zi = readZi(listColumns, cursor);
					listZi.add(zi);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			StackTraceElement currentMethodName = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(currentMethodName.getFileName()+":"+currentMethodName.getLineNumber(),
					e.toString());
		} finally {
			if (cursor != null)
		        cursor.close();
		}
		
		return listZi;
	}
	
	/**
	 * Returns up to topCount other characters sharing the reading, matched on the pinyin column
	 * rather than py, and excludes the row whose _id is id. The limit "0, topCount" means offset 0
	 * then row count, so topCount 5 gives "0, 5", the first five rows in frequency-then-stroke
	 * order. Unlike queryByPinyin, there is no zipin threshold.
	 */
	static List<ZiRecord> queryRelatedByPinyin(SQLiteDatabase db, int id, String pinyin, 
			int topCount, long flag) {
		List<String> listColumns = buildColumns(FLAG_ID | flag);
		
		List<ZiRecord> listZi = new ArrayList<ZiRecord>(0);
		
		StringBuffer selection = new StringBuffer();
		selection.append(COL_PINYIN);
		selection.append(" like ");
		selection.append(DatabaseUtils.sqlEscapeString("%#" + pinyin + "#%"));
		selection.append(" and ");
		selection.append(COL_ID);
		selection.append(" <> ");
		selection.append(id);
		
		StringBuffer limit = new StringBuffer();
		limit.append("0, ");
		limit.append(topCount);
		
		Cursor cursor = null;
		try	{
			cursor = db.query(TABLE_ZI, listColumns.toArray(new String[0]), selection.toString(), 
					null, null, null, COL_ZIPIN+" DESC, "+COL_ZONGBIHUA+" ASC", limit.toString()); // 字的使用频率优先，其次是总笔画数从少到多。			
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				listZi = new ArrayList<ZiRecord>(cursor.getCount());
				do {
					ZiRecord si = readZi(listColumns, cursor);
					listZi.add(si);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			StackTraceElement currentMethodName = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(currentMethodName.getFileName()+":"+currentMethodName.getLineNumber(),
					e.toString());
		} finally {
			if (cursor != null)
		        cursor.close();
		}
		
		return listZi;
	}

	/**
	 * Lists characters with exactly zongbihua total strokes and a zipin of at least minZiPin,
	 * sorted by bushou ascending and then by frequency descending. A negative stroke count returns
	 * an empty list without touching the database, while zero still runs the query.
	 */
	static List<ZiRecord> queryByZongbihua(SQLiteDatabase db, int zongbihua, int minZiPin, long flag) {
		List<ZiRecord> listZi = new ArrayList<ZiRecord>(0);
		if (zongbihua < 0) {
			return listZi;
		}

		List<String> listColumns = buildColumns(FLAG_ZI | flag);
		
		StringBuffer selection = new StringBuffer();
		selection.append(COL_ZONGBIHUA);	
		selection.append("=");
		selection.append(zongbihua);
		selection.append(" AND ");
		selection.append(COL_ZIPIN);
		selection.append(" >= ");
		selection.append(minZiPin);
		
		Cursor cursor = null;
		try	{
			String groupBy = null;
			String having = null;
			String orderBy = COL_BUSHOU+" ASC, "+COL_ZIPIN+" DESC"; // 部首优先，其次字的使用频率降序排列。
			
			cursor = db.query(TABLE_ZI, listColumns.toArray(new String[0]), selection.toString(), 
					null, groupBy, having, orderBy);			
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				listZi = new ArrayList<ZiRecord>(cursor.getCount());
				do {
					ZiRecord zi = readZi(listColumns, cursor);
					listZi.add(zi);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {		
			StackTraceElement currentMethodName = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(currentMethodName.getFileName()+":"+currentMethodName.getLineNumber(),
					e.toString());
		} finally {
			if (cursor != null)
		        cursor.close();
		}
		
		return listZi;
	}
	
	/**
	 * Same as queryByZongbihua except that total strokes must be at least the given count, so a
	 * count of 3 includes characters of 3, 4, 5 and more strokes in the same
	 * radical-then-frequency order.
	 */
	static List<ZiRecord> queryByZongbihuaAtLeast(SQLiteDatabase db, int zongbihua, int minZiPin, long flag) {
		List<ZiRecord> listZi = new ArrayList<ZiRecord>(0);
		if (zongbihua < 0) {
			return listZi;
		}

		List<String> listColumns = buildColumns(FLAG_ZI | flag);
		
		StringBuffer selection = new StringBuffer();
		selection.append(COL_ZONGBIHUA);	
		selection.append(" >= ");
		selection.append(zongbihua);
		selection.append(" AND ");
		selection.append(COL_ZIPIN);
		selection.append(" >= ");
		selection.append(minZiPin);
		
		Cursor cursor = null;
		try	{
			String groupBy = null;
			String having = null;
			String orderBy = COL_BUSHOU+" ASC, "+COL_ZIPIN+" DESC"; // 部首优先，其次字的使用频率降序排列。
			
			cursor = db.query(TABLE_ZI, listColumns.toArray(new String[0]), selection.toString(), 
					null, groupBy, having, orderBy);			
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				listZi = new ArrayList<ZiRecord>(cursor.getCount());
				do {
					ZiRecord zi = readZi(listColumns, cursor);
					listZi.add(zi);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {	
			StackTraceElement currentMethodName = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(currentMethodName.getFileName()+":"+currentMethodName.getLineNumber(),
					e.toString());
		} finally {
			if (cursor != null)
		        cursor.close();
		}
		
		return listZi;
	}
	
	/**
	 * Fetches rows for the characters of text by treating each UTF-16 code unit's numeric value as
	 * an _id, so "AB" builds _id='65' OR _id='66'. Null or empty text, or text of 1000 or more
	 * chars, returns an empty list. Results are ordered by total strokes ascending then frequency
	 * descending, not by position in text, and a repeated character yields one row.
	 */
	static List<ZiRecord> queryByText(SQLiteDatabase db, String text, long flag) {
		List<ZiRecord> listZi = new ArrayList<ZiRecord>(0);
		if (TextUtils.isEmpty(text)) {
			return listZi;
		}
		
		char[] zis = text.toCharArray();
		if (zis.length <= 0 || zis.length >= 1000) {
			return listZi;
		}
		
		List<String> listColumns = buildColumns(FLAG_ZI | flag);
		
		StringBuffer selection = new StringBuffer();
		int len = zis.length;
		for (int i = 0; i < len; ++i) {
			char zi = zis[i];
			selection.append(COL_ID);
			selection.append("='");
			selection.append((int)zi);
			selection.append("'");
			if (i < len - 1) {
				selection.append(" OR ");
			}
		}
		
		Cursor cursor = null;
		try	{
			String groupBy = null;
			String having = null;
			String orderBy = COL_ZONGBIHUA+" ASC, "+COL_ZIPIN+" DESC"; // 总笔画数优先，其次字的使用频率降序排列。
			cursor = db.query(TABLE_ZI, listColumns.toArray(new String[0]), selection.toString(), 
					null, groupBy, having, orderBy);			
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				listZi = new ArrayList<ZiRecord>(cursor.getCount());
				do {
					ZiRecord zi = readZi(listColumns, cursor);
					listZi.add(zi);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {	
			StackTraceElement currentMethodName = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(currentMethodName.getFileName()+":"+currentMethodName.getLineNumber(),
					e.toString());
		} finally {
			if (cursor != null)
		        cursor.close();
		}
		
		return listZi;	
	}
	
	/**
	 * Fetches the rows whose _id equals the id of any WordItem, joined with OR as in queryByText.
	 * No ORDER BY is given, so the order is whatever SQLite returns and need not follow listWords,
	 * and duplicate ids give one row. Null or empty input returns an empty list.
	 */
	static List<ZiRecord> queryByWordIds(SQLiteDatabase db, List<DictModels.WordItem> listWords, long flag) {
		List<ZiRecord> listZi = new ArrayList<ZiRecord>(0);
		if (listWords == null || listWords.size() == 0) {
			return listZi;
		}
		
		List<String> listColumns = buildColumns(FLAG_ZI | flag);
		
		StringBuffer selection = new StringBuffer();
		int len = listWords.size();
		for (int i = 0; i < len; ++i) {
			DictModels.WordItem wi = listWords.get(i);
			int id = wi.id;
			selection.append(COL_ID);
			selection.append("='");
			selection.append(id);
			selection.append("'");
			if (i < len - 1) {
				selection.append(" OR ");
			}
		}
		
		Cursor cursor = null;
		try	{
			String groupBy = null;
			String having = null;
			String orderBy = null;
			
			cursor = db.query(TABLE_ZI, listColumns.toArray(new String[0]), selection.toString(), 
					null, groupBy, having, orderBy);			
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				listZi = new ArrayList<ZiRecord>(cursor.getCount());
				do {
					ZiRecord zi = readZi(listColumns, cursor);
					listZi.add(zi);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {	
			StackTraceElement currentMethodName = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(currentMethodName.getFileName()+":"+currentMethodName.getLineNumber(),
					e.toString());
		} finally {
			if (cursor != null)
		        cursor.close();
		}
		
		return listZi;	
	}
	
	/**
	 * Matches rows whose zi equals any string in listZi, each escaped and quoted separately, and
	 * sorts by frequency descending then total strokes ascending. A null element becomes the
	 * literal text "null" through String.valueOf.
	 */
	static List<ZiRecord> queryByZiList(SQLiteDatabase db, List<String> listZi, long flag) {
		List<ZiRecord> listZi2 = new ArrayList<ZiRecord>(0);
		if (listZi == null || listZi.size() <= 0) {
			return listZi2;
		}
		
		List<String> listColumns = buildColumns(FLAG_ZI | flag);
		
		StringBuffer selection = new StringBuffer();
		int len = listZi.size();
		for (int i = 0; i < len; ++i) {
			String zi = listZi.get(i);
			selection.append(COL_ZI);
			selection.append("=");
			selection.append(DatabaseUtils.sqlEscapeString(String.valueOf(zi)));
			if (i < len - 1) {
				selection.append(" OR ");
			}
		}
		
		Cursor cursor = null;
		try	{
			String groupBy = null;
			String having = null;
			String orderBy = COL_ZIPIN+" DESC, "+COL_ZONGBIHUA+" ASC"; // 按照使用频率降序，其次按照笔画数升序排列。
			
			cursor = db.query(TABLE_ZI, listColumns.toArray(new String[0]), selection.toString(), 
					null, groupBy, having, orderBy);			
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				listZi2 = new ArrayList<ZiRecord>(cursor.getCount());
				do {
					ZiRecord zi = readZi(listColumns, cursor);
					listZi2.add(zi);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {		
			StackTraceElement currentMethodName = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(currentMethodName.getFileName()+":"+currentMethodName.getLineNumber(),
					e.toString());
		} finally {
			if (cursor != null)
		        cursor.close();
		}
		
		return listZi2;	
	}
	
	/**
	 * Lists characters with the given radical and a zipin of at least minZiPin. They are ordered
	 * by strokes outside the radical, then frequency descending, then total strokes. There is no
	 * empty-input guard, so a null bushou searches for the text "null".
	 */
	static List<ZiRecord> queryByBushou(SQLiteDatabase db, String bushou, int minZiPin, long flag) {
		List<ZiRecord> listZi = new ArrayList<ZiRecord>(0);
		
		List<String> listColumns = buildColumns(FLAG_BUSHOU | flag);
		
		StringBuffer selection = new StringBuffer();
		selection.append(COL_BUSHOU);	
		selection.append("=");
		selection.append(DatabaseUtils.sqlEscapeString(String.valueOf(bushou)));
		selection.append(" AND ");
		selection.append(COL_ZIPIN);
		selection.append(" >= ");
		selection.append(minZiPin);
		
		Cursor cursor = null;
		try	{
			String groupBy = null;
			String having = null;
			String orderBy = COL_BUWAIBIHUA+" ASC, "+COL_ZIPIN+" DESC, "+COL_ZONGBIHUA+" ASC";
			
			cursor = db.query(TABLE_ZI, listColumns.toArray(new String[0]), selection.toString(), 
					null, groupBy, having, orderBy);			
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				listZi = new ArrayList<ZiRecord>(cursor.getCount());
				do {
					ZiRecord zi = readZi(listColumns, cursor);
					listZi.add(zi);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {		
			StackTraceElement currentMethodName = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(currentMethodName.getFileName()+":"+currentMethodName.getLineNumber(),
					e.toString());
		} finally {
			if (cursor != null)
		        cursor.close();
		}
		
		return listZi;
	}
	
}
