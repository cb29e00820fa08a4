/*
 * Caches one text string per dictionary, keyed by the current text-size setting. Each getter reads
 * SettingDao.getTextSize and queries its database singleton only when its cached string is null or
 * empty, or was fetched for a different size. Otherwise it returns the stored string. The fields
 * are static, so every caller in the process shares them, and each getter has its own string and
 * size pair.
 */
package com.kk.dict.db;

import android.content.Context;
import android.text.TextUtils;

import com.kk.dict.db.dict.ZidianDatabase;
import com.kk.dict.db.kangxi.KangxiDatabase;
import com.kk.dict.db.shuowen.ShuowenDatabase;
import com.kk.dict.db.xiangjie.XiangjieDatabase;
import com.kk.dict.db.xinhua.XinhuaDatabase;
import com.kk.dict.dictsw.provider.SettingDao;

public class DictionaryTextCache {

    private static String cachedFieldA;
    private static String cachedXiangjie;
    private static String cachedXinhua;
    private static int cachedXinhuaSize;
    private static String cachedKangxi;
    private static int cachedKangxiSize;
    private static int cachedFontSizeA;
    private static int cachedXiangjieSize;
    private static int cachedShuowenSize;
    private static String cachedFieldC;
    private static String cachedShuowen;
    private static int cachedFieldI;

    /**
     * Example: a first call at size 2 queries and stores size 2, and a second call at 2 returns
     * the stored text. After the setting becomes 3, the next call queries again. An empty result
     * never counts as cached, so it is re-queried on every call.
     */
    public static String getKangxiText(Context context) {
        int fontSize = SettingDao.getTextSize(context);
        if (TextUtils.isEmpty(cachedKangxi) || cachedKangxiSize != fontSize) {
            cachedKangxiSize = fontSize;
            cachedKangxi = KangxiDatabase.getInstance().getText(fontSize);
        }
        return cachedKangxi;
    }

    /**
     * Same rule as getKangxiText, kept in cachedShuowen and cachedShuowenSize.
     */
    public static String getShuowenText(Context context) {
        int fontSize = SettingDao.getTextSize(context);
        if (TextUtils.isEmpty(cachedShuowen) || cachedShuowenSize != fontSize) {
            cachedShuowenSize = fontSize;
            cachedShuowen = ShuowenDatabase.getInstance().getFontSizeName(fontSize);
        }
        return cachedShuowen;
    }

    /**
     * Same rule as getKangxiText, kept in cachedXiangjie and cachedXiangjieSize.
     */
    public static String getXiangjieText(Context context) {
        int fontSize = SettingDao.getTextSize(context);
        if (TextUtils.isEmpty(cachedXiangjie) || cachedXiangjieSize != fontSize) {
            cachedXiangjieSize = fontSize;
            cachedXiangjie = XiangjieDatabase.getInstance().getText(fontSize);
        }
        return cachedXiangjie;
    }

    /**
     * Same rule as getKangxiText, kept in cachedXinhua and cachedXinhuaSize.
     */
    public static String getXinhuaText(Context context) {
        int fontSize = SettingDao.getTextSize(context);
        if (TextUtils.isEmpty(cachedXinhua) || cachedXinhuaSize != fontSize) {
            cachedXinhuaSize = fontSize;
            cachedXinhua = XinhuaDatabase.getInstance().getText(fontSize);
        }
        return cachedXinhua;
    }

    /**
     * Same rule as getKangxiText, backed by ZidianDatabase and kept in cachedFieldA and
     * cachedFontSizeA.
     */
    public static String getCachedFieldE(Context context) {
        int fontSize = SettingDao.getTextSize(context);
        if (TextUtils.isEmpty(cachedFieldA)
                || cachedFontSizeA != fontSize) {
            cachedFontSizeA = fontSize;
            cachedFieldA = ZidianDatabase.getInstance().getText(fontSize);
        }
        return cachedFieldA;
    }

}
