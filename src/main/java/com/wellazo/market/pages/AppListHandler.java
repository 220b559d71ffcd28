package com.wellazo.market.pages;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.wellazo.market.bean.AppInfo;

import java.util.List;

/**
 * Receives load results for the topic page and always clears the running load task afterwards.
 */
final class AppListHandler extends Handler {

    final TopicPage page;

    AppListHandler(TopicPage page) {
        this.page = page;
    }


    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        // Only a message whose what equals the static requestCode counts as a result; replies
        // from an older request under another id are dropped.
        if (TopicPage.requestCode == msg.what) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                List<AppInfo> appInfos = (List<AppInfo>) bundle.get("appInfos");
                if (appInfos != null) {
                    // The page is stored and its index recorded before display, so that load-more
                    // reads the right next index.
                    page.repository.addLoadedPage(TopicPage.requestCode, appInfos);
                    page.repository.setCurrentPage(TopicPage.requestCode, page.currentPage);
                    // Page one replaces the list, while later pages append to the existing
                    // adapter.
                    if (page.currentPage == 1)
                        page.updateChildList(appInfos);
                    else
                        page.childAdapter.addItems(appInfos);
                }
            }
        } else if (TopicPage.errorCode == msg.what) {
            Toast.makeText(page.activity, "请求失败", Toast.LENGTH_SHORT).show();
            // A failed first page returns to the topic list, where a tap asks again.
            if (page.currentPage == 1)
                page.showTopicList();
        }

        // This runs for success, failure and unmatched messages alike, so a new load is never
        // blocked by a stale task.
        TopicPage.clearLoadTask(page);
    }
}
