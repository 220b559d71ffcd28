/*
 * Forwards search and app selection to MainPanel; each search is first logged as the analytics
 * event type_app / type_app_search, then showSearch runs.
 */
package com.wellazo.market.pages;

import com.wellazo.common.util.Analytics;
import com.wellazo.market.bean.AppInfo;

final class AppTypeSearchListener implements AppTypeActionListener {
    final MainPanel panel;

    AppTypeSearchListener(MainPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSearch() {
        Analytics.trackEvent("type_app", "type_app_search");
        panel.showSearch();
    }

    @Override
    public final void onAppSelected(AppInfo app) {
        panel.showAppInfo(app);
    }
}
