/*
 * Base64-encodes a string's bytes in the given charset and forces the result to exactly 24
 * characters, padding short results with "X" and cutting long ones down to their first and last 12
 * characters.
 */
package com.obsavel.enjoystatisticssdk.codec;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * <p>
 * 固定长度的编码类
 */
public final class FixedLengthEncoder {

    /**
     * @param source         要编码的字符串
     * @param outputEncoding 字符编码格式
     * @return 编码后的字符串, 长度 24
     */
    public static String encodeBase64(String source, String outputEncoding) {
        String result = "";

        // Base64编码
        try {
            // An unsupported charset name leaves result empty, so the method returns 24 "X"
            // characters. A null source throws NullPointerException, which is not caught here.
            result = new String(Base64.encode(source.getBytes(outputEncoding), Base64.DEFAULT), outputEncoding);
        } catch (UnsupportedEncodingException exp) {
            exp.printStackTrace();
        }

        // 字符串的固定化处理
        result = result.replace("\n", "");
        // Base64.DEFAULT inserts line breaks, so they are stripped before counting. For example,
        // "abc" encodes to "YWJj" (4 characters) and gets 20 "X" appended.
        int size = result.length();

        // 长度不达标, 补 "X" 字符串
        if (size < 24) {
            for (int index = size; index < 24; index++) {
                result = result + "X";
            }
        }

        // 长度超出, 做裁减动作
        else if (size > 24) {

            // 取首尾各12个字符
            String newFirst = result.substring(0, 12);
            // For a 32-character encoding this keeps indices 0 to 11 and 20 to 31, dropping the
            // middle 8 characters.
            String newLast = result.substring(size - 12);

            result = newFirst + newLast;
        }

        return result;
    }

}
