/*
 * Both getters report one package-private flag that starts false, so the anniversary and award
 * switches always agree.
 */
package com.dorvania.android.phone.util;

/**
 * 周年庆活动开关（默认关闭）
 */
public class AnniversaryUtils {

    static boolean anniversary = false;

    private AnniversaryUtils() {
    }

    public static boolean isAnniversary() {
        return anniversary;
    }

    /**
     * 周年庆期间显示抽奖入口
     */
    public static boolean isAwardEnabled() {
        return anniversary;
    }
}
