/*
 * Creates an android.view.Window by reflection. createWindow first builds the PhoneWindow class
 * through its public Context constructor. If that throws anything, it falls back to the static
 * PolicyManager.makeNewWindow method. Each helper wraps its failures in a RuntimeException that
 * names the class it tried.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.view.Window;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class PolicyCompat {
    private static final String PHONE_WINDOW_CLASS_NAME =
            "com.android.internal.policy.PhoneWindow";
    private static final String POLICY_MANAGER_CLASS_NAME =
            "com.android.internal.policy.PolicyManager";

    private PolicyCompat() {
    }

    /**
     * A missing class is rethrown as RuntimeException with the original as cause. So is every
     * other reflective failure, including an exception thrown inside the constructor.
     */
    private static Window createPhoneWindow(Context context) {
        try {
            Class<?> phoneWindowClass = Class.forName(PHONE_WINDOW_CLASS_NAME);
            Constructor<?> constructor = phoneWindowClass.getConstructor(Context.class);
            return (Window) constructor.newInstance(context);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(PHONE_WINDOW_CLASS_NAME + " could not be loaded", e);
        } catch (Exception e) {
            throw new RuntimeException(
                    PHONE_WINDOW_CLASS_NAME + " class could not be instantiated", e);
        }
    }

    private static Window makeNewWindow(Context context) {
        try {
            Class<?> policyManagerClass = Class.forName(POLICY_MANAGER_CLASS_NAME);
            Method makeNewWindowMethod = policyManagerClass.getMethod("makeNewWindow", Context.class);
            // The receiver is null because makeNewWindow is static.
            return (Window) makeNewWindowMethod.invoke(null, context);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(POLICY_MANAGER_CLASS_NAME + " could not be loaded", e);
        } catch (Exception e) {
            throw new RuntimeException(
                    POLICY_MANAGER_CLASS_NAME + ".makeNewWindow could not be invoked", e);
        }
    }

    public static Window createWindow(Context context) {
        try {
            return createPhoneWindow(context);
        } catch (Exception e) {
            return makeNewWindow(context);
        }
    }
}
