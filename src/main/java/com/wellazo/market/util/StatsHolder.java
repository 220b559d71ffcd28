/*
 * Keeps one shared UserInfo in a static field, null until something assigns it.
 */
package com.wellazo.market.util;

import cn.ydss.astat.model.UserInfo;

public final class StatsHolder {

    public static UserInfo user = null;

}
