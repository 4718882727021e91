/*
 * Turns a string into pinyin with pinyin4j: one shared instance holds an output format set once to
 * lower case, no tone marks and v for ü, and getSelling looks up each character with it.
 */
package com.talvalia.smile.widget.Sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换成拼音: each Chinese character becomes its pinyin (lower case, no tones, its first
 * reading); every other character stays as it is.
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String getSelling(String chs) {
        StringBuilder selling = new StringBuilder();
        // chs must not be null.
        for (char c : chs.toCharArray()) {
            String[] readings = null;
            try {
                // A character with no reading, such as a Latin letter or a digit, yields null and
                // is kept as it is; for a character with several readings only the first is used,
                // so "Li李" becomes "Lili".
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                selling.append(readings[0]);
            } else {
                selling.append(c);
            }
        }
        return selling.toString();
    }
}
