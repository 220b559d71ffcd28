/*
 * Forwards app selection to MainPanel.showAppInfo, and search to showSearch after logging the
 * analytics event topic / topic_search.
 */
package com.wellazo.market.pages;

import com.wellazo.common.util.Analytics;
import com.wellazo.market.bean.AppInfo;

final class TopicSearchListener implements HomeActionListener {
    final MainPanel panel;

    TopicSearchListener(MainPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSearch() {
        Analytics.trackEvent("topic", "topic_search");
        panel.showSearch();
    }

    @Override
    public final void onAppSelected(AppInfo app) {
        panel.showAppInfo(app);
    }
}
