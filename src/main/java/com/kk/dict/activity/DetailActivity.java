/*
 * Holds only string constants, the intent extra names and two private keys, for a screen marked
 * deprecated that has no behaviour of its own.
 */
package com.kk.dict.activity;

@Deprecated
public class DetailActivity extends BaseActivity {
    private static final String KEY_SHARE_TONGYIZI = "share_tongyizi";
    private static final String KEY_IS_SHOW_FIRST = "isShowFirst";

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ZI = "zi";
    public static final String EXTRA_ZIPIN = "zipin";
    public static final String EXTRA_PINYIN = "pinyin";
    public static final String EXTRA_IS_QUERY_ALL = "IsQueryAll";
}
