/*
 * Finds the first non-empty .ttf or .otf file in the storage root's font folder and sets it as the
 * typeface of the given views. The loaded Typeface is cached in static fields together with the
 * path it came from. getTypeface is synchronized so concurrent callers share that cache.
 */
package com.kk.dict.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.io.File;

/**
 * Applies the app's full typeface (the font pack "kkdict_typeface_full", unzipped into the storage
 * root's font/ folder) to text views, so that rare characters show. Without the pack the views keep
 * the system font.
 */
public class FontHelper {

    /**
     * typefacePath is the absolute path that typeface was created from, so a different file found
     * later forces a reload.
     */
    private static Typeface typeface;
    private static String typefacePath;

    public static void applyFont(Context context, TextView... views) {
        Typeface font = getTypeface();
        if (font == null) {
            return;
        }
        for (TextView view : views) {
            // Null entries in views are skipped.
            if (view != null) {
                view.setTypeface(font);
            }
        }
    }

    private static synchronized Typeface getTypeface() {
        File fontFile = findFontFile();
        if (fontFile == null) {
            return null;
        }
        // Reloads when nothing is cached yet or the found file's path differs; a file replaced at
        // the same path keeps the old Typeface.
        if (typeface == null || !fontFile.getAbsolutePath().equals(typefacePath)) {
            try {
                typeface = Typeface.createFromFile(fontFile);
                typefacePath = fontFile.getAbsolutePath();
            } catch (RuntimeException e) {
                app.analytics.UmengReporter.reportError(fontFile.getName(), e.toString());
                return null;
            }
        }
        return typeface;
    }

    private static File findFontFile() {
        if (AppGlobals.storagePath == null) {
            return null;
        }
        File[] files = new File(AppGlobals.storagePath, "font/").listFiles();
        if (files == null) {
            return null;
        }
        // The first match in listing order wins; the extension test ignores case, so KK.TTF also
        // matches.
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && file.length() > 0 && (name.endsWith(".ttf") || name.endsWith(".otf"))) {
                return file;
            }
        }
        return null;
    }
}
