/*
 * Holds fixed string identifiers as public static final String fields: event names, partner
 * strings whose field names end in Key or Message, and a few outcome values. Nothing runs here;
 * there are no methods and no instance state, so callers read the fields directly, e.g.
 * EventKeys.detailResume. Each field is a constant initialised with a literal, so the Java
 * compiler copies the literal into every class that reads it, and a changed value reaches only
 * callers recompiled against this class. Most values are the field name's camel-case words
 * lower-cased and joined by underscores, and they group by a leading word such as detail_, search_
 * or download_page_.
 */
package app.analytics;

/**
 * Every member is static, so the class is used through its name alone; an instance created with
 * new EventKeys() has nothing of its own to read.
 */
public class EventKeys {
    
    /**
     * The naming rule, traced: eventResume splits into event and Resume, which lower-cased and
     * joined give event_resume. Constants whose value departs from this rule are marked where they
     * appear, because whatever receives these strings sees only the value, never the field name.
     */
    public final static String eventResume = "event_resume";
    
    public final static String machineCpu = "machine_cpu";
    /**
     * This string is separate from machine_cpu above. Only the naming pairs the two, and nothing
     * in this class links them, so editing one value leaves the other unchanged.
     */
    public final static String machineCpuKey = "machine_cpu_key";
    
    /**
     * Constants from here through detailPictureClick share the detail_ prefix.
     */
    public final static String detailResume = "detail_resume";
    
    public final static String detailMenuClick = "detail_menu_click";
    
    /**
     * The detail download strings form a grid. Movie and voice each have four strings, one per
     * pair of network (wifi or mobiledata) and step (prompt or confirm). Plain download has one
     * wifi string with no step and two mobiledata strings, one per step.
     */
    public final static String detailWifiDownload = "detail_wifi_download";
    
    public final static String detailMobiledataDownloadPrompt = "detail_mobiledata_download_prompt";
    
    public final static String detailMobiledataDownloadConfirm = "detail_mobiledata_download_confirm";
    
    public final static String detailWifiDownloadMoviePrompt = "detail_wifi_download_movie_prompt";
    
    public final static String detailMobiledataDownloadMoviePrompt = "detail_mobiledata_download_movie_prompt";
    
    public final static String detailWifiDownloadMovieConfirm = "detail_wifi_download_movie_confirm";
    
    public final static String detailMobiledataDownloadMovieConfirm = "detail_mobiledata_download_movie_confirm";
    
    public final static String detailWifiDownloadVoicePrompt = "detail_wifi_download_voice_prompt";
    
    public final static String detailMobiledataDownloadVoicePrompt = "detail_mobiledata_download_voice_prompt";
    
    public final static String detailWifiDownloadVoiceConfirm = "detail_wifi_download_voice_confirm";
    
    public final static String detailMobiledataDownloadVoiceConfirm = "detail_mobiledata_download_voice_confirm";
    
    /**
     * This value and the next six end in _click, which their field names leave out. For example,
     * detailFavorites yields detail_favorites_click, not detail_favorites. Search logs or stored
     * data by the string form.
     */
    public final static String detailWordSize = "detail_word_size_click";
    
    public final static String detailFavorites = "detail_favorites_click";
    
    public final static String detailHistory = "detail_history_click";
    
    public final static String detailSearch = "detail_search_click";
    
    public final static String detailJianfan = "detail_jianfan_click";
    
    public final static String detailVoice = "detail_voice_click";
    
    public final static String detailMovie = "detail_movie_click";
    
    /**
     * No _click suffix is added here; the value is exactly detail_movie_without_prompt.
     */
    public final static String detailMovieWithoutPrompt = "detail_movie_without_prompt";
    
    //播放按钮
    public final static String detailMoviePlay = "detail_movie_play";
    
    /**
     * A download_click and upgrade_click pair recurs for xiangjie, zuci, shuowen and kangxi. Each
     * is a distinct string, so adding another item takes two new constants.
     */
    public final static String detailXiangjieDownloadClick = "detail_xiangjie_download_click";
    
    public final static String detailXiangjieUpgradeClick = "detail_xiangjie_upgrade_click";

    /**
     * Presence and absence are two separate strings, not one string with a flag. Code choosing
     * between them picks the whole value. The same split appears for chengyu below.
     */
    public final static String detailZuciHasZuci = "detail_zuci_has_zuci";
    
    public final static String detailZuciWithoutZuci = "detail_zuci_without_zuci";
    
    public final static String detailZuciDownloadClick = "detail_zuci_download_click";
    
    public final static String detailZuciUpgradeClick = "detail_zuci_upgrade_click";

    public final static String detailZuciClick = "detail_zuci_click";
    
    public final static String detailChengyuHasChengyu = "detail_chengyu_has_chengyu";
    
    public final static String detailChengyuWithoutChengyu = "detail_chengyu_without_chengyu";
    
    public final static String detailChengyuClick = "detail_chengyu_click";
    
    public final static String detailShuowenDownloadClick = "detail_shuowen_download_click";
    
    public final static String detailShuowenUpgradeClick = "detail_shuowen_upgrade_click";
    
    public final static String detailKangxiDownloadClick = "detail_kangxi_download_click";
    
    public final static String detailKangxiUpgradeClick = "detail_kangxi_upgrade_click";
    
    public final static String detailPictureClick = "detail_picture_click";
    
    /**
     * Constants through searchClearHistoryClick share the search_ prefix.
     */
    public final static String searchResume = "search_resume";
    
    
    public final static String searchPinyinLookup = "search_pinyin_lookup";
    
    public final static String searchHanziLookup = "search_hanzi_lookup";
    
    public final static String searchCizuLookup = "search_cizu_lookup";
    
    public final static String searchErrorPinyinLookup = "search_error_pinyin_lookup";
    
    public final static String searchErrorCharLookup = "search_error_char_lookup";
    
    public final static String searchOnlineClick = "search_online_click";
    
    public final static String searchHistoryClick = "search_history_click";
    
    public final static String searchContentClick = "search_content_click";
    
    public final static String searchClearHistoryClick = "search_clear_history_click";

    /**
     * searchresult is a single lower-case word in both the field and the value. These values
     * therefore begin searchresult_, not search_result_, and stay distinct from the pinyin_result_
     * constants further down.
     */
    public final static String searchresultPinyinSyllableResume = "searchresult_pinyin_syllable_resume";
    
    public final static String searchresultPinyinResultResume = "searchresult_pinyin_result_resume";
    public final static String searchresultPinyinResultShendiaoClick = "searchresult_pinyin_result_shendiao_click";
    public final static String searchresultPinyinResultLookupMore = "searchresult_pinyin_result_lookup_more";
    /**
     * A download_db and upgrade_db pair recurs under searchresult_pinyin_result_,
     * searchresult_hanzi_result_, bushou_result_, pinyin_result_, cizu_result_ and
     * ciyu_online_result_. Each prefix yields its own two strings.
     */
    public final static String searchresultPinyinResultDownloadDb = "searchresult_pinyin_result_download_db";
    public final static String searchresultPinyinResultUpgradeDb = "searchresult_pinyin_result_upgrade_db";
    public final static String searchresultPinyinResultWordClick = "searchresult_pinyin_result_word_click";
    
    public final static String searchresultHanziResultResume = "searchresult_hanzi_result_resume";
    public final static String searchresultHanziResultCountClick = "searchresult_hanzi_result_count_click";
    public final static String searchresultHanziResultLookupMore = "searchresult_hanzi_result_lookup_more";
    public final static String searchresultHanziResultDownloadDb = "searchresult_hanzi_result_download_db";
    public final static String searchresultHanziResultUpgradeDb = "searchresult_hanzi_result_upgrade_db";
    public final static String searchresultHanziResultWordClick = "searchresult_hanzi_result_word_click";

    
    /**
     * bushou_result_ is a separate prefix from bushou_bushou_ further down; the two groups share
     * no value.
     */
    public final static String bushouResultResume = "bushou_result_resume";
    public final static String bushouResultCountClick = "bushou_result_count_click";
    
    public final static String bushouResultLookupMore = "bushou_result_lookup_more";
    public final static String bushouResultDownloadDb = "bushou_result_download_db";
    public final static String bushouResultUpgradeDb = "bushou_result_upgrade_db";
    
    public final static String bushouResultWordClick = "bushou_result_word_click";
    
    public final static String bihuaResultResume = "bihua_result_resume";
    
    public final static String bihuaResultHeaderClick = "bihua_result_header_click";
    
    public final static String bihuaResultBushouClick = "bihua_result_bushou_click";
    
    public final static String pinyinResultResume = "pinyin_result_resume";
    
    public final static String pinyinResultShengdiaoClick = "pinyin_result_shengdiao_click";
    
    public final static String pinyinResultLookupMore = "pinyin_result_lookup_more";
    
    public final static String pinyinResultDownloadDb = "pinyin_result_download_db";
    
    public final static String pinyinResultUpgradeDb = "pinyin_result_upgrade_db";
    
    public final static String pinyinResultWordClick = "pinyin_result_word_click";
    
    public final static String pinyinResultSimilarClick = "pinyin_result_similar_click";
    /**
     * The value is pinyin_result_similar_key. It drops the click word that the field name carries,
     * so it is not pinyin_result_similar_click with _key appended.
     */
    public final static String pinyinResultSimilarClickKey = "pinyin_result_similar_key";
    
    public final static String pinyinSyllableResume = "pinyin_syllable_resume";
    
    public final static String pinyinSyllableClick = "pinyin_syllable_click";
    
    public final static String pinyinSyllableMenuClick = "pinyin_syllable_menu_click";

    /**
     * The vocabulary_ constants cover the resume string and three click strings.
     */
    public final static String vocabularyResume = "vocabulary_resume";
    
    public final static String vocabularyHistoryClick = "vocabulary_history_click";
    
    public final static String vocabularyMyNewWordClick = "vocabulary_my_new_word_click";
    
    public final static String vocabularyRecommendClick = "vocabulary_recommend_click";
    
    public final static String myNewWordResume = "my_new_word_resume";
    
    public final static String newWordResume = "new_word_resume";
    
    public final static String gradeWordResume = "grade_word_resume";
    
    /**
     * The repeated word is part of the value: bihua_bihua_resume, not bihua_resume.
     */
    public final static String bihuaBihuaResume = "bihua_bihua_resume";
    
    public final static String bishunResume = "bishun_resume";
    
    public final static String bushouBushouResume = "bushou_bushou_resume";
    
    public final static String bushouBushouClick = "bushou_bushou_click";
    
    public final static String bushouBushouMenuClick = "bushou_bushou_menu_click";
    
    /**
     * The cizu_ group runs through cizuDetailResume. The online constants further down use a
     * different spelling in their values.
     */
    public final static String cizuResultResume = "cizu_result_resume";
    
    public final static String cizuResultDownloadDb = "cizu_result_download_db";
    
    public final static String cizuResultUpgradeDb = "cizu_result_upgrade_db";
    
    public final static String cizuMenuClick = "cizu_menu_click";
    
    public final static String cizuSearchClick = "cizu_search_click";
    
    public final static String cizuHistoryClick = "cizu_history_click";
    
    public final static String cizuWordsizeClick = "cizu_wordsize_click";
    
    public final static String cizuDetailResume = "cizu_detail_resume";
    
    /**
     * The leyuan_ group is a resume string plus four click strings.
     */
    public final static String leyuanResume = "leyuan_resume";
    
    public final static String leyuanPrimaryClick = "leyuan_primary_click";
    
    public final static String leyuanWakuanClick = "leyuan_wakuan_click";
    
    public final static String leyuanAdultClick = "leyuan_adult_click";
    
    /**
     * A digit joins the word before it without an underscore, so Magic18 becomes magic18 and the
     * value is leyuan_magic18_click. errorReport3, hasRootPermission2 and the other numbered
     * constants below follow the same rule.
     */
    public final static String leyuanMagic18Click = "leyuan_magic18_click";
    
    /**
     * Unlike most groups, this pair names a lifecycle step, resume or pause, with no screen word
     * after the activity_ prefix.
     */
    public final static String activityResume = "activity_resume";
    
    public final static String activityPause = "activity_pause";
    
    /**
     * The main_ group runs through mainSettingClick.
     */
    public final static String mainLeyuanClick = "main_leyuan_click";
    
    public final static String mainSlidingClick = "main_sliding_click";
    
    public final static String mainResume = "main_resume";
    
    public final static String mainVocabularyClick = "main_vocabulary_click";
    
    public final static String mainEventClick = "main_event_click";
    
    public final static String mainSearchClick = "main_search_click";
    
    public final static String mainPinyinClick = "main_pinyin_click";
    
    public final static String mainBushouClick = "main_bushou_click";
    
    public final static String mainSettingClick = "main_setting_click";
    
    /**
     * Six of the nine sliding_ targets (search, pinyin, bushou, leyuan, vocabulary, setting) also
     * appear under main_. The strings are independent, so main_search_click and
     * sliding_search_click never match each other.
     */
    public final static String slidingSearchClick = "sliding_search_click";
    public final static String slidingPinyinClick = "sliding_pinyin_click";
    public final static String slidingBushouClick = "sliding_bushou_click";
    public final static String slidingZongbihuashuClick = "sliding_zongbihuashu_click";
    public final static String slidingLeyuanClick = "sliding_leyuan_click";
    public final static String slidingVocabularyClick = "sliding_vocabulary_click";
    public final static String slidingTradeClick = "sliding_trade_click";
    public final static String slidingMainClick = "sliding_main_click";
    public final static String slidingSettingClick = "sliding_setting_click";
    
    //快捷方式使用
    public final static String shortcutResume = "shortcut_resume";
    
    /**
     * The exam_graded_ and grade_result_ prefixes are separate from grade_word_resume above.
     */
    public final static String examGradedResume = "exam_graded_resume";
    
    public final static String examGradedListResume = "exam_graded_list_resume";
    
    public final static String gradeResultHeaderClick = "grade_result_header_click";
    
    public final static String gradeResultLessonClick = "grade_result_lesson_click";
    
    public final static String favoriteResume = "favorite_resume";
    
    public final static String settingResume = "setting_resume";
    
    /**
     * Small, middle and large appear here under setting_fontsize_ and again under fontsize_page_
     * below. The page set adds an exit string, and none of the six values is shared between the
     * two sets.
     */
    public final static String settingFontsizeSmall = "setting_fontsize_small";

    public final static String settingFontsizeMiddle = "setting_fontsize_middle";
    public final static String settingFontsizeLarge = "setting_fontsize_large";

    public final static String settingSaveHistory = "setting_save_history";
    
    public final static String settingWordCommonAll = "setting_word_common_all";
    
    public final static String settingShowNotificationClick = "setting_show_notification_click";

    /**
     * static final and final static are the same modifiers in either order, so both spellings used
     * in this class declare the same kind of constant.
     */
    public static final String settingShowNotificationResult = "setting_show_notification_result";
    
    public static final String fontsizePageSmall = "fontsize_page_small";
    
    public static final String fontsizePageMiddle = "fontsize_page_middle";
    
    public static final String fontsizePageLarge = "fontsize_page_large";
    
    public static final String fontsizePageExit = "fontsize_page_exit";
    
    /**
     * The splash_ constants here are joined further down by four splash_value_ strings.
     */
    public static final String splashResume = "splash_resume";
    
    public final static String splashUpdateDatabase = "splash_update_database";
    
    public final static String splashKeyResult = "splash_key_result";
    
    public final static String qqGroupResume = "qq_group_resume";
    
    /**
     * From here through cizuOnlineDetailResume the field names say cizu but the values say ciyu.
     * These values begin ciyu_online_ and are never found by searching for cizu_online.
     */
    public static final String cizuOnlineResultResume = "ciyu_online_result_resume";
    
    public static final String cizuOnlineResultDownloadDb = "ciyu_online_result_download_db";
    
    public static final String cizuOnlineResultUpgradeDb = "ciyu_online_result_upgrade_db";
    
    public static final String cizuOnlineDetailResume = "ciyu_online_detail_resume";
    
    public static final String chengyuDetailResume = "chengyu_detail_resume";

    /**
     * Eight content items, kangxi, shuowen, ciyu, uncommon, voice, movie, xiangjie and cikuFull,
     * each have four strings: the bare item plus _continue, _pause and _upgrade. ziyuanzixing and
     * typeface each have only the bare string.
     */
    public static final String downloadPageResume = "download_page_resume";
    
    public static final String downloadPageWifiAuto = "download_page_wifi_auto";
    
    public static final String downloadPageKangxi = "download_page_kangxi";
    
    public static final String downloadPageKangxiContinue = "download_page_kangxi_continue";
    
    public static final String downloadPageKangxiPause = "download_page_kangxi_pause";
    
    public static final String downloadPageKangxiUpgrade = "download_page_kangxi_upgrade";
    
    public static final String downloadPageShuowen = "download_page_shuowen";
    
    public static final String downloadPageShuowenContinue = "download_page_shuowen_continue";
    
    public static final String downloadPageShuowenPause = "download_page_shuowen_pause";
    
    public static final String downloadPageShuowenUpgrade = "download_page_shuowen_upgrade";
    
    public static final String downloadPageCiyu = "download_page_ciyu";
    
    public static final String downloadPageCiyuContinue = "download_page_ciyu_continue";
    
    public static final String downloadPageCiyuPause = "download_page_ciyu_pause";
    
    public static final String downloadPageCiyuUpgrade = "download_page_ciyu_upgrade";
    
    public static final String downloadPageUncommon = "download_page_uncommon";
    
    public static final String downloadPageUncommonContinue = "download_page_uncommon_continue";
    
    public static final String downloadPageUncommonPause = "download_page_uncommon_pause";
    
    public static final String downloadPageUncommonUpgrade = "download_page_uncommon_upgrade";
    
    public static final String downloadPageVoice = "download_page_voice";
    
    public static final String downloadPageVoiceContinue = "download_page_voice_continue";
    
    public static final String downloadPageVoicePause = "download_page_voice_pause";
    
    public static final String downloadPageVoiceUpgrade = "download_page_voice_upgrade";
    
    public static final String downloadPageMovie = "download_page_movie";
    
    public static final String downloadPageMovieContinue = "download_page_movie_continue";
    
    public static final String downloadPageMoviePause = "download_page_movie_pause";
    
    public static final String downloadPageMovieUpgrade = "download_page_movie_upgrade";
    
    public static final String downloadPageXiangjie = "download_page_xiangjie";
    
    public static final String downloadPageXiangjieContinue = "download_page_xiangjie_continue";
    
    public static final String downloadPageXiangjiePause = "download_page_xiangjie_pause";
    
    public static final String downloadPageXiangjieUpgrade = "download_page_xiangjie_upgrade";
    
    /**
     * This group's values read ciku_full. The start and finish pair further down reads ciyu_full,
     * and the two spellings are different strings.
     */
    public static final String downloadPageCikuFull = "download_page_ciku_full";
    
    public static final String downloadPageCikuFullContinue = "download_page_ciku_full_continue";
    
    public static final String downloadPageCikuFullPause = "download_page_ciku_full_pause";
    
    public static final String downloadPageCikuFullUpgrade = "download_page_ciku_full_upgrade";
    
    public static final String downloadPageZiyuanzixing = "download_page_ziyuanzixing";
    
    public static final String downloadPageTypeface = "download_page_typeface";
    
    /**
     * The trailing 3 is part of the value error_report3. A string without it would be a different
     * identifier.
     */
    public static final String errorReport3 = "error_report3";
    public static final String errorReportKey = "error_report_key";
    
    /**
     * Two numbered variants, has_root_permission and has_root_permission2, precede a single Key
     * constant. Only the naming associates them.
     */
    public static final String hasRootPermission = "has_root_permission";
    public static final String hasRootPermission2 = "has_root_permission2";
    public static final String hasRootKey = "has_root_key";
    
    /**
     * Name-and-Key pairs continue here for root install, local package rename, install normal,
     * local package missing and delete, md5 failure and database corruption.
     */
    public static final String rootInstallResult = "root_install_result";
    public static final String rootInstallKey = "root_install_key";
    
    public static final String localPackageRename = "local_package_rename";
    public static final String localPackageRenameKey = "local_package_rename_key";
    
    public static final String recommendResume = "recommend_resume";
    
    public static final String tradePageResume = "trade_page_resume";
    
    /**
     * The item click and item position strings are separate constants within the trade_page_
     * group.
     */
    public static final String tradePageItemClick = "trade_page_item_click";
    
    public static final String tradePageItemPosition = "trade_page_item_position";
    
	public static final String installNormal = "install_normal";
    public static final String installNormalKey = "install_normal_key";
    
    public static final String aboutResume = "about_resume";
    
    /**
     * Each content item has a _start and a _finish string: voice, movie, xiangjie, kangxi,
     * shuowen, ciyu, uncommon and ciyu_full, eight pairs in all.
     */
    public static final String downloadVoiceStart = "download_voice_start";
    public static final String downloadVoiceFinish = "download_voice_finish";
    public static final String downloadMovieStart = "download_movie_start";
    public static final String downloadMovieFinish = "download_movie_finish";
    
    public static final String downloadXiangjieStart = "download_xiangjie_start";
    public static final String downloadXiangjieFinish = "download_xiangjie_finish";
    
    public static final String downloadKangxiStart = "download_kangxi_start";
    public static final String downloadKangxiFinish = "download_kangxi_finish";
    
    public static final String downloadShuowenStart = "download_shuowen_start";
    public static final String downloadShuowenFinish = "download_shuowen_finish";
    
    public static final String downloadCiyuStart = "download_ciyu_start";
    public static final String downloadCiyuFinish = "download_ciyu_finish";
    
    public static final String downloadUncommonStart = "download_uncommon_start";
    public static final String downloadUncommonFinish = "download_uncommon_finish";
    
    public static final String downloadCiyuFullStart = "download_ciyu_full_start";
    public static final String downloadCiyuFullFinish = "download_ciyu_full_finish";
    
    /**
     * Number 3 is declared before number 2. Order in the file has no effect, since each field is
     * an independent constant.
     */
    public static final String localPackageMissing3 = "local_package_missing3";
    /**
     * The digit follows the key word here, giving local_package_missing_key3, not
     * local_package_missing3_key.
     */
    public static final String localPackageMissingKey3 = "local_package_missing_key3";
    
    public static final String localPackageMissing2 = "local_package_missing2";
    public static final String localPackageMissingKey2 = "local_package_missing_key2";
    
    public static final String localPackageDelete = "local_package_delete";
    public static final String localPackageDeleteKey = "local_package_delete_key";
    
    public static final String downloadMd5CalcFailed3 = "download_md5_calc_failed3";
    /**
     * This Key value, like databaseCorruptionKey, has no digit, although its partner value
     * download_md5_calc_failed3 ends in 3.
     */
    public static final String downloadMd5CalcFailedKey = "download_md5_calc_failed_key";
    
    public static final String databaseCorruption3 = "database_corruption3";
    public static final String databaseCorruptionKey = "database_corruption_key";
    
    /**
     * Four splash_value_ strings with different endings: succ, sdcard_full, without_sdcard and
     * update_failed.
     */
    public static final String splashValueSucc = "splash_value_succ";
    public static final String splashValueSdcardFull = "splash_value_sdcard_full";
    public static final String splashValueWithoutSdcard = "splash_value_without_sdcard";
    public static final String splashValueUpdateFailed = "splash_value_update_failed";
    
    /**
     * The ads_splash_ strings are a base name plus result and error variants.
     */
    public static final String adsSplash = "ads_splash";
    public static final String adsSplashResult = "ads_splash_result";
    public static final String adsSplashError = "ads_splash_error";
    
    /**
     * Two wx_account_ strings, report and channel.
     */
    public static final String wxAccountReport = "wx_account_report";
    public static final String wxAccountChannel = "wx_account_channel";
    
    /**
     * A three-string set: a name, a Key and a Message. The message value is
     * download_package_message, without the request word in the other two.
     */
    public static final String downloadPackageRequest = "download_package_request";
    public static final String downloadPackageRequestKey = "download_package_request_key";
    public static final String downloadPackageMessage = "download_package_message";
    
    /**
     * Same name, Key and Message shape as the set above, under the request_package_ prefix.
     */
    public static final String requestPackage = "request_package";
    public static final String requestPackageKey = "request_package_key";
    public static final String requestPackageMessage = "request_package_message";
    
    /**
     * packageName and packageChannel are plain values with no Key partner here. packageChannelKey
     * is declared further down, after the signature strings.
     */
    public static final String packageName = "package_name";
    public static final String packageChannel = "package_channel";
    
    /**
     * The update_dialog_ pair is a resume string and a confirm string.
     */
    public final static String updateDialogResume = "update_dialog_resume";
    public final static String updateDialogConfirm = "update_dialog_confirm";
    
    /**
     * Signature and its md5 form are two separate strings under the package_signature prefix.
     */
    public static final String packageSignature = "package_signature";
    public static final String packageSignatureMd5 = "package_signature_md5";
    public static final String packageChannelKey = "package_channel_key";
    
    /**
     * request_cizu_list and, below, request_cizu_detail extend the name, Key and Message set used
     * above with a fourth _url string.
     */
    public final static String requestCizuList = "request_cizu_list";
    public final static String requestCizuListKey = "request_cizu_list_key";
    public final static String requestCizuListMessage = "request_cizu_list_message";
    public final static String requestCizuListUrl= "request_cizu_list_url";
    
    public final static String requestCizuDetail = "request_cizu_detail";
    public final static String requestCizuDetailKey = "request_cizu_detail_key";
    public final static String requestCizuDetailMessage = "request_cizu_detail_message";
    public final static String requestCizuDetailUrl= "request_cizu_detail_url";
    
    /**
     * A name-and-Key pair, closing the class.
     */
    public final static String networkType = "network_type";
    public final static String networkTypeKey = "network_type_key";
}
