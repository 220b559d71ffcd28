/*
 * Logs the analytics event manage / manage_search for a search, then calls MainPanel.showSearch.
 */
package com.wellazo.market.pages;

import com.wellazo.common.util.Analytics;

final class ManageSearchListener implements SearchClickListener {
    final MainPanel panel;

    ManageSearchListener(MainPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSearch() {
        Analytics.trackEvent("manage", "manage_search");
        panel.showSearch();
    }
}
