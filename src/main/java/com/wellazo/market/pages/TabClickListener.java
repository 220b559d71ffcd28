/*
 * Switches the main panel between its five tabs when a tab label is tapped. Each case gives the
 * tapped label its selected icon and MainActivity's yellow, gives the other four their plain icon
 * and white text, hides the other four pages and shows the chosen one. It then stores the tab's
 * index in currentTab for onBack. Home reuses MainPanel.selectHomeTab for the visual part and only
 * adds currentTab = 0.
 */
package com.wellazo.market.pages;

import android.graphics.Color;
import android.view.View;

import com.wellazo.market.MainActivity;
import com.wellazo.market.R;

final class TabClickListener implements View.OnClickListener {
    private final MainPanel outer;

    TabClickListener(MainPanel parent) {
        this.outer = parent;
    }

    @Override
    public final void onClick(final View view) {
        // Ids other than the five labels match no case and leave the tab state unchanged.
        switch (view.getId()) {
            // 首页
            case R.id.main_label_home_txt:
                // 选择首页
                this.outer.selectHomeTab();
                // selectHomeTab does not set currentTab, so it is set here; onBack treats 0 as a
                // request for the exit dialog.
                this.outer.currentTab = 0;
                break;

            // 应用
            case R.id.main_label_application_txt:
                // The icon and colour steps are repeated in every case. A new tab has to be reset
                // in each case, or its label would keep a stale selected look when another tab is
                // picked.
                this.outer.homeLabel.setCompoundDrawables(null,
                        this.outer.homeIcon, null, null);
                this.outer.appLabel.setCompoundDrawables(null,
                        this.outer.appIconSelected, null, null);
                this.outer.gameLabel.setCompoundDrawables(null,
                        this.outer.gameIcon, null, null);
                this.outer.topicLabel.setCompoundDrawables(null,
                        this.outer.topicIcon, null, null);
                this.outer.manageLabel.setCompoundDrawables(null,
                        this.outer.manageIcon, null, null);

                this.outer.homeLabel.setTextColor(Color.WHITE);
                // The yellow is read from MainActivity, so the panel's activity must be a
                // MainActivity or this cast fails.
                this.outer.appLabel
                        .setTextColor(((MainActivity) this.outer.activity).yellowColor);
                this.outer.gameLabel.setTextColor(Color.WHITE);
                this.outer.topicLabel.setTextColor(Color.WHITE);
                this.outer.manageLabel.setTextColor(Color.WHITE);

                // The other pages are hidden before the chosen one is shown, so exactly one of the
                // five is visible when the case ends.
                this.outer.homeView.hide();
                this.outer.gameTypePage.hide();
                this.outer.topicPage.hide();
                this.outer.managePanel.hide();
                this.outer.appTypePage.show();
                // 1 makes onBack call appTypePage.goBack.
                this.outer.currentTab = 1;
                break;

            // 游戏
            case R.id.main_label_game_txt:
                this.outer.homeLabel.setCompoundDrawables(null,
                        this.outer.homeIcon, null, null);
                this.outer.appLabel.setCompoundDrawables(null,
                        this.outer.appIcon, null, null);
                this.outer.gameLabel.setCompoundDrawables(null,
                        this.outer.gameIconSelected, null, null);
                this.outer.topicLabel.setCompoundDrawables(null,
                        this.outer.topicIcon, null, null);
                this.outer.manageLabel.setCompoundDrawables(null,
                        this.outer.manageIcon, null, null);

                this.outer.homeLabel.setTextColor(Color.WHITE);
                this.outer.appLabel.setTextColor(Color.WHITE);
                this.outer.gameLabel
                        .setTextColor(((MainActivity) this.outer.activity).yellowColor);
                this.outer.topicLabel.setTextColor(Color.WHITE);
                this.outer.manageLabel.setTextColor(Color.WHITE);

                this.outer.homeView.hide();
                this.outer.appTypePage.hide();
                this.outer.topicPage.hide();
                this.outer.managePanel.hide();
                this.outer.gameTypePage.show();
                // 2 makes onBack call gameTypePage.goBack.
                this.outer.currentTab = 2;
                break;

            // 专题
            case R.id.main_label_topic_txt:
                this.outer.homeLabel.setCompoundDrawables(null,
                        this.outer.homeIcon, null, null);
                this.outer.appLabel.setCompoundDrawables(null,
                        this.outer.appIcon, null, null);
                this.outer.gameLabel.setCompoundDrawables(null,
                        this.outer.gameIcon, null, null);
                this.outer.topicLabel.setCompoundDrawables(null,
                        this.outer.topicIconSelected, null, null);
                this.outer.manageLabel.setCompoundDrawables(null,
                        this.outer.manageIcon, null, null);

                this.outer.homeLabel.setTextColor(Color.WHITE);
                this.outer.appLabel.setTextColor(Color.WHITE);
                this.outer.gameLabel.setTextColor(Color.WHITE);
                this.outer.topicLabel
                        .setTextColor(((MainActivity) this.outer.activity).yellowColor);
                this.outer.manageLabel.setTextColor(Color.WHITE);

                this.outer.homeView.hide();
                this.outer.appTypePage.hide();
                this.outer.gameTypePage.hide();
                this.outer.managePanel.hide();
                this.outer.topicPage.show();
                // 3 makes onBack call topicPage.onBack.
                this.outer.currentTab = 3;
                break;

            // 管理
            case R.id.main_label_management_txt:
                this.outer.homeLabel.setCompoundDrawables(null,
                        this.outer.homeIcon, null, null);
                this.outer.appLabel.setCompoundDrawables(null,
                        this.outer.appIcon, null, null);
                this.outer.gameLabel.setCompoundDrawables(null,
                        this.outer.gameIcon, null, null);
                this.outer.topicLabel.setCompoundDrawables(null,
                        this.outer.topicIcon, null, null);
                this.outer.manageLabel.setCompoundDrawables(null,
                        this.outer.manageIconSelected, null, null);

                this.outer.homeLabel.setTextColor(Color.WHITE);
                this.outer.appLabel.setTextColor(Color.WHITE);
                this.outer.gameLabel.setTextColor(Color.WHITE);
                this.outer.topicLabel.setTextColor(Color.WHITE);
                this.outer.manageLabel
                        .setTextColor(((MainActivity) this.outer.activity).yellowColor);

                this.outer.homeView.hide();
                this.outer.appTypePage.hide();
                this.outer.gameTypePage.hide();
                this.outer.topicPage.hide();
                this.outer.managePanel.show();
                // 4 makes onBack show the exit dialog, as it does for home.
                this.outer.currentTab = 4;
                break;
        }
    }
}
