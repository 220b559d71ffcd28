/*
 * Callbacks through which the home page reports an app choice, a login request or a search
 * request.
 */
package com.wellazo.market.pages;

import com.wellazo.market.bean.AppInfo;

public interface HomeListener {
    void onAppSelected(AppInfo app);
    void onLogin();

    void onSearch();
}
