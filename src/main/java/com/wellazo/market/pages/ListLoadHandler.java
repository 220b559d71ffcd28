/*
 * Receives list results for the home page on the thread this handler is bound to. A success
 * message is one whose what equals the current static request type. It stores the new page in the
 * data manager and records the page number taken from pageIndexes. Page 1 is then shown afresh and
 * later pages are appended to that tab's adapter. Request types 6, 7 and 8 map to pageIndexes
 * slots 0, 1 and 2 and to the new, recommend and integration adapters. Every message ends by
 * hiding the loading view.
 */
package com.wellazo.market.pages;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.wellazo.market.bean.AppInfo;

import java.util.List;

final class ListLoadHandler extends Handler {
    private final HomePage outer;

    ListLoadHandler(HomePage parent) {
        this.outer = parent;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(final Message msg) {
        if (msg != null) {
            // Success is matched against the static requestType as it stands when the message
            // arrives, so a reply is credited to whichever type is current at that moment.
            if (HomePage.requestType == msg.what) {
                // 接口返回数据成功
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    // The list is read under the key appInfos. A bundle without that key adds
                    // nothing, but the loading view is still hidden below.
                    List<AppInfo> apps = (List<AppInfo>) bundle.get("appInfos");
                    if (apps != null) {
                        // 添加新一页数据
                        this.outer.dataManager.addLoadedPage(HomePage.requestType, apps);

                        // The stored page number comes from pageIndexes, not from the message, so
                        // that slot must already hold the requested page when the reply arrives.
                        switch (HomePage.requestType) {
                            case 6:
                                this.outer.dataManager.setCurrentPage(
                                        HomePage.requestType,
                                        this.outer.pageIndexes[0]);

                                // Page 1 rebuilds the list through showPage. Any later page
                                // appends to the existing adapter, so a second page's items land
                                // below the first page's.
                                if (this.outer.pageIndexes[0] == 1) {
                                    this.outer.showPage(HomePage.requestType, apps);
                                } else {
                                    this.outer.newAdapter.addItems(apps);
                                }
                                break;
                            case 7:
                                this.outer.dataManager.setCurrentPage(
                                        HomePage.requestType,
                                        this.outer.pageIndexes[1]);

                                if (this.outer.pageIndexes[1] == 1) {
                                    this.outer.showPage(HomePage.requestType, apps);
                                } else {
                                    this.outer.recommendAdapter.addItems(apps);
                                }
                                break;
                            case 8:
                                this.outer.dataManager.setCurrentPage(
                                        HomePage.requestType,
                                        this.outer.pageIndexes[2]);

                                if (this.outer.pageIndexes[2] == 1) {
                                    this.outer.showPage(HomePage.requestType, apps);
                                } else {
                                    this.outer.integrationAdapter.addItems(apps);
                                }
                                break;
                        }
                    }
                }
            } else if (HomePage.requestCode == msg.what) {
                // A what equal to HomePage.requestCode only shows the failure toast and stores
                // nothing.
                Toast.makeText(outer.activity, "请求失败",
                        Toast.LENGTH_SHORT).show();
            }
        }

        // Runs for every message, including null or unmatched ones, so the loading view never
        // stays up after a reply.
        this.outer.hideLoading();
    }
}
