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
	 * Which handler an id runs is set only by the switch in handleRequest, e.g.
	 * OP_QUERY_MY_NEW_WORDS runs handleQueryMyNewWords and OP_DELETE_BOOKS_BY_BOOK_ID runs
	 * handleDeleteBooksByBookId. Ids must stay distinct, or two requests share one handler.
	 */
	private static final int OP_DELETE_ALL_NEW_WORDS = 1;
	private static final int OP_DELETE_ALL_MY_NEW_WORDS = 2;
	private static final int OP_DELETE_MY_NEW_WORD_ITEM = 3;
	private static final int OP_QUERY_WORD = 4;
	private static final int OP_QUERY_MY_NEW_WORDS = 5;
	private static final int OP_DELETE_NEW_WORD_ITEM = 6;
	private static final int OP_QUERY_NEW_WORDS = 7;
	private static final int OP_SAVE_NEW_WORD = 8;
	private static final int OP_SAVE_MY_NEW_WORD = 9;
	private static final int OP_DELETE_MY_NEW_WORD_BY_NAME = 10;
	private static final int OP_QUERY_ALL_BOOKS = 11;
	private static final int OP_QUERY_BOOK_BY_TYPE = 12;
	private static final int OP_SAVE_BOOK = 13;
	private static final int OP_DELETE_BOOK_ENTRY = 14;
	private static final int OP_DELETE_BOOKS_BY_BOOK_ID = 15;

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

		// Runs handleQueryMyNewWords, which replies with WordDao.queryAll.
		worker.enqueue(OP_QUERY_MY_NEW_WORDS, obj, cb);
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

		// Runs handleQueryNewWords; the reply is the list of word records.
		worker.enqueue(OP_QUERY_NEW_WORDS, obj, cb);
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

		// Runs handleDeleteAllMyNewWords; the reply is the boolean from WordDao.clearAll.
		worker.enqueue(OP_DELETE_ALL_MY_NEW_WORDS, obj, cb);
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

		// Runs handleQueryAllBooks, which replies with BookHistoryStore.queryAllBooks.
		worker.enqueue(OP_QUERY_ALL_BOOKS, obj, cb);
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

		// Runs handleDeleteAllNewWords, which replies with NewWordStore.clearWords.
		worker.enqueue(OP_DELETE_ALL_NEW_WORDS, obj, cb);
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
		
		worker.enqueue(OP_QUERY_BOOK_BY_TYPE, obj, cb);
	}

	/**
	 * Save the given word info. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void saveMyNewWord(int id, Context context, WordDao.WordInfo info,
			ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context, info };

		// Runs handleSaveMyNewWord, which replies with WordDao.insert.
		worker.enqueue(OP_SAVE_MY_NEW_WORD, obj, cb);
	}

	/**
	 * Save the given book record. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void saveBook(int id, Context context,
			BookHistoryStore.BookRecord record, ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context, record };

		// Runs handleSaveBook, which replies with BookHistoryStore.addBook.
		worker.enqueue(OP_SAVE_BOOK, obj, cb);
	}

	/**
	 * Save the given word record. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void saveNewWord(int id, Context context,
			NewWordStore.WordRecord record, ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context, record };

		// Runs handleSaveNewWord, which replies with NewWordStore.addWord.
		worker.enqueue(OP_SAVE_NEW_WORD, obj, cb);
	}

	/**
	 * Save the given word record. The results aren't returned (fire and
	 * forget).
	 * 
	 * @param context
	 *            The database context.
	 * @param record
	 *            The record to save.
	 */
	public void saveNewWordAsync(Context context, NewWordStore.WordRecord record) {
		// Request id 0 and a null callback: the worker still posts a reply, and the handler drops
		// it because replyTo is null.
		Object[] obj = new Object[] { 0, context, record };

		worker.enqueue(OP_SAVE_NEW_WORD, obj, null);
	}

	/**
	 * Delete the given word from {@link WordDao}. The result is returned with
	 * {@link ReplyCallback#onReply(int, Object)}; nothing is done without a
	 * callback.
	 */
	public void deleteMyNewWordByName(int id, Context context,
			String word, ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context, word };
		// Runs handleDeleteMyNewWordByName, which replies with WordDao.deleteByWord.
		worker.enqueue(OP_DELETE_MY_NEW_WORD_BY_NAME, obj, cb);
	}

	/**
	 * Pass the given dict info to {@link BookHistoryStore}. The result is
	 * returned with {@link ReplyCallback#onReply(int, Object)}; nothing is done
	 * without a callback.
	 */
	public void deleteBookEntry(int id, Context context,
			DictModels.DictInfo entry, ReplyCallback cb) {
		if (null == cb) {
			return;
		}
		Object[] obj = new Object[] { id, context, entry };

		// Runs handleDeleteBookEntry, which replies with BookHistoryStore.deleteEntry.
		worker.enqueue(OP_DELETE_BOOK_ENTRY, obj, cb);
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

		// Runs handleDeleteMyNewWordItem, which replies with WordDao.deleteById.
		worker.enqueue(OP_DELETE_MY_NEW_WORD_ITEM, obj, cb);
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
		// Runs handleDeleteNewWordItem, which replies with NewWordStore.deleteWord.
		worker.enqueue(OP_DELETE_NEW_WORD_ITEM, obj, cb);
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

		// Runs handleDeleteBooksByBookId, which replies with BookHistoryStore.deleteBooksByBookId.
		worker.enqueue(OP_DELETE_BOOKS_BY_BOOK_ID, obj, cb);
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

		private void handleDeleteBooksByBookId(Object item, Object replyTo) {
			// Handlers run on the worker thread and use the request's own context, not the stored
			// application context.
			Object[] obj = (Object[]) item;
			// Unboxing obj[0] throws if it is null; every public method here puts an int id there.
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			Integer bookId = (Integer) obj[2];

			Boolean ret = BookHistoryStore.deleteBooksByBookId(context, bookId);

			sendReply(id, replyTo, ret);
		}

		private void handleSaveNewWord(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			NewWordStore.WordRecord insertInfo = (NewWordStore.WordRecord) obj[2];

			Boolean ret = NewWordStore.addWord(context, insertInfo);

			sendReply(id, replyTo, ret);
		}

		private void handleDeleteBookEntry(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			DictModels.DictInfo entry = (DictModels.DictInfo) obj[2];

			DictModels.DictInfo ret = BookHistoryStore.deleteEntry(context, entry);

			sendReply(id, replyTo, ret);
		}

		private void handleDeleteMyNewWordByName(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			String word = (String) obj[2];

			Boolean ret = WordDao.deleteByWord(context, word);

			sendReply(id, replyTo, ret);
		}

		private void handleSaveBook(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			BookHistoryStore.BookRecord record = (BookHistoryStore.BookRecord) obj[2];

			Boolean ret = BookHistoryStore.addBook(context, record);

			sendReply(id, replyTo, ret);
		}

		private void handleQueryMyNewWords(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];

			Object ret = WordDao.queryAll(context);

			sendReply(id, replyTo, ret);
		}

		private void handleDeleteAllNewWords(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];

			Boolean ret = NewWordStore.clearWords(context);

			sendReply(id, replyTo, ret);
		}

		private void handleDeleteAllMyNewWords(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];

			boolean ret = WordDao.clearAll(context);

			sendReply(id, replyTo, ret);
		}

		private void handleQueryNewWords(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];

			List<NewWordStore.WordRecord> ret = NewWordStore.queryAllWords(context);

			sendReply(id, replyTo, ret);
		}

		private void handleQueryAllBooks(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];

			Object ret = BookHistoryStore.queryAllBooks(context);

			sendReply(id, replyTo, ret);
		}

		private void handleDeleteMyNewWordItem(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			WordDao.WordInfo deleteInfo = (WordDao.WordInfo) obj[2];

			WordDao.WordInfo ret = WordDao.deleteById(context, deleteInfo);

			sendReply(id, replyTo, ret);
		}

		private void handleSaveMyNewWord(Object item, Object replyTo) {
			Object[] obj = (Object[]) item;
			int id = (Integer) obj[0];
			Context context = (Context) obj[1];
			WordDao.WordInfo info = (WordDao.WordInfo) obj[2];

			Object ret = WordDao.insert(context, info);

			sendReply(id, replyTo, ret);
		}

		private void handleDeleteNewWordItem(Object item, Object replyTo) {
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
			case OP_DELETE_ALL_NEW_WORDS:
				handleDeleteAllNewWords(msg.obj, msg.replyTo);
				break;
			case OP_DELETE_ALL_MY_NEW_WORDS:
				handleDeleteAllMyNewWords(msg.obj, msg.replyTo);
				break;
			case OP_DELETE_MY_NEW_WORD_ITEM:
				handleDeleteMyNewWordItem(msg.obj, msg.replyTo);
				break;
			case OP_QUERY_WORD:
				handleQueryWordByName(msg.obj, msg.replyTo);
				break;
			case OP_QUERY_MY_NEW_WORDS:
				handleQueryMyNewWords(msg.obj, msg.replyTo);
				break;
			case OP_DELETE_NEW_WORD_ITEM:
				handleDeleteNewWordItem(msg.obj, msg.replyTo);
				break;
			case OP_QUERY_NEW_WORDS:
				handleQueryNewWords(msg.obj, msg.replyTo);
				break;
			case OP_SAVE_NEW_WORD:
				handleSaveNewWord(msg.obj, msg.replyTo);
				break;
			case OP_SAVE_MY_NEW_WORD:
				handleSaveMyNewWord(msg.obj, msg.replyTo);
				break;
			case OP_DELETE_MY_NEW_WORD_BY_NAME:
				handleDeleteMyNewWordByName(msg.obj, msg.replyTo);
				break;
			case OP_QUERY_ALL_BOOKS:
				handleQueryAllBooks(msg.obj, msg.replyTo);
				break;
			case OP_QUERY_BOOK_BY_TYPE:
				handleQueryBookByType(msg.obj, msg.replyTo);
				break;
			case OP_SAVE_BOOK:
				handleSaveBook(msg.obj, msg.replyTo);
				break;
			case OP_DELETE_BOOK_ENTRY:
				handleDeleteBookEntry(msg.obj, msg.replyTo);
				break;
			case OP_DELETE_BOOKS_BY_BOOK_ID:
				handleDeleteBooksByBookId(msg.obj, msg.replyTo);
				break;
			default:
				// An unknown id sends no reply, so its callback is never called.
				DebugGuard.assertNotDebugWithCode(msg.what);
				break;
			}
		}
	}
}
