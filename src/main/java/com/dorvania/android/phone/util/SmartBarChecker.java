/*
 * Calls Build.hasSmartBar by reflection and returns its result; any exception, including the
 * method being absent or returning null, gives false.
 */
package com.dorvania.android.phone.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * 魅族 SmartBar 检测：系统提供 Build.hasSmartBar() 时以它为准
 */
public class SmartBarChecker {

    private SmartBarChecker() {
    }

    public static boolean hasSmartBar() {
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            return (Boolean) method.invoke(null);
        } catch (Exception e) {
            return false;
        }
    }
}
