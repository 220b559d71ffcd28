/*
 * Receives AppsByTypeTask messages for AppTypePage on the looper of the thread that built the
 * page. A message whose what equals the current static request code is taken as data and stored in
 * the page tracker. The data replaces the list for page 1 and is appended for later pages. The
 * error code shows a toast and, on page 1, returns to the sort list.
 */
package com.wellazo.market.pages;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.wellazo.market.bean.AppInfo;

import java.util.List;

final class AppTypeHandler extends Handler {

    final AppTypePage page;

    AppTypeHandler(AppTypePage page) {
        this.page = page;
    }


    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        if (AppTypePage.requestCode == msg.what) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                List<AppInfo> appInfos = (List<AppInfo>) bundle.get("appInfos");
                if (appInfos != null) {
                    page.appDataManager.addLoadedPage(AppTypePage.requestCode, appInfos);
                    // Records currentPage as the group's last page, so the next load-more asks for
                    // currentPage + 1.
                    page.appDataManager.setCurrentPage(AppTypePage.requestCode, page.currentPage);
                    if (page.currentPage == 1)
                        page.showApps(appInfos);
                    else
                        page.adapter.addItems(appInfos);
                }
            }
        } else if (AppTypePage.errorCode == msg.what) {
            Toast.makeText(page.activity, "请求失败", Toast.LENGTH_SHORT).show();
            // A failed first page returns to the sort list, where a tap asks again.
            if (page.currentPage == 1)
                page.reset();
        }

        // Cleared on every message, including ignored ones, so the load-more listener can start
        // the next request.
        page.loadTask = null;
    }
}
