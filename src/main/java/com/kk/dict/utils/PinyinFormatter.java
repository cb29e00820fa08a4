package com.kk.dict.utils;

/**
 * Names a reading's clip in the voice package: the toned syllable without its mark, ü written v,
 * followed by the tone digit (5 for the neutral tone). "hǎo" gives "hao3", "lǜ" gives "lv4".
 */
public class PinyinFormatter {
    private static final String TONE_MARKS = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜ";
    private static final String VOWELS = "aeiouv";

    public static String toSoundName(String pinyin) {
        StringBuilder builder = new StringBuilder();
        int tone = 5;
        for (char c : pinyin.toCharArray()) {
            int index = TONE_MARKS.indexOf(c);
            if (index >= 0) {
                builder.append(VOWELS.charAt(index / 4));
                tone = index % 4 + 1;
            } else {
                builder.append(c == 'ü' ? 'v' : c);
            }
        }
        return builder.append(tone).toString();
    }
}
