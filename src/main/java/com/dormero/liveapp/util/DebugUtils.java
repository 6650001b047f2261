/*
 * Returns a new set of three fixed user ids on each call, so changes to it affect only that
 * caller.
 */
package com.dormero.liveapp.util;

import java.util.HashSet;
import java.util.Set;

public class DebugUtils {

    public static Set<String> getDebugUser() {
        Set<String> set = new HashSet<>();

        set.add("100000001");
        set.add("100000002");
        set.add("100000003");

        return set;
    }
}
