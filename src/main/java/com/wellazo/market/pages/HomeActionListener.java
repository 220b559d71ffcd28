/*
 * Callbacks for starting a search and for reporting a selected app.
 */
package com.wellazo.market.pages;

import com.wellazo.market.bean.AppInfo;

public interface HomeActionListener {

    public void onSearch();

    public void onAppSelected(AppInfo appInfo);

}
