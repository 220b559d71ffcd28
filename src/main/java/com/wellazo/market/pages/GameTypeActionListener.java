package com.wellazo.market.pages;

import com.wellazo.market.bean.AppInfo;

/**
 * Callback for the game type page: an app was picked, or search was asked for.
 */
public interface GameTypeActionListener {
    /**
     * 描述：被选择.
     *
     * @param app the app
     */
    void onAppSelected(AppInfo app);

    /**
     * Carries no data; the listener decides what a search opens.
     */
    void onSearch();
}
