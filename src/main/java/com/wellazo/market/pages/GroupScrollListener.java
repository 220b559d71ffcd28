/*
 * Keeps the home page's tabs in step with its scrolling view group. Each screen change is logged
 * to analytics first. Screens 0, 1 and 2 then select the latest, recommend and integration tabs,
 * and any other index is only logged.
 */
package com.wellazo.market.pages;

import com.wellazo.common.util.Analytics;
import com.wellazo.common.view.GroupChangeListener;

final class GroupScrollListener implements GroupChangeListener {
    private final HomePage outer;

    GroupScrollListener(HomePage parent) {
        this.outer = parent;
    }

    @Override
    public final void onGroupChanged(final int index) {
        Analytics.log("GroupScroll", "to " + index);
        switch (index) {
            case 0:
                this.outer.selectLatestTab();
                break;
            case 1:
                this.outer.selectRecommendTab();
                break;
            case 2:
                this.outer.selectIntegrationTab();
                break;
            default:
                break;
        }
    }
}
