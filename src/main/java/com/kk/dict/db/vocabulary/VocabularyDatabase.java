/*
 * Gives the rest of the app one lazily opened, read-only handle on the vocabulary database file
 * and turns table queries into view-ready models. getInstance creates the single instance and the
 * storage directory. Each load method first calls open, which opens the file once and caches its
 * version, and returns an empty result when the file is missing or cannot be opened. Queries go to
 * SummaryTable, PressTable, ExamTable and VocabularyQuery, and results are grouped, flattened into
 * header and word rows, or split into cards; close drops the handle so the next load reopens it.
 */
package com.kk.dict.db.vocabulary;

import android.database.sqlite.SQLiteDatabase;

import com.kk.dict.db.CorruptionHandler;
import com.kk.dict.db.vocabulary.ExamTable.ExamItem;
import com.kk.dict.db.vocabulary.ExamTable.ExamSection;
import com.kk.dict.db.vocabulary.ExamTable.ExamWord;
import com.kk.dict.db.vocabulary.PressTable.PressItem;
import com.kk.dict.db.vocabulary.SummaryTable.SummaryItem;
import com.kk.dict.db.vocabulary.VocabularyQuery.VocabularyEntry;
import com.kk.dict.db.vocabulary.VocabularyQuery.WordPart;
import com.kk.dict.db.vocabulary.VocabularyQuery.WordSense;
import com.kk.dict.dictsw.provider.BookHistoryStore.BookRecord;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.DictModels.DictGroups;
import com.kk.dict.utils.DictModels.DictInfo;
import com.kk.dict.utils.DictModels.ExamGroups;
import com.kk.dict.utils.DictModels.WordCategory;
import com.kk.dict.view.WordListAdapter.ListItemInfo;
import com.kk.dict.view.WordListAdapter.WordItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.analytics.UmengReporter;

public class VocabularyDatabase {
	
	private static VocabularyDatabase instance;
	
	/**
	 * The first call creates the instance and makes the dict directory if absent; later calls
	 * return the same instance.
	 */
	public static VocabularyDatabase getInstance() {
		if ( instance==null ) {
			instance = new VocabularyDatabase();
			File dir = new File(instance.getDictDir());
			if ( !dir.exists() ) {
				dir.mkdirs();
			}
		}
		
		return instance;
	}
	
	
	/**
	 * Set by open and cleared by close; opened tells open whether database can be reused.
	 */
	private SQLiteDatabase database;
	private boolean opened;
	private int version;
	
	private VocabularyDatabase() {
		
	}

	/**
	 * Returns true at once when already open. A missing file gives false without creating one. The
	 * file opens read-only with CorruptionHandler, and its schema version is cached. Failures are
	 * reported and leave opened false.
	 */
	private boolean open() {
		if ( opened ) {
			return true;
		}
		
		String dbPath = getDictDir() + getDbName();
		File dbFile = new File(dbPath);
		if ( !dbFile.exists() ) {
			return false;
		}
		try {
			database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY, new CorruptionHandler());
			version = database.getVersion();
		} catch (Exception e) {
			StackTraceElement element = new Throwable().getStackTrace()[0];
			String location = element.getFileName()+":"+element.getLineNumber();
			UmengReporter.reportError(location, e.toString());
			return false;
		}
		
		if ( database==null ) {
			return false;
		}
		
		opened = true;
		
		return true;
	}
	
	public String getDbName() {
		return "vocabulary.db";
	}
	
	public String getDictDir() {
		return AppGlobals.storagePath+"dict/";
	}
	
	/**
	 * Returns 0 when the file is missing or cannot be opened.
	 */
	public int getVersion() {
		if ( !open() ) {
			return 0;
		}
		return version;
	}
	
	public boolean exists() {
		String dbPath = getDictDir() + getDbName();
		File dbFile = new File(dbPath);
		return dbFile.exists();
	}
	
	/**
	 * Builds three parallel lists: summaries[i] owns pressGroups[i], and pressGroups[i][j] owns
	 * wordGroups[i][j]. Example: two summaries with 3 and 1 presses give pressGroups sizes [3, 1]
	 * and wordGroups shaped [[w, w, w], [w]].
	 */
	public DictGroups loadAll(long summaryFlags, long pressFlags, long vocFlags) {
		DictGroups result = new DictGroups();
		result.wordGroups = new ArrayList<List<List<VocabularyEntry>>>(0);
		result.pressGroups = new ArrayList<List<PressItem>>(0);
		result.summaries = new ArrayList<SummaryItem>(0);
		if ( !open() ) {
			return result;
		}
		
		// 获取总表
		List<SummaryItem> summaries = SummaryTable.queryAllSummaries(database, summaryFlags);
		result.summaries = summaries;
		// 获取题集
		for ( SummaryItem summary : summaries ) {
			List<PressItem> pressGroup = PressTable.queryBySummary(database, summary.summaryId, pressFlags);
			result.pressGroups.add(pressGroup);
		}
		// 获取词
		for ( List<PressItem> finPressGroup : result.pressGroups ) {
			List<List<VocabularyEntry>> wordOfPressGroup = new ArrayList<List<VocabularyEntry>>();
			for ( PressItem press : finPressGroup ) {
				List<VocabularyEntry> wordGroup = VocabularyQuery.queryByPress(
						database, press.pressId, vocFlags);
				// 只保留基本字段
				List<VocabularyEntry> wordGroupCopy = new ArrayList<VocabularyEntry>();
				for ( VocabularyEntry word : wordGroup ) {
					// New entry objects are built, so the returned lists hold none of the objects
					// the query returned.
					VocabularyEntry wordCopy = new VocabularyEntry();
					wordCopy.id = word.id;
					wordCopy.name = word.name;
					wordCopy.title = word.title;
					wordCopy.description = word.description;
					wordCopy.type = word.type;
					wordGroupCopy.add(wordCopy);
				}
				wordOfPressGroup.add(wordGroupCopy);
			}
			result.wordGroups.add(wordOfPressGroup);
		}
		
		return result;
	}
	
	/**
	 * 查询试卷种类
	 * @return
	 */
	public ExamGroups loadExamGroups(long flags) {
		ExamGroups result = new ExamGroups();
		if ( !open() ) {
			return result;
		}
		// 获取全部试卷
		List<ExamItem> itemsTotal = ExamTable.queryAll(database, flags);
		if ( itemsTotal==null || itemsTotal.size()==0 ) {
			return result;
		}
		// 按类型分组
		for ( ExamItem item : itemsTotal ) {
			if ( !result.names.contains(item.type) ) {
				result.names.add(item.type);
				LinkedList<ExamItem> subItems = new LinkedList<ExamItem>();
				result.examsByName.add(subItems);
			} 
		}
		
		int nameGroupCount = result.names.size();
		for ( ExamItem item : itemsTotal ) {
			for ( int i = 0; i < nameGroupCount; i++ ) {
				if ( item.type.equals(result.names.get(i)) ) {
					result.examsByName.get(i).add(item);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Splits records by recordType: 1 looks up vocabulary entries, 2 looks up exams, and other
	 * types are skipped. Results are matched to records through id-keyed maps, so records sharing
	 * an id all map to the last one. The list is sorted by recordTime ascending; e.g. times 300,
	 * 100, 200 end as 100, 200, 300.
	 */
	public List<DictInfo> loadNewWordInfos(List<BookRecord> newWords) {
		List<DictInfo> result = new ArrayList<DictInfo>();
		if ( newWords==null || newWords.size()==0 ) {
			return result;
		}
		
		if ( !open() ) {
			return result;
		}
		
		// 分出生词和试卷生词，方便查询
		List<Integer> wordIds = new ArrayList<Integer>();
		List<Integer> examIds = new ArrayList<Integer>();
		Map<Integer, BookRecord> wordNewMap = new HashMap<Integer, BookRecord>();
		Map<Integer, BookRecord> examNewMap = new HashMap<Integer, BookRecord>();
		for ( BookRecord record : newWords ) {
			int bookId = record.bookId;
			int bookType = record.recordType;
			if ( bookType==1 ) {
				wordIds.add(bookId);
				wordNewMap.put(bookId, record);
			} else if ( bookType==2 ) {
				examIds.add(bookId);
				examNewMap.put(bookId, record);
			}
		}
		// 查询生词
		List<VocabularyEntry> wordItems = VocabularyQuery.queryByIds(database, wordIds);
		for ( VocabularyEntry item : wordItems ) {
			BookRecord record = wordNewMap.get(item.id);
			result.add(new DictInfo(record, item.name, item.title, item.type));
		}
		// 试题
		List<ExamItem> examItems = ExamTable.queryByIds(database, examIds);
		for ( ExamItem item : examItems ) {
			BookRecord record = examNewMap.get(item.examId);
			result.add(new DictInfo(record, item.name, item.type));
		}
		
		Collections.sort(result, new Comparator<DictInfo>() {

			@Override
			public int compare(DictInfo lhs, DictInfo rhs) {
				long timeLhs = lhs.record.recordTime;
				long timeRhs = rhs.record.recordTime;
				if ( timeLhs > timeRhs ) {
					return 1;
				} else if ( timeLhs < timeRhs ) {
					return -1;
				}
				
				return 0;
			}
		});
		
		return result;
	}
	
	/**
	 * Flattens one exam into rows: a type-1 WordCategory per section with its text, then a type-2
	 * row per word with part of speech, phonetic and definition. Sections exist only when flags
	 * include FLAG_WORD; no match or bad JSON gives an empty list.
	 */
	public List<WordCategory> loadExamContents(long flags, int bookId) {
		List<WordCategory> contents = new ArrayList<WordCategory>();
		if ( !open() ) {
			return contents;
		}
		
		ExamItem item = ExamTable.queryById(database, bookId, flags);
		if ( item!=null ) {
			if ( item.sections!=null && item.sections.size()>0 ) {
				List<String> titles = new LinkedList<String>();
				for ( ExamSection section : item.sections ) {
					WordCategory category = new WordCategory(1, section.text);
					contents.add(category);
					titles.add(section.text);
					// 词条
					for ( ExamWord word : section.words ) {
						WordCategory wordCategory = new WordCategory(2, word.partOfSpeech, word.phonetic, word.definition);
						contents.add(wordCategory);
					}
				}
			}
		}
		
		return contents;
	}
	
	/**
	 * The same flattening as loadExamContents, built from a vocabulary entry's parts and senses.
	 */
	public List<WordCategory> loadWordContents(long flags, int bookId) {
		List<WordCategory> contents = new ArrayList<WordCategory>();
		if ( !open() ) {
			return contents;
		}
		
		VocabularyEntry item = VocabularyQuery.queryById(database, bookId, flags);
		if ( item!=null ) {
			if ( item.words!=null && item.words.size()>0 ) {
				List<String> titles = new LinkedList<String>();
				for ( WordPart section : item.words ) {
					WordCategory category = new WordCategory(1, section.text);
					contents.add(category);
					titles.add(section.text);
					// 词条
					for ( WordSense word : section.senses ) {
						WordCategory wordCategory = new WordCategory(2, word.name, word.pronunciation, word.definition);
						contents.add(wordCategory);
					}
				}
			}
		}
		
		return contents;
	}
		
	
	/**
	 * Returns an empty entry when the database cannot be opened, otherwise whatever
	 * VocabularyQuery.queryById returns.
	 */
	public VocabularyEntry loadVocabularyEntry(long flags, int bookId) {
		VocabularyEntry item = new VocabularyEntry();
		if ( !open() ) {
			return item;
		}
		
		item = VocabularyQuery.queryById(database, bookId, flags);
		
		return item;
	}
	
	/**
	 * Emits a type-1 header per part, then type-2 cards of up to four senses, each carrying name,
	 * pronunciation and level as sourceId.
	 */
	public List<ListItemInfo> loadWordCards(long vocFlags, int bookId) {
		List<ListItemInfo> contents = new ArrayList<ListItemInfo>();
		if ( !open() ) {
			return contents;
		}
		
		VocabularyEntry item = VocabularyQuery.queryById(database, bookId, vocFlags);
		if ( item!=null ) {
			if ( item.words!=null && item.words.size()>0 ) {
				List<String> titles = new LinkedList<String>();
				for ( WordPart section : item.words ) {
					ListItemInfo catItemInfo = new ListItemInfo();
					catItemInfo.itemType = 1;
					catItemInfo.data = section.text;
					contents.add(catItemInfo);
					titles.add(section.text);
					// 每张卡片最多4个词条
					int itemCount = section.senses.size();
					// i advances only inside the inner loop, and the break when it reaches the
					// count ends the last card early. Example: 10 senses make cards of 4, 4 and 2;
					// a part with no senses gets only its header.
					for ( int i = 0; i < itemCount; ) {
						List<WordItemInfo> words = new LinkedList<WordItemInfo>();
						for ( int j = 0; j < 4; j++ ) {
							WordItemInfo wordInfo = new WordItemInfo();
							wordInfo.word = section.senses.get(i).name;
							wordInfo.pinyin = section.senses.get(i).pronunciation;
							wordInfo.sourceId = section.senses.get(i).level;
							
							words.add(wordInfo);
							
							if ( ++i>=itemCount ) {
								break;
							}
						}
						
						ListItemInfo wordCardInfo = new ListItemInfo();
						wordCardInfo.itemType = 2;
						wordCardInfo.data = words;
						contents.add(wordCardInfo);
					}
				}
			}
		}
		
		return contents;
	}
	
	
	/**
	 * Clears opened even when no handle exists, so the next load calls open again.
	 */
	public void close() {
		if ( database!=null ) {
			database.close();
			database = null;
		}
		opened = false;
	}
	
}
