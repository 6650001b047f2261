/*
 * Creates an object of the given class through InstanceFactory, cast unchecked to T, or prints the
 * exception and returns null.
 */
package com.dormero.liveapp.util;

import com.lanlaza.InstanceFactory;

public class InstanceUtil {

    public static <T> T getInstance(Class cls) {
        try {
            Object obj = InstanceFactory.create(cls);
            return (T) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
