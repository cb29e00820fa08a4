package com.kk.dict.dictsw.provider;

import android.content.Context;

import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.DictModels;

import java.util.List;

/**
 * Access to the different tables in the database, which is done asynchronously.
 * 
 * There is a single thread to do all the operations, so they are executed one
 * after another.
 * 
 */
public class AsyncDictDatabase extends AsyncOperationBase {

	/**
	 * Which handler an id runs is set only by the switch in handleRequest, e.g. OP_DELETE_BOOK
	 * runs handleQueryAllBooks and OP_RESET runs handleQueryBookCount. Ids must stay distinct, or
	 * two requests share one handler.
	 */
	private static final int OP_QUERY_SETTING = 1;
	private static final int OP_QUERY_HISTORY = 2;
	private static final int OP_DELETE_INFO = 3;
	private static final int OP_QUERY_WORD = 4;
	private static final int OP_DELETE_BOOK = 5;
	private static final int OP_QUERY_BOOK = 6;
	private static final int OP_DELETE_GROUP = 7;
	private static final int OP_SAVE_BOOK = 8;
	private static final int OP_QUERY_NEW_WORD = 9;
	private static final int OP_SAVE_WORD = 10;
	private static final int OP_QUERY_ALL = 11;
	private static final int OP_COUNT_BOOK = 12;
	private static final int OP_LOAD_INFO = 13;
	private static final int OP_LOAD_DICT = 14;
	private static final int OP_RESET = 15;

	/** The shared instance. */
	private static AsyncDictDatabase instance;

	/** The worker thread for async database operations. */
	private DatabaseWorker worker;

	/**
	 * Get the instance of this class.
	 * 
	 * @param context
	 *            The current context.
	 * @return The instance of the class.
	 */
	public static AsyncDictDatabase getInstance(Context context) {
		// The first call creates the instance and starts its worker thread; later calls return it
		// and ignore their context.
		if (instance == null) {
			instance = new AsyncDictDatabase(context);
		}
		return instance;
	}

	/**
	 * The constructor.
	 * 
	 * Creates a worker thread to do the actual database operations and start
	 * it.
	 * 
	 * @param context
	 *            The context to use for the database operations.
	 */
	private AsyncDictDatabase(Context context) {
		super(context);
		worker = new DatabaseWorker();
		// No code in this class interrupts the worker, so the thread stays alive as long as the
		// process.
		worker.start();
	}

	/**
	 * Query all entries of {@link WordDao}. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void queryMyNewWords(int id, Context context, ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		// Request layout: obj[0] is the boxed id and obj[1] the context; the handler reads the
		// array by position, so order and types must match it.
		Object[] obj = new Object[] { id, context };

		// Runs handleQueryAllBooks, which replies with WordDao.queryAll.
		worker.enqueue(OP_DELETE_BOOK, obj, cb);
	}

	/**
	 * Query all words of {@link NewWordStore}. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void queryNewWords(int id, Context context, ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context };

		// Runs handleQueryAllNewWords; the reply is the list of word records.
		worker.enqueue(OP_DELETE_GROUP, obj, cb);
	}

	/**
	 * Clear the entries of {@link WordDao}. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void deleteAllMyNewWords(int id, Context context, ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context };

		// Runs handleQueryNewWords; the reply is the boolean from WordDao.clearAll.
		worker.enqueue(OP_QUERY_HISTORY, obj, cb);
	}

	/**
	 * Query all entries of {@link BookHistoryStore}. The result is returned
	 * with {@link ReplyCallback#onReply(int, Object)}; nothing is done without
	 * a callback.
	 */
	public void queryAllBooks(int id, Context context, ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context };

		// Runs handleQueryAllWords, which replies with BookHistoryStore.queryAllBooks.
		worker.enqueue(OP_QUERY_ALL, obj, cb);
	}

	/**
	 * Clear the words of {@link NewWordStore}. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void deleteAllNewWords(int id, Context context, ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context };

		// Runs handleQueryDictSetting, which replies with NewWordStore.clearWords.
		worker.enqueue(OP_QUERY_SETTING, obj, cb);
	}

	/**
	 * Query the books with the given book id and type. The result is returned
	 * with {@link ReplyCallback#onReply(int, Object)}; nothing is done without
	 * a callback.
	 */
	public void queryBookByType(int id, Context context, int bookId, int type,
			ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		// bookId and type go to obj[2] and obj[3], the order in which handleQueryBookByType reads
		// them.
		Object[] obj = new Object[] { id, context, bookId, type };
		
		worker.enqueue(OP_COUNT_BOOK, obj, cb);
	}

	/**
	 * Save the given word info. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void saveMyNewWord(int id, Context context, WordDao.WordInfo infos,
			ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context, infos };

		// Runs handleSaveDictInfo, which replies with WordDao.insert.
		worker.enqueue(OP_QUERY_NEW_WORD, obj, cb);
	}

	/**
	 * Save the given book record. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void saveBook(int id, Context context,
			BookHistoryStore.BookRecord search, ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context, search };

		// Runs handleSaveWordInfo, which replies with BookHistoryStore.addBook.
		worker.enqueue(OP_LOAD_INFO, obj, cb);
	}

	/**
	 * Save the given word record. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void saveNewWord(int id, Context context,
			NewWordStore.WordRecord search, ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context, search };

		// Runs handleSaveBookInfo, which replies with NewWordStore.addWord.
		worker.enqueue(OP_SAVE_BOOK, obj, cb);
	}

	/**
	 * Save the given word record. The results aren't returned (fire and
	 * forget).
	 * 
	 * @param context
	 *            The database context.
	 * @param search
	 *            The record to save.
	 */
	public void saveNewWordAsync(Context context, NewWordStore.WordRecord search) {
		// Request id 0 and a null callback: the worker still posts a reply, and the handler drops
		// it because replyTo is null.
		Object[] obj = new Object[] { 0, context, search };

		worker.enqueue(OP_SAVE_BOOK, obj, null);
	}

	/**
	 * Delete the given word from {@link WordDao}. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void deleteMyNewWordByName(int id, Context context,
			String search, ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context, search };
		// Runs handleSaveWordName, which replies with WordDao.deleteByWord.
		worker.enqueue(OP_SAVE_WORD, obj, cb);
	}

	/**
	 * Pass the given dict info to {@link BookHistoryStore}. The result is
	 * returned with {@link ReplyCallback#onReply(int, Object)}; nothing is done
	 * without a callback.
	 */
	public void deleteBookEntry(int id, Context context,
			DictModels.DictInfo search, ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context, search };

		// Runs handleSaveDictModel, which replies with BookHistoryStore.deleteEntry.
		worker.enqueue(OP_LOAD_DICT, obj, cb);
	}

	/**
	 * Delete the given word info. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void deleteMyNewWordItem(int id, Context context,
			WordDao.WordInfo deleteInfo, ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context, deleteInfo };

		// Runs handleDeleteDictInfo, which replies with WordDao.deleteById.
		worker.enqueue(OP_DELETE_INFO, obj, cb);
	}

	/**
	 * Delete the given word record. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void deleteNewWordItem(int id, Context context,
			NewWordStore.WordRecord deleteInfo, ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context, deleteInfo };
		// Runs handleDeleteBookInfo, which replies with NewWordStore.deleteWord.
		worker.enqueue(OP_QUERY_BOOK, obj, cb);
	}

	/**
	 * Query {@link WordDao} for the given word. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void queryWordByName(int id, Context context, String search,
			ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context, search };
		// Runs handleQueryWordByName, which replies with WordDao.queryByWord.
		worker.enqueue(OP_QUERY_WORD, obj, cb);
	}

	/**
	 * Delete the books with the given book id. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void deleteBooksByBookId(int id, Context context, int bookId,
			ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context, bookId };

		// Runs handleQueryBookCount, which replies with BookHistoryStore.deleteBooksByBookId.
		worker.enqueue(OP_RESET, obj, cb);
	}

	/**
	 * Asynchronous worker for the database operations.
	 * 
	 * All requested database operations are in its queue and executed one
	 * after another. When an operation finishes the worker sends the result
	 * back to the callback.
	 * 
	 */
	private class DatabaseWorker extends WorkerThread {

		/**
		 * Basic ctor.
		 * 
		 */
		public DatabaseWorker() {
			super("AsyncDictDatabase WorkHandler");
		}

		private void handleQueryBookCount(Object item, Object replyTo) {
			// Handlers run on the worker thread and use the request's own context, not the stored
			// application context.
			Object[] obj = (Object[]) item;
			// Unboxing obj[0] throws if it is null; every public method here puts an int id there.
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			Integer search = (Integer) obj[2];

			Boolean ret = BookHistoryStore.deleteBooksByBookId(context, search);

			sendReply(id, replyTo, ret);
		}

		private void handleSaveBookInfo(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			NewWordStore.WordRecord insertInfo = (NewWordStore.WordRecord) obj[2];

			Boolean ret = NewWordStore.addWord(context, insertInfo);

			sendReply(id, replyTo, ret);
		}

		private void handleSaveDictModel(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			DictModels.DictInfo search = (DictModels.DictInfo) obj[2];

			DictModels.DictInfo ret = BookHistoryStore.deleteEntry(context, search);

			sendReply(id, replyTo, ret);
		}

		private void handleSaveWordName(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			String insert = (String) obj[2];

			Boolean ret = WordDao.deleteByWord(context, insert);

			sendReply(id, replyTo, ret);
		}

		private void handleSaveWordInfo(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			BookHistoryStore.BookRecord search = (BookHistoryStore.BookRecord) obj[2];

			Boolean ret = BookHistoryStore.addBook(context, search);

			sendReply(id, replyTo, ret);
		}

		private void handleQueryAllBooks(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];

			Object ret = WordDao.queryAll(context);

			sendReply(id, replyTo, ret);
		}

		private void handleQueryDictSetting(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];

			Boolean ret = NewWordStore.clearWords(context);

			sendReply(id, replyTo, ret);
		}

		private void handleQueryNewWords(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];

			boolean ret = WordDao.clearAll(context);

			sendReply(id, replyTo, ret);
		}

		private void handleQueryAllNewWords(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];

			List<NewWordStore.WordRecord> ret = NewWordStore.queryAllWords(context);

			sendReply(id, replyTo, ret);
		}

		private void handleQueryAllWords(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];

			Object ret = BookHistoryStore.queryAllBooks(context);

			sendReply(id, replyTo, ret);
		}

		private void handleDeleteDictInfo(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			WordDao.WordInfo deleteInfo = (WordDao.WordInfo) obj[2];

			WordDao.WordInfo ret = WordDao.deleteById(context, deleteInfo);

			sendReply(id, replyTo, ret);
		}

		private void handleSaveDictInfo(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			WordDao.WordInfo info = (WordDao.WordInfo) obj[2];

			Object ret = WordDao.insert(context, info);

			sendReply(id, replyTo, ret);
		}

		private void handleDeleteBookInfo(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			NewWordStore.WordRecord deleteInfo = (NewWordStore.WordRecord) obj[2];

			Object ret = NewWordStore.deleteWord(context, deleteInfo);

			sendReply(id, replyTo, ret);
		}

		private void handleQueryWordByName(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			String search = (String) obj[2];

			WordDao.WordInfo ret = WordDao.queryByWord(context, search);

			sendReply(id, replyTo, ret);
		}

		private void handleQueryBookByType(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			Integer bookId = (Integer) obj[2];
			Integer type = (Integer) obj[3];

			Object ret = BookHistoryStore.findBook(context, bookId, type);

			sendReply(id, replyTo, ret);
		}

		/**
		 * Dispatch an asynchronous request to its handler.
		 * 
		 * @param msg
		 *            The asynchronous request.
		 */
		@Override
		protected void handleRequest(WorkRequest msg) {
			// Requests are handled one at a time on the worker, so database calls made through
			// this class do not overlap each other.
			switch (msg.what) {
			case OP_QUERY_SETTING:
				handleQueryDictSetting(msg.obj, msg.replyTo);
				break;
			case OP_QUERY_HISTORY:
				handleQueryNewWords(msg.obj, msg.replyTo);
				break;
			case OP_DELETE_INFO:
				handleDeleteDictInfo(msg.obj, msg.replyTo);
				break;
			case OP_QUERY_WORD:
				handleQueryWordByName(msg.obj, msg.replyTo);
				break;
			case OP_DELETE_BOOK:
				handleQueryAllBooks(msg.obj, msg.replyTo);
				break;
			case OP_QUERY_BOOK:
				handleDeleteBookInfo(msg.obj, msg.replyTo);
				break;
			case OP_DELETE_GROUP:
				handleQueryAllNewWords(msg.obj, msg.replyTo);
				break;
			case OP_SAVE_BOOK:
				handleSaveBookInfo(msg.obj, msg.replyTo);
				break;
			case OP_QUERY_NEW_WORD:
				handleSaveDictInfo(msg.obj, msg.replyTo);
				break;
			case OP_SAVE_WORD:
				handleSaveWordName(msg.obj, msg.replyTo);
				break;
			case OP_QUERY_ALL:
				handleQueryAllWords(msg.obj, msg.replyTo);
				break;
			case OP_COUNT_BOOK:
				handleQueryBookByType(msg.obj, msg.replyTo);
				break;
			case OP_LOAD_INFO:
				handleSaveWordInfo(msg.obj, msg.replyTo);
				break;
			case OP_LOAD_DICT:
				handleSaveDictModel(msg.obj, msg.replyTo);
				break;
			case OP_RESET:
				handleQueryBookCount(msg.obj, msg.replyTo);
				break;
			default:
				// An unknown id sends no reply, so its callback is never called.
				DebugGuard.assertNotDebugWithCode(msg.what);
				break;
			}
		}
	}
}
