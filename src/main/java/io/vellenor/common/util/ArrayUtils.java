/*
 * Finds an item's index by scanning a list view of the array, returning -1 when absent.
 */
package io.vellenor.common.util;

import java.util.Arrays;

public class ArrayUtils {

    /**
     * 效率较低的数组查找 但是简单
     */
    public static int getItemIndexOfArray(Object []array, Object item){
        return Arrays.asList(array).indexOf(item);
    }
}
