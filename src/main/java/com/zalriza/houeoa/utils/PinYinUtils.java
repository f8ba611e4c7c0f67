/*
 * Converts a string to uppercase, toneless Hanyu Pinyin with pinyin4j, one character at a time.
 */
package com.zalriza.houeoa.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 获取字符串对应的拼音和全拼  (本地完成)
 */
public class PinYinUtils {
    public static String getPinyin(String inputString) {  //转拼音方法
            StringBuilder chineseCharacterSpell = new StringBuilder();

            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);

            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

            char[] input = inputString.toCharArray();

            for (int i = 0; i < input.length; i++) {    //遍历数组
                if (Character.isWhitespace(input[i])) {
                    continue;  //去除空白字符
                }
                try {

                    // Only the first of several readings is used. Characters pinyin4j cannot
                    // convert, such as Latin letters or digits, return null and are appended
                    // unchanged, as are characters whose conversion throws. For example, "张 三a"
                    // gives "ZHANGSANA", with no separators between syllables.
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format); // 转换拼音
                    if (temp != null) {
                        chineseCharacterSpell.append(temp[0]);
                    } else {
                        chineseCharacterSpell.append(input[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    chineseCharacterSpell.append(input[i]);
                }
            }
            String result = chineseCharacterSpell.toString();
            return result;
}

}
