package com.wellazo.market.pages;

import com.wellazo.common.util.Analytics;
import com.wellazo.market.bean.AppInfo;

final class HomeSearchListener implements HomeListener {
    final MainPanel panel;

    HomeSearchListener(MainPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onRefresh() {
        panel.showLogin();
    }

    @Override
    public final void onItemSelected(AppInfo app) {
        MainPanel.openApp(panel, app);
    }

    @Override
    public final void onSearchClicked() {
        Analytics.trackEvent("home", "home_search");
        MainPanel.showSearch(panel);
    }
}
