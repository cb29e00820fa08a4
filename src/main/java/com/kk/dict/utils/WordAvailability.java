/*
 * Answers whether movie data for a word exists. It checks the movie database first and the movie
 * files as a fallback, through the MovieDatabase and MovieFileStore singletons.
 */
package com.kk.dict.utils;

import com.kk.dict.db.movie.MovieDatabase;

public class WordAvailability {

	private static WordAvailability INSTANCE = new WordAvailability();
	
	private WordAvailability() {
		
	}
	
	public static WordAvailability getInstance() {
		return INSTANCE;
	}
	
	/**
	 * 数据库存在时取数据库中的值，否则取动画文件的版本号
	 */
	public int getVersion() {
		if (MovieDatabase.getInstance().databaseExists()) {
			return MovieDatabase.getInstance().getVersion();
		} else {
			return MovieFileStore.getInstance().readVersion();
		}
	}
	
	/**
	 * 判断docId是否有效，判断的时候会兼顾数据库中和文件中的数据
	 */
	public boolean hasWord(int docId) {
		if (hasMovieWord(docId)) {
			return true;
		}
		if (hasFileWord(docId)) {
			return true;
		}
		return false;
	}

	public boolean hasMovieWord(int docId) {
		if (MovieDatabase.getInstance().hasMovie(docId)) {
			return true;
		}
		return false;
	}

	/**
	 * File names are the docId in uppercase hex, padded to four digits. For example, 255 gives
	 * 00FF.mp4 and 19968 gives 4E00.mp4.
	 */
	public boolean hasFileWord(int docId) {
		String movieName = String.format("%04X", docId);
		if (MovieFileStore.getInstance().hasMovie(movieName)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断数据是否是可用的，判断的时候会兼顾数据库和文件
	 */
	public boolean isDataAvailable() {
		// Without a database, the folder merely existing counts as available. With a database, the
		// answer depends only on needsUpgrade and not on the files.
		if (!MovieDatabase.getInstance().databaseExists()) {
			if (MovieFileStore.getInstance().movieDirExists()) {
				return true;
			}
			return false;		
		} else {
			return !MovieDatabase.getInstance().needsUpgrade();
		}
	}
}
