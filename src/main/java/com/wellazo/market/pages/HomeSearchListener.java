/*
 * Routes events to MainPanel: login to showLogin, app selection to showAppInfo, and search to
 * showSearch after logging the analytics event home / home_search.
 */
package com.wellazo.market.pages;

import com.wellazo.common.util.Analytics;
import com.wellazo.market.bean.AppInfo;

final class HomeSearchListener implements HomeListener {
    final MainPanel panel;

    HomeSearchListener(MainPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onLogin() {
        panel.showLogin();
    }

    @Override
    public final void onAppSelected(AppInfo app) {
        panel.showAppInfo(app);
    }

    @Override
    public final void onSearch() {
        Analytics.trackEvent("home", "home_search");
        panel.showSearch();
    }
}
