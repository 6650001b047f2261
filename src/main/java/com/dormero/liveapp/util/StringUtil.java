/*
 * Joins array elements with a separator.
 */
package com.dormero.liveapp.util;

public class StringUtil {

    /**
     * 将数组的每个value按照指定的分隔符拼接成字符串
     *
     * @param tokens :数组
     * @param sep    :分隔符
     */
    public static <T> String fromArray(T[] tokens, final String sep) {
        StringBuilder sb = new StringBuilder();
        // A null or empty array gives null, not an empty string.
        if (tokens == null || tokens.length == 0) {
            return null;
        }
        for (T token : tokens) {
            // Null elements are appended as the text "null".
            sb.append(token).append(sep);
        }
        // Strips the trailing separator. For example, {1,2,3} with ", " first builds "1, 2, 3, "
        // and then becomes "1, 2, 3".
        sb.delete(sb.length() - sep.length(), sb.length());
        return sb.toString();
    }
}
