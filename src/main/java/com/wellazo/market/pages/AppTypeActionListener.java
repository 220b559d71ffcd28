/*
 * Callbacks AppTypePage uses to ask for a search and to report a tapped app.
 */
package com.wellazo.market.pages;

import com.wellazo.market.bean.AppInfo;

public interface AppTypeActionListener {
    public void onSearch();

    public void onAppSelected(AppInfo appInfo);
}
