/*
 * Forwards search and app selection to MainPanel; each search is first logged as the analytics
 * event type_game / type_game_search, then showSearch runs.
 */
package com.wellazo.market.pages;

import com.wellazo.common.util.Analytics;
import com.wellazo.market.bean.AppInfo;

final class GameTypeSearchListener implements GameTypeActionListener {
    final MainPanel panel;

    GameTypeSearchListener(MainPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSearch() {
        Analytics.trackEvent("type_game", "type_game_search");
        panel.showSearch();
    }

    @Override
    public final void onAppSelected(AppInfo app) {
        panel.showAppInfo(app);
    }
}
