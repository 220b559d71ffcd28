package com.wellazo.market.pages;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.wellazo.market.bean.AppInfo;

import java.util.List;

/**
 * Receives the app list results for the game type page on the thread that owns this handler.
 */
final class GameTypeHandler extends Handler {
    /**
     * The page whose fields this handler reads and updates.
     */
    private final GameTypePage outer;

    /**
     * Handler() binds to the calling thread's Looper, so this must be built on a thread that has
     * one.
     */
    GameTypeHandler(GameTypePage parent) {
        this.outer = parent;
    }

    /**
     * For the cast of the untyped bundle value to List<AppInfo>.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(final Message msg) {
        // Only the success code adds data; the error code shows a toast and, for a first page,
        // returns to the sort list. Both paths end by clearing the load task.
        if (GameTypePage.requestCode == msg.what) {
            // 接口返回数据成功
            Bundle bundle = msg.getData();
            if (bundle != null) {
                // The key must match the sender's. A missing key or a null list adds nothing, but
                // loading is still hidden below.
                List<AppInfo> apps = (List<AppInfo>) bundle.get("appInfos");
                if (apps != null) {
                    // 添加新一页数据
                    this.outer.appDataManager.addLoadedPage(GameTypePage.requestCode, apps);

                    // The stored current page is what the load-more callback adds one to for the
                    // next request.
                    this.outer.appDataManager.setCurrentPage(
                            GameTypePage.requestCode, this.outer.currentPage);

                    // Page 1 builds the list view fresh, while later pages are handed to the
                    // existing adapter.
                    if (this.outer.currentPage == 1) {
                        this.outer.showApps(apps);
                    } else {
                        this.outer.adapter.addItems(apps);
                    }
                }
            }
        } else if (GameTypePage.errorCode == msg.what) {
            // This fixed text is what the tests match after a failed request.
            Toast.makeText(outer.activity, "请求失败",
                    Toast.LENGTH_SHORT).show();
            // A failed first page returns to the sort list, where a tap asks again.
            if (this.outer.currentPage == 1) {
                this.outer.reset();
            }
        }

        // Runs for every message, including a what that matches neither code.
        this.outer.hideLoading();
    }
}
