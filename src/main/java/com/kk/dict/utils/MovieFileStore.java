/*
 * Locates animation files and a version file in the movie folder under AppGlobals.storagePath.
 * getInstance must run before any instance method, since it is what sets movieDir. The other
 * methods build paths in that folder and check files, and readVersion parses the version file as
 * an integer.
 */
package com.kk.dict.utils;

import app.analytics.UmengReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 负责管理动画文件
 * 
 */
public class MovieFileStore {

	private static final String VERSION_FILE_NAME = "version";
	public static final int MOVIE_MIN_VERSION = 1;
	private static MovieFileStore instance;
	private static String movieDir;

	private MovieFileStore() {

	}

	/**
	 * movieDir is computed from AppGlobals.storagePath on the first call only and kept after that.
	 */
	public static MovieFileStore getInstance() {
		if (instance == null) {
			instance = new MovieFileStore();
			movieDir = AppGlobals.storagePath + "movie/";
		}
		return instance;
	}

    /**
     * Counts every entry in the folder, the version file included. Returns 0 when the folder is
     * missing or cannot be listed.
     */
    public int countFiles() {
        File file = new File(movieDir);
        File[] files = file.listFiles();
        if (files == null) {
            return 0;
        } else {
            return files.length;
        }
    }
    
    public String getMoviePath(String name) {
        return movieDir + name + ".mp4";
    }

	/**
	 * Reads the whole file and parses it as a decimal int. Any failure yields 0 after being
	 * reported, for example a missing file or text such as 3 followed by a newline, which
	 * Integer.valueOf rejects.
	 */
	public int readVersion() {
		String fileName = movieDir + VERSION_FILE_NAME;
		try (InputStream in = new FileInputStream(fileName)) {
			int length = in.available();
			byte[] buf = new byte[length];
			in.read(buf);
			return Integer.valueOf(new String(buf));
		} catch (Exception e) {
			// 收集动画版本文件读异常
			StackTraceElement codeLocation = new Throwable().getStackTrace()[0];
			UmengReporter.reportError(codeLocation.getFileName() + ":" + codeLocation.getLineNumber(), e.toString());
			return 0;
		}
	}
	
	public boolean movieDirExists() {
	    File movieFolder = new File(movieDir);
	    return movieFolder.exists();
	}

	public boolean hasMovie(String name) {
		String filePath = movieDir + name + ".mp4";
        File movieFile = new File(filePath);
        return movieFile.exists();
	}

	/**
	 * Returns false when the folder is absent, so missing files are not reported as an old
	 * version. Otherwise it returns true when the version is below 1, which includes the 0 from an
	 * unreadable file.
	 */
	public boolean isMovieMissing() {
	    String movieFolderPath = AppGlobals.storagePath + "movie/";
	    File movieFolder = new File(movieFolderPath);
	    if (!movieFolder.exists()) {
            DebugGuard.assertNotDebugWithMessage("Movie file is not Exist");
	        return false;
	    }
	    return getInstance().readVersion() < MOVIE_MIN_VERSION;
	}

}
