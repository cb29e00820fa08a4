/*
 * Turns a string of stroke codes into stroke glyphs one character at a time. Each digit 1 to 5 is
 * replaced by its fixed stroke character, and any other character passes through unchanged after a
 * DebugGuard check.
 */
package com.kk.dict.utils;

/**
 * 符号映射工具
 */
public class DigitGlyphMapper {

    /**
     * 将数字1-5转化为对应的笔画字符
     * @param charSequence 需要转化的字符串
     * @return 替换后结果
     */
    public static String mapDigits(String charSequence) {
        String mapCharSequence = "";
        for (int i = 0, len = charSequence.length(); i < len; i++) {
            char c = charSequence.charAt(i);
            // Each input character yields exactly one output character, so length is kept; for
            // example, "125" becomes three glyphs and "" stays empty.
            mapCharSequence += mapDigit(c);
        }

        return mapCharSequence;
    }

    /**
     * 映射逻辑处理
     *
     * @param c 传入的字符
     * @return 映射后的字符串
     */
    private static String mapDigit(char c) {
        String mappedS = null;
        switch (c) {
            case '1':
                mappedS = "一";
                break;
            case '2':
                mappedS = "丨";
                break;
            case '3':
                mappedS = "ノ";
                break;
            case '4':
                mappedS = "丶";
                break;
            case '5':
                mappedS = "フ";
                break;
            default:
                // An unexpected character is passed to DebugGuard with its code and then kept as
                // is; for example, "1a" keeps the 'a'.
                DebugGuard.assertNotDebugWithCode(c);
                mappedS = String.valueOf(c);
                break;
        }

        return mappedS;
    }
}
