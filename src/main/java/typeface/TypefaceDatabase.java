package typeface;

import com.kk.dict.utils.AppGlobals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The full font pack "kkdict_typeface_full" as installed: unzipped into the storage root's font/
 * folder, a font file (.ttf or .otf, which FontHelper applies) and the file "version" holding the
 * pack's version.
 */
public class TypefaceDatabase {
    private static final String VERSION_FILE_NAME = "version";
    /** The oldest pack version this app reads. */
    public static final int VERSION_REQUIRED = 1;

    private static TypefaceDatabase instance;

    public static synchronized TypefaceDatabase getInstance() {
        if (instance == null) {
            instance = new TypefaceDatabase();
        }
        return instance;
    }

    public String getDirectory() {
        return AppGlobals.storagePath + "font/";
    }

    /** The pack's version, or 0 when none is installed. */
    public int getLocalVersion() {
        try {
            File file = new File(getDirectory(), VERSION_FILE_NAME);
            return Integer.parseInt(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A font file and the pack's version are in place. */
    public boolean isLoaded() {
        File[] files = new File(getDirectory()).listFiles();
        if (files == null || getLocalVersion() <= 0) {
            return false;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.length() > 0 && (name.endsWith(".ttf") || name.endsWith(".otf"))) {
                return true;
            }
        }
        return false;
    }

    /** The installed pack is older than this app reads, so the download page offers an upgrade. */
    public boolean isOutdated() {
        return isLoaded() && getLocalVersion() < VERSION_REQUIRED;
    }

    /** The pack is installed, so the server is asked for its newest version. */
    public boolean needsUpdate() {
        return isLoaded();
    }
}
