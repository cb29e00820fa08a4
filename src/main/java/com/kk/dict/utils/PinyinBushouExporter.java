/*
 * Exports dictionary reference data from a SQLite character table to text files under the app's
 * log folder, as Java array declarations or as script-style array literals. The class initializer
 * builds bushouStrokeMap from SortKeys.BUSHOU_BY_STROKE and gathers the per-initial detail tables.
 * loadPinyinTones must run before writePinyinDetailArray or writePinyinDetailJs, which look up
 * every syllable in pinyinToneMap and log a line for any key it lacks. Query helpers read the
 * static db handle, and every writer builds one text block and passes it to appendToFile. The diff
 * helpers compare found lists with reference arrays and return "-" and "+" lines.
 */
package com.kk.dict.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.analytics.UmengReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static, so all callers in the process share db, rowIndex, pinyinInserted and
 * both maps; nothing here synchronizes access to them.
 */
public class PinyinBushouExporter {

	/**
	 * Used by queryColumnValues through rawQuery and by insertPinyinRows through execSQL with no
	 * null check, so it must point at an open database before either runs.
	 */
	private static SQLiteDatabase db;

	// bushou -> its stroke count (index of its group + 1)
	private static Map<String, Integer> bushouStrokeMap = new HashMap<>();

	/**
	 * One detail table per initial letter, in the same order as initials (a to z without i, u and
	 * v, 23 entries), so index i here lines up with initials[i].
	 */
	static String[][][] pinyinDetails;

	static {
		// Group i of BUSHOU_BY_STROKE holds radicals with i + 1 strokes, so the first group maps
		// to 1; a radical listed in two groups keeps the later, larger count because put
		// overwrites.
		for (int i = 0; i < SortKeys.BUSHOU_BY_STROKE.length; i++) {
			String[] bushous = SortKeys.BUSHOU_BY_STROKE[i];
			for (int j = 0; j < bushous.length; j++) {
				bushouStrokeMap.put(bushous[j], i + 1);
			}
		}
		// Built once when the class is first loaded, so later changes to the PinyinUtils fields
		// are not seen here, although the arrays themselves are shared, not copied.
		pinyinDetails = new String[][][]{PinyinUtils.PINYIN_DETAIL_A, PinyinUtils.PINYIN_DETAIL_B,
				PinyinUtils.PINYIN_DETAIL_C, PinyinUtils.PINYIN_DETAIL_D, PinyinUtils.PINYIN_DETAIL_E,
				PinyinUtils.PINYIN_DETAIL_F, PinyinUtils.PINYIN_DETAIL_G, PinyinUtils.PINYIN_DETAIL_H,
				PinyinUtils.PINYIN_DETAIL_J, PinyinUtils.PINYIN_DETAIL_K, PinyinUtils.PINYIN_DETAIL_L,
				PinyinUtils.PINYIN_DETAIL_M, PinyinUtils.PINYIN_DETAIL_N, PinyinUtils.PINYIN_DETAIL_O,
				PinyinUtils.PINYIN_DETAIL_P, PinyinUtils.PINYIN_DETAIL_Q, PinyinUtils.PINYIN_DETAIL_R,
				PinyinUtils.PINYIN_DETAIL_S, PinyinUtils.PINYIN_DETAIL_T, PinyinUtils.PINYIN_DETAIL_W,
				PinyinUtils.PINYIN_DETAIL_X, PinyinUtils.PINYIN_DETAIL_Y, PinyinUtils.PINYIN_DETAIL_Z};
	}

	public static void initContext(Context context) {

	}

	public static void releaseContext(Context context) {
	}

	/**
	 * Writes one script array per initial: the prefix query with "@" set to the letter (for "b",
	 * like 'b%') gives every stored syllable starting with it, which writePinyinJs appends under a
	 * header such as self.PINYIN_B.
	 */
	private static void exportPinyinJS() {

		for (int i = 0; i < initials.length; i++) {
			// The two templates use different placeholders on purpose: pinyinJsTemplate contains a
			// literal "@[" that must survive, so its letter slot is "#", while the query
			// template's slot is "@".
			writePinyinJs(queryColumnValues(pinyinPrefixQuery.replace("@", initials[i])), pinyinJsTemplate.replace("#", initials[i].toUpperCase()));
		}

	}

	/**
	 * Appends ' @"x",' for each value, then on the last index cuts the trailing comma and closes
	 * with " ];". Example: [ba, bai] under header "self.PINYIN_B = @[" gives 'self.PINYIN_B = @[
	 * @"ba", @"bai" ];' plus a newline. queryColumnValues returns an empty list rather than null,
	 * so from exportPinyinJS an empty result appends the header alone.
	 */
	private static void writePinyinJs(List<String> py, String prefix) {
		if (py != null) {
			int pinyinCount = py.size();
			for (int i = 0; i < py.size(); i++) {

				prefix += quotePinyinAtEntry(py.get(i));
				// The close is added inside the loop on the last index, which is why it trims
				// exactly one character: the comma left by quotePinyinAtEntry.
				if (i == pinyinCount - 1) {
					prefix = prefix.substring(0, prefix.length() - 1) + " ];\n";
				}
			}

			// appendToFile creates the file but not its folder, so ensureLogDirectory must have
			// run first or the write fails and is only reported.
			appendToFile(prefix, pinyinFilePath, true);
		}
	}

	/**
	 * Java twin of writePinyinJs: [ba, bai] under "public final static String[] PINYIN_B = {"
	 * gives '... = { "ba", "bai" };' followed by a newline.
	 */
	private static void writePinyinArray(List<String> py, String prefix) {
		if (py != null) {
			int pinyinCount = py.size();
			for (int i = 0; i < py.size(); i++) {

				prefix += quotePinyinEntry(py.get(i));
				if (i == pinyinCount - 1) {
					// Cuts the single trailing comma written by quotePinyinEntry before adding the
					// closing brace.
					prefix = prefix.substring(0, prefix.length() - 1) + " };\n";
				}
			}
			appendToFile(prefix, pinyinFilePath, true);

		}
	}

	/**
	 * Each entry ends with a comma that callers trim after the last one; the value is placed
	 * between the quotes unchanged.
	 */
	private static String quotePinyinAtEntry(String pinyin) {
		return " @\"" + pinyin + "\",";
	}

	/**
	 * Same shape as quotePinyinAtEntry without the leading "@", for the Java-style output.
	 */
	private static String quotePinyinEntry(String pinyin) {
		return " \"" + pinyin + "\",";
	}

	private static String[] queryPinyinVariants(String key, String[] pinyinAllKey) {
		String[] pinyinToneArray = {"", "", "", "", ""};
		pinyinLikeQuery.replace("@", key);

		return pinyinToneArray;
	}

	// pinyin without tone -> {tone 1, tone 2, tone 3, tone 4, neutral}
	static Map<String, String[]> pinyinToneMap = new HashMap<>();

	/**
	 * Fills pinyinToneMap with each toneless syllable as key and five spellings: tones one to
	 * four, then the toneless form in slot 4. Callers index rows by that order. Running it again
	 * puts an equal array for every key, so a repeat call leaves the map unchanged in content.
	 */
	static void loadPinyinTones() {
		// The trailing comma inside each initializer adds no element, so every row has exactly
		// five slots whether or not the comma is present.
		pinyinToneMap.put("a", new String[]{"ā", "á", "ǎ", "à", "a",});

		pinyinToneMap.put("ai", new String[]{"āi", "ái", "ǎi", "ài", "ai",});
		pinyinToneMap.put("an", new String[]{"ān", "án", "ǎn", "àn", "an",});
		pinyinToneMap.put("ang", new String[]{"āng", "áng", "ǎng", "àng", "ang",});
		pinyinToneMap.put("ao", new String[]{"āo", "áo", "ǎo", "ào", "ao",});
		pinyinToneMap.put("ba", new String[]{"bā", "bá", "bǎ", "bà", "ba",});

		pinyinToneMap.put("bai", new String[]{"bāi", "bái", "bǎi", "bài", "bai",});
		pinyinToneMap.put("ban", new String[]{"bān", "bán", "bǎn", "bàn", "ban",});
		pinyinToneMap.put("bang", new String[]{"bāng", "báng", "bǎng", "bàng", "bang",});
		pinyinToneMap.put("bao", new String[]{"bāo", "báo", "bǎo", "bào", "bao",});
		pinyinToneMap.put("bei", new String[]{"bēi", "béi", "běi", "bèi", "bei",});
		pinyinToneMap.put("ben", new String[]{"bēn", "bén", "běn", "bèn", "ben",});
		pinyinToneMap.put("beng", new String[]{"bēng", "béng", "běng", "bèng", "beng",});

		pinyinToneMap.put("bi", new String[]{"bī", "bí", "bǐ", "bì", "bi",});
		pinyinToneMap.put("bian", new String[]{"biān", "bián", "biǎn", "biàn", "bian",});

		pinyinToneMap.put("biao", new String[]{"biāo", "biáo", "biǎo", "biào", "biao",});
		pinyinToneMap.put("bie", new String[]{"biē", "bié", "biě", "biè", "bie",});
		pinyinToneMap.put("bin", new String[]{"bīn", "bín", "bǐn", "bìn", "bin",});
		pinyinToneMap.put("bing", new String[]{"bīng", "bíng", "bǐng", "bìng", "bing",});

		pinyinToneMap.put("bo", new String[]{"bō", "bó", "bǒ", "bò", "bo",});
		pinyinToneMap.put("bu", new String[]{"bū", "bú", "bǔ", "bù", "bu",});

		pinyinToneMap.put("ca", new String[]{"cā", "cá", "cǎ", "cà", "ca",});
		pinyinToneMap.put("cai", new String[]{"cāi", "cái", "cǎi", "cài", "cai",});
		pinyinToneMap.put("can", new String[]{"cān", "cán", "cǎn", "càn", "can",});
		pinyinToneMap.put("cang", new String[]{"cāng", "cáng", "cǎng", "càng", "cang",});
		pinyinToneMap.put("cao", new String[]{"cāo", "cáo", "cǎo", "cào", "cao",});

		pinyinToneMap.put("ce", new String[]{"cē", "cé", "cě", "cè", "ce",});
		pinyinToneMap.put("cen", new String[]{"cēn", "cén", "cěn", "cèn", "cen",});
		pinyinToneMap.put("ceng", new String[]{"cēng", "céng", "cěng", "cèng", "ceng",});

		pinyinToneMap.put("cha", new String[]{"chā", "chá", "chǎ", "chà", "cha",});

		pinyinToneMap.put("chai", new String[]{"chāi", "chái", "chǎi", "chài", "chai",});
		pinyinToneMap.put("chan", new String[]{"chān", "chán", "chǎn", "chàn", "chan",});
		pinyinToneMap.put("chang", new String[]{"chāng", "cháng", "chǎng", "chàng", "chang",});
		pinyinToneMap.put("chao", new String[]{"chāo", "cháo", "chǎo", "chào", "chao",});


		pinyinToneMap.put("che", new String[]{"chē", "ché", "chě", "chè", "che",});
		pinyinToneMap.put("chen", new String[]{"chēn", "chén", "chěn", "chèn", "chen",});
		pinyinToneMap.put("cheng", new String[]{"chēng", "chéng", "chěng", "chèng", "cheng",});

		pinyinToneMap.put("chi", new String[]{"chī", "chí", "chǐ", "chì", "chi",});

		pinyinToneMap.put("chong", new String[]{"chōng", "chóng", "chǒng", "chòng", "chong",});
		pinyinToneMap.put("chou", new String[]{"chōu", "chóu", "chǒu", "chòu", "chou",});

		pinyinToneMap.put("chu", new String[]{"chū", "chú", "chǔ", "chù", "chu",});
		pinyinToneMap.put("chua", new String[]{"chuā", "chuá", "chuǎ", "chuà", "chua"});
		pinyinToneMap.put("chuai", new String[]{"chuāi", "chuái", "chuǎi", "chuài", "chuai",});
		pinyinToneMap.put("chuan", new String[]{"chuān", "chuán", "chuǎn", "chuàn", "chuan",});
		pinyinToneMap.put("chuang", new String[]{"chuāng", "chuáng", "chuǎng", "chuàng", "chuang",});
		pinyinToneMap.put("chui", new String[]{"chuī", "chuí", "chuǐ", "chuì", "chui",});
		pinyinToneMap.put("chun", new String[]{"chūn", "chún", "chǔn", "chùn", "chun",});
		pinyinToneMap.put("chuo", new String[]{"chuō", "chuó", "chuǒ", "chuò", "chuo",});

		pinyinToneMap.put("ci", new String[]{"cī", "cí", "cǐ", "cì", "ci",});

		pinyinToneMap.put("cong", new String[]{"cōng", "cóng", "cǒng", "còng", "cong",});
		pinyinToneMap.put("cou", new String[]{"cōu", "cóu", "cǒu", "còu", "cou",});

		pinyinToneMap.put("cu", new String[]{"cū", "cú", "cǔ", "cù", "cu",});

		pinyinToneMap.put("cuan", new String[]{"cuān", "cuán", "cuǎn", "cuàn", "cuan",});

		pinyinToneMap.put("cui", new String[]{"cuī", "cuí", "cuǐ", "cuì", "cui",});
		pinyinToneMap.put("cun", new String[]{"cūn", "cún", "cǔn", "cùn", "cun",});
		pinyinToneMap.put("cuo", new String[]{"cuō", "cuó", "cuǒ", "cuò", "cuo",});

		pinyinToneMap.put("da", new String[]{"dā", "dá", "dǎ", "dà", "da",});

		pinyinToneMap.put("dai", new String[]{"dāi", "dái", "dǎi", "dài", "dai",});
		pinyinToneMap.put("dan", new String[]{"dān", "dán", "dǎn", "dàn", "dan",});
		pinyinToneMap.put("dang", new String[]{"dāng", "dáng", "dǎng", "dàng", "dang",});
		pinyinToneMap.put("dao", new String[]{"dāo", "dáo", "dǎo", "dào", "dao",});

		pinyinToneMap.put("de", new String[]{"dē", "dé", "dě", "dè", "de",});
		pinyinToneMap.put("dei", new String[]{"dēi", "déi", "děi", "dèi", "dei",});
		pinyinToneMap.put("den", new String[]{"dēn", "dén", "děn", "dèn", "den",});
		pinyinToneMap.put("deng", new String[]{"dēng", "déng", "děng", "dèng", "deng",});

		pinyinToneMap.put("di", new String[]{"dī", "dí", "dǐ", "dì", "di",});

		pinyinToneMap.put("dia", new String[]{"diā", "diá", "diǎ", "dià", "dia",});
		pinyinToneMap.put("dian", new String[]{"diān", "dián", "diǎn", "diàn", "dian",});
		pinyinToneMap.put("diao", new String[]{"diāo", "diáo", "diǎo", "diào", "diao",});
		pinyinToneMap.put("die", new String[]{"diē", "dié", "diě", "diè", "die",});
		pinyinToneMap.put("ding", new String[]{"dīng", "díng", "dǐng", "dìng", "ding",});
		pinyinToneMap.put("diu", new String[]{"diū", "diú", "diǔ", "diù", "diu",});

		pinyinToneMap.put("dong", new String[]{"dōng", "dóng", "dǒng", "dòng", "dong",});
		pinyinToneMap.put("dou", new String[]{"dōu", "dóu", "dǒu", "dòu", "dou",});

		pinyinToneMap.put("du", new String[]{"dū", "dú", "dǔ", "dù", "du",});

		pinyinToneMap.put("duan", new String[]{"duān", "duán", "duǎn", "duàn", "duan",});

		pinyinToneMap.put("dui", new String[]{"duī", "duí", "duǐ", "duì", "dui",});
		pinyinToneMap.put("dun", new String[]{"dūn", "dún", "dǔn", "dùn", "dun",});
		pinyinToneMap.put("duo", new String[]{"duō", "duó", "duǒ", "duò", "duo",});

		pinyinToneMap.put("e", new String[]{"ē", "é", "ě", "è", "e",});
		pinyinToneMap.put("ei", new String[]{"ēi", "éi", "ěi", "èi", "ei",});
		pinyinToneMap.put("en", new String[]{"ēn", "én", "ěn", "èn", "en",});
		pinyinToneMap.put("eng", new String[]{"ēng", "éng", "ěng", "èng", "eng",});
		pinyinToneMap.put("er", new String[]{"ēr", "ér", "ěr", "èr", "er",});

		pinyinToneMap.put("fa", new String[]{"fā", "fá", "fǎ", "fà", "fa",});

		pinyinToneMap.put("fan", new String[]{"fān", "fán", "fǎn", "fàn", "fan",});
		pinyinToneMap.put("fang", new String[]{"fāng", "fáng", "fǎng", "fàng", "fang",});

		pinyinToneMap.put("fei", new String[]{"fēi", "féi", "fěi", "fèi", "fei",});
		pinyinToneMap.put("fen", new String[]{"fēn", "fén", "fěn", "fèn", "fen",});
		pinyinToneMap.put("feng", new String[]{"fēng", "féng", "fěng", "fèng", "feng",});
		pinyinToneMap.put("fiao", new String[]{"fiāo", "fiáo", "fiǎo", "fiào", "fiao",});
		pinyinToneMap.put("fo", new String[]{"fō", "fó", "fǒ", "fò", "fo",});

		pinyinToneMap.put("fou", new String[]{"fōu", "fóu", "fǒu", "fòu", "fou",});

		pinyinToneMap.put("fu", new String[]{"fū", "fú", "fǔ", "fù", "fu",});

		pinyinToneMap.put("ga", new String[]{"gā", "gá", "gǎ", "gà", "ga",});

		pinyinToneMap.put("gai", new String[]{"gāi", "gái", "gǎi", "gài", "gai",});

		pinyinToneMap.put("gan", new String[]{"gān", "gán", "gǎn", "gàn", "gan",});
		pinyinToneMap.put("gang", new String[]{"gāng", "gáng", "gǎng", "gàng", "gang",});
		pinyinToneMap.put("gao", new String[]{"gāo", "gáo", "gǎo", "gào", "gao",});

		pinyinToneMap.put("ge", new String[]{"gē", "gé", "gě", "gè", "ge",});
		pinyinToneMap.put("gei", new String[]{"gēi", "géi", "gěi", "gèi", "gei",});

		pinyinToneMap.put("gen", new String[]{"gēn", "gén", "gěn", "gèn", "gen",});
		pinyinToneMap.put("geng", new String[]{"gēng", "géng", "gěng", "gèng", "geng",});
		pinyinToneMap.put("gong", new String[]{"gōng", "góng", "gǒng", "gòng", "gong",});
		pinyinToneMap.put("gou", new String[]{"gōu", "góu", "gǒu", "gòu", "gou",});

		pinyinToneMap.put("gu", new String[]{"gū", "gú", "gǔ", "gù", "gu",});

		pinyinToneMap.put("gua", new String[]{"guā", "guá", "guǎ", "guà", "gua",});
		pinyinToneMap.put("guai", new String[]{"guāi", "guái", "guǎi", "guài", "guai",});
		pinyinToneMap.put("guan", new String[]{"guān", "guán", "guǎn", "guàn", "guan",});
		pinyinToneMap.put("guang", new String[]{"guāng", "guáng", "guǎng", "guàng", "guang",});
		pinyinToneMap.put("gui", new String[]{"guī", "guí", "guǐ", "guì", "gui",});

		pinyinToneMap.put("gun", new String[]{"gūn", "gún", "gǔn", "gùn", "gun",});
		pinyinToneMap.put("guo", new String[]{"guō", "guó", "guǒ", "guò", "guo",});

		pinyinToneMap.put("ha", new String[]{"hā", "há", "hǎ", "hà", "ha",});

		pinyinToneMap.put("hai", new String[]{"hāi", "hái", "hǎi", "hài", "hai",});

		pinyinToneMap.put("han", new String[]{"hān", "hán", "hǎn", "hàn", "han",});
		pinyinToneMap.put("hang", new String[]{"hāng", "háng", "hǎng", "hàng", "hang",});
		pinyinToneMap.put("hao", new String[]{"hāo", "háo", "hǎo", "hào", "hao",});

		pinyinToneMap.put("he", new String[]{"hē", "hé", "hě", "hè", "he",});

		pinyinToneMap.put("hei", new String[]{"hēi", "héi", "hěi", "hèi", "hei",});
		pinyinToneMap.put("hen", new String[]{"hēn", "hén", "hěn", "hèn", "hen",});
		pinyinToneMap.put("heng", new String[]{"hēng", "héng", "hěng", "hèng", "heng",});
		// Slots with no written form hold "\0", a one-character string, so TextUtils.isEmpty
		// treats them as present and they are written and diffed like any other entry.
		pinyinToneMap.put("hng", new String[]{"\0", "\0", "\0", "\0", "hng",});

		pinyinToneMap.put("hong", new String[]{"hōng", "hóng", "hǒng", "hòng", "hong",});
		pinyinToneMap.put("hou", new String[]{"hōu", "hóu", "hǒu", "hòu", "hou",});

		pinyinToneMap.put("hu", new String[]{"hū", "hú", "hǔ", "hù", "hu",});

		pinyinToneMap.put("hua", new String[]{"huā", "huá", "huǎ", "huà", "hua",});
		pinyinToneMap.put("huai", new String[]{"huāi", "huái", "huǎi", "huài", "huai",});
		pinyinToneMap.put("huan", new String[]{"huān", "huán", "huǎn", "huàn", "huan",});
		pinyinToneMap.put("huang", new String[]{"huāng", "huáng", "huǎng", "huàng", "huang",});
		pinyinToneMap.put("hui", new String[]{"huī", "huí", "huǐ", "huì", "hui",});
		pinyinToneMap.put("hun", new String[]{"hūn", "hún", "hǔn", "hùn", "hun",});
		pinyinToneMap.put("huo", new String[]{"huō", "huó", "huǒ", "huò", "huo",});

		pinyinToneMap.put("ji", new String[]{"jī", "jí", "jǐ", "jì", "ji",});

		pinyinToneMap.put("jia", new String[]{"jiā", "jiá", "jiǎ", "jià", "jia",});
		pinyinToneMap.put("jian", new String[]{"jiān", "jián", "jiǎn", "jiàn", "jian",});
		pinyinToneMap.put("jiang", new String[]{"jiāng", "jiáng", "jiǎng", "jiàng", "jiang",});
		pinyinToneMap.put("jiao", new String[]{"jiāo", "jiáo", "jiǎo", "jiào", "jiao",});
		pinyinToneMap.put("jie", new String[]{"jiē", "jié", "jiě", "jiè", "jie",});
		pinyinToneMap.put("jin", new String[]{"jīn", "jín", "jǐn", "jìn", "jin",});
		pinyinToneMap.put("jing", new String[]{"jīng", "jíng", "jǐng", "jìng", "jing",});
		pinyinToneMap.put("jiong", new String[]{"jiōng", "jióng", "jiǒng", "jiòng", "jiong",});
		pinyinToneMap.put("jiu", new String[]{"jiū", "jiú", "jiǔ", "jiù", "jiu",});
		pinyinToneMap.put("ju", new String[]{"jū", "jú", "jǔ", "jù", "ju",});
		pinyinToneMap.put("juan", new String[]{"juān", "juán", "juǎn", "juàn", "juan",});
		pinyinToneMap.put("jue", new String[]{"juē", "jué", "juě", "juè", "jue",});

		pinyinToneMap.put("jun", new String[]{"jūn", "jún", "jǔn", "jùn", "jun",});

		pinyinToneMap.put("ka", new String[]{"kā", "ká", "kǎ", "kà", "ka",});

		pinyinToneMap.put("kai", new String[]{"kāi", "kái", "kǎi", "kài", "kai",});
		pinyinToneMap.put("kan", new String[]{"kān", "kán", "kǎn", "kàn", "kan",});
		pinyinToneMap.put("kang", new String[]{"kāng", "káng", "kǎng", "kàng", "kang",});
		pinyinToneMap.put("kao", new String[]{"kāo", "káo", "kǎo", "kào", "kao",});
		pinyinToneMap.put("ke", new String[]{"kē", "ké", "kě", "kè", "ke",});
		pinyinToneMap.put("kei", new String[]{"kēi", "kéi", "kěi", "kèi", "kei",});
		pinyinToneMap.put("ken", new String[]{"kēn", "kén", "kěn", "kèn", "ken",});
		pinyinToneMap.put("keng", new String[]{"kēng", "kéng", "kěng", "kèng", "keng",});
		pinyinToneMap.put("kong", new String[]{"kōng", "kóng", "kǒng", "kòng", "kong",});
		pinyinToneMap.put("kou", new String[]{"kōu", "kóu", "kǒu", "kòu", "kou",});

		pinyinToneMap.put("ku", new String[]{"kū", "kú", "kǔ", "kù", "ku",});
		pinyinToneMap.put("kua", new String[]{"kuā", "kuá", "kuǎ", "kuà", "kua",});
		pinyinToneMap.put("kuai", new String[]{"kuāi", "kuái", "kuǎi", "kuài", "kuai",});
		pinyinToneMap.put("kuan", new String[]{"kuān", "kuán", "kuǎn", "kuàn", "kuan",});
		pinyinToneMap.put("kuang", new String[]{"kuāng", "kuáng", "kuǎng", "kuàng", "kuang",});
		pinyinToneMap.put("kui", new String[]{"kuī", "kuí", "kuǐ", "kuì", "kui",});

		pinyinToneMap.put("kun", new String[]{"kūn", "kún", "kǔn", "kùn", "kun",});
		pinyinToneMap.put("kuo", new String[]{"kuō", "kuó", "kuǒ", "kuò", "kuo",});

		pinyinToneMap.put("la", new String[]{"lā", "lá", "lǎ", "là", "la",});

		pinyinToneMap.put("lai", new String[]{"lāi", "lái", "lǎi", "lài", "lai",});
		pinyinToneMap.put("lan", new String[]{"lān", "lán", "lǎn", "làn", "lan",});
		pinyinToneMap.put("lang", new String[]{"lāng", "láng", "lǎng", "làng", "lang",});
		pinyinToneMap.put("lao", new String[]{"lāo", "láo", "lǎo", "lào", "lao",});

		pinyinToneMap.put("le", new String[]{"lē", "lé", "lě", "lè", "le",});

		pinyinToneMap.put("lei", new String[]{"lēi", "léi", "lěi", "lèi", "lei",});

		pinyinToneMap.put("leng", new String[]{"lēng", "léng", "lěng", "lèng", "leng",});

		pinyinToneMap.put("li", new String[]{"lī", "lí", "lǐ", "lì", "li",});

		pinyinToneMap.put("lia", new String[]{"liā", "liá", "liǎ", "lià", "lia",});
		pinyinToneMap.put("lian", new String[]{"liān", "lián", "liǎn", "liàn", "lian",});
		pinyinToneMap.put("liang", new String[]{"liāng", "liáng", "liǎng", "liàng", "liang",});
		pinyinToneMap.put("liao", new String[]{"liāo", "liáo", "liǎo", "liào", "liao",});
		pinyinToneMap.put("lie", new String[]{"liē", "lié", "liě", "liè", "lie",});
		pinyinToneMap.put("lin", new String[]{"līn", "lín", "lǐn", "lìn", "lin",});
		pinyinToneMap.put("ling", new String[]{"līng", "líng", "lǐng", "lìng", "ling",});
		pinyinToneMap.put("liu", new String[]{"liū", "liú", "liǔ", "liù", "liu",});
		pinyinToneMap.put("lo", new String[]{"lō", "ló", "lǒ", "lò", "lo",});
		pinyinToneMap.put("long", new String[]{"lōng", "lóng", "lǒng", "lòng", "long",});
		pinyinToneMap.put("lou", new String[]{"lōu", "lóu", "lǒu", "lòu", "lou",});

		pinyinToneMap.put("lu", new String[]{"lū", "lú", "lǔ", "lù", "lu",});
		pinyinToneMap.put("luan", new String[]{"luān", "luán", "luǎn", "luàn", "luan",});

		pinyinToneMap.put("lun", new String[]{"lūn", "lún", "lǔn", "lùn", "lun",});
		pinyinToneMap.put("luo", new String[]{"luō", "luó", "luǒ", "luò", "luo",});
		// Keys spell ü directly, so a lookup with "lv" or another ASCII spelling finds nothing and
		// the detail writers log an error line for it.
		pinyinToneMap.put("lü", new String[]{"lǖ", "lǘ", "lǚ", "lǜ", "lü",});
		pinyinToneMap.put("lüe", new String[]{"lüē", "lüé", "lüě", "lüè", "lüe",});

		// Here only tone two has a form; the other tone slots use the same "\0" filler as hng.
		pinyinToneMap.put("m", new String[]{"\0", "ḿ", "\0", "\0", "m",});
		pinyinToneMap.put("ma", new String[]{"mā", "má", "mǎ", "mà", "ma",});
		pinyinToneMap.put("mai", new String[]{"māi", "mái", "mǎi", "mài", "mai",});
		pinyinToneMap.put("man", new String[]{"mān", "mán", "mǎn", "màn", "man",});
		pinyinToneMap.put("mang", new String[]{"māng", "máng", "mǎng", "màng", "mang",});
		pinyinToneMap.put("mao", new String[]{"māo", "máo", "mǎo", "mào", "mao",});

		pinyinToneMap.put("me", new String[]{"mē", "mé", "mě", "mè", "me",});

		pinyinToneMap.put("mei", new String[]{"mēi", "méi", "měi", "mèi", "mei",});

		pinyinToneMap.put("men", new String[]{"mēn", "mén", "měn", "mèn", "men",});
		pinyinToneMap.put("meng", new String[]{"mēng", "méng", "měng", "mèng", "meng",});

		pinyinToneMap.put("mi", new String[]{"mī", "mí", "mǐ", "mì", "mi",});

		pinyinToneMap.put("mian", new String[]{"miān", "mián", "miǎn", "miàn", "mian",});
		pinyinToneMap.put("miao", new String[]{"miāo", "miáo", "miǎo", "miào", "miao",});
		pinyinToneMap.put("mie", new String[]{"miē", "mié", "miě", "miè", "mie",});

		pinyinToneMap.put("min", new String[]{"mīn", "mín", "mǐn", "mìn", "min",});
		pinyinToneMap.put("ming", new String[]{"mīng", "míng", "mǐng", "mìng", "ming",});
		pinyinToneMap.put("miu", new String[]{"miū", "miú", "miǔ", "miù", "miu",});
		pinyinToneMap.put("mo", new String[]{"mō", "mó", "mǒ", "mò", "mo",});
		pinyinToneMap.put("mou", new String[]{"mōu", "móu", "mǒu", "mòu", "mou",});
		pinyinToneMap.put("mu", new String[]{"mū", "mú", "mǔ", "mù", "mu",});

		pinyinToneMap.put("n", new String[]{"\0", "ń", "ň", "ǹ", "n",});
		pinyinToneMap.put("na", new String[]{"nā", "ná", "nǎ", "nà", "na",});
		pinyinToneMap.put("nai", new String[]{"nāi", "nái", "nǎi", "nài", "nai",});
		pinyinToneMap.put("nan", new String[]{"nān", "nán", "nǎn", "nàn", "nan",});
		pinyinToneMap.put("nang", new String[]{"nāng", "náng", "nǎng", "nàng", "nang",});
		pinyinToneMap.put("nao", new String[]{"nāo", "náo", "nǎo", "nào", "nao",});

		pinyinToneMap.put("ne", new String[]{"nē", "né", "ně", "nè", "ne",});

		pinyinToneMap.put("nei", new String[]{"nēi", "néi", "něi", "nèi", "nei",});

		pinyinToneMap.put("nen", new String[]{"nēn", "nén", "něn", "nèn", "nen",});
		pinyinToneMap.put("neng", new String[]{"nēng", "néng", "něng", "nèng", "neng",});
		pinyinToneMap.put("ni", new String[]{"nī", "ní", "nǐ", "nì", "ni",});

		pinyinToneMap.put("nian", new String[]{"niān", "nián", "niǎn", "niàn", "nian",});
		pinyinToneMap.put("niang", new String[]{"niāng", "niáng", "niǎng", "niàng", "niang",});
		pinyinToneMap.put("niao", new String[]{"niāo", "niáo", "niǎo", "niào", "niao",});
		pinyinToneMap.put("nie", new String[]{"niē", "nié", "niě", "niè", "nie",});
		pinyinToneMap.put("nin", new String[]{"nīn", "nín", "nǐn", "nìn", "nin",});
		pinyinToneMap.put("ning", new String[]{"nīng", "níng", "nǐng", "nìng", "ning",});
		pinyinToneMap.put("niu", new String[]{"niū", "niú", "niǔ", "niù", "niu",});

		// Tone one has no form and holds "\0"; the toneless form sits in slot 4 like every other
		// row.
		pinyinToneMap.put("ng", new String[]{"\0", "ńg", "ňg", "ǹg", "ng"});

		pinyinToneMap.put("nong", new String[]{"nōng", "nóng", "nǒng", "nòng", "nong",});
		pinyinToneMap.put("nou", new String[]{"nōu", "nóu", "nǒu", "nòu", "nou",});

		pinyinToneMap.put("nu", new String[]{"nū", "nú", "nǔ", "nù", "nu",});
		pinyinToneMap.put("nuan", new String[]{"nuān", "nuán", "nuǎn", "nuàn", "nuan",});

		pinyinToneMap.put("nun", new String[]{"nūn", "nún", "nǔn", "nùn", "nun",});
		pinyinToneMap.put("nuo", new String[]{"nuō", "nuó", "nuǒ", "nuò", "nuo",});
		pinyinToneMap.put("nü", new String[]{"nǖ", "nǘ", "nǚ", "nǜ", "nü"});
		pinyinToneMap.put("nüe", new String[]{"nüē", "nüé", "nüě", "nüè", "nüe"});

		pinyinToneMap.put("o", new String[]{"ō", "ó", "ǒ", "ò", "o",});
		pinyinToneMap.put("ou", new String[]{"ōu", "óu", "ǒu", "òu", "ou",});

		pinyinToneMap.put("pa", new String[]{"pā", "pá", "pǎ", "pà", "pa",});
		pinyinToneMap.put("pai", new String[]{"pāi", "pái", "pǎi", "pài", "pai",});
		pinyinToneMap.put("pan", new String[]{"pān", "pán", "pǎn", "pàn", "pan",});
		pinyinToneMap.put("pang", new String[]{"pāng", "páng", "pǎng", "pàng", "pang",});
		pinyinToneMap.put("pao", new String[]{"pāo", "páo", "pǎo", "pào", "pao",});

		pinyinToneMap.put("pei", new String[]{"pēi", "péi", "pěi", "pèi", "pei",});

		pinyinToneMap.put("pen", new String[]{"pēn", "pén", "pěn", "pèn", "pen",});
		pinyinToneMap.put("peng", new String[]{"pēng", "péng", "pěng", "pèng", "peng",});

		pinyinToneMap.put("pi", new String[]{"pī", "pí", "pǐ", "pì", "pi",});

		pinyinToneMap.put("pian", new String[]{"piān", "pián", "piǎn", "piàn", "pian",});
		pinyinToneMap.put("piao", new String[]{"piāo", "piáo", "piǎo", "piào", "piao",});
		pinyinToneMap.put("pie", new String[]{"piē", "pié", "piě", "piè", "pie",});

		pinyinToneMap.put("pin", new String[]{"pīn", "pín", "pǐn", "pìn", "pin",});
		pinyinToneMap.put("ping", new String[]{"pīng", "píng", "pǐng", "pìng", "ping",});

		pinyinToneMap.put("po", new String[]{"pō", "pó", "pǒ", "pò", "po",});

		pinyinToneMap.put("pou", new String[]{"pōu", "póu", "pǒu", "pòu", "pou",});

		pinyinToneMap.put("pu", new String[]{"pū", "pú", "pǔ", "pù", "pu",});

		pinyinToneMap.put("qi", new String[]{"qī", "qí", "qǐ", "qì", "qi",});

		pinyinToneMap.put("qia", new String[]{"qiā", "qiá", "qiǎ", "qià", "qia",});
		pinyinToneMap.put("qian", new String[]{"qiān", "qián", "qiǎn", "qiàn", "qian",});
		pinyinToneMap.put("qiang", new String[]{"qiāng", "qiáng", "qiǎng", "qiàng", "qiang",});
		pinyinToneMap.put("qiao", new String[]{"qiāo", "qiáo", "qiǎo", "qiào", "qiao",});
		pinyinToneMap.put("qie", new String[]{"qiē", "qié", "qiě", "qiè", "qie",});
		pinyinToneMap.put("qin", new String[]{"qīn", "qín", "qǐn", "qìn", "qin",});
		pinyinToneMap.put("qing", new String[]{"qīng", "qíng", "qǐng", "qìng", "qing",});

		pinyinToneMap.put("qiong", new String[]{"qiōng", "qióng", "qiǒng", "qiòng", "qiong",});

		pinyinToneMap.put("qiu", new String[]{"qiū", "qiú", "qiǔ", "qiù", "qiu",});
		pinyinToneMap.put("qu", new String[]{"qū", "qú", "qǔ", "qù", "qu",});
		pinyinToneMap.put("quan", new String[]{"quān", "quán", "quǎn", "quàn", "quan",});
		pinyinToneMap.put("que", new String[]{"quē", "qué", "quě", "què", "que",});

		pinyinToneMap.put("qun", new String[]{"qūn", "qún", "qǔn", "qùn", "qun",});

		pinyinToneMap.put("ran", new String[]{"rān", "rán", "rǎn", "ràn", "ran",});
		pinyinToneMap.put("rang", new String[]{"rāng", "ráng", "rǎng", "ràng", "rang",});

		pinyinToneMap.put("rao", new String[]{"rāo", "ráo", "rǎo", "rào", "rao",});

		pinyinToneMap.put("re", new String[]{"rē", "ré", "rě", "rè", "re",});
		pinyinToneMap.put("ren", new String[]{"rēn", "rén", "rěn", "rèn", "ren",});
		pinyinToneMap.put("reng", new String[]{"rēng", "réng", "rěng", "rèng", "reng",});

		pinyinToneMap.put("ri", new String[]{"rī", "rí", "rǐ", "rì", "ri",});

		pinyinToneMap.put("rong", new String[]{"rōng", "róng", "rǒng", "ròng", "rong",});
		pinyinToneMap.put("rou", new String[]{"rōu", "róu", "rǒu", "ròu", "rou",});

		pinyinToneMap.put("ru", new String[]{"rū", "rú", "rǔ", "rù", "ru",});

		pinyinToneMap.put("ruan", new String[]{"ruān", "ruán", "ruǎn", "ruàn", "ruan",});

		pinyinToneMap.put("rui", new String[]{"ruī", "ruí", "ruǐ", "ruì", "rui",});
		pinyinToneMap.put("run", new String[]{"rūn", "rún", "rǔn", "rùn", "run",});
		pinyinToneMap.put("ruo", new String[]{"ruō", "ruó", "ruǒ", "ruò", "ruo",});

		pinyinToneMap.put("sa", new String[]{"sā", "sá", "sǎ", "sà", "sa",});

		pinyinToneMap.put("sai", new String[]{"sāi", "sái", "sǎi", "sài", "sai",});

		pinyinToneMap.put("san", new String[]{"sān", "sán", "sǎn", "sàn", "san",});
		pinyinToneMap.put("sang", new String[]{"sāng", "sáng", "sǎng", "sàng", "sang",});
		pinyinToneMap.put("sao", new String[]{"sāo", "sáo", "sǎo", "sào", "sao",});

		pinyinToneMap.put("se", new String[]{"sē", "sé", "sě", "sè", "se",});
		pinyinToneMap.put("sen", new String[]{"sēn", "sén", "sěn", "sèn", "sen",});
		pinyinToneMap.put("seng", new String[]{"sēng", "séng", "sěng", "sèng", "seng",});

		pinyinToneMap.put("sha", new String[]{"shā", "shá", "shǎ", "shà", "sha",});
		pinyinToneMap.put("shai", new String[]{"shāi", "shái", "shǎi", "shài", "shai",});
		pinyinToneMap.put("shan", new String[]{"shān", "shán", "shǎn", "shàn", "shan",});
		pinyinToneMap.put("shang", new String[]{"shāng", "sháng", "shǎng", "shàng", "shang",});
		pinyinToneMap.put("shao", new String[]{"shāo", "sháo", "shǎo", "shào", "shao",});
		pinyinToneMap.put("she", new String[]{"shē", "shé", "shě", "shè", "she",});
		pinyinToneMap.put("shei", new String[]{"shēi", "shéi", "shěi", "shèi", "shei",});
		pinyinToneMap.put("shen", new String[]{"shēn", "shén", "shěn", "shèn", "shen",});
		pinyinToneMap.put("sheng", new String[]{"shēng", "shéng", "shěng", "shèng", "sheng",});
		pinyinToneMap.put("shi", new String[]{"shī", "shí", "shǐ", "shì", "shi",});
		pinyinToneMap.put("shou", new String[]{"shōu", "shóu", "shǒu", "shòu", "shou",});
		pinyinToneMap.put("shu", new String[]{"shū", "shú", "shǔ", "shù", "shu",});
		pinyinToneMap.put("shua", new String[]{"shuā", "shuá", "shuǎ", "shuà", "shua",});
		pinyinToneMap.put("shuai", new String[]{"shuāi", "shuái", "shuǎi", "shuài", "shuai",});
		pinyinToneMap.put("shuan", new String[]{"shuān", "shuán", "shuǎn", "shuàn", "shuan",});
		pinyinToneMap.put("shuang", new String[]{"shuāng", "shuáng", "shuǎng", "shuàng", "shuang",});
		pinyinToneMap.put("shui", new String[]{"shuī", "shuí", "shuǐ", "shuì", "shui",});
		pinyinToneMap.put("shun", new String[]{"shūn", "shún", "shǔn", "shùn", "shun",});
		pinyinToneMap.put("shuo", new String[]{"shuō", "shuó", "shuǒ", "shuò", "shuo",});
		pinyinToneMap.put("si", new String[]{"sī", "sí", "sǐ", "sì", "si",});

		pinyinToneMap.put("song", new String[]{"sōng", "sóng", "sǒng", "sòng", "song",});

		pinyinToneMap.put("sou", new String[]{"sōu", "sóu", "sǒu", "sòu", "sou",});

		pinyinToneMap.put("su", new String[]{"sū", "sú", "sǔ", "sù", "su",});

		pinyinToneMap.put("suan", new String[]{"suān", "suán", "suǎn", "suàn", "suan",});

		pinyinToneMap.put("sui", new String[]{"suī", "suí", "suǐ", "suì", "sui",});
		pinyinToneMap.put("sun", new String[]{"sūn", "sún", "sǔn", "sùn", "sun",});
		pinyinToneMap.put("suo", new String[]{"suō", "suó", "suǒ", "suò", "suo",});

		pinyinToneMap.put("ta", new String[]{"tā", "tá", "tǎ", "tà", "ta",});

		pinyinToneMap.put("tai", new String[]{"tāi", "tái", "tǎi", "tài", "tai",});

		pinyinToneMap.put("tan", new String[]{"tān", "tán", "tǎn", "tàn", "tan",});
		pinyinToneMap.put("tang", new String[]{"tāng", "táng", "tǎng", "tàng", "tang",});
		pinyinToneMap.put("tao", new String[]{"tāo", "táo", "tǎo", "tào", "tao",});

		pinyinToneMap.put("te", new String[]{"tē", "té", "tě", "tè", "te",});

		pinyinToneMap.put("teng", new String[]{"tēng", "téng", "těng", "tèng", "teng",});

		pinyinToneMap.put("ti", new String[]{"tī", "tí", "tǐ", "tì", "ti",});

		pinyinToneMap.put("tian", new String[]{"tiān", "tián", "tiǎn", "tiàn", "tian",});
		pinyinToneMap.put("tiao", new String[]{"tiāo", "tiáo", "tiǎo", "tiào", "tiao",});
		pinyinToneMap.put("tie", new String[]{"tiē", "tié", "tiě", "tiè", "tie",});
		pinyinToneMap.put("ting", new String[]{"tīng", "tíng", "tǐng", "tìng", "ting",});
		pinyinToneMap.put("tong", new String[]{"tōng", "tóng", "tǒng", "tòng", "tong",});
		pinyinToneMap.put("tou", new String[]{"tōu", "tóu", "tǒu", "tòu", "tou",});

		pinyinToneMap.put("tu", new String[]{"tū", "tú", "tǔ", "tù", "tu",});

		pinyinToneMap.put("tuan", new String[]{"tuān", "tuán", "tuǎn", "tuàn", "tuan",});

		pinyinToneMap.put("tui", new String[]{"tuī", "tuí", "tuǐ", "tuì", "tui",});
		pinyinToneMap.put("tun", new String[]{"tūn", "tún", "tǔn", "tùn", "tun",});
		pinyinToneMap.put("tuo", new String[]{"tuō", "tuó", "tuǒ", "tuò", "tuo",});

		pinyinToneMap.put("wa", new String[]{"wā", "wá", "wǎ", "wà", "wa",});
		pinyinToneMap.put("wai", new String[]{"wāi", "wái", "wǎi", "wài", "wai",});
		pinyinToneMap.put("wan", new String[]{"wān", "wán", "wǎn", "wàn", "wan",});
		pinyinToneMap.put("wang", new String[]{"wāng", "wáng", "wǎng", "wàng", "wang",});

		pinyinToneMap.put("wei", new String[]{"wēi", "wéi", "wěi", "wèi", "wei",});

		pinyinToneMap.put("wen", new String[]{"wēn", "wén", "wěn", "wèn", "wen",});
		pinyinToneMap.put("weng", new String[]{"wēng", "wéng", "wěng", "wèng", "weng",});

		pinyinToneMap.put("wo", new String[]{"wō", "wó", "wǒ", "wò", "wo",});

		pinyinToneMap.put("wu", new String[]{"wū", "wú", "wǔ", "wù", "wu",});

		pinyinToneMap.put("xi", new String[]{"xī", "xí", "xǐ", "xì", "xi",});

		pinyinToneMap.put("xia", new String[]{"xiā", "xiá", "xiǎ", "xià", "xia",});
		pinyinToneMap.put("xian", new String[]{"xiān", "xián", "xiǎn", "xiàn", "xian",});
		pinyinToneMap.put("xiang", new String[]{"xiāng", "xiáng", "xiǎng", "xiàng", "xiang",});
		pinyinToneMap.put("xiao", new String[]{"xiāo", "xiáo", "xiǎo", "xiào", "xiao",});
		pinyinToneMap.put("xie", new String[]{"xiē", "xié", "xiě", "xiè", "xie",});
		pinyinToneMap.put("xin", new String[]{"xīn", "xín", "xǐn", "xìn", "xin",});
		pinyinToneMap.put("xing", new String[]{"xīng", "xíng", "xǐng", "xìng", "xing",});

		pinyinToneMap.put("xiong", new String[]{"xiōng", "xióng", "xiǒng", "xiòng", "xiong",});

		pinyinToneMap.put("xiu", new String[]{"xiū", "xiú", "xiǔ", "xiù", "xiu",});
		pinyinToneMap.put("xu", new String[]{"xū", "xú", "xǔ", "xù", "xu",});
		pinyinToneMap.put("xuan", new String[]{"xuān", "xuán", "xuǎn", "xuàn", "xuan",});
		pinyinToneMap.put("xue", new String[]{"xuē", "xué", "xuě", "xuè", "xue",});

		pinyinToneMap.put("xun", new String[]{"xūn", "xún", "xǔn", "xùn", "xun",});

		pinyinToneMap.put("ya", new String[]{"yā", "yá", "yǎ", "yà", "ya",});
		pinyinToneMap.put("yan", new String[]{"yān", "yán", "yǎn", "yàn", "yan",});
		pinyinToneMap.put("yang", new String[]{"yāng", "yáng", "yǎng", "yàng", "yang",});
		pinyinToneMap.put("yao", new String[]{"yāo", "yáo", "yǎo", "yào", "yao",});
		pinyinToneMap.put("ye", new String[]{"yē", "yé", "yě", "yè", "ye",});

		pinyinToneMap.put("yi", new String[]{"yī", "yí", "yǐ", "yì", "yi",});

		pinyinToneMap.put("yin", new String[]{"yīn", "yín", "yǐn", "yìn", "yin",});
		pinyinToneMap.put("ying", new String[]{"yīng", "yíng", "yǐng", "yìng", "ying",});
		pinyinToneMap.put("yo", new String[]{"yō", "yó", "yǒ", "yò", "yo",});

		pinyinToneMap.put("yong", new String[]{"yōng", "yóng", "yǒng", "yòng", "yong",});

		pinyinToneMap.put("you", new String[]{"yōu", "yóu", "yǒu", "yòu", "you",});

		pinyinToneMap.put("yu", new String[]{"yū", "yú", "yǔ", "yù", "yu",});
		pinyinToneMap.put("yuan", new String[]{"yuān", "yuán", "yuǎn", "yuàn", "yuan",});
		pinyinToneMap.put("yue", new String[]{"yuē", "yué", "yuě", "yuè", "yue",});

		pinyinToneMap.put("yun", new String[]{"yūn", "yún", "yǔn", "yùn", "yun",});

		pinyinToneMap.put("za", new String[]{"zā", "zá", "zǎ", "zà", "za",});

		pinyinToneMap.put("zai", new String[]{"zāi", "zái", "zǎi", "zài", "zai",});

		pinyinToneMap.put("zan", new String[]{"zān", "zán", "zǎn", "zàn", "zan",});
		pinyinToneMap.put("zang", new String[]{"zāng", "záng", "zǎng", "zàng", "zang",});
		pinyinToneMap.put("zao", new String[]{"zāo", "záo", "zǎo", "zào", "zao",});

		pinyinToneMap.put("ze", new String[]{"zē", "zé", "zě", "zè", "ze",});
		pinyinToneMap.put("zei", new String[]{"zēi", "zéi", "zěi", "zèi", "zei",});
		pinyinToneMap.put("zen", new String[]{"zēn", "zén", "zěn", "zèn", "zen",});
		pinyinToneMap.put("zeng", new String[]{"zēng", "zéng", "zěng", "zèng", "zeng",});

		pinyinToneMap.put("zha", new String[]{"zhā", "zhá", "zhǎ", "zhà", "zha",});
		pinyinToneMap.put("zhai", new String[]{"zhāi", "zhái", "zhǎi", "zhài", "zhai",});
		pinyinToneMap.put("zhan", new String[]{"zhān", "zhán", "zhǎn", "zhàn", "zhan",});
		pinyinToneMap.put("zhang", new String[]{"zhāng", "zháng", "zhǎng", "zhàng", "zhang",});
		pinyinToneMap.put("zhao", new String[]{"zhāo", "zháo", "zhǎo", "zhào", "zhao",});

		pinyinToneMap.put("zhe", new String[]{"zhē", "zhé", "zhě", "zhè", "zhe",});
		pinyinToneMap.put("zhei", new String[]{"zhēi", "zhéi", "zhěi", "zhèi", "zhei",});
		pinyinToneMap.put("zhen", new String[]{"zhēn", "zhén", "zhěn", "zhèn", "zhen",});
		pinyinToneMap.put("zheng", new String[]{"zhēng", "zhéng", "zhěng", "zhèng", "zheng",});
		pinyinToneMap.put("zhi", new String[]{"zhī", "zhí", "zhǐ", "zhì", "zhi",});

		pinyinToneMap.put("zhong", new String[]{"zhōng", "zhóng", "zhǒng", "zhòng", "zhong",});
		pinyinToneMap.put("zhou", new String[]{"zhōu", "zhóu", "zhǒu", "zhòu", "zhou",});

		pinyinToneMap.put("zhu", new String[]{"zhū", "zhú", "zhǔ", "zhù", "zhu",});

		pinyinToneMap.put("zhua", new String[]{"zhuā", "zhuá", "zhuǎ", "zhuà", "zhua",});
		pinyinToneMap.put("zhuai", new String[]{"zhuāi", "zhuái", "zhuǎi", "zhuài", "zhuai",});
		pinyinToneMap.put("zhuan", new String[]{"zhuān", "zhuán", "zhuǎn", "zhuàn", "zhuan",});
		pinyinToneMap.put("zhuang", new String[]{"zhuāng", "zhuáng", "zhuǎng", "zhuàng", "zhuang",});
		pinyinToneMap.put("zhui", new String[]{"zhuī", "zhuí", "zhuǐ", "zhuì", "zhui",});
		pinyinToneMap.put("zhun", new String[]{"zhūn", "zhún", "zhǔn", "zhùn", "zhun",});
		pinyinToneMap.put("zhuo", new String[]{"zhuō", "zhuó", "zhuǒ", "zhuò", "zhuo",});
		pinyinToneMap.put("zi", new String[]{"zī", "zí", "zǐ", "zì", "zi",});
		pinyinToneMap.put("zong", new String[]{"zōng", "zóng", "zǒng", "zòng", "zong",});

		pinyinToneMap.put("zou", new String[]{"zōu", "zóu", "zǒu", "zòu", "zou",});

		pinyinToneMap.put("zu", new String[]{"zū", "zú", "zǔ", "zù", "zu",});
		pinyinToneMap.put("zuan", new String[]{"zuān", "zuán", "zuǎn", "zuàn", "zuan",});
		pinyinToneMap.put("zui", new String[]{"zuī", "zuí", "zuǐ", "zuì", "zui",});
		pinyinToneMap.put("zun", new String[]{"zūn", "zún", "zǔn", "zùn", "zun",});
		pinyinToneMap.put("zuo", new String[]{"zuō", "zuó", "zuǒ", "zuò", "zuo",});
	}

	/**
	 * Entries whose character equals this text are passed over by filterUnknownChars: they are
	 * neither given a stroke count nor returned as unknown.
	 */
	private static final String difficultCharMarker = "难检字";
	private static final String successMarker = "success bushou";
	/**
	 * "@" becomes the upper-case initial, so "b" gives "public final static String[] PINYIN_B =
	 * {".
	 */
	private static final String pinyinArrayTemplate = "public final static String[] PINYIN_@ = {";
	/**
	 * The leading newline separates blocks in the output file, and the final "{" opens the first
	 * row, so writePinyinDetailArray only ever closes rows.
	 */
	private static final String pinyinDetailTemplate = "\npublic final static String[][] PINYIN_DETAIL_@ = { \n{";

	/**
	 * "#" is the letter slot, so the "@[" array opener stays literal after replace.
	 */
	private static final String pinyinJsTemplate = "self.PINYIN_# = @[";
	/**
	 * Opens both the outer array and the first row; writePinyinDetailJs later trims the unused
	 * "@[" left after the last row.
	 */
	private static final String pinyinDetailJsTemplate = "\nself.PINYIN_DETAIL_# = @[ \n@[";
	/**
	 * Radical stroke count is derived as zongbihua - buwaibihua. The query lists each bushou that
	 * occurs with more than one distinct derived count, with that count: a radical seen with 3 and
	 * 4 strokes gives bushoucount 2.
	 */
	private static final String bushouCountQuery = "select * from (select bushou, count(bushou) as bushoucount from(select  distinct bushou, zongbihua - buwaibihua as bushoubihuashu from zi) group by bushou) where bushoucount > 1";
	/**
	 * Holds two "@" slots, bushou and the expected stroke count; String.replace fills every "@"
	 * with the same value, so filling them differently needs replaceFirst twice, in that order.
	 */
	private static final String bushouStrokeDiffQuery = "select zi, bushou, zongbihua, buwaibihua, (zongbihua - buwaibihua) as bushoubihuashu from zi WHERE bushou = '@' AND bushoubihuashu <> @";

	private static final String distinctPinyinQuery = "select distinct py  from zi  order by py";

	/**
	 * Table py holds one value per row (insertPinyinRows inserts a single column), and
	 * queryColumnValues reads column 0; SQLite LIKE ignores ASCII case, so 'b%' also matches
	 * values starting with "B".
	 */
	private static final String pinyinPrefixQuery = "select distinct * from py where _py like '@%' order by _py ";
	/**
	 * Only "@" is the slot; the "#" marks stay, so key "ba" gives like '%#ba#%', which matches
	 * "ba" only where it stands between "#" marks, not inside "bai".
	 */
	private static final String pinyinLikeQuery = "select pinyin from zi where py like '%#@#%' ";

	private static final String deletePinyinSql = "delete from py";

	/**
	 * Set to true after the first row insertPinyinRows writes and never cleared by this class.
	 */
	private static boolean pinyinInserted = false;

	/**
	 * Returns one row per distinct pair of bushou and derived stroke count, the same derivation
	 * bushouCountQuery groups on.
	 */
	private static final String bushouStrokeQuery = "select  distinct bushou ,zongbihua - buwaibihua from zi";

	/**
	 * Number of stroke groups newBushouBuckets creates and buildBushouDiff walks;
	 * SortKeys.BUSHOU_BY_STROKE needs at least this many groups or buildBushouDiff throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int BUSHOU_COUNT = 12;

	/**
	 * AppGlobals.storagePath must end with a path separator, because "log/" is appended directly:
	 * "/x/" gives "/x/log/pinyin.txt".
	 */
	private static final String logDirectory = AppGlobals.storagePath + "log/";
	/**
	 * Shared target of every writer in this class, always opened in append mode, so repeated
	 * exports accumulate in one file.
	 */
	private static final String pinyinFilePath = logDirectory + "pinyin.txt";
	private static final String bushouFilePath = logDirectory + "bushou.txt";
	/**
	 * Running row number for dumpCursor; only dumpCursor changes it and nothing resets it, so two
	 * cursors of 2 rows are numbered 1, 2 and then 3, 4.
	 */
	private static int rowIndex = 1;

	/**
	 * First pass emits "-x" for each non-empty entry of pinyinByKey absent from pinyinAllKey;
	 * second pass emits "+x" for each entry of pinyinAllKey absent from pinyinByKey. Example:
	 * byKey {"bā", ""} and all {"bā", "bá"} gives "+bá\n", because the empty entry is skipped. A
	 * duplicated missing entry yields one line per occurrence.
	 */
	private static String diffPinyinArrays(String[] pinyinByKey, String[] pinyinAllKey) {
		String diff = "";
		for (int i = 0; i < pinyinByKey.length; i++) {
			boolean isExist = false;
			for (int j = 0; j < pinyinAllKey.length; j++) {

				if (pinyinByKey[i].equals(pinyinAllKey[j])) {
					isExist = true;
					break;
				} else {
					continue;
				}
			}
			if (!isExist && !TextUtils.isEmpty(pinyinByKey[i])) {
				diff += "-" + pinyinByKey[i] + "\n";
			}

		}

		for (int i = 0; i < pinyinAllKey.length; i++) {
			boolean isExist = false;
			for (int j = 0; j < pinyinByKey.length; j++) {
				if (pinyinAllKey[i].equals(pinyinByKey[j])) {
					isExist = true;
					break;
				} else {
					continue;
				}
			}
			// Unlike the first pass, empty strings are not skipped here, so an empty entry in
			// pinyinAllKey that pinyinByKey lacks yields a line of just "+".
			if (!isExist) {
				diff += "+" + pinyinAllKey[i] + "\n";
			}

		}

		return diff;

	}

	/**
	 * Compares bucket i with reference group i for i from 0 to BUSHOU_COUNT - 1 and labels each
	 * non-empty section with stroke count i + 1, e.g. "bushou bihuashu count 3  chayi:".
	 * bushouLists needs at least BUSHOU_COUNT lists, which newBushouBuckets provides.
	 */
	private static String buildBushouDiff(List<List<String>> bushouLists) {
		String diff = "";

		for (int i = 0; i < BUSHOU_COUNT; i++) {
			List<String> bushouList = bushouLists.get(i);
			String sectionDiff = diffBushouList(bushouList, SortKeys.BUSHOU_BY_STROKE[i]);
			if (!TextUtils.isEmpty(sectionDiff)) {
				diff += "bushou bihuashu count " + (i + 1) + "  chayi:\n" + sectionDiff;
			}
		}

		return diff;
	}

	/**
	 * Emits "-x" for each non-empty reference radical missing from bushouList, then "+x" for each
	 * found radical missing from the reference. Example: reference {A, B} and found {B, C} gives
	 * "-A\n+C\n". A null element in bushouList throws at the equals call below.
	 */
	private static String diffBushouList(List<String> bushouList, String[] totalBushou) {
		String diff = "";
		for (int i = 0; i < totalBushou.length; i++) {
			int size = bushouList.size();
			boolean isExist = false;
			for (int j = 0; j < size; j++) {
				if (totalBushou[i].equals(bushouList.get(j))) {
					isExist = true;
					break;
				}
			}
			if (!isExist && !TextUtils.isEmpty(totalBushou[i])) {
				diff += "-" + totalBushou[i] + "\n";
			}

		}	
		
		 // Read again here because the first loop's size variable is scoped to that loop body.
		 int size = bushouList.size();
		for (int j = 0; j < size; j++) {
			boolean isExist = false;
			for (int i = 0; i < totalBushou.length; i++) {
				String s = bushouList.get(j);
				if (s.equals(totalBushou[i])) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				diff += "+" + bushouList.get(j) + "\n";
			}
		}

		return diff;
	}

	/**
	 * mkdirs also creates missing parents; if it fails, the next appendToFile gets an IOException
	 * from createNewFile, which is reported there instead of thrown.
	 */
	private static void ensureLogDirectory() {
		File file = new File(logDirectory);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	// Fills in the stroke count of known bushou; returns the entries whose bushou is unknown.
	private static List<StrokeEntry> filterUnknownChars(List<StrokeEntry> errorList) {
		int size = errorList.size();
		// Created only when the first unknown entry appears, so the result is null, not empty,
		// when every entry is known or is the marker, and callers must check for null.
		List<StrokeEntry> unknownList = null;
		for (int i = 0; i < size; i++) {
			StrokeEntry entry = errorList.get(i);
			if (!difficultCharMarker.equals(entry.character)) {
				// Entries are updated in place, so the caller's list carries the new counts; the
				// count is the group index + 1 from the class initializer, e.g. a radical in
				// BUSHOU_BY_STROKE[2] gets 3.
				if (bushouStrokeMap.keySet().contains(entry.character)) {
					entry.strokeCount = bushouStrokeMap.get(entry.character).intValue();
				} else {
					if (unknownList == null) {
						unknownList = new ArrayList<>();
					}
					unknownList.add(entry);
				}
			}
		}
		return unknownList;
	}

	/**
	 * Formats each row as rowIndex, then every column followed by two tabs, then a newline; the
	 * number touches the first value, so row 5 with columns a and b gives "5a\t\tb\t\t\n". Returns
	 * "" for a null or empty cursor and leaves closing to the caller. A NULL column becomes the
	 * text "null".
	 */
	private static String dumpCursor(Cursor cursor) {
		String result = "";
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int columnCount = cursor.getColumnCount();
			do {
				result += rowIndex;
				rowIndex++;
				for (int i = 0; i < columnCount; i++) {
					result += cursor.getString(i) + "\t\t";
					if (i == columnCount - 1) {
						result += "\n";
					}
				}
			} while (cursor.moveToNext());
		}
		return result;
	}

	/**
	 * Inserts each value as one row of py through a bound argument, so quotes inside a value need
	 * no escaping. Rows go in the set's iteration order, which does not matter to readers since
	 * the prefix query orders by _py.
	 */
	private static void insertPinyinRows(Set<String> unikchars) {
		Iterator<String> iterator = unikchars.iterator();
		while (iterator.hasNext()) {
			String pinyin = iterator.next();
			String insertSQl = "INSERT INTO py VALUES(?)";
			db.execSQL(insertSQl, new Object[]{pinyin});
			pinyinInserted = true;
		}
	}

	private static Set<String> loadUniqueChars() {
		return null;
	}

	private static List<StrokeEntry> loadErrorChars() {
		return null;
	}

	/**
	 * Returns BUSHOU_COUNT separate empty lists, so bucket i lines up with reference group i in
	 * buildBushouDiff.
	 */
	private static List<List<String>> newBushouBuckets() {
		List<List<String>> bushouBuckets = new ArrayList<>(BUSHOU_COUNT);
		for (int i = 0; i < BUSHOU_COUNT; i++) {
			bushouBuckets.add(new ArrayList<String>());
		}
		return bushouBuckets;
	}

	private static void processEntries(List<StrokeEntry> BushouBihuashuList) {
		for (StrokeEntry entry : BushouBihuashuList) {
		}
	}

	/**
	 * 23 letters in the same order as pinyinDetails; the detail writers index this array with the
	 * group index of PinyinUtils.PINYIN_INITIAL_GROUPS, so that array must follow this order and
	 * have at most 23 groups.
	 */
	private static String[] initials = {"a", "b", "c", "d", "e", "f", "g", "h", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s",
			"t", "w", "x", "y", "z",};

	/**
	 * Builds one Java two-dimensional array per initial group: each syllable in the group becomes
	 * a row from queryPinyinVariants, and syllables missing from pinyinToneMap get an error line
	 * instead. The whole block is written with one append after the group is done.
	 */
	private static void writePinyinDetailArray() {
		for (int i = 0; i < PinyinUtils.PINYIN_INITIAL_GROUPS.length; i++) {
			String title1 = pinyinDetailTemplate.replace("@", initials[i].toUpperCase());

			int pinyinCount = PinyinUtils.PINYIN_INITIAL_GROUPS[i].length;
			for (int j = 0; j < pinyinCount; j++) {
				String key = PinyinUtils.PINYIN_INITIAL_GROUPS[i][j];
				String[] pinyinAllKey = pinyinToneMap.get(key);

				if (pinyinAllKey == null) {
					appendToFile("error ："+key + " not get pinyin with shengdiao or " + key + " is not in Map : pinyinAllMap", pinyinFilePath,
							true);
					continue;

				}
				String[] pinyinByKey = queryPinyinVariants(key, pinyinAllKey);

				int lenByKey = pinyinByKey.length;
				for (int k = 0; k < lenByKey; k++) {
					String s = pinyinByKey[k];
					title1 += quotePinyinEntry(s);
					if (k == lenByKey - 1) {
						// Drops the last entry's comma, closes the row and opens the next one,
						// leaving the text ending in " }, \n{".
						title1 = title1.substring(0, title1.length() - 1) + " }, \n{";
					}

				}
				if (j == pinyinCount - 1) {
					// The last four characters are ", \n{", the opener left for a row that never
					// comes; cutting them leaves "... }", then " \n};\n" closes the outer array.
					title1 = title1.substring(0, title1.length() - 4) + " \n};\n";

				}
			}
			appendToFile(title1, pinyinFilePath, true);

		}
	}

	/**
	 * Script-style twin of writePinyinDetailArray: rows open with "@[" and close with "]" instead
	 * of braces, and entries carry the "@" prefix.
	 */
	private static void writePinyinDetailJs() {
		for (int i = 0; i < PinyinUtils.PINYIN_INITIAL_GROUPS.length; i++) {
			String title1 = pinyinDetailJsTemplate.replace("#", initials[i].toUpperCase());

			int pinyinCount = PinyinUtils.PINYIN_INITIAL_GROUPS[i].length;
			for (int j = 0; j < pinyinCount; j++) {
				String key = PinyinUtils.PINYIN_INITIAL_GROUPS[i][j];
				String[] pinyinAllKey = pinyinToneMap.get(key);

				if (pinyinAllKey == null) {
					appendToFile("error ："+key + " not get pinyin with shengdiao or " + key + " is not in Map : pinyinAllMap", pinyinFilePath,
							true);
					continue;

				}
				String[] pinyinByKey = queryPinyinVariants(key, pinyinAllKey);

				int lenByKey = pinyinByKey.length;
				for (int k = 0; k < lenByKey; k++) {
					String s = pinyinByKey[k];
					title1 += quotePinyinAtEntry(s);
					if (k == lenByKey - 1) {
						// Leaves the text ending in " ], \n@[" so the next syllable's row is
						// already open.
						title1 = title1.substring(0, title1.length() - 1) + " ], \n@[";
					}

				}
				if (j == pinyinCount - 1) {
					// Cuts five characters here, not four, because the spare opener "@[" is one
					// character longer than "{": removing ", \n@[" leaves "... ]" before " \n];\n"
					// closes the outer array.
					title1 = title1.substring(0, title1.length() - 5) + " \n];\n";

				}
			}
			appendToFile(title1, pinyinFilePath, true);

		}
	}

	/**
	 * Java counterpart of exportPinyinJS: same prefix query per initial, written through
	 * writePinyinArray under headers such as "public final static String[] PINYIN_B = {".
	 */
	private static void exportPinyinArrays() {

		for (int i = 0; i < initials.length; i++) {
			writePinyinArray(queryColumnValues(pinyinPrefixQuery.replace("@", initials[i])), pinyinArrayTemplate
					.replace("@", initials[i].toUpperCase()));
		}

	}

	/**
	 * Reads column 0 of every row, skipping null or empty values, and closes the cursor on both
	 * branches. The result is never null: no rows gives an empty list. An exception from rawQuery
	 * reaches the caller.
	 */
	private static List<String> queryColumnValues(String sql) {
		List<String> values = null;

		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			// Sized to the row count; skipped empty values make the final list shorter than this.
			values = new ArrayList<String>(cursor.getCount());
			do {
				String value = cursor.getString(0);
				if (!TextUtils.isEmpty(value)) {
					values.add(value);
				}
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			if (cursor != null) {
				cursor.close();
			}
			values = new ArrayList<String>(0);
		}
		return values;
	}

	/**
	 * Creates the file if absent, but its folder must already exist. getBytes uses the platform
	 * default charset, UTF-8 on Android, so tone marks such as "ā" are written as multi-byte
	 * UTF-8. isAppend false truncates the file first.
	 */
	private static void appendToFile(final String content, String path, boolean isAppend) {
		FileOutputStream fos = null;
		try {
			File file = new File(path);
			if (!file.exists()) {
				file.createNewFile();
			}

			fos = new FileOutputStream(file, isAppend);
			fos.write(content.getBytes());
			fos.flush();
			fos.close();
			// Cleared after a successful close so the finally block does not close the stream a
			// second time.
			fos = null;
		} catch (IOException e1) {
			// getStackTrace()[0] is the frame that built the Throwable, which is this method, so
			// the report names this file and this catch line rather than the caller; the failure
			// is not rethrown, so callers cannot tell a write failed.
			StackTraceElement caller = new Throwable().getStackTrace()[0];
			UmengReporter.reportError(caller.getFileName()+":"+caller.getLineNumber(), e1.toString());
		} finally {
			// Only reached with a live stream when write, flush or close threw before fos was
			// cleared, so this closes a stream left open by the failure.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					StackTraceElement caller = new Throwable().getStackTrace()[0];
					UmengReporter.reportError(caller.getFileName()+":"+caller.getLineNumber(), e.toString());
				}
			}
		}
	}

	/**
	 * Holds one radical and its stroke count; filterUnknownChars fills strokeCount in place on
	 * entries whose radical is known.
	 */
	static class StrokeEntry {
		/**
		 * Compared with difficultCharMarker and looked up as a bushouStrokeMap key.
		 */
		String character;
		/**
		 * Set to the radical's group index + 1 by filterUnknownChars and left unchanged for marker
		 * and unknown entries.
		 */
		int strokeCount;
	}

}
