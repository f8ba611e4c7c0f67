package com.zalriza.houeoa.utils;

import a.a.a.a.a_2;
import a.a.a.a.b_2;
import a.a.a.a.c_2;

/**
 * 获取字符串对应的拼音和全拼  (本地完成)
 */
public class PinYinUtils {
    /**
     * inputString must be non-null. Whitespace is dropped and each remaining char is converted on
     * its own.
     */
    public static String getPinyin(String inputString) {  //转拼音方法
            StringBuilder chineseCharacterSpell = new StringBuilder();

            b_2 format = new b_2();

            format.a(a_2.a);

            format.a(c_2.b);

            char[] input = inputString.toCharArray();

            for (int i = 0; i < input.length; i++) {    //遍历数组
                if (Character.isWhitespace(input[i])) {
                    continue;  //去除空白字符
                }
                try {

                    String[] temp = a.a.a.c_2.a(input[i], format); // 转换拼音
                    if (temp != null) {
                        // Only the first entry of the result is kept. Characters with no result or
                        // a conversion error are copied unchanged.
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
