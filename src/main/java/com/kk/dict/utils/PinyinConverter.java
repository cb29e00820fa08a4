package com.kk.dict.utils;

/**
 * Names of the pronunciation clips: a toned syllable as its toneless letters (ü as v) followed by
 * the tone digit, 5 for the neutral tone. "hǎo" gives "hao3", "lǜ" gives "lv4", "ma" gives "ma5".
 */
public class PinyinConverter {
    private static final String TONE_MARKS = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜ";
    private static final String VOWELS = "aeiouv";

    public static String toFileName(String pinyin) {
        StringBuilder name = new StringBuilder();
        int tone = 5;
        for (char c : pinyin.trim().toCharArray()) {
            int index = TONE_MARKS.indexOf(c);
            if (index >= 0) {
                name.append(VOWELS.charAt(index / 4));
                tone = index % 4 + 1;
            } else {
                name.append(c == 'ü' ? 'v' : c);
            }
        }
        return name.append(tone).toString();
    }
}
