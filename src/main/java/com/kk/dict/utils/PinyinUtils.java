package com.kk.dict.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Toneless pinyin: the syllables of Mandarin as the dictionary stores them (lower case, "v" for
 * ü, as in the zi.py column and the py_count table), how a string splits into them, and the toned
 * readings of a syllable (as in the zi.pinyin column).
 */
public class PinyinUtils {

	private static final String SYLLABLE_TEXT =
			"a ai an ang ao "
			+ "ba bai ban bang bao bei ben beng bi bian biao bie bin bing bo bu "
			+ "ca cai can cang cao ce cen ceng cha chai chan chang chao che chen cheng chi chong chou chu chua chuai chuan "
			+ "chuang chui chun chuo ci cong cou cu cuan cui cun cuo "
			+ "da dai dan dang dao de dei den deng di dia dian diao die ding diu dong dou du duan dui dun duo "
			+ "e ei en eng er "
			+ "fa fan fang fei fen feng fo fou fu "
			+ "ga gai gan gang gao ge gei gen geng gong gou gu gua guai guan guang gui gun guo "
			+ "ha hai han hang hao he hei hen heng hm hng hong hou hu hua huai huan huang hui hun huo "
			+ "ji jia jian jiang jiao jie jin jing jiong jiu ju juan jue jun "
			+ "ka kai kan kang kao ke kei ken keng kong kou ku kua kuai kuan kuang kui kun kuo "
			+ "la lai lan lang lao le lei leng li lia lian liang liao lie lin ling liu lo long lou lu luan lun luo lv lve "
			+ "m ma mai man mang mao me mei men meng mi mian miao mie min ming miu mo mou mu "
			+ "n na nai nan nang nao ne nei nen neng ng ni nian niang niao nie nin ning niu nong nou nu nuan nun nuo nv nve "
			+ "o ou "
			+ "pa pai pan pang pao pei pen peng pi pian piao pie pin ping po pou pu "
			+ "qi qia qian qiang qiao qie qin qing qiong qiu qu quan que qun "
			+ "ran rang rao re ren reng ri rong rou ru rua ruan rui run ruo "
			+ "sa sai san sang sao se sen seng sha shai shan shang shao she shei shen sheng shi shou shu shua shuai shuan "
			+ "shuang shui shun shuo si song sou su suan sui sun suo "
			+ "ta tai tan tang tao te tei teng ti tian tiao tie ting tong tou tu tuan tui tun tuo "
			+ "wa wai wan wang wei wen weng wo wu "
			+ "xi xia xian xiang xiao xie xin xing xiong xiu xu xuan xue xun "
			+ "ya yan yang yao ye yi yin ying yo yong you yu yuan yue yun "
			+ "za zai zan zang zao ze zei zen zeng zha zhai zhan zhang zhao zhe zhei zhen zheng zhi zhong zhou zhu zhua "
			+ "zhuai zhuan zhuang zhui zhun zhuo zi zong zou zu zuan zui zun zuo";

	/** Every syllable, in alphabetical order. */
	private static final Set<String> SYLLABLES = new LinkedHashSet<String>(Arrays.asList(SYLLABLE_TEXT.split(" ")));

	/** The letter that carries the tone mark, and its forms for tones 1 to 4 ("" where none is written). */
	private static final String TONE_LETTERS = "aeiouvnm";
	private static final String[][] TONE_FORMS = {
			{"ā", "á", "ǎ", "à"}, {"ē", "é", "ě", "è"}, {"ī", "í", "ǐ", "ì"}, {"ō", "ó", "ǒ", "ò"},
			{"ū", "ú", "ǔ", "ù"}, {"ǖ", "ǘ", "ǚ", "ǜ"}, {"", "ń", "ň", "ǹ"}, {"", "ḿ", "", ""}};

	/** Pairs that are easily confused, at the start of a syllable and at its end. */
	private static final String[][] SIMILAR_INITIALS = {{"zh", "z"}, {"ch", "c"}, {"sh", "s"}, {"n", "l"}, {"l", "r"}, {"f", "h"}};
	private static final String[][] SIMILAR_FINALS = {{"ang", "an"}, {"eng", "en"}, {"ing", "in"}};
	private static final int MAX_SIMILAR_TEXTS = 8;

	/** A syllable and the syllables that sound like it (at most eight); syllables with none are left out. */
	public static final Map<String, String[]> similarTexts = new HashMap<String, String[]>();

	static {
		for (String syllable : SYLLABLES) {
			Set<String> similar = new LinkedHashSet<String>();
			addSimilar(similar, syllable, SIMILAR_INITIALS, true);
			addSimilar(similar, syllable, SIMILAR_FINALS, false);
			if (!similar.isEmpty()) {
				List<String> list = new ArrayList<String>(similar);
				similarTexts.put(syllable, list.subList(0, Math.min(MAX_SIMILAR_TEXTS, list.size())).toArray(new String[0]));
			}
		}
	}

	private static void addSimilar(Set<String> similar, String syllable, String[][] pairs, boolean atStart) {
		for (String[] pair : pairs) {
			for (int i = 0; i < 2; i++) {
				String from = pair[i];
				String to = pair[1 - i];
				String other = null;
				if (atStart && syllable.startsWith(from)) {
					other = to + syllable.substring(from.length());
				} else if (!atStart && syllable.endsWith(from)) {
					other = syllable.substring(0, syllable.length() - from.length()) + to;
				}
				if (other != null && SYLLABLES.contains(other)) {
					similar.add(other);
				}
			}
		}
	}

	/** The text is one toneless syllable. */
	public static boolean hasPinyinSyllable(String text) {
		return text != null && SYLLABLES.contains(text);
	}

	/** The search text is one toneless syllable, so its characters can be listed at once. */
	public static boolean isPinyin(String text) {
		return hasPinyinSyllable(text);
	}

	/**
	 * The readings of a syllable in tones 1, 2, 3, 4 and the neutral tone, always five entries; an
	 * entry is "" where the tone is not written (or the text is no syllable). "ma" gives mā, má,
	 * mǎ, mà, ma; "nv" gives nǖ, nǘ, nǚ, nǜ, nü.
	 */
	public static String[] getTonedSyllables(String syllable) {
		String[] readings = {"", "", "", "", ""};
		if (!hasPinyinSyllable(syllable)) {
			return readings;
		}
		int mark = markIndex(syllable);
		int letter = TONE_LETTERS.indexOf(syllable.charAt(mark));
		for (int tone = 0; tone < 4; tone++) {
			String form = TONE_FORMS[letter][tone];
			if (form.length() > 0) {
				readings[tone] = (syllable.substring(0, mark) + form + syllable.substring(mark + 1)).replace('v', 'ü');
			}
		}
		readings[4] = syllable.replace('v', 'ü');
		return readings;
	}

	/** a or e takes the mark, o in "ou", else the last vowel; m, n or ng when there is none. */
	private static int markIndex(String syllable) {
		int index = syllable.indexOf('a');
		if (index < 0) {
			index = syllable.indexOf('e');
		}
		if (index < 0) {
			index = syllable.indexOf("ou");
		}
		for (int i = syllable.length() - 1; index < 0 && i >= 0; i--) {
			if ("iouv".indexOf(syllable.charAt(i)) >= 0) {
				index = i;
			}
		}
		for (int i = 0; index < 0; i++) {
			if ("nm".indexOf(syllable.charAt(i)) >= 0) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * The ways a syllable also reads as two or more syllables with a vowel each, written with
	 * apostrophes: "xian" gives xi'an.
	 */
	public static List<String> getPinyinSplits(String text) {
		List<String> splits = new ArrayList<String>();
		addSplits(splits, "", text);
		splits.remove(text);
		return splits;
	}

	private static void addSplits(List<String> splits, String head, String rest) {
		for (int end = 1; end <= rest.length(); end++) {
			String part = rest.substring(0, end);
			if (!SYLLABLES.contains(part) || !hasVowel(part)) {
				continue;
			}
			String written = head.length() == 0 ? part : head + "'" + part;
			if (end == rest.length()) {
				splits.add(written);
			} else {
				addSplits(splits, written, rest.substring(end));
			}
		}
	}

	private static boolean hasVowel(String text) {
		for (int i = 0; i < text.length(); i++) {
			if ("aeiouv".indexOf(text.charAt(i)) >= 0) {
				return true;
			}
		}
		return false;
	}

	/** The longer syllables that begin with the text: "zhu" gives zhua, zhuai, ..., zhuo. */
	public static List<String> getInitialSplits(String text) {
		List<String> syllables = new ArrayList<String>();
		for (String syllable : SYLLABLES) {
			if (syllable.length() > text.length() && syllable.startsWith(text)) {
				syllables.add(syllable);
			}
		}
		return syllables;
	}

	/**
	 * The syllables of a toneless text, longest first: "zhongguo" gives zhong, guo, and "xi'an"
	 * gives xi, an. A part that does not split into syllables is left out.
	 */
	public static List<String> splitSyllableList(String text) {
		List<String> syllables = new ArrayList<String>();
		for (String part : text.toLowerCase().split("[^a-z]+")) {
			List<String> split = split(part);
			if (split != null) {
				syllables.addAll(split);
			}
		}
		return syllables;
	}

	private static List<String> split(String text) {
		if (text.length() == 0) {
			return new ArrayList<String>();
		}
		for (int end = text.length(); end > 0; end--) {
			if (SYLLABLES.contains(text.substring(0, end))) {
				List<String> rest = split(text.substring(end));
				if (rest != null) {
					rest.add(0, text.substring(0, end));
					return rest;
				}
			}
		}
		return null;
	}
}
