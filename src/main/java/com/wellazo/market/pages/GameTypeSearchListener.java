package com.wellazo.market.pages;

import com.wellazo.common.util.Analytics;
import com.wellazo.market.bean.AppInfo;

final class GameTypeSearchListener implements GameTypeActionListener {
    final MainPanel panel;

    GameTypeSearchListener(MainPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSearchClicked() {
        Analytics.trackEvent("type_game", "type_game_search");
        MainPanel.showSearch(panel);
    }

    @Override
    public final void onItemSelected(AppInfo app) {
        MainPanel.openApp(panel, app);
    }
}
