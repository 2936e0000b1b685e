/*
 * Builds a lowercase, toneless pinyin string by converting each char on its own with pinyin4j and
 * joining the results.
 */
package com.wellenix.main.fragment.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 说明：汉字转拼音（小写、不带声调），如 "成都" 得 "chengdu"；非汉字原样保留
 */
public class Cn2Spell {

    public static String getPinYin(String chinese) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder out = new StringBuilder();
        // chinese must not be null; an empty string gives an empty result.
        for (char c : chinese.toCharArray()) {
            String[] spells = null;
            try {
                spells = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Chars with no pinyin, such as digits, Latin letters or punctuation, yield null and
            // are kept as is. For a char with several readings only the first is used, so the
            // result may differ from the word's spoken form.
            out.append(spells == null || spells.length == 0 ? String.valueOf(c) : spells[0]);
        }
        return out.toString();
    }
}
